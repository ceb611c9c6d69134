/*
 * Shows the positions the current account follows, loaded in one request and drawn by JobAdapter.
 * initViewsAndEvents starts a refresh with the loading indicator. A successful response passes its
 * data to BaseListFragment's onSuccess, and a failed or errored one goes to onFailure. Tapping a
 * row opens RecruitInfoActivity with that position's code.
 */
package info.belmeza.novice.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.adapter.JobAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.job.Job;
import info.belmeza.novice.bean.job.JobsResponse;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

import java.util.List;

public class MyJobFragment extends BaseListFragment {

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new JobAdapter(R.layout.app_recycle_item_job);
    }

    @Override
    protected boolean isMoreData() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        requestData(true, true);
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // No page or page size is sent; the call carries only the user account. A false success
        // flag and a stream error are handled the same way.
        RetrofitClient.getApiForPublic().getAttentionPositionsObservable(Preferences.getUserAccount())
                .compose(SchedulersUtil.<JobsResponse>io_main_life(MyJobFragment.this))
                .subscribe(new BaseObserver<JobsResponse>() {
                    @Override
                    public void onNext(JobsResponse response) {
                        if (response.isSuccess()) {
                            onSuccess(response, response.getData(), isRefresh);
                        } else {
                            onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading, isRefresh);
                    }
                });
    }


    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        List<Job> list = mAdapter.getData();
        // Guards against a click while the adapter list is null or empty; otherwise the position
        // indexes mAdapter's data directly.
        if (list == null || list.size() == 0) return;
        RecruitInfoActivity.start(mContext, list.get(position).getPosCode());
    }
}
