/*
 * Shows the theme details of a live session (title, time, viewer count, speaker, emphasis text and
 * price) and, when allowed, a voice clip player. newInstance stores the data, the voice flag and
 * the live id in the arguments. onFirstUserVisible reads them back, wires pull-to-refresh and
 * draws the first state with showView. A refresh calls loadData, which fetches the details again
 * by liveId and redraws through the same showView. The current VoicePlayView is kept in a field so
 * that each redraw and onDestroy can stop it, and its start and stop events are passed on to the
 * optional OnPlayVoiceClickListener.
 */
package info.belmeza.novice.fragment.teacher;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.view.VoicePlayView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherLiveDetailThemeFragment extends BaseCommonFragment {
    /**
     * 直播code
     */
    private static String LIVECODE = "liveCode";
    /**
     * Receives the voice player's start and stop events; it may stay null, and every use checks
     * for that.
     */
    private OnPlayVoiceClickListener listener;
    private String liveCode;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 头像
     */
    @Bind(R.id.head)
    ImageView headIv;
    /**
     * 标题
     */
    @Bind(R.id.title)
    TextView titleTv;
    /**
     * 时间
     */
    @Bind(R.id.time)
    TextView timeTv;
    /**
     * 收看人数
     */
    @Bind(R.id.num)
    TextView numTv;
    /**
     * 名字
     */
    @Bind(R.id.name)
    TextView nameTv;
    /**
     * 职位
     */
    @Bind(R.id.job)
    TextView jobTv;
    /**
     * 公司
     */
    @Bind(R.id.company)
    TextView companyTv;
    /**
     * 重点
     */
    @Bind(R.id.emphasis)
    TextView emphasisTv;
    /**
     * 是否显示语音
     */
    private boolean showVoice;
    /**
     * 直播音频友播放按钮和语音时长
     */
    @Bind(R.id.voicell)
    LinearLayout live_theme_notice;
    /**
     * 主要布局
     */
    @Bind(R.id.main)
    LinearLayout mainLayout;
    /**
     * 直播id
     */
    private String liveId;
    @Bind(R.id.price)
    TextView priceTv;
    /**
     * 播放语音
     */
    private VoicePlayView voicePlayView;

    public void setListener(OnPlayVoiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_theme;
    }

    /**
     * @param showVoice 是否显示语音话术
     */
    public static TeacherLiveDetailThemeFragment newInstance(LiveDetailsInfoData data, boolean showVoice, String liveId) {
        TeacherLiveDetailThemeFragment fragment = new TeacherLiveDetailThemeFragment();
        // These three keys must match the ones read in onFirstUserVisible; a mismatch yields null
        // or false there.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putBoolean("showVoice", showVoice);
        bundle.putString("liveId", liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    /**
     * Arguments are read here, not in initViewsAndEvents, so showVoice and liveId are only set
     * once the fragment is first visible, and pull-to-refresh only works from then on.
     */
    @Override
    protected void onFirstUserVisible() {
        Bundle bundle = getArguments();
        showVoice = bundle.getBoolean("showVoice");
        liveId = bundle.getString("liveId");
        LiveDetailsInfoData data = (LiveDetailsInfoData) bundle.getSerializable("data");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        showView(data, showVoice);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Reloads by liveId and redraws with the showVoice value saved at first display; the spinner
     * is stopped on every path, including a null or unsuccessful body, which leaves the screen
     * unchanged.
     */
    private void loadData() {
        Call<LiveDetailsInfo> call = HttpService.api.getLiveDetails(liveId);
        call.enqueue(new Callback<LiveDetailsInfo>() {
            @Override
            public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                LiveDetailsInfo response = res.body();
                if (response != null && response.isSuccess()) {
                    // Only the first element of the returned list is used, so a successful
                    // response must carry at least one item.
                    LiveDetailsInfoData data = response.getData().get(0);
                    showView(data, showVoice);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<LiveDetailsInfo> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Stops the last player created by showView, so playback does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayView != null) {
            voicePlayView.voiceStop();
        }
    }

    /**
     * 显示界面
     */
    protected void showView(LiveDetailsInfoData data, boolean showVoice) {
        //语音
        String voiceContent = data.getVoiceContent().replace("[AMR]", "");
        // The voice row is hidden when the content is empty after "[AMR]" is removed, when voice
        // is not wanted, or when the raw value is "0"; for example a raw value of exactly "[AMR]"
        // strips to "" and hides the row.
        if (TextUtils.isEmpty(voiceContent) || !showVoice || TextUtils.equals(data.getVoiceContent(), "0")) {
            live_theme_notice.setVisibility(View.GONE);
        } else {
            // Built from the unstripped value. Each showView call stops the previous player,
            // creates a new one and replaces the field.
            if (voicePlayView != null) {
                voicePlayView.voiceStop();
            }
            voicePlayView = new VoicePlayView(mContext, live_theme_notice, data.getVoiceContent());
            voicePlayView.setListener(new VoicePlayView.OnPlayClickListener() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStartVoice();
                    }
                }

                @Override
                public void onStop() {
                    if (listener != null) {
                        listener.onStopVoice();
                    }
                }
            });
        }
        // Status "5" hides the time; no later call makes it visible again, so it stays hidden
        // across refreshes.
        if (data.getLiveStatus().equals("5")) {
            timeTv.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(data.getConPhoto(), headIv, ImageUtil.initYDisplayImageOptions());
        titleTv.setText(data.getBiaoti());
        // Keeps the first 16 characters, so the start time must be at least that long; a value of
        // the form yyyy-MM-dd HH:mm:ss would show as yyyy-MM-dd HH:mm.
        timeTv.setText(data.getStartTime().substring(0, 16));
        nameTv.setText(data.getName());
        jobTv.setText(data.getZhiwei());
        companyTv.setText(data.getCompanyName());
        emphasisTv.setText(data.getDetail());
        // The count is concatenated with a fixed suffix, e.g. an entry number of 12 shows "12人收看".
        numTv.setText(data.getEntryNum() + "人收看");
        // Price 9.9 would show "￥9.9/人"; the value is printed exactly as the bean returns it.
        priceTv.setText("￥" + data.getPrice() + "/人");
    }

    /**
     * Lets the host react when the voice clip starts or stops playing; register it with
     * setListener before the player is created, since showView reads the field at event time.
     */
    public interface OnPlayVoiceClickListener {
        void onStartVoice();

        void onStopVoice();
    }

    /**
     * 关闭语音播放
     */
    public void closeVoice() {
        // Only hides the row and does not stop a playing clip; the null check covers calls made
        // before binding or after unbind.
        if (live_theme_notice != null) {
            live_theme_notice.setVisibility(View.GONE);
        }
    }
}
