/*
 * Shows an interview invitation card built from an InterviewAttachment: the company in a fixed
 * invitation sentence, the time, and the position. The three TextViews are cached in
 * inflateContentView and filled in bindContentView, so inflation must happen first.
 */
package info.belmeza.novice.im.session.viewholder;

import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.im.session.extension.InterviewAttachment;

public class MsgViewHolderInterview extends MsgViewHolderBase {
    private TextView hintTv, timeTv, positionTv;


    @Override
    protected int getContentResId() {
        return R.layout.interview_layout;
    }

    @Override
    protected void inflateContentView() {
        hintTv = (TextView) view.findViewById(R.id.hint1);
        timeTv = (TextView) view.findViewById(R.id.time);
        positionTv = (TextView) view.findViewById(R.id.position);
    }

    @Override
    protected void bindContentView() {
        InterviewAttachment attachment = (InterviewAttachment) message.getAttachment();

        hintTv.setText(attachment.getCompany() + "邀请你参加线上面试");
        // Drops the last three characters of the time, so "10:30:00" becomes "10:30"; a string
        // shorter than three characters throws.
        timeTv.setText(attachment.getTime().substring(0, attachment.getTime().length() - 3));
        positionTv.setText(attachment.getPosition());

    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
