/*
 * Text input bar for a team discussion: it binds the text field, emoji button, send button and
 * emoticon picker found in a given root view, and sends the trimmed text as a team message through
 * the ModuleProxy. Touching the field and hiding the picker both go through hideEmojiLayout, which
 * also cancels a pending delayed show, while collapse posts the hiding of both the keyboard and
 * the picker on uiHandler. Picker selections arrive in onEmojiSelected and edit the field's
 * Editable. A text watcher then swaps emoticon codes and trims the text back under 5000 counted
 * characters.
 */
package info.belmeza.novice.live.teacher;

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

public class DiscussInputPanel implements IEmoticonSelectedListener {
    private static final String TAG = "MsgSendLayout";

    protected LinearLayout rootLayout;
    protected TextView sendMessageTv;

    private ModuleProxy container;
    private View root;
    private Context context;

    protected EditText messageEditText;
    protected ImageView emojiIv;
    protected EmoticonPickerView emoticonPickerView; // 表情布局


    /**
     * Created without a Looper argument, so it posts to the looper of the thread that runs the
     * constructor; both the posted hides and the delayed picker show go through it.
     */
    private Handler uiHandler;

    // 群id
    private String account;

    /**
     * Delay in milliseconds before showEmojiRunnable sets the picker visible after the keyboard
     * has been hidden.
     */
    private static final int SHOW_LAYOUT_DELAY = 200;

    public DiscussInputPanel(ModuleProxy container, View rootView, Context context, String account) {
        this.container = container;
        this.root = rootView;
        uiHandler = new Handler();
        this.context = context;
        this.account = account;

        init();
    }

    private void init() {
        // Views are looked up first because the listener and text setup after it dereference them;
        // restoreText(false) leaves the field as it is.
        initViews();
        initInputBarListener();
        initTextEdit();
        restoreText(false);
    }

    public void hide() {
        rootLayout.setVisibility(View.GONE);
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


    public void requestTextEditFocus() {
        messageEditText.requestFocus();
    }

    private void initTextEdit() {
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself, such as cursor
                // placement; on ACTION_DOWN the picker is hidden and the keyboard is left alone.
                messageEditText.requestFocus();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true);
                }
                return false;
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so after any focus change the hint stays
                // empty.
                messageEditText.setHint("");
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remembers where the last change started and how many characters it inserted, so
                // the emoticon pass in afterTextChanged covers only that span.
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MoonUtil.replaceEmoticons(context, s, this.start, this.count);

                // 超过5000字时从光标处向前删除
                int editEnd = messageEditText.getSelectionEnd();
                // The watcher detaches itself while deleting, because each s.delete would
                // otherwise call afterTextChanged again from inside this loop.
                messageEditText.removeTextChangedListener(this);
                // Each pass removes the one character just before the cursor and moves the cursor
                // back one, stopping once StringUtil.counterChars reports at most 5000 or the
                // cursor reaches 0, so the excess is cut where the user was typing rather than at
                // the end.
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
        hideEmojiLayout();
        messageEditText.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        // The keyboard is only hidden when needShowInput is false; the touch listener passes true,
        // so there the keyboard is left to the EditText.
        if (!needShowInput) {
            hideInputMethod();
        }
    }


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

    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };


    private void onTextMessageSendButtonPressed() {
        // Whitespace-only input trims to empty and gets a toast instead of a message.
        String text = messageEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            final IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.Team, text);

            // The field is cleared only when sendMessage returns true, so a failed send keeps the
            // text for another try; the panel collapses either way.
            if (container.sendMessage(message)) {
                restoreText(true);
            }
            collapse(true);
        } else {
            ToastUtil.show("不能发送空白内容");
        }
    }


    // 展开、收起
    private void toggleEmojiLayout() {
        // A null picker or a GONE one counts as closed and is opened; VISIBLE or INVISIBLE counts
        // as open and is closed.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiLayout();
            return;
        }
        hideEmojiLayout();
    }

    public boolean collapse(boolean immediately) {
        // Reports whether the picker was open at call time, before the posted hide has run, so a
        // caller can tell whether this call closed something.
        boolean respond = (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE);
        hideAllInputLayout(immediately);
        return respond;
    }

    private void hideAllInputLayout(boolean immediately) {
        // Even with immediately true the hide is posted with delay 0, so it runs after the current
        // message; otherwise it waits the double-tap timeout.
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
        // Removing the pending runnable keeps a delayed show, posted by showEmojiLayout, from
        // reopening the picker after it was hidden.
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }


    private void showEmojiLayout() {
        // hideInputMethod clears focus, so focus is requested back right after to keep a cursor in
        // the field where emoji get inserted.
        hideInputMethod();
        messageEditText.requestFocus();
        uiHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
        emoticonPickerView.setVisibility(View.VISIBLE);
        // Registers this panel as the picker's listener, so selections come back through
        // onEmojiSelected.
        emoticonPickerView.show(this);
    }

    private void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
    }

    /**
     * 表情图标监听
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        // The delete key arrives as the string /DEL and is turned into a delete key press, so it
        // removes text just like a backspace.
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            // A negative selection, as when the field has no cursor, is clamped to 0 so the key
            // goes in at the start; with a range selected, the whole range is replaced.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }
}
