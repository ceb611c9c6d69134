/*
 * Builds the one-line preview of the latest message shown in a recent-contact row. getContent
 * hands off to descOfMsg, which uses the inherited recent entry's message type to choose a path.
 * Plain text is shown as is. Tips and messages with an attachment go to getDefaultDigest, which
 * maps each built-in type to a bracketed label, formats audio/video call records, and otherwise
 * reads a "type" number from the custom attachment's JSON.
 */
package info.belmeza.novice.im.recent;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import info.belmeza.novice.im.InterviewRecentViewHolder;
import info.belmeza.novice.im.NimUIKit;
import info.belmeza.novice.im.session.extension.CustomAttachmentType;

public class CommonInterviewRecentViewHolder extends InterviewRecentViewHolder {

    @Override
    protected String getContent() {
        return descOfMsg();
    }

    /**
     * Text returns the stored content directly. A tip always reaches getDefaultDigest, since
     * content is set to null just before the check. Any other type gets a digest only when it
     * carries an attachment.
     */
    protected String descOfMsg() {
        String content = "";
        // 最新消息(根据最新消息的类型显示不同的消息内容)
        if (recent.getMsgType() == MsgTypeEnum.text) {
            content = recent.getContent();

        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            content = null;
            if (content == null) {
                // A null attachment is accepted here because the tip branch of getDefaultDigest
                // never reads the attachment.
                content = getDefaultDigest(null);
            }
        } else if (recent.getAttachment() != null) {
            content = null;
            if (content == null) {
                content = getDefaultDigest(recent.getAttachment());
            }
        }
        // A non-text, non-tip message without an attachment falls through and returns the initial
        // empty string.
        return content;
    }


    /**
     * Switches on the recent entry's message type rather than on the attachment, so the attachment
     * argument is only read by the avchat and default branches.
     */
    private String getDefaultDigest(MsgAttachment attachment) {
        String content = "";
        switch (recent.getMsgType()) {
            case text:
                content = recent.getContent();
                break;
            case image:
                content = "[图片]";
                break;
            case video:
                content = "[视频]";
                break;
            case audio:
                content = "[语音消息]";
                break;
            case location:
                content = "[位置]";
                break;
            case file:
                content = "[文件]";
                break;
            case tip:
                content = "[通知提醒]";
                break;
            case notification:
                // Team notification text comes from the helper, which is given the contact id, the
                // sender and the entry's own attachment cast to NotificationAttachment.
                content = TeamNotificationHelper.getTeamNotificationText(recent.getContactId(), recent.getFromAccount(),
                        (NotificationAttachment) recent.getAttachment());
                break;
            case avchat:
                AVChatAttachment avchat = (AVChatAttachment) attachment;
                // The missed label appears only when someone else placed the call. A missed call
                // sent from this account drops through to the plain label at the end.
                if (avchat.getState() == AVChatRecordState.Missed && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
                    StringBuilder sb = new StringBuilder("[未接");
                    if (avchat.getType() == AVChatType.VIDEO) {
                        sb.append("视频电话]");
                    } else {
                        sb.append("音频电话]");
                    }
                    content = sb.toString();
                    break;
                }
                if (avchat.getState() == AVChatRecordState.Success) {
                    StringBuilder sb = new StringBuilder();
                    if (avchat.getType() == AVChatType.VIDEO) {
                        sb.append("[视频电话]: ");
                    } else {
                        sb.append("[音频电话]: ");
                    }
                    // The call duration is formatted by TimeUtil.secToTime and appended after the
                    // label.
                    sb.append(TimeUtil.secToTime(avchat.getDuration()));
                    content = sb.toString();
                    break;
                }
                // Any other call state, or a missed call placed by this account, gets the bare
                // video or audio label.
                if (avchat.getType() == AVChatType.VIDEO) {
                    content = "[视频电话]";
                } else {
                    content = "[音频电话]";
                }
                break;
            default:
                // For custom messages, the attachment is serialised to JSON and its integer "type"
                // is compared with the CustomAttachmentType constants. An unmatched type shows
                // "[系统消息]".
                String jsonStr = attachment.toJson(true);

                int type = JSON.parseObject(jsonStr).getInteger("type");
                if (type == CustomAttachmentType.REWARD) {
                    content = "[发送红包]";
                } else if (type == CustomAttachmentType.FIRST_WELCOME) {
                    content = "[欢迎消息]";
                } else if (type == CustomAttachmentType.LIVE) {
                    content = "[直播消息]";
                } else if (type == CustomAttachmentType.INTERVIEW) {
                    content = "[面试邀请]";
                } else {
                    content = "[系统消息]";
                }
                break;
        }
        return content;
    }
}
