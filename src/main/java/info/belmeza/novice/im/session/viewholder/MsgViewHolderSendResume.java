/*
 * Shows a resume card labelled with the sender-supplied name and opens a resume screen on tap. The
 * isCompany flag is read from the application once, when the holder is constructed. onItemClick
 * uses that flag to choose between the company-side resume view and the student index page.
 */
package info.belmeza.novice.im.session.viewholder;

import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.StudentIndexActivity;
import info.belmeza.novice.activity.company.ResumeFragmentActivity;
import info.belmeza.novice.im.session.extension.SendResumeAttachment;
import info.belmeza.novice.util.Preferences;

public class MsgViewHolderSendResume extends MsgViewHolderBase{
    private TextView nameTv;

    /**
     * Evaluated per instance at construction, so a later change in the app's company mode does not
     * reach holders that already exist.
     */
    boolean isCompany = MyApplication.getApp().isCompanyCode();

    @Override
    protected int getContentResId() {
        return R.layout.send_resume_user;
    }

    @Override
    protected void inflateContentView() {
        nameTv = (TextView)view.findViewById(R.id.name);
    }

    @Override
    protected void bindContentView() {
        SendResumeAttachment attachment =
                (SendResumeAttachment)message.getAttachment();
        if(attachment.getIfAttachment() == 1){

        }
        nameTv.setText(attachment.getName()+ " - 个人简历");
    }

    @Override
    protected void onItemClick() {
        SendResumeAttachment attachment =
                (SendResumeAttachment)message.getAttachment();
        if(attachment.getIfAttachment() == 1){

        }else {

        }
        // The company side passes the resume code and the sender's account; otherwise the current
        // user's own account is passed, with null in place of a code.
        if(isCompany) {
            ResumeFragmentActivity.start(context,attachment.getResumeCode(),message.getFromAccount(),false,attachment.getResumeId());
        }else {
            StudentIndexActivity.start(context, Preferences.getUserAccount(),null,false,attachment.getResumeId());
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
