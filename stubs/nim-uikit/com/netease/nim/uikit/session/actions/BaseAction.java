// Stand-in for NetEase NIM UIKit's BaseAction: a button of the input panel (icon and title), which
// acts for the panel's chat: it can send messages and start screens for a result.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class BaseAction {

    private final int iconResId;
    private final int titleId;
    private Container container;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    /** A result of a screen this action started with makeRequestCode. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() {
        return iconResId;
    }

    /** The button's text: the title string, or null for none. */
    public String getTitle(Context context) {
        return titleId == 0 ? null : context.getString(titleId);
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /** The action's place in its panel, which the panel uses to route results back. */
    public void setIndex(int index) {
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * The request code to start a screen with, so that the panel's onActivityResult hands the
     * result (with requestCode back) to this action. requestCode must be below 256.
     */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
