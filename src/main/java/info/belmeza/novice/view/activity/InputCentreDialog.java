/*
 * A DialogFragment showing a titled text field with cancel and OK buttons, resized in onStart to
 * the screen width less a margin and centred. OK trims the text, refuses an empty result with a
 * toast, and otherwise passes it to the listener before closing. The title may be set before the
 * view exists; it is stored and applied in onCreateView.
 */
package info.belmeza.novice.view.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ToastUtil;

/**
 * 居中的输入对话框：输入一段文字（如自定义标签），确定后交给监听并关闭
 */
public class InputCentreDialog extends DialogFragment {

    private OnMyListener listener;
    private String title;
    private TextView titleTv;

    public void setOnMyListener(OnMyListener listener) {
        this.listener = listener;
    }

    /**
     * Works before or after the view is created: the value is stored and, if the TextView already
     * exists, shown at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // Width is the screen width less DisplayUtils.dip2px of 40; the height follows the
        // content.
        window.setLayout(dm.widthPixels - DisplayUtils.dip2px(getContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog gets its content, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.p0b_dialog_input_centre, container, false);
        titleTv = (TextView) v.findViewById(R.id.p0b_input_title);
        // An unset or empty title leaves the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        final EditText inputEt = (EditText) v.findViewById(R.id.p0b_input_text);
        v.findViewById(R.id.p0b_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state-loss variant does not throw if the activity has already saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        v.findViewById(R.id.p0b_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputEt.getText().toString().trim();
                // Text that is only spaces counts as empty; the toast shows and the dialog stays
                // open.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show("请输入内容");
                    return;
                }
                if (listener != null) {
                    listener.onHolderClick(text);
                }
                // Skips the dismiss if the fragment is no longer added, for example when the
                // listener has already closed it.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        });
        return v;
    }

    public interface OnMyListener {
        /**
         * @param text 输入的文字（已去掉首尾空格）
         */
        void onHolderClick(String text);
    }
}
