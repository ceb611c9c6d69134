/*
 * Shows the detail page of one live room, opened with start() using a live code.
 * initViewsAndEvents adjusts the status bar, reads the code and calls requestData. requestData
 * fetches the room details. On success, onSuccess copies the first returned record into fields,
 * then showView picks a per-state hook and setOnClick wires the share, recruit and follow buttons.
 * The onState hooks and getAdapter are protected, so subclasses can change how each state looks.
 * Following is toggled through a separate request that flips isFollow only when the server reports
 * success.
 */
package info.belmeza.novice.business.live.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.config.ShareConfig;

import com.bumptech.glide.Glide;
import com.belmeza.novice.commonbase.utils.SolveEditText;
import com.belmeza.novice.commonbase.utils.StatusBarUtils;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.company.LiveIssueRecruitListActivity;
import info.belmeza.novice.base.BaseIndicatorActivity;
import info.belmeza.novice.base.BaseIndicatorViewpagerAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;

public class BaseLiveActivity extends BaseIndicatorActivity {

    /**
     * These field names must match the ones assigned by BaseLiveActivity$$ViewBinder, which fills
     * and clears them.
     */
    @Bind(R.id.back)
    protected ImageView backIv; // 返回
    @Bind(R.id.pic)
    protected ImageView picIv; // 图片
    @Bind(R.id.go)
    protected ImageView goIv; // go
    @Bind(R.id.bottom_tv)
    protected TextView bottomTv;
    @Bind(R.id.share)
    protected ImageView shareIv; // 分享
    @Bind(R.id.cancelLayout)
    protected RelativeLayout cancelLayout; // 直播取消
    @Bind(R.id.recruit)
    protected ImageView recruitIv; // 直播招聘
    @Bind(R.id.goLayout)
    protected RelativeLayout goLayout;
    @Bind(R.id.follow)
    protected ImageView followIv; // 关注
    @Bind(R.id.rl_btn)
    protected RelativeLayout rlBtn; // 后退，分享
    @Bind(R.id.cover_layout)
    protected RelativeLayout coverLayout; // 封面
    /**
     * Set only after a successful detail response; sharing and isTeacher read it, so they need a
     * completed load.
     */
    protected LiveDetailsInfoData liveData; // 直播间详情
    protected String comCode; // 企业code
    protected String liveShareUrl; // 分享链接
    protected int state; // 直播状态
    protected String teacherName; // 嘉宾名称
    protected String liveTitle;
    protected String expectedStartTime; // 开始日期
    /**
     * Becomes true when the price parses to zero; onSuccess never sets it back to false.
     */
    protected boolean isFree;//是否免费
    protected boolean isFollow;
    protected String liveCode; // 直播间代码
    protected String teacherCode; // 教师代码
    protected String price; // 价格
    protected String originalPrice; // 原价
    /**
     * Compared with the parsed liveStatus in showView; any other value, for example 4, falls
     * through to onStateOther.
     */
    public final static int STATE_NOT_START = 2; // 直播状态常数 - >未启动
    public final static int STATE_GOING_ON = 3; // 直播状态常数 - >正在进行
    public final static int STATE_REPLAY = 5; // 直播状态常数 - >重播
    public final static int STATE_CANCEL = 7; // 直播状态常数 - >取消
    /**
     * True when the detail response carries a non-empty code.
     */
    protected boolean hasBuyLive; // 这个直播是否已被购买
    protected ArrayList<BaseLazyFragment> fragmentList = new ArrayList<>();

    // 功能启动直播间
    public static void start(Context context, String liveCode) {
        // NEW_TASK lets a non-Activity context such as a service launch this screen; SINGLE_TOP
        // reuses an instance already on top instead of stacking a second one. The activity started
        // is always BaseLiveActivity itself, never a subclass.
        Intent starter = new Intent(context, BaseLiveActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("liveCode", liveCode);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_activity_live;
    }

    @Override
    protected BaseIndicatorViewpagerAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getOffscreenPageLimit() {
        return 3;
    }

    @Override
    protected int getColorBarWidth() {
        return 80;
    }

    @Override
    protected void initViewsAndEvents() {
        // 修复键盘点击EditText被顶走
        SolveEditText.assistActivity(this);
        // The status-bar adjustments are applied to the bound views before the base class sets up
        // its own views.
        StatusBarUtils.addHeightEqualStatusBarHeight(this, coverLayout);
        StatusBarUtils.setTransparentForImageView(this, rlBtn);
        super.initViewsAndEvents();
        // liveCode has to be read before requestData, because the detail request is keyed on it.
        liveCode = getIntent().getStringExtra("liveCode");
        requestData(true);
    }

    @Override
    protected boolean isUseImmersiveEffects() {
        return false;
    }

    @Override
    protected void requestData(final boolean showLoading) {
        super.requestData(showLoading);
        // The request sends the live code together with the current user account.
        RetrofitClient.getApiForPublic().getLiveDetailsObservable(liveCode, Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this)).subscribe(new BaseObserver<LiveDetailsInfo>() {
            @Override
            public void onNext(LiveDetailsInfo response) {
                if (response.isSuccess()) {
                    // Only the first record of the data list is used; an empty list would throw
                    // here.
                    liveData = response.getData().get(0);
                    hasBuyLive = !TextUtils.isEmpty(response.getCode());
                    onSuccess();
                } else {
                    // A response that is not successful is handled like a network error, passing
                    // on whether a loading indicator was shown.
                    onFailure(showLoading);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onFailure(showLoading);
            }
        });
    }


    /**
     * 加载成功
     */
    @Override
    protected void onSuccess() {
        super.onSuccess();
        // liveStatus must be a numeric string; anything else makes parseInt throw.
        state = Integer.parseInt(liveData.getLiveStatus());
        liveShareUrl = liveData.getLiveShareUrl();
        // Falls back to the company name when the guest name is empty.
        teacherName = TextUtils.isEmpty(liveData.getName())?
                liveData.getComName():liveData.getName();
        // An attention value of 1 means the current user already follows this room.
        isFollow = liveData.getAttention() == 1;
        comCode = liveData.getComCode();
        expectedStartTime = liveData.getStartTime();
        liveTitle = liveData.getBiaoti();
        teacherCode =liveData.getConsultantCode();
        price = liveData.getPrice();
        originalPrice = liveData.getOriginalPrice();
        // Both "0" and "0.00" parse to 0 and mark the room free; a null or non-numeric price
        // throws.
        if (Float.parseFloat(price) == 0)
            isFree = true;
        // 根据相应的数据展示下方页面
        showView(liveData);
        // Listeners are set again after every successful load; each call replaces the earlier
        // ones.
        setOnClick();
    }

    /**
     * 根据数据显示界面
     */
    protected void showView(LiveDetailsInfoData data) {

        // The go entry is shown by default and hidden unless the entry window is open;
        // onStateOther hides goLayout again whatever the time.
        goIv.setVisibility(View.VISIBLE);
        goLayout.setVisibility(View.VISIBLE);
        if (!canEntryAdvance(data.getStartTime())) {
            goIv.setVisibility(View.GONE);
            goLayout.setVisibility(View.GONE);
        }
        // The follow button starts invisible on every showView call.
        followIv.setVisibility(View.INVISIBLE);
        // 根据状态进行显示
        if (state == STATE_REPLAY) { // 重播
            onStateReplay();
        } else if (state == STATE_GOING_ON) { // 进行中
            onStateGoing();
        } else if (state == STATE_NOT_START) { // 未开始
            onStateNotStart();
        } else if (state == STATE_CANCEL) { // 已取消 -
            onStateCancel();
        } else { // 其他状态
            onStateOther();
        }
        // 直播类型为1时显示招聘入口
        if (data.getLiveType().equals("1"))
            recruitIv.setVisibility(View.VISIBLE);
        else
            recruitIv.setVisibility(View.GONE);
        // The cover image loads with the shared default Glide options.
        Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption()).into(picIv);
    }

    /**
     * 重播
     */
    protected void onStateReplay() {
        goIv.setImageDrawable(getResources().getDrawable(R.drawable.f_3live_back_icon));
    }

    /**
     * 进行中
     */
    protected void onStateGoing() {
        goIv.setImageDrawable(getResources().getDrawable(R.drawable.f_3to_live));
    }

    /**
     * 未开始
     */
    protected void onStateNotStart() {
    }

    /**
     * 取消
     */
    protected void onStateCancel() {
        // Only the cancel overlay is shown here; the go views keep the visibility showView gave
        // them.
        cancelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 其他状态
     */
    protected void onStateOther() {
        goLayout.setVisibility(View.GONE);
    }

    protected void setOnClick() {
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickShare();
            }
        });
        recruitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recruit list is opened for this room and its company.
                LiveIssueRecruitListActivity.start(mContext, liveCode,comCode);
            }
        });
        followIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in is sent to login, and no follow request is made.
                if (MyApplication.getApp().isLogin()) {
                    onClickFollow();
                } else
                    LoginNewActivity.start(mContext);
            }
        });
    }

    private void onClickFollow() {
        // The loading dialog is dismissed in both onNext and onError, so it never stays on screen
        // after the request ends.
        showLoading();
        RetrofitClient.getApiForPublic().followLiveObservable(Preferences.getUserAccount(), liveCode, teacherCode)
                .compose(SchedulersUtil.io_main_life(this)).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                dismissLoading();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    // The server's message is shown whether or not the request succeeded.
                    ToastUtil.show(response.getDesc());
                    if (response.isSuccess()) {
                        // The same request is sent to follow and to unfollow; the local flag and
                        // icon flip only on success.
                        isFollow = !isFollow;
                        if (isFollow)
                            followIv.setImageResource(R.drawable.follow_yellow);
                        else
                            followIv.setImageResource(R.drawable.live_detail);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }

    /**
     * 检查是否可以提前进入：直播开始前10分钟内，或直播开始后，可以进入
     */
    private boolean canEntryAdvance(String startTime) {
        L.d("开始时间 --- >" + startTime);
        // Example: start at 14:00:00 and now 13:52:00 gives 8 minutes, under 10, so true; now
        // 13:45:00 gives 15 minutes, so false; any time after the start gives true.
        long tenMin = 10 * 60 * 1000; // 10分钟的毫秒
        long currentTime = System.currentTimeMillis(); // 当前的毫秒
        long startMilliSeconds = DateTimeHelper.parseDateToLong(startTime, "yyyy-MM-dd HH:mm:ss"); // 开始时间的毫秒
        return currentTime >= startMilliSeconds || startMilliSeconds - currentTime < tenMin;
    }

    private void onClickShare() {
        String shareText;
        // Company rooms are labelled with the company name, other rooms with the guest name.
        if (liveData.isCompnantLive())
            shareText = "企业：" + liveData.getComName() + "\n";
        else
            shareText = "顾问嘉宾：" + teacherName + "\n";
        // Before a replay the share text shows the start time without seconds; a replay shows the
        // viewer count instead.
        if (state != STATE_REPLAY) {
            String date = DateTimeHelper.getDateToString(DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
            shareText += "直播时间：" + date;
        } else {
            shareText += "观看人数：" + liveData.getEntryNum() + "人";
        }
        // The share URL is used as the link, site, site URL and title URL.
        new ShareConfig.Builder(BaseLiveActivity.this)
                .setTheme(OnekeyShareTheme.CLASSIC)
                .setImageUrl(liveData.getCoverUrl())
                .setTitle(liveTitle)
                .setText(shareText)
                .setUrl(liveShareUrl)
                .setSite(liveShareUrl)
                .setSiteUrl(liveShareUrl)
                .setTitleUrl(liveShareUrl)
                .show();
    }

    protected boolean isTeacher() {
        // The user counts as the teacher when the account equals the consultant code; liveData
        // must already be loaded.
        return TextUtils.equals(Preferences.getUserAccount(), liveData.getConsultantCode());
    }
}
