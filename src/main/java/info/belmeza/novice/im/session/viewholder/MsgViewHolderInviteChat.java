/*
 * Renders an interview-invitation chat message as one of two cards, chosen by whether the app runs
 * in company mode. In company mode the card shows the candidate's avatar, name, gender, city, work
 * time, degree, salary and strengths. Otherwise it shows the position's name, city, degree, work
 * time, salary and welfare tags. The layout, the views looked up, the bound data and the click
 * target all branch on the same flag, so bindContentView and onItemClick only touch views that
 * inflateContentView assigned for that mode.
 */
package info.belmeza.novice.im.session.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.StudentIndexActivity;
import info.belmeza.novice.im.session.extension.InviteChatAttachment;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

/**
 * 消息详情:面试通知
 */
public class MsgViewHolderInviteChat extends MsgViewHolderBase {
    private TextView userNameTv, userInfoTv, userSalaryTv, userAdvantageTv;
    private CircleImageView userIconIv;
    private ImageView userGenderIv;
    private TextView positionNameTv, positionInfoTv, positionSalaryTv, positionCompanyNameTv;
    private TagFlowLayout tagLayout;
    /**
     * Read once when the holder is created, and no shown code changes it afterwards, so every
     * method of one holder takes the same branch.
     */
    boolean isCompany = MyApplication.getApp().isCompanyCode();

    @Override
    protected int getContentResId() {
        return isCompany ? R.layout.invite_chat_company : R.layout.invite_chat_user;
    }

    @Override
    protected void inflateContentView() {
        // Only the views of the chosen layout are looked up; the other group of fields stays null,
        // which is why later methods test isCompany before using any of them.
        if (isCompany) {
            userIconIv = (CircleImageView) view.findViewById(R.id.user_icon);
            userNameTv = (TextView) view.findViewById(R.id.user_name);
            userGenderIv = (ImageView) view.findViewById(R.id.gender_iv);
            userInfoTv = (TextView) view.findViewById(R.id.user_info);
            userSalaryTv = (TextView) view.findViewById(R.id.user_salary);
            userAdvantageTv = (TextView) view.findViewById(R.id.user_advantage);
        } else {
            positionNameTv = (TextView) view.findViewById(R.id.position_name);
            positionCompanyNameTv = (TextView) view.findViewById(R.id.company_name);
            positionInfoTv = (TextView) view.findViewById(R.id.position_info);
            positionSalaryTv = (TextView) view.findViewById(R.id.user_salary);
            tagLayout = (TagFlowLayout) view.findViewById(R.id.tagLayout);
        }
    }

    @Override
    protected void bindContentView() {
        // Both modes read from the same InviteChatAttachment, so the message must carry that
        // attachment type for the cast to succeed.
        final InviteChatAttachment attachment = (InviteChatAttachment) message.getAttachment();
        if (isCompany) {
            //用户头像
            ImageLoader.getInstance().displayImage(attachment.getUserIcon(), userIconIv, ImageUtil.getDefaultOption());
            //用户姓名
            userNameTv.setText(attachment.getUserName());
            //用户性别
            if (!TextUtils.isEmpty(attachment.getUserGender()) && attachment.getUserGender().equals("0")) {
                // Gender "0" shows the boy icon; any other value, including null or empty, reaches
                // the else branch and shows the girl icon.
                userGenderIv.setImageResource(R.drawable.boy);
            } else {
                userGenderIv.setImageResource(R.drawable.girl);
            }
            //用户基本信息
            userInfoTv.setText(String.format("%s  %s  %s", attachment.getUserCity(), formatUserDegree(attachment.getUserWorkTime()), attachment.getUserDegree()));
            //用户薪资要求
            userSalaryTv.setText(attachment.getUserSalary());
            //用户优势
            userAdvantageTv.setText(attachment.getUserAdvantage());
        } else {
            //岗位名称
            positionNameTv.setText(attachment.getPositionName());
            //公司名称
            positionCompanyNameTv.setVisibility(View.GONE);
            // The company-name view is hidden in this card, although its text is still filled from
            // the attachment.
            positionCompanyNameTv.setText(attachment.getPositionCompanyName());
            //岗位基本数据
            positionInfoTv.setText(String.format("%s  |  %s  |  %s", attachment.getPositionCity(),
                    attachment.getPositionDegree(), attachment.getPositionWorkTime()));
            //岗位薪资
            positionSalaryTv.setText(attachment.getPositionSalary());
            //岗位标签
            List<String> welfareLabels = XiaobaiHelper.getLabels(attachment.getWelfareLabels());
            // A null or empty label list hides the tag area; otherwise it is set visible again,
            // because an earlier bind of this holder may have hidden it.
            if (welfareLabels != null && welfareLabels.size() != 0) {
                tagLayout.setVisibility(View.VISIBLE);
                TagAdapter<String> adapter = new TagAdapter<String>(welfareLabels) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each label gets its own TextView, inflated against tagLayout with
                        // attachToRoot false, so it takes the parent's layout params while the
                        // flow layout adds the view itself.
                        TextView tv = (TextView) LayoutInflater.from(MyApplication.getApp()).inflate(R.layout.tag_normal_tv6, tagLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                };
                // A new adapter is set on every bind, replacing the tags of whatever message the
                // holder showed before.
                tagLayout.setAdapter(adapter);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onItemClick() {
        final InviteChatAttachment attachment = (InviteChatAttachment) message.getAttachment();
        // Company users open the candidate's profile, but only when the attachment has a resume
        // id; other users open the position details by its code.
        if (isCompany) {
            if (attachment.getResumeId() != null) {
                StudentIndexActivity.start(context, message.getSessionId(), attachment.getResumeId());
            }
        } else {
            RecruitInfoActivity.start(context, attachment.getPositionCode());
        }
    }

    @Override
    protected boolean isMiddleItem() {
        // Reports this card as a middle item to the base class in both modes.
        return true;
    }

    /**
     * Maps the work-time value passed from bindContentView to a label ending in two spaces: "-1"
     * gives 在校生, "0" gives 应届生, and "3" gives "3年  ". The argument must be non-null because equals
     * is called on it. With city A and degree B, "3" produces "A  3年    B", with four spaces
     * before B.
     */
    private String formatUserDegree(String userDegree) {
        String userFormatDegree;
        if (userDegree.equals("-1")) {
            userFormatDegree = "在校生  ";
        } else if (userDegree.equals("0")) {
            userFormatDegree = "应届生  ";
        } else {
            userFormatDegree = userDegree + "年  ";
        }
        return userFormatDegree;
    }
}
