/*
 * Binds a teacher's new-live row from a TeacherHotList, like the featured-course row but with no
 * position-based padding and with topic counts worded as live sessions.
 */
package info.belmeza.novice.adapter.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.util.GlideUtil;

public class TeacherLiveNewAdapter extends BaseQuickAdapter<TeacherHotList, BaseViewHolder> {

    public TeacherLiveNewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, final TeacherHotList data) {
        ImageView head = helper.getView(R.id.head);
        RelativeLayout view = helper.getView(R.id.root);
        helper.setText(R.id.title1, data.getTitle());
        // E.g. "A  |  B C" from name, company and position; topics overwrite it below.
        helper.setText(R.id.title2,
                data.getName() + "  |  " + data.getCompanyName() + " " + data.getPositionName());
        helper.setText(R.id.title3, data.getEntryNum() + "人参加");
        // An empty photo clears head, so it does not keep the image the reused view had.
        if (!TextUtils.isEmpty(data.getPhoto())) {
            Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getDefaultOption()).into(head);
        } else {
            Glide.with(mContext).clear(head);
        }
        TextView thematic = helper.getView(R.id.thematic);
        // For topics the cover, when present, replaces the photo. With 4 lives and 120 entries the
        // lines read "A 等人主讲" and "共4场直播 | 120人参加".
        if (TextUtils.equals(data.getType(), "2")) {
            thematic.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getCoverUrl())) {
                Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption()).into(head);
            }
            helper.setText(R.id.title2, data.getConsultantsName() + " 等人主讲");
            helper.setText(R.id.title3, "共" + data.getLiveNum() + "场直播 | " + data.getEntryNum() + "人参加");
        } else {
            thematic.setVisibility(View.GONE);
        }
    }
}
