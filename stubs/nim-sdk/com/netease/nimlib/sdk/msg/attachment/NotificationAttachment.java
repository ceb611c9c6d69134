// Stand-in for NetEase NIM SDK's NotificationAttachment: the base of team notifications (members
// joining or leaving).
package com.netease.nimlib.sdk.msg.attachment;

public abstract class NotificationAttachment implements MsgAttachment {
}
