/*
 * Builds the home "found" page as a vertical stack of section views inside mainLayout, filled from
 * a single home-page request. initViewsAndEvents creates each section view once and registers this
 * fragment as its listener, then calls loadData. loadData fetches the data, stores each list in a
 * field, empties mainLayout and adds back only the sections that have data. Pull-to-refresh, a
 * REFRESH_HOME_PAGE event and the error view's retry all run loadData again. Section clicks log an
 * analytics event and open the matching screen, some only after login, and lifecycle hooks start
 * and stop the headline flipper and report page views to Umeng.
 */
package info.belmeza.novice.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.ArticleActivity;
import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.SearchTeacherActivity;
import info.belmeza.novice.activity.SelectedCoursesListActivity;
import info.belmeza.novice.activity.TeacherLiveNewActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.CareerIndexNewActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.activity.quickask.QuickAskChoose;
import info.belmeza.novice.activity.simtest.SimTestListActivity;
import info.belmeza.novice.bean.ADInfoData;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.OrderStateData;
import info.belmeza.novice.bean.homepage.newversion.CareerQuestion;
import info.belmeza.novice.bean.homepage.newversion.Consult;
import info.belmeza.novice.bean.homepage.newversion.HeadLine;
import info.belmeza.novice.bean.homepage.newversion.HomePageData;
import info.belmeza.novice.bean.homepage.newversion.HomePageLive;
import info.belmeza.novice.bean.homepage.newversion.HomePageResponse;
import info.belmeza.novice.bean.homepage.newversion.Position;
import info.belmeza.novice.bean.homepage.newversion.SpecialSubjects;
import info.belmeza.novice.bean.homepage.newversion.StarTeacher;
import info.belmeza.novice.bean.homepage.newversion.Stuff;
import info.belmeza.novice.business.liverecruitment.activity.LiveRecruitmentActivity;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.SystemUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.CustHorizontalScrollView;
import info.belmeza.novice.view.homepage.ConsultView;
import info.belmeza.novice.view.homepage.FoundFuntionTab;
import info.belmeza.novice.view.homepage.HeadlineView;
import info.belmeza.novice.view.homepage.HomePageScrollView;
import info.belmeza.novice.view.homepage.PositionView;
import info.belmeza.novice.view.homepage.RecTeacherView;
import info.belmeza.novice.view.homepage.SelectedCoursesView;
import info.belmeza.novice.view.homepage.StuffView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoundFragment extends BaseCommonFragment
        implements SelectedCoursesView.RecLiveListener,
        HomePageScrollView.ScrollViewListener,
        FoundFuntionTab.FuntionTabListener,
        HeadlineView.HeadLineListener,
        PositionView.PositionListener,
        StuffView.StuffListener,
        RecTeacherView.RecTeacherListener,
        ConsultView.ConsultViewListener {

    /**
     * Set by FoundFragment$$ViewBinder and set back to null by its unbind, which is why the load
     * callback checks it before use.
     */
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    /**
     * Bound to R.id.loading_layout. The fragment registers itself as its scroll listener, but that
     * callback does nothing.
     */
    @Bind(R.id.loading_layout)
    HomePageScrollView scrollLayout;
    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * The list fields below are overwritten on each successful load with the server's lists, and
     * the make*View methods read them. For that reason onResponse stores the fields before it
     * builds the views.
     */
    private ArrayList<HomePageLive> companyLive;
    private ArrayList<StarTeacher> schoolTeacherList;//同校精英列表
    private ArrayList<StarTeacher> careerTeacherList;//同行大咖列表
    private ArrayList<StarTeacher> starTeacherList;//明星顾问列表
    private ArrayList<Position> positions;
    private ArrayList<ADInfoData> advList;
    private Consult consult;
    private HeadLine headLine;
    /**
     * Set once the user closes the consult bar. From then on loadData never picks a consult, so
     * the bar stays hidden across refreshes for the life of this fragment instance.
     */
    private boolean shouldCloseChatLayout;
    private ArrayList<CareerQuestion> questionList;
    private ArrayList<Stuff> stuffList;
    private ArrayList<SpecialSubjects> specialSubjects; // 精品课程


    /**
     * Section views are created once in initViewsAndEvents and reused on every load. They are
     * removed from mainLayout and added again, never recreated.
     */
    private FoundFuntionTab funtionTab;
    private HeadlineView headlineView;
    private StuffView stuffView;
    private RecTeacherView recTeacherView;
    private RecTeacherView recTeacherView2;
    private RecTeacherView recTeacherView3;
    private SelectedCoursesView recLiveView;
    private ConsultView consultView;
    private boolean isUpper = true;

    public FoundFragment() {
    }


    /**
     * The base class draws its loading and error states over the refresh layout.
     */
    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {


        // With no network the spinner is stopped at once. Otherwise loadData(false) reloads
        // without the full loading view, and its callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (SystemUtil.isNetworkAvalible(mContext)) {
                    loadData(false);
                } else {
                    swipeRefreshLayout.finishRefresh();
                }
            }
        });

        scrollLayout.setScrollViewListener(this);
        // These views must exist before any load response arrives, because the callback adds them
        // to mainLayout.
        funtionTab = new FoundFuntionTab(mContext);
        funtionTab.setListener(this);
        headlineView = new HeadlineView(mContext);
        headlineView.setListener(this);
        stuffView = new StuffView(mContext);
        stuffView.setListener(this);
        recTeacherView = new RecTeacherView(mContext);
        recTeacherView.setListener(this);
        recTeacherView2 = new RecTeacherView(mContext);
        recTeacherView2.setListener(this);
        recTeacherView3 = new RecTeacherView(mContext);
        recTeacherView3.setListener(this);
        recLiveView = new SelectedCoursesView(mContext);
        recLiveView.setListener(this);
        consultView = new ConsultView(mContext);
        consultView.setListener(this);


        // The request is asynchronous, so the horizontal-scroll hook set up below is already in
        // place before a response adds the course view.
        loadData(true);
        ((CustHorizontalScrollView)recLiveView.getMainLayout().getParent()).setOnHorizontalScrollListener(new  CustHorizontalScrollView.onHorizontalScrollListener() {
            @Override
            public void onHorizontalScrollChange(CustHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                // Pull-to-refresh is off while one horizontal scroll step of the course strip
                // reaches the touch slop, so a sideways swipe is not taken as a pull. Example with
                // a slop of 8: a step from oldl=100 to l=120 gives 20 and disables refresh, while
                // a step of 3 enables it again. The cast assumes the course view's main layout
                // sits directly inside a CustHorizontalScrollView.
                swipeRefreshLayout.setEnabled(Math.abs(l -oldl) < ViewConfiguration.get(getActivity()).getScaledTouchSlop());
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home_found;
    }

    /**
     * 加载数据
     */
    private void loadData(boolean showloading) {
        // Reset before each request so that a consult from an earlier load is not shown again.
        consult = null;
        if (showloading) {
            toggleShowLoading(true);

        }

        // A logged-out user sends an empty code, and a logged-in user sends the stored account.
        String appCode = "";
        if (MyApplication.getApp().isLogin()) {
            appCode = Preferences.getUserAccount();
        }

        Call<HomePageResponse> call = HttpService.publicApi.getHomePageData(appCode);
        call.enqueue(new Callback<HomePageResponse>() {
            @Override
            public void onResponse(Call<HomePageResponse> call, Response<HomePageResponse> res) {
                // The spinner is stopped on every response, successful or not. The null check
                // covers a layout that has already been unbound.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.finishRefresh();
                }
                if (showloading) {
                    toggleShowLoading(false);
                }
                HomePageResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    // Only the first element of the returned data list is used.
                    HomePageData data = response.getData().get(0);

                    advList = (ArrayList<ADInfoData>) data.getAdvlist();
                    positions = (ArrayList<Position>) data.getPosition();
                    // Once the bar has been closed, consult stays null here, so the bar is not
                    // added again.
                    if (!shouldCloseChatLayout && data.getConsultList().size() > 0) {
                        consult = data.getConsultList().get(0);
                    }
                    if (data.getHeadline().size() > 0) {
                        headLine = data.getHeadline().get(0);
                    }
                    companyLive = (ArrayList<HomePageLive>) data.getComRecruit();
                    specialSubjects = (ArrayList<SpecialSubjects>) data.getSpecialSubjects();
                    stuffList = (ArrayList<Stuff>) data.getGanhuo();
                    questionList = (ArrayList<CareerQuestion>) data.getQuestionMost();
                    schoolTeacherList = (ArrayList<StarTeacher>) data.getListSchool();
                    careerTeacherList = (ArrayList<StarTeacher>) data.getListCounterpart();
                    starTeacherList = (ArrayList<StarTeacher>) data.getStartCon();

                    // The fields are updated first, but the views are only changed while the
                    // activity is alive and the layout is still bound. Otherwise the response
                    // stops here.
                    if (getActivity() == null || getActivity().isFinishing() || mainLayout == null) {
                        return;
                    }

                    // A reload first empties the container and the reused section views, so no
                    // section is added twice.
                    if (mainLayout.getChildCount() > 0) {
                        mainLayout.removeAllViews();
                        recLiveView.clear();
                        recTeacherView.clear();
                        recTeacherView2.clear();
                        recTeacherView3.clear();
                    }
                    // The order of these calls sets the on-screen order: consult bar, function tab,
                    // courses, headline, stuff, then the three teacher lists.
                    if (consult != null) {
                        mainLayout.addView(consultView.setConsult(consult));
                        consultView.showData();
                    }
                    mainLayout.addView(funtionTab);
                    makeLiveView();
                    makeHeadlineView(data.getHeadline());
                    makeStuffView();
                    makeTeacherView();

                } else {
                    // A null body or an unsuccessful response shows the error view. Tapping it
                    // retries with the full loading view.
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(true);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HomePageResponse> call, Throwable t) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.finishRefresh();
                }
                // A network failure also ends in the error view, with the same retry.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true);
                    }
                });
            }
        });
    }

    private void makeStuffView() {
        // Each make method adds its section only when its list has items. A null or empty list
        // leaves that section out.
        if (stuffList != null && stuffList.size() > 0) {
            stuffView.setStuffList(stuffList);
            stuffView.showData();
            mainLayout.addView(stuffView);
        }

    }



    private void makeLiveView() {
        if (specialSubjects != null && specialSubjects.size() > 0) {
            // The chain sets the listener again along with list type 1 and the title before the
            // list is handed over. Clicks come back through onClickLive and onClickMoreLive.
            recLiveView.setListener(this)
                    .setListType(1)
                    .setTitleText("精品课程")
                    .setLiveList(specialSubjects);
            recLiveView.showData();
            mainLayout.addView(recLiveView);
        }

    }

    /**
     * Each teacher list has its own RecTeacherView instance, and they are added in a fixed order:
     * same school, same field, then star consultants. Each is added only when its list is
     * non-empty.
     */
    private void makeTeacherView() {
        if (schoolTeacherList != null && schoolTeacherList.size() > 0) {
            recTeacherView.setTitleText("同校精英")
                    .setMoreText("更多")
                    .setLiveList(schoolTeacherList);
            recTeacherView.showData();
            mainLayout.addView(recTeacherView);
        }

        if (careerTeacherList != null && careerTeacherList.size() > 0) {
            recTeacherView2.setTitleText("同行大咖")
                    .setMoreText("更多")
                    .setLiveList(careerTeacherList);
            recTeacherView2.showData();
            mainLayout.addView(recTeacherView2);
        }

        if (starTeacherList != null && starTeacherList.size() > 0) {
            recTeacherView3.setTitleText("明星顾问")
                    .setMoreText("更多")
                    .setLiveList(starTeacherList);
            recTeacherView3.showData();
            mainLayout.addView(recTeacherView3);
        }
    }

    /**
     * Takes the full headline list from the response, not the headLine field, which keeps only the
     * first item.
     */
    private void makeHeadlineView(List<HeadLine> headLines) {
        if (headLines != null && headLines.size() > 0) {
            headlineView.setHeadLine(headLines);
            headlineView.showData();
            mainLayout.addView(headlineView);
        }
    }


    @Override
    public void onClickLive(SpecialSubjects data) {
        LiveThematicActivity.start(mContext,data.getSubjectCode());
    }

    @Override
    public void onClickMoreLive(int liveType) {
        SelectedCoursesListActivity.start(mContext);
    }




    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Another screen can ask for a reload by posting REFRESH_HOME_PAGE. The page then reloads
        // with the full loading view.
        if (EventCenter.REFRESH_HOME_PAGE == eventCenter.getEventCode()) {

            loadData(true);
        }
    }

    @Override
    public void onClickPosition(Position position) {
        MyApplication.statisticsEvent(mContext,"main_click_position");
        RecruitInfoActivity.start(mContext, position.getPosCode());
    }

    @Override
    public void onClickMorePosition() {
        MyApplication.statisticsEvent(mContext,"main_click_position_more");
        // Posted on the default EventBus for another subscriber to act on. The fragment does not
        // switch screens itself.
        EventBus.getDefault().post(new EventCenter(EventCenter.JUMP_TO_JOB_MAIN));

    }

    @Override
    public void onClickTeacher(StarTeacher userCode) {

        ConsultantPagerActivity.start(mContext,userCode.getUserCode());
    }

    @Override
    public void onClickMoreTeacher(int type) {
        // The type is ignored: every "more" link in the teacher sections opens the same search
        // screen, with false as its flag.
        SearchTeacherActivity.start(mContext,false);
    }

    @Override
    public void onClickChat(String myAccount, String teacherAccount, String messgae) {
        MyApplication.statisticsEvent(mContext,"home_chat");
        // The chat is opened only after the order-state request succeeds.
        getOrderStatus(myAccount, teacherAccount, messgae);
    }

    @Override
    public void onClickClose() {
        // The flag keeps later reloads from adding the bar again, and removing the view hides it
        // right away.
        shouldCloseChatLayout = true;
        mainLayout.removeView(consultView);
    }

    @Override
    public void onClickQuestion(String questionId) {
        MyApplication.statisticsEvent(mContext,"main_click_hot_question");
        MyApplication.statisticsEvent(mContext,"main_all_ask");
        QuestionDetailActivity.start(mContext, questionId);
    }

    @Override
    public void onClickHeadLineAnswer(String questionId) {
        AnswerDetailsActivity.start(mContext, questionId);
    }

    @Override
    public void onClickCareer() {
        MyApplication.statisticsEvent(mContext,"main_live");
        CareerIndexNewActivity.start(mContext);
    }

    @Override
    public void onClickSearchTeacher() {
        MyApplication.statisticsEvent(mContext,"main_quickask");
        // Logged-out users get the login screen; only logged-in users reach QuickAskChoose.
        if(!MyApplication.getApp().isLogin()){

            LoginNewActivity.start(mContext);
        }else {
            QuickAskChoose.start(mContext);
        }
    }

    @Override
    public void onClickLive() {
        MyApplication.statisticsEvent(mContext,"live_main");
        TeacherLiveNewActivity.start(mContext);
    }

    @Override
    public void onClickArticle(String url) {
        MyApplication.statisticsEvent(mContext,"stuff_main");
        // An empty url opens nothing. Otherwise the stored account is added to the link as the
        // userCode parameter, whether or not the user is logged in.
        if (!TextUtils.isEmpty(url)) {
            WebActivity.start(mContext, "文章详情", Urls.StaticHtml.ARTICLE + url + "&userCode=" + Preferences.getUserAccount(), true);
        }
    }

    @Override
    public void onClickStuff() {

        MyApplication.statisticsEvent(mContext,"main_simtest");
        // The same login gate applies here: only logged-in users reach SimTestListActivity.
        if (!MyApplication.getApp().isLogin()) {
            LoginNewActivity.start(mContext);
        } else {
            SimTestListActivity.start(mContext);
        }
    }

    @Override
    public void onClickQuickAsk() {
        MyApplication.statisticsEvent(mContext,"main_stuff");
        ArticleActivity.start(mContext);
    }

    @Override
    public void onClickCompanyLive() {
        MyApplication.statisticsEvent(mContext,"main_company_live");
        MyApplication.statisticsEvent(mContext,"company_live");
        LiveRecruitmentActivity.launchActivity(mContext);
    }


    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Counted as "homepage" in Umeng from when the base class reports the page visible until
        // onUserInvisible ends the count.
        MobclickAgent.onPageStart("homepage");
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        MobclickAgent.onPageEnd("homepage");
    }



    /**
     * 获取学生老师对话ID
     */
    private void getOrderStatus(String myAccount, final String teacherAccount, final String messgae) {
        // Both callbacks dismiss this loading dialog before anything else.
        showLoading();
        Call<OrderState> call = HttpService.api.getOrderStatus(myAccount, teacherAccount);
        call.enqueue(new Callback<OrderState>() {
            @Override
            public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                dismissLoading();
                OrderState response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    return;
                }

                // An empty list means there is no order to chat about, so no chat is started.
                if (response.data == null || response.data.size() == 0) {
                    ToastUtil.show("无效聊天记录，无效订单");
                    return;
                }
                OrderStateData orderStateData = response.data.get(0);

                // Only the first order state is used. Its price is passed on with the teacher
                // account and the pending message.
                XiaobaiHelper.startChat(mContext, orderStateData, teacherAccount, messgae, orderStateData.price);

            }

            @Override
            public void onFailure(Call<OrderState> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the headline flipper that onStop stopped. The isFlipping check avoids
        // restarting one that is already running.
        if (headlineView != null && !headlineView.getMvViewOfJob().isFlipping()) {
            headlineView.getMvViewOfJob().startFlipping();
        }

        // Counted as "MainFound" from resume to pause, separately from the "homepage" visibility
        // count.
        MobclickAgent.onPageStart("MainFound"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainFound");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the flipper while the fragment is stopped.
        if (headlineView != null && headlineView.getMvViewOfJob().isFlipping()) {
            headlineView.getMvViewOfJob().stopFlipping();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the reused section views before the base class tears the fragment down. Nulling
        // headlineView makes the flipper checks in onResume and onStop skip it.
        recLiveView.clear();
        recTeacherView.clear();
        recTeacherView2.clear();
        recTeacherView3.clear();
        funtionTab = null;
        headlineView = null;
        super.onDestroy();
    }
}
