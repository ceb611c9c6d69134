/*
 * Binds each CareerNotice row: avatar, user name, a MM-dd date from a numeric createtime, a hint
 * text, the content and optional answer text. The type code drives both the hint from
 * getNoticeTypeString() and where a tap on the row leads. Type "4" opens the question, "2" and "3"
 * open all comments, and "1" and "8" open answer details. Any other type leaves the row with no
 * click action.
 */
package info.belmeza.novice.adapter.career;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.AllCommentActivity;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.bean.career.CareerNotice;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class NoticeAdapter extends HelperAdapter<CareerNotice> {

    public NoticeAdapter(List<CareerNotice> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final CareerNotice notice) {


        CircleImageView avatarIv=viewHolder.getView(R.id.avatar);
        ImageLoader.getInstance().displayImage(notice.getUserPhoto(), avatarIv, ImageUtil.getDefaultOption());

        TextView nameTv=viewHolder.getView(R.id.user_name);
        nameTv.setText(notice.getUserName());

        TextView dateTv=viewHolder.getView(R.id.date);
        // createtime must be a whole-number string; anything else makes Long.parseLong throw
        // during binding.
        dateTv.setText(DateTimeHelper.parseLongToDate(Long.parseLong(notice.getCreatetime()), "MM-dd"));

        TextView hintTv=viewHolder.getView(R.id.hint);
        hintTv.setText(getNoticeTypeString(notice.getType()));

        TextView titleTv=viewHolder.getView(R.id.question_title);
        titleTv.setText(notice.getContent());

        ImageView v=viewHolder.getView(R.id.jiav);
        v.setVisibility(View.GONE);
        // The badge is reset to hidden above and shown only for role "1". The isEmpty check keeps
        // a null role from throwing.
        if(!TextUtils.isEmpty(notice.getUserRole())&&notice.getUserRole().equals("1"))
        {
            v.setVisibility(View.VISIBLE);

        }
        TextView answerTv=viewHolder.getView(R.id.answer_content);
        // The answer text is shown only when present, and hidden otherwise so a recycled row drops
        // the previous item's answer.
        if (!TextUtils.isEmpty(notice.getAnswerContent()))
        {
            answerTv.setVisibility(View.VISIBLE);
            answerTv.setText(notice.getAnswerContent());
        }else {
            answerTv.setVisibility(View.GONE);
        }

        RelativeLayout mainLayout=viewHolder.getView(R.id.main_layout);

        // Unlike the role, type is not null-checked here; a null type already throws earlier in
        // getNoticeTypeString().
        String type=notice.getType();
        // Cleared first because the view may be recycled from a row whose type had a click action.
        // Types outside 1, 2, 3, 4 and 8 keep no listener.
        mainLayout.setOnClickListener(null);

        if(type.equals("4"))
         {
             mainLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     // businessId is passed as a question id for type "4", as an answer id for
                     // types "1" and "8", and to the comment list for types "2" and "3".
                     QuestionDetailActivity.start(mContext,notice.getBusinessId());
                 }
             });
         }

        if(type.equals("2")||type.equals("3"))
        {
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AllCommentActivity.start(mContext,notice.getBusinessId());
                }
            });
        }

        if(type.equals("1")||type.equals("8"))
        {
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                 AnswerDetailsActivity.start(mContext,notice.getBusinessId());
                }
            });
        }
    }

    /**
     * Maps the type to a hint: "1" answered a question, "2" commented on you, "3" replied to you,
     * "4" invited you to answer, and "8" liked your answer. Any other code returns an empty
     * string, which blanks the hint view.
     */
    private String getNoticeTypeString(String type) {
        String hintString="";
        if(type.equals("1"))
        {
            hintString="回答了问题";
        }
        else if(type.equals("2"))
        {
            hintString="评论了你";
        }

        else if(type.equals("3"))
        {
            hintString="回复了你";
        }

        else if(type.equals("4"))
        {
            hintString="邀请你回答问题";
        }
        else if(type.equals("8"))
        {
            hintString="赞了你的回答";
        }

        return hintString;
    }
}
