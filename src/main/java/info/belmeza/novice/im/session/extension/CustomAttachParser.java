/*
 * Turns the JSON body of a custom instant message into a typed attachment, and builds such a body
 * for sending. The body is an envelope of the form {"type": int, "data": object}. parse reads the
 * type code, which is one of the CustomAttachmentType values, and picks a subclass through a
 * single switch. It then hands the inner data object to that subclass's fromJson. packData is the
 * reverse step: it wraps a type code and a data object into the same envelope and returns it as a
 * string.
 */
package info.belmeza.novice.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import info.belmeza.novice.util.L;

public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * Both methods read these names, so changing one changes what packData writes and what parse
     * expects at once; bodies written under the old name would then stop parsing.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // The whole raw body goes to the debug log before any parsing.
        L.d("parse json --- >" + json);
        CustomAttachment attachment = null;
        // Any exception is logged and yields null, as with bad JSON or a missing "type" whose null
        // Integer cannot unbox. Failing inside fromJson also returns null rather than the created,
        // partly filled attachment.
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            // When the body has no "data" key this is null and is passed on to fromJson as is.
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Each case only chooses the class, and several codes can share one. For example, 19
            // and 21 both build LiveRealAttachment, while 17 builds LiveTeacherAttachment.
            switch (type) {
                case CustomAttachmentType.NEW_TYPE:
                    attachment = new StuffAttachment();
                    break;
                case CustomAttachmentType.MONEY_NOTICE:
                    attachment = new MoneyNoticeAttachment();
                    break;
                case CustomAttachmentType.REWARD:
                    attachment = new RewardAttachment();
                    break;
                case CustomAttachmentType.FIRST_WELCOME:
                    attachment = new FirstMessageAttachment();
                    break;
                case CustomAttachmentType.APPROVE_PASS:
                    attachment = new PassMessageAttachment();
                    break;
                case CustomAttachmentType.APPROVE_FAIL:
                    attachment = new FailMessageAttachment();
                    break;
                case CustomAttachmentType.LIVE:
                    attachment = new LiveAttachment();
                    break;
                case CustomAttachmentType.LIVE_NOT_PASS:
                    attachment = new LiveNotPassAttachment();
                    break;
                case CustomAttachmentType.LIVE_PASS:
                    attachment = new LivePassAttachment();
                    break;
                case CustomAttachmentType.LIVE_REAL:
                    attachment = new LiveRealAttachment();
                    break;
                case CustomAttachmentType.LIVE_REAL_PASS:
                    attachment = new LiveTeacherAttachment();
                    break;
                case CustomAttachmentType.LIVE_ZHAOPIN:
                    attachment = new LiveRealAttachment();
                    break;
                case CustomAttachmentType.LIVE_FAKE:
                    attachment = new LiveFakeAttachment();
                    break;
                case CustomAttachmentType.LIVE_ANSWER:
                    attachment = new LiveAnswerAttachment();
                    break;
                case CustomAttachmentType.PPT_CHANGE:
                    attachment = new PPTAttachment();
                    break;
                case CustomAttachmentType.SIMTEST_DETAIL:
                    attachment = new SimTestDetailAttachment();
                    break;
                case CustomAttachmentType.SIMTEST:
                    attachment = new SimTestAttachment();
                    break;
                case CustomAttachmentType.ZAN:
                    attachment = new ZanAttachment();
                    break;
                case CustomAttachmentType.GIFT:
                    attachment = new GiftAttachment();
                    break;
                case CustomAttachmentType.INTERVIEW:
                    attachment = new InterviewAttachment();
                    break;
                case CustomAttachmentType.INVITE_CHAT:
                    attachment = new InviteChatAttachment();
                    break;
                case CustomAttachmentType.RESUME_SEND:
                    attachment = new SendResumeAttachment();
                    break;
                case CustomAttachmentType.RESUME_INVITE:
                    attachment = new InviteResumeAttachment();
                    break;

                case CustomAttachmentType.PAY_INVITE:
                    attachment = new PayInviteAttachment();
                    break;
                // Codes without a case still yield a DefaultCustomAttachment, such as 18
                // (LIVE_REAL_NOT_PASS) or an unknown number like 99. So null comes back only from
                // the catch below.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            L.d("parse json failed --- >" + e);
            attachment = null;
        }

        return attachment;
    }

    /**
     * Example: packData(30, {"presentTitle":"Rose"}) gives a string holding "type":30 and a "data"
     * entry with that object. Passing null data leaves the "data" key out entirely, and parse then
     * reads the data as null.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
