/*
 * Shows a resume-delivery message with a company or user layout, picked by the app mode when the
 * holder is created. The same flag decides which text view is looked up, which one gets the
 * attachment's message and padding, and whether a tap does anything. Only non-company users are
 * sent on to choose a resume for the position.
 */
package info.belmeza.novice.im.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.ChooseResumeActivity;
import info.belmeza.novice.im.session.extension.InviteResumeAttachment;

/**
 * 消息详情:投递简历的消息
 */

public class MsgViewHolderInviteResume extends MsgViewHolderBase {
    private TextView msg1, msg2, deliverTv;
    boolean isCompany = MyApplication.getApp().isCompanyCode();

    @Override
    protected int getContentResId() {
        return isCompany ? R.layout.invite_resume_company : R.layout.invite_resume_user;
    }

    @Override
    protected void inflateContentView() {
        if (isCompany) {
            msg1 = (TextView) view.findViewById(R.id.msg);
        } else {
            msg2 = (TextView) view.findViewById(R.id.content);
            deliverTv = (TextView) view.findViewById(R.id.deliver);
        }
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        InviteResumeAttachment attachment = (InviteResumeAttachment) message.getAttachment();
        if (isCompany) {
            msg1.setText(attachment.getMgs());
        } else {
            msg2.setText(attachment.getMgs());
        }
    }

    /**
     * Sets padding converted from dp to pixels, with 8 above and below. The company view gets 15
     * on the left and 10 on the right, and the user view is mirrored. It is called from
     * bindContentView because the text views are only assigned during inflation.
     */
    protected void layoutDirection() {
        if (isCompany) {
            msg1.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            msg2.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    protected void onItemClick() {
        InviteResumeAttachment attachment = (InviteResumeAttachment) message.getAttachment();
        if (!isCompany) {
            // Passes the position code, the sender's account and true to the resume chooser.
            ChooseResumeActivity.start(context, attachment.getPosCode(), message.getFromAccount(), true);
        }
    }
}
