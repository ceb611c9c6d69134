// Stand-in for NetEase NIM SDK's MsgAttachment: what a non-text message carries, as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {

    /**
     * @param send true when the JSON goes out with a message, false when it is stored
     */
    String toJson(boolean send);
}
