/*
 * Shows the user's wallet entries as a paged list that grows by pulling up. initData is the only
 * loader: it requests page pageNo of PAGE_SIZE rows for the stored account. Its callback either
 * replaces the adapter's rows (showLoading true) or appends them (showLoading false), moving
 * pageNo forward after each non-empty success. isRefreshing stops a pull-up from starting a second
 * request while one is pending, and hasLoadData decides whether a failure also shows the error
 * view.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.WalletListAdapter;
import info.belmeza.novice.bean.WalletInto;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.ptr.PullToRefreshBase;
import info.belmeza.novice.util.ptr.PullToRefreshListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletListActivity extends BaseCommonActivity {
    /**
     * It is a String because the API takes page size and page number as strings; pageNo is
     * converted the same way.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * The next page to request, starting at 1. Example: a first load of 20 rows moves it to 2, so
     * the first pull-up asks for page 2; a pull-up that returns no rows leaves it unchanged.
     */
    private int pageNo = 1;
    private WalletListAdapter adapter;
    private Context context;
    private ListView listView;
    /**
     * Blocks overlapping loads. It is set when a request starts and cleared once a response or a
     * failure arrives.
     */
    private boolean isRefreshing;

    @Bind(R.id.no_more)
    RelativeLayout no_moreRl;
    @Bind(R.id.rv)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Set after the first non-empty success; from then on, failures keep the loaded rows instead
     * of covering them with the error view.
     */
    private boolean hasLoadData;

    @Bind(R.id.layout)
    RelativeLayout layout;


    @Override
    protected String getTitleText() {
        return "明细";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return layout;
    }

    @Override
    protected void initViewsAndEvents() {
        context = this;
        listView = pullToRefreshListView.getRefreshableView();
        // PULL_FROM_END allows only pulling up, which is why onPullDownToRefresh is left empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setShowIndicator(false);

        initData(true);

        setListener();
    }

    private void initData(final boolean showLoading) {
        isRefreshing = true;
        if (showLoading) {
            toggleShowLoading(true);
        }

        request = HttpService.publicApi.getWalletList(Preferences.getUserAccount(), pageNo + "", PAGE_SIZE);
        request.enqueue(new Callback<WalletInto>() {
            @Override
            public void onResponse(Call<WalletInto> call, Response<WalletInto> res) {
                final WalletInto response = res.body();
                // If the activity is closing, the reply is dropped before any view is touched.
                if (isFinishing()) {
                    return;
                }
                if (pullToRefreshListView != null)
                    pullToRefreshListView.onRefreshComplete();
                if (showLoading)
                    toggleShowLoading(false);
                // A null body shows a toast, plus the error view with a retry only while nothing
                // has been loaded yet.
                if (response == null) {
                    isRefreshing = false;
                    ToastUtil.show(getResources().getString(R.string.error));
                    if (!hasLoadData) {
                        toggleShowError(true,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initData(true);
                                    }
                                });
                    }
                } else if (response.isSuccess() && response.getData().size() > 0) {
                    isRefreshing = false;
                    hasLoadData = true;
                    no_moreRl.setVisibility(View.GONE);
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    if (showLoading) {
                        // The adapter is created on the first success. Later loads with
                        // showLoading true clear it before adding, so such a load replaces the
                        // rows.
                        if (adapter == null) {
                            adapter = new WalletListAdapter(context, response.getData());
                            listView.setAdapter(adapter);
                        } else {
                            adapter.clearData();
                            adapter.addData(response.getData());
                        }
                        pageNo++;
                    } else {
                        if (response.getData().size() > 0) {
                            pageNo++;
                            adapter.addData(response.getData());
                        }
                    }
                } else {
                    isRefreshing = false;
                    // For an empty or unsuccessful reply, a load with the loading view switches to
                    // the no-more view and hides the list; a pull-up just ends its animation and
                    // keeps the rows.
                    if (showLoading) {
                        no_moreRl.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    } else if (pullToRefreshListView != null)
                        pullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Call<WalletInto> call, Throwable t) {
                isRefreshing = false;
                pullToRefreshListView.onRefreshComplete();
                if (!hasLoadData) {
                    toggleShowError(true,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initData(true);
                                }
                            });
                }
            }
        });
    }

    private void setListener() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The pull-up is ignored while a request is pending or the activity is finishing,
                // so overlapping pull-ups do not start a second request.
                if (!isRefreshing && !isFinishing()) {
                    initData(false);
                }
            }
        });
    }
}
