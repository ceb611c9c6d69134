/*
 * A plain text row for one host reply, in dark grey at 14sp, with "回复：" put before the given
 * content.
 */
package info.belmeza.novice.live;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One answer of the host under a viewer's question.
 */
public class LiveAnswerView extends FrameLayout {
    private final TextView contentTv;

    public LiveAnswerView(Context context) {
        super(context);
        contentTv = new TextView(context);
        contentTv.setTextColor(Color.parseColor("#333333"));
        contentTv.setTextSize(14);
        addView(contentTv);
    }

    public void setView(String content) {
        contentTv.setText("回复：" + content);
    }
}
