package info.belmeza.novice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.activity.simtest.SimTestDetailActivity;
import info.belmeza.novice.adapter.main.MainFragmentNewAdapter;
import info.belmeza.novice.bean.ADInfoData;
import info.belmeza.novice.bean.startup.StartUpData;
import info.belmeza.novice.bean.startup.StartUpResponse;
import info.belmeza.novice.business.personal.activity.MyJobHuntingActivity;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.UnreadCount;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.fragment.ChatListMainFragment;
import info.belmeza.novice.fragment.FoundFragment;
import info.belmeza.novice.fragment.HomePageFragment;
import info.belmeza.novice.fragment.JobMainNewFragment;
import info.belmeza.novice.fragment.MeFragmentNew;
import info.belmeza.novice.fragment.company.CompanyLiveIssueFragment;
import info.belmeza.novice.fragment.company.CompanyMeFragment;
import info.belmeza.novice.fragment.company.InterviewChatListFragment;
import info.belmeza.novice.fragment.company.TalentsFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.ACache;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.FileHelper;
import info.belmeza.novice.util.JumpToSystemUiUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.rxlifecycle.android.ActivityEvent;
import info.belmeza.novice.view.NoScrollViewPager;
import info.belmeza.novice.view.PromoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 这是app的一级页面,主界面
 */

public class MainNewActivity extends BaseCommonActivity {


    @Bind(R.id.tabhost)
    TabLayout mTabHost;


    private String[] imageViewArray = new String[]{"home.json", "job.json", "find.json", "news.json", "user.json"};
    private int[] unselectedImageViewArray = new int[]{R.mipmap.guwen, R.mipmap.peixun, R.mipmap.find, R.mipmap.huihua, R.mipmap.wo};
    private String[] textViewArray = new String[]{"首页", "找工作", "发现", "消息", "我"};

    private String[] imageViewArrayCompany = new String[]{"talent.json", "news.json", "jobfair.json", "user.json"};
    private int[] unselectedImageViewArrayCompany = new int[]{R.mipmap.icon_talent_default, R.mipmap.huihua, R.mipmap.icon_studio_default, R.mipmap.wo};
    private String[] textViewArrayCompany = new String[]{"人才", "消息", "直播", "我"};

    @Bind(R.id.pager)
    NoScrollViewPager viewpager;

    private ACache aCache;


    MainFragmentNewAdapter adapter;

    private HomePageFragment mainFragment;

    private JobMainNewFragment jobFragment;

    private FoundFragment foundFragment;
    private ChatListMainFragment chatListMainFragment;
    private MeFragmentNew meFragment;

    private TalentsFragment talentsFragment;
    private InterviewChatListFragment companyInterviewFragment;
    private CompanyLiveIssueFragment companyLiveFragment;
    private CompanyMeFragment companyMeFragment;


    private List<BaseCommonFragment> list = new ArrayList<>();

    private int initPage;
    private boolean showLoginActivity = true;
    private boolean isHideActivity = false;
    private ADInfoData adData = null;

    public static void start(Context context, int page) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    public static void start(Context context, int page, boolean isHideActivity) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("page", page);
        intent.putExtra("isHideActivity", isHideActivity);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否显示活动页面
     */
    public static void start(Context context, boolean showLoginActivity) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("showLoginActivity", showLoginActivity);
        context.startActivity(intent);
    }

    public static void start(Context context, ADInfoData adData) {
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("showLoginActivity", false);
        intent.putExtra("adData", adData);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        isHideActivity = extras.getBoolean("isHideActivity");
        showLoginActivity = extras.getBoolean("showLoginActivity");
        adData = (ADInfoData) extras.getSerializable("adData");
        initPage = extras.getInt("page");
    }


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_activity_main;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        aCache = ACache.get(mContext);
        makeFragments();
        initViewPager();
        initHintLayouts();
        if ((MyApplication.getApp().isLogin() && MyApplication.getApp().isCompanyCode()) || !showLoginActivity) {

        } else {
            loadActivity();
        }
        goPromo(adData);
        Preferences.saveBoolean("show_career_subscribe", true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkMyPermission();
            }
        }, 1000);

    }

    private void checkMyPermission() {
        String notificationState = aCache.getAsString("Notification");
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && TextUtils.isEmpty(notificationState)) {
            aCache.put("Notification", 1, 60 * 60 * 24);
            showNotificationDialog();
        }
    }

    private void showNotificationDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("检测到您没有打开通知权限，是否去打开")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        JumpToSystemUiUtil.toOpenNotificationSetting(MainNewActivity.this);
                        dialog.cancel();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.show();

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCenter.SHOW_UNREAD_NUM) {
            UnreadCount unreadCount = (UnreadCount) eventCenter.getData();
            int num = unreadCount.getUnreadCount();
            if (num != 0) {
                showDot((MyApplication.getApp().isCompanyCode()) ? 1 : 3, true, String.valueOf(num));
            } else {
                showDot((MyApplication.getApp().isCompanyCode()) ? 1 : 3, false, null);
            }
        }
        if (eventCenter.getEventCode() == EventCenter.SHOW_NEW_APPLY_ARRIVE) {
            arrowIv.setVisibility(View.VISIBLE);
            newHintTv.setVisibility(View.VISIBLE);
        }

        if (eventCenter.getEventCode() == EventCenter.HIDE_NEW_APPLY_ARRIVE) {
            arrowIv.setVisibility(View.INVISIBLE);
            newHintTv.setVisibility(View.INVISIBLE);
        }
        if (eventCenter.getEventCode() == EventCenter.REFRESH_MAIN_AVTIVITY) {
            showDot((MyApplication.getApp().isCompanyCode()) ? 1 : 3, false, null);
            arrowIv.setVisibility(View.INVISIBLE);
            newHintTv.setVisibility(View.INVISIBLE);
        }
        if (eventCenter.getEventCode() == EventCenter.JUMP_TO_CHAT_LIST) {
            viewpager.setCurrentItem(3);
        }
        if (eventCenter.getEventCode() == EventCenter.COMPANY_CHANGE && isCompanyCode()) {
            viewpager.setCurrentItem(3);
        }
        if (eventCenter.getEventCode() == EventCenter.JUMP_TO_JOB_MAIN) {
            L.d("跳转到找工作");
            viewpager.setCurrentItem(1);
        }
        if (eventCenter.getEventCode() == EventCenter.SHOW_RED_DOT) {
            showDot(4, true, null);
        }
        if (eventCenter.getEventCode() == EventCenter.HIDE_RED_DOT) {
            showDot(4, false, null);
        }

    }

    /**
     * 是否显示红点
     */
    private void showDot(int position, boolean isVisible, String num) {
        TextView dot = (TextView) mTabHost.getTabAt(position).getCustomView().findViewById(R.id.dot);
        if (TextUtils.isEmpty(num) || TextUtils.equals(num, "0")) {
            dot.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            dot.setBackgroundResource(R.drawable.nim_g_unread_badge);
            dot.setTextColor(Color.WHITE);
            dot.setText(num);
            dot.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    private void makeFragments() {
        // 初始化Fragment
        list.clear();
        if (MyApplication.getApp().isCompanyCode()) {
            if (talentsFragment == null) {
                talentsFragment = new TalentsFragment();
            }
            if (companyInterviewFragment == null) {
                companyInterviewFragment = new InterviewChatListFragment();
            }
            if (companyLiveFragment == null) {
                companyLiveFragment = new CompanyLiveIssueFragment();
            }
            if (companyMeFragment == null) {
                companyMeFragment = new CompanyMeFragment();
            }
            list.add(talentsFragment);
            list.add(companyInterviewFragment);
            list.add(companyLiveFragment);
            list.add(companyMeFragment);

            jobFragment = null;
            mainFragment = null;
            foundFragment = null;
            chatListMainFragment = null;
            meFragment = null;


        } else {
            if (mainFragment == null) {
                mainFragment = new HomePageFragment();
            }
            if (foundFragment == null) {
                foundFragment = new FoundFragment();
            }
            if (jobFragment == null) {
                jobFragment = new JobMainNewFragment();
            }
            if (chatListMainFragment == null) {
                chatListMainFragment = new ChatListMainFragment();
            }
            if (meFragment == null) {
                meFragment = new MeFragmentNew();
            }
            list.add(mainFragment);
            list.add(jobFragment);
            list.add(foundFragment);
            list.add(chatListMainFragment);
            list.add(meFragment);
            talentsFragment = null;
            companyInterviewFragment = null;
            companyLiveFragment = null;
            companyMeFragment = null;
        }
    }

    FragmentManager fm = getSupportFragmentManager();

    private void initViewPager() {
        if (adapter != null) {
            adapter.setFragment(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MainFragmentNewAdapter(fm, list);
            viewpager.setAdapter(adapter);
        }
        viewpager.setOffscreenPageLimit(5);
        mTabHost.setupWithViewPager(viewpager);
        L.d("mian==" + list.size());
        mTabHost.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = mTabHost.newTab();
            tab.setCustomView(getTabItemView(i));
            mTabHost.addTab(tab);
        }
        mTabHost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                LottieAnimationView mImageView = (LottieAnimationView) mTabHost.getTabAt(position).getCustomView().findViewById(R.id.tab_imageview);
                if (isCompanyCode()) {
                    mImageView.setAnimationFromJson(FileHelper.getJson(imageViewArrayCompany[position], mContext), imageViewArrayCompany[position]);
                } else {
                    mImageView.setAnimationFromJson(FileHelper.getJson(imageViewArray[position], mContext), imageViewArray[position]);
                }
                mImageView.useHardwareAcceleration(true);
                mImageView.playAnimation();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                LottieAnimationView mImageView = (LottieAnimationView) Objects.requireNonNull(mTabHost.getTabAt(position)).getCustomView().findViewById(R.id.tab_imageview);
                mImageView.useHardwareAcceleration(true);
                if (isCompanyCode()) {
                    mImageView.setImageResource(unselectedImageViewArrayCompany[position]);
                } else {
                    mImageView.setImageResource(unselectedImageViewArray[position]);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // after the tabs: adding the first tab selects it, which turns the pager to page 0
        viewpager.setCurrentItem(initPage);


    }

    @Bind(R.id.arrow)
    ImageView arrowIv;

    @Bind(R.id.hint_tv)
    TextView newHintTv;

    private View getTabItemView(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.app_main_tab, null);
        LottieAnimationView mImageView = (LottieAnimationView) view.findViewById(R.id.tab_imageview);
        TextView mTextView = (TextView) view.findViewById(R.id.tab_textview);
        if (isCompanyCode()) {
            if (i == 0) {
                mImageView.setImageResource(R.mipmap.icon_studio_talent);
            } else {
                mImageView.setImageResource(unselectedImageViewArrayCompany[i]);
            }
            mTextView.setText(textViewArrayCompany[i]);
        } else {
            if (i == 0) {
                mImageView.setImageResource(R.mipmap.guwenl);
            } else {
                mImageView.setImageResource(unselectedImageViewArray[i]);
            }
            mTextView.setText(textViewArray[i]);
        }
        return view;
    }

    private void initHintLayouts() {
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ABOVE, R.id.tabhost);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.setMargins(0, 0, (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 16)) / 10, 0);
        arrowIv.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ABOVE, R.id.arrow);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        params2.setMargins(0, 0, 30, 0);
        newHintTv.setLayoutParams(params2);

        arrowIv.setVisibility(View.INVISIBLE);
        newHintTv.setVisibility(View.INVISIBLE);
        newHintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyJobHuntingActivity.launchActivity(mContext);
            }
        });
    }

    protected long exitTime = 0;

    protected void tryExit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.show("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            MobclickAgent.onKillProcess(MyApplication.getApp());
            MyApplication.getApp().isFirstEnter=true;
            ImageLoader.getInstance().clearMemoryCache();
            BaseAppManager.getInstance().clear();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 500);

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            tryExit();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * 分享
     */
    public void onClickShare() {
        String url = Urls.StaticHtml.DOWNLOAD;

        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        oks.setImageUrl(Urls.StaticHtml.LOGO);
        oks.setTitle("我已在「职点迷津」得到资深职场顾问答疑解惑，你还等什么？");
        oks.setText("职业困惑，上职点迷津！独家职场经验干货等你来发现" );
        oks.setUrl(url);
        oks.setSite(url);
        oks.setSiteUrl(url);
        oks.setTitleUrl(url);
        oks.show(this);

    }


    @Override
    protected void onDestroy() {
        MyApplication.getApp().isFirstEnter=true;
        super.onDestroy();
    }

    /**
     * 获取活动消息
     */
    private void loadActivity() {
        if (!isHideActivity) {
            Call<StartUpResponse> call = HttpService.publicApi.getActivity();
            call.enqueue(new retrofit2.Callback<StartUpResponse>() {
                @Override
                public void onResponse(Call<StartUpResponse> call, Response<StartUpResponse> res) {
                    StartUpResponse response = res.body();
                    if (response != null && response.isSuccess()) {
                        StartUpData data = response.getData().get(0);
                        ADInfoData activity = data.getTwo();
                        if (shouldShowAvtivity(activity)) {
                            Glide.with(mContext)
                                    .load(activity.getLink())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            try {
                                                final PromoDialog dialog = new PromoDialog();
                                                dialog.setListener(new PromoDialog.OnPromoClickListener() {
                                                    @Override
                                                    public void onPromoClick() {
                                                        goPromo(activity);
                                                    }
                                                });

                                                FragmentTransaction ft = fm.beginTransaction();
                                                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                                                dialog.setDrawable(resource);
                                                dialog.show(ft, "");
                                            } catch (IllegalStateException e1) {

                                            }

                                            return false;
                                        }
                                    })
                                    .preload();
                        }
                    }
                }

                @Override
                public void onFailure(Call<StartUpResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * 活动的跳转
     */
    private void goPromo(ADInfoData adData) {
        if (adData != null) {
            L.d(adData.toString());
            if (!TextUtils.isEmpty(adData.getTargetType())) {
                int type = Integer.parseInt(adData.getTargetType());
                switch (type) {
                    case LIVE1:
                        //私聊直播
                        LiveHelper.start(mContext, adData.getLiveStyle(), adData.getTargetUrl(), adData.getUserCode());
                        break;
                    case LIVE2:
                        //广播直播
                        LiveHelper.start(mContext, adData.getLiveStyle(), adData.getTargetUrl(), adData.getUserCode());
                        break;
                    case TEACHER:
                        //教师档案
                        ConsultantPagerActivity.start(mContext, adData.getTargetUrl());
                        break;
                    case JOB:
                        //招聘详情
                        RecruitInfoActivity.start(mContext, adData.getTargetUrl());
                        break;
                    case CAREER:
                        //职坑问题
                        QuestionDetailActivity.start(mContext, adData.getTargetUrl());
                        break;

                    case ANSWER:
                        //职坑回答
                        AnswerDetailsActivity.start(mContext, adData.getTargetUrl());
                        break;
                    case WEBSITE:
                        //外链网页
                        if (adData.getIflogin().equals("1")) {
                            if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                                LoginNewActivity.start(mContext);
                            } else {
                                WebActivity.start(mContext, adData.getTopic(), adData.getTargetUrl() + "?userCode=" + Uri.encode(Preferences.getUserAccount()) + "&userName=" + Uri.encode(Preferences.getString("user_nikename")), false);
                            }
                        } else {
                            WebActivity.start(mContext, adData.getTopic(), adData.getTargetUrl(), false);
                        }
                        break;
                    case ARTICLE:
                        //文章详情
                        if (!TextUtils.isEmpty(adData.getTargetUrl())) {
                            WebActivity.start(mContext, "文章详情", adData.getTargetUrl(), true);
                        }
                        break;
                    case ZHUANTI:
                        //专题直播
                        if (!TextUtils.isEmpty(adData.getTargetUrl())) {
                            LiveThematicActivity.start(mContext, adData.getTargetUrl());
                        }
                        break;
                    case SDS:
                        //sds
                        if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                            LoginNewActivity.start(mContext);
                        } else {
                            WebSDSActivity.start(mContext, adData.getTopic(), adData.getTargetUrl() + Preferences.getUserAccount(), false,true);
                        }
                        break;
                    case SIMTEST:
                        //职场模拟
                        if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                            LoginNewActivity.start(mContext);
                        } else {

                            SimTestDetailActivity.start(mContext, adData.getTargetUrl());
                        }
                        break;
                    case COMPANY_INDEX:
                        //企业首页

                        CompanyIndexActivity.start(mContext, adData.getTargetUrl());
                        break;
                    case COMPANY_JOB:
                        //招聘主页

                        CompanyIndexActivity.start(mContext, adData.getTargetUrl(), CompanyIndexActivity.COMPANY_JOB);
                        break;
                    case COMPANY_JOBFAIR:
                        //fair主页

                        CompanyIndexActivity.start(mContext, adData.getTargetUrl(), CompanyIndexActivity.COMPANY_JOBFAIR);
                        break;

                }
            }
        }
    }

    private boolean shouldShowAvtivity(ADInfoData activity) {
        if (activity != null && activity.getDay() != 0 && activity.getTime() != 0) {
            String currentAdv = Preferences.getString("current_adv");
            if (TextUtils.isEmpty(currentAdv) || !currentAdv.equals(activity.getLink())) {
                Preferences.saveString("current_adv", activity.getLink());
                Preferences.saveInt("current_adv_time", 1);
                Preferences.saveString("current_adv_date", DateTimeHelper.parseLongToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                return true;
            } else {
                String lastDate = Preferences.getString("current_adv_date");
                int time = Preferences.getInt("current_adv_time");
                String nowDate = DateTimeHelper.parseLongToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                int c = (DateTimeHelper.parseDateToDays(nowDate) - DateTimeHelper.parseDateToDays(lastDate)) + 1;
                if (time < activity.getTime() && c <= activity.getDay()) {
                    Preferences.saveInt("current_adv_time", Preferences.getInt("current_adv_time") + 1);
                    return true;
                } else if (c > activity.getDay()) {
                    Preferences.saveInt("current_adv_time", 1);
                    Preferences.saveString("current_adv_date", DateTimeHelper.parseLongToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    private static final int LIVE1 = 1;
    private static final int LIVE2 = 2;
    private static final int TEACHER = 3;
    private static final int JOB = 4;
    private static final int CAREER = 5;
    private static final int ANSWER = 6;
    private static final int WEBSITE = 7;
    private static final int ARTICLE = 8;
    private static final int ZHUANTI = 9;
    private static final int SDS = 10;
    private static final int SIMTEST = 11;


    private static final int COMPANY_INDEX = 12;
    private static final int COMPANY_JOB = 13;
    private static final int COMPANY_JOBFAIR = 14;

    private boolean isCompanyCode() {
        return MyApplication.getApp().isCompanyCode();
    }


    @Override
    protected void onResume() {
        if (!MyApplication.IS_DEBUG) {
            MobclickAgent.onResume(this);
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }


    @Override
    protected void onPause() {

        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        if (!MyApplication.IS_DEBUG) {
            MobclickAgent.onPause(this);
            MobclickAgent.onPageEnd((this.getClass().getSimpleName()));
        }
        super.onPause();
    }
}
