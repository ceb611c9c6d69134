/*
 * A centred dialog that inflates view_money_dialog_layout over a transparent window, sized to the
 * screen width minus 40 dp. Its single cancel view calls the listener's onPositiveClick if a
 * listener is set, and then dismisses.
 */
package info.belmeza.novice.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

public class BonusesDialog extends DialogFragment {
    private TextView cancelTv;
    private OnChooseClickListener listener;
    private String positiveStr;
    private String content;

    public void setListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    public void setString(String positiveStr, String content) {
        this.positiveStr = positiveStr;
        this.content = content;
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // On a 1080 px screen where 40 dp is 120 px the window is 960 px wide, leaving 20 dp on
        // each side when centred.
        window.setLayout(dm.widthPixels - DisplayUtils.dip2px(getContext(), 40), getDialog().getWindow().getAttributes().height);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The no-title feature has to be requested before the content view is inflated and
        // attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.view_money_dialog_layout, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelTv = (TextView) v.findViewById(R.id.cancel);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button only dismisses.
                if (listener != null) {
                    listener.onPositiveClick();
                }
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // host's state has been saved.
                dismissAllowingStateLoss();
            }
        });
        return v;
    }

    public interface OnChooseClickListener {

        void onPositiveClick();
    }
}
