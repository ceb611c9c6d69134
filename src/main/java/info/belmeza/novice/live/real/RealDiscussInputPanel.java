/*
 * Controls a team chat message bar with an EditText, a send button and an emoticon picker that
 * replaces the soft keyboard. The emoji button hides the keyboard, shows the picker after a delay
 * and sets the bar's bottom margin to zero. Touching the text field hides the picker, restores the
 * margin given by setMarginHeight and tells InputPanelListener. Send builds a team text message
 * for the account and hands it to the ModuleProxy, clearing the field only when that succeeds.
 * isShowingEmoji tracks the picker across these paths.
 */
package info.belmeza.novice.live.real;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.ToastUtil;

public class RealDiscussInputPanel implements IEmoticonSelectedListener {
    private static final String TAG = "MsgSendLayout";
    /**
     * The keyboard hide request is sent first; showEmojiRunnable makes the picker visible this
     * many milliseconds later.
     */
    private static final int SHOW_LAYOUT_DELAY = 200;
    protected LinearLayout rootLayout;
    protected EditText messageEditText;
    protected TextView sendMessageTv;
    protected EmoticonPickerView emoticonPickerView;
    protected ImageView emojiIv;
    private Handler uiHandler;
    private boolean isShowingEmoji = false;
    private View root;
    private ModuleProxy container;
    private Context context;
    private String account;
    private InputPanelListener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == sendMessageTv) {
                onTextMessageSendButtonPressed();
            } else if (v == emojiIv) {
                toggleEmojiLayout();
            }
        }
    };

    public RealDiscussInputPanel(ModuleProxy container, View root, Context context, String account) {
        this.container = container;
        this.root = root;
        uiHandler = new Handler();
        this.context = context;
        this.account = account;
        init();
    }

    public void setListener(InputPanelListener listener) {
        this.listener = listener;
    }

    public boolean isShowingEmoji(){
        return isShowingEmoji;
    }

    private void init() {
        // view
        initViews();

        initInputBarListener();

        initTextEdit();

        restoreText(false);
    }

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
        // 表情按钮和发送按钮的点击事件监听
        emojiIv.setOnClickListener(clickListener);
        sendMessageTv.setOnClickListener(clickListener);
    }

    public void requestFocus() {
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        messageEditText.requestFocus();
    }

    private void initTextEdit() {
        messageEditText.requestFocus();
        // TYPE_NULL keeps the soft keyboard from opening on the initial focus; requestFocus
        // switches to TYPE_CLASS_TEXT.
        messageEditText.setInputType(InputType.TYPE_NULL);
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is acted on; returning false lets the EditText still handle the
                // touch for focus and caret.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true);
                }
                return false;
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                messageEditText.setHint("");
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            // These carry start and count from onTextChanged to afterTextChanged, so only the
            // changed range is scanned for emoticons.
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(context, s, start, count);
                int editEnd = messageEditText.getSelectionEnd();
                // The watcher is removed while trimming so its own deletions do not call it again,
                // then it is added back.
                messageEditText.removeTextChangedListener(this);
                // Deletes the character before the cursor one at a time until counterChars gives
                // at most 5000 or the cursor reaches 0; with 5003 and the cursor at the end, three
                // characters are removed.
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
            }

        });
    }

    private void switchToTextLayout(boolean needShowInput) {
        L.d("isShowingEmoji --- >" + isShowingEmoji);
        // Does nothing while the picker is hidden; a touch passes true, so the keyboard is not
        // hidden.
        if (isShowingEmoji) {
            if (listener != null && isShowingEmoji) {
                // The margin is restored to marginHeight before the listener is called.
                setMargins(marginHeight);
                listener.onClickEditText();
            }
            hideEmojiLayout();
            if (!needShowInput) {
                hideInputMethod();
            }
        }
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString().trim();
        // Text is trimmed, so whitespace alone gets the toast; if sendMessage returns false the
        // text stays in the field.
        if (!TextUtils.isEmpty(text)) {
            IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.Team, text);
            boolean sendResult = container.sendMessage(message);
            if (sendResult) {
                restoreText(true);
            }
        } else if (TextUtils.isEmpty(text)) {
            ToastUtil.show("不能发送空白内容");
        }
    }

    private void toggleEmojiLayout() {
        // Only opens the picker; a second tap while it is open does nothing, and it is closed by
        // touching the text, collapse or hide.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            isShowingEmoji = true;
            showEmojiLayout();
            setMargins(0);
        }
    }

    public boolean collapse(boolean immediately) {
        // Returns whether the picker was visible at call time; the hiding itself runs later on the
        // handler.
        boolean respond = (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE);
        hideAllInputLayout(immediately);
        return respond;
    }

    private void hideAllInputLayout(boolean immediately) {
        // Without immediately, hiding waits one double-tap timeout.
        long delay = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideInputMethod();
                hideEmojiLayout();
            }
        }, delay);
    }

    private void hideEmojiLayout() {
        isShowingEmoji = false;
        // Removes a pending show, so a picker closed within the delay is not made visible
        // afterwards.
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    private void hideInputMethod() {
        L.d("hideInputMethod ....");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    private void showEmojiLayout() {
        hideInputMethod();
        uiHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
        // Registers this panel for onEmojiSelected while visibility is still pending.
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
        // "/DEL" sends a backspace key-down; any other key replaces the selection, with a negative
        // selection clamped to 0 so it inserts at the start.
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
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
     * Bottom margin restored when returning to text; zero is used while the picker shows.
     */
    private int marginHeight;

    public void setMarginHeight(int height) {
        this.marginHeight = height;
    }

    public void setMargins(int height) {
        // Replaces the root's layout params: full width, wrap height, aligned to the parent's
        // bottom, which assumes the root sits in a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.setLayoutParams(params);
    }

    public interface InputPanelListener {
        void onClickEditText();
    }
}
