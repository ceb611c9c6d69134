/*
 * Shows a paged list of talent matches for a position code and type, with pull-to-refresh and
 * load-more. initViewsAndEvents reads the arguments, sets up the adapter and starts the first
 * load, then setListener wires refresh, load-more and item clicks. Every load goes through
 * matchPosition, which keeps the latest request in subscribe and advances page. setData writes
 * each result into the adapter and points list at the adapter's data, which the click handler
 * reads. setPosCode restarts from the first page for a new code, and onDestroyView cancels any
 * pending request.
 */
package info.belmeza.novice.fragment.company;

import android.os.Bundle;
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
import info.belmeza.novice.activity.StudentIndexActivity;
import info.belmeza.novice.adapter.company.TalentsMianAdapter;
import info.belmeza.novice.bean.job.TalentsData;
import info.belmeza.novice.bean.job.TalentsResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.L;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 匹配人才
 */

public class TalentsChilFragment extends BaseCommonFragment {

    /**
     * Both view fields are filled by the view binder and set to null again on unbind.
     */
    @Bind(R.id.rv_list)
    RecyclerView recyclerView;
    @Bind(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    private TalentsMianAdapter mAdapter;
    private static final int PAGE_SIZE = 10;
    /**
     * The next page a load-more will request: a successful refresh loads page 1 and sets it to 2,
     * and a successful load-more of page 2 sets it to 3.
     */
    private int page = 1;
    private String posCode;
    /**
     * After setData this is the adapter's own data list, so click positions index the rows on
     * screen.
     */
    private List<TalentsData> list = new ArrayList<>();
    /**
     * The latest request, kept so that a refresh, setPosCode or onDestroyView can cancel it.
     */
    private Subscription subscribe;

    private int type;

    @Override
    protected View getLoadingTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_fragment_job;
    }

    /**
     * posCode is stored with putSerializable and read back with getString, which works because the
     * value is a String.
     */
    public static TalentsChilFragment newInstance(String posCode,int type) {
        TalentsChilFragment fragment = new TalentsChilFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posCode",posCode);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // getArguments must not be null here, so the fragment has to be created through
        // newInstance.
        posCode = getArguments().getString("posCode");
        L.d("posCode========================"+posCode);
        type = getArguments().getInt("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TalentsMianAdapter(R.layout.item_talents);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The first three rows skip the fade-in animation.
        mAdapter.setNotDoAnimationCount(3);
        // Binding must come before setEmptyView with a layout id, because that layout is inflated
        // against the bound RecyclerView.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(R.layout.app_no_more_view);
        // The first load shows the loading view and requests page 1.
        matchPosition(true, true);
        setListener();
    }

    private void setListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the current page without the loading view.
                matchPosition(false, false);
            }
        }, recyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more stays off during a pull refresh so the two requests cannot race.
                // It is turned back on once the refresh request finishes.
                mAdapter.setEnableLoadMore(false);
                // A pending request, such as a load-more, is cancelled so that it cannot append to
                // the list after the refresh replaces it.
                if (subscribe != null && !subscribe.isUnsubscribed()) {
                    subscribe.unsubscribe();
                }
                matchPosition(false, true);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click before any data has arrived.
                if (list != null && list.size() != 0) {
                    StudentIndexActivity.start(mContext, list.get(position).getUserCode(),list.get(position).getMatchRate(),true,list.get(position).getResumeId());
                }
            }
        });
    }

    public void setPosCode(String posCode){
        this.posCode = posCode;
        // A refresh always requests page 1 and then sets page to 2, so this reset only matters if
        // a load-more runs before that refresh succeeds.
        page = 1;
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        matchPosition(true, true);
    }

    /**
     * Requests page `page` (page 1 when isRefresh) of PAGE_SIZE rows for posCode and type. Does
     * nothing while posCode is null. isRefresh replaces the list and false appends.
     */
    private void matchPosition(final boolean showLoading, final boolean isRefresh) {
        // With a null posCode nothing is requested and no loading view is shown.
        if (posCode!=null) {
            if (showLoading) {
                toggleShowLoading(true);
            }
            // All parameters are sent as strings, and a refresh always asks for page 1 whatever
            // page holds.
            subscribe = RetrofitClient.getApiForCompany().postTalents(String.valueOf(isRefresh ? 1 : page), String.valueOf(PAGE_SIZE), String.valueOf(type),posCode)
                    .compose(SchedulersUtil.io_main())
                    .subscribe(new BaseObserver<TalentsResponse>() {
                        @Override
                        public void onNext(TalentsResponse datas) {
                            // Guarded because unbind clears this field.
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.finishRefresh();
                            }
                            // The loading view is hidden on every response, even for loads that
                            // never showed it.
                            toggleShowLoading(false);
                            if (datas.isSuccess()) {
                                page = isRefresh ? 2 : page + 1;
                                setData(isRefresh, datas.getData());
                            } else if (isRefresh) {
                                mAdapter.setEnableLoadMore(true);
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.finishRefresh();
                            }
                            if (isRefresh) {
                                mAdapter.setEnableLoadMore(true);
                            }
                            // A failed refresh keeps page, so only a failed load-more marks the
                            // footer as failed.
                            if (!isRefresh) {
                                mAdapter.loadMoreFail();
                            }
                            // Only loads that showed the loading view switch to the error view.
                            // Its retry reloads the first page with a full refresh.
                            if (showLoading) {
                                toggleShowError(true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        matchPosition(true, true);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    private void setData(boolean isRefresh, List<TalentsData> data) {
        // Turns load-more back on after a pull refresh disabled it.
        mAdapter.setEnableLoadMore(true);
        final int size = data == null ? 0 : data.size();
        L.d("size====" + size);
        if (isRefresh) {
            // Both branches do the same thing; with zero rows the adapter shows the empty view set
            // up in initViewsAndEvents.
            if (size==0){
                mAdapter.setNewData(data);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                mAdapter.setNewData(data);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty load-more page adds nothing.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A short page ends paging: 7 rows are fewer than 10, so the load-more footer turns into
        // an end state that stays visible. A full page of exactly 10 rows allows another request,
        // which may come back empty and end paging then.
        if (size < PAGE_SIZE) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
        list = mAdapter.getData();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops late callbacks from touching the list and refresh layout after
        // their views are gone.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // The fragment registers for event bus events, but onEventComming ignores them.
        return true;
    }

    /**
     * Nothing happens here because the first load already starts in initViewsAndEvents.
     */
    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }
}
