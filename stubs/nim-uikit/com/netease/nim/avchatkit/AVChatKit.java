// Stand-in for NetEase AVChatKit: audio and video calls. No call can be carried on this device, so
// an outgoing call goes unanswered: it is kept in the chat as a missed-call record (an avchat
// message to the callee) and the caller is told so.
package com.netease.nim.avchatkit;

import android.content.Context;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AVChatKit {

    /**
     * @param callType AVChatType's value
     * @param source   where the call was started from
     */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        IMMessage record = new IMMessage(account, SessionTypeEnum.P2P, MsgTypeEnum.avchat);
        record.setAttachment(new AVChatAttachment(AVChatType.typeOfValue(callType), AVChatRecordState.Missed, 0));
        NIMClient.getService(MsgService.class).sendMessage(record, false);
        Toast.makeText(context, displayName + " 无应答", Toast.LENGTH_SHORT).show();
    }
}
