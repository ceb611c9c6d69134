/*
 * Binds live-broadcast entries for a BaseQuickAdapter list by filling three title lines, loading a
 * cropped head image with Glide, reshaping the row for themed (type "2") and company entries,
 * showing a start time or a live indicator by status, and wiring the row click. The type string
 * given to the constructor matters only when it equals "3", which hides the themed badge. Later
 * steps overwrite earlier ones: the themed cover replaces the head image, and a company name
 * replaces the second title line.
 */
package info.belmeza.novice.adapter.live;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.XiaobaiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class LiveAttentionAdapter extends BaseQuickAdapter<LiveListInfoData, BaseViewHolder> {

    /**
     * Holds the list mode supplied by the caller, which is compared only against "3".
     */
    private String type;

    public LiveAttentionAdapter(int layoutResId, String type) {
        // Only the row layout is given here, and no item list is passed at construction.
        super(layoutResId, null);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final LiveListInfoData data) {
        RoundedImageView head = viewHolder.getView(R.id.head);
        RelativeLayout rootLayout = viewHolder.getView(R.id.root);
        viewHolder.setText(R.id.title1, data.getTitle());
        viewHolder.setText(R.id.title2, data.getName() + "  |  " + data.getCompanyName() + " " + data.getPositionName());
        viewHolder.setText(R.id.title3, data.getEntryNum() + "人参加");
        RelativeLayout liveLayout = viewHolder.getView(R.id.live);
        RelativeLayout typeLayout = viewHolder.getView(R.id.type);
        TextView time = viewHolder.getView(R.id.time);
        ImageView logo_live = viewHolder.getView(R.id.logo_live);
        // The head image falls back from company logo to personal photo to cover URL, taking the
        // first non-empty one.
        if (!TextUtils.isEmpty(data.getComLogo())) {
            Glide.with(mContext).load(data.getComLogo()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
        } else if (!TextUtils.isEmpty(data.getPhoto())) {
            Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
        } else {
            Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
        }
        /**
         * 主题直播
         */
        TextView thematic = viewHolder.getView(R.id.thematic);
        // Themed entries show the badge, switch to the cover image, and rewrite both subtitle
        // lines to show the speakers, the session count and the participant count.
        if (TextUtils.equals(data.getType(), "2")) {
            thematic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption().centerCrop()).into(head);
            viewHolder.setText(R.id.title2, data.getConsultantsName() + " " + "等人主讲");
            viewHolder.setText(R.id.title3, "共" + data.getLiveNum() + "场直播 | " + data.getEntryNum() + "人参加");
        } else {
            thematic.setVisibility(View.GONE);
        }

        // This check runs after the themed branch, so in mode "3" the badge stays hidden even for
        // themed entries.
        if (TextUtils.equals("3", type)){
            thematic.setVisibility(View.GONE);
        }

        // This is the last write to title2, so for a company entry the company name replaces both
        // the speaker line and the "name | company position" line.
        if (data.isCompany()) {
            viewHolder.setText(R.id.title2, data.getComName());
        }
        // Status "2" shows the time text, "3" shows the live indicator, and any other status hides
        // the whole status block.
        switch (data.getLiveStatus()) {
            case "2":
                typeLayout.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                liveLayout.setVisibility(View.GONE);
                Pattern pattern = Pattern.compile("[0-9]*");
                // A start time made only of digits is passed straight on as a long, and any other
                // value is read with the "yyyy-MM-dd HH:mm:ss" pattern in the device time zone and
                // converted to epoch milliseconds first.
                if (pattern.matcher(data.getStartTime()).matches()) {
                    time.setText(XiaobaiHelper.parseDateToTimeLive(Long.parseLong(data.getStartTime())));
                } else {
                    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    String times = null;
                    try {
                        Date date = sdr.parse(data.getStartTime());
                        times = String.valueOf(date.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    time.setText(XiaobaiHelper.parseDateToTimeLive(Long.parseLong(times)));
                }
                break;
            case "3":
                typeLayout.setVisibility(View.VISIBLE);
                liveLayout.setVisibility(View.VISIBLE);
                time.setVisibility(View.GONE);
                break;
            default:
                typeLayout.setVisibility(View.GONE);
                break;
        }
        // The cast works only if the playing resource is an animation list, and the animation is
        // restarted on every bind.
        logo_live.setBackgroundResource(R.drawable.playing);
        AnimationDrawable drawable = (AnimationDrawable) logo_live.getBackground();
        drawable.start();

        // A new listener is set on each bind and captures this row's data, so a recycled row opens
        // the item it currently shows.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Themed entries open the themed page by subject code, while other entries go
                // through the host activity, which is cast to PermissionActivity, to obtain
                // storage read and write permission before the live view starts.
                if (TextUtils.equals(data.getType(), "2")) {
                    LiveThematicActivity.start(mContext, data.getSubjectCode());
                } else {
                    ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            LiveHelper.start(mContext, data);
                        }
                    }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }
}
