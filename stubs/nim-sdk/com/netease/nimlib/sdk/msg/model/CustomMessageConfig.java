// Stand-in for NetEase NIM SDK's CustomMessageConfig: per-message switches. enableUnreadCount=false
// keeps the message out of the receiver's unread count; enableRoute has no effect on this device.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {

    public boolean enableUnreadCount = true;

    public boolean enableRoute = true;
}
