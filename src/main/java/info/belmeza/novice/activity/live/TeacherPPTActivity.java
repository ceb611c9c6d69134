/*
 * Screen from which a teacher runs one live session, identified by its live id. It loads the
 * session details, then acts on the numeric live status: it shows a countdown with a start button,
 * pushes the live stream, plays a replay, or shows a cancelled panel. Data goes from loadData to
 * init, which fills the fields, builds the controller, the three tab fragments and the slide
 * pager, and joins the session's team chat. Starting runs onClickStart, then confirmStart,
 * initProfile and startLive. Streaming and player callbacks post to a handler that drops messages
 * while paused. Turning a slide sends its index to viewers and to the server.
 */
package info.belmeza.novice.activity.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.belmeza.novice.commonbase.utils.notchtools.NotchTools;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.company.LiveIssueRecruitListActivity;
import info.belmeza.novice.activity.teacher.LiveSumActivity;
import info.belmeza.novice.adapter.LiveRecruitAdapter;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.bean.live.PPT;
import info.belmeza.novice.bean.live.PlayUrl;
import info.belmeza.novice.bean.live.PlayUrlResponse;
import info.belmeza.novice.bean.live.StartLiveResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.teacher.LiveDetailThemeFragment;
import info.belmeza.novice.fragment.teacher.LiveQuestionFragment;
import info.belmeza.novice.fragment.teacher.TeacherLiveDetailDiscussFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.extension.PPTAttachment;
import info.belmeza.novice.live.DanmuMessageListPanel;
import info.belmeza.novice.live.PlayerRoot2;
import info.belmeza.novice.live.teacher.CustomMediaController;
import info.belmeza.novice.live.teacher.LiveGuidePopWindow;
import info.belmeza.novice.live.teacher.LiveMediaPlayer;
import info.belmeza.novice.live.teacher.LiveNavigationBar;
import info.belmeza.novice.live.teacher.LiveViewPagerAdapter;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.netstatus.NetUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.SingleDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description 发起直播
 */
public class TeacherPPTActivity extends BaseCommonActivity implements
        CustomMediaController.ControlListener,PlayerRoot2.PlayerRootLintener ,
        ViewPager.OnPageChangeListener, LiveNavigationBar.OnChooseListener,
        StreamingStateChangedListener,ModuleProxy,LiveGuidePopWindow.GuidePopWindowListener{
    /**
     * Needs only the live id. NEW_TASK lets callers pass a context that is not an activity.
     * SINGLE_TOP reuses an instance already on top of its task instead of stacking another.
     */
    public static void start(Context context, String liveId) {
        Intent intent = new Intent(context, TeacherPPTActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("liveId", liveId);
        context.startActivity(intent);
    }
    /**
     * Writes nothing into outState.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Message codes for the handler below: the live push has succeeded, connect and start the
     * player, start pushing, and show the controller's error view.
     */
    private static final int MESSAGE_START_LIVE_SUCCESS = 1;
    private static final int MESSAGE_CONNECT = 2;
    private static final int MESSAGE_START_SCREAMING = 3;
    private static final int MESSAGE_SHOW_ERROR = 4;
    /**
     * Values of the server's live status, parsed from data.getLiveStatus() in init. After init,
     * state holds the parsed value. Any value other than these four matches none of the state
     * branches in init.
     */
    public static final int STATE_NOT_START = 2;//直播未开始
    public static final int STATE_GOING_ON = 3;//直播中
    public static final int STATE_REPLAY = 5;// 已结束
    public static final int STATE_CANCEL = 7;//  已取消

    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.player)
    LiveMediaPlayer mediaPlayer;
    @Bind(R.id.control_layout)
    RelativeLayout controlLayout;//控制器布局
    @Bind(R.id.player_root)
    PlayerRoot2 playerRoot;
    @Bind(R.id.ppt_viewpager)
    ViewPager pptViewPager;//展示PPT的ViewPager
    @Bind(R.id.fragment_viewpager)
    ViewPager fragmentViewPager;//Fragment的ViewPager
    @Bind(R.id.navigationBar)
    LiveNavigationBar navigationBar;
    @Bind(R.id.bottom_tv)
    TextView bottomTv;
    @Bind(R.id.recruit) // 招聘图标
    ImageView recruitIv;

    @Bind(R.id.back3)
    ImageView back;

    @Bind(R.id.job_list)
    ListView jobListView;
    @Bind(R.id.danmu_layout) // 弹幕
    RelativeLayout danmuLayout;
    @Bind(R.id.cancelLayout) // 直播取消
    RelativeLayout cancelLayout;

    /**
     * Created in init, so it stays null until the live details arrive. onConfigurationChanged and
     * the completion and info listeners check for that.
     */
    private CustomMediaController controller;
    /**
     * pageNum, set in init, is the size of this list. Zero means the session has no slides, and
     * the slide pager then shows only the cover image.
     */
    private ArrayList<PPT> pptList;
    private LiveViewPagerAdapter pptAdapter;
    /**
     * Tab fragments in pager order: 0 theme, 1 questions, 2 discussion. The tab handlers below use
     * these indexes.
     */
    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();
    private LiveDetailThemeFragment themeFragment;
    private LiveQuestionFragment questionFragment;
    private TeacherLiveDetailDiscussFragment discussFragment;
    /**
     * While true, the handler drops every message and buffering updates are ignored.
     */
    private boolean paused;//页面在切换其他页面时为true,否则为false.
    private String liveId;// 直播id
    private String pushUrl;
    private String replyUrl;// 回放地址
    private MediaStreamingManager mediaStreamingManager;
    private String coverUrl;
    private boolean muteMic;//麦克风状态
    private int state;
    /**
     * Set once the push has succeeded. onResume resumes the streaming manager only after that, and
     * onDestroy clears it.
     */
    private boolean isReady;
    /**
     * True while the push is known to be running. startLiveSuccess and the STREAMING callback set
     * it, and onPause clears it. It decides whether a tap toggles the controls and whether the
     * back key asks to end the session.
     */
    private boolean isScreaming;
    private String groupCode;
    private String teacherName;
    private String teacherCompany;
    private String teacherZhiwei;
    private String teacherIcon;
    private String liveSummary;
    private StreamingProfile profile;
    /**
     * Whether the danmu overlay should appear in landscape. onClickDanmu flips it, and init turns
     * it off for replays.
     */
    private boolean showDanmu = true;

    private DanmuMessageListPanel danmuPanel;
    /**
     * Server time in yyyy-MM-dd HH:mm:ss. Empty means the session has not really started, and
     * startLiveSuccess then fills it with the current time.
     */
    private String realStartTime;
    private String expectedStartTime;
    private String teacherCode;
    private String liveShareUrl;
    private int pageNum;
    /**
     * Playback position from the last buffering update. MESSAGE_CONNECT seeks back to it when it
     * is not zero.
     */
    private long lastPosition;
    /**
     * Whether the controller overlay is shown. Taps on the player flip it, and the system-UI
     * listener sets it back to true in landscape.
     */
    private boolean isShowingControlLayout = true;
    private LiveGuidePopWindow guidePopWindow;
    private String liveType;
    /**
     * Details of the session, taken from the first element of the response. It is null until init
     * runs. Sharing, ending the session, showJobIcon and isMyLive read it.
     */
    LiveDetailsInfoData data;
    /**
     * Created while the activity is constructed, so it runs on the main thread's looper, and
     * callbacks hand their UI work to it. Messages that arrive while paused are dropped, not
     * delayed, so a success or error raised while the screen is hidden is not replayed on resume.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (paused) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_START_LIVE_SUCCESS:
                    startLiveSuccess();
                    break;
                case MESSAGE_CONNECT:
                    L.d("mediaPlayer connect ...");
                    // Only a replay sets a path here. The URL comes from getReplay, which posts
                    // this message just after storing it.
                    if (state==STATE_REPLAY){
                        mediaPlayer.setVideoPath(replyUrl);
                    }else if (state==STATE_GOING_ON){
                    }
                    // Resumes from the last position buffering reported, so reconnecting does not
                    // restart the replay from zero.
                    if (lastPosition != 0) {
                        L.d("mediaPlayer.seekTo(lastPosition) --- >"+lastPosition );
                        mediaPlayer.seekTo(lastPosition);
                    }
                    mediaPlayer.start();
                    break;
                case MESSAGE_START_SCREAMING:
                    startLive();
                    break;
                case MESSAGE_SHOW_ERROR:
                    controller.showError();
                    break;
            }
        }
    };

    /**
     * Keeps the navigation bar and the bottom hint in step when the tabs are swiped. The
     * discussion tab (2) always hides the hint. Tabs 0 and 1 show the countdown only while the
     * session has not started.
     */
    private ViewPager.OnPageChangeListener fragmentPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            navigationBar.setIndex(position);
            if (position == 2) {
                bottomTv.setVisibility(View.GONE);
            }
            if (position == 0 || position == 1) {
                if (TeacherPPTActivity.this.state == STATE_NOT_START) {
                    showBottomTv();
                } else {
                    bottomTv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds the resolver chain handed to the push profile: DnspodFree first, then the system's
     * default resolver, then one bound to a fixed address. If that last resolver cannot be
     * created, its array entry stays null.
     */
    private static DnsManager getMyDnsManager() {
        IResolver dnspodFree = new DnspodFree();
        IResolver androidResolver = AndroidDnsServer.defaultResolver();
        IResolver ipResolver = null;
        try {
            ipResolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{dnspodFree, androidResolver, ipResolver});
    }

    /**
     * Shows loading, then asks the streaming manager to start pushing with the profile prepared by
     * initProfile. If that returns true, the session is marked as going on and the live layout is
     * shown at once. If it returns false, nothing else changes here, and a later STREAMING,
     * SHUTDOWN or IOERROR callback decides what is shown. onResume and retry also call this.
     */
    private void startLive() {
        controller.showLoading();
        boolean success = mediaStreamingManager.startStreaming();
        if (success){
            state=STATE_GOING_ON;
            startLiveSuccess();
        }
        L.d("startStreaming success --- >"+success);
    }
    /**
     * After a 500 ms delay, asks the server for the replay, takes only the first play URL,
     * prepares the player and posts MESSAGE_CONNECT, which sets the path and starts playback. A
     * null body, an unsuccessful response or a network failure shows a toast and puts the
     * controller back to the start-replay layout.
     */
    private void getReplay() {
        controller.showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Call<PlayUrlResponse> call = HttpService.api.getReplay(liveId, Preferences.getUserAccount());
                call.enqueue(new retrofit2.Callback<PlayUrlResponse>() {
                    @Override
                    public void onResponse(Call<PlayUrlResponse> call, Response<PlayUrlResponse> res) {
                        PlayUrlResponse response = res.body();
                        if (response==null){
                            ToastUtil.show(getString(R.string.error));
                            controller.showCanStartReplayLayout();
                        }else if (response.isSuccess()){
                            PlayUrl playUrl = response.getData().get(0);
                            replyUrl = playUrl.getPlayUrl();
                            // During a replay, state is STATE_REPLAY, so the player is told the
                            // stream is not live.
                            mediaPlayer.setIsLiveStream(state == STATE_GOING_ON);
                            mediaPlayer.setContext(mContext);
                            mediaPlayer.setLooping(false);
                            mediaPlayer.prepare();
                            handler.sendEmptyMessage(MESSAGE_CONNECT);
                        }else {
                            ToastUtil.show(response.getDesc());
                            controller.showCanStartReplayLayout();
                        }
                    }

                    @Override
                    public void onFailure(Call<PlayUrlResponse> call, Throwable t) {
                        ToastUtil.show(getString(R.string.error));
                        controller.showCanStartReplayLayout();
                    }
                });
            }
        }, 500);

    }

    /**
     * Switches the UI into the live layout. It rebuilds the slide pager with every slide while
     * keeping the current page, fixes the start time used for the elapsed-time display, sets the
     * page counter and silences the theme fragment's audio. Both startLive and the
     * MESSAGE_START_LIVE_SUCCESS handler call it.
     */
    private void startLiveSuccess() {
        isReady = true;
        isScreaming = true;
        bottomTv.setVisibility(View.GONE);
        // The current page is read before initPptViewPager puts in a new adapter, and restored
        // afterwards without animation, so rebuilding does not send the pager back to the first
        // slide.
        int currentPage = pptViewPager.getCurrentItem();
        initPptViewPager(false);
        pptViewPager.setCurrentItem(currentPage, false);
        // If the server already has a real start time, the controller counts from that parsed
        // value, so rejoining a running session keeps the original elapsed time. Otherwise the
        // current time becomes the start.
        if (TextUtils.isEmpty(realStartTime)) {
            realStartTime = DateTimeHelper.parseLongToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            controller.setLivingStartTime(System.currentTimeMillis());
        }else {
            controller.setLivingStartTime(DateTimeHelper.parseDateToLong(realStartTime, "yyyy-MM-dd HH:mm:ss"));
        }
        controller.setIsLivingStream(true);
        // With no slides the counter reads 1/1, matching the single cover image. With 5 slides on
        // the third page it reads 3/5.
        if (pageNum==0) {
            controller.setPage("1/" + 1);
        }else {
            controller.setPage((currentPage + 1) + "/" + pageNum);
        }
        controller.showPlayingLayout();
        controller.show(true);
        themeFragment.closeVoice();
        XiaobaiHelper.toastNotWifi();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        liveId = extras.getString("liveId");
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_live_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return root;
    }

    @Override
    protected boolean isUseImmersiveEffects() {
        return false;
    }

    /**
     * Keeps the screen on for the whole session. With three tabs, an offscreen limit of 3 keeps
     * every tab fragment alive. The streaming manager and the guide window are created before any
     * start path can use them. Player listeners and click handlers are wired before the details
     * request goes out.
     */
    @Override
    protected void initViewsAndEvents() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fragmentViewPager.setOffscreenPageLimit(3);
        mediaStreamingManager=new MediaStreamingManager(this, AVCodecType.SW_AUDIO_CODEC);
        mediaStreamingManager.setStreamingStateListener(this);
        guidePopWindow = new LiveGuidePopWindow(mContext,playerRoot);
        guidePopWindow.setListener(this);
        // When the system bars come back in landscape, the controls are shown again. On devices
        // with a navigation bar, the player gets a right margin equal to the bar's height so the
        // bar does not cover it.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        isShowingControlLayout = true;
                        controller.show(isShowingControlLayout);
                        if (checkDeviceHasNavigationBar(mContext)){
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.setMargins(0,-1,getNavigationBarHeight(),0);
                            playerRoot.setLayoutParams(params);
                        }
                    }
                }
            }
        });

        initMediaPlayer();
        setListener();
        loadData();
    }
    /**
     * Keeps the call in the inherited request field and passes a successful body to init. A null
     * body, an unsuccessful response or a network failure shows the error view, whose retry calls
     * loadData again.
     */
    private void loadData() {
        request = HttpService.publicApi.getLiveDetail(liveId, Preferences.getUserAccount());
        request.enqueue(new retrofit2.Callback<LiveDetailsInfo>() {
            @Override
            public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                LiveDetailsInfo response = res.body();
                if (response == null) {
                    showError();
                    return;
                }
                if (response.isSuccess()) {
                    init(response);
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<LiveDetailsInfo> call, Throwable t) {
                showError();
            }
        });
    }

    /**
     * Reads only the first element of the response data. The order matters: the fields are copied
     * before initYunXin and the danmu panel use groupCode, and the controller is created before
     * the state branches call it. Each state then picks the first view: going on shows the start
     * button over the cover; not started shows the countdown; replay hides danmu, shows every
     * slide and offers a replay; cancelled shows the cancel panel.
     */
    private void init(LiveDetailsInfo response) {
        data = response.getData().get(0);
        // parseInt needs the status to be an integer string.
        state = Integer.parseInt(data.getLiveStatus());
        L.d("直播状态 --- > "+state);
        coverUrl = data.getCoverUrl();
        groupCode = data.getGroupCode();
        liveShareUrl = data.getLiveShareUrl();
        teacherName = data.getName();
        teacherCompany = data.getCompanyName();
        teacherZhiwei = data.getZhiwei();
        liveSummary = data.getDetail();
        teacherIcon = data.getConPhoto();
        teacherCode = data.getConsultantCode();
        realStartTime = data.getRealStartTime();
        expectedStartTime = data.getStartTime();
        pptList = (ArrayList<PPT>) data.getPpt();
        // The cast needs getPpt() to return an ArrayList. pageNum then drives the page counter and
        // how many slides initPptViewPager builds.
        pageNum= pptList.size();
        liveType = data.getLiveType();

        initYunXin();

        // The container ties the danmu panel to the session's team chat, with this activity as its
        // module proxy. The proxy methods near the end of the class answer for it.
        Container container = new Container(this, groupCode, SessionTypeEnum.Team, this);
        danmuPanel = new DanmuMessageListPanel(container, danmuLayout,false,true);

        controller = new CustomMediaController(mContext, controlLayout);
        controller.setViewPager(pptViewPager)
                .setMediaPlayer(mediaPlayer)
                .setTitle(data.getBiaoti())
                .setListener(this);
        controller.show(true);

        themeFragment = LiveDetailThemeFragment.newInstance(data, state==STATE_NOT_START, liveId);
        questionFragment = LiveQuestionFragment.newInstance(liveId);
        discussFragment = TeacherLiveDetailDiscussFragment.newInstance(groupCode, teacherCode);

        fragmentList.add(themeFragment);
        fragmentList.add(questionFragment);
        fragmentList.add(discussFragment);
        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentViewPager.setCurrentItem(0);
        fragmentViewPager.addOnPageChangeListener(fragmentPageChangeListener);

        // A session already going on is offered a start button again, with only the cover slide
        // until pushing succeeds.
        if (state == STATE_GOING_ON) {
            controller.showCanStartLayout();
            initPptViewPager(true);
        }
        if (state == STATE_CANCEL) {
            cancelLayout.setVisibility(View.VISIBLE);
        }

        // The countdown is shown first. The start button then replaces the nothing-to-play layout
        // only when canEntryAdvance allows an early start.
        if (state == STATE_NOT_START) {
            showBottomTv();
            controller.showNothingToPlay();
            initPptViewPager(true);
            if (canEntryAdvance(data.getStartTime())) {
                controller.showCanStartLayout();
            }else {
                controller.showNothingToPlay();
            }
        }

        if (state == STATE_REPLAY) {
            showDanmu = false;
            initPptViewPager(false);
            controller.showCanStartReplayLayout();
        }
        // The recruit icon starts visible only for company sessions. Afterwards, showJobIcon
        // recomputes it on tab and orientation changes.
        if (data.isCompnantLive()){
            recruitIv.setVisibility(View.VISIBLE);
        }else {
            recruitIv.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the push profile for the publish URL returned by the start request and prepares the
     * manager with it. This must run before startStreaming. An unusable URL throws
     * URISyntaxException, which confirmStart catches.
     */
    private void initProfile(String url) throws URISyntaxException {
        profile = new StreamingProfile();
        profile.setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setDnsManager(getMyDnsManager())
                .setAdaptiveBitrateEnable(true)
                .setFpsControllerEnable(true)
                .setAudioQuality(21)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setPublishUrl(url)
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3, 20 * 1000));

        mediaStreamingManager.prepare(profile);
    }
    /**
     * Compares the planned start time (yyyy-MM-dd HH:mm:ss) with the clock. At or after that time,
     * the hint asks the teacher to start. Before it, the hint shows the remaining time formatted
     * by XiaobaiHelper.formatDuring. Each call computes the text once from the current time.
     */
    private void showBottomTv() {
        String hint;
        if (DateTimeHelper.parseDateToLong(expectedStartTime,"yyyy-MM-dd HH:mm:ss")<=System.currentTimeMillis()) {
            hint = "直播时间已到，请开启直播";
        }else {
            hint = "距离开始还有：" + XiaobaiHelper.formatDuring(DateTimeHelper.parseDateToLong(expectedStartTime,"yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis());
        }
        bottomTv.setText(hint);
        bottomTv.setVisibility(View.VISIBLE);
    }
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In landscape, the recruit icon is swapped for the inline job list, which is loaded again
        // each time it opens. In portrait, a separate list screen for this live id opens instead.
        recruitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
                    if (jobListView.getVisibility() == View.GONE) {
                        jobListView.setVisibility(View.VISIBLE);
                        recruitIv.setVisibility(View.GONE);
                        getJobList();
                    }
                }else {
                    LiveIssueRecruitListActivity.start(mContext,liveId,Preferences.getUserAccount());
                }
            }
        });
        playerRoot.setListener(this);
        navigationBar.setListener(this);
    }

    /**
     * Registers every player callback before any playback can start, so no early error or info
     * event is missed.
     */
    private void initMediaPlayer() {
        // Each error code is logged, and returning true reports the error as handled.
        mediaPlayer.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                L.d("mediaPlayer onError errorCode --- >"+errorCode );
                boolean isNeedReconnect = false;
                switch (errorCode) {
                    case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                        L.d("ERROR_CODE_OPEN_FAILED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                        L.d("ERROR_CODE_IO_ERROR" );
                        break;
                    case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                        L.d("ERROR_CODE_SEEK_FAILED" );
                        break;
                    case PLOnErrorListener.ERROR_CODE_PLAYER_VERSION_NOT_MATCH:
                        L.d("ERROR_CODE_PLAYER_VERSION_NOT_MATCH" );
                        break;
                    case PLOnErrorListener.ERROR_CODE_HW_DECODE_FAILURE:
                        L.d("ERROR_CODE_HW_DECODE_FAILURE" );
                        break;
                    case PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED:
                        L.d("ERROR_CODE_PLAYER_DESTROYED" );
                        break;
                }
                if (isNeedReconnect) {
                    handler.sendEmptyMessage(MESSAGE_CONNECT);
                }
                return true;
            }
        });

        // At the end of playback, the controller shows its finished state. The controller is null
        // until init has run.
        mediaPlayer.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                if (controller!=null) {
                    controller.finishPlaying();
                }
            }
        });

        // Treats the start of audio rendering as the moment loading is done. The controller
        // switches to the playing layout with the counter set to page 1, and playback starts if it
        // is not already running.
        mediaPlayer.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (what==PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START){
                    L.d("加载完毕...");
                    if (controller!=null){
                        controller.showPlayingLayout();
                        if (pageNum==0){
                            controller.setPage("1/1");
                        }else {
                            controller.setPage("1/" + pageNum);
                        }
                    }
                    if (!mediaPlayer.isPlaying()){
                        mediaPlayer.start();
                    }
                }
            }
        });

        // Unless the screen is paused, each buffering update records the position for a later seek
        // and restarts playback if it has stopped, so a stall recovers without user action.
        mediaPlayer.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int precent) {
                if (!paused) {
                    lastPosition = mediaPlayer.getCurrentPosition();
                    if (!mediaPlayer.isPlaying()){
                        controller.showPlayingLayout();
                        mediaPlayer.start();
                    }
                }
            }
        });
    }


    /**
     * Rebuilds the slide pager from scratch. With justOnePic, or when there are no slides, the
     * adapter holds one view showing the cover. Otherwise it holds one image per slide, in list
     * order. The activity is removed as a listener before being added again, so repeated rebuilds
     * never register it twice, which would report each slide change twice.
     */
    private void initPptViewPager(boolean justOnePic) {
        L.d("pageNum ---- >"+pageNum );
        pptAdapter = new LiveViewPagerAdapter();
        List<View> viewList=new ArrayList<>();
        if (justOnePic||pageNum==0){
            // The views are created with the application context, so they hold no reference to
            // this activity.
            ImageView networkImageView = new ImageView(MyApplication.getApp());
            networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(coverUrl,networkImageView,ImageUtil.initDisplayImageOptions());
            viewList.add(networkImageView);
        } else {
            for (int i=0;i<pageNum;i++){
                PPT ppt = pptList.get(i);
                ImageView networkImageView = new ImageView(MyApplication.getApp());
                networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(ppt.getPicUrl(),networkImageView,ImageUtil.initDisplayImageOptions());
                viewList.add(networkImageView);
            }
        }
        L.d("viewList.size() ---- >"+viewList.size() );
        pptAdapter.setViewList(viewList);
        pptViewPager.setAdapter(pptAdapter);
        pptViewPager.removeOnPageChangeListener(this);
        pptViewPager.addOnPageChangeListener(this);

    }


    /**
     * Sets paused first, so handler messages and buffering updates are ignored, then pauses the
     * player and the push. Any exception from pausing the streaming manager is swallowed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (mediaStreamingManager!=null){
            try {
                mediaStreamingManager.pause();
            } catch (Exception e) {
            }
        }
        // Cleared so that, after the next resume, a STREAMING callback posts
        // MESSAGE_START_LIVE_SUCCESS again.
        isScreaming=false;
    }

    /**
     * Releases the controller, unregisters the IM observer, destroys the streaming manager and
     * releases the guide window. The player is stopped only if it is still playing.
     */
    @Override
    protected void onDestroy() {
        isReady=false;
        if (controller != null) {
            controller.release();
        }
        registerObservers(false);
        if (mediaStreamingManager!=null){
            mediaStreamingManager.destroy();
        }
        if (guidePopWindow!=null){
            guidePopWindow.release();
        }
        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            mediaPlayer.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Clears paused before restarting anything, so the handler accepts messages again. A replay
     * resumes the player. A live session calls startLive, which starts pushing again.
     */
    @Override
    protected void onResume() {
        paused = false;
        if (isReady && mediaStreamingManager != null) {
            mediaStreamingManager.resume();
        }
        if (state== STATE_REPLAY){
            mediaPlayer.start();
        }else if (state==STATE_GOING_ON){
            startLive();
        }
        super.onResume();
    }

    /**
     * This runs only when the activity handles orientation changes itself. Before init has run
     * there is no controller or data yet, and nothing is laid out again. In landscape the
     * player fills the window, leaving room on the right for a navigation bar if there is one. In
     * portrait it is 205dp high, and the inline job list is swapped back for the recruit icon.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (checkDeviceHasNavigationBar(mContext)){
                params.setMargins(0, 0, getNavigationBarHeight(), 0);
            }
            playerRoot.setLayoutParams(params);
            playerRoot.setVertical(false);
            controller.setMode(CustomMediaController.MODE_HOR);
            fullScreen(true);
            if (showDanmu) {
                danmuLayout.setVisibility(View.VISIBLE);
            }
            // 执行一次侧边导航隐藏
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForPortrait(this);
            NotchTools.getFullScreenTools().showNavigation(false);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(this, 205));
            playerRoot.setLayoutParams(params);
            playerRoot.setVertical(true);
            controller.setMode(CustomMediaController.MODE_VER);
            fullScreen(false);
            danmuLayout.setVisibility(View.GONE);
            if (jobListView.getVisibility()==View.VISIBLE){
                jobListView.setVisibility(View.GONE);
                recruitIv.setVisibility(View.VISIBLE);
            }
        }
        // Runs for both orientations. For a company session, the recruit icon shows in landscape
        // whatever the current tab.
        controller.refreshLayout();
        showJobIcon();
    }
    /**
     * Starts from the framework boolean config_showNavigationBar, then lets the system property
     * qemu.hw.mainkeys override it: 1 means hardware keys and no bar, 0 forces a bar. The property
     * is read through reflection. If that fails, the resource value stands, and without the
     * resource the answer is false.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }
    /**
     * Pixel height from the framework dimen navigation_bar_height, or 0 if the resource is absent.
     */
    private int getNavigationBarHeight() {
        int result = 0;
        Resources res = mContext.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result =  res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sets or clears FLAG_FULLSCREEN through the window attributes, and with it
     * FLAG_LAYOUT_NO_LIMITS, so in landscape the content can extend under the system bars.
     */
    private void fullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * During a live session, back goes through the end-session confirmation instead of closing the
     * screen.
     */
    @Override
    public void onClickBack() {
        if (state==STATE_GOING_ON){
            onClickEnd();
        }else {
            finish();
        }
    }

    /**
     * Only leaves landscape. In portrait it does nothing.
     */
    @Override
    public void onClickBack2() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Builds the share card. The cover image overwrites the teacher icon set just before it. The
     * text names the company or the guest, then either the planned time cut to minutes or, for
     * replays, the viewer count. Every URL field points at liveShareUrl.
     */
    @Override
    public void onClickShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl(teacherIcon);
        oks.setTitle(data.getBiaoti());
        oks.setImageUrl(data.getCoverUrl());
        String text="";
        if (data.isCompnantLive()){
            text=text+"企业："+data.getComName()+"\n";
        }else {
            text=text+"顾问嘉宾："+teacherName+"\n";
        }
        if (state!=STATE_REPLAY) {
            String time = DateTimeHelper.getDateToString(DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
            text=text+"直播时间："+time;
        }else {
            text=text+"观看人数："+data.getEntryNum()+"人";
        }
        oks.setText(text);
        oks.setUrl(liveShareUrl);
        oks.setSite(liveShareUrl);
        oks.setSiteUrl(liveShareUrl);
        oks.setTitleUrl(liveShareUrl);
        oks.show(this);
    }

    /**
     * The share icon is hidden only while the session is live.
     */
    @Override
    public boolean showShareIcon() {
        return state!=STATE_GOING_ON;
    }

    @Override
    public void onStartReplay() {
        getReplay();
    }

    @Override
    public void onClickZoom() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Creates the guide window again if it is missing, then shows it.
     */
    @Override
    public void onClickTutorial() {
        if (guidePopWindow==null) {
            guidePopWindow = new LiveGuidePopWindow(mContext, playerRoot);
            guidePopWindow.setListener(this);
        }
        guidePopWindow.show();
    }

    /**
     * Flips the overlay flag and announces the new state with a toast. onConfigurationChanged
     * reads the same flag when it switches to landscape.
     */
    @Override
    public void onClickDanmu() {
        showDanmu = !showDanmu;
        if (showDanmu) {
            ToastUtil.show("弹幕已开启");
            danmuLayout.setVisibility(View.VISIBLE);
        }else {
            ToastUtil.show("弹幕已关闭");
            danmuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a network connection. Before the start, retry repeats the start dialog flow. During a
     * live session, it posts MESSAGE_START_SCREAMING, which calls startLive again. A replay does
     * nothing here.
     */
    @Override
    public void onClickRetry() {
        if (!NetUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show("当前网络不可用，请检查网络状态");
            return;
        }
        if (state== STATE_NOT_START){
            onClickStart();
        }else if (state==STATE_REPLAY){
            // nothing
        }else if (state==STATE_GOING_ON){
            handler.sendEmptyMessage(MESSAGE_START_SCREAMING);
        }
    }

    /**
     * Both paths end in the same reminder dialog, whose button calls confirmStart. If the planned
     * time is now or still ahead, a confirmation comes first, and declining it does nothing.
     * Example: planned for 20:00, a click at 19:55 asks for confirmation and then shows the
     * reminder; a click at 20:05 shows only the reminder.
     */
    @Override
    public void onClickStart() {
        if (DateTimeHelper.parseDateToLong(expectedStartTime,"yyyy-MM-dd HH:mm:ss")>=System.currentTimeMillis()) {
            showAlertDialog("现在还没到开始时间，确定开始直播吗？","确定开始","暂不",new AlertDialog.OnChooseClickListener() {
                @Override
                public void onPositiveClick() {
                    SingleDialog dialog=new SingleDialog();
                    dialog.setTitleText("温馨提示");
                    dialog.setCancelable(true);
                    dialog.setListener(new SingleDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            confirmStart();
                        }
                    });
                    dialog.setString("知道了","提示：直播过程中若出现中断情况，请及时重连");
                    dialog.setShowTitle();
                    FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    dialog.show(ft,"");
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }else {
            SingleDialog dialog=new SingleDialog();
            dialog.setCancelable(true);
            dialog.setListener(new SingleDialog.OnChooseClickListener() {
                @Override
                public void onPositiveClick() {
                    confirmStart();
                }
            });
            dialog.setString("知道了","提示：直播过程中若出现中断情况，请及时重连");
            dialog.setShowTitle();
            FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            dialog.show(ft,"");
        }
    }

    /**
     * After a 1 second delay, asks the server to start the session and takes the publish URL from
     * the first data element. initProfile must receive that URL before startLive, because
     * startStreaming uses the prepared profile. A null body, an unsuccessful response or a failure
     * shows the error layout, from which retry starts over.
     */
    private void confirmStart() {
        controller.showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Call<StartLiveResponse> call = HttpService.api.startLive(liveId, Preferences.getUserAccount());
                call.enqueue(new retrofit2.Callback<StartLiveResponse>() {
                    @Override
                    public void onResponse(Call<StartLiveResponse> call, Response<StartLiveResponse> res) {
                        StartLiveResponse response = res.body();
                        if (response==null){
                            ToastUtil.show(getString(R.string.error));
                            controller.showError();
                        }else if (response.isSuccess()){
                            try {
                                initProfile(response.getData().get(0).getPublicUrl());
                                startLive();
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                        }else {
                            ToastUtil.show(response.getDesc());
                            controller.showError();
                        }
                    }

                    @Override
                    public void onFailure(Call<StartLiveResponse> call, Throwable t) {
                        ToastUtil.show(getString(R.string.error));
                        controller.showError();
                    }
                });
            }
        }, 1000);
    }
    /**
     * Asks for confirmation first. Only a successful finish response opens the summary screen and
     * closes this one. Any other outcome keeps the screen open with a toast, so the teacher can
     * try again. The streaming manager is destroyed in onDestroy after finish.
     */
    @Override
    public void onClickEnd() {
        showAlertDialog("确定要结束直播吗？", "确定", "暂不", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                showLoading();
                Call<BaseResponse> call = HttpService.api.finishLive(liveId);
                call.enqueue(new retrofit2.Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                        dismissLoading();
                        BaseResponse response = res.body();
                        if (response==null){
                            ToastUtil.show(getString(R.string.error));
                        }else if (response.isSuccess()){
                            ToastUtil.show("结束直播成功");
                            LiveSumActivity.start(mContext,liveId,data.getLiveStyle());
                            finish();
                        }else {
                            ToastUtil.show(response.getDesc());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        dismissLoading();
                        ToastUtil.show(getString(R.string.error));
                    }
                });
            }
            @Override
            public void onNegativeClick() {

            }
        });

    }

    /**
     * Flips the flag and passes the new value, so each click toggles the microphone. The flag
     * starts false, meaning unmuted.
     */
    @Override
    public void onClickMic() {
        muteMic = !muteMic;
        mediaStreamingManager.mute(muteMic);
    }

    /**
     * Each tab click mirrors the swipe listener. It selects the tab, sets the bottom hint (shown
     * only on the first tab before the start) and recomputes the recruit icon. The question tab
     * also clears its red dot.
     */
    @Override
    public void onClickAbout() {
        fragmentViewPager.setCurrentItem(0);
        if (state== STATE_NOT_START){
            showBottomTv();
        }else {
            bottomTv.setVisibility(View.GONE);
        }
        showJobIcon();
    }

    @Override
    public void onClickQuestion() {
        fragmentViewPager.setCurrentItem(1);
        bottomTv.setVisibility(View.GONE);
        navigationBar.showDot(false);
        showJobIcon();
    }

    @Override
    public void onClickDiscuss() {
        fragmentViewPager.setCurrentItem(2);
        bottomTv.setVisibility(View.GONE);
        showJobIcon();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs on each slide change. The counter is one-based, while the index sent is zero-based.
     * Moving to the fourth of 10 slides shows 4/10 and sends 3, both as a custom team message to
     * viewers and to updatePage. The server's reply is ignored.
     */
    @Override
    public void onPageSelected(int position) {
        controller.setPage(String.valueOf(position+1)+"/"+pageNum);
        IMMessage message= MessageBuilder.createCustomMessage(groupCode, SessionTypeEnum.Team,new PPTAttachment(String.valueOf(position)));
        NIMClient.getService(MsgService.class).sendMessage(message, false);

        Call<BaseResponse> call=HttpService.api.updatePage(liveId,String.valueOf(position));
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Taps toggle the controls only while pushing or playing. In landscape on a device with a
     * navigation bar, hiding the controls also hides the bar and drops the right margin added for
     * it, so the player covers the whole window.
     */
    @Override
    public void onPressPlayerRoot() {
        if (isScreaming||mediaPlayer.isPlaying()) {
            isShowingControlLayout = !isShowingControlLayout;
            controller.show(isShowingControlLayout);
            if (checkDeviceHasNavigationBar(mContext)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (!isShowingControlLayout){
                        NotchTools.getFullScreenTools().showNavigation(false);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        playerRoot.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * Closes the inline job list and brings back the recruit icon. Does nothing if the list is
     * already hidden.
     */
    @Override
    public void onDismissJobListView() {
        if (jobListView.getVisibility()==View.VISIBLE){
            jobListView.setVisibility(View.GONE);
            recruitIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the base error view, whose retry calls loadData.
     */
    private void showError() {
        toggleShowError(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * True when the planned start has passed or is less than ten minutes away. Example: for a
     * start at 20:00, 19:51 leaves 9 minutes and gives true, while 19:50 leaves exactly 10 minutes
     * and gives false.
     */
    private boolean canEntryAdvance(String startTime) {
        L.d("开始时间 --- >"+startTime );
        long tenMins = 10 * 60 * 1000;
        long now = System.currentTimeMillis();
        long start = DateTimeHelper.parseDateToLong(startTime, "yyyy-MM-dd HH:mm:ss");
        return (now >= start) || (start - now) < tenMins;
    }

    /**
     * Only STREAMING, SHUTDOWN and IOERROR change anything; the other states are only logged.
     * STREAMING posts the success message only while isScreaming is false, so it is skipped after
     * startLive has already succeeded. Errors are not posted while paused, since the handler would
     * drop them anyway.
     */
    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        switch (streamingState) {
            case PREPARING:
                L.d("onStateChanged PREPARING");
                break;
            case READY:
                L.d("onStateChanged READY");
                break;
            case CONNECTING:
                L.d("onStateChanged CONNECTING");
                break;
            case STREAMING:
                L.d("onStateChanged STREAMING");
                if (!isScreaming) {
                    isScreaming = true;
                    handler.sendEmptyMessage(MESSAGE_START_LIVE_SUCCESS);
                }
                break;
            case SHUTDOWN:
                L.d("onStateChanged SHUTDOWN");
                if (!paused) {
                    handler.sendEmptyMessage(MESSAGE_SHOW_ERROR);
                }
                break;
            case IOERROR:
                L.d("onStateChanged IOERROR");
                if (!paused) {
                    handler.sendEmptyMessage(MESSAGE_SHOW_ERROR);
                }
                break;
            case UNKNOWN:
                L.d("onStateChanged UNKNOWN");
                break;
            case SENDING_BUFFER_EMPTY:
                L.d("onStateChanged SENDING_BUFFER_EMPTY");
                break;
            case SENDING_BUFFER_FULL:
                L.d("onStateChanged SENDING_BUFFER_FULL");
                break;
            case AUDIO_RECORDING_FAIL:
                L.d("onStateChanged AUDIO_RECORDING_FAIL");
                break;
            case OPEN_CAMERA_FAIL:
                L.d("onStateChanged OPEN_CAMERA_FAIL");
                break;
            case DISCONNECTED:
                L.d("onStateChanged DISCONNECTED");
                break;
            case INVALID_STREAMING_URL:
                L.d("onStateChanged INVALID_STREAMING_URL");
                break;
            case UNAUTHORIZED_STREAMING_URL:
                L.d("onStateChanged UNAUTHORIZED_STREAMING_URL");
                break;
            case CAMERA_SWITCHED:
                L.d("onStateChanged CAMERA_SWITCHED");
                break;
            case TORCH_INFO:
                L.d("onStateChanged TORCH_INFO");
                break;

        }

    }

    /**
     * Back on key down is handled in this order: close the guide if it is showing; otherwise leave
     * landscape; otherwise, in portrait during a live push, ask to end the session. Anything else,
     * including the key-up event, gets the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()&&event.getAction() == KeyEvent.ACTION_DOWN) {
             if (guidePopWindow.isShowing()){
                 guidePopWindow.dismiss();
             }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT&&isScreaming&&state==STATE_GOING_ON){
                 onClickEnd();
             }else {
                 return super.dispatchKeyEvent(event);
             }
             return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Gives other classes the current status value.
     */
    public int getLiveState(){
        L.d("this.state --- >"+state);
        return state;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * A new question lights the dot only when the question tab is not the one on screen.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // 77: 显示提问红点, 78: 隐藏提问红点
        if (eventCenter.getEventCode()==EventCenter.LIVE_NEW_QUESTION&&fragmentViewPager.getCurrentItem()!=1){
            navigationBar.showDot(true);
        }
        if (eventCenter.getEventCode()==EventCenter.LIVE_NEW_QUESTION2){
            navigationBar.showDot(false);
        }
    }

    /**
     * Module-proxy answers for the danmu container: it reports that no message was sent, and long
     * clicks are turned off.
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        return false;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * Only a logged-in user joins the team, makes it the current chat session and subscribes to
     * incoming messages. Team notifications are muted either way.
     */
    private void initYunXin() {
        if (MyApplication.getApp().isLogin()){
            joinTeam();
            NIMClient.getService(MsgService.class).setChattingAccount(groupCode, SessionTypeEnum.Team);
            registerObservers(true);
        }
        NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);
    }
    /**
     * The same observer instance is used to register and unregister. onDestroy calls this with
     * false.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Sends each non-empty batch of incoming messages to the discussion tab and to the danmu
     * overlay.
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages != null&&!messages.isEmpty()&&messages.size()>0) {
                        discussFragment.onIncomingMessage(messages);
                        danmuPanel.onIncomingMessage(messages);
                    }
                }
            };
    /**
     * Forwards msg to the danmu overlay.
     */
    public void onMsgSend(IMMessage msg){
        danmuPanel.onMsgSend(msg);
    }
    /**
     * Applies to join with an empty note. Every outcome is only logged, so the screen carries on
     * even if joining fails.
     */
    private void joinTeam() {
        NIMClient.getService(TeamService.class).applyJoinTeam(groupCode, "").setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                L.d("joinTeam onSuccess");
            }

            @Override
            public void onFailed(int code) {
                L.d("joinTeam onFailed --- >" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                L.d("joinTeam onException");
            }
        });
    }

    /**
     * Loads the positions for this session and keeps only entries with a non-empty live code, then
     * binds them to the inline list. A tap opens a position only when the viewer does not own this
     * session. A null body shows a toast. A failure shows the error view with a retry.
     */
    private void getJobList() {
        request = HttpService.publicApi.getPosList(Preferences.getUserAccount(),liveId);
        request.enqueue(new retrofit2.Callback<JobListInfo>() {
            @Override
            public void onResponse(Call<JobListInfo> call, Response<JobListInfo> res) {
                toggleShowLoading(false);
                JobListInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    return;
                }
                // An unsuccessful response or an empty list leaves the list's previous adapter in
                // place.
                if (response != null && response.isSuccess() && response.getData().size() > 0) {
                    List<JobListInfoData> list=new ArrayList<>();
                    for (int i=0;i<response.getData().size();i++){
                        if (!TextUtils.isEmpty(response.getData().get(i).getLiveCode())){
                            list.add(response.getData().get(i));
                        }
                    }
                    final LiveRecruitAdapter adapter=new LiveRecruitAdapter(list,mContext,liveId,new int[]{R.layout.activity_live_recruit_item2});
                    jobListView.setAdapter(adapter);
                    jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (!isMyLive()){
                                RecruitInfoActivity.start(mContext,adapter.getItem(position).getPosCode(),liveId);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<JobListInfo> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getJobList();
                    }
                });
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }
    /**
     * True when the user is logged in and the account equals the session's consultant code or
     * company code.
     */
    private boolean isMyLive(){
        return MyApplication.getApp().isLogin()&&data!=null&&(data.getConsultantCode().equals(Preferences.getUserAccount())||data.getComCode().equals(Preferences.getUserAccount()));
    }
    @Override
    public void onGuideStart() {

    }

    @Override
    public void onGuideEnd() {

    }
    /**
     * The recruit icon is hidden for sessions not run by a company. For company sessions, it
     * always shows in landscape, and in portrait only on the first tab.
     */
    private void showJobIcon() {
        boolean isCompanyLive=data.isCompnantLive();
        boolean isHorizantal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int page=fragmentViewPager.getCurrentItem();
        if (!isCompanyLive){
            recruitIv.setVisibility(View.GONE);
        }else if (isHorizantal){
            recruitIv.setVisibility(View.VISIBLE);
        }else if (page==0){
            recruitIv.setVisibility(View.VISIBLE);
        }else {
            recruitIv.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the navigation and status bars through system UI flags, on devices that report a
     * navigation bar.
     */
    private void hideNavigationBar() {
        if (XiaobaiHelper.checkDeviceHasNavigationBar(this)) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide nav bar
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

}
