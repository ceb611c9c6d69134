/*
 * Binds a featured-course row from a TeacherHotList: three title lines, an avatar that topics swap
 * for their cover, and extra top padding on the first row only.
 */
package info.belmeza.novice.adapter.live;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.util.GlideUtil;

public class SelectedCoursesAdapter extends BaseQuickAdapter<TeacherHotList, BaseViewHolder> {

    public SelectedCoursesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void convert(BaseViewHolder helper, final TeacherHotList data) {
        RoundedImageView head = helper.getView(R.id.head);
        RelativeLayout rootLayout = helper.getView(R.id.rl_quality_course);

        helper.setText(R.id.title1, data.getTitle());
        // Default second line, e.g. "A  |  B C" for name A, company B and position C; topics
        // overwrite it below.
        helper.setText(R.id.title2, data.getName() + "  |  " + data.getCompanyName() + " " + data.getPositionName());
        helper.setText(R.id.title3, data.getEntryNum() + "人参加");

        // The first row gets 30dp of top padding and every later row 15dp. The else branch matters
        // because a recycled first-row view would otherwise keep its 30dp.
        if (helper.getLayoutPosition() == 0) {
            rootLayout.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(30), SizeUtils.dp2px(15), SizeUtils.dp2px(15));
        } else {
            rootLayout.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15));
        }

        // An empty photo clears head, so it does not keep the image the reused view had.
        if (!TextUtils.isEmpty(data.getPhoto())) {
            Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getDefaultOption()).into(head);
        } else {
            Glide.with(mContext).clear(head);
        }

        TextView thematic = helper.getView(R.id.thematic);
        // Topic rows show the badge and load the cover over the photo only when a cover URL
        // exists, so a topic without a cover keeps its photo or the cleared image. With 4 courses
        // and 120 entries the lines become "A 等人主讲" and "共4个课程 | 120人参加".
        if (TextUtils.equals(data.getType(), "2")) { //专题
            thematic.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getCoverUrl())) {
                Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption()).into(head);
            }
            helper.setText(R.id.title2, String.format("%s 等人主讲", data.getConsultantsName()));
            helper.setText(R.id.title3, String.format("共%s个课程 | %s人参加", data.getLiveNum(), data.getEntryNum()));
        } else {
            thematic.setVisibility(View.GONE);
        }
    }
}
