// Stand-in for NetEase NIM SDK's IMMessage: a message of a session as the logged-in account sees
// it (MessageBuilder makes them; the stand-in's store keeps a copy in each account's sessions).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.standin.LocalIm;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class IMMessage implements Serializable {

    private String uuid;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType;
    private String content;
    /** Serialised as attachmentJson (the app's attachments need not be Serializable). */
    private transient MsgAttachment attachment;
    /** A stored attachment not yet run through the app's parser (see getAttachment). */
    private String attachmentJson;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private long time;
    private Map<String, Object> remoteExtension;
    private CustomMessageConfig config;
    private boolean remoteRead;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this(UUID.randomUUID().toString(), sessionId, sessionType, msgType);
    }

    public IMMessage(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.time = System.currentTimeMillis();
        this.fromAccount = LocalIm.get().account();
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A custom attachment read back from this device's store is parsed by the app's registered
     * MsgAttachmentParser the first time it is asked for.
     */
    public MsgAttachment getAttachment() {
        if (attachment == null && attachmentJson != null) {
            attachment = LocalIm.get().parseAttachment(msgType, attachmentJson);
        }
        return attachment;
    }

    /** The attachment's JSON as it came over the wire, or null for one the app made on this side. */
    public String getAttachmentJson() {
        return attachmentJson;
    }

    /** A received attachment with the JSON it was read from (kept, as the SDK keeps it). */
    public void setAttachment(MsgAttachment attachment, String json) {
        this.attachment = attachment;
        this.attachmentJson = json;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachmentJson = null;
    }

    public void setAttachmentJson(String json) {
        this.attachment = null;
        this.attachmentJson = json;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    /** Whether the other side of a one-to-one chat has read this sent message. */
    public boolean isRemoteRead() {
        return remoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        if (attachment != null) {
            attachmentJson = attachment.toJson(false);
        }
        out.defaultWriteObject();
    }

    @Override
    public String toString() {
        return "IMMessage{" + msgType + " " + sessionType + ":" + sessionId + " from " + fromAccount
                + " " + direct + " " + status + ", content=" + content + ", ext=" + remoteExtension + "}";
    }
}
