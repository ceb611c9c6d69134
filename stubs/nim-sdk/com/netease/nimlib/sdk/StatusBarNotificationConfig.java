// Stand-in for NetEase NIM SDK's StatusBarNotificationConfig: the screen a message notification
// opens (with the messages under "com.netease.nim.EXTRA.NOTIFY_CONTENT") and its small icon.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {

    public Class<? extends Activity> notificationEntrance;

    /** 0 for the system's chat icon. */
    public int notificationSmallIconId;
}
