/*
 * Shows one live lecture to a student: a player over a slide pager, with three fragment tabs below
 * it. Once the detail request succeeds, init joins the IM team, builds the controller and the
 * tabs, and picks what the player shows from the live state and the purchase. A bought stream
 * plays through getSourcePath, then a MESSAGE_CONNECT to the handler, then the player's
 * audio-rendering event, which calls getSourcePathSuccess. The shared fields state, hasBuyLive and
 * paused steer the player callbacks, the handler, event-bus events and IM messages, and the
 * handler drops its work while paused.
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
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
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
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.belmeza.novice.commonbase.utils.notchtools.NotchTools;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.company.LiveIssueRecruitListActivity;
import info.belmeza.novice.activity.coupons.UseCouponsActivity;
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
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.LiveDetailDiscussFragment;
import info.belmeza.novice.fragment.LiveDetailQuestionFragment;
import info.belmeza.novice.fragment.LiveDetailThemeFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.extension.PPTAttachment;
import info.belmeza.novice.live.CustomMediaController;
import info.belmeza.novice.live.DanmuMessageListPanel;
import info.belmeza.novice.live.LiveBuyDialog;
import info.belmeza.novice.live.LiveFinishPopWindow;
import info.belmeza.novice.live.LiveGuidePopWindow;
import info.belmeza.novice.live.LiveMediaPlayer;
import info.belmeza.novice.live.LiveNavigationBar;
import info.belmeza.novice.live.LiveStateNotice;
import info.belmeza.novice.live.LiveViewPagerAdapter;
import info.belmeza.novice.live.PPTViewPager;
import info.belmeza.novice.live.PlayerRoot2;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.netstatus.NetUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentPPTActivity extends BaseCommonActivity implements CustomMediaController.ControlListener, PlayerRoot2.PlayerRootLintener,
        ViewPager.OnPageChangeListener, LiveNavigationBar.OnChooseListener, LiveBuyDialog.OnChooseClickListener, LiveGuidePopWindow.GuidePopWindowListener, ModuleProxy, LiveFinishPopWindow.LiveFinishPopWindowListener {

    /**
     * Values of the server's live status after Integer.parseInt. init, refreshBottom, the player
     * callbacks and the events all compare state against these.
     */
    public static final int STATE_NOT_START = 2;//直播未开始
    public static final int STATE_GOING_ON = 3;//直播中
    public static final int STATE_CANCEL = 7;//直播取消
    public static final int STATE_REPLAY = 5;//直播结束，可回放

    /**
     * What codes for the handler declared at the end. MESSAGE_CONNECT points the player at the
     * stored URL and starts it. MESSAGE_CHECK_15_MIN runs the trial check and reposts itself every
     * 2000 ms.
     */
    private static final int MESSAGE_CONNECT = 2;
    private static final int MESSAGE_CHECK_15_MIN = 100;
    /**
     * Trial limit in milliseconds: 5 * 60 * 1000 = 300000. check15mins compares it with the
     * player's current position.
     */
    private static final long LIMITED_POSITION = 5 * 60 * 1000;//试看持续时间

    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.player)
    LiveMediaPlayer mediaPlayer;
    @Bind(R.id.control_layout)
    RelativeLayout controlLayout;
    @Bind(R.id.player_root)
    PlayerRoot2 playerRoot;
    @Bind(R.id.ppt_viewpager)
    PPTViewPager pptViewPager;
    @Bind(R.id.fragment_viewpager)
    ViewPager fragmentViewPager;
    @Bind(R.id.navigationBar)
    LiveNavigationBar navigationBar;
    @Bind(R.id.bottom_tv)
    TextView bottomTv;
    @Bind(R.id.cancelLayout)
    RelativeLayout cancelLayout;
    @Bind(R.id.danmu_layout)
    RelativeLayout danmuLayout;
    @Bind(R.id.recruit)
    ImageView recruitIv;
    @Bind(R.id.back3)
    ImageView back;
    @Bind(R.id.job_list)
    ListView jobListView;

    /**
     * Index of the tab last chosen, from 0 to 2. enterSuccess reads it to keep the bottom bar
     * hidden away from tab 0.
     */
    int fragmentViewPagerPosition;
    private CustomMediaController controller;
    /**
     * Holds the theme, question and discuss fragments in that order, so each list index equals its
     * pager position and its navigation bar index.
     */
    private ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();
    private LiveViewPagerAdapter pptAdapter;
    private LiveDetailThemeFragment themeFragment;
    private LiveDetailQuestionFragment questionFragment;
    private LiveDetailDiscussFragment discussFragment;
    private DanmuMessageListPanel danmuPanel;
    private LiveGuidePopWindow guidePopWindow;
    private LiveFinishPopWindow finishPopWindow;
    private LiveDetailsInfoData liveData;
    //live info
    private String coverUrl;
    private String liveShareUrl;
    private String liveTitle;
    private String liveSummary;
    private String liveId;
    private String comCode;
    private int state;//直播状态 ,2即将开始；3进行中；5回看
    private String groupCode;//云信群
    private String teacherName, teacherCompany, teacherZhiwei, teacherIcon;
    private String realStartTime;
    private String teacherCode;
    /**
     * Price strings from the server. price must parse as a float, because loadData and
     * refreshBottom call Float.parseFloat on it. A non-empty originalPrice is shown struck through
     * by showBottom.
     */
    private String price, originalPrice;
    /**
     * Set only when price parses to 0, and never reset to false in this class.
     */
    private boolean isFree;
    /**
     * True when the detail response carries a non-empty code. enterSuccess also sets it, and a
     * REFRESH_LIVE event recomputes it.
     */
    private boolean hasBuyLive;
    /**
     * Set in onPause and cleared in onResume. While it is true, the handler drops its messages and
     * getSourcePath sends no MESSAGE_CONNECT.
     */
    private boolean paused;
    private int pageNum;
    private boolean isFollow;
    /**
     * Turns true at the first MESSAGE_CONNECT and is never cleared. onResume and enterSuccess read
     * it to tell whether playback was already started once.
     */
    private boolean isPrepared;
    /**
     * Slide index from the server, held as a string. It is parsed with Integer.parseInt, so when
     * present it must be numeric.
     */
    private String currentPage;
    /**
     * Replay position in ms, saved on each buffering update. MESSAGE_CONNECT seeks to it so that a
     * reconnect resumes from there.
     */
    private long lastPosition;
    /**
     * getSourcePath fills replayUrl or liveUrl according to state. onClickRetry treats a null URL
     * for the current state as a sign that a new request is needed.
     */
    private String replayUrl;
    private String liveUrl;
    private ArrayList<PPT> pptList;
    private String expectedStartTime;

    /**
     * Whether danmuLayout is shown in landscape. init clears it for replays and onClickDanmu
     * toggles it.
     */
    private boolean showDanmu = true;
    private boolean isShowingControlLayout = true;
    /**
     * The IO-error handler also reads it: when false, no reconnect check runs.
     */
    private boolean shouldShowFinish = true;//回放状态下不再弹出直播结束的弹窗

    /**
     * Saves nothing and skips super, so the activity's default saving of view and fragment state
     * does not happen.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    protected boolean isUseImmersiveEffects() {
        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it. With
     * FLAG_ACTIVITY_SINGLE_TOP, an instance already on top is reused instead of stacked.
     * getBundleExtras reads the id back under the same "liveId" key.
     */
    public static void start(Context context, String liveId) {
        Intent intent = new Intent(context, StudentPPTActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("liveId", liveId);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the key is absent, liveId stays null, and every later request sends it as it is.
        liveId = extras.getString("liveId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return root;
    }

    @Override
    protected void initViewsAndEvents() {
        // Player and click listeners go on the bound views before loadData starts the detail
        // request. That request's callback builds everything else.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initMediaPlayer();
        setListener();
        loadData();

        // A limit of 3 exceeds the two neighbours any of the three tabs can have, so no tab is
        // destroyed when switching.
        fragmentViewPager.setOffscreenPageLimit(3);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // isShowingControlLayout is set here as well, so the next tap in onPressPlayerRoot
                // hides the controls rather than showing them again.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isShowingControlLayout = true;
                    controller.show(isShowingControlLayout);//横屏的时候，显示状态栏和导航栏的时候，直播控制层也应该显示
                }
            }
        });
    }

    public boolean hasBuyLive() {
        return hasBuyLive;
    }

    private void loadData() {
        // Sends an empty string instead of null when no account is stored, so a logged-out user
        // still makes a valid request.
        String userAccount = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();

        request = HttpService.publicApi.getLiveDetail(liveId, userAccount);
        request.enqueue(new Callback<LiveDetailsInfo>() {
            @Override
            public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                // Takes away the error view a retry leaves on the screen.
                toggleShowLoading(false);
                LiveDetailsInfo response = res.body();
                // A null body, as Retrofit gives for an error status, shows the error view with
                // retry. A body that is not a success shows nothing.
                if (response == null) {
                    showError();
                    return;
                }
                if (response.isSuccess()) {
                    navigationBar.setIndex(0);
                    // Only the first entry of the data list is read, so a successful response must
                    // contain at least one entry.
                    liveData = response.getData().get(0);
                    // The status string must be numeric. A page that opens as a replay never shows
                    // the end-of-live pop-up.
                    state = Integer.parseInt(liveData.getLiveStatus());
                    if (state == STATE_REPLAY) {
                        shouldShowFinish = false;
                    }
                    // The purchase is inferred from the response code alone: any non-empty code
                    // counts as bought.
                    hasBuyLive = !TextUtils.isEmpty(response.getCode());
                    coverUrl = liveData.getCoverUrl();//封面
                    price = liveData.getPrice();//现价
                    originalPrice = liveData.getOriginalPrice();//原价
                    // Example: "0" or "0.00" sets isFree, while "9.9" does not. A null or
                    // non-numeric price throws here.
                    if (Float.parseFloat(price) == 0) {
                        isFree = true;
                    }
                    liveTitle = liveData.getBiaoti();//标题
                    groupCode = liveData.getGroupCode();//云信群id
                    liveShareUrl = liveData.getLiveShareUrl();//分享链接
                    teacherName = liveData.getName();//名字
                    teacherCompany = liveData.getCompanyName();//公司
                    teacherZhiwei = liveData.getZhiwei();//职位
                    liveSummary = liveData.getDetail();//详情
                    teacherIcon = liveData.getConPhoto();//头像
                    teacherCode = liveData.getConsultantCode();//顾问code
                    realStartTime = liveData.getRealStartTime();//开播时间
                    comCode = liveData.getComCode();
                    // pageNum is the slide count. It decides between the cover and the slides in
                    // initPptViewPager, and it is the total in the "n/total" label.
                    pptList = (ArrayList<PPT>) liveData.getPpt();
                    pageNum = pptList.size();
                    expectedStartTime = liveData.getStartTime();
                    currentPage = liveData.getCurrentPage();
                    isFollow = liveData.getAttention() == 1;
                    // init runs only on success, so the controller, the fragments and the danmu
                    // panel exist only after a successful load.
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
     * Builds the screen from the loaded detail. It joins the IM team and creates the controller
     * once. It then sets up the danmu panel and the three tabs, and picks what the player shows
     * from state and purchase.
     */
    private void init(LiveDetailsInfo response) {
        LiveDetailsInfoData data = response.getData().get(0);
        initYunXin();

        // Guarded so that the controller is created only once, even if init runs again.
        if (controller == null) {
            controller = new CustomMediaController(mContext, controlLayout);
            controller.setMediaPlayer(mediaPlayer)
                    .setViewPager(pptViewPager)
                    .setIsLivingStream(state == STATE_GOING_ON)
                    .setTitle(data.getBiaoti())
                    .setListener(this);
        }

        // The recruit icon appears only for company lives. showJobIcon later narrows this by
        // orientation and tab.
        if (liveData.isCompnantLive()) {
            recruitIv.setVisibility(View.VISIBLE);
        } else {
            recruitIv.setVisibility(View.GONE);
        }

        controller.follow(isFollow);
        controller.show(true);

        // Ties the danmu panel to the team session of groupCode, with this activity as its
        // ModuleProxy.
        Container container = new Container(this, groupCode, SessionTypeEnum.Team, this);
        danmuPanel = new DanmuMessageListPanel(container, danmuLayout, false, true);
        // The order in which fragments are added fixes pager positions 0, 1 and 2, which
        // onClickAbout, onClickQuestion and onClickDiscuss select.
        themeFragment = LiveDetailThemeFragment.newInstance(data, !hasBuyLive, liveId);
        questionFragment = LiveDetailQuestionFragment.newInstance(liveId, teacherCode, hasBuyLive);
        discussFragment = LiveDetailDiscussFragment.newInstance(groupCode, teacherCode);
        discussFragment.hasBuyLive(hasBuyLive);
        fragmentList.add(themeFragment);
        fragmentList.add(questionFragment);
        fragmentList.add(discussFragment);
        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList));
        fragmentViewPager.setCurrentItem(0);
        fragmentViewPager.addOnPageChangeListener(fragmentPageChangeListener);
        // Messages sent from the discuss tab are also passed to the danmu panel over the player.
        discussFragment.setOnMsgSendListener(new LiveDetailDiscussFragment.OnMsgSend() {
            @Override
            public void onHolderSend(IMMessage msg) {
                danmuPanel.onMsgSend(msg);
            }
        });
        // A live that is bought fetches the stream. An unbought live and a live not yet started
        // show only the cover. A cancelled one shows cancelLayout. A replay shows the cover with a
        // replay button, using the preview image when paid and unbought, and nothing to play when
        // free and unbought.
        if (state == STATE_GOING_ON) {
            if (hasBuyLive) {
                initPptViewPager(true);
                getSourcePath();
            } else {
                controller.showNothingToPlay();
                //直播进行中，但是没购买，以封面图的形态出现
                initPptViewPager(true);
            }
        }
        if (state == STATE_NOT_START) {
            controller.showNothingToPlay();
            initPptViewPager(true);
        }
        if (state == STATE_CANCEL) {
            cancelLayout.setVisibility(View.VISIBLE);
        }
        if (state == STATE_REPLAY) {
            showDanmu = false;
            initPptViewPager(true);
            if (!hasBuyLive) {
                if (!isFree) {
                    controller.showCanReplay(R.drawable.live_preview);
                } else {
                    controller.showNothingToPlay();
                }
            } else {
                controller.showCanReplay(R.drawable.live_teacher_start);
            }
        }
        refreshBottom();
        // Taps act only before purchase. A logged-out user goes to login, a free live signs up
        // through freeListener, and a paid one opens the coupon screen.
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasBuyLive) {
                    if (!MyApplication.getApp().isLogin()) {
                        LoginNewActivity.start(mContext);
                    } else {
                        if (isFree) {
                            freeListener();
                        } else {
                            //付费
                            UseCouponsActivity.start(mContext, liveData);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the bottom bar from purchase and state. It hides once bought for live, replay or
     * cancelled lives. It shows a buy or sign-up label for unbought replay, live or upcoming
     * lives, and a countdown for a bought upcoming live. An unbought cancelled live matches no
     * branch and leaves the bar as it was.
     */
    private void refreshBottom() {
        // t is the price suffix: empty for a zero price, otherwise "￥" followed by the price, for
        // example "￥19.9".
        String t = "";
        if (Float.parseFloat(price) == 0) {
            t = "";
        } else {
            t = "￥" + price;
        }

        if (hasBuyLive && (state == STATE_GOING_ON || state == STATE_REPLAY || state == STATE_CANCEL)) {
            bottomTv.setVisibility(View.GONE);
        } else if (!hasBuyLive && state == STATE_REPLAY) {
            showBottom("#ffd50c", "#000000", "购买完整回放 " + t);
            // When t is empty, the second showBottom call overwrites the label set just before.
            if (TextUtils.isEmpty(t)) {
                showBottom("#ffd50c", "#000000", "免费报名 " + t);
            }
        } else if (!hasBuyLive && (state == STATE_GOING_ON || state == STATE_NOT_START)) {
            showBottom("#ffd50c", "#000000", "报名 " + t);
            if (TextUtils.isEmpty(t)) {
                showBottom("#ffd50c", "#000000", "免费报名 " + t);
            }
        } else if (!hasBuyLive && state == STATE_REPLAY) {
            showBottom("#ffd50c", "#000000", "购买完整回放 " + t);
            if (TextUtils.isEmpty(t)) {
                showBottom("#ffd50c", "#000000", "免费报名 " + t);
            }
        } else if (hasBuyLive && state == STATE_NOT_START) {
            String s = "";
            // Compares the expected start, parsed as yyyy-MM-dd HH:mm:ss, with now. There are
            // three cases: an exact millisecond match, a past time, and a future time, whose
            // remaining milliseconds are formatted by XiaobaiHelper.formatDuring.
            if (DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") == (System.currentTimeMillis())) {
                s = "直播马上开始";
            } else if (DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") < (System.currentTimeMillis())) {
                s = "直播嘉宾暂未开始直播";
            } else {
                s = "报名成功," + XiaobaiHelper.formatDuring(DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis())
                        + "后开始";
            }
            showBottom("#F3F3F3", "#8F8F8F", s);
        }
    }

    /**
     * 初始化网易云信
     */
    private void initYunXin() {
        // Only a logged-in user joins the team, sets it as the chatting account and listens for
        // its messages. Muting the team's notifications happens either way.
        if (MyApplication.getApp().isLogin()) {
            joinTeam();
            NIMClient.getService(MsgService.class).setChattingAccount(groupCode, SessionTypeEnum.Team);
            registerObservers(true);
        }
        NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);
    }

    /**
     * 检测5分钟
     */
    private void check15mins() {
        // Runs from the handler every 2000 ms. Once playback passes 300000 ms, it pauses and
        // offers purchase, and the dialog's buy click reaches onClickBuy. After the pause,
        // isPlaying is false, so the check fires again only if playback resumes past the limit.
        if (mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() >= (LIMITED_POSITION)) {
            mediaPlayer.pause();
            LiveBuyDialog dialog = new LiveBuyDialog();
            dialog.setPrice(price).setContent1("5分钟试听结束").setContent2("付费后即可完整播放").setListener(this);
            showBuyDialog(dialog);
        }
    }

    private void freeListener() {
        showLoading();
        // Signs the user up for a free live. Only a success response calls enterSuccess. Other
        // replies show the server's desc in a toast.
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

    private void joinTeam() {
        // The outcome of the join request is only logged, and nothing here waits for it.
        NIMClient.getService(TeamService.class).applyJoinTeam(groupCode, "").setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                L.d("joinTeam onSuccess");
            }

            @Override
            public void onFailed(int code) {
                L.d("joinTeam onFailed --- >" + code);
            }

            @Override
            public void onException(Throwable exception) {
                L.d("joinTeam onException");
            }
        });
    }

    private void initMediaPlayer() {
        mediaPlayer.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                L.d("mediaPlayer onError errorCode --- >" + errorCode);
                boolean isNeedReconnect = false;
                boolean showError = true;

                // Only an IO error asks for a reconnect check, and during a replay it shows no
                // error view. Seek and version errors stay silent. Every other code shows the
                // controller's error view.
                switch (errorCode) {
                    case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                        if (state == STATE_REPLAY) {
                            showError = false;
                        }
                        isNeedReconnect = true;
                        L.d("ERROR_CODE_IO_ERROR");
                        break;
                    case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                        L.d("ERROR_CODE_OPEN_FAILED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_HW_DECODE_FAILURE:
                        L.d("ERROR_CODE_HW_DECODE_FAILURE");
                        break;
                    case PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED:
                        L.d("ERROR_CODE_PLAYER_DESTROYED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                        showError = false;
                        L.d("ERROR_CODE_SEEK_FAILED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_PLAYER_VERSION_NOT_MATCH:
                        showError = false;
                        L.d("ERROR_CODE_PLAYER_VERSION_NOT_MATCH");
                        break;
                    default:
                        break;
                }

                // The reconnect check fetches the detail again to learn whether the live has
                // ended. It is skipped when the activity is finishing, when the network is down,
                // or when the page opened as a replay. In those cases the error view is shown only
                // if it is allowed.
                if (isNeedReconnect && !isFinishing() && NetUtil.isNetworkAvailable(mContext) && shouldShowFinish) {
                    String userAccount = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();
                    Call<LiveDetailsInfo> call = HttpService.publicApi.getLiveDetail(liveId, userAccount);
                    call.enqueue(new Callback<LiveDetailsInfo>() {
                        @Override
                        public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                            LiveDetailsInfo response = res.body();
                            if (response != null && response.isSuccess()) {
                                LiveDetailsInfoData data = response.getData().get(0);
                                // state is updated here, so later callbacks and the handler follow
                                // the new status. A live still running shows the error view. One
                                // that became a replay returns to portrait and shows the finish
                                // pop-up.
                                state = Integer.parseInt(data.getLiveStatus());
                                if (state == STATE_GOING_ON) {
                                    controller.showError();
                                } else if (state == STATE_REPLAY) {
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    }
                                    showFinishPopWindow(data);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LiveDetailsInfo> call, Throwable t) {

                        }
                    });
                } else {
                    if (controller != null && showError) {
                        controller.showError();
                    }
                }
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
        mediaPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int width) {
                L.d("mediaPlayer OnPrepared ");
            }
        });
        mediaPlayer.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // The start of audio rendering is taken as the sign that playback began, and
                // getSourcePathSuccess sets up the playing screen.
                if (what == PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START) {
                    getSourcePathSuccess();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int precent) {
                // During a replay, each buffering update saves the position for reconnects and
                // restarts the player if it is not playing.
                if (state == STATE_REPLAY) {
                    lastPosition = mediaPlayer.getCurrentPosition();
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        controller.showPlayingLayout();
                        mediaPlayer.start();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the slide pager from scratch on each call. Example: justOnePic false with 6 slides
     * gives 6 image pages. justOnePic true, or 0 slides, gives one page showing coverUrl.
     */
    private void initPptViewPager(boolean justOnePic) {
        pptAdapter = new LiveViewPagerAdapter();//pptadapter
        ArrayList<View> viewList = new ArrayList<>();
        if (justOnePic || pageNum == 0) {
            ImageView networkImageView = new ImageView(MyApplication.getApp());
            networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(coverUrl, networkImageView, ImageUtil.initDisplayImageOptions());
            viewList.add(networkImageView);
        } else {
            for (int i = 0; i < pageNum; i++) {
                PPT ppt = pptList.get(i);
                ImageView networkImageView = new ImageView(MyApplication.getApp());
                networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(ppt.getPicUrl(), networkImageView, ImageUtil.initDisplayImageOptions());
                viewList.add(networkImageView);
            }
        }
        pptAdapter.setViewList(viewList);
        pptViewPager.setAdapter(pptAdapter);
        pptViewPager.addOnPageChangeListener(this);

        // Swiping is enabled for replays and disabled during a live, where IM messages turn the
        // slides. Other states keep the pager's earlier setting.
        if (state == STATE_REPLAY) {
            pptViewPager.setPagingEnabled(true);
        } else if (state == STATE_GOING_ON) {
            pptViewPager.setPagingEnabled(false);
        }

        // During a live only, jumps to the server's currentPage index, which must be numeric.
        if (state == STATE_GOING_ON && currentPage != null) {
            pptViewPager.setCurrentItem(Integer.parseInt(currentPage));
        }
    }

    private void showFinishPopWindow(LiveDetailsInfoData data) {
        // Created once, with the data from the first call. Later calls show the same window with
        // that data.
        if (finishPopWindow == null) {
            finishPopWindow = new LiveFinishPopWindow(mContext, playerRoot, data);
            finishPopWindow.setListener(this);
        }
        hideSoftInput();
        finishPopWindow.show();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In landscape, the icon gives way to an inline job list, which it loads.
        // onDismissJobListView and a return to portrait swap them back. In portrait, a separate
        // list screen opens instead.
        recruitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        playerRoot.setListener(this);
        navigationBar.setListener(this);
    }

    /**
     * 获取播放url
     */
    private void getSourcePath() {
        // Shows loading, waits 500 ms on the main thread, then asks for the play URL. The URL goes
        // to liveUrl or replayUrl according to state when the response arrives, and in any other
        // state neither is set.
        controller.showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String userAccount = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();
                Call<PlayUrlResponse> call = HttpService.api.getPlayUrl(liveId, userAccount);

                call.enqueue(new Callback<PlayUrlResponse>() {
                    @Override
                    public void onResponse(Call<PlayUrlResponse> call, Response<PlayUrlResponse> res) {
                        PlayUrlResponse response = res.body();
                        // A null body only shows a toast. A non-success body does nothing.
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                        } else if (response.isSuccess()) {
                            PlayUrl playUrl = response.getData().get(0);
                            if (state == STATE_GOING_ON) {
                                liveUrl = playUrl.getPlayUrl();
                            } else if (state == STATE_REPLAY) {
                                replayUrl = playUrl.getPlayUrl();
                            }
                            mediaPlayer.setIsLiveStream(state == STATE_GOING_ON);
                            mediaPlayer.setLooping(false);
                            mediaPlayer.setContext(mContext);
                            mediaPlayer.prepare();
                            // While paused, no connect is sent, so the handler never sets the path
                            // or starts playback for this URL.
                            if (!paused) {
                                handler.sendEmptyMessage(MESSAGE_CONNECT);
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

    private void getSourcePathSuccess() {
        // A bought user gets every slide, others only the cover.
        initPptViewPager(hasBuyLive ? false : true);

        boolean isLive = state == STATE_GOING_ON;
        if (isLive) {
            // Only a live stream passes realStartTime, parsed as yyyy-MM-dd HH:mm:ss.
            controller.setLivingStartTime(DateTimeHelper.parseDateToLong(realStartTime, "yyyy-MM-dd HH:mm:ss"));
        }
        controller.setIsLivingStream(isLive);
        // Page label when there are slides and it is not an unbought replay: currentPage "1" gives
        // 1, "4" gives 5, an empty one gives 0, and any replay gives 1. For example, 6 slides with
        // currentPage "4" show "5/6". Otherwise the label is "1/1".
        if (pageNum != 0 && !(state == STATE_REPLAY && !hasBuyLive)) {
            int page = 0;
            if (!TextUtils.isEmpty(currentPage)) {
                if (Integer.parseInt(currentPage) == 1) {
                    page = 1;
                } else {
                    page = Integer.parseInt(currentPage) + 1;
                }
            }
            if (state == STATE_REPLAY) {
                page = 1;
            }
            controller.setPage(page + "/" + pageNum);
        } else {
            controller.setPage("1/1");
        }

        controller.showPlayingLayout();
        showGuide();
        XiaobaiHelper.toastNotWifi();
    }

    @Override
    protected void onPause() {
        // paused is set before the player pauses, so pending handler messages are dropped from
        // this point on.
        paused = true;
        mediaPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the controller and the guide, removes pending trial checks, unregisters the IM
        // observer and stops playback.
        if (controller != null) {
            controller.release();
        }
        handler.removeMessages(MESSAGE_CHECK_15_MIN);
        registerObservers(false);
        if (guidePopWindow != null) {
            guidePopWindow.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Acts only after a first connect. An unbought replay restarts the trial loop, which ended
        // while paused, and every other case restarts the player.
        paused = false;
        if (isPrepared) {
            if (state == STATE_REPLAY && !hasBuyLive) {
                handler.sendEmptyMessage(MESSAGE_CHECK_15_MIN);
            } else {
                mediaPlayer.start();
            }
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is laid out again before the detail has loaded and made the controller.
        if (controller == null) {
            return;
        }
        // In landscape the player fills the screen, danmu shows if enabled, the bottom bar hides,
        // and NotchTools hides the status and navigation bars.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            playerRoot.setLayoutParams(params);
            playerRoot.setVertical(false);
            this.controller.setMode(CustomMediaController.MODE_HOR);
            fullScreen(true);
            if (showDanmu) {
                danmuLayout.setVisibility(View.VISIBLE);
            }
            bottomTv.setVisibility(View.GONE);
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForPortrait(this);
            NotchTools.getFullScreenTools().showNavigation(false);
        }
        // In portrait the player is 205 dp tall, danmu hides, the bottom bar is recomputed, and an
        // open job list collapses back to the icon.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 205));
            playerRoot.setLayoutParams(params);
            playerRoot.setVertical(true);
            this.controller.setMode(CustomMediaController.MODE_VER);
            fullScreen(false);
            danmuLayout.setVisibility(View.GONE);
            refreshBottom();
            if (jobListView.getVisibility() == View.VISIBLE) {
                jobListView.setVisibility(View.GONE);
                recruitIv.setVisibility(View.VISIBLE);
            }
        }
        // Both branches end by laying out the controller again and resetting the recruit icon for
        // the new orientation.
        controller.refreshLayout();
        showJobIcon();
    }

    private void fullScreen(boolean enable) {
        // Adds or removes FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together, so portrait undoes
        // exactly what landscape set.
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

    //点击返回键
    @Override
    public void onClickBack() {
        finish();
    }

    //点击返回键2
    @Override
    public void onClickBack2() {
        // Rotates back to portrait from landscape. In portrait it does nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //点击分享按钮
    @Override
    public void onClickShare() {
        //share
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setTitle(liveTitle);
        oks.setImageUrl(liveData.getCoverUrl());
        String text = "";
        // The first line of the share text names the company for a company live and the teacher
        // otherwise. The second line gives the start time, cut to minutes, before or during the
        // live, and the entry count for a replay.
        if (liveData.isCompnantLive()) {
            text += "企业：" + liveData.getComName() + "\n";
        } else {
            text += "顾问嘉宾：" + teacherName + "\n";
        }
        if (state != STATE_REPLAY) {
            String time = DateTimeHelper.getDateToString(DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
            text += "直播时间：" + time;
        } else {
            text += "观看人数：" + liveData.getEntryNum() + "人";
        }
        oks.setText(text);
        // One share URL fills every URL field of the share dialog.
        oks.setUrl(liveShareUrl);
        oks.setSite(liveShareUrl);
        oks.setSiteUrl(liveShareUrl);
        oks.setTitleUrl(liveShareUrl);
        // 启动分享GUI
        oks.show(this);
    }

    //点击close按钮
    @Override
    public void onClickClose() {
        finishPopWindow.popupdismiss();
        finish();
    }

    //点击关注按钮
    @Override
    public void onClickFollow() {
        // A logged-out user goes to login. On success, the local flag flips and the controller is
        // redrawn. A reply that is not a success still shows the server's desc.
        if (MyApplication.getApp().isLogin()) {
            showLoading();
            Call<BaseResponse> request = HttpService.api.followLive(Preferences.getUserAccount(), liveId,
                    teacherCode);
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

    //点击放大按钮
    @Override
    public void onClickZoom() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //点击教程按钮
    @Override
    public void onClickTutorial() {

    }

    @Override
    public void onClickDanmu() {
        // Toggles the danmu layer immediately. onConfigurationChanged also reads showDanmu when
        // deciding whether to show it in landscape.
        showDanmu = !showDanmu;
        if (showDanmu) {
            ToastUtil.show("弹幕已开启");
            danmuLayout.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show("弹幕已关闭");
            danmuLayout.setVisibility(View.GONE);
        }
    }

    //点击重试按钮
    @Override
    public void onClickRetry() {
        // Reconnects with the URL already stored, without fetching a new one. Without one, as
        // after its request failed, the URL is requested again.
        if ((state == STATE_REPLAY ? replayUrl : liveUrl) == null) {
            getSourcePath();
            return;
        }
        controller.showLoading();
        handler.sendEmptyMessage(MESSAGE_CONNECT);
    }

    //点击重新播放按钮
    @Override
    public void onClickReplay() {
        // Fetches the URL again. For an unbought user it also starts the trial loop, which then
        // checks every 2000 ms.
        getSourcePath();
        if (!hasBuyLive) {
            handler.sendEmptyMessage(MESSAGE_CHECK_15_MIN);
        }
    }

    @Override
    public void onPressPlayerRoot() {
        L.d("onPressPlayerRoot ....");
        // Taps toggle the controls only while playing. Hiding them in landscape also hides the
        // navigation bar.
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
        // Reverses the swap made by the recruit icon: the list hides and the icon returns.
        if (jobListView.getVisibility() == View.VISIBLE) {
            jobListView.setVisibility(View.GONE);
            recruitIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Builds the label from the zero-based position: position 2 of 8 slides shows "3/8".
        controller.setPage(String.valueOf(position + 1) + "/" + pageNum);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        // A back key-down in landscape rotates to portrait and is consumed, because handled stays
        // true, so the activity is not left. Every other key, and back in portrait, goes to the
        // default dispatch.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes whichever view in the window
        // has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onClickAbout() {
        // Switches to tab 0, where the bottom bar is recomputed, and resets the recruit icon.
        fragmentViewPager.setCurrentItem(0);
        fragmentViewPagerPosition = 0;
        refreshBottom();
        showJobIcon();
    }

    @Override
    public void onClickQuestion() {
        fragmentViewPagerPosition = 1;
        fragmentViewPager.setCurrentItem(1);
        // Tabs 1 and 2 hide the bottom bar once bought. An unbought user keeps it.
        if (hasBuyLive) {
            bottomTv.setVisibility(View.GONE);
        }
        hideSoftInput();
        showJobIcon();
    }

    @Override
    public void onClickDiscuss() {
        fragmentViewPagerPosition = 2;
        fragmentViewPager.setCurrentItem(2);
        if (hasBuyLive) {
            bottomTv.setVisibility(View.GONE);
        }
        hideSoftInput();
        showJobIcon();
    }

    private void showError() {
        // Shows the error view, and its retry runs loadData again.
        toggleShowError(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private boolean canEntryAdvance(String startTime) {
        return false;
    }

    private void showBuyDialog(DialogFragment dialog) {
        // Shows the dialog through a transaction so the fragment-open transition applies.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        dialog.show(ft, "");
    }

    @Override
    public void onClickBuy() {
        // A logged-in user goes to PayOrderActivity with the id and the current price. Anyone else
        // goes to login.
        if (MyApplication.getApp().isLogin()) {
            PayOrderActivity.start(mContext, liveId, price, 9);
        } else {
            LoginNewActivity.start(mContext);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Payment success takes the same path as a free sign-up, through enterSuccess.
        if (eventCenter.getEventCode() == EventCenter.PAY_LIVE_SUCCESS) {
            ToastUtil.show("报名成功");
            enterSuccess();
        }
        // Runs the IM setup again and fetches only the purchase flag again, leaving state and
        // prices as first loaded. The tabs and the bottom bar follow the new flag.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_LIVE) {
            initYunXin();
            String userAccount = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();
            Call<LiveDetailsInfo> call = HttpService.api.getLiveDetail(liveId, userAccount);
            call.enqueue(new Callback<LiveDetailsInfo>() {
                @Override
                public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                    LiveDetailsInfo response = res.body();
                    if (response != null && response.isSuccess()) {
                        LiveDetailsInfoData data = response.getData().get(0);
                        hasBuyLive = !TextUtils.isEmpty(response.getCode());
                        questionFragment.hasBuyLive(hasBuyLive);
                        themeFragment.hasBuyLive(hasBuyLive);
                        discussFragment.hasBuyLive(hasBuyLive);
                        refreshBottom();
                        // A purchase stops the trial loop immediately.
                        if (hasBuyLive) {
                            handler.removeMessages(MESSAGE_CHECK_15_MIN);
                        }

                        // If still unbought, on tab 0 and paid, the payment screen opens after 500
                        // ms.
                        if (!hasBuyLive && fragmentViewPager.getCurrentItem() == 0 && !isFree) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PayOrderActivity.start(mContext, liveId, price, 9);

                                }
                            }, 500);
                        }
                    }
                }

                @Override
                public void onFailure(Call<LiveDetailsInfo> call, Throwable t) {

                }
            });
        }
        // The event data must be a LiveStateNotice. For this live, state switches to live first. A
        // bought user then gets all slides and the stream, others only the cover.
        if (eventCenter.getEventCode() == EventCenter.LIVE_START) {
            //直播开始
            if (((LiveStateNotice) eventCenter.getData()).getLiveCode().equals(liveId)) {
                state = STATE_GOING_ON;
                bottomTv.setVisibility(View.GONE);
                if (hasBuyLive) {
                    initPptViewPager(false);
                    getSourcePath();
                } else {
                    controller.showNothingToPlay();
                    //直播进行中，但是没购买，以封面图的形态出现
                    initPptViewPager(true);
                }
            }
        }
    }

    /**
     * Keeps the navigation bar and fragmentViewPagerPosition in step when the user swipes between
     * tabs, matching what the tab click handlers do.
     */
    private ViewPager.OnPageChangeListener fragmentPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            navigationBar.setIndex(position);
            fragmentViewPagerPosition = position;
            if (position == 1 || position == 2) {
                if (hasBuyLive) {
                    bottomTv.setVisibility(View.GONE);
                }
            }
            if (position == 0) {
                refreshBottom();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Moves the page into the bought state after payment or a free sign-up. The cover-only pager
     * is rebuilt before the flag is set, the fragments and bottom bar follow it, and the trial
     * loop stops. A live then fetches its stream, an upcoming live waits, and a replay resumes a
     * connected player or fetches one through onClickReplay.
     */
    private void enterSuccess() {
        themeFragment.closeVoice();
        initPptViewPager(true);
        hasBuyLive = true;
        questionFragment.hasBuyLive(hasBuyLive);
        themeFragment.hasBuyLive(hasBuyLive);
        discussFragment.hasBuyLive(hasBuyLive);
        refreshBottom();
        // refreshBottom can show the bar for a bought upcoming live, so it is hidden again away
        // from tab 0, as onClickQuestion and onClickDiscuss do.
        if (fragmentViewPagerPosition != 0) {
            bottomTv.setVisibility(View.GONE);
        }
        handler.removeMessages(MESSAGE_CHECK_15_MIN);
        if (state == STATE_GOING_ON) {
            getSourcePath();
        } else if (state == STATE_NOT_START) {
        } else if (state == STATE_REPLAY) {
            if (!isFree) {
                ToastUtil.show("购买成功，可以观看完整直播内容");
            }
            if (isPrepared) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
            if (!isPrepared) {
                onClickReplay();
            }
        }
    }

    /**
     * Splits each batch from the IM service. Team-change notices are dropped. Slide-turn messages
     * in a team session move the pager outside replays, and in a replay they pass on with the
     * rest. All other messages go to the discuss tab and the danmu panel as one list.
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    List<IMMessage> normalMessages = new ArrayList<IMMessage>();
                    for (int i = 0; i < messages.size(); i++) {
                        IMMessage message = messages.get(i);
                        if (message.getAttachment() != null) {
                            if (message.getAttachment() instanceof NotificationAttachment || message.getAttachment() instanceof LeaveTeamAttachment || message.getAttachment() instanceof MemberChangeAttachment) {
                                continue;
                            }
                        }
                        //处理PPT翻页
                        if ((state != STATE_REPLAY) && message.getSessionType() == SessionTypeEnum.Team && message.getAttachment() != null && message.getAttachment() instanceof PPTAttachment) {
                            PPTAttachment attachment = (PPTAttachment) message.getAttachment();
                            // The page must be a numeric string, and it is used directly as the
                            // pager index.
                            int page = Integer.parseInt(attachment.getCurrentPage());
                            changePPT(page);
                        } else {
                            normalMessages.add(message);
                        }
                    }
                    // Nothing is forwarded when every message in the batch was filtered out.
                    if (normalMessages.size() > 0) {
                        discussFragment.onIncomingMessage(normalMessages);
                        danmuPanel.onIncomingMessage(normalMessages);
                    }
                }
            };

    /**
     * true subscribes incomingMessageObserver to received messages and false removes it.
     * initYunXin subscribes and onDestroy unsubscribes.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Passes a message sent elsewhere to the danmu panel, which exists only after init.
     */
    public void onMsgSend(IMMessage msg) {
        danmuPanel.onMsgSend(msg);
    }

    public int getLiveState() {
        return state;
    }

    @Override
    public void onGuideStart() {

    }

    @Override
    public void onGuideEnd() {

    }

    /**
     * ModuleProxy callbacks for the danmu container: sending is refused, long clicks are disabled,
     * and input-panel events are ignored.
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
     * The value "#ffd50c" selects the send_r drawable instead of a plain color. The text color is
     * parsed, so it must be a valid color string. With an originalPrice, the old price follows in
     * an 11 dp struck-through span. Example: text "abc" (length 3) and originalPrice "99" give
     * "abc ￥99", and the spans cover indexes 4 to 7, which is "￥99".
     */
    private void showBottom(String color, String color2, String text) {
        if (color.equals("#ffd50c")) {
            bottomTv.setBackgroundResource(R.drawable.send_r);
        } else {
            bottomTv.setBackgroundColor(Color.parseColor(color));
        }
        bottomTv.setTextColor(Color.parseColor(color2));
        if (!TextUtils.isEmpty(originalPrice)) {
            String str = text + " ￥" + originalPrice;
            SpannableString sp = new SpannableString(str);
            sp.setSpan(new StrikethroughSpan(), text.length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(11, true), text.length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottomTv.setText(sp);
        } else {
            bottomTv.setText(text);
        }
        bottomTv.setVisibility(View.VISIBLE);
    }

    private void hideNavigationBar() {
        // Sets the flags only on devices that have a navigation bar. This hides the navigation and
        // status bars together.
        if (XiaobaiHelper.checkDeviceHasNavigationBar(this)) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void showNavigationBar() {
        // Clears all system UI flags, so both bars return, on devices that have a navigation bar.
        if (XiaobaiHelper.checkDeviceHasNavigationBar(this)) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void showGuide() {
        // The guide shows only while the live_user_guide key is empty. The first showing stores a
        // value, so later checks skip it.
        if (TextUtils.isEmpty(Preferences.getString("live_user_guide"))) {
            Preferences.saveString("live_user_guide", "1");
            guidePopWindow = new LiveGuidePopWindow(mContext, playerRoot);
            guidePopWindow.setListener(this);
            guidePopWindow.show();
        }
    }

    private void changePPT(int page) {
        // Slides turn only for a bought user with more than one slide.
        if (hasBuyLive) {
            if (pageNum > 1) {
                pptViewPager.setCurrentItem(page);
            }
        }
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {
        if (mediaPlayer.isPlaying()) {
            // Warns about a mobile connection only while playing, and records the time of the
            // warning in toastTime.
            if (type == NetUtil.NetType.CMNET && System.currentTimeMillis() - toastTime > 0) {
                toastTime = System.currentTimeMillis();
                XiaobaiHelper.toastNotWifi();
            }
        }
    }

    @Override
    protected void onNetworkDisConnected() {
        ToastUtil.show("检测到当前网络不可用，请检查你的网络设置");
    }

    private void getJobList() {

        request = HttpService.publicApi.getPosList(comCode, liveId);//请求接口
        request.enqueue(new Callback<JobListInfo>() {
            @Override
            public void onResponse(Call<JobListInfo> call, Response<JobListInfo> res) {
                toggleShowLoading(false);
                JobListInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess() && response.getData().size() > 0) {
                    List<JobListInfoData> list = new ArrayList<>();
                    for (int i = 0; i < response.getData().size(); i++) {
                        if (!TextUtils.isEmpty(response.getData().get(i).getLiveCode())) {
                            list.add(response.getData().get(i));
                        }
                    }
                    LiveRecruitAdapter adapter = new LiveRecruitAdapter(list, mContext, liveId, new int[]{R.layout.activity_live_recruit_item2});
                    jobListView.setAdapter(adapter);
                    jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A tap opens the job's detail by its position code, read from the
                            // adapter at the tapped position.
                            RecruitInfoActivity.start(mContext, adapter.getItem(position).getPosCode(), liveId);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<JobListInfo> call, Throwable t) {
                //显示错误信息并设置、监听重新加载按钮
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

    private void showJobIcon() {
        // Example: a company live in portrait shows the icon on tab 0 and hides it on tabs 1 and
        // 2. In landscape it always shows it, and a live that is not a company live never does.
        // Nothing changes before the detail has loaded.
        if (liveData != null) {
            boolean isCompanyLive = liveData.isCompnantLive();
            boolean isHorizantal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            int page = fragmentViewPager.getCurrentItem();
            if (!isCompanyLive) {
                recruitIv.setVisibility(View.GONE);
            } else {
                if (isHorizantal) {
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

    /**
     * Main-thread handler for connect and trial-check messages. A message that arrives while
     * paused is dropped, and a dropped check ends the loop until onResume or onClickReplay starts
     * it again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (paused) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_CONNECT:
                    // Records that playback started at least once, then loads the URL for the
                    // current state. States other than live and replay keep the player's earlier
                    // path.
                    isPrepared = true;
                    L.d("mediaPlayer connect ...");
                    if (state == STATE_REPLAY) {
                        mediaPlayer.setVideoPath(replayUrl);
                    } else if (state == STATE_GOING_ON) {
                        mediaPlayer.setVideoPath(liveUrl);
                    }

                    // A saved position of 0 means no seek.
                    if (lastPosition != 0) {
                        L.d("mediaPlayer.seekTo(lastPosition) --- >" + lastPosition);
                        mediaPlayer.seekTo(lastPosition);
                    }
                    mediaPlayer.start();
                    break;
                case MESSAGE_CHECK_15_MIN:
                    // Reposts before checking, so the loop continues even after the check opens
                    // the buy dialog.
                    handler.sendEmptyMessageDelayed(MESSAGE_CHECK_15_MIN, 2000);
                    check15mins();
                    break;
            }
        }
    };
    /**
     * Time of the last mobile-network warning, in ms since the epoch. It is 0 until the first
     * warning.
     */
    private long toastTime = 0;

}
