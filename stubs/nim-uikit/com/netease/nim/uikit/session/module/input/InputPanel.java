// Stand-in for NetEase NIM UIKit's InputPanel: a plain input bar for a chat, made in code (the kit's
// layouts are not here): a text box, a send button and a row with a button for each action given.
// It goes into the view with id messageActivityBottomLayout of the chat's layout when there is
// one, else at the end of the chat's root view. It records no voice.
package com.netease.nim.uikit.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class InputPanel {

    protected Container container;
    protected View view;
    protected List<BaseAction> actions;
    protected SessionCustomization customization;

    private final LinearLayout panel;
    private final EditText messageEditText;
    private final LinearLayout actionsLayout;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.view = view;
        Context context = view.getContext();

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout textRow = new LinearLayout(context);
        textRow.setOrientation(LinearLayout.HORIZONTAL);
        messageEditText = new EditText(context);
        messageEditText.setId(idOf(context, "editTextMessage"));
        messageEditText.setHint("输入消息");
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputPanel.this.container.proxy.onInputPanelExpand();
                }
            }
        });
        textRow.addView(messageEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setId(idOf(context, "buttonSendMessage"));
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        textRow.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(textRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        HorizontalScrollView actionsScroll = new HorizontalScrollView(context);
        actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionsScroll.addView(actionsLayout);
        panel.addView(actionsScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View host = view.findViewById(idOf(context, "messageActivityBottomLayout"));
        if (!(host instanceof ViewGroup)) {
            host = view;
        }
        if (host instanceof ViewGroup) {
            ((ViewGroup) host).addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        changeActions(actions);
    }

    /** The app's id of that name (the kit's ids live in the app's R), or View.NO_ID. */
    private static int idOf(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    /** Shows these actions' buttons instead of the ones before. */
    public void changeActions(List<BaseAction> actions) {
        this.actions = actions == null ? new ArrayList<BaseAction>() : actions;
        actionsLayout.removeAllViews();
        Context context = view.getContext();
        for (int i = 0; i < this.actions.size(); i++) {
            final BaseAction action = this.actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            Button button = new Button(context);
            button.setText(action.getTitle(context));
            if (action.getIconResId() != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsLayout.addView(button);
        }
    }

    /** The panel now serves container (a chat reopened with other arguments). */
    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
        changeActions(actions);
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    public void show() {
        panel.setVisibility(View.VISIBLE);
    }

    public void hide() {
        hideInputMethod();
        panel.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard. The bar has nothing that folds out, so nothing is collapsed and the back
     * key is never taken.
     *
     * @return false
     */
    public boolean collapse(boolean immediately) {
        hideInputMethod();
        return false;
    }

    /** No voice is recorded by this panel. */
    public boolean isRecording() {
        return false;
    }

    /** Hands the result of a screen an action started to that action. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    public void onPause() {
        hideInputMethod();
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        messageEditText.clearFocus();
    }
}
