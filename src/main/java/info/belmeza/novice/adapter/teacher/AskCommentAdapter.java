/*
 * Binds one comment per row: the commenter's avatar, name, optional reply target, content and a
 * shortened time. Rows written by the teacher whose code was passed in get a crown badge. The
 * avatar loads through Universal Image Loader, and tapping it opens that commenter's page through
 * ConsultantPagerActivity.start.
 */
package info.belmeza.novice.adapter.teacher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.quickanwer.CommentList;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class AskCommentAdapter extends HelperAdapter<CommentList> {

    /**
     * Compared with each comment's initiator code to choose whether the crown badge shows; equals
     * is called on it, so it must not be null.
     */
    private String teacherCode;

    public AskCommentAdapter(List<CommentList> mList, Context context, String teacherCode, int... layoutId) {
        super(mList, context, layoutId);
        this.teacherCode = teacherCode;
    }

    @Override
    public void HelpConvert(HelperViewHolder helper, int position, final CommentList data) {
        ImageView iv_pic = (ImageView) helper.getView(R.id.head);
        TextView textView = (TextView) helper.getView(R.id.reply);
        ImageView name_iv = (ImageView) helper.getView(R.id.crown);
        ImageLoader.getInstance().displayImage(data.getPhoto(), iv_pic, ImageUtil.initYDisplayImageOptions());
        helper.setText(R.id.name, data.getInitiatorName());
        // A null or empty receiver sets reply_name to "", so a recycled row does not keep the
        // previous row's name.
        if (!TextUtils.isEmpty(data.getReceiverName())) {
            helper.setText(R.id.reply_name, data.getReceiverName());
        } else {
            helper.setText(R.id.reply_name, "");
        }
        // INVISIBLE hides the badge but keeps its space, so names line up whether or not the badge
        // shows.
        if (!teacherCode.equals(data.getInitiatorCode())) {
            name_iv.setVisibility(View.INVISIBLE);
        } else {
            name_iv.setVisibility(View.VISIBLE);
        }

        // The reply label is hidden when there is no receiver, so the row reads as a plain
        // comment.
        if (TextUtils.isEmpty(data.getReceiverName())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultantPagerActivity.start(mContext, data.getInitiatorCode());
            }
        });
        helper.setText(R.id.content, data.getContent());

        // The full "yyyy-MM-dd HH:mm:ss" timestamp is parsed to milliseconds, then printed back as
        // month-day and hour:minute, which drops the year and seconds.
        long time = DateTimeHelper.parseDateToLong(data.getCommentTime(), "yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.time, DateTimeHelper.parseLongToDate(time, "MM-dd HH:mm"));
    }
}
