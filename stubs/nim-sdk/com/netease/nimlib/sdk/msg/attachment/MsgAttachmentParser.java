// Stand-in for NetEase NIM SDK's MsgAttachmentParser: the app's parser turns the JSON of its custom
// attachments back into objects; the stand-in runs every custom attachment through it.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
