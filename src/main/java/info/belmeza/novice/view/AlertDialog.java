/*
 * A centred confirm/cancel DialogFragment that shows a title, a content text and two button labels
 * supplied through setString. onSaveInstanceState stores the four strings and onCreate reads them
 * back, so they survive the fragment being recreated. The listener is not saved and has to be set
 * again after recreation. onCreateView puts the strings on the views and wires both buttons.
 * onStart sizes the window to the screen width minus 80 dp.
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

public class AlertDialog extends DialogFragment {
    private TextView cancelTv;
    private OnChooseClickListener listener;
    private TextView confirmTv;
    private TextView titleTv;
    private String titleStr;
    private String positiveStr;
    private String negativeStr;
    private String content;
    private TextView contentTv;
    private boolean isVanish;
    /**
     * Bundle keys for the four strings; onSaveInstanceState and onCreate must use the same keys.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_CONTENT = "content";

    public void setListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    public void setString(String titleStr, String positiveStr, String negativeStr, String content) {
        this.titleStr = titleStr;
        this.positiveStr = positiveStr;
        this.negativeStr = negativeStr;
        this.content = content;
    }

    /**
     * This three-argument form leaves titleStr as it was. It stays null unless it was set earlier
     * or restored, in which case the title view shows empty text.
     */
    public void setString(String positiveStr, String negativeStr, String content) {
        this.positiveStr = positiveStr;
        this.negativeStr = negativeStr;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state; on first creation the values from setString
        // stay in place.
        if (savedInstanceState != null) {
            titleStr = savedInstanceState.getString(KEY_TITLE);
            positiveStr = savedInstanceState.getString(KEY_POSITIVE);
            negativeStr = savedInstanceState.getString(KEY_NEGATIVE);
            content = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, titleStr);
        outState.putString(KEY_POSITIVE, positiveStr);
        outState.putString(KEY_NEGATIVE, negativeStr);
        outState.putString(KEY_CONTENT, content);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // Width is the display width less 80 dp, which leaves 40 dp on each side once centred. For
        // example, on a 1080 px display where 80 dp is 240 px, the width is 840 px.
        window.setLayout(dm.widthPixels - DisplayUtils.dip2px(getContext(), 80), getDialog().getWindow().getAttributes().height);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.view_alert_dialog_layout, container, false);
        // A transparent window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleTv = (TextView) v.findViewById(R.id.title);
        confirmTv = (TextView) v.findViewById(R.id.comfirm);
        cancelTv = (TextView) v.findViewById(R.id.cancel);
        contentTv = (TextView) v.findViewById(R.id.content);

        titleTv.setText(titleStr);
        confirmTv.setText(positiveStr);
        cancelTv.setText(negativeStr);
        contentTv.setText(content);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the buttons only close the dialog.
                if (listener != null) {
                    listener.onPositiveClick();
                }
                // dismissAllowingStateLoss still closes the dialog after the host's state has been
                // saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
                dismissAllowingStateLoss();
            }
        });
        return v;
    }

    public interface OnChooseClickListener {

        void onPositiveClick();

        void onNegativeClick();
    }
}
