/*
 * Screen from which a teacher runs one live session: it fetches the session's details and, by the
 * status code in state, offers a start button, a cancel notice or a replay. Starting asks the
 * server for a publish URL, prepares the streaming manager with a profile and begins pushing. The
 * streaming callback posts to a main-thread handler, which switches the slide pager from the cover
 * to every slide and starts the clock. Turning a slide sends its index to the group chat and the
 * server. Incoming group messages feed the discussion tab and the danmu overlay. Rotation resizes
 * the player area and toggles fullscreen.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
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

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.bean.live.PPT;
import info.belmeza.novice.bean.live.PlayUrl;
import info.belmeza.novice.bean.live.PlayUrlResponse;
import info.belmeza.novice.bean.live.PublicUrl;
import info.belmeza.novice.bean.live.StartLiveResponse;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.teacher.LiveDetailDiscussFragment;
import info.belmeza.novice.fragment.teacher.LiveDetailThemeFragment;
import info.belmeza.novice.fragment.teacher.LiveQuestionFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.extension.PPTAttachment;
import info.belmeza.novice.live.teacher.CustomMediaController;
import info.belmeza.novice.live.teacher.DanmuMessageListPanel;
import info.belmeza.novice.live.teacher.LiveGuidePopWindow;
import info.belmeza.novice.live.teacher.LiveMediaPlayer;
import info.belmeza.novice.live.teacher.LiveNavigationBar;
import info.belmeza.novice.live.teacher.LiveViewPagerAdapter;
import info.belmeza.novice.live.teacher.PlayerRoot;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 直播 主页
 */
public class TeacherLiveDetailActivity extends BaseCommonActivity
        implements CustomMediaController.ControlListener, PlayerRoot.PlayerRootLintener,
        ViewPager.OnPageChangeListener, LiveNavigationBar.OnChooseListener,
        StreamingStateChangedListener, ModuleProxy,
        LiveGuidePopWindow.GuidePopWindowListener{
    /**
     * These fields are assigned by TeacherLiveDetailActivity$$ViewBinder, which looks each one up
     * by the resource id in its annotation, and are set back to null by its unbind.
     */
    @Bind(R.id.root)
    RelativeLayout root;

    @Bind(R.id.player)
    LiveMediaPlayer mediaPlayer;
    @Bind(R.id.control_layout)
    RelativeLayout controlLayout;
    @Bind(R.id.player_root)
    PlayerRoot playerRoot;
    @Bind(R.id.ppt_viewpager)
    ViewPager pptViewPager;
    @Bind(R.id.fragment_viewpager)
    ViewPager fragmentViewPager;
    @Bind(R.id.navigationBar)
    LiveNavigationBar navigationBar;
    @Bind(R.id.bottom_tv)
    TextView bottomTv;
    @Bind(R.id.danmu_layout)
    RelativeLayout danmuLayout;
    @Bind(R.id.cancelLayout)
    RelativeLayout cancelLayout;

    /**
     * Created in initViewsAndEvents and given a profile by initProfile once the server returns a
     * publish URL. onPause pauses it, onResume resumes it only after isReady is set, and onDestroy
     * destroys it.
     */
    private MediaStreamingManager mediaStreamingManager;

    /**
     * Handler message codes. START_LIVE_SUCCESS is posted from onStateChanged on STREAMING,
     * CONNECT from getReplay, START_SCREAMING from onClickRetry, and SHOW_ERROR from
     * onStateChanged on SHUTDOWN or IOERROR.
     */
    private static final int MESSAGE_START_LIVE_SUCCESS = 1;
    private static final int MESSAGE_CONNECT = 2;
    private static final int MESSAGE_START_SCREAMING = 3;
    private static final int MESSAGE_SHOW_ERROR = 4;
    private CustomMediaController controller;
    private String liveId;
    /**
     * Set only by startLiveSuccess and cleared in onDestroy. onResume resumes the streaming
     * manager only while it is true, so a session that never went live is not resumed.
     */
    private boolean isReady;
    private String coverUrl;
    /**
     * Playback position recorded on each buffering update while not paused. When it is nonzero,
     * MESSAGE_CONNECT seeks there before starting, so a reconnect continues from about where
     * playback was.
     */
    private long lastPosition;
    private LiveDetailThemeFragment themeFragment;
    private LiveQuestionFragment questionFragment;
    private LiveDetailDiscussFragment discussFragment;

    /**
     * The order fixes the tab indices: 0 is the theme, 1 the questions and 2 the discussion.
     * onClickAbout, onClickQuestion, onClickDiscuss and the navigation bar index all rely on this.
     */
    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<BaseLazyFragment>();
    private String replyUrl;
    /**
     * Live status parsed in init and compared against the STATE_* constants. startLive moves it to
     * STATE_GOING_ON when streaming starts. It stays 0, matching no constant, until the details
     * have loaded.
     */
    private int state;
    private String groupCode;
    private StreamingProfile profile;
    private String pushUrl;
    private String liveShareUrl;
    private String teacherName;
    private String teacherCompany;
    private String teacherZhiwei;
    private String liveSummary;
    private String teacherIcon;
    private ArrayList<PPT> pptList;
    /**
     * Number of slides in pptList. When it is zero, the slide pager holds only the cover and the
     * page label reads "1/1".
     */
    private int pageNum;
    private String realStartTime;
    private String expectedStartTime;
    /**
     * True from onPause until onResume. While it is set, the handler drops every message instead
     * of queuing it, and stream shutdowns or I/O errors raise no error view.
     */
    private boolean paused;
    private boolean muteMic;   //是否静音
    private String teacherCode;
    /**
     * True while pushing. onStateChanged sets it before posting START_LIVE_SUCCESS, so each start
     * posts success once. onPause clears it, so the STREAMING state after resuming posts success
     * again.
     */
    private boolean isScreaming;
    private LiveViewPagerAdapter pptAdapter;
    private LiveGuidePopWindow guidePopWindow;
    private DanmuMessageListPanel danmuPanel;
    /**
     * Toggled by onClickDanmu and forced false for replays. onConfigurationChanged reads it to
     * decide whether landscape shows the danmu overlay.
     */
    private boolean showDanmu = true;
    /**
     * Compared against state, which is parsed from the server's live status in init. Any other
     * value, such as 0 before loading, takes none of the status branches.
     */
    public static final int STATE_NOT_START = 2;
    public static final int STATE_GOING_ON = 3;
    public static final int STATE_REPLAY = 5;
    public static final int STATE_CANCEL = 7;
    /**
     * Toggled by taps on the player in onPressPlayerRoot. Reset to true when the system bars
     * reappear in landscape.
     */
    private boolean isShowingControlLayout = true;
    private String liveType;

    /**
     * SINGLE_TOP hands the intent to the existing instance when this activity is already on top of
     * the stack, rather than stacking a second copy. The "liveId" extra is read back by
     * getBundleExtras.
     */
    public static void start(Context context, String liveId) {
        Intent intent = new Intent(context, TeacherLiveDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("liveId", liveId);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match the extra written by start. Every server call below takes this id.
        liveId = extras.getString("liveId");
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        // Its own layout: TeacherPPTActivity's has the PlayerRoot2 that screen binds.
        return R.layout.teacher_live_detail_old;
    }

    @Override
    protected View getLoadingTargetView() {
        return root;
    }


    /**
     * The streaming manager and guide popup are created before any data loads because onDestroy
     * and dispatchKeyEvent use them without null checks. The player and listeners are wired before
     * loadData, since its response arrives asynchronously.
     */
    @Override
    protected void initViewsAndEvents() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        // A limit of 3 pages on each side keeps all three tab fragments alive while the user
        // switches tabs.
        fragmentViewPager.setOffscreenPageLimit(3);
        mediaStreamingManager = new MediaStreamingManager(this, AVCodecType.SW_AUDIO_CODEC); // soft codec
        mediaStreamingManager.setStreamingStateListener(this);
        guidePopWindow = new LiveGuidePopWindow(mContext, playerRoot);
        guidePopWindow.setListener(this);
        // Fires when the system bars come back, for example after hideNavigationBar hid them and
        // the user touched the screen. In landscape it shows the controls again and, on devices
        // with a navigation bar, gives the player a right margin of the bar's height so the bar
        // does not cover it.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE &&
                        TeacherLiveDetailActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isShowingControlLayout = true;
                    controller.show(isShowingControlLayout);
                    if (checkDeviceHasNavigationBar(mContext)) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, -1, getNavigationBarHeight(), 0);
                        playerRoot.setLayoutParams(params);
                    }
                }
            }
        });
        initMediaPlayer();
        setListener();
        loadData();
    }

    private void loadData() {
        // A null body, an unsuccessful result and a network failure all go to showError. Its retry
        // click calls loadData again, so the request can repeat any number of times.
        request = HttpService.publicApi.getLiveDetail(liveId, Preferences.getUserAccount());
        request.enqueue(new retrofit2.Callback<LiveDetailsInfo>() {
            @Override
            public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                LiveDetailsInfo response = res.body();

                if (response == null || !response.isSuccess()) {
                    showError();
                } else {
                    init(response);
                }
            }

            @Override
            public void onFailure(Call<LiveDetailsInfo> call, Throwable t) {
                showError();
            }
        });
    }

    /**
     * 初始化
     */
    private void init(LiveDetailsInfo response) {
        // Only the first entry of the data list is used. The list must be non-empty and the slide
        // list non-null, otherwise this throws. The live status must be an integer string, or
        // parseInt throws NumberFormatException.
        LiveDetailsInfoData data = response.getData().get(0);
        state = Integer.parseInt(data.getLiveStatus());
        L.d("直播状态 --- > " + state);
        coverUrl = data.getCoverUrl();
        groupCode = data.getGroupCode();// 云信群id
        liveShareUrl = data.getLiveShareUrl();// 分享链接
        teacherName = data.getName();// 老师姓名
        teacherCompany = data.getCompanyName();// 老师公司
        teacherZhiwei = data.getZhiwei();// 老师职位
        liveSummary = data.getDetail();// 直播介绍
        teacherIcon = data.getConPhoto();  // 老师头像
        teacherCode = data.getConsultantCode();// 老师代码
        realStartTime = data.getRealStartTime();
        expectedStartTime = data.getStartTime();
        pptList = (ArrayList<PPT>) data.getPpt();
        pageNum = pptList.size();
        liveType = data.getLiveType();

        // Tells the IM service that the group session is the one currently being viewed.
        NIMClient.getService(MsgService.class).setChattingAccount(groupCode, SessionTypeEnum.Team);

        // Registered here once the group id is known, and unregistered in onDestroy with the same
        // observer instance.
        registerObservers(true);
        // 关闭该群的消息提醒
        NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);

        // Passing this activity as the ModuleProxy routes the panel's callbacks to sendMessage,
        // isLongClickEnabled and the input-panel methods below.
        Container container = new Container(this, groupCode, SessionTypeEnum.Team, this);
        danmuPanel = new DanmuMessageListPanel(container, danmuLayout, false, false);

        // The controller exists only from this point on, which is why the completion, info and
        // configuration callbacks check it for null.
        controller = new CustomMediaController(mContext, controlLayout);
        controller.setViewPager(pptViewPager).setMediaPlayer(mediaPlayer)
                .setTitle(data.getBiaoti()).setListener(this);
        controller.show(true);

        themeFragment = LiveDetailThemeFragment.newInstance(data, state == STATE_NOT_START, liveId);
        questionFragment = LiveQuestionFragment.newInstance(liveId);
        discussFragment = LiveDetailDiscussFragment.newInstance(groupCode);

        fragmentList.add(themeFragment);
        fragmentList.add(questionFragment);
        fragmentList.add(discussFragment);

        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentViewPager.setCurrentItem(0);
        fragmentViewPager.addOnPageChangeListener(fragmentPageChangeListener);

        // The branches turn on state. GOING_ON shows the start layout with the cover only. CANCEL
        // shows the cancel overlay. NOT_START shows the countdown text and the cover, and because
        // canEntryAdvance returns true it ends on the start layout. REPLAY hides danmu, loads
        // every slide and offers the replay button.
        if (state == STATE_GOING_ON) {  // 已经开始
            controller.showCanStartLayout();
            initPptViewPager(true);
        }

        if (state == STATE_CANCEL) {  // 已取消
            cancelLayout.setVisibility(View.VISIBLE);
        }

        if (state == STATE_NOT_START) { // 未开始
            showBottomTv();

            controller.showNothingToPlay();
            initPptViewPager(true);
            if (canEntryAdvance(data.getStartTime())) {
                controller.showCanStartLayout();
            } else {
                controller.showNothingToPlay();
            }
        }

        if (state == STATE_REPLAY) {  // 已结束 可回放
            showDanmu = false;
            initPptViewPager(false);
            controller.showCanStartReplayLayout();
        }
    }

    /**
     * Builds a bitrate-priority profile with adaptive bitrate, frame-rate control, the custom DNS
     * manager and the given publish URL, then prepares the manager with it. setPublishUrl throws
     * URISyntaxException for a malformed URL, in which case prepare is never reached. The manager
     * must be prepared before startStreaming can push.
     */
    private void initProfile(String url) throws URISyntaxException {
        this.profile = new StreamingProfile();
        profile.setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setDnsManager(getMyDnsManager())
                .setAdaptiveBitrateEnable(true)
                .setFpsControllerEnable(true)
                .setAudioQuality(21)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setPublishUrl(url)
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
        mediaStreamingManager.prepare(profile);
    }

    /**
     * If the expected start time is now or past, the text asks the teacher to start. Otherwise it
     * shows the time remaining: for a start at 10:00:00 with the clock at 09:30:00, formatDuring
     * receives 1,800,000 ms. The text is set once and is not refreshed.
     */
    private void showBottomTv() {
        String hint;
        if (DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") <= System.currentTimeMillis()) {
            hint = "直播时间已到，请开启直播";
        } else {
            hint = "距离开始还有：" + XiaobaiHelper.formatDuring(DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis());
        }
        bottomTv.setText(hint);
        bottomTv.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a DNS manager from three resolvers in the order shown. If the third resolver's
     * address cannot be resolved, the exception is printed and the third slot of the array holds
     * null.
     */
    private static DnsManager getMyDnsManager() {
        IResolver r0 = new DnspodFree();
        IResolver r1 = AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        try {
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r0, r1, r2});
    }

    /**
     * 开启直播
     */
    private void startLive() {
        // A true result only means the push was started; the playing UI is set up later, when
        // onStateChanged reports STREAMING. Moving state to GOING_ON makes onResume restart
        // streaming, makes back ask to end the live, and hides the share icon.
        controller.showLoading();
        boolean success = mediaStreamingManager.startStreaming();
        if (success) {
            state = STATE_GOING_ON;
        }
        L.d("startStreaming success --- >" + success);
    }


    private void getReplay() {
        controller.showLoading();
        // The replay request is sent 500 ms later on the main thread. The loading view stays until
        // playback starts, or a failure brings back the start-replay button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // On success the first play URL is stored, and the player is configured as a
                // non-live stream (state is REPLAY here) and prepared. MESSAGE_CONNECT then sets
                // the video path and starts playback. A null body or a failed result shows a toast
                // and brings the replay button back.
                Call<PlayUrlResponse> call = HttpService.api.getReplay(liveId, Preferences.getUserAccount());
                call.enqueue(new retrofit2.Callback<PlayUrlResponse>() {
                    @Override
                    public void onResponse(Call<PlayUrlResponse> call, Response<PlayUrlResponse> res) {
                        PlayUrlResponse response = res.body();
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                            controller.showCanStartReplayLayout();
                        } else {
                            if (response.isSuccess()) {
                                PlayUrl playUrl = response.getData().get(0);
                                replyUrl = playUrl.getPlayUrl();
                                mediaPlayer.setIsLiveStream(state == STATE_GOING_ON);
                                mediaPlayer.setContext(mContext);
                                mediaPlayer.setLooping(false);
                                mediaPlayer.prepare();
                                handler.sendEmptyMessage(MESSAGE_CONNECT);
                            } else {
                                ToastUtil.show(response.getDesc());
                                controller.showCanStartReplayLayout();
                            }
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
     * Created on the main thread, so streaming and player callbacks post here before touching
     * views. Messages arriving while paused are discarded, not deferred.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!paused) {
                switch (msg.what) {
                    case MESSAGE_START_LIVE_SUCCESS:
                        startLiveSuccess();
                        break;

                    case MESSAGE_CONNECT:
                        L.d("mediaPlayer connect ...");
                        if (state == STATE_REPLAY) {
                            mediaPlayer.setVideoPath(replyUrl);
                        } else if (state == STATE_GOING_ON) {

                        }
                        // A reconnect resumes from the last recorded position. On the first
                        // connect it is 0, so playback starts at the beginning.
                        if (lastPosition != 0) {
                            L.d("mediaPlayer.seekTo(lastPosition) --- >" + lastPosition);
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


                    default:
                        break;

                }
            }

        }


    };

    /**
     * 开启直播成功时调用
     */
    private void startLiveSuccess() {
        isReady = true;
        isScreaming = true;

        bottomTv.setVisibility(View.GONE);
        // Once live, the pager switches from the cover to the full slide set, on the slide shown.
        int currentPage = pptViewPager.getCurrentItem();
        initPptViewPager(false);
        pptViewPager.setCurrentItem(currentPage, false);
        // When the server has no real start time, the current time is used and stored as a
        // formatted string so later calls reuse it. Otherwise the server value is parsed, so the
        // controller's elapsed time counts from when the live actually began.
        if (TextUtils.isEmpty(realStartTime)) {
            realStartTime = DateTimeHelper.parseLongToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            controller.setLivingStartTime(System.currentTimeMillis());
        } else {
            controller.setLivingStartTime(DateTimeHelper.parseDateToLong(realStartTime, "yyyy-MM-dd HH:mm:ss"));
        }
        controller.setIsLivingStream(true);

        // With no slides the pager holds only the cover, so it counts as one page: "1/1". With 12
        // slides on the first it reads "1/12".
        if (pageNum == 0) {
            controller.setPage("1/1");
        } else {
            controller.setPage((currentPage + 1) + "/" + pageNum);
        }
        controller.showPlayingLayout();
        controller.show(true);
        themeFragment.closeVoice();
        XiaobaiHelper.toastNotWifi();
    }

    private void setListener() {
        playerRoot.setListener(this);
        navigationBar.setListener(this);
    }


    private void initMediaPlayer() {
        // Each known error code is only logged, and true is returned to the player.
        mediaPlayer.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                L.d("mediaPlayer onError errorCode --- >" + errorCode);
                boolean isNeedReconnect = false;
                // 播放器错误码
                switch (errorCode) {
                    case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                        L.d("ERROR_CODE_IO_ERROR");
                        break;
                    case PLOnErrorListener.ERROR_CODE_HW_DECODE_FAILURE:
                        L.d("ERROR_CODE_HW_DECODE_FAILURE");
                        break;
                    case PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED:
                        L.d("ERROR_CODE_PLAYER_DESTROYED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                        L.d("ERROR_CODE_OPEN_FAILED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                        L.d("ERROR_CODE_SEEK_FAILED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_PLAYER_VERSION_NOT_MATCH:
                        L.d("ERROR_CODE_PLAYER_VERSION_NOT_MATCH");
                        break;
                    default:
                        break;
                }
                if (isNeedReconnect) {
                    handler.sendEmptyMessage(MESSAGE_CONNECT);
                }
                return true;
            }
        });

        // The controller exists only after init, so playback finishing before the details load
        // changes nothing here.
        mediaPlayer.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                if (controller != null) {
                    controller.finishPlaying();
                }
            }
        });

        mediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int value) {
                L.d("mediaPlayer OnPrepared ");
            }
        });

        // When audio starts rendering, the playing layout appears and the page label resets to the
        // first slide: with 8 slides it reads "1/8", with none "1/1". Playback is started if the
        // player is not already playing.
        mediaPlayer.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {   //各种信息回调
                if (what == PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START) {
                    L.d("加载完毕...");
                    if (controller != null) {
                        controller.showPlayingLayout();
                        if (pageNum == 0) {
                            controller.setPage("1/1");
                        } else {
                            controller.setPage("1/" + pageNum);  //视频开始时 显示第1页
                        }
                    }
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
            }
        });

        // Each buffering update records the position used for the reconnect seek and restarts
        // playback if it has stopped. It does neither while paused, so playback does not resume in
        // the background.
        mediaPlayer.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() { //缓冲监听
            @Override
            public void onBufferingUpdate(int arg0) {
                if (!paused) {
                    lastPosition = mediaPlayer.getCurrentPosition();
                    if (!mediaPlayer.isPlaying()) {
                        controller.showPlayingLayout();
                        mediaPlayer.start();
                    }
                }
            }
        });

    }

    /**
     * 初始化PPT ViewPager
     */
    private void initPptViewPager(boolean justOnePic) {
        pptAdapter = new LiveViewPagerAdapter();
        List<View> viewList = new ArrayList<View>();
        if (justOnePic || pageNum == 0) {
            // The image views are built with the application context, not this activity.
            ImageView networkImageView = new ImageView(MyApplication.getApp());
            networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(coverUrl, networkImageView,
                    ImageUtil.initDisplayImageOptions());  //显示封面图
            viewList.add(networkImageView);
        } else {
            for (int i = 0; i < pageNum; i++) {
                PPT ppt = pptList.get(i);
                ImageView networkImageView = new ImageView(MyApplication.getApp());
                networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(ppt.getPicUrl(), networkImageView,
                        ImageUtil.initDisplayImageOptions());
                viewList.add(networkImageView);
            }
        }
        pptAdapter.setViewList(viewList);
        pptViewPager.setAdapter(pptAdapter);
        // init and startLiveSuccess can both call this method. Removing before adding keeps this
        // activity registered once, so each page change sends a single message and a single server
        // update.
        pptViewPager.removeOnPageChangeListener(this);
        pptViewPager.addOnPageChangeListener(this);
    }


    /**
     * Clearing isScreaming means the STREAMING state reported after resuming counts as a new start
     * and runs startLiveSuccess again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        mediaPlayer.pause();
        mediaStreamingManager.pause();
        isScreaming = false;
    }

    /**
     * Releases the controller, streaming manager, guide popup and player, then unregisters the
     * message observer. This runs even when the details never loaded, so fields set in init are
     * checked for null first.
     */
    @Override
    protected void onDestroy() {
        isReady = false;
        if (controller != null) {
            controller.release();
        }
        mediaStreamingManager.destroy();
        if (guidePopWindow != null) {
            guidePopWindow.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stopPlayback();
        }
        registerObservers(false);

        super.onDestroy();
    }

    /**
     * The streaming manager is resumed only if the live has started once. A replay restarts the
     * player, and a live in progress calls startLive again. On the first resume state is still 0,
     * so neither branch runs.
     */
    @Override
    protected void onResume() {
        paused = false;
        if (isReady && mediaStreamingManager != null) {
            mediaStreamingManager.resume();
        }
        if (state == STATE_REPLAY) {
            mediaPlayer.start();
        } else if (state == STATE_GOING_ON) {
            startLive();
        }

        super.onResume();
    }

    /**
     * Landscape gives the player the full parent size, with a right margin of the navigation bar's
     * height when one exists. It switches the controller to horizontal mode, enters fullscreen and
     * shows danmu if it is enabled. Portrait uses a fixed 205 dp height, vertical mode, no
     * fullscreen and hidden danmu.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);  //宽高均撑满父容器
            if (checkDeviceHasNavigationBar(mContext)) {
                // 横屏时在右侧为导航键留出距离
                params.setMargins(0, 0, getNavigationBarHeight(), 0);
            }
            playerRoot.setLayoutParams(params);
            playerRoot.setVertical(false);
            if (controller != null) {
                controller.setMode(CustomMediaController.MODE_HOR);
            }
            fullScreen(true);
            if (showDanmu) { //横屏 && 打开弹幕
                danmuLayout.setVisibility(View.VISIBLE);
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(this, 205));   // 宽为父容器 高为205
            playerRoot.setLayoutParams(params);  // 设置参数
            playerRoot.setVertical(true);
            if (controller != null) {
                controller.setMode(CustomMediaController.MODE_VER);
            }
            fullScreen(false);
            danmuLayout.setVisibility(View.GONE);
        }
        if (controller != null) {
            controller.refreshLayout();
        }
    }

    /**
     * 导航键
     *
     * @return 是否存在导航键/导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android"); //系统用此bool值表示是否显示导航栏
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");  //返回1表示没有虚拟键,返回0表示有虚拟键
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
     * 获取虚拟导航键高度
     */
    private int getNavigationBarHeight() {
        int result = 0;
        Resources res = mContext.getResources();//根据这两个字符串取到int/xml值
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);  //直接拿到像素
        }
        return result;
    }

    /**
     * 全屏
     */
    private void fullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * While the live is in progress, back opens the end-live confirmation instead of closing the
     * screen.
     */
    @Override
    public void onClickBack() {
        if (state == STATE_GOING_ON) {
            onClickEnd();
        } else {
            finish();
        }
    }

    /**
     * Has an effect only in landscape, where it requests portrait.
     */
    @Override
    public void onClickBack2() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onClickShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        oks.setImageUrl(teacherIcon);
        oks.setTitle(teacherName + "-" + teacherCompany + " | " + teacherZhiwei);
        oks.setText(liveSummary);
        oks.setUrl(liveShareUrl);
        oks.setSite(liveShareUrl);
        oks.setSiteUrl(liveShareUrl);
        oks.setTitleUrl(liveShareUrl);
        oks.show(this);
    }

    @Override
    public boolean showShareIcon() {
        // The share icon is hidden only while the live is in progress.
        return state != STATE_GOING_ON;
    }

    @Override
    public void onStartReplay() {
        getReplay();
    }

    @Override
    public void onClickZoom() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Recreates the guide popup if it is missing, with this activity as its listener again.
     */
    @Override
    public void onClickTutorial() {
        if (guidePopWindow == null) {
            guidePopWindow = new LiveGuidePopWindow(mContext, playerRoot);
            guidePopWindow.setListener(this);
        }
        guidePopWindow.show();
    }

    @Override
    public void onClickDanmu() {
        // The toggle changes visibility at once in either orientation, and the next rotation
        // rechecks the flag.
        showDanmu = !showDanmu;
        if (showDanmu) {
            ToastUtil.show("弹幕已开启");
            danmuLayout.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show("弹幕已关闭");
            danmuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Before the start, retry repeats the whole start request. During a live, it posts
     * START_SCREAMING so startLive runs through the handler and is skipped while paused. Replays
     * ignore retry.
     */
    @Override
    public void onClickRetry() {
        if (state == STATE_NOT_START) {
            onClickStart();
        } else if (state == STATE_REPLAY) {
            // 回放状态下不处理
        } else if (state == STATE_GOING_ON) {
            handler.sendEmptyMessage(MESSAGE_START_SCREAMING);
        }

    }

    @Override
    public void onClickStart() {
        // The start request is sent after 1 s. On success, the profile is built from the first
        // returned publish URL and streaming begins. A URISyntaxException is printed and nothing
        // else changes. A null body, a failed result or a network failure shows a toast and the
        // controller's error view.
        controller.showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Call<StartLiveResponse> call = HttpService.api.startLive(liveId, Preferences.getUserAccount());
                call.enqueue(new retrofit2.Callback<StartLiveResponse>() {
                    @Override
                    public void onResponse(Call<StartLiveResponse> call, Response<StartLiveResponse> res) {
                        StartLiveResponse response = res.body();
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                            controller.showError();
                        } else {
                            if (response.isSuccess()) {
                                try {
                                    initProfile(response.getData().get(0).getPublicUrl());
                                    startLive();
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.show(response.getDesc());
                                controller.showError();
                            }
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
     * Asks for confirmation first. On confirm, finishLive is sent behind a loading view. Success
     * opens the summary screen with the live id and type, then closes this one. Any failure only
     * shows a toast, and the live continues.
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
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                        } else {
                            if (response.isSuccess()) {
                                ToastUtil.show("结束直播成功");
                                LiveSumActivity.start(mContext, liveId, liveType);
                                finish();
                            } else {
                                ToastUtil.show(response.getDesc());
                            }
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

    @Override
    public void onClickMic() {
        // The flag and the manager's mute state flip together, so each press alternates between
        // muted and unmuted.
        muteMic = !muteMic;
        mediaStreamingManager.mute(muteMic);
    }

    @Override
    public void onClickAbout() {
        // The indices follow the order of fragmentList: 0 theme, 1 questions, 2 discussion.
        fragmentViewPager.setCurrentItem(0);
    }

    @Override
    public void onClickQuestion() {
        fragmentViewPager.setCurrentItem(1);
    }

    @Override
    public void onClickDiscuss() {
        fragmentViewPager.setCurrentItem(2);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The label is one-based: position 2 with 12 slides shows "3/12". The zero-based position
        // goes to the group as a custom message and to the server as the current page. The
        // server's response is ignored.
        controller.setPage(String.valueOf(position + 1) + "/" + pageNum);
        IMMessage message = MessageBuilder.createCustomMessage(groupCode, SessionTypeEnum.Team,
                new PPTAttachment(String.valueOf(position)));
        NIMClient.getService(MsgService.class).sendMessage(message, false);

        Call<BaseResponse> call = HttpService.api.updatePage(liveId, String.valueOf(position));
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
     * Keeps the navigation bar's highlighted index in step when the user swipes between tabs.
     */
    ViewPager.OnPageChangeListener fragmentPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            navigationBar.setIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    @Override
    public void onPressPlayerRoot() {
        // Taps toggle the controls only while pushing or playing. In landscape on a device with a
        // navigation bar, hiding the controls also hides the system bars and drops the player's
        // margin so it fills the screen. The system UI listener restores the margin when the bars
        // come back.
        if (isScreaming || mediaPlayer.isPlaying()) {
            isShowingControlLayout = !isShowingControlLayout;
            controller.show(isShowingControlLayout);

            if (checkDeviceHasNavigationBar(mContext)
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && !isShowingControlLayout) {
                hideNavigationBar();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                playerRoot.setLayoutParams(params);
            }
        }
    }

    /**
     * Shows the base class's error view with a retry click that reloads the details.
     */
    private void showError() {
        toggleShowError(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private boolean canEntryAdvance(String startTime) {
        // Always true, so a session that has not started always ends on the start layout in init.
        return true;
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object o) {
        // Only STREAMING, SHUTDOWN and IOERROR act; every other state is just logged. STREAMING
        // posts success once per start because isScreaming guards it. SHUTDOWN and IOERROR post
        // the error view unless paused.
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
            default:
                break;
        }
    }
    /**
     * Back-key down first closes the guide popup if it is showing. Otherwise landscape returns to
     * portrait, and portrait during an active push opens the end-live dialog and consumes the
     * event. All other back presses, back-key up events and every other key go to the default
     * handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                if (guidePopWindow.isShowing()) {
                    guidePopWindow.dismiss();
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (isScreaming && state == STATE_GOING_ON) {//结束直播
                            onClickEnd();
                            return true;
                        }

                        handled = super.dispatchKeyEvent(event);
                    } else {
                        handled = super.dispatchKeyEvent(event);
                    }
                }
            }else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public void onGuideStart() {

    }

    @Override
    public void onGuideEnd() {

    }

    /**
     * Returns the current status code, logging it first.
     */
    public int getLiveState() {
        L.d("this.state --- >" + state);
        return state;
    }

    /****************************** 云信 ***************************/


    /**
     * 注册/注销云信消息接收观察者
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }
    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        // A null or empty batch is ignored. Otherwise the whole batch goes unfiltered to both the
        // discussion fragment and the danmu panel.
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            if (messages != null && !messages.isEmpty()) {
                int size = messages.size();
                if (size > 0) {
                    discussFragment.onIncomingMessage(messages);
                    danmuPanel.onIncomingMessage(messages);
                }
            }
        }
    };

    /**
     * Forwards a sent message to the danmu panel so it appears in the overlay.
     */
    public void onMsgSend(IMMessage msg) {
        danmuPanel.onMsgSend(msg);
    }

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


    private void hideNavigationBar() {
        // Uses XiaobaiHelper's navigation bar check rather than the static method above. The flags
        // hide both the navigation and status bars. The system clears them on the next user
        // interaction, which triggers the system UI listener set in initViewsAndEvents.
        if (XiaobaiHelper.checkDeviceHasNavigationBar(this)) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
