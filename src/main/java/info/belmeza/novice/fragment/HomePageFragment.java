/*
 * Builds the home screen. It creates its section views once, fetches home-page data for the
 * logged-in account (or an empty account), and stacks the returned sections into mainLayout in a
 * fixed order. Pull-to-refresh or a refresh event rebuilds those sections. Clicks on the banner,
 * function tabs, live, position and company sections come back here through listener interfaces.
 * They become activity launches, usually after an analytics event and sometimes after a login
 * check. Scrolling past 40 dp switches the search toolbar from a transparent style to a white one,
 * and sideways banner swipes suspend pull-to-refresh.
 */
package info.belmeza.novice.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.AutumnRecruitWebActivity;
import info.belmeza.novice.activity.CompanyIndexActivity;
import info.belmeza.novice.activity.CompanyListActivity;
import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.activity.TeacherLiveNewActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.WebSDSActivity;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.activity.consultation.TeacherMainActivity;
import info.belmeza.novice.activity.simtest.SimTestDetailActivity;
import info.belmeza.novice.bean.ADInfoData;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.OrderStateData;
import info.belmeza.novice.bean.SearchCompany;
import info.belmeza.novice.bean.homepage.newversion.CareerQuestion;
import info.belmeza.novice.bean.homepage.newversion.Consult;
import info.belmeza.novice.bean.homepage.newversion.HeadLine;
import info.belmeza.novice.bean.homepage.newversion.HomePageData;
import info.belmeza.novice.bean.homepage.newversion.HomePageLive;
import info.belmeza.novice.bean.homepage.newversion.HomePageResponse;
import info.belmeza.novice.bean.homepage.newversion.Position;
import info.belmeza.novice.bean.homepage.newversion.StarTeacher;
import info.belmeza.novice.bean.homepage.newversion.Stuff;
import info.belmeza.novice.business.liverecruitment.activity.LiveRecruitmentActivity;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.SystemUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AdTopNewViewPager;
import info.belmeza.novice.view.homepage.CompanyView;
import info.belmeza.novice.view.homepage.FuntionTab;
import info.belmeza.novice.view.homepage.HomePageScrollView;
import info.belmeza.novice.view.homepage.PositionView;
import info.belmeza.novice.view.homepage.RecLiveView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each section view created in init calls back through one of these listener interfaces, so all
 * navigation for the page lives in this class.
 */
public class HomePageFragment extends BaseCommonFragment implements RecLiveView.RecLiveListener,
        HomePageScrollView.ScrollViewListener, FuntionTab.FuntionTabListener, CompanyView.CompanyListener, PositionView.PositionListener {
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;    //主体布局
    /**
     * Bound to R.id.loading_layout; init registers this fragment as its scroll listener so
     * onScrollChanged can restyle the toolbar.
     */
    @Bind(R.id.loading_layout)
    HomePageScrollView scrollLayout;
    @Bind(R.id.search_root)
    Toolbar searchRoot;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;
    @Bind(R.id.searchTv)
    TextView searchTv;
    @Bind(R.id.search)
    ImageView searchIv;
    /**
     * Pull-to-refresh container; it is also the view returned by getLoadingTargetView, and
     * onScrolled enables or disables it.
     */
    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private ArrayList<ADInfoData> advList; //广告
    private FuntionTab funtionTab; //功能模块
    private ArrayList<Position> positions; //热招职位
    private PositionView positionView;
    private RecLiveView recLiveView;
    private AdTopNewViewPager adViewPager;
    /**
     * When true, setView skips the consult entry, so consult stays null as loadData left it.
     */
    private boolean shouldCloseChatLayout;
    private Consult consult;
    private HeadLine headLine;//头条
    private ArrayList<HomePageLive> companyLive;    //名企直播
    private ArrayList<HomePageLive> teacherLive;//老师直播列表
    private ArrayList<Stuff> stuffList; //干货
    private ArrayList<CareerQuestion> questionList; //职业问答
    private ArrayList<StarTeacher> schoolTeacherList;
    private ArrayList<StarTeacher> careerTeacherList;
    private ArrayList<StarTeacher> starTeacherList;
    private ArrayList<SearchCompany> company;
    private CompanyView companyView;

    /**
     * Hands the base class the refresh layout as the view that the loading and error toggles work
     * on.
     */
    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * @description setOnClickListeners
     */
    @Override
    protected void initViewsAndEvents() {
        // init must run before the listeners below, because it creates adViewPager;
        // getRecyclerView would otherwise be called on null.
        init();
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAllActivity.start(mContext);
            }
        });
        // The search bar and the search icon both open the same search screen.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAllActivity.start(mContext);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Offline, the refresh is finished at once so the header stops. Online, the reload
                // passes false because the refresh header already shows progress.
                if (SystemUtil.isNetworkAvalible(mContext)) {
                    loadData(false);
                } else {
                    swipeRefreshLayout.finishRefresh();
                }
            }
        });
        adViewPager.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh stays enabled only while the banner's horizontal step is under
                // the touch slop. If the slop were 8 px, a dx of 3 re-enables it and a dx of 12
                // disables it, so a sideways banner swipe does not start a refresh.
                swipeRefreshLayout.setEnabled(Math.abs(dx) < ViewConfiguration.get(getActivity()).getScaledTouchSlop());
            }
        });
    }

    /**
     * @description 初始化
     */
    protected void init() {
        // The section views are created once here and reused on every reload; setView clears them
        // between loads instead of recreating them.
        scrollLayout.setScrollViewListener(this);
        adViewPager = new AdTopNewViewPager(mContext);
        funtionTab = new FuntionTab(mContext);
        funtionTab.setListener(this);
        positionView = new PositionView(mContext);
        positionView.setListener(this);
        recLiveView = new RecLiveView(mContext);
        recLiveView.setvViewGone();
        recLiveView.setListener(this);
        companyView = new CompanyView(mContext);
        companyView.setListener(this);
        // The first load shows the loading overlay; later pull-to-refresh loads pass false.
        loadData(true);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home_page;
    }

    /**
     * 加载数据
     *
     * @param showloading 是否显示加载进度
     */
    private void loadData(final boolean showloading) {
        // consult is reset first so that a response without consult data does not keep the
        // previous entry.
        consult = null;
        if (showloading) {
            toggleShowLoading(true);
        }
        // A logged-out user is sent as an empty account string.
        String account = MyApplication.getApp().isLogin() ? Preferences.getUserAccount() : "";
        RetrofitClient.getApiForPublic().getHomePageDataObservable(account)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<HomePageResponse>() {
                    @Override
                    public void onNext(HomePageResponse response) {
                        // The refresh header is finished on both the success and failure branches,
                        // so a pull-started load always ends it.
                        swipeRefreshLayout.finishRefresh();
                        if (showloading) {
                            toggleShowLoading(false);
                        }
                        if (response.isSuccess()) {
                            // A successful response is expected to carry at least one element;
                            // only the first is rendered.
                            setView(response.getData().get(0));
                        } else {
                            // A server-side failure replaces the page with an error view whose
                            // click retries with the loading overlay.
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(true);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error also stops the refresh header and offers the same
                        // retry-with-overlay action.
                        super.onError(e);
                        swipeRefreshLayout.finishRefresh();
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(true);
                            }
                        });
                    }
                });
    }

    /**
     * 设置广告、功能模块、名企直播、职位、企业等视图  排序在这里
     * @param data 接口返回的数据
     */
    private void setView(HomePageData data) {
        //广告
        advList = (ArrayList<ADInfoData>) data.getAdvlist();
        //热招职位
        positions = (ArrayList<Position>) data.getPosition();
        //咨询
        if (!shouldCloseChatLayout && data.getConsultList().size() > 0)
            consult = data.getConsultList().get(0);
        //头条
        if (data.getHeadline().size() > 0)
            headLine = data.getHeadline().get(0);
        //名企直播
        companyLive = (ArrayList<HomePageLive>) data.getComRecruit();
        //老师直播
        teacherLive = (ArrayList<HomePageLive>) data.getLiveList();
        //干货
        stuffList = (ArrayList<Stuff>) data.getGanhuo();
        //职业问答
        questionList = (ArrayList<CareerQuestion>) data.getQuestionMost();
        // These teacher lists are stored from the response alongside the other sections.
        schoolTeacherList = (ArrayList<StarTeacher>) data.getListSchool();
        careerTeacherList = (ArrayList<StarTeacher>) data.getListCounterpart();
        starTeacherList = (ArrayList<StarTeacher>) data.getStartCon();
        //企业
        company = (ArrayList<SearchCompany>) data.getCompany();

        // On a reload, the old children are removed and each reused section view is cleared before
        // re-adding. Adding a view that still has a parent would throw in Android.
        if (mainLayout.getChildCount() > 0) {
            mainLayout.removeAllViews();
            positionView.clear();
            recLiveView.clear();
            companyView.clear();
        }
        // The pager is given its data before it is added, so it is added already filled.
        initAdView(advList);

        // The banner goes first and only when there are ads; an empty or null list leaves the page
        // without a banner.
        if (advList != null && advList.size() > 0) {
            if (adViewPager != null) {
                mainLayout.addView(adViewPager);
            }
        }
        if (funtionTab != null) {
            mainLayout.addView(funtionTab);
        }
        // makeLiveView starts a chain (live, then positions, then company) that fixes the order of
        // the remaining sections below the function tab.
        makeLiveView();
    }

    /**
     * 名企直播
     */
    private void makeLiveView() {
        // The company-live section is added only when the list is non-empty, and it is tagged as
        // list type 1. onClickMoreLive treats type 1 as the company-live listing.
        if (companyLive != null && companyLive.size() > 0) {
            recLiveView.setListener(this)
                    .setListType(1)
                    .setTitleText("名企热招")
                    .setLiveList(companyLive);
            recLiveView.showData();
            mainLayout.addView(recLiveView);
        }
        // Called whether or not the live section was added, so positions and company still render
        // when there is no live data.
        makePositionsView();
    }

    /**
     * 企业
     */
    private void makeCompanyView() {
        // The company section is added last and only when companies were returned.
        if (company != null && company.size() > 0) {
            companyView.setCompanyList(company);
            companyView.showData();
            mainLayout.addView(companyView);
        }
    }

    private void makePositionsView() {
        //职位
        if (positions != null && positions.size() > 0) {
            // Positions are shown only for a non-null, non-empty list; makeCompanyView runs either
            // way.
            positionView.setLiveList(positions);
            positionView.showData();
            mainLayout.addView(positionView);
        }
        makeCompanyView();
    }

    /**
     * 广告
     * @param dataList 广告list
     */
    private void initAdView(ArrayList<ADInfoData> dataList) {
        // The pager is rebuilt if onDestroy nulled it, so a later load still has a banner view.
        if (adViewPager == null) {
            adViewPager = new AdTopNewViewPager(mContext);
        }
        if (dataList != null && dataList.size() > 0) {
            if (adViewPager != null) {
                adViewPager.setViewList(dataList);
                // A new listener is built with the same list the pager shows, so a clicked index
                // maps to the matching ADInfoData.
                adViewPager.setListener(new AdListener(dataList));
            }
        }
    }

    /**
     * Turns a banner click into navigation, chosen by the numeric target type carried on each
     * ADInfoData.
     */
    private class AdListener implements AdTopNewViewPager.OnAdClickListener {
        private ArrayList<ADInfoData> list;
        /**
         * These codes are the values expected in ADInfoData.getTargetType.
         */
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

        public AdListener(ArrayList<ADInfoData> list) {
            this.list = list;
        }

        @Override
        public void onItemClickListener(int position) {
            // position is the index of the clicked banner in the list captured by the constructor.
            ADInfoData data = list.get(position);
            // A banner with an empty target type does nothing, and no statistics are recorded for
            // it.
            if (!TextUtils.isEmpty(data.getTargetType())) {
                // Two events are recorded: one keyed by the banner id and one shared by all banner
                // clicks.
                MyApplication.statisticsEvent(mContext, "lick_banner" + data.getId());
                L.d(data.toString());
                MyApplication.statisticsEvent(mContext, "main_click_banner");
                // The target type must be a decimal integer string, since it is read with
                // Integer.parseInt.
                int type = Integer.parseInt(data.getTargetType());
                switch (type) {
                    // Types 1 and 2 launch the live screen with identical arguments.
                    case LIVE1: //直播一
                        LiveHelper.start(mContext, data.getLiveStyle(), data.getTargetUrl(), data.getUserCode());
                        break;
                    case LIVE2: //直播二
                        LiveHelper.start(mContext, data.getLiveStyle(), data.getTargetUrl(), data.getUserCode());
                        break;
                    case TEACHER: //老师
                        ConsultantPagerActivity.start(mContext, data.getTargetUrl());
                        break;
                    case JOB: //职位
                        RecruitInfoActivity.start(mContext, data.getTargetUrl());
                        break;
                    case CAREER: //职业问答 提问详情
                        QuestionDetailActivity.start(mContext, data.getTargetUrl());
                        break;
                    case ANSWER: //职业问答 回答详情
                        AnswerDetailsActivity.start(mContext, data.getTargetUrl());
                        break;
                    case WEBSITE: //网站资源
                        // When iflogin is "1", a user without a stored account is sent to login
                        // instead of the page.
                        if (data.getIflogin().equals("1")) {
                            if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                                LoginNewActivity.start(mContext);
                            } else {
                                // The account and nickname are URL-encoded into a new query
                                // string. For example, a target of "/p", account "u1" and nickname
                                // "A B" give "/p?userCode=u1&userName=A%20B".
                                WebActivity.start(mContext,
                                        data.getTopic(), data.getTargetUrl() + "?userCode=" + Uri.encode(Preferences.getUserAccount()) + "&userName=" + Uri.encode(Preferences.getString("user_nikename")), true);
                            }
                        } else {
                            WebActivity.start(mContext, data.getTopic(), data.getTargetUrl(), true);
                        }
                        break;
                    case ARTICLE: //文章
                        // An article opens only when it has a URL, under a fixed title.
                        if (!TextUtils.isEmpty(data.getTargetUrl())) {
                            WebActivity.start(mContext, "文章详情", data.getTargetUrl(), true);
                        }
                        break;
                    case ZHUANTI: //专题
                        if (!TextUtils.isEmpty(data.getTargetUrl()))
                            LiveThematicActivity.start(mContext, data.getTargetUrl());
                        break;
                    case SDS: //职业测评
                        // The assessment needs a stored account. It is appended with "&", so the
                        // target URL is expected to contain a query string already.
                        if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                            LoginNewActivity.start(mContext);
                        } else {
                            WebSDSActivity.start(mContext, data.getTopic(), data.getTargetUrl() + "&userCode=" + Preferences.getUserAccount(), false, true);
                        }
                        break;
                    case SIMTEST:
                        // The simulated test also requires login and receives the target URL
                        // unchanged.
                        if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                            LoginNewActivity.start(mContext);
                        } else {
                            SimTestDetailActivity.start(mContext, data.getTargetUrl());
                        }
                        break;
                    case COMPANY_INDEX:
                        // Types 12 to 14 open the same company screen; 13 and 14 pass an extra
                        // argument of 1 or 2.
                        CompanyIndexActivity.start(mContext, data.getTargetUrl());
                        break;
                    case COMPANY_JOB:
                        CompanyIndexActivity.start(mContext, data.getTargetUrl(), 1);
                        break;
                    case COMPANY_JOBFAIR:
                        CompanyIndexActivity.start(mContext, data.getTargetUrl(), 2);
                        break;
                    // Unknown type numbers are ignored after the statistics have been recorded.
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClickLive(HomePageLive data) {
        //直播处理
        LiveHelper.start(mContext, data);
    }

    @Override
    public void onClickMoreLive(int liveType) {
        // Only live types 1 and 3 navigate; any other value does nothing.
        if (1 == liveType) {
            MyApplication.statisticsEvent(mContext, "main_company_live_more");
            info.belmeza.novice.business.liverecruitment.activity.LiveRecruitmentActivity.launchActivity(mContext);
        }
        if (3 == liveType) {
            MyApplication.statisticsEvent(mContext, "main_live_more");
            TeacherLiveNewActivity.start(mContext);
        }
    }

    //标识标题栏是否处于顶部（透明）状态
    private boolean isUpper = true;

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The threshold is 40 dp converted to pixels. At a density of 3 it is 120 px, so y = 150
        // switches the toolbar to the white style and y = 100 switches it back.
        if (y > DisplayUtils.dip2px(mContext, 40)) {
            // isUpper makes each style switch run only when the threshold is crossed, not on every
            // scroll event.
            if (isUpper) {
                isUpper = false;
                searchLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_round_background2));
                searchRoot.setBackgroundColor(Color.WHITE);
                searchRoot.setVisibility(View.VISIBLE);
                searchTv.setTextColor(Color.GRAY);
                Drawable drawable = getResources().getDrawable(R.drawable.home_page_search01);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                searchTv.setCompoundDrawables(drawable, null, null, null);
            }
        } else if (!isUpper) {
            isUpper = true;
            searchLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_background2));
            searchTv.setTextColor(Color.WHITE);
            // A fully transparent background lets the content show behind the toolbar while it is
            // at the top.
            searchRoot.setBackgroundColor(Color.parseColor("#00000000"));
            searchRoot.setVisibility(View.INVISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.home_page_search02);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            searchTv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 收到事件72时重新加载数据
     *
     * @param eventCenter 事件EventCenter
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Other event codes are ignored; a match reloads with the loading overlay.
        if (EventCenter.REFRESH_HOME_PAGE == eventCenter.getEventCode())
            loadData(true);
    }

    @Override
    public void onClickPosition(Position position) {
        MyApplication.statisticsEvent(mContext, "main_click_position");
        RecruitInfoActivity.start(mContext, position.getPosCode());
    }

    @Override
    public void onClickMorePosition() {
        MyApplication.statisticsEvent(mContext, "main_click_position_more");
        // Instead of starting an activity, this posts JUMP_TO_JOB_MAIN on the default EventBus,
        // and a subscriber elsewhere handles the navigation.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.JUMP_TO_JOB_MAIN));
    }

    @Override
    public void onClickCompany(SearchCompany data) {
        CompanyIndexActivity.start(mContext, data.getComCode());
    }

    @Override
    public void onClickMoreCompany() {
        CompanyListActivity.start(mContext);
    }

    @Override
    public void onClickLive() {
        MyApplication.statisticsEvent(mContext, "main_live");
        TeacherLiveNewActivity.start(mContext);
    }

    @Override
    public void onClickAppraisal() {
        MyApplication.statisticsEvent(mContext, "main_appraisal");
        if (!MyApplication.getApp().isLogin()) {
            LoginNewActivity.start(mContext);
        } else {
            // The logged-in account is appended directly to the static assessment URL.
            WebSDSActivity.start(mContext, "职业测评", Urls.StaticHtml.SDS_MIAN + Preferences.getUserAccount(), true, false);
        }
    }

    @Override
    public void onClickSimTest() {
        MyApplication.statisticsEvent(mContext, "main_teacher");
        TeacherMainActivity.start(mContext);
    }

    @Override
    public void onClickCompanyLive() {
        MyApplication.statisticsEvent(mContext, "main_company_live");
        LiveRecruitmentActivity.launchActivity(mContext);
    }

    @Override
    public void onClickAutumnRecruit() {
        MyApplication.statisticsEvent(mContext, "main_autumnrecruit");
        AutumnRecruitWebActivity.start(mContext, false);

    }

    /**
     * @description 当前页面处理
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The page start here pairs with the page end in onUserInvisible under the same name;
        // onResume and onPause keep a separate pair.
        MobclickAgent.onPageStart("homepage");
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        MobclickAgent.onPageEnd("homepage");
    }

    private void getOrderStatus(final String studentAccount, final String teacherAccount, final String nickName) {
        showLoading();
        Call<OrderState> call = HttpService.api.getOrderStatus(studentAccount, teacherAccount);
        call.enqueue(new Callback<OrderState>() {
            @Override
            public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                dismissLoading();
                OrderState response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response.data == null || response.data.size() == 0) {
                    ToastUtil.show("无效聊天记录，无效订单");
                } else {
                    OrderStateData data = response.data.get(0);
                    XiaobaiHelper.startChat(mContext, data, teacherAccount, nickName, data.price);
                }

            }

            @Override
            public void onFailure(Call<OrderState> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    @Override
    public void onDestroy() {
        // The position and live views are cleared before their references are dropped; initAdView
        // recreates the pager if it is needed again.
        if (positionView != null) positionView.clear();
        if (recLiveView != null) recLiveView.clear();
        adViewPager = null;
        funtionTab = null;
        positionView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page start is paired with the page end in onPause under the same name.
        MobclickAgent.onPageStart("MainHomePage"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainHomePage");
    }

}
