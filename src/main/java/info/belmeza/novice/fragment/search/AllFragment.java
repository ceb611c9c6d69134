/*
 * Shows one combined search result across six categories inside the search activity, with one
 * section view per non-empty category stacked in a vertical container. Becoming visible calls
 * search(), which reads the activity's current term and fetches only when it differs from the term
 * last requested. A successful response replaces the stored lists, removes and clears the old
 * sections, and the make methods add the filled sections again in a fixed order. The fragment
 * listens to every section view: item taps open detail screens, and 'more' taps ask the activity
 * to switch tabs.
 */
package info.belmeza.novice.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.career.CareerTopicActivity;
import info.belmeza.novice.bean.search.Article;
import info.belmeza.novice.bean.search.CompanyLive;
import info.belmeza.novice.bean.search.Label;
import info.belmeza.novice.bean.search.Live;
import info.belmeza.novice.bean.search.Question;
import info.belmeza.novice.bean.search.SearchAllData;
import info.belmeza.novice.bean.search.SearchAllResponse;
import info.belmeza.novice.bean.search.Teacher;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.homepage.HomePageScrollView;
import info.belmeza.novice.view.search.SearchArticleView;
import info.belmeza.novice.view.search.SearchCareerTopicView;
import info.belmeza.novice.view.search.SearchCompanyLiveView;
import info.belmeza.novice.view.search.SearchLiveView;
import info.belmeza.novice.view.search.SearchQuestionView;
import info.belmeza.novice.view.search.SearchTeacherView;

import java.util.List;

public class AllFragment extends BaseCommonFragment implements SearchTeacherView.RecTeacherListener,
        SearchCompanyLiveView.RecLiveListener, SearchLiveView.RecLiveListener,
        SearchCareerTopicView.SearchCareerTopicListener, SearchArticleView.SearchArticleListener {

    @Bind(R.id.no_more)
    RelativeLayout emptyLayout;
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    /**
     * Returned by getLoadingTargetView, and hidden in favour of emptyLayout when every category
     * comes back empty.
     */
    @Bind(R.id.loading_layout)
    HomePageScrollView scrollLayout;

    /**
     * Section views are built once in initViewsAndEvents and reused for every search, so each must
     * be detached and cleared before it is filled again.
     */
    private SearchTeacherView teacherView;
    private SearchCompanyLiveView companyLiveView;
    private SearchLiveView liveView;
    private SearchCareerTopicView careerTopicView;
    private SearchQuestionView questionView;
    private SearchArticleView articleView;
    /**
     * Term of the last request. Null forces the next visibility to fetch; otherwise a fetch
     * happens only when the activity's term differs.
     */
    private String searchValue;

    /**
     * Lists from the latest successful response, replaced wholesale each time. Any of them may be
     * null, which the make methods treat like empty.
     */
    private List<Teacher> teacherList;
    private List<CompanyLive> companyLiveList;
    private List<Live> liveList;
    private List<Label> labelList;
    private List<Question> questionList;
    private List<Article> articleList;


    @Override
    protected View getLoadingTargetView() {
        return scrollLayout;
    }

    /**
     * Registers this fragment as the listener of each section, so taps inside the sections reach
     * the click callbacks at the end of the class.
     */
    protected void initViewsAndEvents() {

        teacherView = new SearchTeacherView(mContext);
        teacherView.setListener(this);

        companyLiveView = new SearchCompanyLiveView(mContext);
        companyLiveView.setListener(this);

        liveView = new SearchLiveView(mContext);
        liveView.setListener(this);

        careerTopicView = new SearchCareerTopicView(mContext);
        careerTopicView.setListener(this);

        questionView = new SearchQuestionView(mContext);
        questionView.setListener(this);

        articleView = new SearchArticleView(mContext);
        articleView.setListener(this);

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_all;

    }

    @Override
    protected void onUserVisible() {
        search();
    }

    @Override
    protected void onFirstUserVisible() {
        search();
    }

    /**
     * Fetches only when the term has changed. If searchValue is 'java' and the activity is also on
     * 'java', nothing happens; if the activity switched to 'kotlin', this calls search('kotlin').
     * The host activity must be a SearchAllActivity, or the cast fails.
     */
    private void search() {
        SearchAllActivity activity = (SearchAllActivity) getActivity();
        if (searchValue == null || !searchValue.equals(activity.getSearchValue())) {
            search(activity.getSearchValue());
        }
    }

    public void search(final String searchValue) {
        // Recording the term before the request means a visibility change while the request is in
        // flight does not start a second request for the same term.
        this.searchValue = searchValue;
        toggleShowLoading(true);
        // Sends the term, 4 and the stored user account, and runs the call through the project's
        // io_main_life transformer bound to this fragment.
        RetrofitClient.getApiForPublic().searchAllObservable(searchValue, 4, Preferences.getUserAccount())
                .compose(SchedulersUtil.<SearchAllResponse>io_main_life(this))
                .subscribe(new BaseObserver<SearchAllResponse>() {

                    @Override
                    public void onNext(SearchAllResponse response) {
                        toggleShowLoading(false);
                        // A missing or unsuccessful response shows the error state and leaves the
                        // stored lists and sections untouched; tapping the error repeats the
                        // search for the same term.
                        if (response == null || !response.isSuccess()) {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    search(searchValue);
                                }
                            });
                            return;
                        }

                        // Only the first element of the data list is read, and each of its getters
                        // fills one stored category list.
                        SearchAllData searchAll = response.getData().get(0);

                        teacherList = searchAll.getConList();
                        companyLiveList = searchAll.getJobFairList();
                        liveList = searchAll.getLiveList();
                        labelList = searchAll.getLabelList();
                        questionList = searchAll.getQuestionList();
                        articleList = searchAll.getArticleList();

                        // The same view instances are added again below, so they must first leave
                        // mainLayout (a view that already has a parent cannot be added again) and
                        // drop the previous result's data.
                        if (mainLayout.getChildCount() > 0) {
                            mainLayout.removeAllViews();
                            teacherView.clear();
                            companyLiveView.clear();
                            liveView.clear();
                            careerTopicView.clear();
                            questionView.clear();
                            articleView.clear();
                        }

                        // The empty layout appears only when all six lists are null or empty; a
                        // single non-empty list keeps the scroll container shown.
                        if ((teacherList == null || teacherList.size() == 0)
                                && (companyLiveList == null || companyLiveList.size() == 0)
                                && (liveList == null || liveList.size() == 0)
                                && (labelList == null || labelList.size() == 0)
                                && (questionList == null || questionList.size() == 0)
                                && (articleList == null || articleList.size() == 0)
                                ) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            scrollLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            scrollLayout.setVisibility(View.VISIBLE);
                        }

                        // The call order sets the on-screen order: teachers, company lives, lives,
                        // labels, questions, articles. Each method adds its section only when its
                        // list has items.
                        makeTeacherView();
                        makeLiveView();
                        makeCareerTopicView();
                        makeQuestionView();
                        makeArticleView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Forget the term so that showing this tab again fetches it once more.
                        AllFragment.this.searchValue = null;
                        toggleShowLoading(false);
                        // The retry tap repeats the request with the term this call was made for,
                        // and search sets the field that was just cleared again.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                search(searchValue);
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 文章
     */
    private void makeArticleView() {
        if (articleList != null && articleList.size() > 0) {

            // The setters chain, so the title, the 'more' text and the list are all set before
            // showData renders the list, and only then is the section attached.
            articleView.setTitleText("文章").setMoreText("查看更多文章").setLiveList(articleList);
            articleView.showData();
            mainLayout.addView(articleView);
        }
    }

    /**
     * 顾问
     */
    private void makeTeacherView() {
        if (teacherList != null && teacherList.size() > 0) {

            teacherView.setTitleText("顾问").setMoreText("查看更多顾问").setLiveList(teacherList);
            teacherView.showData();
            mainLayout.addView(teacherView);
        }
    }

    /**
     * 话题
     */
    private void makeCareerTopicView() {
        if (labelList != null && labelList.size() > 0) {

            careerTopicView.setTitleText("职观话题").setMoreText("查看更多职观话题").setLiveList(labelList);
            careerTopicView.showData();
            mainLayout.addView(careerTopicView);
        }
    }

    /**
     * 提问
     */
    private void makeQuestionView() {
        if (questionList != null && questionList.size() > 0) {

            questionView.setTitleText("职观问答").setMoreText("查看更多职观问答").setLiveList(questionList);
            questionView.showData();
            mainLayout.addView(questionView);
        }
    }

    /**
     * 直播
     */
    private void makeLiveView() {
        // Handles two sections: company lives are added before lives, and each one is skipped when
        // its own list is empty.
        if (companyLiveList != null && companyLiveList.size() > 0) {

            companyLiveView.setTitleText("招聘会").setMoreText("查看更多招聘会").setLiveList(companyLiveList);
            companyLiveView.showData();
            mainLayout.addView(companyLiveView);
        }

        if (liveList != null && liveList.size() > 0) {

            liveView.setTitleText("直播").setMoreText("查看更多直播").setLiveList(liveList);
            liveView.showData();
            mainLayout.addView(liveView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClickTeacher(Teacher teacher) {
        // Opens the consultant pager for the tapped teacher's user code.
        ConsultantPagerActivity.start(mContext, teacher.getUserCode());
    }

    /**
     * Switches the host activity to tab index 1; the teacher type passed in by the view is not
     * used.
     */
    @Override
    public void onClickMoreTeacher(int teacherType) {
        ((SearchAllActivity) getActivity()).switchFragment(1);

    }

    @Override
    public void onClickLive(CompanyLive companyLive) {
        // Both kinds of live start through LiveHelper with the style, live code and consultant
        // code of the tapped item.
        LiveHelper.start(mContext, companyLive.getLiveStyle(), companyLive.getLiveCode(),
                companyLive.getConsultantCode());
    }

    @Override
    public void onClickLive(Live live) {
        LiveHelper.start(mContext, live.getLiveStyle(), live.getLiveCode(), live.getConsultantCode());
    }

    /**
     * Passes the index chosen by the live section view straight to the activity's tab switch.
     */
    @Override
    public void onClickMoreLive(int index) {
        ((SearchAllActivity) getActivity()).switchFragment(index);
    }

    @Override
    public void onClickCareerTopic(Label label) {
        CareerTopicActivity.start(mContext, label.getLabelId());
    }

    /**
     * Career topics map to tab index 4, and articles to tab index 5.
     */
    @Override
    public void onClickMoreCareerTopic() {
        ((SearchAllActivity) getActivity()).switchFragment(4);
    }

    @Override
    public void onClickArticle(Article article) {
        // The detail URL is the ARTICLE base followed by the article id and a userCode parameter;
        // article id 12 with account 'u1' gives ARTICLE + '12&userCode=u1'.
        WebActivity.start(mContext, "文章详情",
                Urls.StaticHtml.ARTICLE + article.getArticleId() + "&userCode=" + Preferences.getUserAccount(),
                true);
    }

    @Override
    public void onClickMoreArticle() {
        ((SearchAllActivity) getActivity()).switchFragment(5);
    }
}
