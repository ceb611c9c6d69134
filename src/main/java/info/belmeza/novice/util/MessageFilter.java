/*
 * Decides whether an IM chat message is hidden on the student or the consultant side by matching
 * fixed prompt texts, and rewrites some prompts in place. Both methods return true to hide. They
 * change the passed message through setContent, so the caller sees the rewritten text even when
 * the method returns false.
 */
package info.belmeza.novice.util;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.im.session.extension.PayInviteAttachment;

/**
 * 对向顾问端和学生端发送的消息进行过滤
 */
public class MessageFilter {
    /**
     * 过滤发送给学生端的消息
     * 1  以“可选择加时”结尾的提示  不显示
     * 2  以“对方申请了退款”开头的提示  不显示
     * 3  “你已向Ta发出付费邀请”  不显示
     * “你已给Ta免单”改写为面向学生的提示
     * @param message 消息
     */
    public static boolean shouldFilterMessageToStudent(IMMessage message) {
        // The original text is kept in a local, so the rewrite below does not change which hide
        // rules match. "你已给Ta免单" is rewritten and then returns false, so it stays visible.
        String content = message.getContent();
        // Null or empty content is never hidden.
        if (!TextUtils.isEmpty(content)) {
            if (content.equals("你已给Ta免单")) {
                message.setContent("顾问已给你免单，尽情聊起来");
            }
            if (content.endsWith("可选择加时")
                    || content.startsWith("对方申请了退款")
                    || content.equals("你已向Ta发出付费邀请")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤顾问端的消息
     * 付费邀请附件消息  不显示
     * 以“非常抱歉”“顾问已免单”“顾问接受咨询”“顾问同意退款”“顾问未接受咨询”“你已取消本次咨询”开头的提示  不显示
     * 以“若顾问超过24小时未接受”开头的提示改写为面向顾问的提示
     * @param message 消息
     */
    public static boolean shouldFilterMessageToTeacher(IMMessage message) {
        // A PayInviteAttachment message is hidden whatever its text, before any content check
        // runs.
        if (message.getAttachment() != null && message.getAttachment() instanceof PayInviteAttachment) {
            return true;
        }
        String content = message.getContent();
        if (!TextUtils.isEmpty(content)) {
            // The rewritten prompt is still shown, because the hide checks below test the original
            // text, which starts with none of those prefixes.
            if (content.startsWith("若顾问超过24小时未接受")) {
                message.setContent("咨询者向你发出付费咨询邀请");
            }
            if (content.startsWith("非常抱歉")
                    ||content.startsWith("顾问已免单")
                    ||content.startsWith("顾问接受咨询")
                    ||content.startsWith("顾问同意退款")
                    ||content.startsWith("顾问未接受咨询")
                    ||content.startsWith("你已取消本次咨询")) {
                return true;
            }
        }
        return false;
    }
}
