/*
 * Binds flat search results, one LiveListInfoData per row, all on the begin layout. The countdown,
 * sign-up count and cover logic are the same as for LiveRecruitmentAdapter's type 1 rows. It adds
 * a video badge chosen by live status: STATUS_END or STATUS_REPLAY show the replay drawable,
 * STATUS_LIVE shows the live drawable, and any other status hides the badge.
 */
package info.belmeza.novice.business.liverecruitment.adapter;

import android.text.SpannableString;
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

public class SearchLiveRecruAdapter extends BaseQuickAdapter<LiveListInfoData, BaseViewHolder> {
    public final static String STATUS_BEGIN = "2";
    public final static String STATUS_LIVE = "3";
    public final static String STATUS_END = "4";
    public final static String STATUS_REPLAY = "5";

    public SearchLiveRecruAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListInfoData item) {
        // The container is registered so that SearchLiveRecruActivity's child-click listener,
        // which opens the session, receives the tap.
        helper.addOnClickListener(R.id.ll_live_recreitment);
        TextView tvHadSignUp = helper.getView(R.id.tv_begin_had_sign_up);
        TextView tvLiveTime = helper.getView(R.id.tv_live_time);
        RoundedImageView rivBeginCover= helper.getView(R.id.riv_begin_cover);
        ImageView ivVideoLable = helper.getView(R.id.iv_video_lable);
        if (TextUtils.isEmpty(item.getType())) {
            tvHadSignUp.setVisibility(View.GONE);
        } else {
            tvHadSignUp.setVisibility(View.VISIBLE);
        }

        // Replay statuses are tested before STATUS_LIVE. A status matching neither, STATUS_BEGIN
        // included, hides the badge.
        if (TextUtils.equals(STATUS_END, item.getLiveStatus()) || TextUtils.equals(STATUS_REPLAY, item.getLiveStatus())) {
            ivVideoLable.setVisibility(View.VISIBLE);
            ivVideoLable.setImageResource(R.drawable.video_replay);
        } else if (TextUtils.equals(STATUS_LIVE, item.getLiveStatus())) {
            ivVideoLable.setVisibility(View.VISIBLE);
            ivVideoLable.setImageResource(R.drawable.video_live);
        } else {
            ivVideoLable.setVisibility(View.GONE);
        }

        // Only STATUS_BEGIN rows show the countdown, and those rows have the badge hidden, so a
        // row never shows both.
        if (TextUtils.equals(STATUS_BEGIN, item.getLiveStatus())) {
            tvLiveTime.setVisibility(View.VISIBLE);
            // The time difference is divided by 1000 and cast to int before formatting. An empty
            // formatted string falls back to the fixed message below.
            String timeStr = XiaobaiHelper.parseDateToTime((int) (CommonDateUtils.getTimeDifference(item.getStartTime())/ 1000));
            if (!TextUtils.isEmpty(timeStr)) {
                String beginLiveTime = String.format("距离直播开始还有：%s", timeStr);
                SpannableString sbsTime = new SpannableString(beginLiveTime);
                int colonIndex = beginLiveTime.indexOf("：");
                int dayIndex = beginLiveTime.indexOf("天");
                int hourIndex = beginLiveTime.indexOf("小时");
                int minuteIndex = beginLiveTime.indexOf("分");

                // Each span starts one past the colon, one past 天 or two past the two-character
                // 小时, and ends at the next unit, so only the digits are coloured.
                setSpan(sbsTime, colonIndex+1, dayIndex);
                setSpan(sbsTime, dayIndex+1, hourIndex);
                setSpan(sbsTime, hourIndex+2, minuteIndex);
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
        // The leading count is coloured; for example, entryNum "7" gives the span [0,1) of 7人报名.
        setSpan(sbsSignUp, 0, item.getEntryNum().length());
        helper.setText(R.id.tv_begin_sign_up_num, sbsSignUp);
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(GlideUtil.getDefaultOption())
                .into(rivBeginCover);
    }

    private void setSpan(SpannableString span, int start, int end){
        // Uses the same colour and span flags as LiveRecruitmentAdapter's setSpan, so both lists
        // highlight numbers alike.
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_EFA66C)), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
