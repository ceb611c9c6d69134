/*
 * Job search screen: a keyword box with hot and history tags, a filter bar with city, industry and
 * demand panels, and a paged pull-to-refresh list of results. Each search trigger ends in
 * loadData, which builds its request body through getSearchJson from the current keyword and the
 * stored filter fields. Those triggers are the search button, the keyboard search action, a tag
 * tap, a city event, and a finished industry or demand choice. Filter fields keep their values
 * between searches, so every request combines the latest keyword with all earlier choices. pageNo
 * is shared by loadData and getSearchJson, and currentSelecting records which filter panel is open
 * so that a second tap on the same filter closes it.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.adapter.JobListAdapter2;
import info.belmeza.novice.bean.job.IndustryResponse;
import info.belmeza.novice.bean.job.Job;
import info.belmeza.novice.bean.job.JobsResponse;
import info.belmeza.novice.bean.search.HotKey;
import info.belmeza.novice.bean.search.HotKeyResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.JobCity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.MyAutoCompleteTextView;
import info.belmeza.novice.view.job.JobSearchTagModule;
import info.belmeza.novice.view.job.JobSelectCityModule;
import info.belmeza.novice.view.job.JobSelectModule;
import info.belmeza.novice.view.job.SelectDemandModule;
import info.belmeza.novice.view.job.SelectIndustryModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:求职搜索页
 */
public class SearchJobActivity extends BaseCommonActivity implements JobSearchTagModule.SearchJobTagListener,
        JobSelectModule.JobSelectListener, JobSelectCityModule.SelectCityListener,
        SelectIndustryModule.SelectIndustryListener, SelectDemandModule.SelectDemandListener,
        AdapterView.OnItemClickListener {

    /**
     * Sent as the num property of every request, as a string, because getSearchJson adds it as a
     * string value.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * Values for currentSelecting naming the open filter panel; -1 means no panel is open.
     */
    private static final int SELECTING_INDUSTRY = 2;
    private static final int SELECTING_DEMAND = 3;

    @Bind(R.id.tag_layout)
    LinearLayout tagLayout;
    @Bind(R.id.search_tv)
    TextView searchTv;
    @Bind(R.id.top_select_layout)
    LinearLayout selectLayout;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.listview)
    PullToRefreshListView listView;
    @Bind(R.id.no_data)
    TextView noRecordTv;
    @Bind(R.id.hot_tv)
    TextView hotTv;
    @Bind(R.id.condition_layout2)
    RelativeLayout industryLayout;
    @Bind(R.id.condition_layout3)
    RelativeLayout demandLayout;
    @Bind(R.id.et)
    MyAutoCompleteTextView searchEt;
    @Bind(R.id.history_layout)
    RelativeLayout historyLayout;
    @Bind(R.id.root)
    RelativeLayout rootlayout;

    /**
     * The list currently shown. A pull-down replaces it and hands it to a new adapter, later pages
     * are added through the adapter, and onItemClick reads jobs from it by index.
     */
    private List<Job> jobData;
    private boolean isRefreshing;
    private JobSelectModule selectModule;
    private SelectIndustryModule selectIndustryModule;
    private SelectDemandModule selectDemandModule;
    private JobListAdapter2 adapter;
    /**
     * Page the next request asks for. Example: a fresh search sends page 1 and success sets 2; a
     * pull-up sends 2, and if it returns jobs the value becomes 3.
     */
    private int pageNo = 1;
    private JobSearchTagModule jobSearchTagModule;
    int position = 0;
    private boolean isSearch = false;
    private boolean industryLoaded;

    List<String> list = new ArrayList<>();

    /**
     * These filter fields stay set across searches. getSearchJson sends a string only when it is
     * non-null, and a list only when it is non-null and non-empty.
     */
    private String cityName;//选取的城市
    private ArrayList<String> industryList;//选取的行业
    private List<String> degreeList;//学历
    private List<String> salaryList;//薪资要求
    private String jobType;//工作类型
    private List<String> expList;//经验要求

    /**
     * FLAG_ACTIVITY_SINGLE_TOP means that starting the screen while an instance is already on top
     * of the task reuses that instance instead of stacking a second one.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchJobActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_job;
    }

    /**
     * mainLayout is handed to the base class as the view its loading state applies to.
     */
    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    /**
     * Attaches each filter module to its container view with this activity as listener, then
     * starts the hot-key and industry requests before list setup. The keyboard request is posted
     * 500 ms later rather than run during setup.
     */
    @Override
    protected void initViewsAndEvents() {
        selectModule = new JobSelectModule(selectLayout, mContext);
        selectModule.setListener(this);
        selectIndustryModule = new SelectIndustryModule(industryLayout, mContext);
        selectIndustryModule.setListener(this);
        selectDemandModule = new SelectDemandModule(demandLayout, mContext);
        selectDemandModule.setListener(this);
        jobSearchTagModule = new JobSearchTagModule(tagLayout, mContext);
        jobSearchTagModule.setSearchLayoutOnClickListener(this);
        getHotKey();
        getIndustry();
        setListener();
        listView.setShowIndicator(false);
        listView.setOnItemClickListener(this);
        // Pull-to-refresh is off while the tag panel shows and on in both directions otherwise.
        // The same check recurs in the search field's click handler and in loadData.
        if (tagLayout.getVisibility() == View.VISIBLE) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod();
            }
        }, 500);
        searchEt.setSearchType(3);
    }

    /**
     * The search button and the keyboard search action both go through goToSearchJob, so both
     * apply the same empty-keyword check.
     */
    private void setListener() {
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSearchJob();
            }
        });
        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field tap has just made the tag panel visible, so the check below always
                // picks DISABLED and the list cannot be pulled while tags show.
                tagLayout.setVisibility(View.VISIBLE);
                if (tagLayout.getVisibility() == View.VISIBLE) {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });
        searchEt.setListener(new MyAutoCompleteTextView.onTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                isSearch = true;
            }
        });
        // Both directions wait 1000 ms and skip the load if the activity is finishing by then.
        // Pull-down restarts at page 1, while pull-up asks for the next page; neither shows the
        // loading overlay.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //最顶部下拉刷新
                if (!isRefreshing) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                loadData(false, true);
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isRefreshing) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                loadData(false, false);
                            }
                        }
                    }, 1000);
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; any other editor action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goToSearchJob();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Searches only when makeSearchString gives a non-empty key for the field text, and saves that
     * key to history before the request. The filter bar is reset and both panels hidden
     * afterwards, but the stored filter fields remain and still apply to this request and later
     * ones.
     */
    private void goToSearchJob() {
        String searchKey = searchEt.getText().toString();
        String fliterKey = XiaobaiHelper.makeSearchString(searchKey);
        if (!TextUtils.isEmpty(fliterKey)) {
            MyApplication.statisticsEvent(mContext, "job_search");
            XiaobaiHelper.saveSearchJobKey(fliterKey);
            //请求网络
            loadData(true, true);
            //把其他选项复原
            selectModule.reset();
            demandLayout.setVisibility(View.INVISIBLE);
            industryLayout.setVisibility(View.INVISIBLE);
            searchEt.dismissDropDown();
        }
    }

    /**
     * Loads the industry options into the industry panel. A failed call or an unsuccessful
     * response leaves the panel unchanged. loadData calls this once more after the first
     * successful search.
     */
    private void getIndustry() {
        Call<IndustryResponse> call = HttpService.publicApi.getIndustryList();

        call.enqueue(new Callback<IndustryResponse>() {
            @Override
            public void onResponse(Call<IndustryResponse> call, Response<IndustryResponse> res) {
                IndustryResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    selectIndustryModule.setIndustries(response.getIndustryList());
                }
            }

            @Override
            public void onFailure(Call<IndustryResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Turns each returned HotKey into its word and passes the words to the tag module; an empty
     * result hides the hot title instead. The request argument is passed through as given.
     */
    private void getHotKey() {
        Call<HotKeyResponse> call = HttpService.api.getHotJobKeys("2");
        call.enqueue(new Callback<HotKeyResponse>() {
            @Override
            public void onResponse(Call<HotKeyResponse> call, final Response<HotKeyResponse> res) {
                HotKeyResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    ArrayList<String> list = new ArrayList<>();
                    ArrayList<HotKey> data = response.getData();
                    Iterator<HotKey> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        HotKey hotKey = iterator.next();
                        list.add(hotKey.getWord());
                    }
                    if (list.size() > 0) {
                        jobSearchTagModule.setHotSearchKey(list);
                    } else {
                        hotTv.setVisibility(View.GONE);
                    }
                    // Saved history is applied only inside this success branch, so a failed
                    // hot-key request leaves the history section as laid out.
                    if (XiaobaiHelper.getSearchJobKey() != null) {
                        jobSearchTagModule.setHistorySearchKey(XiaobaiHelper.getSearchJobKey());
                    } else {
                        historyLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<HotKeyResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Open filter panel: SELECTING_INDUSTRY, SELECTING_DEMAND or -1.
     */
    private int currentSelecting = -1;

    /**
     * A tag tap searches at once with the tag as keyword, without the empty check in
     * goToSearchJob. The tag is stored in history the same way a typed key is.
     */
    @Override
    public void onTagClick(String tag) {
        searchEt.setText(tag);
        isSearch = false;
        XiaobaiHelper.saveSearchJobKey(tag);
        loadData(true, true);
    }

    /**
     * Closes any open panel and opens the city picker screen. A picked city comes back through
     * onEventComming, not through a return value here.
     */
    @Override
    public void onChoosePlace() {
        if (industryLayout.getVisibility() == View.VISIBLE) {
            industryLayout.setVisibility(View.INVISIBLE);
        }
        if (demandLayout.getVisibility() == View.VISIBLE) {
            demandLayout.setVisibility(View.INVISIBLE);
        }
        JobSelectCity.start(mContext);
    }

    /**
     * Toggles the industry panel. The first tap opens it and records SELECTING_INDUSTRY; a second
     * tap while that is recorded closes it and resets the filter bar. The demand panel is hidden
     * first, so only one panel shows at a time.
     */
    @Override
    public void onChooseIndustry() {
        if (demandLayout.getVisibility() == View.VISIBLE) {
            demandLayout.setVisibility(View.INVISIBLE);
        }
        if (currentSelecting != SELECTING_INDUSTRY) {
            industryLayout.setVisibility(View.VISIBLE);
            currentSelecting = SELECTING_INDUSTRY;
        } else {
            currentSelecting = -1;
            industryLayout.setVisibility(View.INVISIBLE);
            selectModule.reset();
        }
    }

    /**
     * Same toggle as onChooseIndustry, applied to the demand panel and SELECTING_DEMAND.
     */
    @Override
    public void onChooseDemand() {
        if (industryLayout.getVisibility() == View.VISIBLE) {
            industryLayout.setVisibility(View.INVISIBLE);
        }
        if (currentSelecting != SELECTING_DEMAND) {
            demandLayout.setVisibility(View.VISIBLE);
            currentSelecting = SELECTING_DEMAND;
        } else {
            currentSelecting = -1;
            demandLayout.setVisibility(View.INVISIBLE);
            selectModule.reset();
        }
    }

    @Override
    public void onSelectCity(String cityName) {
    }

    /**
     * Replaces all four demand criteria together, closes the panel and searches again from page 1
     * with the loading overlay.
     */
    @Override
    public void onSelectDemand(List<String> degreeList, List<String> salaryList, String jobType, List<String> expList) {
        currentSelecting = -1;
        selectModule.reset();
        this.degreeList = degreeList;
        this.salaryList = salaryList;
        this.jobType = jobType;
        this.expList = expList;
        demandLayout.setVisibility(View.INVISIBLE);
        loadData(true, true);
    }

    /**
     * Replaces the industry filter with the chosen list. An empty list makes getSearchJson omit
     * subIndustryList.
     */
    @Override
    public void onSelectIndustry(ArrayList<String> industries) {
        currentSelecting = -1;
        industryList = industries;
        industryLayout.setVisibility(View.INVISIBLE);
        selectModule.reset();
        loadData(true, true);
    }

    /**
     * Hides whichever panel is showing and resets the filter bar.
     */
    @Override
    public void onDismiss() {
        if (industryLayout.getVisibility() == View.VISIBLE) {
            industryLayout.setVisibility(View.INVISIBLE);
        }
        if (demandLayout.getVisibility() == View.VISIBLE) {
            demandLayout.setVisibility(View.INVISIBLE);
        }
        selectModule.reset();
    }

    /**
     * Central search request. showLoading wraps the call in the loading overlay. pullDown resets
     * pageNo to 1, and on success it replaces the list; otherwise results are appended. Each call
     * also logs the job_search statistics event and hides the keyboard and the tag panel.
     */
    private void loadData(final boolean showLoading, final boolean pullDown) {
        MyApplication.statisticsEvent(mContext, "job_search");
        hideInputMethod();
        tagLayout.setVisibility(View.INVISIBLE);
        if (pullDown) {
            pageNo = 1;
        }
        if (showLoading) {
            toggleShowLoading(true);
        }
        // tagLayout was made invisible just above, so this check selects BOTH here.
        if (tagLayout.getVisibility() == View.VISIBLE) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        request = HttpService.api.searchPosition(getSearchJson());
        request.enqueue(new Callback<JobsResponse>() {

            @Override
            public void onResponse(Call<JobsResponse> call, Response<JobsResponse> res) {
                if (showLoading) {
                    toggleShowLoading(false);
                }
                JobsResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    isRefreshing = false;
                    List<Job> tempData = response.getData();
                    if (pullDown) {
                        jobData = tempData;
                        adapter = new JobListAdapter2(jobData, mContext, R.layout.app_recycle_item_job);
                        listView.setAdapter(adapter);
                        pageNo++;
                    } else if (tempData.size() > 0) {
                        //滑到最下
                        pageNo++;
                        if (adapter != null) {
                            // The insert position is jobData.size(), so the new jobs go after the
                            // last one shown.
                            adapter.addAll(jobData.size(), tempData);
                        }
                    } else {
                        ToastUtil.show("没有更多了");
                    }
                    if (tempData.size() == 0 && pullDown) {
                        noRecordTv.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.INVISIBLE);
                    } else {
                        noRecordTv.setVisibility(View.INVISIBLE);
                        listView.setVisibility(View.VISIBLE);
                    }

                    // industryLoaded limits this extra industry fetch to one, after the first
                    // successful search of this activity instance.
                    if (!industryLoaded) {
                        industryLoaded = true;
                        getIndustry();
                    }

                } else {
                    //请求错误
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            //重新请求
                            loadData(true, true);
                        }
                    });
                }
                // Called after both the success and the error branch, so the list's refreshing
                // state ends whatever the response was.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JobsResponse> call, Throwable t) {
                listView.onRefreshComplete();
                // A network failure shows the same error view as an unsuccessful response, and its
                // retry starts again from page 1 with the loading overlay.
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        //重新请求
                        loadData(true, true);
                    }
                });
            }

        });
    }

    /**
     * Builds the request body from the stored filters and the current keyword. Example: no city,
     * industries [a, b], a keyword that cleans to java, and pageNo 1 give {subIndustryList:[a,b],
     * searchValue:"java", page:"1", num:"20"}.
     */
    private JsonObject getSearchJson() {
        JsonObject json = new JsonObject();
        // A null city or the literal 全国 leaves out the city property, so no city filter is sent.
        if (cityName != null && !cityName.equals("全国")) {
            json.addProperty("city", cityName);
        }
        if (industryList != null && industryList.size() > 0) {
            JsonArray array = new JsonArray();
            for (String s : industryList) {
                array.add(s);
            }
            json.add("subIndustryList", array);
        }
        if (degreeList != null && degreeList.size() > 0) {
            JsonArray array = new JsonArray();
            for (String s : degreeList) {
                array.add(s);
            }
            json.add("degreeList", array);
        }
        if (salaryList != null && salaryList.size() > 0) {
            JsonArray array = new JsonArray();
            for (String s : salaryList) {
                array.add(s);
            }
            json.add("salaryScopeList", array);
        }
        if (jobType != null) {
            json.addProperty("workNature", jobType);
        }
        if (expList != null && expList.size() > 0) {
            JsonArray array = new JsonArray();
            for (String s : expList) {
                array.add(s);
            }
            json.add("expRequireList", array);
        }
        // The keyword is read from the field at request time, after cleaning by makeSearchString.
        // Paging and filter changes therefore reuse whatever text is in the box.
        String keyWord = XiaobaiHelper.makeSearchString(searchEt.getText().toString());
        if (!TextUtils.isEmpty(keyWord)) {
            json.addProperty("searchValue", keyWord);
        }

        json.addProperty("page", String.valueOf(pageNo));
        json.addProperty("num", PAGE_SIZE);
        return json;
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
    }

    /**
     * List positions run one ahead of jobData indices: position 1 opens jobData.get(0).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //详情
        RecruitInfoActivity.start(mContext, jobData.get(position - 1).getPosCode());
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Only SELECT_JOB_CITY is handled. The city is stored for later requests and shown in the
     * filter bar after a reset, and a new search starts from page 1.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // city picked on the city selection page
            case EventCenter.SELECT_JOB_CITY:
                JobCity city = (JobCity) eventCenter.getData();
                cityName = city.getCityName();
                selectModule.reset();
                selectModule.setCity(cityName);
                //请求网络
                loadData(true, true);
                break;
        }
    }


    /**
     * Makes the field focusable and focused before asking the input method manager to show the
     * keyboard for that same view.
     */
    private void showInputMethod() {
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEt, 0);
    }
}
