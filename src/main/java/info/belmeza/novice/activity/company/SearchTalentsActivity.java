/*
 * Runs a company-side search for talents, filtered by keyword, city and a degree/salary/jobtime
 * demand. Filter modules and the city-selection screen report choices back through listener
 * callbacks and an event-bus event. These callbacks store the choice in fields and call
 * loadData(true). loadData reads the keyword from the edit text, and requests one page of 20
 * results. It either replaces the list (pull-down) or appends to it (pull-up). The page counter,
 * the filter fields and talentData are shared by all of these paths, and initViewsAndEvents must
 * create the modules before any callback uses them.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.JobSelectCity;
import info.belmeza.novice.activity.StudentIndexActivity;
import info.belmeza.novice.adapter.company.TalentsAdapter;
import info.belmeza.novice.bean.job.CitiesResponse;
import info.belmeza.novice.bean.job.City;
import info.belmeza.novice.bean.job.TalentsData;
import info.belmeza.novice.bean.job.TalentsResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.JobCity;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.ClearEditText;
import info.belmeza.novice.view.job.JobSelectCityModule;
import info.belmeza.novice.view.talents.TalentsSearchTagModule;
import info.belmeza.novice.view.talents.TalentsSelectDemandModule;
import info.belmeza.novice.view.talents.TalentsSelectModule;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the listener of each filter module and of the list's item
 * clicks, so those modules call back into the methods below.
 */
public class SearchTalentsActivity extends BaseCommonActivity implements TalentsSearchTagModule.SearchJobTagListener,
        TalentsSelectModule.TalentsSelectListener, JobSelectCityModule.SelectCityListener, TalentsSelectDemandModule.SelectDemandListener, AdapterView.OnItemClickListener {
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
    @Bind(R.id.condition_layout1)
    RelativeLayout cityLayout;
    @Bind(R.id.condition_layout3)
    RelativeLayout demandLayout;
    @Bind(R.id.et)
    ClearEditText searchEt;
    private TalentsSearchTagModule talentsSearchTagModule;
    private TalentsSelectModule selectModule;
    TalentsAdapter adapter;
    /**
     * Number of the next page to request. It is set to 1 for every pull-down load and advanced
     * after a successful response, e.g. a new search asks for page 1 and leaves 2, then a
     * non-empty pull-up asks for 2 and leaves 3.
     */
    int page;
    private JobSelectCityModule selectCityModule;
    private TalentsSelectDemandModule selectDemandModule;
    /**
     * Results of the last pull-down load; onItemClick indexes into this list.
     */
    private List<TalentsData> talentData;
    /**
     * The filter values stay null until a city or demand is chosen, and they persist across later
     * searches until replaced.
     */
    private String cityName;
    private String degree;
    private String jobtime;
    private String salary;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchTalentsActivity.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_talens;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // BOTH enables pulling down and pulling up, which setListener routes to a fresh load or to
        // loading the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        selectModule = new TalentsSelectModule(selectLayout, mContext);
        selectModule.setListener(this);
        // The city module starts with the full city list; hot cities are added later, when
        // getHotCity's request succeeds.
        selectCityModule = new JobSelectCityModule(cityLayout, XiaobaiHelper.getAllCity(), mContext);
        selectCityModule.setListener(this);
        selectDemandModule = new TalentsSelectDemandModule(demandLayout, mContext);
        selectDemandModule.setListener(this);
        talentsSearchTagModule = new TalentsSearchTagModule(tagLayout, mContext);
        talentsSearchTagModule.setSearchLayoutOnClickListener(this);
        if (XiaobaiHelper.getSearchTalentsKey() != null) {
            talentsSearchTagModule.setHistorySearchKey(XiaobaiHelper.getSearchTalentsKey());
        }
        getHotCity();
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = searchEt.getText().toString();
                // The key is filtered before use; if nothing remains, the tap neither saves a
                // history entry nor searches.
                String fliterKey = XiaobaiHelper.makeSearchString(key);
                if (TextUtils.isEmpty(fliterKey)) {
                    return;
                }
                XiaobaiHelper.saveSearchTalentsKey(fliterKey);
                loadData(true);
            }
        });
        // Consumes clicks so they don't fall through the demand panel
        demandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Strips spaces and commas from the search text
        searchEt.addTextChangedListener(new TextWatcher() {
            // Characters to remove: a space, a full-width comma and an ASCII comma.
            String digits = " ，,";
            String tmp = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText in afterTextChanged would otherwise leave the cursor away from the end,
                // so it is moved back after every change.
                searchEt.setSelection(s.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tmp = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // setText re-enters this watcher: beforeTextChanged records the current text in
                // tmp. Once the filtered text equals tmp, this check stops the recursion. For
                // example, typing "a,b" sets "ab", and the nested pass finds nothing to change.
                if (!content.equals(tmp)) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < content.length(); i++) {
                        if (digits.indexOf(content.charAt(i)) < 0) {
                            sb.append(content.charAt(i));
                        }
                    }
                    tmp = sb.toString();
                    searchEt.setText(tmp);
                }
            }

        });
        listView.setOnItemClickListener(this);
        setListener();
    }

    private void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both pull directions wait one second before loading. isFinishing skips the load
                // when the activity is closing by the time the delay ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            loadData(true);
                        }
                    }
                }, 1000L);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            loadData(false);
                        }
                    }
                }, 1000L);
            }
        });
    }

    private void getHotCity() {
        // If the request fails or returns a non-success body, nothing happens, and the city module
        // keeps only its initial list.
        Call<CitiesResponse> call = HttpService.publicApi.getHotCities();
        call.enqueue(new Callback<CitiesResponse>() {
            @Override
            public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> res) {
                CitiesResponse response = res.body();
                if (null == response || !response.isSuccess()) {
                    return;
                }
                ArrayList<City> data = response.getData();
                selectCityModule.setHotCities(data);
            }

            @Override
            public void onFailure(Call<CitiesResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onTagClick(String tag) {
        // setText also runs through the TextWatcher, so the search uses the filtered text, while
        // the history saves the tag as given.
        searchEt.setText(tag);
        XiaobaiHelper.saveSearchTalentsKey(tag);
        loadData(true);
    }

    @Override
    public void onChoosePlace() {
        // The city list is chosen on a separate screen; its result returns through onEventComming
        // as a SELECT_JOB_CITY event.
        if (demandLayout.getVisibility() == View.VISIBLE)
            demandLayout.setVisibility(View.INVISIBLE);
        JobSelectCity.start(mContext);
    }

    @Override
    public void onChooseDemand() {
        // The city panel is hidden first, so at most one panel shows. The demand panel then
        // toggles between VISIBLE and INVISIBLE; if it is GONE, neither branch matches and it
        // stays GONE.
        if (cityLayout.getVisibility() == View.VISIBLE)
            cityLayout.setVisibility(View.INVISIBLE);
        if (demandLayout.getVisibility() == View.INVISIBLE)
            demandLayout.setVisibility(View.VISIBLE);
        else if (demandLayout.getVisibility() == View.VISIBLE)
            demandLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSelectCity(String cityName) {
        // The select module is reset and then given the city name to show. The new city is
        // combined with the current keyword and demand filters in a fresh page-1 search.
        selectModule.reset();
        selectModule.setCity(cityName);
        cityLayout.setVisibility(View.INVISIBLE);
        this.cityName = cityName;
        loadData(true);
    }

    @Override
    public void onSelectDemand(String degree, String salary, String jobtime) {
        // All three demand values are replaced together, including with whatever nulls the module
        // passes, and the keyword and city are kept.
        selectModule.reset();
        this.degree = degree;
        this.salary = salary;
        this.jobtime = jobtime;
        demandLayout.setVisibility(View.INVISIBLE);
        loadData(true);
    }

    @Override
    public void onDismiss() {
        // Closing the select module also hides an open demand panel, so no panel stays up without
        // its header.
        if (demandLayout.getVisibility() == View.VISIBLE)
            demandLayout.setVisibility(View.INVISIBLE);
        selectModule.reset();
    }

    private void loadData(final boolean pullDown) {
        // A pull-down always restarts from page 1. A pull-up keeps the page left by the last
        // successful load.
        if (pullDown==true)
            page = 1;
        hideInputMethod();
        tagLayout.setVisibility(View.INVISIBLE);
        toggleShowLoading(true);
        // The literal 全国 is replaced by an empty string in the field itself before it is sent, so
        // later loads also send an empty city.
        if (TextUtils.equals(cityName, "全国"))
            cityName = "";
        String key = searchEt.getText().toString();
        String fliterKey = XiaobaiHelper.makeSearchString(key);
        // Sends keyword, jobtime, degree, salary, city, page and a fixed size of 20; e.g. the
        // second pull-up after a search requests page 3 with 20 rows.
        request = HttpService.companyApi.getSearchTalents(fliterKey, jobtime, degree, salary, cityName, page, 20);
        request.enqueue(new Callback<TalentsResponse>() {
            @Override
            public void onResponse(Call<TalentsResponse> call, Response<TalentsResponse> res) {
                toggleShowLoading(false);
                TalentsResponse response = res.body();
                if (null != response && response.isSuccess()) {
                    List<TalentsData> tempData = response.getData();
                    // A pull-down builds a new adapter over the new list, or shows the no-record
                    // text when the page is empty. The page advances in both cases, so a later
                    // pull-up asks for page 2.
                    if (pullDown) {
                        if (tempData.size() > 0) {
                            talentData = tempData;
                            noRecordTv.setVisibility(View.INVISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            adapter = new TalentsAdapter(talentData, mContext, false, R.layout.item_talents);
                            listView.setAdapter(adapter);
                        } else {
                            noRecordTv.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.INVISIBLE);
                        }
                        page++;
                    } else {
                        // A pull-up advances the page only when rows arrived, so an empty page is
                        // requested again on the next pull and shows the toast instead.
                        if (tempData.size() > 0) {
                            page++;
                            adapter.addAll(talentData.size(), tempData);
                        } else {
                            ToastUtil.show("没有更多了");
                        }
                    }
                    // The pull indicator is ended on success, on a non-success body and on network
                    // failure, so the list never stays stuck in its refreshing state.
                    if (null != listView) {
                        listView.onRefreshComplete();
                    }
                } else {
                    if (null != listView)
                        listView.onRefreshComplete();
                    // Retrying from the error view always restarts with a pull-down load from page
                    // 1.
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(true);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<TalentsResponse> call, Throwable t) {
                if (null != listView)
                    listView.onRefreshComplete();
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
     * 关闭软件盘
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the search field, so the keyboard opened for it is closed
        // before every load.
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The profile opens with the user code and resume id read from talentData at position - 1,
        // and the final true is passed through to StudentIndexActivity.
        StudentIndexActivity.start(mContext, talentData.get(position - 1).getUserCode(), null, true, talentData.get(position - 1).getResumeId());
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only the city-selection event is handled. It updates the city and searches the same way
        // as onSelectCity, but it leaves cityLayout's visibility unchanged.
        if (eventCenter.getEventCode() == EventCenter.SELECT_JOB_CITY) {
            JobCity city = (JobCity) eventCenter.getData();
            cityName = city.getCityName();
            selectModule.reset();
            selectModule.setCity(cityName);
            loadData(true);
        }
    }
}
