/*
 * A buy dialog whose content is built in code. Callers chain setPrice, setContent1 and setContent2
 * and set the listener before showing it. onCreateView reads those fields into a white vertical
 * column of two text lines, a yellow price and a buy button. Tapping buy dismisses the dialog and
 * then calls onClickBuy.
 */
package info.belmeza.novice.live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;

/**
 * Asks the viewer of a paid live to buy it once the free part is over: two lines of text, the
 * price and a buy button that hands on to the listener.
 */
public class LiveBuyDialog extends DialogFragment {

    public interface OnChooseClickListener {
        void onClickBuy();
    }

    private String price;
    private String content1;
    private String content2;
    private OnChooseClickListener listener;

    /**
     * Returns this so the setters chain. The value is read only when the view is built, so it must
     * be set before the dialog shows.
     */
    public LiveBuyDialog setPrice(String price) {
        this.price = price;
        return this;
    }

    public LiveBuyDialog setContent1(String content1) {
        this.content1 = content1;
        return this;
    }

    public LiveBuyDialog setContent2(String content2) {
        this.content2 = content2;
        return this;
    }

    public void setListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_NoTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This request has to come before the dialog's content is set, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // 16dp in pixels: on a screen of density 2.0, pad is 32px and the buy button gets 16px
        // above and below.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(text(content1, 16, "#333333"));
        root.addView(text(content2, 14, "#666666"));
        // The price gets the yuan sign in front, so "9.9" shows as ¥9.9.
        root.addView(text("¥" + price, 18, "#F5A300"));
        TextView buy = text("立即购买", 16, "#333333");
        buy.setBackgroundColor(Color.parseColor("#FFD50C"));
        buy.setPadding(pad, pad / 2, pad, pad / 2);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it closes even when no listener is set.
                dismiss();
                if (listener != null) {
                    listener.onClickBuy();
                }
            }
        });
        root.addView(buy);
        return root;
    }

    private TextView text(String s, int sp, String color) {
        TextView tv = new TextView(getActivity());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
