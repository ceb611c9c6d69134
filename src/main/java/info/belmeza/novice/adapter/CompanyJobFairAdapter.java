/*
 * Binds live-stream job fair rows. Each row shows a cover, a title, a sign-up count and a status
 * badge. The type field decides whether the "signed up" label shows. The live-status code picks
 * the replay or live badge. Only rows with status STATUS_BEGIN show a countdown to the start time,
 * and its numbers are colored through setSpan.
 */
package info.belmeza.novice.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belmeza.novice.commonbase.utils.CommonDateUtils;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.XiaobaiHelper;

public class CompanyJobFairAdapter extends BaseQuickAdapter<LiveListInfoData, BaseViewHolder> {

    /**
     * Status codes compared against getLiveStatus(). Both END and REPLAY show the replay badge.
     */
    public static final String STATUS_END = "4";  //采访结束

    public static final String STATUS_REPLAY = "5";  //视频回放
    public static final String STATUS_BEGIN = "2";  //采访开始
    public static final String STATUS_LIVE = "3";  //直播中


    public CompanyJobFairAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListInfoData item) {
        TextView tvHadSignUp = helper.getView(R.id.tv_begin_had_sign_up);
        TextView tvLiveTime = helper.getView(R.id.tv_live_time);
        RoundedImageView rivBeginCover = helper.getView(R.id.riv_begin_cover);
        ImageView ivVideoLable = helper.getView(R.id.iv_video_lable);

        if (TextUtils.isEmpty(item.getType())) {
            tvHadSignUp.setVisibility(View.GONE);
        } else {
            tvHadSignUp.setVisibility(View.VISIBLE);
        }
        // Status 4 or 5 shows the replay icon and status 3 shows the live icon. Any other status
        // removes the badge from the layout.
        if (TextUtils.equals(STATUS_END, item.getLiveStatus()) || TextUtils.equals(STATUS_REPLAY, item.getLiveStatus())) {
            ivVideoLable.setVisibility(View.VISIBLE);
            ivVideoLable.setImageResource(R.drawable.video_replay);
        } else if (TextUtils.equals(STATUS_LIVE, item.getLiveStatus())) {
            ivVideoLable.setVisibility(View.VISIBLE);
            ivVideoLable.setImageResource(R.drawable.video_live);
        } else {
            ivVideoLable.setVisibility(View.GONE);
        }
        if (TextUtils.equals(STATUS_BEGIN, item.getLiveStatus())) {
            tvLiveTime.setVisibility(View.VISIBLE);
            // The time difference is divided by 1000 to get seconds, which XiaobaiHelper turns
            // into text. An empty result shows a fallback message instead of a countdown.
            String timeStr = XiaobaiHelper.parseDateToTime((int) (CommonDateUtils.getTimeDifference(item.getStartTime()) / 1000));
            if (!TextUtils.isEmpty(timeStr)) {
                String beginLiveTime = String.format("距离直播开始还有：%s", timeStr);
                SpannableString sbsTime = new SpannableString(beginLiveTime);
                // The colored ranges are the numbers between the markers: after "：" up to "天",
                // after "天" up to "小时", and after the two-character "小时" up to "分".
                int colonIndex = beginLiveTime.indexOf("：");
                int dayIndex = beginLiveTime.indexOf("天");
                int hourIndex = beginLiveTime.indexOf("小时");
                int minuteIndex = beginLiveTime.indexOf("分");

                setSpan(sbsTime, colonIndex + 1, dayIndex);
                setSpan(sbsTime, dayIndex + 1, hourIndex);
                setSpan(sbsTime, hourIndex + 2, minuteIndex);
                tvLiveTime.setText(sbsTime);
            } else {
                tvLiveTime.setText("直播嘉宾暂未开始直播");
            }
        } else {
            tvLiveTime.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_begin_title, item.getTitle());
        String signUpNum = String.format("%s人报名", item.getEntryNum());
        SpannableString sbsSignUp = new SpannableString(signUpNum);
        // Only the leading count is colored. For "35人报名", characters 0 to 2 are colored.
        setSpan(sbsSignUp, 0, item.getEntryNum().length());


        helper.setText(R.id.tv_begin_sign_up_num, sbsSignUp);
        Glide.with(mContext).load(item.getCoverUrl())
                .apply(GlideUtil.getDefaultOption()).into(rivBeginCover);

    }

    /**
     * Applies the color_EFA66C foreground color to [startIndex, endIndex). The start is inclusive
     * and the end is exclusive.
     */
    private void setSpan(SpannableString sbsTime, int startIndex, int endIndex) {
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_EFA66C));
        sbsTime.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }
}
