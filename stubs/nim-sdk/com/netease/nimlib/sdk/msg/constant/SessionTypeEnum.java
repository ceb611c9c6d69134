// Stand-in for NetEase NIM SDK's SessionTypeEnum: a one-to-one chat, a team chat, or none.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None,
    P2P,
    Team
}
