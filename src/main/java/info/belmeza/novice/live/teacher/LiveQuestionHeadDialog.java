/*
 * Binds an already inflated header view made of a count label and two tabs. Tapping a tab
 * highlights it, dims the other tab, and reports "1" for newTv or "2" for hotTv to the listener.
 */
package info.belmeza.novice.live.teacher;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;

//评论列表头部
public class LiveQuestionHeadDialog {
    private Context context;
    private View view;
    private TextView numTv, newTv, hotTv;
    private OnContentClickListener listener;

    public void setListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    public interface OnContentClickListener {
        void onClick(String type);
    }

    /**
     * initHead runs here, so view must already contain num, newTv and hotTv; if one is missing,
     * its field is null and throws on first use.
     */
    public LiveQuestionHeadDialog(Context context, View view) {
        this.context = context;
        this.view = view;
        initHead();
    }

    private void initHead() {
        numTv = (TextView) view.findViewById(R.id.num);
        newTv = (TextView) view.findViewById(R.id.newTv);
        hotTv = (TextView) view.findViewById(R.id.hotTv);
        newTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newTv.setTextColor(Color.parseColor("#353535"));
                newTv.setBackgroundResource(R.drawable.shape_new);
                hotTv.setTextColor(Color.parseColor("#8f8f8f"));
                hotTv.setBackgroundResource(R.drawable.shape_hot2);
                // With no listener set, a tap only restyles the tabs.
                if (listener != null) listener.onClick("1");
            }
        });
        hotTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotTv.setTextColor(Color.parseColor("#353535"));
                hotTv.setBackgroundResource(R.drawable.shape_hot);
                newTv.setTextColor(Color.parseColor("#8f8f8f"));
                newTv.setBackgroundResource(R.drawable.shape_new2);
                if (listener != null) listener.onClick("2");
            }
        });
    }

    /**
     * Shows the text exactly as given; the caller formats the count.
     */
    public void setData(String num) {
        numTv.setText(num);
    }
}
