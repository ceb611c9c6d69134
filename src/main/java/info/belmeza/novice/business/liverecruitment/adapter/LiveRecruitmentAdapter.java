/*
 * Binds a sectioned list of live recruitment sessions. Header rows get a label and a top margin.
 * Each content row is drawn by displayNewVideo or displayOldVideo, depending on its item type.
 * Type 1 rows use the begin layout: they show a countdown while the status is STATUS_BEGIN and a
 * highlighted sign-up count. Type 2 rows use the replay layout and show the audience count. Both
 * load the title and the Glide cover, and setSpan colours the numeric parts of the text.
 */
package info.belmeza.novice.business.liverecruitment.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belmeza.novice.commonbase.utils.CommonDateUtils;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.bean.SectionLiveListInfoData;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.List;

public class LiveRecruitmentAdapter extends BaseSectionMultiItemQuickAdapter<SectionLiveListInfoData, BaseViewHolder> {

    public final static String STATUS_BEGIN = "2";
    public final static String STATUS_LIVE = "3";

    public LiveRecruitmentAdapter(int sectionHeadResId, List<SectionLiveListInfoData> data) {
        super(sectionHeadResId, data);
        // These type values must match what SectionLiveListInfoData reports: 1 selects the begin
        // layout and 2 the replay layout.
        addItemType(1, R.layout.item_live_recruitment_begin);
        //加载以开启的视频的layout
        addItemType(2, R.layout.item_live_recruitment_replay);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionLiveListInfoData item) {
        LinearLayout llLiveRecreitmentHead = helper.getView(R.id.ll_live_recreitment_head);
        // A fresh LayoutParams is built on each bind, so a recycled header view has its margin set
        // again.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (helper.getLayoutPosition() == 0) {
            // dp2px converts 16dp to pixels for the screen density, and both branches apply the
            // same margin.
            params.topMargin = SizeUtils.dp2px(16);
        } else {
            params.topMargin = SizeUtils.dp2px(16);
        }
        llLiveRecreitmentHead.setLayoutParams(params);
        helper.setText(R.id.tv_live_recruitment_lable, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionLiveListInfoData item) {
        // Registering the container as a child click target lets the owning screen's
        // OnItemChildClickListener receive taps on rows of either type.
        helper.addOnClickListener(R.id.ll_live_recreitment);
        // Types other than 1 and 2 match no case, so nothing is bound for them.
        switch (helper.getItemViewType()) {
            case 1:
                displayNewVideo(helper, item);
                break;
            case 2:
                displayOldVideo(helper, item);
                break;
        }
    }

    private void displayNewVideo(BaseViewHolder helper, SectionLiveListInfoData item) {
        LiveListInfoData data = item.getListInfoData();
        TextView tvHadSignUp = helper.getView(R.id.tv_begin_had_sign_up);
        TextView tvLiveTime = helper.getView(R.id.tv_live_time);
        RoundedImageView rivBeginCover= helper.getView(R.id.riv_begin_cover);

        // Any non-empty type shows the signed-up marker here, while displayOldVideo shows it only
        // when the type is "1".
        if (TextUtils.isEmpty(data.getType())) {
                tvHadSignUp.setVisibility(View.GONE);
        } else {
            tvHadSignUp.setVisibility(View.VISIBLE);
        }

        if (TextUtils.equals(STATUS_BEGIN, data.getLiveStatus())) {
            tvLiveTime.setVisibility(View.VISIBLE);
            // The start-time difference from CommonDateUtils is divided by 1000 and cast to int
            // before XiaobaiHelper formats it. An empty result falls back to a fixed message.
            String timeStr = XiaobaiHelper.parseDateToTime((int) (CommonDateUtils.getTimeDifference
                    (data.getStartTime())/ 1000));
            if (!TextUtils.isEmpty(timeStr)) {
                String beginLiveTime = String.format("距离直播开始还有：%s", timeStr);
                SpannableString sbsTime = new SpannableString(beginLiveTime);
                int colonIndex = beginLiveTime.indexOf("：");
                int dayIndex = beginLiveTime.indexOf("天");
                int hourIndex = beginLiveTime.indexOf("小时");
                int minuteIndex = beginLiveTime.indexOf("分");

                // Worked example: if timeStr were 2天3小时15分, the colon sits at index 8, so the
                // spans are [9,10) for 2, [11,12) for 3 and [14,16) for 15. The +2 skips the two
                // characters of 小时.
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

        helper.setText(R.id.tv_begin_title, data.getTitle());
        String signUpNum = String.format("%s人报名", data.getEntryNum());
        SpannableString sbsSignUp = new SpannableString(signUpNum);
        // The span covers exactly the leading count; for example, entryNum "12" colours [0,2) of
        // 12人报名.
        setSpan(sbsSignUp, 0, data.getEntryNum().length());
        helper.setText(R.id.tv_begin_sign_up_num, sbsSignUp);
        Glide.with(mContext)
                .load(data.getCoverUrl())
                .apply(GlideUtil.getDefaultOption())
                .into(rivBeginCover);
    }


    private void displayOldVideo(BaseViewHolder helper, SectionLiveListInfoData item) {
        LiveListInfoData data = item.getListInfoData();
        TextView tvHadSignUp = helper.getView(R.id.tv_replay_had_sign_up);
        RoundedImageView rivReplayCover= helper.getView(R.id.riv_replay_cover);

        if (!TextUtils.equals("1", data.getType())) {
            tvHadSignUp.setVisibility(View.GONE);
        } else {
            tvHadSignUp.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_replay_title_2, data.getTitle());
        // The replay row shows entryNum as plain, uncoloured text.
        helper.setText(R.id.tv_audience_num, data.getEntryNum());
        Glide.with(mContext)
                .load(data.getCoverUrl())
                .apply(GlideUtil.getDefaultOption())
                .into(rivReplayCover);
    }

    private void setSpan(SpannableString span, int start, int end){
        // The colour comes from R.color.color_EFA66C. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge out of the span.
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_EFA66C)), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


}
