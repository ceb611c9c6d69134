/*
 * A bottom dialog that shows a withdrawal amount and a confirm action. onCreate applies the dialog
 * style, onCreateView formats the amount and wires the buttons, and onStart stretches the window
 * to full width at the bottom with its animation. Cancel and outside touches close it. The confirm
 * button only calls the listener and leaves closing to the caller.
 */
package info.belmeza.novice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import info.belmeza.novice.R;

import java.text.DecimalFormat;

/**
 * All state comes from the two-argument constructor. The empty one is for the system when it
 * recreates the dialog, which then closes itself.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class WithdrawDialog extends DialogFragment {
    private Context context;
    private TextView moneyTv, goTv;
    String money;

    public WithdrawDialog() {
    }

    // The money text must parse as a number, since onCreateView passes it to Double.parseDouble
    // and a non-numeric value throws NumberFormatException.
    public WithdrawDialog(Context context, String money) {
        this.context = context;
        this.money = money;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width; the height stays as the window already has it.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.listDialog);
        // Keeps the dialog from appearing above the lock screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which happens after onCreate, so the
        // style applies to this dialog.
        setStyle(STYLE_NORMAL, R.style.ChooseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.view_withdraw_dialog, container, false);

        moneyTv = (TextView) v.findViewById(R.id.money);
        goTv = (TextView) v.findViewById(R.id.go);

        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (money == null) {
            // Recreated by the system: the money and the listener are gone, so it closes.
            dismiss();
            return v;
        }
        // The "#.00" pattern keeps two decimals and drops a leading zero: "12.5" becomes "12.50元"
        // and "0.5" becomes ".50元".
        DecimalFormat df = new DecimalFormat("#.00");
        String courseNum = df.format(Double.parseDouble(money)) + "元";
        SpannableString msp = new SpannableString(courseNum);
        // Only the last character, the 元 sign, gets size 17; the true flag makes that size
        // density-independent pixels.
        msp.setSpan(new AbsoluteSizeSpan(17, true), courseNum.length() - 1, courseNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTv.setText(msp);

        goTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The dialog stays open after this; dismissing is left to the listener.
               if (onDialogClickListener != null)
                   onDialogClickListener.onClickListener();
            }
        });

        return v;
    }


    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onClickListener();
    }

}
