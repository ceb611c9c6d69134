/*
 * Shows a user's profile page: header details, live and consultation counts, follow state, chat
 * entry and a tab pager supplied by subclasses. Setup reads the user code from the launching
 * intent. It then requests the profile, and for other users also the follow status. A successful
 * profile response fills the header, parses the chat price and then queries consultation status,
 * which chooses the chat button label and what a chat tap does. The fields mMyInfoData,
 * mIsAttention, consultType and price are written by these network callbacks and read by click
 * handling. Events from the event bus can trigger the same refreshes again.
 */
package info.belmeza.novice.business.userinfo.activity;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmeza.novice.commonbase.adapter.FragmentPagerItemAdapter;
import com.belmeza.novice.commonbase.utils.SolveEditText;
import com.belmeza.novice.commonbase.utils.StatusBarUtils;
import com.belmeza.novice.commonbase.utils.TabLayoutIndicatorUtil;
import com.belmeza.novice.commonbase.viewmodel.ViewModelHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.CheckTeacherStatusEnum;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.BigPhotoActivity;
import info.belmeza.novice.activity.ConsultActivity;
import info.belmeza.novice.activity.FillMyInfoActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.MyLiveNewActivity;
import info.belmeza.novice.activity.MyOrderNewActivity;
import info.belmeza.novice.activity.QuestionActivity;
import info.belmeza.novice.activity.UserIndexLiveNewActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.CheckConsult;
import info.belmeza.novice.bean.MyInfo;
import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.OrderStateData;
import info.belmeza.novice.bean.search.CheckConsultData;
import info.belmeza.novice.business.userinfo.listener.AppBarStateChangeListener;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Subclasses must supply the pager adapter, the offscreen page limit and the share action.
 * Everything else on the page is handled here.
 */
public abstract class PersonalPagerActivity extends BaseCommonActivity {
    @Bind(R.id.iv_personal_top_bg)
    ImageView ivPersonalTopBg;
    @Bind(R.id.tv_personal_live_num)
    TextView tvPersonalLiveNum;
    @Bind(R.id.tv_personal_live_hint)
    TextView tvPersonalLiveHint;
    @Bind(R.id.tv_personal_advisory_num)
    TextView tvPersonalAdvisoryNum;
    @Bind(R.id.tv_personal_advisory_hint)
    TextView tvPersonalAdvisoryHint;
    @Bind(R.id.iv_personal_avatar)
    CircleImageView ivPersonalAvatar;
    @Bind(R.id.iv_personal_cert)
    ImageView ivPersonalCert;
    @Bind(R.id.iv_personal_back)
    ImageView ivPersonalBack;
    @Bind(R.id.tv_personal_title)
    TextView tvPersonalTitle;
    @Bind(R.id.iv_personal_share)
    ImageView ivPersonalShare;
    @Bind(R.id.iv_personal_edit)
    ImageView ivPersonalEdit;
    @Bind(R.id.tb_personal_bar)
    Toolbar tbPersonalBar;
    @Bind(R.id.tl_personal_lable)
    TabLayout tlPersonalLable;
    @Bind(R.id.abl_personal_title)
    AppBarLayout ablPersonalTitle;
    @Bind(R.id.vp_personal_container)
    ViewPager vpPersonalContainer;
    @Bind(R.id.tv_personal_attention)
    TextView tvPersonalAttention;
    @Bind(R.id.tv_personal_chat)
    TextView tvPersonalChat;
    @Bind(R.id.ll_personal_attention)
    public LinearLayout llPersonalAttention;
    @Bind(R.id.tv_personal_name)
    TextView tvPersonalName;
    @Bind(R.id.iv_personal_gender)
    ImageView ivPersonalGender;
    @Bind(R.id.ll_personal)
    LinearLayout llPersonal;

    @Bind(R.id.title_main)
    LinearLayout titleMain;

    @Bind(R.id.fl_head)
    FrameLayout flHead;
    @Bind(R.id.fl_personal_desc)
    FrameLayout flPersonalDesc;

    /**
     * Code of the profile being viewed, taken from the "teacherCode" intent extra. Comparing it
     * with the logged-in account decides between the own-profile and other-user layouts.
     */
    protected String mUserCode;
    /**
     * Stays null until the first successful profile response, which is why the collapsed-toolbar
     * title checks it before use.
     */
    protected MyInfoData mMyInfoData;
    /**
     * Follow flag: set from the check-attention response and flipped after each successful follow
     * or unfollow. followTeacher reads it to choose which request to send.
     */
    private boolean mIsAttention;

    /**
     * Internal consultation states that drive goQuestion and setChatBtn. getQuestionStatus maps
     * server order statuses onto them.
     */
    private static final String NO_CONSULT = "0";
    private static final String NO_PAY = "1";
    private static final String REFUSE = "8";
    private static final String CONSULT = "2";

    /**
     * Starts as NO_CONSULT, so a chat tap before the status query returns opens QuestionActivity.
     */
    private String consultType = NO_CONSULT;
    /**
     * Chat price parsed from the profile's IM price. It stays 0 when that value is empty, which
     * gives the free-chat label in setChatBtn.
     */
    private double price = 0;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_personal_pager;
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error overlays from the base class are applied to this layout.
        return llPersonal;
    }

    @Override
    protected void initViewsAndEvents() {
        SolveEditText.assistActivity(this);
        // Both header frames go through the status-bar helper before the toolbar is made
        // translucent.
        StatusBarUtils.addHeightEqualStatusBarHeight(PersonalPagerActivity.this, flHead);
        StatusBarUtils.addHeightEqualStatusBarHeight(this, flPersonalDesc);
        //给toolbar设置沉浸式
        StatusBarUtils.setTranslucentForImageView(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 50 : 0, tbPersonalBar);

        // initData must come first: it assigns mUserCode, which initView compares with the
        // logged-in account.
        initData();
        initView();
    }

    @Override
    protected boolean isUseImmersiveEffects() {
        return false;
    }

    private void initData() {
        // If the extra is missing, mUserCode is null, and the equals check below then treats the
        // page as another user's.
        mUserCode = getIntent().getStringExtra("teacherCode");
        requestPersonalInfo();
        // Follow status only matters when viewing someone else, so it is not requested on one's
        // own page.
        if (!Preferences.getUserAccount().equals(mUserCode)) {
            requestAttentionStatus();
        }
    }


    private void initView() {
        //修改直播和咨询为我的还是TA的
        if (Preferences.getUserAccount().equals(mUserCode)) {
            ivPersonalEdit.setVisibility(View.VISIBLE);
            tvPersonalLiveHint.setText("我的直播");
            tvPersonalAdvisoryHint.setText("我的咨询");
        } else {
            tvPersonalLiveHint.setText("TA的直播");
            tvPersonalAdvisoryHint.setText("TA的咨询");
            // With the edit icon gone, the share icon is re-laid out to align to the parent's
            // right edge with a 30-pixel right margin. These params assume the icon sits in a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, 30, 0);
            ivPersonalShare.setLayoutParams(params);
            ivPersonalEdit.setVisibility(View.GONE);
        }

        // Switches toolbar styling with the app bar's collapse state. When expanded over the
        // header image, icons are white, the status bar is set dark and the title is empty. When
        // collapsed, icons are black, the status bar is light and the title shows the name. Any
        // other state leaves everything unchanged.
        ablPersonalTitle.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    StatusBarUtils.setDarkMode(PersonalPagerActivity.this);
                    tvPersonalTitle.setText("");
                    ivPersonalBack.setImageResource(R.drawable.back_white);
                    ivPersonalShare.setImageResource(R.drawable.share_white);
                    ivPersonalEdit.setImageResource(R.drawable.edit_white);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    StatusBarUtils.setLightMode(PersonalPagerActivity.this);
                    ivPersonalBack.setImageResource(R.drawable.back_black);
                    ivPersonalShare.setImageResource(R.drawable.share_black);
                    ivPersonalEdit.setImageResource(R.drawable.edit_black);
                    if (mMyInfoData != null) {
                        // The name follows the same rule as the header: the verified real-name
                        // check picks getConName, otherwise the nickname is used.
                        if (CheckTeacherStatusEnum.verified.getValue2Str().equals(mMyInfoData.getRealnameVerify())) {
                            tvPersonalTitle.setText(mMyInfoData.getConName());
                        } else {
                            tvPersonalTitle.setText(mMyInfoData.getNikename());
                        }
                    }
                }
            }
        });

        vpPersonalContainer.setOffscreenPageLimit(getOffscreenPageLimit());
        // post defers the indicator adjustment until after the tab strip's pending layout pass has
        // run.
        tlPersonalLable.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutIndicatorUtil.setIndicator(tlPersonalLable, 15, 15);
            }
        });
        tlPersonalLable.setupWithViewPager(vpPersonalContainer);
        vpPersonalContainer.setAdapter(getAdapter());
    }

    //设置viewpager适配器
    protected abstract FragmentPagerItemAdapter getAdapter();

    //设置分享内容
    protected abstract void share();

    /**
     * One handler for all clickable views, wired through the binder; it dispatches on the view's
     * ID. The live and advisory entries compare the profile with the logged-in account to choose
     * between one's own list screens and the other user's. Those other-user screens also receive
     * whether the profile is verified.
     */
    @OnClick({R.id.ll_personal_live, R.id.ll_personal_advisory, R.id.tv_personal_chat, R.id.tv_personal_attention, R.id.iv_personal_avatar, R.id.iv_personal_back, R.id.iv_personal_share, R.id.iv_personal_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_live:
                if (TextUtils.equals(mUserCode, Preferences.getUserAccount())) {
                    MyLiveNewActivity.start(mContext);
                } else {
                    UserIndexLiveNewActivity.start(mContext, mUserCode, CheckTeacherStatusEnum.verified.getValue2Str().equals(mMyInfoData.getRealnameVerify()));
                }
                break;
            case R.id.ll_personal_advisory:
                if (TextUtils.equals(mUserCode, Preferences.getUserAccount())) {
                    MyOrderNewActivity.start(mContext);
                } else {
                    ConsultActivity.start(mContext, mUserCode, CheckTeacherStatusEnum.verified.getValue2Str().equals(mMyInfoData.getRealnameVerify()));
                }
                break;
            case R.id.iv_personal_avatar:
                // Opens the full-size photo viewer with the profile photo URL, which comes from
                // mMyInfoData.
                startActivity(new Intent(mContext, BigPhotoActivity.class).putExtra("url", mMyInfoData.getPhoto()));
                break;
            case R.id.iv_personal_back:
                finish();
                break;
            case R.id.iv_personal_share:
                share();
                break;
            case R.id.iv_personal_edit:
                FillMyInfoActivity.start(mContext);
                break;
            case R.id.tv_personal_attention:
                // Following and chatting both require login. Without it the tap opens the login
                // screen and the action is not retried afterwards.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {
                    followTeacher();
                }
                break;
            case R.id.tv_personal_chat:
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {
                    goQuestion();
                }
                break;
        }
    }

    /**
     * Sends unfollow when currently following, otherwise follow. On a successful response it shows
     * the server's message, flips mIsAttention, updates the label and posts REFRESH_HOME_PAGE on
     * the event bus. A non-success response changes nothing, and a null response or an error only
     * shows a generic error toast.
     */
    private void followTeacher() {
        Observable<BaseResponse> observable;
        if (mIsAttention) {
            observable = RetrofitClient.getApiForPublic().unFollowTeacherOb(Preferences.getUserAccount(), mUserCode);
        } else {
            observable = RetrofitClient.getApiForPublic().followTeacherOb(Preferences.getUserAccount(), mUserCode);
        }
        observable.compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (null == baseResponse) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (baseResponse.isSuccess()) {
                                ToastUtil.show(baseResponse.getDesc());
                                mIsAttention = !mIsAttention;
                                setAttentionStatus(mIsAttention);
                                EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_HOME_PAGE));//发送关注改变的消息
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                });
    }


    /**
     * 咨询相关内容
     */
    private void goQuestion() {
        // NO_CONSULT opens the question screen directly with the profile's name, company, price
        // and photo. REFUSE does the same. NO_PAY and CONSULT instead look up the existing order
        // and enter that chat.
        switch (consultType) {
            //无订单状态
            case NO_CONSULT:
            case REFUSE:
                MyInfoData data = mMyInfoData;
                Intent intent = new Intent(mContext, QuestionActivity.class);
                // SINGLE_TOP keeps a QuestionActivity already at the top of the stack from being
                // duplicated by repeated taps.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("consultantCode", mUserCode);
                intent.putExtra("username", data.getConName());
                intent.putExtra("title", data.getLastCompany());
                intent.putExtra("price", data.getImPrice());
                intent.putExtra("photo", data.getPhoto());
                startActivity(intent);
                break;
            case NO_PAY:
            case CONSULT:
                getOrderStatus(Preferences.getUserAccount(), mUserCode, mMyInfoData.getConName());
                break;

        }
    }

    /**
     * Shows the loading view, fetches the order state between the two accounts and starts the chat
     * with the first order entry and its price. An empty or missing list shows an invalid-order
     * toast instead. Loading is dismissed on both the success and error paths.
     */
    private void getOrderStatus(String studentAccount, String teacherAccount, String nickname) {
        showLoading();
        RetrofitClient.getApiForPublic().getOrderStatus(studentAccount, teacherAccount)
                .compose(SchedulersUtil.<OrderState>io_main_life(this))
                .subscribe(new BaseObserver<OrderState>() {
                    @Override
                    public void onNext(OrderState orderState) {
                        dismissLoading();
                        if (null == orderState) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (null != orderState.data && 0 != orderState.data.size()) {
                                OrderStateData data = orderState.data.get(0);
                                XiaobaiHelper.startChat(mContext, data, teacherAccount, nickname, data.price);
                            } else {
                                ToastUtil.show("无效聊天记录，无效订单");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                });
    }


    /**
     * Hides the fallback title bar while loading; reqFailer shows it again so the page still has a
     * title on the error screen.
     */
    private void requestPersonalInfo() {
        toggleShowLoading(true);
        if (titleMain.getVisibility() == View.VISIBLE) {
            titleMain.setVisibility(View.GONE);
        }
        RetrofitClient.getApiForPublic().getUserInfo(mUserCode)
                .compose(SchedulersUtil.<MyInfo>io_main_life(this))
                .subscribe(new BaseObserver<MyInfo>() {
                    @Override
                    public void onNext(MyInfo myInfo) {
                        toggleShowLoading(false);
                        if (myInfo.isSuccess()) {
                            // Only the first element of the response's data list is used as the
                            // profile.
                            mMyInfoData = myInfo.getData().get(0);

                            ViewModelHelper<MyInfoData> viewModelHelper = new ViewModelHelper<MyInfoData>();
                            // Publishes the profile to this activity's view model live data, so
                            // anything observing that view model sees the loaded data.
                            viewModelHelper.getViewModel(PersonalPagerActivity.this).getLiveData().setValue(mMyInfoData);

                            setPersonalData(mMyInfoData);

                            if (!TextUtils.isEmpty(mMyInfoData.getImPrice())) {
                                // Parsing must precede getQuestionStatus, because every branch
                                // there passes this price to setChatBtn. For example, an IM price
                                // of "9.9" makes price 9.9.
                                price = Double.parseDouble(mMyInfoData.getImPrice());
                            }

                            getQuestionStatus();
                        } else {
                            reqFailer();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        reqFailer();
                    }
                });
    }

    /**
     * Called for an unsuccessful response or a network error. It restores the title bar and shows
     * the error view, whose click reruns the whole profile request.
     */
    private void reqFailer() {
        titleMain.setVisibility(View.VISIBLE);
        toggleShowError(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPersonalInfo();
            }
        });
    }


    private void requestAttentionStatus() {
        RetrofitClient.getApiForPublic().checkAttention(Preferences.getUserAccount(), mUserCode)
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A status of 1 means the logged-in user already follows this profile; any
                        // other value means not following.
                        mIsAttention = baseResponse.getStatus() == 1;
                        setAttentionStatus(mIsAttention);
                    }
                });
    }

    private void setAttentionStatus(boolean isAttention) {
        // The follow bar is revealed only once a follow status or follow result is known. It
        // therefore stays in its layout-defined visibility on one's own page, where no status is
        // requested.
        if (llPersonalAttention.getVisibility() != View.VISIBLE) {
            llPersonalAttention.setVisibility(View.VISIBLE);
        }
        if (isAttention) {
            tvPersonalAttention.setText("已关注");
        } else {
            tvPersonalAttention.setText("+关注");
        }
    }


    protected void setAvatar(String url) {
        // The same URL is loaded twice: as a circular avatar with a light-grey stroke, and with a
        // half-crop option into the header background.
        Glide.with(this).load(url).apply(GlideUtil.getCircleStrokeOption(1, getResources().getColor(R.color.color_F2F2F2))).into(ivPersonalAvatar);
        Glide.with(this).load(url).apply(GlideUtil.getHalfCropOption()).into(ivPersonalTopBg);
    }

    protected void setPersonalData(MyInfoData myInfoData) {
        // Only verified profiles show the share and certificate icons, a price-based chat label
        // and the real name. Others show the nickname and keep the icons' layout visibility.
        if (CheckTeacherStatusEnum.verified.getValue2Str().equals(myInfoData.getRealnameVerify())) {
            ivPersonalShare.setVisibility(View.VISIBLE);
            ivPersonalCert.setVisibility(View.VISIBLE);
            // A price string that parses to zero, such as "0" or "0.00", gives the limited-free
            // label. Otherwise the raw price string is inserted into the label.
            if (!TextUtils.isEmpty(myInfoData.getImPrice()) && Double.parseDouble(myInfoData.getImPrice()) == 0) {
                tvPersonalChat.setText("限时免费");
            } else {
                tvPersonalChat.setText(String.format("免费聊两句，再咨询%s元一次", mMyInfoData.getImPrice()));
            }
            tvPersonalName.setText(myInfoData.getConName());
        } else {
            tvPersonalName.setText(myInfoData.getNikename());
        }
        setAvatar(myInfoData.getPhoto());
        // Gender "0" selects the male icon; any other value, including null, selects the female
        // icon.
        if ("0".equals(myInfoData.getGender())) {
            ivPersonalGender.setImageResource(R.drawable.gender_male);
        } else {
            ivPersonalGender.setImageResource(R.drawable.gender_female);
        }
        // If the count getters return numbers, the parentheses add them before the conversion to
        // text. For example, 3 and 2 give "5" rather than "32".
        String liveNum = "" + (myInfoData.getReleaseCourseNum() + myInfoData.getEnteredCourseNum());
        String advisoryNum = "" + (myInfoData.getAnswerConsultNum() + myInfoData.getSubmitConsultNum());
        tvPersonalLiveNum.setText(liveNum);
        tvPersonalAdvisoryNum.setText(advisoryNum);
    }

    protected abstract int getOffscreenPageLimit();

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * REFRESH_ME_INFO reloads the profile, and for other users also the follow status.
     * TEACHER_INDEX only re-queries consultation status to refresh the chat button and the tap
     * behaviour.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        if (eventCenter.getEventCode() == EventCenter.REFRESH_ME_INFO) {
            requestPersonalInfo();
            if (!Preferences.getUserAccount().equals(mUserCode)) {
                requestAttentionStatus();
            }
        }

        //刷新咨询状态
        if (eventCenter.getEventCode() == EventCenter.TEACHER_INDEX) {
            getQuestionStatus();
        }
    }

    /**
     * 查询是否咨询
     */
    private void getQuestionStatus() {
        // Maps the server's answer onto consultType and redraws the chat button with the stored
        // price. A status of 1 means no consultation, which is NO_CONSULT. Otherwise the first
        // entry's order status decides: "1" is unpaid, "2" and "3" are ongoing, and anything else
        // falls back to NO_CONSULT.
        RetrofitClient.getApiForPublic()
                .checkConsultOb(Preferences.getUserAccount(), mUserCode)
                .compose(SchedulersUtil.<CheckConsult>io_main_life(this))
                .subscribe(new BaseObserver<CheckConsult>() {
                    @Override
                    public void onNext(CheckConsult checkConsult) {
                        if (null == checkConsult) {
                            // A null response replaces the chat label with an error text and
                            // leaves consultType unchanged.
                            tvPersonalChat.setText("网络有误");
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (checkConsult.getStatus() == 1) {
                                consultType = NO_CONSULT;
                                setChatBtn(price);
                            } else {
                                CheckConsultData data = checkConsult.getData().get(0);
                                String status = data.getOrderStatus();
                                switch (status) {
                                    case "1":
                                        consultType = NO_PAY;
                                        setChatBtn(price);
                                        break;
                                    case "2":
                                        consultType = CONSULT;
                                        setChatBtn(price);
                                        break;
                                    case "3":
                                        consultType = CONSULT;
                                        setChatBtn(price);
                                        break;
                                    default:
                                        consultType = NO_CONSULT;
                                        setChatBtn(price);
                                        break;
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * The parameter shadows the price field; callers pass that field. Because %s formats a double
     * with Double.toString, 10 renders as "10.0" and 9.9 as "9.9". A state not listed here, such
     * as REFUSE, leaves the label as it was.
     */
    private void setChatBtn(double price) {
        switch (consultType) {
            case NO_CONSULT:
                if (price > 0) {
                    tvPersonalChat.setText(String.format("免费聊两句，再咨询%s元/次", price));
                } else {
                    tvPersonalChat.setText("和Ta聊聊  限时免费");
                }
                break;
            case NO_PAY:
                tvPersonalChat.setText("试聊中，进入会话");
                break;
            case CONSULT:
                tvPersonalChat.setText("咨询中，进入会话");
                break;
        }
    }

}
