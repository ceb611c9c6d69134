/*
 * A dialog fragment lets the user write a comment on a quick-answer item and offers five preset
 * phrases, chosen by whether the user won the answer. Callers set the receiver, the winner flag
 * and the listener through the setters before showing the dialog, because onCreateView reads
 * isWinner and receiverName while it builds the view. Tapping a phrase copies it into the input
 * field, and tapping send passes the text with the receiver code and name to the listener, then
 * dismisses the dialog. onStart stretches the window to the full screen width, centers it and
 * turns off the dimming behind it.
 */
package info.belmeza.novice.view.quickanswer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ToastUtil;

public class CommentDialog extends DialogFragment {

    private CommentListener listener;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private EditText inputEt;
    private TextView sendTv;

    /**
     * 被评论人
     */
    private String receiverCode;
    /**
     * When set, this name is shown in the input hint and passed back to the listener with the
     * comment.
     */
    private String receiverName;
    /**
     * 是否抢到答题
     */
    private boolean isWinner;

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    /**
     * Only a name set before the view is created appears in the hint, but a later value still
     * reaches the listener on send.
     */
    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setIsWinner(boolean isWinner) {
        this.isWinner = isWinner;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置DialogFragment在界面上展示的大小
        DisplayMetrics dm = new DisplayMetrics();
        // The width of the activity's default display becomes the dialog width, and the height is
        // kept from the window's current attributes.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window window = getDialog().getWindow();
        window.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        // A dim amount of 0 means the content behind the dialog is not darkened.
        windowParams.dimAmount = 0.0f;
        windowParams.flags |= 2;
        getDialog().getWindow().setAttributes(windowParams);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.comment_quick_answer, container, false);

        tv1 = (TextView) v.findViewById(R.id.tv1);
        tv2 = (TextView) v.findViewById(R.id.tv2);
        tv3 = (TextView) v.findViewById(R.id.tv3);
        tv4 = (TextView) v.findViewById(R.id.tv4);
        tv5 = (TextView) v.findViewById(R.id.tv5);

        // The winner flag picks between two fixed sets of five phrases shown on the preset
        // buttons.
        if (isWinner) {
            tv1.setText("秒问已经被我承包，哈哈哈哈哈");
            tv2.setText("各位，不好意思，又被我抢了");
            tv3.setText("你们抢不到，怪我咯");
            tv4.setText("各位，下次请早，哈哈哈哈哈");
            tv5.setText("就喜欢你们看不惯我，又无可奈何我的样子");
        } else {
            tv1.setText("眼睁睁得看着，就是抢不到！");
            tv2.setText("手机都快戳破了，还没抢到。");
            tv3.setText("看在我这么努力的份上，就让我抢一次吧");
            tv4.setText("再抢不到，友谊的小船就要翻了");
            tv5.setText("报告！没抢到！要求重发");
        }

        inputEt = (EditText) v.findViewById(R.id.inputEt);
        sendTv = (TextView) v.findViewById(R.id.send);

        // Without a receiver name, the input keeps the hint defined in the layout.
        if (receiverName != null) {
            inputEt.setHint("回复" + receiverName + ":");
        }

        // Each phrase tap replaces the whole input text, not appends to it, and only when a
        // listener is set, so with no listener the phrases do nothing.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    inputEt.setText(tv1.getText().toString());
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    inputEt.setText(tv2.getText().toString());
                }
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    inputEt.setText(tv3.getText().toString());
                }
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    inputEt.setText(tv4.getText().toString());
                }
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    inputEt.setText(tv5.getText().toString());
                }
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the dialog open. Text made only of spaces is
                // not empty for TextUtils.isEmpty, so it is sent.
                if (TextUtils.isEmpty(inputEt.getText().toString())) {
                    ToastUtil.show("请输入评论内容");
                } else {
                    if (listener != null) {
                        listener.onSendComment(inputEt.getText().toString(), receiverCode, receiverName);
                    }
                    // The dialog closes after a send whether or not a listener exists, and
                    // dismissAllowingStateLoss avoids an IllegalStateException if the activity has
                    // already saved its state.
                    dismissAllowingStateLoss();
                }
            }
        });
        return v;
    }


    /**
     * 评论回调的接口
     */
    public interface CommentListener {
        /**
         * Receives the typed comment together with the receiver code and name that were set on the
         * dialog.
         */
        void onSendComment(String input, String receiverCodeTemp, String receiverNameTemp);
    }
}
