// Stand-in for NetEase NIM SDK's AVChatRecordState: how a call ended.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success,
    Missed
}
