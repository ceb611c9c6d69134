/*
 * Drives the chat input bar of a team session: a text field, a send button and an emoji button
 * that opens an emoticon picker. The constructor finds the views under the given root and wires
 * their listeners. Sending trims the text, builds a team text message for the stored account and
 * passes it to the ModuleProxy. The isShowingEmoji flag links the emoji button, the text field's
 * touch handler and hideEmojiLayout. Opening the picker sets the bottom margin to 0; touching the
 * field while it is open restores marginHeight and notifies the InputPanelListener.
 */
package info.belmeza.novice.live.teacher.real;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ToastUtil;

/**
 * The picker calls back onEmojiSelected because showEmojiLayout passes this object to
 * emoticonPickerView.show.
 */
public class RealDiscussInputPanel implements IEmoticonSelectedListener {
    private static final String TAG = "MsgSendLayout";
    private boolean isShowingEmoji = false;
    /**
     * Milliseconds between hiding the soft keyboard and making the picker visible in
     * showEmojiLayout.
     */
    private static final int SHOW_LAYOUT_DELAY = 200;
    protected LinearLayout rootLayout;
    private ModuleProxy container;
    protected EmoticonPickerView emoticonPickerView;
    protected EditText messageEditText;
    protected TextView sendMessageTv;
    protected ImageView emojiIv;
    private View root;
    private Context context;
    private Handler uiHandler;
    private InputPanelListener listener;
    private String account;
    /**
     * Bottom margin that switchToTextLayout puts back when emoji mode ends; it stays 0 until
     * setMarginHeight is called.
     */
    private int marginHeight;

    /**
     * new Handler() binds to the calling thread's Looper, so the panel must be built on a thread
     * that has one, normally the UI thread.
     */
    public RealDiscussInputPanel(ModuleProxy container, View root, Context context, String account) {
        this.container = container;
        this.root = root;
        this.uiHandler = new Handler();
        this.context = context;
        this.account = account;
        init();
    }

    public void setListener(InputPanelListener listener) {
        this.listener = listener;
    }

    public boolean isShowingEmoji() {
        return isShowingEmoji;
    }

    /**
     * Views must be looked up before any listener is attached; restoreText(false) changes nothing.
     */
    private void init() {
        initViews();
        initInputBarListener();
        initTextEdit();
        restoreText(false);
    }

    /**
     * Besides hiding the bar, this resets the emoji flag and cancels any pending picker reveal.
     */
    public void hide() {
        rootLayout.setVisibility(View.GONE);
        hideEmojiLayout();
    }

    public void show() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        rootLayout = (LinearLayout) root.findViewById(R.id.textMessageLayout);
        emojiIv = (ImageView) root.findViewById(R.id.emoji_button);
        sendMessageTv = (TextView) root.findViewById(R.id.buttonSendMessage);
        messageEditText = (EditText) root.findViewById(R.id.editTextMessage);
        emoticonPickerView = (EmoticonPickerView) root.findViewById(R.id.emoticon_picker_view);
    }

    private void initInputBarListener() {
        emojiIv.setOnClickListener(clickListener);
        sendMessageTv.setOnClickListener(clickListener);
    }

    /**
     * Undoes the TYPE_NULL input type that initTextEdit sets, so the field accepts normal text
     * input.
     */
    public void requestFocus() {
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        messageEditText.requestFocus();
    }

    private void initTextEdit() {
        messageEditText.requestFocus();
        messageEditText.setInputType(InputType.TYPE_NULL);
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true);
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared on every focus change, whether focus is gained or lost.
                messageEditText.setHint("");
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            // Filled in onTextChanged so that afterTextChanged can hand only the changed range to
            // MoonUtil.replaceEmoticons.
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(RealDiscussInputPanel.this.context, s, start, count);
                int editEnd = messageEditText.getSelectionEnd();
                // The watcher is removed while characters are deleted, so the deletions do not
                // re-enter afterTextChanged; it is added back afterwards.
                messageEditText.removeTextChangedListener(this);
                // Characters just before the cursor are removed one at a time until
                // StringUtil.counterChars reports at most 5000 or the cursor reaches 0. For
                // example, a paste that brings the count to 5003 with the cursor at the end
                // removes three characters, if each deletion lowers the count by one.
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
            }
        });
    }

    /**
     * Both buttons share this listener, which tells them apart by view identity.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == sendMessageTv) {
                onTextMessageSendButtonPressed();
            } else if (v == emojiIv) {
                toggleEmojiLayout();
            }
        }
    };

    /**
     * Acts only while the picker is showing: it restores the bottom margin, notifies the listener,
     * hides the picker and, when needShowInput is false, also hides the keyboard. The touch
     * handler passes true.
     */
    private void switchToTextLayout(boolean needShowInput) {
        if (isShowingEmoji) {
            if (listener != null && isShowingEmoji) {
                setMargins(marginHeight);
                listener.onClickEditText();
            }
            hideEmojiLayout();
            if (!needShowInput) {
                hideInputMethod();
            }
        }
    }

    /**
     * 发送文本消息
     */
    private void onTextMessageSendButtonPressed() {
        // The message carries the trimmed text; text that is empty after trimming shows a toast
        // instead.
        String text = messageEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.Team, text);
            // The field is cleared only when sendMessage returns true, so the text stays in place
            // if sending is refused.
            if (container.sendMessage(message)) {
                restoreText(true);
            }
        } else {
            ToastUtil.show("不能发送空白内容");
        }
    }

    /**
     * Only opens the picker: when it is already visible, the click changes nothing.
     */
    private void toggleEmojiLayout() {
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            isShowingEmoji = true;
            showEmojiLayout();
            setMargins(0);
        }
    }

    /**
     * 收起菜单布局
     */
    public boolean collapse(boolean immediately) {
        // The result reflects visibility at call time, because the hiding below may run later.
        boolean respond = (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE);

        hideAllInputLayout(immediately);
        return respond;
    }

    /**
     * 收起所有输入布局
     *
     * @param immediately 是否立即收起
     */
    private void hideAllInputLayout(boolean immediately) {
        // When not immediate, hiding waits for the system double-tap timeout.
        long delay = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideInputMethod();
                hideEmojiLayout();
            }
        }, delay);
    }

    /**
     * 隐藏表情布局
     */
    private void hideEmojiLayout() {
        isShowingEmoji = false;
        // Cancelling the pending reveal stops a picker opened less than SHOW_LAYOUT_DELAY ago from
        // becoming visible after it was hidden.
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        // Clearing focus also fires the focus listener, which blanks the hint.
        messageEditText.clearFocus();
    }

    /**
     * 显示表情布局
     */
    private void showEmojiLayout() {
        // The keyboard is hidden at once, but the picker becomes visible only after the delay;
        // show(this) registers the selection listener immediately.
        hideInputMethod();
        uiHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
        emoticonPickerView.show(this);
    }

    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    private void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }


    /**
     * onClickEditText fires only from switchToTextLayout, when a touch ends emoji mode.
     */
    public interface InputPanelListener {
        /**
         * 点击文字输入框通知
         */
        void onClickEditText();
    }

    /**
     * The value is only stored here; it is applied on the next switchToTextLayout.
     */
    public void setMarginHeight(int margins) {
        marginHeight = margins;
    }

    /**
     * Replaces root's layout params entirely: full width, content height, aligned to the parent's
     * bottom, with the given bottom margin. These rules take effect when root's parent is a
     * RelativeLayout.
     */
    public void setMargins(int margins) {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setMargins(0, 0, 0, margins);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.setLayoutParams(rl);
    }
}
