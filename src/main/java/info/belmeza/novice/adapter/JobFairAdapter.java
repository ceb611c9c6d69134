/*
 * Binds live job fair entries, showing the title, entry count, cover image, a sign-up button and
 * one of four status panels chosen by the live status code. For upcoming events convert computes
 * the seconds left using dataOne, which turns a "yyyy-MM-dd HH:mm:ss" start time into a Unix time
 * in seconds, returned as a string. Each status branch sets all four panels, so a reused row never
 * keeps a panel from its previous item.
 */
package info.belmeza.novice.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JobFairAdapter extends BaseQuickAdapter<LiveListInfoData, BaseViewHolder>{

    private boolean isApply;

    public JobFairAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, LiveListInfoData data) {
        ImageView bigImage = viewHolder.getView(R.id.image);
        ImageView liveImage = viewHolder.getView(R.id.logo_live);
        ImageView playbackImage = viewHolder.getView(R.id.logo_playback);
        TextView time = viewHolder.getView(R.id.time);
        TextView applyTv = viewHolder.getView(R.id.apply);        //报名

        RelativeLayout liveLayout = (RelativeLayout) viewHolder.getView(R.id.live);
        RelativeLayout bottomLayout = (RelativeLayout) viewHolder.getView(R.id.bottom_layout);
        RelativeLayout playbackLayout = (RelativeLayout) viewHolder.getView(R.id.playback);
        RelativeLayout cancelLayout = (RelativeLayout) viewHolder.getView(R.id.cancel);

        viewHolder.setText(R.id.title,data.getTitle());
        viewHolder.setText(R.id.num,data.getEntryNum());

        if (!TextUtils.isEmpty(data.getType())){      //有类型时显示报名按钮
            applyTv.setVisibility(View.VISIBLE);

        }else{
            applyTv.setVisibility(View.GONE);
        }

        //报名标记为 "1" 且未报名时显示按钮
        if (!TextUtils.isEmpty(data.getSignUp())){
            // When the sign-up flag is present it overrides the type-based choice above, so the
            // order of the two checks matters. For example, an item with a type and a flag of "0"
            // ends up hidden.
            if (data.getSignUp().equals("1") && !isApply) {
                applyTv.setVisibility(View.VISIBLE);
            }else{
                applyTv.setVisibility(View.GONE);
            }
        }


        // liveStatus must be non-null, because switching on a null String throws. "2" shows a
        // countdown, "3" live, "4" and "5" replay, and "7" cancelled. Any other code hides all
        // four layouts.
        switch (data.getLiveStatus()){
            case "2":
                bottomLayout.setVisibility(View.VISIBLE);
                playbackLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                liveLayout.setVisibility(View.GONE);
                // Both sides are in seconds: dataOne gives the start time in seconds, and the
                // current milliseconds are divided by 1000. An event starting one hour from now
                // gives 3600, which is cast to int for parseDateToTime.
                long before = Long.parseLong(dataOne(data.getStartTime())) - (System.currentTimeMillis()/1000);
                String str = XiaobaiHelper.parseDateToTime((int) before);
                // An empty string from parseDateToTime shows the waiting-for-guest text instead of
                // a countdown.
                if (!TextUtils.isEmpty(str)){
                    time.setText("距离直播还有："+str);
                }else{
                    time.setText("直播嘉宾暂未开始直播");
                }
                break;
            case "3":
                // The background is cast to AnimationDrawable, so the playing resource must be an
                // animation drawable. The animation is restarted on every bind.
                liveImage.setBackgroundResource(R.drawable.playing);
                AnimationDrawable liveDrawable = (AnimationDrawable) liveImage.getBackground();
                liveDrawable.start();
                playbackLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                liveLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case "4":
            case "5":
                // Works like the live branch but uses the playend animation, and codes "4" and "5"
                // share it.
                playbackImage.setBackgroundResource(R.drawable.playend);
                AnimationDrawable playbackDrawable = (AnimationDrawable) playbackImage.getBackground();
                playbackDrawable.start();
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
            default:
                playbackLayout.setVisibility(View.GONE);
                liveLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                break;
        }

        ImageLoader.getInstance().displayImage(data.getCoverUrl(), bigImage, ImageUtil.getDefaultOption());
        LinearLayout view = viewHolder.getView(R.id.mian);

    }

    public static String dataOne(String time) {
        // Locale.CHINA fixes the parser's locale, and the parse uses the device's default time
        // zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time);
            // Keeping the first ten digits of a 13-digit millisecond value is the same as dividing
            // by 1000. Any parse failure is printed, and null is returned.
            times = String.valueOf(date.getTime()).substring(0,10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }
}
