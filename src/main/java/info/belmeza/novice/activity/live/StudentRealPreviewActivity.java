/*
 * Shows a student's preview of one live session, keyed by the "liveCode" extra, and decides what
 * the bottom button and the "go" icon offer. showView builds the theme and question tabs once and
 * then only pushes the purchase flag into them. A tap on the go icon fetches a play URL and sets
 * isGoLive. The details are then reloaded so that the next onStateReplay or onStateGoing callback
 * opens the replay or live player. The bottom button starts login, free sign-up or the coupon and
 * purchase screen. Its label is recomputed from hasBuyLive, state, price and expectedStartTime
 * whenever details arrive or the first tab is selected.
 */
package info.belmeza.novice.activity.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.coupons.UseCouponsActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.bean.live.PlayUrl;
import info.belmeza.novice.bean.live.PlayUrlResponse;
import info.belmeza.novice.business.live.activity.BaseLiveActivity;
import info.belmeza.novice.business.live.adapter.BaseLiveAdapter;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.LiveDetailQuestionFragment;
import info.belmeza.novice.fragment.LiveDetailThemeFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.ArrayList;
import java.util.List;

public class StudentRealPreviewActivity extends BaseLiveActivity {
    /**
     * Created on the first showView and reused afterwards; a non-null pair tells showView to
     * update the purchase flag rather than rebuild the tabs.
     */
    private LiveDetailThemeFragment themeFragment;
    private LiveDetailQuestionFragment questionFragment;
    /**
     * Set only after a play URL has been fetched. The state callbacks consume it once, clearing it
     * so that a later details reload does not open the player again.
     */
    private boolean isGoLive;
    /**
     * Play URL from the last successful getSourcePath call, handed to ReplayActivity or
     * StudentRealActivity.
     */
    private String url;
    /**
     * Last tab index reported to pageSelected: 0 for the theme tab, 1 for the question tab.
     */
    int fragmentViewPagerPosition;

    public static void start(Context context, String liveCode) {
        Intent intent = new Intent(context, StudentRealPreviewActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity Context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("liveCode", liveCode);
        context.startActivity(intent);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // liveCode and the bottom button's margins (17dp left, 5dp top, 17dp right, 17dp bottom)
        // are set before delegating to the base setup.
        liveCode = getIntent().getStringExtra("liveCode");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomTv.getLayoutParams();
        params.setMargins(SizeUtils.dp2px(17), SizeUtils.dp2px(5), SizeUtils.dp2px(17), SizeUtils.dp2px(17));
        bottomTv.setLayoutParams(params);
        super.initViewsAndEvents();
    }

    @Override
    protected void showView(LiveDetailsInfoData data) {
        super.showView(data);
        if (themeFragment == null || questionFragment == null) {
            // The theme tab receives the inverse of hasBuyLive, while the question tab receives
            // hasBuyLive itself plus teacherCode.
            themeFragment = LiveDetailThemeFragment.newInstance(data, !hasBuyLive, liveCode);
            questionFragment = LiveDetailQuestionFragment.newInstance(liveCode, teacherCode, hasBuyLive);
            // Clearing first keeps the adapter at exactly two pages, in the same order as
            // tabNames.
            fragmentList.clear();
            fragmentList.add(themeFragment);
            fragmentList.add(questionFragment);
            List<String> tabNames = new ArrayList<>();
            tabNames.add("主题");
            tabNames.add("提问");
            indicatorViewPager.setAdapter(new BaseLiveAdapter(getSupportFragmentManager(), this, tabNames, fragmentList));
        } else {
            themeFragment.hasBuyLive(hasBuyLive);
            questionFragment.hasBuyLive(hasBuyLive);
        }
        // Each details refresh returns both the indicator and the pager to the theme tab.
        moretabIndicator.setCurrentItem(0);
        moretabViewPager.setCurrentItem(0);
        // The go icon and its layout are shown only to buyers and only when state is not 2.
        if (hasBuyLive && state != 2) {
            goIv.setVisibility(View.VISIBLE);
            goLayout.setVisibility(View.VISIBLE);
        } else {
            goLayout.setVisibility(View.GONE);
        }
        followIv.setVisibility(View.VISIBLE);
        // The follow icon reflects isFollow only when a start time is present; otherwise whatever
        // image it already has stays.
        if (!TextUtils.isEmpty(data.getStartTime())) {
            if (isFollow) {
                followIv.setImageResource(R.drawable.follow_yellow2);
            } else {
                followIv.setImageResource(R.drawable.live_detail2);
            }
        }
        refreshBottom();
    }

    @Override
    protected void onStateReplay() {
        super.onStateReplay();
        // Opens the replay player with the fetched URL only if this refresh was triggered by a
        // go-icon tap.
        if (isGoLive) {
            ReplayActivity.start(mContext, liveData, url);
            isGoLive = false;
        }
    }

    @Override
    protected void onStateGoing() {
        super.onStateGoing();
        // Same one-shot hand-off as onStateReplay, but it opens the live player instead.
        if (isGoLive) {
            StudentRealActivity.start(mContext, liveData, url);
            isGoLive = false;
        }
    }

    @Override
    protected void onStateNotStart() {
        super.onStateNotStart();
        goLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onStateCancel() {
        super.onStateCancel();
    }

    @Override
    protected void onStateOther() {
        super.onStateOther();
    }

    @Override
    protected void setOnClick() {
        super.setOnClick();
        goIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-buyers only get a toast saying they must sign up before watching the live.
                if (hasBuyLive) {
                    getSourcePath();
                } else {
                    ToastUtil.show("报名后才可观看直播");
                }
            }
        });
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buyers get no action here. A non-buyer is sent to login if not logged in, to
                // free sign-up if isFree is set, and otherwise to the coupon screen with liveData.
                if (!hasBuyLive) {
                    boolean isLogin = MyApplication.getApp().isLogin();
                    if (!isLogin) {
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
        showLoading();
        RetrofitClient.getApiForPublic().getPlayUrlObservable(liveCode, Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<PlayUrlResponse>() {
                    @Override
                    public void onNext(PlayUrlResponse response) {
                        dismissLoading();
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                        } else if (response.isSuccess()) {
                            // Uses the first play URL in the response. A successful response with
                            // an empty list would throw here. An unsuccessful response is ignored
                            // without a message.
                            PlayUrl playUrl = response.getData().get(0);
                            url = playUrl.getPlayUrl();
                            isGoLive = true;
                            // Rather than opening a player directly, this reloads the details so
                            // the current state decides whether the replay or the live player
                            // opens.
                            requestData(false);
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
     * 免费报名
     */
    private void freeListener() {
        showLoading();
        RetrofitClient.getApiForPublic().freeListenerObservable(Preferences.getUserAccount(), liveCode)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                        } else if (response.isSuccess()) {
                            ToastUtil.show("报名成功");
                            // Reloading after sign-up updates hasBuyLive, so showView and
                            // refreshBottom switch the button and tabs to the purchased view.
                            requestData(false);
                        } else {
                            ToastUtil.show(response.getDesc());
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
     * 底部按钮显示逻辑
     */
    private void refreshBottom() {
        String mPrice = "";
        // A price that parses to zero leaves mPrice empty, which later selects the free sign-up
        // labels. For example, "0" gives "", while "9.9" gives "￥9.9".
        if (Float.parseFloat(price) != 0) {
            mPrice = "￥" + (price);
        }
        // Buyers get no bottom button in states 3 and 5. Any combination not listed below leaves
        // the button as it was.
        if (hasBuyLive && (state == 3 || state == 5)) {
            bottomTv.setVisibility(View.GONE);
        } else if (!hasBuyLive && state == 5) {
            // The paid label is set first and then replaced by the free sign-up label when mPrice
            // is empty.
            showBottom("#ffd50c", "#000000", "购买完整回放 " + mPrice, true);
            if (TextUtils.isEmpty(mPrice)) {
                showBottom("#ffd50c", "#000000", "免费报名", true);
            }
        } else if (!hasBuyLive && (state == 3 || state == 2)) {
            showBottom("#ffd50c", "#000000", "报名 " + mPrice, true);
            if (TextUtils.isEmpty(mPrice)) {
                showBottom("#ffd50c", "#000000", "免费报名 " + mPrice, true);
            }
        } else if (hasBuyLive && state == 2) {
            String content;
            // For buyers in state 2, a start time already in the past shows a "guest has not
            // started yet" notice. A future start time shows "signed up successfully" with a
            // countdown from XiaobaiHelper.formatDuring of the remaining milliseconds.
            if (DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") == System.currentTimeMillis()) {
                content = "直播马上开始";
            } else if (DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss")
                    < System.currentTimeMillis()) {
                content = "直播嘉宾暂未开始直播";
            } else {
                content = "报名成功," +
                        XiaobaiHelper.formatDuring(DateTimeHelper.parseDateToLong(expectedStartTime, "yyyy-MM-dd HH:mm:ss") -
                                System.currentTimeMillis()) + "后开始";
            }
            // Uses a grey, non-price style so that no struck-through original price is appended.
            showBottom("#F3F3F3", "#8F8F8F", content, false);
        }
    }

    private void showBottom(String backgroundColor, String textColor, String text, boolean isShowPrice) {
        // The yellow action colour is drawn with the send_r drawable instead of a flat colour;
        // every other colour is parsed and applied directly.
        if (backgroundColor.equals("#ffd50c")) {
            bottomTv.setBackgroundResource(R.drawable.send_r);
        } else {
            bottomTv.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        bottomTv.setTextColor(Color.parseColor(textColor));
        // With originalPrice "20" and text "报名 ￥10" (6 chars), temp becomes "报名 ￥10 ￥20". Both
        // spans then cover index 7 to 10, striking through "￥20" at 11dp and leaving the
        // separating space unstyled.
        if (!TextUtils.isEmpty(originalPrice) && isShowPrice) {
            String temp = text + " ￥" + originalPrice;
            SpannableString sp = new SpannableString(temp);
            sp.setSpan(new StrikethroughSpan(), text.length() + 1, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(11, true), text.length() + 1, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottomTv.setText(sp);
        } else {
            bottomTv.setText(text);
        }
        bottomTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Detail or refresh events always reload the page. PAY_LIVE_SUCCESS and REAL_LIVE_START
        // also reload it, and the pay event is checked against the current activity name as well.
        if (eventCenter.getEventCode() == EventCenter.LIVE_DETAILS ||
                eventCenter.getEventCode() == EventCenter.REFRESH_LIVE) {
            requestData(false);
        }
        if ((eventCenter.getEventCode() == EventCenter.PAY_LIVE_SUCCESS) &&
                BaseAppManager.getInstance().getCurrentActivityName().equals(getLocalClassName())) {
            requestData(false);
        }
        if (eventCenter.getEventCode() == EventCenter.REAL_LIVE_START ||
                (eventCenter.getEventCode() == EventCenter.PAY_LIVE_SUCCESS)) {
            requestData(false);
        }

    }

    @Override
    protected void pageSelected(int position) {
        super.pageSelected(position);
        fragmentViewPagerPosition = position;
        // On the question tab, buyers see no bottom button. Returning to the theme tab recomputes
        // it, because showView only runs refreshBottom while the theme tab is current.
        if (position == 1 && hasBuyLive) {
            bottomTv.setVisibility(View.GONE);
        }
        if (position == 0) {
            refreshBottom();
        }
    }

}
