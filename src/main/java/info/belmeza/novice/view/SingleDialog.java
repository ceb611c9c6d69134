/*
 * A one-button message dialog. The caller sets the button and message text, and optionally a
 * title, before showing it, because onCreateView copies those fields into the views only once. The
 * button is the only way to close it: it reports to the listener and then dismisses the dialog.
 * onStart sizes the window to the screen width less a margin and centers it.
 */
package info.belmeza.novice.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;

public class SingleDialog extends DialogFragment {
    private TextView contentTv;
    private TextView cancelTv;
    private OnChooseClickListener listener;
    private String content;
    private String positiveStr;
    private boolean isVisibility;
    private TextView titleTv;
    /**
     * Used only when setShowTitle was called; otherwise the title view keeps its layout
     * visibility.
     */
    private String titleText = "提示：";
    private boolean isShowTitle;

    public void setListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    public void setString(String positiveStr, String content) {
        this.positiveStr = positiveStr;
        this.content = content;
    }

    public void setVisibility() {
        isVisibility = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // Width is the screen width less 100dp: if dip2px gives 300 pixels on a 1080-pixel-wide
        // screen, the dialog is 780 pixels wide. The height is left at the window's current value.
        window.setLayout(dm.widthPixels - DisplayUtils.dip2px(getContext(), 100), getDialog()
                .getWindow().getAttributes().height);
        window.setGravity(Gravity.CENTER);
    }

    public void setShowTitle() {
        isShowTitle = true;
    }

    public void setTitleText(String text) {
        titleText = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches do not close it, so the button is the only exit.
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.view_money_dialog_layout, container, false);
        // A transparent window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        contentTv = (TextView) v.findViewById(R.id.content);
        cancelTv = (TextView) v.findViewById(R.id.cancel);
        titleTv = (TextView) v.findViewById(R.id.title);
        cancelTv.setText(positiveStr);
        contentTv.setText(content);
        if (isShowTitle) {
            titleTv.setText(titleText);
            titleTv.setVisibility(View.VISIBLE);
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onPositiveClick();
                // Allowing state loss lets the button close the dialog even after the activity has
                // saved its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        return v;
    }

    /**
     * Commits with state loss allowed, so showing after the host saved its state does not throw;
     * such a commit can be lost if the activity is later restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public interface OnChooseClickListener {
        void onPositiveClick();
    }
}
