/*
 * Binds one live-stream entry to a card showing its cover, title, entry count and an apply label.
 * The live status picks exactly one of four overlays. Status "2" shows a countdown to the start,
 * computed through dataOne. "3" shows the playing animation, "4" and "5" the playback animation,
 * and "7" the cancelled layout. Tapping the card asks the hosting PermissionActivity for storage
 * permissions, and only once they are granted opens the stream through LiveHelper.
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

public class LiveAdapter extends HelperAdapter<LiveListInfoData> {
    /**
     * Stays false unless the four-argument constructor sets it. When true, an entry with a
     * non-empty sign-up value hides its apply label.
     */
    private boolean isApply;

    public LiveAdapter(List<LiveListInfoData> mList, Context context, int... layoutId) {
        super(mList, context, layoutId);
    }

    public LiveAdapter(List<LiveListInfoData> mList, Context context, boolean isApply, int... layoutId) {
        super(mList, context, layoutId);
        this.isApply = isApply;
    }

    @Override
    public void HelpConvert(HelperViewHolder viewHolder, int position, final LiveListInfoData data) {
        ImageView bigImage = viewHolder.getView(R.id.image);
        ImageView liveImage = viewHolder.getView(R.id.logo_live);
        ImageView playbackImage = viewHolder.getView(R.id.logo_playback);
        TextView time = viewHolder.getView(R.id.time);
        TextView applyTv = viewHolder.getView(R.id.apply);
        RelativeLayout liveLayout = viewHolder.getView(R.id.live);
        RelativeLayout bottomLayout = viewHolder.getView(R.id.bottom_layout);
        RelativeLayout playbackLayout = viewHolder.getView(R.id.playback);
        RelativeLayout cancelLayout = viewHolder.getView(R.id.cancel);
        viewHolder.setText(R.id.title, data.getTitle());
        viewHolder.setText(R.id.num, data.getEntryNum());
        // A non-empty type shows the apply label first. A non-empty sign-up value then overrides
        // that: the label stays visible only when sign-up is "1" and isApply is false.
        if (!TextUtils.isEmpty(data.getType()))
            applyTv.setVisibility(View.VISIBLE);
        else applyTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getSignUp())) {
            if (data.getSignUp().equals("1") && !isApply) {
                applyTv.setVisibility(View.VISIBLE);
            } else
                applyTv.setVisibility(View.GONE);
        }
        // Status values outside "2", "3", "4", "5" and "7" change no overlay, so the row keeps
        // whatever visibility its recycled view last had.
        switch (data.getLiveStatus()) {
            case "2":
                bottomLayout.setVisibility(View.VISIBLE);
                playbackLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                liveLayout.setVisibility(View.GONE);
                // start is the start time in epoch seconds as a string, or null when parsing
                // fails. ss is the seconds remaining. For example, a start of "1000000100" with
                // the clock at 1000000000 seconds gives ss = 100.
                String start = dataOne(data.getStartTime());
                int ss = start == null ? 0 : (int) ((Long.parseLong(start)) - (System.currentTimeMillis() / 1000L));
                String s = start == null ? "" : XiaobaiHelper.parseDateToTime(ss);
                // A parse failure gives an empty s, so such entries show the not-yet-started text
                // instead of a countdown.
                if (!TextUtils.isEmpty(s))
                    time.setText("距离直播还有：" + s);
                else time.setText("直播嘉宾暂未开始直播");
                break;
            case "3":
                // The drawable resource must be an animation list for the cast to succeed. The
                // animation is restarted on every bind.
                liveImage.setBackgroundResource(R.drawable.playing);
                AnimationDrawable drawable = (AnimationDrawable) liveImage.getBackground();
                drawable.start();
                playbackLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                liveLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case "5":
            case "4":
                playbackImage.setBackgroundResource(R.drawable.playend);
                AnimationDrawable drawable1 = (AnimationDrawable) playbackImage.getBackground();
                drawable1.start();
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
        // The cover is loaded asynchronously with the default display options, whatever the
        // status.
        ImageLoader.getInstance().displayImage(data.getCoverUrl(), bigImage, ImageUtil.getDefaultOption());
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
     * Parses a "yyyy-MM-dd HH:mm:ss" time and returns its epoch seconds as text. Any failure,
     * including a null or malformed input, is printed and yields null.
     */
    private static String dataOne(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time);
            // Keeping the first 10 digits of a 13-digit millisecond value drops the last three
            // digits, which converts it to seconds. For example, "1234567890123" becomes
            // "1234567890".
            times = String.valueOf(date.getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }
}
