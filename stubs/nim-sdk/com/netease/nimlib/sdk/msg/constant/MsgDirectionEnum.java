// Stand-in for NetEase NIM SDK's MsgDirectionEnum: whether a message was sent (Out) or received (In)
// by the logged-in account.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
