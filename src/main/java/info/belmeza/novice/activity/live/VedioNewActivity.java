/*
 * Shows one live session's details, player and chat for a live id, and switches the page between
 * the not-started, live, replay and cancelled states. The detail request runs 250 ms after the
 * views are ready. Its reply fills the shared fields, such as state, the purchase flag, price and
 * the teacher and group codes, which showTop, showBottom, makeFragments and the player callbacks
 * read afterwards. Playback always goes through getSourcePath, which fetches the play URL and
 * posts MESSAGE_CONNECT to a handler that sets the path and starts the player. Purchase, refresh
 * and live-start events update the same fields and run those methods again, and rotation resizes
 * the player between a 205 dp strip and the full screen.
 */
package info.belmeza.novice.activity.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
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
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;
import com.belmeza.novice.commonbase.utils.notchtools.NotchTools;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.company.LiveIssueRecruitListActivity;
import info.belmeza.novice.activity.coupons.UseCouponsActivity;
import info.belmeza.novice.activity.teacher.LiveSumActivity;
import info.belmeza.novice.adapter.LiveRecruitAdapter;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.bean.live.PlayUrl;
import info.belmeza.novice.bean.live.PlayUrlResponse;
import info.belmeza.novice.bean.live.StartLiveResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.LiveDetailDiscussFragment;
import info.belmeza.novice.fragment.LiveDetailQuestionFragment;
import info.belmeza.novice.fragment.LiveDetailThemeFragment;
import info.belmeza.novice.fragment.teacher.LiveQuestionFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.extension.PPTAttachment;
import info.belmeza.novice.live.CustomMediaController;
import info.belmeza.novice.live.DanmuMessageListPanel;
import info.belmeza.novice.live.LiveFinishPopWindow;
import info.belmeza.novice.live.LiveMediaPlayer;
import info.belmeza.novice.live.LiveStateNotice;
import info.belmeza.novice.live.LiveViewPagerAdapter;
import info.belmeza.novice.live.PlayerRoot2;
import info.belmeza.novice.live.teacher.LiveNavigationBar;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.netstatus.NetUtil;
import info.belmeza.novice.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the callback target of the media controller, the player frame, the chat container, the
 * finish pop-up and the tab bar, so all of their actions land in the handlers below.
 */
public class VedioNewActivity extends BaseCommonActivity
        implements CustomMediaController.ControlListener,
        PlayerRoot2.PlayerRootLintener, ModuleProxy,
        LiveFinishPopWindow.LiveFinishPopWindowListener, LiveNavigationBar.OnChooseListener {
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.go)
    ImageView goIv;
    @Bind(R.id.pic)
    ImageView picIv;
    @Bind(R.id.cover_layout)
    RelativeLayout coverLayout;
    @Bind(R.id.player_layout)
    RelativeLayout playerLayout;
    /**
     * Bound to top_layout. onConfigurationChanged swaps its layout params between full size and a
     * 205 dp strip.
     */
    @Bind(R.id.top_layout)
    PlayerRoot2 rootLayout;
    @Bind(R.id.player)
    LiveMediaPlayer mediaPlayer;
    @Bind(R.id.control_layout)
    RelativeLayout controlLayout;
    @Bind(R.id.fragment_viewpager)
    ViewPager fragmentViewPager;
    int fragmentViewPagerPosition;//fragmentViewpager中当前页码
    @Bind(R.id.navigationBar)
    LiveNavigationBar navigationBar;
    @Bind(R.id.bottom_tv)
    TextView bottomTv;
    @Bind(R.id.cancelLayout)
    RelativeLayout cancelLayout;
    @Bind(R.id.danmu_layout)
    RelativeLayout danmuLayout;
    @Bind(R.id.goLayout)
    RelativeLayout goLayout;
    @Bind(R.id.recruit)
    ImageView recruitIv;
    @Bind(R.id.follow)
    ImageView follow;
    @Bind(R.id.share3)
    ImageView share3Iv;
    @Bind(R.id.job_list)
    ListView jobListView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. The id travels under
     * the "liveId" key that getBundleExtras reads back.
     */
    public static void start(Context context, String liveId) {
        Intent intent = new Intent(context, VedioNewActivity.class);
        intent.putExtra("liveId", liveId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * makeFragments fills this once with two or three pages. Their order fixes the indexes 0, 1
     * and 2 that onPageSelected, onClickQuestion and onClickDiscuss rely on.
     */
    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();
    private LiveDetailThemeFragment themeFragment;
    private LiveDetailQuestionFragment questionFragment;
    private LiveDetailDiscussFragment discussFragment;
    private LiveQuestionFragment questionTeacherFragment;
    info.belmeza.novice.fragment.teacher.LiveDetailThemeFragment themeTeacherFragment;

    /**
     * Message code handled in handleMessage below: it sets the video path and starts the player.
     */
    private static final int MESSAGE_CONNECT = 2;
    private static final int MESSAGE_CHECK_15_MIN = 100;
    private static final long LIMITED_POSITION = 5 * 60 * 1000L;
    /**
     * These match the numeric liveStatus text parsed in loadData. isFakeLive compares the raw
     * strings "2" and "3", which are the same values as STATE_NOT_START and STATE_GOING_ON.
     */
    public static final int STATE_NOT_START = 2;// 未开始
    public static final int STATE_GOING_ON = 3;// 直播中
    public static final int STATE_REPLAY = 5;// 回放
    public static final int STATE_CANCEL = 7; //删档

    /**
     * Parsed from liveStatus in loadData. Both a successful start call and a matching LIVE_START
     * event change it to STATE_GOING_ON, and every show method branches on it.
     */
    private int state;
    private LiveDetailsInfoData liveData;
    private String liveUrl;
    private String liveId;
    private String teacherName;// 顾问名字
    private String teacherCompany;// 顾问公司
    private String teacherZhiwei;// 顾问职位
    private String teacherCode;// 顾问code
    private String teacherIcon;// 顾问icon
    private String liveTitle;// 直播标题
    private String startTime;// 原来直播开始时间
    private String realStartTime;// 实际直播开始时间
    private String coverUrl;
    private String groupCode;
    private String liveSummary;
    private String liveShareUrl;//直播分享地址
    private String price;//价格
    private String originalPrice;//原价
    /**
     * Set to true in loadData when price is empty or parses to zero; no shown code sets it back to
     * false.
     */
    private boolean isFree;
    private String expectedStartTime;//预计直播开始时间
    private String currentPage;
    private String replayUrl;//回放地址
    private boolean isFollow;
    private String comCode;//公司code
    /**
     * True when the detail reply carries a non-empty code. enterSuccess sets it to true, and a
     * REFRESH_LIVE event recomputes it.
     */
    private boolean hasBuyLive;//是否购买了本场直播

    private boolean showDanmu = true;

    /**
     * Becomes true on the first MESSAGE_CONNECT. onResume restarts the player only after that has
     * happened.
     */
    private boolean isPrepared;// 解码器是否准备好了
    private CustomMediaController controller;
    private DanmuMessageListPanel danmuPanel;
    /**
     * Taken from the screen value in loadData. When false, a fetched URL opens ReplayActivity
     * instead of the inline player, and the discuss page is left out.
     */
    private boolean isHorizontal = true;//直播时是否是横屏
    private LiveFinishPopWindow finishPopWindow;
    private boolean isShowingControlLayout = true;//播放器控制层是否显示
    private boolean shouldShowFinish = true;//直播结束后是否应该弹出显示结束的对话框
    private LiveViewPagerAdapter pptAdapter;
    private boolean started;

    /**
     * While true, handler drops every message and getSourcePath posts no connect.
     */
    private boolean paused;
    /**
     * Recorded on each buffering update. The next MESSAGE_CONNECT seeks to it, so a reconnect
     * resumes near the old point; zero means no seek.
     */
    private long lastPosition;

    // 在onSaveInstanceState 不保存,可防止重叠
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Every request below, as well as isMyLive's callers, uses this id.
        liveId = extras.getString("liveId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_vedio_new;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class's loading and error views cover root.
        return root;
    }

    @Override
    protected boolean isUseImmersiveEffects() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Keeps the display awake for as long as the window is shown, so playback is not cut by
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the system bars reappear in landscape, the player controls are shown along
                // with them so both stay in step.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {//显示了NavitationBar
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        isShowingControlLayout = true;
                        controller.show(isShowingControlLayout);
                    }
                }
            }
        });
        setListener();
        //不添加这句 左右滑 viewpager会不断重新加载fragment
        fragmentViewPager.setOffscreenPageLimit(3);

        // The loading view goes up first. The detail request then waits 250 ms on a Handler
        // created on the main thread during setup.
        toggleShowLoading(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 250L);
        // Tab clicks arrive at onClickAbout, onClickQuestion and onClickDiscuss.
        navigationBar.setListener(this);
    }

    private void loadData() {
        // Sends an empty string for a logged-out user, so the request always has a value.
        String userAccount = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();
        // Stored in the shared request field, which getJobList later overwrites with its own call.
        request = HttpService.publicApi.getLiveDetail(liveId, userAccount);
        request.enqueue(new Callback<LiveDetailsInfo>() {
            @Override
            public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                toggleShowLoading(false);
                LiveDetailsInfo response = res.body();
                // A missing body shows the error view, whose retry runs loadData again from the
                // start.
                if (response == null) {
                    showError();
                } else if (response.isSuccess()) {
                    navigationBar.setIndex(0);
                    // Only the first element of the data list is used.
                    liveData = response.getData().get(0);
                    // Example: liveStatus "5" gives STATE_REPLAY, which also turns off the
                    // end-of-live pop-up.
                    state = Integer.parseInt(liveData.getLiveStatus());
                    if (state == STATE_REPLAY) {//回放
                        shouldShowFinish = false;
                        showDanmu = true;
                    }
                    hasBuyLive = !TextUtils.isEmpty(response.getCode());
                    coverUrl = liveData.getCoverUrl();
                    price = liveData.getPrice();
                    // The empty check short-circuits before parsing. Example: "" or "0.00" makes
                    // the session free, while "9.9" leaves isFree false.
                    if (TextUtils.isEmpty(price) || Float.parseFloat(price) == 0) {
                        isFree = true;
                    }
                    liveTitle = liveData.getBiaoti();
                    groupCode = liveData.getGroupCode();
                    liveShareUrl = liveData.getLiveShareUrl();
                    teacherName = liveData.getName();
                    teacherCompany = liveData.getCompanyName();
                    teacherZhiwei = liveData.getZhiwei();
                    liveSummary = liveData.getDetail();
                    teacherIcon = liveData.getConPhoto();
                    teacherCode = liveData.getConsultantCode();
                    realStartTime = liveData.getRealStartTime();
                    startTime = liveData.getStartTime(); //直播中根据startTime来判断播放到的位置
                    comCode = liveData.getComCode();
                    originalPrice = liveData.getOriginalPrice();
                    // startTime and expectedStartTime hold the same scheduled value. realStartTime
                    // is kept separately for the controller's live clock.
                    expectedStartTime = liveData.getStartTime();
                    currentPage = liveData.getCurrentPage();
                    isFollow = liveData.getAttention() == 1;
                    // A screen value of 2 means horizontal; any other value selects the vertical
                    // path.
                    isHorizontal = liveData.getScreen() == 2;
                    // The controller is built once. A retry of loadData reuses it and only
                    // refreshes its follow state and visibility.
                    if (controller == null) {
                        controller = new CustomMediaController(mContext, controlLayout);
                        controller.setMediaPlayer(mediaPlayer).setIsLivingStream(false).setTitle(liveData.getBiaoti()).setListener(VedioNewActivity.this);
                    }
                    controller.follow(isFollow);
                    controller.show(true);
                    // initMediaPlayer and init come after the controller exists, because the error
                    // listener and showTop both call into it.
                    initMediaPlayer();
                    init();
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

    private void init() {
        // The recruit icon is shown only for company-hosted lives.
        if (liveData.isCompnantLive()) {
            recruitIv.setVisibility(View.VISIBLE);
        } else {
            recruitIv.setVisibility(View.GONE);
        }
        if (isFollow) {
            follow.setImageResource(R.drawable.follow_yellow2);
        } else {
            follow.setImageResource(R.drawable.live_detail2);
        }
        // The cover image stays visible until a play URL arrives and getSourcePath hides
        // coverLayout.
        ImageLoader.getInstance().displayImage(liveData.getCoverUrl(), picIv, ImageUtil.initDisplayImageOptions());
        // Binds the team session for groupCode to this activity as the ModuleProxy. The danmu
        // panel built on it must exist before makeFragments, whose send listener forwards into it.
        Container container = new Container(this, groupCode, SessionTypeEnum.Team, VedioNewActivity.this);
        danmuPanel = new DanmuMessageListPanel(container, danmuLayout, false, true);
        initYunXin();
        makeFragments();
        showTop();
        showBottom();
    }

    private void showTop() {
        // Picks what the top area offers from state, ownership and purchase. Example: replay, not
        // the owner, not bought, price 9.9 hides the go button and shows the paid preview; the
        // same case with a free session shows nothing to play.
        if (state == STATE_NOT_START) {
            // The owner gets the start button only from ten minutes before the scheduled start, as
            // computed by canEntryAdvance.
            if (isMyLive() && canEntryAdvance(liveData.getStartTime())) {//我的直播 && 可以提前进入了
                goLayout.setVisibility(View.VISIBLE);
                goIv.setVisibility(View.VISIBLE);
                goIv.setImageDrawable(getResources().getDrawable(R.drawable.start_live_icon));
            } else {
                goLayout.setVisibility(View.GONE);
                controller.showNothingToPlay();
            }
        } else if (state == STATE_GOING_ON) {
            if (isMyLive()) {
                goLayout.setVisibility(View.VISIBLE);
                goIv.setVisibility(View.VISIBLE);
                goIv.setImageDrawable(getResources().getDrawable(R.drawable.f_3to_live));
            } else {
                controller.showNothingToPlay();
                //如果购买了直播 显示‘进入直播’
                if (hasBuyLive) {
                    goLayout.setVisibility(View.VISIBLE);
                    goIv.setVisibility(View.VISIBLE);
                    goIv.setImageDrawable(getResources().getDrawable(R.drawable.f_3to_live));
                } else {
                    goLayout.setVisibility(View.GONE);
                }
            }
        } else if (state == STATE_REPLAY) {
            if (isMyLive()) {
                goLayout.setVisibility(View.VISIBLE);
                goIv.setVisibility(View.VISIBLE);
                goIv.setImageDrawable(getResources().getDrawable(R.drawable.f_3live_back_icon));
            } else { // 如果没买本场直播 显示购买本场
                if (!hasBuyLive) {
                    goLayout.setVisibility(View.GONE);
                    if (!isFree) {
                        controller.showCanReplay(R.drawable.live_preview);
                    } else {
                        controller.showNothingToPlay();
                    }
                } else {//直接显示回看
                    goLayout.setVisibility(View.VISIBLE);
                    goIv.setVisibility(View.VISIBLE);
                    goIv.setImageDrawable(getResources().getDrawable(R.drawable.f_3live_back_icon));
                }
            }
        } else if (state == STATE_CANCEL) {//删档
            // A cancelled session only shows the cancel overlay; the go button and controller are
            // left as they were.
            cancelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置底部部分栏
     */
    private void showBottom() {
        // The owner sees a countdown only before the start. Example: a start 90 minutes away gives
        // a distance of 5,400,000 ms, which formatDuring turns into the tip; a start already past
        // asks the owner to begin.
        if (isMyLive()) {
            if (state == STATE_NOT_START) {// 未开始
                String tip;
                long distance = DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
                if (distance <= 0) {
                    tip = "直播时间已到，请开启直播";
                } else {
                    tip = "距离开始还有：" + XiaobaiHelper.formatDuring(distance);
                }
                bottomTv.setText(tip);
                showBottom("#F3F3F3", "#8F8F8F", tip);
                bottomTv.setVisibility(View.VISIBLE);
            } else {
                bottomTv.setVisibility(View.GONE);
            }
        } else {
            // The viewer's button text comes from the price. Example: a price of "9.9" gives "报名
            // ￥9.9".
            String content;
            if (isFree) {
                content = "免费报名";
            } else {
                content = "报名 ￥" + price;
            }
            if (state == STATE_NOT_START) {
                // A buyer sees a grey countdown before the start, while a non-buyer sees the
                // yellow sign-up button.
                if (hasBuyLive) {
                    String tip;
                    long nowTime = System.currentTimeMillis();
                    long startTime = DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss");
                    long distance = startTime - nowTime;
                    if (distance <= 0) {
                        tip = "直播马上开始";
                    } else {
                        tip = "报名成功," + XiaobaiHelper.formatDuring(startTime - nowTime) + "后开始";
                    }
                    showBottom("#F3F3F3", "#8F8F8F", tip);
                } else {
                    showBottom("#ffd50c", "#000000", content);
                }
            } else if (state == STATE_GOING_ON) {
                // Once the session is live or on replay, a buyer needs no bar at all.
                if (hasBuyLive) {
                    bottomTv.setVisibility(View.GONE);
                } else {
                    showBottom("#ffd50c", "#000000", content);
                }
            } else if (state == STATE_REPLAY) {
                if (hasBuyLive) {
                    bottomTv.setVisibility(View.GONE);
                } else {
                    showBottom("#ffd50c", "#000000", content);
                }
            } else if (state == STATE_CANCEL) {
                bottomTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 制作fragment
     */
    private void makeFragments() {
        // The viewer theme page receives the inverse of the purchase flag. The teacher version is
        // always given false.
        themeFragment = LiveDetailThemeFragment.newInstance(liveData, !hasBuyLive, liveId);

        themeTeacherFragment = info.belmeza.novice.fragment.teacher.LiveDetailThemeFragment.newInstance(liveData, false, liveId);

        // All five pages are built whatever the role, so enterSuccess and REFRESH_LIVE can always
        // call the viewer fragments.
        questionFragment = LiveDetailQuestionFragment.newInstance(liveId, teacherCode, hasBuyLive);

        questionTeacherFragment = LiveQuestionFragment.newInstance(liveId);
        discussFragment = LiveDetailDiscussFragment.newInstance(groupCode, teacherCode);
        discussFragment.hasBuyLive(hasBuyLive);

        // Owners get the teacher theme and question pages and viewers get their own, so index 1 is
        // always a question page.
        if (isMyLive()) {
            fragmentList.add(themeTeacherFragment);
            fragmentList.add(questionTeacherFragment);
        } else {
            fragmentList.add(themeFragment);
            fragmentList.add(questionFragment);
        }
        // Vertical lives therefore have two pages, and horizontal lives have three.
        if (isHorizontal) {//横屏直播时增加讨论页
            fragmentList.add(discussFragment);
        }

        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentViewPager.setCurrentItem(0);
        fragmentViewPager.addOnPageChangeListener(fragmentPageChangeListener);
        // A message sent from the discuss page is echoed into the danmu overlay, so the sender
        // sees their own message float by.
        discussFragment.setOnMsgSendListener(new LiveDetailDiscussFragment.OnMsgSend() {
            @Override
            public void onHolderSend(IMMessage msg) {
                danmuPanel.onMsgSend(msg);
            }
        });
    }

    /**
     * Joining the group, setting the chatting account and registering the observer need a
     * logged-in user. Notification muting for the group runs in every case.
     */
    private void initYunXin() {
        // 已经登陆才加入群，未登录不加入群
        if (MyApplication.getApp().isLogin()) {
            joinTeam();
            NIMClient.getService(MsgService.class).setChattingAccount(groupCode, SessionTypeEnum.Team);
            registerObservers(true);
        }
        NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * fragmentViewPager 页面切换监听
     */
    private ViewPager.OnPageChangeListener fragmentPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        // Keeps fragmentViewPagerPosition and the tab bar in step with swipes. Pages 1 and 2 hide
        // the bottom bar for buyers, and page 0 rebuilds it through showBottom.
        @Override
        public void onPageSelected(int i) {
            fragmentViewPagerPosition = i;
            navigationBar.setIndex(i);
            if ((i == 1 || i == 2) && hasBuyLive) {
                bottomTv.setVisibility(View.GONE);
            }
            if (i == 0) {
                showBottom();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * 报名/购买成功后更新页面状态
     */
    private void enterSuccess() {
        // Runs after a paid or free sign-up. It stops the theme page's audio, pushes the purchase
        // flag to all three viewer pages and rebuilds the bottom bar. Then it starts playback
        // according to state: a live session fetches its URL, and a replay resumes or connects.
        themeFragment.closeVoice();
        hasBuyLive = true;
        questionFragment.hasBuyLive(hasBuyLive);
        themeFragment.hasBuyLive(hasBuyLive);
        discussFragment.hasBuyLive(hasBuyLive);
        showBottom();
        if (state == STATE_GOING_ON) {
            getSourcePath();
            goIv.setVisibility(View.VISIBLE);
            goLayout.setVisibility(View.VISIBLE);
        } else if (state == STATE_NOT_START) {
        } else if (state == STATE_REPLAY) {
            goIv.setVisibility(View.VISIBLE);
            goLayout.setVisibility(View.VISIBLE);
            if (!isFree) {
                ToastUtil.show("购买成功，可以观看完整直播内容");
            }
            // An already connected but stopped replay is restarted in place. One never connected
            // fetches its URL through onClickReplay, and since hasBuyLive is now true no check
            // message is posted.
            if (isPrepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }

            if (!isPrepared) {
                onClickReplay();
            }
        }
    }

    /**
     * Receives incoming chat batches, drops team notifications and PPT page messages, and forwards
     * the rest to the discuss page and the danmu overlay. Example: a batch of a notification, a
     * PPT page and a text message forwards only the text message.
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    List<IMMessage> normalMessage = new ArrayList<>();
                    for (int i = 0; i < messages.size(); i++) {
                        IMMessage msg = messages.get(i);
                        if (msg.getAttachment() != null) {
                            if (msg.getAttachment() instanceof NotificationAttachment) {
                                continue;
                            }
                        }
                        // PPT page messages are taken out here and never appear as chat.
                        if (msg.getSessionType() == SessionTypeEnum.Team && msg.getAttachment() != null
                                && msg.getAttachment() instanceof PPTAttachment) {
                            PPTAttachment attachment = (PPTAttachment) msg.getAttachment();
                            int page = Integer.parseInt(attachment.getCurrentPage());
                            continue;
                        }
                        normalMessage.add(msg);
                    }
                    // An all-filtered batch reaches neither view.
                    if (normalMessage.size() > 0) {
                        discussFragment.onIncomingMessage(normalMessage);
                        danmuPanel.onIncomingMessage(normalMessage);
                    }
                }
            };

    private void initMediaPlayer() {
        // A prerecorded session that is not started or is live loops, so its source repeats for as
        // long as the live slot lasts.
        mediaPlayer.setLooping(isFakeLive());
        mediaPlayer.prepare();
        mediaPlayer.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                L.d("mediaPlayer onError errorCode --- >" + errorCode);
                boolean isNeedReconnect = false;
                boolean showError = true;
                // Version mismatch, seek failure and IO errors only log. Destroyed player,
                // hardware decode failure, open failure and any other code show the controller's
                // error view. Returning true marks each error as handled.
                switch (errorCode) {
                    case PLOnErrorListener.ERROR_CODE_PLAYER_VERSION_NOT_MATCH:
                        L.d("ERROR_CODE_PLAYER_VERSION_NOT_MATCH");
                        showError = false;
                        break;
                    case PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED:
                        L.d("ERROR_CODE_PLAYER_DESTROYED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_HW_DECODE_FAILURE:// 硬编解码失败
                        L.d("ERROR_CODE_HW_DECODE_FAILURE");
                        break;
                    case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                        L.d("ERROR_CODE_SEEK_FAILED");
                        showError = false;
                        break;
                    case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                        L.d("ERROR_CODE_IO_ERROR");
                        showError = false;
                        break;
                    case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                        L.d("ERROR_CODE_OPEN_FAILED");
                        break;
                    default:
                        break;
                }
                if (!isNeedReconnect && controller != null && showError) {
                    controller.showError();
                }
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new PLOnCompletionListener() {

            @Override
            public void onCompletion() {
                L.d("播完 ...");
            }
        });
        mediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int i) {//准备完毕
                L.d("onPrepared");
            }
        });
        mediaPlayer.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i2) {
                // A connected stream runs getSourcePathSuccess a second time, after the run on the
                // URL reply, so the live seek is computed again once the duration is known.
                if (i == PLOnInfoListener.MEDIA_INFO_CONNECTED) {//加载完毕
                    L.d("加载完毕....");
                    getSourcePathSuccess();
                }
            }
        });
        //缓冲更新
        mediaPlayer.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int i) {
                // Reads the position on every buffering callback; handler's next connect uses it.
                lastPosition = mediaPlayer.getCurrentPosition();
            }
        });

        // The share button gets its listener only here, so it acts only after the detail has
        // loaded.
        share3Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickShare();
            }
        });
    }

    private void setListener() {
        // In landscape the tap opens the job list overlay and hides the icon, which
        // onDismissJobListView restores. In portrait it opens the separate recruit list screen
        // instead.
        recruitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (jobListView.getVisibility() == View.GONE) {
                        jobListView.setVisibility(View.VISIBLE);
                        recruitIv.setVisibility(View.GONE);
                        getJobList();
                    }
                } else {
                    LiveIssueRecruitListActivity.start(mContext, liveId, comCode);
                }
            }
        });

        // Taps on the player frame arrive at onPressPlayerRoot.
        rootLayout.setListener(this);
        goIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owner of a not-started session inside the ten-minute window first calls
                // startLive; on success state becomes live before the URL is fetched. Every other
                // case fetches the URL directly.
                if (state == STATE_NOT_START) {
                    if (isMyLive()) {//我的直播
                        if (canEntryAdvance(liveData.getStartTime())) {//已进入提前直播时间
                            Call<StartLiveResponse> call = HttpService.api.startLive(liveId,
                                    Preferences.getUserAccount());
                            call.enqueue(new Callback<StartLiveResponse>() {
                                @Override
                                public void onResponse(Call<StartLiveResponse> call,
                                        Response<StartLiveResponse> res) {
                                    StartLiveResponse response = res.body();
                                    if (response == null) {
                                        ToastUtil.show(getString(R.string.error));
                                        controller.showError();
                                    } else {
                                        // An unsuccessful reply leaves state unchanged and shows
                                        // nothing.
                                        if (response.isSuccess()) {
                                            state = STATE_GOING_ON;
                                            getSourcePath();
                                            bottomTv.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<StartLiveResponse> call, Throwable t) {
                                    ToastUtil.show(getString(R.string.error));
                                    controller.showError();
                                }
                            });
                        } else {
                            getSourcePath();
                        }
                    } else {
                        getSourcePath();
                    }
                } else {
                    getSourcePath();
                }
            }
        });

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickFollow();
            }
        });

        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buyers and company accounts get no action. Otherwise a logged-out user goes to
                // login, a free session signs up directly and a paid one opens the coupon and
                // payment screen.
                if (hasBuyLive || MyApplication.getApp().isCompanyCode()) {
                } else {
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(mContext);
                    } else {
                        if (isFree) {
                            freeListener();
                        } else {
                            UseCouponsActivity.start(mContext, liveData);
                        }
                    }
                }
            }
        });
    }

    private void getSourcePath() {
        // The play URL is requested 500 ms after the loading view is shown. A failed request
        // shows the error view.
        controller.showLoading();
        // Posted on a Handler created at call time, so the delay starts on each tap and is not
        // cleared in onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String userId = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();
                Call<PlayUrlResponse> call = HttpService.api.getPlayUrl(liveId, userId);
                call.enqueue(new Callback<PlayUrlResponse>() {
                    @Override
                    public void onResponse(Call<PlayUrlResponse> call, Response<PlayUrlResponse> res) {
                        PlayUrlResponse response = res.body();
                        // A missing body only toasts, leaving the controller in its loading view.
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                        } else {
                            if (response.isSuccess()) {
                                // The playing layout is switched before the URL is read, so the
                                // controller is ready when the connect arrives.
                                getSourcePathSuccess();
                                PlayUrl playUrl = response.getData().get(0);
                                replayUrl = playUrl.getPlayUrl();
                                // Horizontal sessions play inline: the cover is replaced by the
                                // player. Vertical ones hand the URL to ReplayActivity.
                                if (isHorizontal) {
                                    if (coverLayout != null) {
                                        coverLayout.setVisibility(View.GONE);
                                    }
                                    if (playerLayout != null) {//控件可能已被释放
                                        playerLayout.setVisibility(View.VISIBLE);
                                    }
                                    controller.showLoading();
                                    // While paused no connect is posted. onResume starts the
                                    // player only once a connect has set isPrepared, so a URL that
                                    // arrives during a pause waits for onClickRetry or a new
                                    // fetch.
                                    if (!paused) {
                                        handler.sendEmptyMessage(MESSAGE_CONNECT);
                                    }
                                } else {
                                    ReplayActivity.start(mContext, liveData, replayUrl);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PlayUrlResponse> call, Throwable t) {
                        ToastUtil.show(getString(R.string.error));
                        controller.showError();
                    }
                });
            }
        }, 500);
    }

    /**
     * 播放源就绪后切换到播放界面，直播中时按开始时间定位播放位置
     */
    private void getSourcePathSuccess() {
        // Any exception in this block, such as an unparsable time string, ends in a toast.
        try {
            L.d("getSourcePathSuccess ...");
            PlayerState playingState = mediaPlayer.getPlayerState();
            L.d("playingState1 --- >" + playingState);
            if (state == STATE_GOING_ON) {//直播
                // The controller's live clock uses the real start time, while the seek below uses
                // the scheduled one.
                controller.setLivingStartTime(DateTimeHelper.parseDateToLong(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            }
            // Only the live state is marked as a living stream; replay and not-started playback
            // are not.
            controller.setIsLivingStream(state == STATE_GOING_ON);
            controller.showPlayingLayout();
            XiaobaiHelper.toastNotWifi();
            playingState = mediaPlayer.getPlayerState();
            //设置视频位置
            new Handler().postDelayed(new Runnable() {
                // Runs 100 ms later, so the player has had a moment to report its duration.
                @Override
                public void run() {
                    if (state == STATE_GOING_ON) {//直播时根据开始时间来seekTo
                        long duration = mediaPlayer.getDuration();
                        long start = DateTimeHelper.parseDateToLong(startTime, "yyyy-MM-dd HH:mm:ss");
                        long passingTime = System.currentTimeMillis() - start;
                        // Maps the time elapsed since the scheduled start onto the looping source.
                        // Example: 1,500,000 ms elapsed (25 min) on a 600,000 ms source (10 min)
                        // gives 300,000 ms, the 5-minute mark, so every viewer lands on the same
                        // point. A zero duration skips the seek.
                        if (duration > 0) {
                            long seek = (passingTime % duration);
                            mediaPlayer.seekTo(seek);
                        }
                    }
                }
            }, 100L);
        } catch (Exception e) {
            ToastUtil.show("视频有误");
        }
    }

    @Override
    protected void onPause() {
        // paused is set before the player stops, so any handler message already queued is dropped.
        paused = true;
        mediaPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.release();
        }
        // Passing null also clears every other message and callback on this handler. The observer
        // is removed with the same instance that registerObservers added.
        handler.removeMessages(MESSAGE_CHECK_15_MIN);
        handler.removeCallbacksAndMessages(null);
        registerObservers(false);
        if (mediaPlayer != null) {
            mediaPlayer.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        paused = false;
        if (isPrepared) {
            // 5 is STATE_REPLAY: an unbought replay posts the check message instead of restarting
            // the player.
            if (state == 5 && !hasBuyLive) {
                handler.sendEmptyMessage(MESSAGE_CHECK_15_MIN);
            } else {
                L.d("onResume mediaPlayer.start();");
                mediaPlayer.start();
            }
        }
        super.onResume();
    }

    /**
     * liveStyle为3且直播未开始或进行中时循环播放
     *
     * @return
     */
    private boolean isFakeLive() {
        // Reads liveData, so it is only called after the detail has loaded.
        return liveData.getLiveStyle().equals("3") && (liveData.getLiveStatus().equals("2") || liveData.getLiveStatus().equals("3"));
    }

    /**
     * 是否是我的直播 包括顾问直播 和 组件直播
     *
     * @return true if 是我的直播
     */
    private boolean isMyLive() {
        // The null check makes this false before the detail has loaded. The current account must
        // equal either the consultant code or the company code.
        return MyApplication.getApp().isLogin() && (liveData != null) &&
                (liveData.getConsultantCode().equals(Preferences.getUserAccount()) || liveData.getComCode().equals(Preferences.getUserAccount()));
    }

    /**
     * 横竖屏切换监听
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is laid out again before the detail has loaded and made the controller.
        if (!isFinishing() && controller != null) {
            // Landscape: the player frame fills the parent and the controller goes horizontal.
            // Full-screen flags are set and the danmu layer is shown if enabled. The bottom bar is
            // hidden, the recruit icon is shown, and the notch tools hide the status and
            // navigation bars.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rootLayout.setLayoutParams(params);
                rootLayout.setVertical(false);
                controller.setMode(CustomMediaController.MODE_HOR);
                fullScreen(true);
                if (showDanmu) {
                    danmuLayout.setVisibility(View.VISIBLE);
                }
                bottomTv.setVisibility(View.GONE);
                recruitIv.setVisibility(View.VISIBLE);
                NotchTools.getFullScreenTools().fullScreenDontUseStatusForPortrait(this);
                NotchTools.getFullScreenTools().showNavigation(false);
            }
            // Portrait: the player frame is 205 dp tall and the controller goes vertical.
            // Full-screen flags are cleared, the danmu layer is hidden and the bottom bar is
            // rebuilt. An open job list closes.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 205));
                rootLayout.setLayoutParams(params);
                rootLayout.setVertical(true);
                controller.setMode(CustomMediaController.MODE_VER);
                fullScreen(false);
                danmuLayout.setVisibility(View.GONE);
                showBottom();

                if (jobListView.getVisibility() == View.VISIBLE) {
                    jobListView.setVisibility(View.GONE);
                    recruitIv.setVisibility(View.VISIBLE);
                }
                if (fragmentViewPager.getCurrentItem() == 0) {
                    recruitIv.setVisibility(View.VISIBLE);
                }
            }
            // showJobIcon runs last, so its rule for the recruit icon overrides the visibility set
            // in either branch above.
            controller.refreshLayout();
            showJobIcon();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-applies the landscape full-screen state each time the window regains focus, as after
        // a dialog or share sheet closes.
        if (hasFocus) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                NotchTools.getFullScreenTools().fullScreenDontUseStatusForPortrait(this);
                NotchTools.getFullScreenTools().showNavigation(false);
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void fullScreen(boolean enable) {
        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen insets. The false branch clears both.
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

    @Override
    public void onClickBack() {//返回
        // The owner of a running live must confirm ending it, while anyone else simply leaves.
        if (isMyLive() && state == STATE_GOING_ON) {
            onClickEnd();
        } else {
            finish();
        }
    }

    @Override
    public void onClickBack2() {//返回2
        // In portrait this button does nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果横屏 退出到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onClickShare() {//分享
        L.d("onClickShare ...");
        // Builds the share text from the host line plus either the scheduled time or the viewer
        // count. The time is shown as "yyyy-MM-dd HH:mm", which drops the seconds of the stored
        // value. The same share URL fills all four link fields.
        OnekeyShare oks = new OnekeyShare();
        // 设置我的皮肤
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setTitle(liveTitle);
        oks.setImageUrl(liveData.getCoverUrl());
        String text;
        if (liveData.isCompnantLive()) {
            text = "企业：" + liveData.getComName() + "\n";
        } else {
            text = "顾问嘉宾：" + teacherName + "\n";
        }
        if (state != STATE_REPLAY) {//直播时 显示直播时间
            String time = DateTimeHelper.getDateToString(DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
            text += "直播时间：" + time;
        } else {//回放显示观看人数
            text += "观看人数：" + liveData.getEntryNum() + "人";
        }

        oks.setText(text);
        oks.setUrl(liveShareUrl);
        oks.setSite(liveShareUrl);
        oks.setSiteUrl(liveShareUrl);
        oks.setTitleUrl(liveShareUrl);
        oks.show(this);
    }

    @Override
    public void onClickClose() {//关闭结束弹窗
        // finishPopWindow exists only after showFinishPopWindow has run, which is the only way
        // this close button appears.
        finishPopWindow.popupdismiss();
        finish();
    }

    @Override
    public void onClickFollow() {
        // The follow state flips only after a successful reply, and both the controller and the
        // icon are then updated. A logged-out user is sent to login instead.
        if (MyApplication.getApp().isLogin()) {
            showLoading();
            Call<BaseResponse> request = HttpService.api.followLive(Preferences.getUserAccount(), liveId, teacherCode);
            request.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    dismissLoading();
                    BaseResponse response = res.body();
                    if (response == null) {
                        ToastUtil.show(getString(R.string.error));
                    } else {
                        ToastUtil.show(response.getDesc());
                        if (response.isSuccess()) {
                            isFollow = !isFollow;
                            controller.follow(isFollow);
                            if (isFollow) {
                                follow.setImageResource(R.drawable.follow_yellow);
                            } else {
                                follow.setImageResource(R.drawable.live_detail);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissLoading();
                    ToastUtil.show(getString(R.string.error));
                }
            });
        } else {
            LoginNewActivity.start(mContext);
        }
    }

    @Override
    public void onClickTutorial() {//教程

    }

    @Override
    public void onClickZoom() {//放大
        // Requests the opposite orientation; the layout itself changes later in
        // onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onClickDanmu() {
        // Toggles the layer at once. On the next rotation, portrait hides it, and landscape shows
        // it only while the toggle is on.
        showDanmu = !showDanmu;
        if (showDanmu) {
            ToastUtil.show("弹幕已开启");
            danmuLayout.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show("弹幕已关闭");
            danmuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickRetry() {
        // Without a play URL, as after its request failed, the retry requests it again.
        if (replayUrl == null) {
            getSourcePath();
            return;
        }
        // With a URL, the retry reconnects through handler, which seeks to lastPosition.
        controller.showLoading();
        handler.sendEmptyMessage(MESSAGE_CONNECT);
    }

    @Override
    public void onClickReplay() {
        // A non-buyer also gets the check message posted alongside the URL fetch.
        getSourcePath();
        if (!hasBuyLive) {
            handler.sendEmptyMessage(MESSAGE_CHECK_15_MIN);
        }
    }

    @Override
    public void onPressPlayerRoot() {
        // Taps toggle the controls only while the video plays. Hiding them in landscape also hides
        // the navigation bar.
        if (mediaPlayer.isPlaying()) {
            isShowingControlLayout = !isShowingControlLayout;
            controller.show(isShowingControlLayout);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !isShowingControlLayout) {
                NotchTools.getFullScreenTools().showNavigation(false);
            }
        }
    }

    @Override
    public void onDismissJobListView() {
        // Hides the job overlay and brings back the recruit icon that opened it.
        if (jobListView.getVisibility() == View.VISIBLE) {
            jobListView.setVisibility(View.GONE);
            recruitIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event is handled. Landscape returns to portrait, and an owner's running
        // live in portrait asks to end; both consume the event. Every other back press goes to the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {//按下返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //如果横屏 退出到竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        && isMyLive() && state == STATE_GOING_ON) {
                    //如果竖屏 且是我的直播处于进行中 确认结束直播
                    onClickEnd();
                } else {
                    return super.dispatchKeyEvent(event);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void onClickEnd() {
        // Asks for confirmation. Only a successful finish reply closes the screen, while a
        // rejection shows the server's description and stays.
        showAlertDialog("确定要结束直播吗？", "确定", "暂不", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                showLoading();
                Call<BaseResponse> call = HttpService.api.finishLive(liveId);
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                        dismissLoading();
                        BaseResponse response = res.body();
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                        } else {
                            if (response.isSuccess()) {
                                ToastUtil.show("结束直播成功");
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
    public void onClickAbout() {
        // Tab clicks set the pager and position directly. onPageSelected then fires for an actual
        // page change and repeats the bar and dot updates.
        fragmentViewPagerPosition = 0;
        fragmentViewPager.setCurrentItem(0);
        showBottom();
        showJobIcon();
    }

    @Override
    public void onClickQuestion() {
        fragmentViewPagerPosition = 1;
        fragmentViewPager.setCurrentItem(1);
        if (hasBuyLive) {
            bottomTv.setVisibility(View.GONE);
        }
        // Opening the question page clears the new-question dot set by LIVE_NEW_QUESTION.
        navigationBar.showDot(false);
        showJobIcon();
    }

    @Override
    public void onClickDiscuss() {
        fragmentViewPagerPosition = 2;
        fragmentViewPager.setCurrentItem(2);
        if (hasBuyLive) {
            bottomTv.setVisibility(View.GONE);
        }
        showJobIcon();
    }

    private void showError() {
        // The error view's retry repeats the full detail load.
        toggleShowError(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // A prerecorded live ending for a viewer pauses the player and shows the finish pop-up.
        // Ending for the company opens the summary screen with "1" and closes this one.
        if (eventCenter.getEventCode() == EventCenter.FAKE_LIVE_FINISH_STUDENT) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            showFinishPopWindow(liveData);
        }
        if (eventCenter.getEventCode() == EventCenter.FAKE_LIVE_FINISH_COMPANY) {
            LiveSumActivity.start(mContext, liveId, "1");
            finish();
        }
        if (eventCenter.getEventCode() == EventCenter.PAY_LIVE_SUCCESS) {//报名成功
            ToastUtil.show("报名成功");
            enterSuccess();
        }
        // Runs after login or payment elsewhere. It repeats the IM setup and fetches the detail
        // again, but from the reply only the purchase flag, the pages and the bottom bar are
        // updated.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_LIVE) {
            // 已登陆
            initYunXin();
            String userId = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();
            Call<LiveDetailsInfo> call = HttpService.api.getLiveDetail(liveId, userId);
            call.enqueue(new Callback<LiveDetailsInfo>() {
                @Override
                public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                    LiveDetailsInfo response = res.body();
                    // A missing or unsuccessful reply leaves the page unchanged.
                    if (response == null || !response.isSuccess()) {
                        return;
                    }
                    LiveDetailsInfoData data = response.getData().get(0);
                    hasBuyLive = !TextUtils.isEmpty(response.getCode());
                    questionFragment.hasBuyLive(hasBuyLive);
                    themeFragment.hasBuyLive(hasBuyLive);
                    discussFragment.hasBuyLive(hasBuyLive);
                    showBottom();
                    // Once bought, any pending check message is dropped.
                    if (hasBuyLive) {
                        handler.removeMessages(MESSAGE_CHECK_15_MIN);
                    }
                    // A still unbought paid session on the theme page reopens the payment screen
                    // after 500 ms.
                    if (!hasBuyLive && fragmentViewPager.getCurrentItem() == 0 && !isFree) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UseCouponsActivity.start(mContext, liveData);
                            }
                        }, 500);
                    }
                }

                @Override
                public void onFailure(Call<LiveDetailsInfo> call, Throwable t) {
                }
            });
        }
        if (eventCenter.getEventCode() == EventCenter.LIVE_START) {
            // The event data must be a LiveStateNotice, and only a notice for this live id changes
            // state.
            LiveStateNotice notice = (LiveStateNotice) eventCenter.getData();
            if (notice.getLiveCode().equals(liveId)) {//是本场直播
                state = STATE_GOING_ON;
                bottomTv.setVisibility(View.GONE);
                // Only buyers and the owner fetch the stream; everyone else sees nothing to play.
                if (hasBuyLive || isMyLive()) {
                    getSourcePath();
                } else {
                    controller.showNothingToPlay();
                }
            }
        }
        if (eventCenter.getEventCode() == EventCenter.LIVE_NEW_QUESTION) {
            // The dot is shown only when the question page is not already open.
            if (fragmentViewPager.getCurrentItem() != 1) {
                navigationBar.showDot(true);
            }
        }
    }

    /**
     * ************************************************************
     * 进入群聊 & 发送消息
     */

    // 注册/注销接收消息的观察者
    private void registerObservers(boolean register) {
        // Registers and unregisters the same observer instance, so onDestroy's false call removes
        // exactly what initYunXin added.
        MsgServiceObserve service =
                NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }

    public void onMsgSend(IMMessage message) {
        // Mirrors a sent message into the danmu overlay, as the discuss page's send listener does.
        danmuPanel.onMsgSend(message);
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // Returns false without sending; chat is sent from the discuss page.
        return false;
    }

    /**
     * 加入讨论组
     */
    private void joinTeam() {
        // Applies to join with an empty note. Success mutes notifications for the group, and
        // failures are only logged.
        NIMClient.getService(TeamService.class).applyJoinTeam(groupCode, "").setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);
                L.d("joinTeam onSuccess");
            }

            @Override
            public void onFailed(int i) {
                L.d("joinTeam onFailed --- >" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                L.d("joinTeam onException");
            }
        });
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    private void hideSoftInput() {
        // Uses the decor view's window token, so whichever field holds focus loses its keyboard.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * 免费报名
     */
    private void freeListener() {
        // A successful free sign-up runs enterSuccess, the same path as a payment event; a
        // rejection shows the server's description.
        showLoading();
        Call<BaseResponse> call = HttpService.api.freeListener(Preferences.getUserAccount(), liveId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        ToastUtil.show("报名成功");
                        enterSuccess();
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

    /**
     * 设置底部部分栏的背景色和文字
     *
     * @param backgroundColor
     * @param textColor
     * @param text
     */
    private void showBottom(String backgroundColor, String textColor, String text) {
        // The yellow colour selects a drawable background, while any other colour is parsed as a
        // plain fill.
        if (backgroundColor.equals("#ffd50c")) {
            bottomTv.setBackgroundResource(R.drawable.send_r);
        } else {
            bottomTv.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        bottomTv.setTextColor(Color.parseColor(textColor));
        // 有原价时在后面显示带删除线的原价
        if (!TextUtils.isEmpty(originalPrice)) {
            // Appends the original price with strikethrough at 11 dp. Example: text "报名 ￥9.9" (7
            // chars) and originalPrice "19.9" give "报名 ￥9.9 ￥19.9", and the spans run from index 8
            // to 13, covering "￥19.9" without the space.
            String newText = text + " ￥" + originalPrice;
            SpannableString spanText = new SpannableString(newText);
            spanText.setSpan(new StrikethroughSpan(), text.length() + 1, newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(11, true), text.length() + 1, newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottomTv.setText(spanText);
        } else {
            bottomTv.setText(text);
        }
        bottomTv.setVisibility(View.VISIBLE);
    }

    private void hideNavigationBar() {
        // Only devices that report a navigation bar have their system UI flags changed.
        if (XiaobaiHelper.checkDeviceHasNavigationBar(this)) {
            View decorView = getWindow().getDecorView();
            // Hides both the navigation bar and the status bar together.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void showNavigationBar() {
        if (XiaobaiHelper.checkDeviceHasNavigationBar(this)) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {
        // Only during playback does a switch to mobile data show the not-on-wifi toast. toastTime
        // records when it last appeared.
        if (mediaPlayer.isPlaying()) {//播放的时候
            if (type == NetUtil.NetType.CMNET && System.currentTimeMillis() - toastTime > 0) {//切换为移动网络时 提示
                toastTime = System.currentTimeMillis();
                XiaobaiHelper.toastNotWifi();
            }
        }
    }

    private long toastTime = 0;

    @Override
    protected void onNetworkDisConnected() {
        ToastUtil.show("检测到当前网络不可用，请检查你的网络设置");
    }

    private void showFinishPopWindow(LiveDetailsInfoData data) {
        // Created once, anchored on playerLayout with the data from the first call; later calls
        // reuse it.
        if (finishPopWindow == null) {
            finishPopWindow = new LiveFinishPopWindow(mContext, playerLayout, data);
            finishPopWindow.setListener(this);
        }
        hideSoftInput();
        finishPopWindow.show();
    }

    /**
     * Built when the activity is constructed, so it runs on the main thread. Every message is
     * ignored while paused.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!paused) {
                switch (msg.what) {
                    case MESSAGE_CONNECT:
                        // Marks the player as prepared, sets the URL, seeks to the last buffered
                        // position if there is one and starts playback.
                        isPrepared = true;
                        L.d("mediaPlayer connect replayUrl --->" + replayUrl);
                        mediaPlayer.setVideoPath(replayUrl);
                        if (lastPosition != 0) {
                            L.d("mediaPlayer.seekTo(lastPosition) --- >" + lastPosition);
                            mediaPlayer.seekTo(lastPosition);
                        }
                        mediaPlayer.start();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 获取职位列表
     */
    private void getJobList() {
        // Overwrites the shared request field used by loadData.
        request = HttpService.publicApi.getPosList(comCode, liveId);
        request.enqueue(new Callback<JobListInfo>() {
            @Override
            public void onResponse(Call<JobListInfo> call, Response<JobListInfo> res) {
                toggleShowLoading(false);
                JobListInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    // Keeps only jobs with a non-empty live code. An empty reply leaves the list
                    // and its adapter unchanged.
                    if (response != null && response.isSuccess() && response.getData().size() > 0) {
                        List<JobListInfoData> list = new ArrayList<>();
                        for (int i = 0; i < response.getData().size(); i++) {
                            if (!TextUtils.isEmpty(response.getData().get(i).getLiveCode())) {
                                list.add(response.getData().get(i));
                            }
                        }
                        final LiveRecruitAdapter adapter = new LiveRecruitAdapter(list, mContext, liveId, new int[]{R.layout.activity_live_recruit_item2});
                        jobListView.setAdapter(adapter);
                        jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Owners tapping their own jobs get no detail screen.
                                if (!isMyLive()) {
                                    RecruitInfoActivity.start(mContext, adapter.getItem(position).getPosCode(), liveId);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<JobListInfo> call, Throwable t) {
                // A failed job request shows the page error view, and its retry requests the job
                // list again.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This retry refetches only the job list, not the whole page.
                        getJobList();
                    }
                });
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    private boolean canEntryAdvance(String startTime) {
        L.d("开始时间 --- >" + startTime);
        // True once the start time has passed, or when it is less than ten minutes away. Example:
        // a start at 20:00 checked at 19:52 is 480,000 ms away, under 600,000, so true; at 19:45
        // it is 900,000 ms away, so false.
        long nowTime = System.currentTimeMillis();
        long advance = 10 * 60 * 1000;
        long limitStart = DateTimeHelper.parseDateToLong(startTime, "yyyy-MM-dd HH:mm:ss");
        return (nowTime >= limitStart) || (limitStart - nowTime < advance);
    }

    /**
     * 显示或隐藏recruit icon
     */
    private void showJobIcon() {
        // Reads liveData and the current page, so it runs only after the detail has loaded. It is
        // called after rotation and tab clicks.
        boolean comLive = liveData.isCompnantLive();
        boolean hor = false; //竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hor = true; //横屏
        }
        int page = fragmentViewPager.getCurrentItem();
        if (!comLive) {//顾问直播时不显示
            recruitIv.setVisibility(View.GONE);
        } else {//组件直播时，横屏显示，竖屏第一页显示
            if (hor) {
                recruitIv.setVisibility(View.VISIBLE);
            } else {
                if (page == 0) {
                    recruitIv.setVisibility(View.VISIBLE);
                } else {
                    recruitIv.setVisibility(View.GONE);
                }
            }
        }
    }
}
