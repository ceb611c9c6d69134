/*
 * Lists the user's simulated interviews under three tabs that split them by status. getData
 * fetches one page of every status and hands it to setData, which caches the raw items in list and
 * shows only the selected tab's items through doFilter. Switching tabs refilters the cache without
 * a request, pull-to-refresh restarts at page 1, and reaching the end requests the next page.
 * setListener is rebound after each setData so clicks read the rows currently shown.
 */
package info.belmeza.novice.activity.simtest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.SimTestResultListAdapter;
import info.belmeza.novice.base.BaseIndicatorAdapter;
import info.belmeza.novice.bean.simtest.SimTestResultList;
import info.belmeza.novice.bean.simtest.SimTestResultListResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimTestResultListActivity extends BaseCommonActivity {
    /**
     * Tab indexes, matched in doFilter: 0 keeps status 1 or 2, 1 keeps status 3, 2 keeps status 4
     * or 5; they also index indicatorTitles.
     */
    private static final int LOADING_NOT_START = 0;
    private static final int LOADING_INTERVIEW_GOING_ON = 1;
    private static final int LOADING_FINISH = 2;
    @Bind(R.id.rv_list)
    RecyclerView recyclerView;
    @Bind(R.id.singleTab_scrollIndicatorView)
    ScrollIndicatorView scrollIndicatorView;
    /**
     * Selected tab; starts on the finished tab unless the launcher passes firstPosition.
     */
    private int loadingFlag = LOADING_FINISH;
    private static final int PAGE_SIZE = 10;
    @Bind(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    SimTestResultListAdapter mAdapter;
    /**
     * Next page to request; starts at 1, is reset on pull-to-refresh and advances only after a
     * successful response.
     */
    int page = 1;
    /**
     * Every item fetched so far across pages, before tab filtering; replaced on refresh and
     * extended on load-more so any tab can be rebuilt from it.
     */
    List<SimTestResultList> list = new ArrayList<>();
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;


    public static void start(Context context) {
        Intent intent = new Intent(context, SimTestResultListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, int firstPosition) {
        Intent intent = new Intent(context, SimTestResultListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // firstPosition becomes both the initial tab and the doFilter key; a value outside 0 to 2
        // makes every item filter out.
        intent.putExtra("firstPosition", firstPosition);
        context.startActivity(intent);
    }


    @Override
    protected String getTitleText() {
        return "模拟面试";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_simtest_result_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Titles must be filled before set() builds the indicator adapter from this array.
        indicatorTitles[0] = "面试等待";
        indicatorTitles[1] = "正在面试";
        indicatorTitles[2] = "面试结束";

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SimTestResultListAdapter(R.layout.activity_simtest_result_list_item);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setNotDoAnimationCount(3);
        mAdapter.bindToRecyclerView(recyclerView);
        loadingFlag = getIntent().getIntExtra("firstPosition", LOADING_FINISH);
        set(scrollIndicatorView, indicatorTitles);
        // Must follow set(), which selects tab 0; otherwise the strip would show tab 0 while
        // doFilter uses loadingFlag.
        scrollIndicatorView.setCurrentItem(loadingFlag);
        // The initial load shows the loading overlay and replaces the list.
        getData(true, true);
        scrollIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                loadingFlag = select;
                // A tab change re-filters the cached items with isRefresh true, so the adapter is
                // replaced and no request is sent.
                if (list != null) {
                    setData(true, list);
                }
            }
        });
    }

    private void setListener(final List<SimTestResultList> data) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's filtered data passed in by setData, so it matches
                // the tapped row.
                SimTestDetailActivity.start(mContext, data.get(position).getMoniId(), true);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(false, false);
            }
        }, recyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and disables load-more until setData or onFailure
                // enables it again; no loading overlay is shown.
                page = 1;
                mAdapter.setEnableLoadMore(false);
                getData(false, true);
            }
        });
    }

    private void getData(final boolean showLoading, final boolean isRefresh) {
        if (showLoading) toggleShowLoading(true);
        // All five statuses are requested together; tab splitting happens only on the client.
        request = HttpService.publicApi.getSimTestResultList(page, Preferences.getUserAccount(),
                PAGE_SIZE, "1,2,3,4,5");
        request.enqueue(new Callback<SimTestResultListResponse>() {
            @Override
            public void onResponse(Call<SimTestResultListResponse> call, Response<SimTestResultListResponse> res) {
                if (!isFinishing()) {
                    mSwipeRefreshLayout.finishRefresh();
                    SimTestResultListResponse response = res.body();
                    toggleShowLoading(false);
                    // A failed or unsuccessful page after the first marks the load-more footer as
                    // failed; after one success page is 2, so a failing load-more lands here.
                    if ((response == null || !response.isSuccess()) && page > 1) mAdapter.loadMoreFail();
                    if (response == null) {
                        // The error overlay appears only for loads started with showLoading, the
                        // first load and its retries; refresh and load-more failures keep the
                        // current screen.
                        if (showLoading) {
                            toggleShowError(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(true, true);
                                }
                            });
                        }
                    } else if (response.isSuccess()) {
                        // page advances after the request used it: the first success moves it from
                        // 1 to 2, so the next load-more asks for page 2.
                        page++;
                        List<SimTestResultList> data = response.getData().getData();
                        if (data == null) data = new ArrayList<>();
                        if (isRefresh) list = data;
                        setData(isRefresh, data);
                    }
                }
            }

            @Override
            public void onFailure(Call<SimTestResultListResponse> call, Throwable t) {
                if (!isFinishing()) {
                    // Re-enables the load-more that onRefresh turned off, since setData is not
                    // reached on failure.
                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.finishRefresh();
                    if (page > 1) mAdapter.loadMoreFail();
                    if (showLoading) {
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(true, true);
                            }
                        });
                    }
                }
            }
        });
    }

    private void setData(boolean isRefresh, List<SimTestResultList> data) {
        mAdapter.setEnableLoadMore(true);
        // size counts unfiltered items, so paging follows what the server returned, not what the
        // tab shows.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // An empty filtered result shows emptyLayout instead of the list.
            if (doFilter(data).size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                mAdapter.setNewData(doFilter(data));
            }
        } else {
            if (size > 0) {
                mAdapter.addData(doFilter(data));
                // Raw items are cached so other tabs include this page after switching.
                list.addAll(data);
            }
        }
        // Fewer than PAGE_SIZE items means the last page: 7 items ends paging, 10 keeps it open.
        // On a tab switch data is the whole cache, so 23 cached items count as a full page.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Listeners are re-registered with the adapter's current rows after every update.
        setListener(mAdapter.getData());
    }

    /**
     * 按照不同tab对list信息进行分类
     */
    private List<SimTestResultList> doFilter(List<SimTestResultList> dataList) {
        List<SimTestResultList> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            SimTestResultList data = dataList.get(i);
            // status must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise, including for null.
            int state = Integer.parseInt(data.getStatus());
            if (loadingFlag == LOADING_NOT_START) {
                if (state == 1 || state == 2) {
                    list.add(data);
                }
            } else if (loadingFlag == LOADING_INTERVIEW_GOING_ON) {
                if (state == 3) {
                    list.add(data);
                }
            } else if (loadingFlag == LOADING_FINISH) {
                if (state == 4 || state == 5) {
                    list.add(data);
                }
            }
        }
        return list;
    }

    /**
     * Tab titles in tab-constant order, filled in initViewsAndEvents.
     */
    String[] indicatorTitles = new String[3];

    private void set(Indicator indicator, String[] data) {
        indicator.setAdapter(new BaseIndicatorAdapter(mContext, data));
        // Both sizes are 14, so selection changes only the text colour, between R.color.text_25
        // and #666666.
        float unSelectSize = 14;
        float selectSize = 14;
        int selectColor = getResources().getColor(R.color.text_25);
        int unSelectColor = Color.parseColor("#666666");
        ColorBar colorBar = new ColorBar(getApplicationContext(), Color.parseColor("#666666"), 5);
        colorBar.setWidth(DisplayUtils.dip2px(getApplicationContext(), 30));
        indicator.setScrollBar(colorBar);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        indicator.setCurrentItem(0, true);
    }
}
