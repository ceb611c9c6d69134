// Stand-in for NetEase NIM SDK's TeamMessageNotifyTypeEnum: how the logged-in account is told of a
// team's messages. The stand-in posts no alerts, so it only records the choice.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    Mute
}
