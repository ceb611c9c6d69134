/*
 * Binds a teacher's live row for a list-view HelperAdapter, built from a caller-supplied list and
 * one or more layout ids. HelpConvert fills the titles and image, and topic items then swap in
 * their cover and counts. The live status decides whether a start time, a live indicator or
 * nothing is shown. A click opens the topic screen for topics; other items pass a
 * storage-permission check before LiveHelper starts them.
 */
package info.belmeza.novice.adapter.live;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.bumptech.glide.Glide;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class TeacherLivingAdapter extends HelperAdapter<TeacherHotList> {

    public TeacherLivingAdapter(List<TeacherHotList> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }

    @Override
    public void HelpConvert(HelperViewHolder helper, int position, final TeacherHotList data) {

        ImageView head = helper.getView(R.id.head);
        RelativeLayout rootLayout = helper.getView(R.id.root);

        helper.setText(R.id.title1,data.getTitle());
        helper.setText(R.id.title2,data.getName() + "  |  " + data.getCompanyName() + " " + data.getPositionName());
        helper.setText(R.id.title3,data.getEntryNum() + "人参加");
        RelativeLayout live = helper.getView(R.id.live);
        RelativeLayout type = helper.getView(R.id.type);
        TextView time = helper.getView(R.id.time);
        ImageView logo_live = helper.getView(R.id.logo_live);
        // The photo is always requested; for topics the cover request that follows replaces it on
        // the same view.
        Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getDefaultOption()).into(head);
        TextView thematic = helper.getView(R.id.thematic);
        if (TextUtils.equals(data.getType(), "2")) {
            Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption()).into(head);
            thematic.setVisibility(View.VISIBLE);
            helper.setText(R.id.title2, data.getConsultantsName()+" 等人主讲");
            // E.g. "共4场直播 | 120人参加" for 4 lives and 120 entries.
            helper.setText(R.id.title3, "共" + data.getLiveNum() + "场直播 | " + data.getEntryNum() + "人参加");
        } else {
            thematic.setVisibility(View.GONE);
        }
        // getLiveStatus must be non-null, since equals is called on it. Status "2" needs a
        // digits-only start time, because the value goes straight to Long.parseLong with no
        // formatted-date fallback.
        if (data.getLiveStatus().equals("2")) {
            type.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            live.setVisibility(View.GONE);
            time.setText(XiaobaiHelper.parseDateToTimeLive(Long.parseLong(data.getStartTime())));
        } else if (data.getLiveStatus().equals("3")) {
            type.setVisibility(View.VISIBLE);
            live.setVisibility(View.VISIBLE);
            // Status "3" shows the live indicator in place of the start time.
            time.setVisibility(View.GONE);

        } else {
            // Only the container is hidden; its children keep their earlier visibility.
            type.setVisibility(View.GONE);
        }

        logo_live.setBackgroundResource(R.drawable.playing);
        // The cast needs R.drawable.playing to be an animation-list; the animation restarts on
        // every bind, even when the indicator is hidden.
        AnimationDrawable drawable = (AnimationDrawable) logo_live.getBackground();
        drawable.start();
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(data.getType(), "2")) { //专题
                    // Topics open by subject code without any permission check.
                    LiveThematicActivity.start(mContext, data.getSubjectCode());
                } else {
                    ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            LiveHelper.start(mContext, data);
                        }
                    }, "请给予权限，才能正常使用", READ_EXTERNAL_STORAGE,
                            WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }
}
