// Stand-in for NetEase NIM SDK's SDKOptions: the options NIMClient.init takes.
package com.netease.nimlib.sdk;

public class SDKOptions {

    /**
     * When set, a message reaching the logged-in account while its session is not on screen (and
     * its team is not muted) is shown in the status bar.
     */
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
