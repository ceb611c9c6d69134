// Stand-in for NetEase NIM SDK's AVChatAttachment: the record of a call, kept as a message of the
// session (MsgTypeEnum.avchat).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AVChatAttachment implements MsgAttachment {

    private final AVChatType type;
    private final AVChatRecordState state;
    private final int duration;

    /**
     * @param duration the seconds talked
     */
    public AVChatAttachment(AVChatType type, AVChatRecordState state, int duration) {
        this.type = type;
        this.state = state;
        this.duration = duration;
    }

    public AVChatType getType() {
        return type;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", type.name()).put("state", state.name()).put("duration", duration).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AVChatAttachment fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new AVChatAttachment(AVChatType.valueOf(object.getString("type")),
                    AVChatRecordState.valueOf(object.getString("state")), object.getInt("duration"));
        } catch (JSONException e) {
            return null;
        }
    }
}
