/*
 * Fragment version of the paged list with pull-to-refresh and load-more, using a BaseQuickAdapter
 * from getListAdapter. page tracks the next page: a refresh resets it to 1 and each successful
 * response advances it. setData replaces rows on refresh, appends them otherwise, and ends
 * load-more when a page is short or isMoreData returns false. Only item clicks are forwarded.
 */
package info.belmeza.novice.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.fragment.BaseCommonFragment;

import java.util.List;

/**
 * 列表基类
 */

public abstract class BaseListFragment extends BaseCommonFragment {

    /**
     * 适配器
     */
    protected BaseQuickAdapter mAdapter;

    @Bind(R.id.rv_list)
    protected RecyclerView recyclerView;
    @Bind(R.id.swipeLayout)
    protected SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * A page with fewer rows than this ends load-more.
     */
    protected int PAGE_SIZE = 10;
    /**
     * 当前加载的页数，初始为1
     */
    protected int page = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_fragment_job;
    }

    @Override
    protected void initViewsAndEvents() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // An adapter that is already assigned is kept.
        if (mAdapter == null) {
            mAdapter = getListAdapter();
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setNotDoAnimationCount(3);
        // Binding first lets setEmptyView inflate its layout against this RecyclerView.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(R.layout.app_no_more_view);
        setListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A load-more still pending at stop is marked complete, so the footer does not keep
        // spinning.
        if (mAdapter.isLoading()) {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more stays off during the refresh until setData enables it again.
                mAdapter.setEnableLoadMore(false);
                requestData(false, true);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No request is made once isMoreData returns false.
                if (isMoreData()) {
                    requestData(false, false);
                }
            }
        }, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OnItemClick(adapter, view, position);
            }
        });
    }

    /**
     * Item click hook, empty by default.
     */
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 请求网络数据
     */
    protected void requestData(boolean isDelayed, boolean isRefresh) {
        // Shows the loading view when isDelayed is true and resets page on refresh. It does no
        // fetching.
        if (isDelayed) {
            toggleShowLoading(true);
        }
        if (isRefresh) {
            page = 1;
        }
    }

    protected void onFailure(boolean isDelayed, boolean isRefresh) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
        // page above 1 means a page has loaded since the last reset, so the failure belongs to
        // load-more and its footer shows the failed state.
        if (page > 1) {
            mAdapter.loadMoreFail();
        }
        if (isDelayed) {
            toggleShowError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(true, true);
                }
            });
        }
    }

    /**
     * 数据请求成功并且被解析
     */
    protected void onSuccess(BaseResponse response, List data, boolean isRefresh) {
        // The refresh indicator and loading view close regardless of the response. page advances
        // and rows change only when isSuccess is true.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
        toggleShowLoading(false);
        if (response.isSuccess()) {
            page++;
            setData(isRefresh, data);
        }
    }

    /**
     * 自动为{@link #mAdapter}设置数据,并且判断是否是最后一页
     */
    private void setData(boolean isRefresh, List data) {
        // Example with PAGE_SIZE 10: 4 rows end load-more, while 10 rows allow another load unless
        // isMoreData returns false.
        mAdapter.setEnableLoadMore(true);
        // A null list is handled as 0 rows.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces all rows, even with an empty list.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            // false keeps the end-of-list footer visible.
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
        if (!isMoreData()) {
            mAdapter.loadMoreEnd(false);
        }
    }

    /**
     * 获取列表适配器
     */
    protected abstract BaseQuickAdapter getListAdapter();

    /**
     * 是否加载更多数据
     */
    protected abstract boolean isMoreData();
}
