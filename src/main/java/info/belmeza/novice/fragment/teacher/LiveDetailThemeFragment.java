/*
 * Displays the details of one live session. The host passes the session data, a voice flag and the
 * session id through newInstance; the first time the fragment is shown, it reads them back and
 * renders them with showView. Pulling the swipe layout calls loadData, which fetches the session
 * again by id and re-renders it. When voice is allowed and present, showView builds a
 * VoicePlayView whose start and stop events go to the optional OnPlayVoiceClickListener, and
 * onStop and onDestroy halt it.
 */
package info.belmeza.novice.fragment.teacher;

import android.graphics.Paint;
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
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.ListViewForScrollView;
import info.belmeza.novice.view.VoicePlayView;
import info.belmeza.novice.view.live.ThematiclListHeadView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDetailThemeFragment extends BaseCommonFragment {

    private String liveId;
    private String liveCode;
    private static String LIVECODE = "liveCode";
    LiveDetailsInfoData data;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.head)
    ImageView headIv;
    @Bind(R.id.live_title)
    TextView titleTv;
    @Bind(R.id.time)
    TextView timeTv;
    @Bind(R.id.num)
    TextView numTv;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.job)
    TextView jobTv;
    @Bind(R.id.company)
    TextView companyTv;
    @Bind(R.id.emphasis)
    TextView emphasisTv;
    @Bind(R.id.voicell)
    LinearLayout live_theme_notice;
    @Bind(R.id.main)
    LinearLayout mainLayout;
    @Bind(R.id.price)
    TextView priceTv;
    @Bind(R.id.original)
    TextView originalTv;
    @Bind(R.id.listview)
    ListViewForScrollView listView;
    @Bind(R.id.jiantou)
    ImageView jianIv;

    private VoicePlayView voicePlayView;// 语音播放

    public void setListener(OnPlayVoiceClickListener listener) {
        this.listener = listener;
    }

    private OnPlayVoiceClickListener listener;// 监听器

    public interface OnPlayVoiceClickListener {
        void onStartVoice();

        void onStopVoice();
    }

    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_theme;
    }

    private boolean showVoice;

    /**
     * data is stored with putSerializable, so LiveDetailsInfoData must be Serializable, and these
     * keys must match the ones read in onFirstUserVisible.
     */
    public static LiveDetailThemeFragment newInstance(LiveDetailsInfoData data, boolean showVoice, String liveId) {
        LiveDetailThemeFragment fragment = new LiveDetailThemeFragment();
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

    @Override
    protected void onFirstUserVisible() {
        // Arguments are read here, not at creation, so liveId is set only after the first showing;
        // the refresh listener is attached in the same step, so loadData cannot run before liveId
        // is set.
        Bundle bundle = getArguments();
        showVoice = bundle.getBoolean("showVoice");
        liveId = bundle.getString("liveId");
        data = (LiveDetailsInfoData) bundle.getSerializable("data");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        showView(data, showVoice);

        listView.addHeaderView(new ThematiclListHeadView(mContext));
        // INVISIBLE hides the arrow but keeps its layout space, unlike GONE.
        jianIv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * On a non-null, successful body, the first item of the data list goes straight to showView,
     * and the data field is not replaced. Both indicators are cleared after success, an empty or
     * unsuccessful body, and failure.
     */
    private void loadData() {
        toggleShowLoading(true);
        Call<LiveDetailsInfo> call = HttpService.publicApi.getLiveDetail(liveId, Preferences.getUserAccount());
        call.enqueue(new Callback<LiveDetailsInfo>() {
            @Override
            public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                LiveDetailsInfo response = res.body();
                if (response != null && response.isSuccess()) {
                    LiveDetailsInfoData data = response.getData().get(0);
                    showView(data, showVoice);
                }
                swipeRefreshLayout.setRefreshing(false);
                toggleShowLoading(false);
            }

            @Override
            public void onFailure(Call<LiveDetailsInfo> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                toggleShowLoading(false);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers sessions for which showView never built a player.
        if (voicePlayView != null) {
            voicePlayView.voiceStop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayView != null) {
            voicePlayView.voiceStop();
        }
    }

    protected void showView(LiveDetailsInfoData data, boolean showVoice) {
        // The voice block is shown only if the content is non-empty after removing the [AMR]
        // marker, showVoice is true, and the raw content is not "0"; for example, "[AMR]" alone
        // strips to empty and the block is hidden.
        String content = data.getVoiceContent().replace("[AMR]", "");
        if (!TextUtils.isEmpty(content) && showVoice && !TextUtils.equals(data.getVoiceContent(), "0")) {
            // Each call stops the previous player and builds a new one, whose reference onStop and
            // onDestroy stop.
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
        } else {
            live_theme_notice.setVisibility(View.GONE);
        }
        // Nothing here makes the time visible again, so once status "5" hides it, it stays hidden
        // across refreshes.
        if (data.getLiveStatus().equals("5")) {
            timeTv.setVisibility(View.GONE);
        }
        // Company sessions use the logo, company name and industry with scale, while others use
        // the speaker's photo, name, position and company; jobTv is not written in the company
        // branch.
        if (data.isCompnantLive()) {
            ImageLoader.getInstance().displayImage(data.getLogo(), headIv, ImageUtil.initDisplayImageOptions());
            nameTv.setText(data.getComName());
            companyTv.setText(data.getIndustryName() + "  |  " + data.getScaleNum());
        } else {
            ImageLoader.getInstance().displayImage(data.getConPhoto(), headIv, ImageUtil.initYDisplayImageOptions());
            nameTv.setText(data.getName());
            jobTv.setText(data.getZhiwei());
            companyTv.setText(data.getCompanyName());
        }
        titleTv.setText(data.getBiaoti());
        // Keeps the first 16 characters and swaps dashes for slashes, so "YYYY-MM-DD hh:mm:ss"
        // becomes "YYYY/MM/DD hh:mm"; shorter strings, or strings without a dash, leave timeTv
        // unchanged.
        if (data.getStartTime().length() >= 16) {
            String timestr = data.getStartTime().substring(0, 16);

            if (timestr.contains("-")) {
                timeTv.setText(timestr.replaceAll("-", "/"));
            }
        }
        emphasisTv.setText(data.getDetail());
        numTv.setText(data.getEntryNum() + "人收看");

        priceTv.setText("¥" + data.getPrice());

        // setFlags replaces all paint flags with the strike-through flag alone.
        if (!TextUtils.isEmpty(data.getOriginalPrice())) {
            originalTv.setText("¥" + data.getOriginalPrice());
            originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public void closeVoice() {
        // Guards calls made after unbind has cleared the view fields.
        if (live_theme_notice != null) {
            live_theme_notice.setVisibility(View.GONE);
        }
    }

}
