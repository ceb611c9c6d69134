// Stand-in for NetEase NIM SDK's QueryDirectionEnum: read history older or newer than an anchor.
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
