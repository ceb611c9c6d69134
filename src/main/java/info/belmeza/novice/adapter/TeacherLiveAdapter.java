/*
 * Binds live-session records into rows with title, entry count and cover image, then shows one of
 * four status areas chosen by the status code. For status "2" it subtracts the current time from
 * the start time, converted by dataOne, and shows a countdown or a not-yet-started message.
 * Tapping a row asks the hosting activity for storage permissions and, once they are granted,
 * starts the session through LiveHelper. The adapter's context must be a PermissionActivity, since
 * the click handler casts it to one.
 */
package info.belmeza.novice.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.XiaobaiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能：老师发布的直播列表
 */

public class TeacherLiveAdapter extends HelperAdapter<LiveListInfoData> {
    public TeacherLiveAdapter(List<LiveListInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final LiveListInfoData data) {
        ImageView bigImage = viewHolder.getView(R.id.image);
        ImageView liveImage = viewHolder.getView(R.id.logo_live);
        ImageView playbackImage = viewHolder.getView(R.id.logo_playback);
        TextView time = viewHolder.getView(R.id.time);
        RelativeLayout liveLayout = viewHolder.getView(R.id.live);
        RelativeLayout bottomLayout = viewHolder.getView(R.id.bottom_layout);
        RelativeLayout playbackLayout = viewHolder.getView(R.id.playback);
        RelativeLayout cancelLayout = viewHolder.getView(R.id.cancel);
        viewHolder.setText(R.id.title, data.getTitle());
        viewHolder.setText(R.id.num, data.getEntryNum());
        // Each handled case sets all four areas, so a recycled row does not keep another status's
        // layout; codes other than 2, 3, 4, 5 and 7 leave visibility as the view already had it.
        switch (data.getLiveStatus()) {
            case "2":
                bottomLayout.setVisibility(View.VISIBLE);
                playbackLayout.setVisibility(View.GONE);
                liveLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                // dataOne gives the start time in epoch seconds, and subtracting the current
                // seconds gives the time remaining, e.g. a start one hour ahead passes 3600 to
                // parseDateToTime.
                String str = XiaobaiHelper.parseDateToTime(((int) (Long.parseLong(dataOne(data.getStartTime()))-System.currentTimeMillis()/1000)));
                // An empty helper result switches to the not-started text instead of showing a
                // countdown.
                if (!TextUtils.isEmpty(str)) {
                    time.setText("距离直播还有：" +str);
                } else {
                    time.setText("直播嘉宾暂未开始直播");
                }
                break;
            case "3":
                liveImage.setBackgroundResource(R.drawable.playing);
                // The cast requires the playing drawable to be an AnimationDrawable; starting it
                // animates the live badge.
                AnimationDrawable animationDrawable = (AnimationDrawable) liveImage.getBackground();
                animationDrawable.start();
                playbackLayout.setVisibility(View.GONE);
                liveLayout.setVisibility(View.VISIBLE);
                cancelLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case "4":
            // Codes 4 and 5 share the playback state and its animated badge.
            case "5":
                playbackImage.setBackgroundResource(R.drawable.playend);
                AnimationDrawable animationDrawable2 = (AnimationDrawable) playbackImage.getBackground();
                animationDrawable2.start();
                playbackLayout.setVisibility(View.VISIBLE);
                liveLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case "7":
                playbackLayout.setVisibility(View.GONE);
                liveLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.VISIBLE);
                break;
        }
        ImageLoader.getInstance().displayImage(data.getCoverUrl(), bigImage, ImageUtil.initDisplayImageOptions());
        LinearLayout root = viewHolder.getView(R.id.mian);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        LiveHelper.start(mContext, data);
                    }
                }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * 将日期字符串转换为秒级时间戳字符串，解析失败返回null
     */
    public static String dataOne(String time) {
        // Parsing uses the CHINA locale and the device's default time zone, so the same text can
        // give different epoch values on devices set to other zones.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time);
            // Keeping the first ten digits of the millisecond value drops the last three, e.g.
            // 1700000000123 becomes "1700000000"; this matches division by 1000 only while the
            // value has thirteen digits.
            times = String.valueOf(date.getTime()).substring(0,10);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }
}
