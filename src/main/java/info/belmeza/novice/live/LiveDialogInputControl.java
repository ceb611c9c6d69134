/*
 * Runs the bottom input area of a live session screen: a question box that hands typed text to a
 * listener, and a discussion panel (DiscussInputPanelForppt) that sends composed IM messages back
 * through this class's ModuleProxy methods. The constructor binds the views from rootView and sets
 * the first visibility from isMyLive. showInput then switches between the question layout (pos 0)
 * and the discussion layout (any other pos). isShowInput is a flag set by taps on either input and
 * read by callers through getIsShowInput. Sends reach no one until a listener is registered with
 * onSendClickListener.
 */
package info.belmeza.novice.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

/**
 * Implements ModuleProxy because the discussion panel is built with this as its proxy, so its
 * sends and collapse requests arrive at sendMessage and shouldCollapseInputPanel below.
 */
public class  LiveDialogInputControl implements ModuleProxy {

    /******************************************* 控件 *****************************/
    /**** 问题布局  ****/
    LinearLayout questionLayout;
    /** 问题输入框  **/
    ContainsEmojiEditText questionInputEt;
    /** 问题发送按钮 **/
    TextView questionSendTv;
    /**** 讨论布局 ***/
    LinearLayout discussInputLayout;
    /** 讨论布局位置 ***/
    RelativeLayout discussLayout;

    /** 输入控制**/
    private DiscussInputPanelForppt inputPanel;

    /***** 参数 *****/
    private Context mContext;
    /** 顶级布局 **/
    private View rootView;
    /** 用来做软键盘控制**/
    private Activity activity;
    /**
     * Becomes true when the user taps the question box or the discussion layout; the only way to
     * set it back is setIsShowInput.
     */
    boolean isShowInput;
    String groupCode;
    /**
     * When true, the root and the question box are hidden on the question tab, so the viewer's
     * question box appears only when this is false.
     */
    boolean isMyLive;

    /** 事件监听 **/
    private OnSendClickListener listener;

    /****************  事件监听  *********/
    /**
     * 发送监听事件
     */
    public void onSendClickListener(OnSendClickListener listener) {
        // Replaces any earlier listener; with null, question and discussion sends still run but
        // are dropped.
        this.listener = listener;
    }

    public LiveDialogInputControl(Context mContext, View rootView, String groupCode, boolean isMyLive) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.groupCode = groupCode;
        this.isMyLive = isMyLive;

        // The context must be an Activity or this cast throws ClassCastException; the activity is
        // used to get the input method service when hiding the keyboard after a question is sent.
        activity = (Activity) this.mContext;
        initViews();
    }

    private void initViews() {
        questionLayout = (LinearLayout) rootView.findViewById(R.id.send_question);
        questionInputEt = (ContainsEmojiEditText) rootView.findViewById(R.id.inputEt);
        questionSendTv = (TextView) rootView.findViewById(R.id.send);
        discussInputLayout = (LinearLayout) rootView.findViewById(R.id.messageActivityBottomLayout);
        discussLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);

        // The panel must exist before setIsShowInput, showInput or shouldCollapseInputPanel run,
        // since each of them calls collapse on it.
        inputPanel = new DiscussInputPanelForppt(this, discussInputLayout, mContext, groupCode);

        // Same choice as the pos 0 branch of showInput, so the first state matches the question
        // tab.
        if (!isMyLive) {
            rootView.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);
        }

        setListener();
    }


    private void setListener() {
        questionSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects length 0, so text made only of spaces passes and
                // is sent.
                if (!TextUtils.isEmpty(questionInputEt.getText().toString())) {
                    questionInputEt.clearFocus();
                    if (listener != null) {
                        // The listener gets the text before the box is cleared below; clearing it
                        // then fires afterTextChanged with length 0, which puts the f_3_edit
                        // drawable back.
                        listener.onSendQuestionClick(questionInputEt.getText().toString());
                    }
                    //清空editText内容
                    questionInputEt.setText("");
                    //收键盘
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the edit text's window token, so it hides the keyboard of the window
                    // that holds the question box.
                    imm.hideSoftInputFromWindow(questionInputEt.getWindowToken(), 0);
                } else {
                    // Shown only when the box is empty; nothing is sent and the keyboard stays as
                    // it is.
                    ToastUtil.show("请输入评论内容");
                }
            }
        });

        // Tapping the discussion area only records the flag; it opens nothing by itself.
        discussInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowInput = true;
            }
        });

        questionInputEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowInput = true;
            }
        });

        questionInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The left drawable is shown only while the box is empty, for example after the
                // clear that follows a send; any typed character removes it.
                if (s.length() > 0) {
                    questionInputEt.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable img_off = mContext.getResources().getDrawable(
                            R.drawable.f_3_edit);
                    // 这一步必须要做,否则不会显示.
                    img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                            img_off.getMinimumHeight());
                    questionInputEt.setCompoundDrawables(img_off, null, null, null);
                }
            }
        });

    }

    /**
     * Besides storing the flag, this always collapses the discussion panel with true, whatever
     * value is passed.
     */
    public void setIsShowInput(boolean isShowInput) {
        this.isShowInput = isShowInput;
        inputPanel.collapse(true);
    }

    public boolean getIsShowInput() {
        return isShowInput;
    }

    /**
     * Hides any keyboard on the dialog's window, collapses the panel, then picks the layout. With
     * pos 1 the root and discussion layout are visible and the question layout is gone. With pos 0
     * and isMyLive true the root itself is gone, so nothing from this control shows.
     */
    public void showInput(int pos, Dialog myDialog) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(myDialog.getWindow().getDecorView().getWindowToken(), 0);
        inputPanel.collapse(true);
        if (pos == 0) {
            if (!isMyLive) {
                rootView.setVisibility(View.VISIBLE);
                questionLayout.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
                questionLayout.setVisibility(View.GONE);
            }
            discussLayout.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.GONE);
            discussLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        // Returns true once the message is handed on, even when no listener is set; when not
        // logged in it shows a toast and returns false.
        if (MyApplication.getApp().isLogin()) {
            if (listener != null) {
                listener.onSendDiscussClick(msg);
            }
            return true;
        } else {
            ToastUtil.show("登录报名才能发言哦");
        }
        return false;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {
        // Passes false here, while setIsShowInput and showInput pass true.
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Always false, so long clicks are turned off for the panel.
        return false;
    }

    /**
     * onSendDiscussClick is reached from sendMessage with the panel's message; onSendQuestionClick
     * is reached from the send button with the question text.
     */
    public interface OnSendClickListener {
        /**
         * 发送讨论
         *
         * @param iMessage
         */
        void onSendDiscussClick(IMMessage iMessage);

        /**
         * 发送问题
         *
         * @param question
         */
        void onSendQuestionClick(String question);
    }
}
