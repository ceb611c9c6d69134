/*
 * Shows a paged history list from getAskHistory. Pulling down reloads it, pulling up loads more,
 * and tapping an entry opens its details screen. loadData(true) requests page pageNo and replaces
 * the adapter, while loadData(false) appends the returned page to the existing adapter. pageNo
 * advances only after a successful load, so it names the next page to request. The pull listeners
 * are installed on first visibility, just before the initial load.
 */
package info.belmeza.novice.fragment.teacher;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.QuickAskDetailsActivity;
import info.belmeza.novice.adapter.teacher.QuickHisrotyAdapter;
import info.belmeza.novice.bean.quickanwer.QuickHisrotyInfo;
import info.belmeza.novice.bean.quickanwer.QuickHisrotyInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickAnswerHistoryFragment extends BaseCommonFragment {
    @Bind(R.id.listview)
    PullToRefreshListView listView;
    private QuickHisrotyAdapter adapter;
    private List<QuickHisrotyInfoData> hisrotyData;
    private boolean isRefreshing;
    /**
     * Sent as a string, so each request asks for up to 20 rows.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * Example: the first load fetches page 1 and sets pageNo to 2. A pull-up then fetches page 2
     * and sets it to 3 only if rows came back. A pull-down resets it to 1.
     */
    private int pageNo = 1;
    private boolean hasLoadData;

    public static QuickAnswerHistoryFragment newInstance() {
        return new QuickAnswerHistoryFragment();
    }

    @Override
    protected void onFirstUserVisible() {
        // BOTH enables pulling from the top and from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    pageNo = 1;
                    // Each pull waits 1000 ms on a new main-thread Handler before it loads.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRefreshing) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadData(false);
                        }
                    }, 1000);
                }
            }
        });

        loadData(true);
    }

    private void loadData(final boolean showLoading) {
        // The overlay appears only while no adapter exists, so later reloads rely on the pull
        // indicator alone.
        if (showLoading && adapter == null) {
            toggleShowLoading(true);
        }
        Call<QuickHisrotyInfo> call = HttpService.api.getAskHistory(pageNo + "", PAGE_SIZE);
        call.enqueue(new Callback<QuickHisrotyInfo>() {
            @Override
            public void onResponse(Call<QuickHisrotyInfo> call, Response<QuickHisrotyInfo> res) {
                if (showLoading && adapter == null) {
                    toggleShowLoading(false);
                }
                QuickHisrotyInfo response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                } else {
                    if (response != null && response.isSuccess()) {
                        isRefreshing = false;
                        hasLoadData = true;
                        // The listener is set again on each successful response. The click
                        // position is reduced by one before indexing the adapter, so position 1
                        // opens item 0.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                QuickAskDetailsActivity.start(mContext, adapter.getItem(position-1).getConsultCode());
                            }
                        });
                        List<QuickHisrotyInfoData> tempData = response.getData();
                        // A full load (first visit, pull-down or retry) replaces the list with the
                        // returned page. A load-more appends only non-empty pages, and an empty
                        // page leaves pageNo unchanged so the next pull-up asks for it again.
                        if (showLoading) {
                            hisrotyData = tempData;
                            adapter = new QuickHisrotyAdapter(hisrotyData, mContext, R.layout.quick_hisroty);
                            if (listView != null) {
                                listView.setAdapter(adapter);
                            }
                            pageNo++;
                        } else {
                            if (tempData.size() > 0) {
                                pageNo++;
                                adapter.addAll(hisrotyData.size(), tempData);
                            }
                        }
                    } else if (showLoading) {
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(true);
                            }
                        });
                    }

                    // The refresh indicator is completed on every response path so the pull
                    // animation stops.
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<QuickHisrotyInfo> call, Throwable t) {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                // After a network failure the retry overlay appears only when no list is shown
                // yet. Otherwise the existing rows stay visible.
                if (showLoading && adapter == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(true);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error overlays cover the list itself.
        return listView;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.quick_answer_fragment_history;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
