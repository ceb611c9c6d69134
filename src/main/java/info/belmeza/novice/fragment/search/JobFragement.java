/*
 * Shows a paged list of job postings filtered by city, industry, demand criteria and keyword. The
 * selector bar and two dropdown panels report choices through the listener callbacks, which store
 * filter fields and call loadData. getSearchJson turns those fields plus pageNo into the request
 * body, and the reply replaces the list on pull-down or appends to it on pull-up. currentSelecting
 * records which panel is open, so a second tap on its tab closes it.
 */
package info.belmeza.novice.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import info.belmeza.novice.activity.JobSelectCity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.adapter.JobListAdapter2;
import info.belmeza.novice.bean.job.IndustryResponse;
import info.belmeza.novice.bean.job.Job;
import info.belmeza.novice.bean.job.JobsResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.JobCity;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.job.JobSelectModule;
import info.belmeza.novice.view.job.SelectDemandModule;
import info.belmeza.novice.view.job.SelectIndustryModule;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener for the selector bar, both panels and row taps;
 * initViewsAndEvents registers it for each.
 */
public class JobFragement extends BaseCommonFragment implements JobSelectModule.JobSelectListener, SelectIndustryModule.SelectIndustryListener,
        SelectDemandModule.SelectDemandListener, AdapterView.OnItemClickListener {
    /**
     * Values for currentSelecting; -1 means no panel is open.
     */
    private static final int SELECTING_INDUSTRY = 2;
    private static final int SELECTING_DEMAND = 3;
    private final static String PAGE_SIZE = "20";
    /**
     * 要显示列表项
     */
    @Bind(R.id.listview) PullToRefreshListView listView;
    /**
     * 暂无记录提示
     */
    @Bind(R.id.no_data) TextView noRecordTv;
    /**
     * 主体布局
     */
    @Bind(R.id.main_layout) RelativeLayout mainLayout;
    @Bind(R.id.condition_layout2) RelativeLayout industryLayout;
    @Bind(R.id.condition_layout3) RelativeLayout demandLayout;
    @Bind(R.id.root) RelativeLayout rootlayout;
    /**
     * 是否正在刷新
     */
    private boolean isRefreshing;
    /**
     * 职位列表适配器
     */
    private JobListAdapter2 adapter;
    /**
     * 页号 默认为1
     */
    private int pageNo = 1;
    /**
     * Set only by a SELECT_JOB_CITY event; while it is null, no city is sent.
     */
    private String cityName;
    /**
     * 当前选中的位置
     */
    private int currentSelecting = -1;
    /**
     * 职位信息
     */
    private List<Job> jobData;
    String searchValue;
    private SelectDemandModule selectDemandModule;
    private SelectIndustryModule selectIndustryModule;
    /**
     * 城市，工业，要求筛选条件
     */
    @Bind(R.id.top_select_layout) LinearLayout selectLayout;
    private JobSelectModule selectModule;
    private List<String> degreeList;
    private List<String> salaryList;
    private String jobType;
    private List<String> expList;
    private ArrayList<String> industryList;
    private boolean industryLoaded;
    /**
     * Opens SearchAllActivity. FLAG_ACTIVITY_SINGLE_TOP makes Android reuse that activity when it
     * is already on top of the task, instead of stacking a second copy.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchAllActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_job;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // All three modules must exist with this fragment as listener before getIndustry runs,
        // because its callback writes into selectIndustryModule.
        selectModule = new JobSelectModule(selectLayout, mContext);
        selectModule.setListener(this);
        selectIndustryModule = new SelectIndustryModule(industryLayout, mContext);
        selectIndustryModule.setListener(this);
        selectDemandModule = new SelectDemandModule(demandLayout, mContext);
        selectDemandModule.setListener(this);
        getIndustry();
        setListener();
        listView.setShowIndicator(false);
        listView.setOnItemClickListener(this);
    }

    private void setListener() {
        // The two gestures are kept apart: pull-down reloads page 1 into a new adapter, and
        // pull-up asks for the next page. Neither passes showLoading, so only the list's own pull
        // indicator runs.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (!isRefreshing)
                    loadData(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (!isRefreshing)
                    loadData(false, false);
            }
        });
    }

    /**
     * Fills the industry panel only on a successful reply. A failed or unsuccessful reply leaves
     * the panel as it was, with no retry and no message.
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

    @Override
    public void onChoosePlace() {
        // Picking a place closes both panels and sets currentSelecting to -1 before JobSelectCity
        // opens.
        industryLayout.setVisibility(View.INVISIBLE);
        demandLayout.setVisibility(View.INVISIBLE);
        currentSelecting = -1;
        JobSelectCity.start(mContext);
    }

    @Override
    public void onChooseIndustry() {
        // Works as a toggle. The first tap opens the industry panel, and a second tap while it is
        // open closes it and resets the bar. The demand panel is hidden first, so at most one
        // panel shows. Example: with currentSelecting at 3, demand is hidden, industry is shown,
        // and the value becomes 2.
        demandLayout.setVisibility(View.INVISIBLE);
        if (currentSelecting != SELECTING_INDUSTRY) {
            industryLayout.setVisibility(View.VISIBLE);
            currentSelecting = SELECTING_INDUSTRY;
        } else {
            currentSelecting = -1;
            industryLayout.setVisibility(View.INVISIBLE);
            selectModule.reset();
        }
    }

    @Override
    public void onChooseDemand() {
        // Same toggle as onChooseIndustry with the panels swapped. A tap here while industry is
        // open (value 2) hides industry and opens demand.
        industryLayout.setVisibility(View.INVISIBLE);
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
    public void onSelectDemand(List<String> degreeList, List<String> salaryList, String jobType, List<String> expList) {
        // Replaces all four demand filters at once, then reloads from page 1 with the loading
        // view. City, industry and keyword filters are kept.
        this.currentSelecting = -1;
        this.selectModule.reset();
        this.degreeList = degreeList;
        this.salaryList = salaryList;
        this.jobType = jobType;
        this.expList = expList;
        this.demandLayout.setVisibility(View.INVISIBLE);
        loadData(true, true);
    }

    @Override
    public void onSelectIndustry(ArrayList<String> industries) {
        currentSelecting = -1;
        // An empty list here drops subIndustryList from the next request body.
        industryList = industries;
        industryLayout.setVisibility(View.INVISIBLE);
        selectModule.reset();
        loadData(true, true);
    }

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
     * Stores the keyword and restarts from page 1 with the loading view, combining it with the
     * filters already stored.
     */
    public void search(String searchValue) {
        this.searchValue = searchValue;
        loadData(true, true);
    }

    /**
     * 加载数据
     * @param showLoading  true：显示加载动画
     * @param pullDown     true：下拉加载数据，false：上拉加载数据
     */
    private void loadData(final boolean showLoading, final boolean pullDown) {
        MyApplication.statisticsEvent(mContext, "job_search");
        // pageNo must be reset before getSearchJson reads it; otherwise a pull-down would request
        // whatever page the last pull-up reached.
        if (pullDown) {
            pageNo = 1;
        }
        if (showLoading) {
            toggleShowLoading(true);
        }
        // request is inherited, not declared here. A cancelled call is ignored in onFailure
        // without touching any view.
        request = HttpService.api.searchPosition(getSearchJson());
        request.enqueue(new retrofit2.Callback<JobsResponse>() {
            @Override
            public void onResponse(Call<JobsResponse> call, Response<JobsResponse> res) {
                if (showLoading) {
                    toggleShowLoading(false);
                }
                JobsResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    isRefreshing = false;
                    List<Job> tempData = response.getData();
                    // Pull-down replaces jobData and builds a fresh adapter. pageNo goes from 1 to
                    // 2 even on an empty page, ready for the first pull-up.
                    if (pullDown) {
                        jobData = tempData;
                        adapter = new JobListAdapter2(jobData, mContext, R.layout.app_recycle_item_job);
                        listView.setAdapter(adapter);
                        pageNo++;
                    } else {
                        // Pull-up advances the page only when rows came back. Example: after pages
                        // 1 and 2, pageNo is 3. An empty page 3 shows a toast and leaves pageNo at
                        // 3, so the same page is requested next time.
                        if (tempData.size() > 0) {
                            pageNo++;
                            if (adapter != null) {
                                adapter.addAll(jobData.size(), tempData);
                            }
                        } else {
                            ToastUtil.show("没有更多了");
                        }
                    }
                    // The empty message is only for an empty first page; an empty pull-up keeps
                    // the existing rows visible.
                    if (tempData.size() == 0 && pullDown) {
                        noRecordTv.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.INVISIBLE);
                    } else {
                        noRecordTv.setVisibility(View.INVISIBLE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // Runs once per fragment instance, after the first successful search, fetching
                    // the industry list a second time.
                    if (!industryLoaded) {
                        industryLoaded = true;
                        getIndustry();
                    }
                } else {
                    // A null or unsuccessful body shows the error view. Its retry reloads page 1
                    // with the loading view, whichever gesture started the failed load.
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(true, true);
                        }
                    });
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JobsResponse> call, Throwable t) {
                if (call.isCanceled()) return;
                listView.onRefreshComplete();
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true, true);
                    }
                });
            }
        });
    }

    /**
     * Each filter is added only when set and non-empty, so an unset filter is absent rather than
     * null. page and num are always present. Example: city Beijing, degreeList ["a"] and pageNo 2
     * give {city:"Beijing", degreeList:["a"], page:"2", num:"20"}.
     */
    private JsonObject getSearchJson() {
        JsonObject json = new JsonObject();
        // Choosing "全国" sends no city field, the same as having no city.
        if (cityName != null && !cityName.equals("全国")) {
            json.addProperty("city", cityName);
        }
        if (industryList != null && industryList.size() > 0) {
            JsonArray array = new JsonArray();
            for (String s : industryList) array.add(s);
            json.add("subIndustryList", array);
        }
        if (degreeList != null && degreeList.size() > 0) {
            JsonArray array = new JsonArray();
            for (String s : degreeList) array.add(s);
            json.add("degreeList", array);
        }
        if (salaryList != null && salaryList.size() > 0) {
            JsonArray array = new JsonArray();
            // Salary codes go out as numbers, unlike the other lists. Each entry must parse as an
            // int, or Integer.parseInt throws NumberFormatException out of loadData.
            for (String s : salaryList) {
                L.d("salaryList=" + salaryList);
                array.add(Integer.parseInt(s));
            }
            json.add("salaryScopeCodeList", array);
        }
        if (jobType != null) {
            json.addProperty("workNature", jobType);
        }
        if (expList != null && expList.size() > 0) {
            JsonArray array = new JsonArray();
            for (String s : expList) array.add(s);
            json.add("expRequireList", array);
        }
        String keyWord = XiaobaiHelper.makeSearchString(searchValue);
        if (!TextUtils.isEmpty(keyWord)) {
            json.addProperty("searchValue", keyWord);
        }
        json.addProperty("page", String.valueOf(pageNo));
        json.addProperty("num", PAGE_SIZE);
        return json;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are taken as one higher than the jobData index, so row position 1 opens
        // jobData.get(0).
        RecruitInfoActivity.start(mContext, jobData.get(position - 1).getPosCode());
    }

    /**
     * 是否绑定事件
     *
     * @return
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 事件返回后执行操作
     *
     * @param eventCenter 携带的事件源数据
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // 79：城市选择完成的事件
        if (eventCenter.getEventCode() == EventCenter.SELECT_JOB_CITY) {
            JobCity city = (JobCity)eventCenter.getData();
            this.cityName = city.getCityName();
            // The bar is reset before the new city is written into it. The list then reloads from
            // page 1 with every other filter kept.
            this.selectModule.reset();
            this.selectModule.setCity(this.cityName);
            loadData(true, true);
        }
    }
}
