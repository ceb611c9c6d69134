/*
 * Dialog for picking an amount in yuan, offering a row of preset buttons built in code plus a free
 * input field. Tapping a preset stores it in chosen, clears the input and repaints the buttons
 * through showChosen. On confirm, typed text takes precedence over the preset. The amount is
 * checked by isValidMoney, handed to the listener as a string, and the dialog closes. onStart
 * sizes the window to nearly the full screen width.
 */
package info.belmeza.novice.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ToastUtil;

/**
 * 选择金额（赏金、打赏）：几个固定金额或自填金额，确定后把金额（元）交给监听并关闭
 */
public class MoneyDialog extends DialogFragment {

    /**
     * Each entry becomes one equal-width button and, when picked, is the exact string passed to
     * the listener.
     */
    private static final String[] MONEYS = {"1", "5", "10", "20", "50"};

    private OnPayClickListener listener;
    /**
     * Null until a preset is tapped; it isn't written to saved state, so a recreated dialog starts
     * with no preset chosen.
     */
    private String chosen;
    /**
     * Filled in onCreateView in the same order as MONEYS, so showChosen can pair them by index.
     */
    private final TextView[] choiceTvs = new TextView[MONEYS.length];
    private EditText inputEt;

    public void setListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // The window is the screen width less DisplayUtils.dip2px of 40, and as tall as its
        // content; this runs in onStart because the dialog window exists by then.
        window.setLayout(dm.widthPixels - DisplayUtils.dip2px(getContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.p0b_dialog_money, container, false);
        LinearLayout choices = (LinearLayout) v.findViewById(R.id.p0b_money_choices);
        inputEt = (EditText) v.findViewById(R.id.p0b_money_input);
        for (int i = 0; i < MONEYS.length; i++) {
            // Copied into a final local so each click listener keeps its own amount.
            final String money = MONEYS[i];
            TextView tv = new TextView(getContext());
            tv.setText(money + "元");
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(0, DisplayUtils.dip2px(getContext(), 8), 0, DisplayUtils.dip2px(getContext(), 8));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chosen = money;
                    // Clearing the input makes the confirm step fall back to this preset.
                    inputEt.setText("");
                    showChosen();
                }
            });
            // Width 0 with weight 1 splits the row equally among the five buttons.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = lp.rightMargin = DisplayUtils.dip2px(getContext(), 4);
            choices.addView(tv, lp);
            choiceTvs[i] = tv;
        }
        // First paint shows every button unselected, since chosen is still null.
        showChosen();
        v.findViewById(R.id.p0b_money_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        v.findViewById(R.id.p0b_money_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typing doesn't clear chosen: any non-blank input is used, and otherwise the last
                // tapped preset is.
                String money = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    money = chosen;
                }
                // Rejects null (no preset and empty input) as well as malformed amounts; for
                // example, "0" or "1.234" shows the toast and keeps the dialog open.
                if (!isValidMoney(money)) {
                    ToastUtil.show("请选择或输入金额");
                    return;
                }
                if (listener != null) {
                    // The validated string is passed on unconverted, for example "12.5".
                    listener.onPayClick(money);
                }
                dismissAllowingStateLoss();
            }
        });
        return v;
    }

    private void showChosen() {
        for (int i = 0; i < MONEYS.length; i++) {
            boolean selected = MONEYS[i].equals(chosen);
            // The selected preset gets the yellow background and dark text; every other preset is
            // reset to grey.
            choiceTvs[i].setBackgroundColor(Color.parseColor(selected ? "#FFC200" : "#F3F3F3"));
            choiceTvs[i].setTextColor(Color.parseColor(selected ? "#353535" : "#8F8F8F"));
        }
    }

    /**
     * 大于0、最多两位小数的金额
     */
    static boolean isValidMoney(String money) {
        // Digits with an optional fraction of one or two digits, and matches must cover the whole
        // string, so signs, spaces, a leading dot such as ".5" and exponents all fail.
        if (money == null || !money.matches("\\d+(\\.\\d{1,2})?")) {
            return false;
        }
        // The pattern still lets "0" and "0.00" through, so the value must also be above zero;
        // "0.01" passes.
        return Double.parseDouble(money) > 0;
    }

    public interface OnPayClickListener {
        /**
         * @param money 金额（元），如 "5"
         */
        void onPayClick(String money);
    }
}
