/*
 * Binds the speaker sessions of one themed live series, where each row shows the live title, the
 * speaker's name with company and position, the participant count, and the speaker photo loaded
 * through Glide. Tapping a row asks the host activity, cast to PermissionActivity, for storage
 * read and write permission, and starts the live view for that entry once the permission is
 * granted.
 */
package info.belmeza.novice.adapter.live;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.bumptech.glide.Glide;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.LiveHelper;

import java.util.List;

public class LiveThematicAdapter extends HelperAdapter<TeacherHotList> {

    public LiveThematicAdapter(List<TeacherHotList> mList, Context context, int... layoutIds) {
        super(mList, context, layoutIds);
    }


    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final TeacherHotList data) {
        ImageView head =  viewHolder.getView(R.id.head);
        RelativeLayout rootLayout =  viewHolder.getView(R.id.root);
        viewHolder.setText(R.id.title1, data.getLiveTitle());
        viewHolder.setText(R.id.title2, data.getName() + "  |  " + data.getCompanyName() + " " + data.getPositionName());
        viewHolder.setText(R.id.title3, data.getEntryLiveNum() + "人参加");

        // Without a photo, clearing the view cancels any pending load and removes an image a
        // recycled row may still carry from an earlier item.
        if (!TextUtils.isEmpty(data.getPhoto())) {
            Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
        } else {
            Glide.with(mContext).clear(head);
        }

        // The listener captures this row's data and is replaced on every bind, so a tap always
        // opens the entry currently shown.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        LiveHelper.start(mContext, data);
                    }
                }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }
}
