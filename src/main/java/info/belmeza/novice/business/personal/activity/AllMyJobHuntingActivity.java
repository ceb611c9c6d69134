/*
 * Lists all of the user's job application records from a single request, with pull-to-refresh off
 * and no load-more. The base list activity supplies the adapter, title and result callbacks; the
 * request fills the list through onSuccess, and tapping a record opens the recruitment details for
 * that record's position code.
 */
package info.belmeza.novice.business.personal.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.business.personal.adapter.AllMyJobHuntingAdapter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

/**
 *
 * 功能简介：应聘记录
 */
public class AllMyJobHuntingActivity extends BaseListActivity {

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new AllMyJobHuntingAdapter(R.layout.item_my_job_hunting);
    }

    @Override
    protected boolean isMoreData() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "全部记录";
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Refresh is turned off after the base setup has built the layout, so the list is filled
        // only by the request below.
        mSwipeRefreshLayout.setEnableRefresh(false);
        mAdapter.setEmptyView(R.layout.my_job_hunting_empty);
        requestData(true, true);
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // Fetches the user's records with the fixed argument "1"; a response marked unsuccessful
        // is handled the same way as a network error.
        RetrofitClient.getApiForPublic().getMyJob(Preferences.getUserAccount(),"1")
                .compose(SchedulersUtil.<MyJobInfo>io_main_life(this))
                .subscribe(new BaseObserver<MyJobInfo>() {
                    @Override
                    public void onNext(MyJobInfo myJobInfo) {
                        if (myJobInfo.isSuccess()) {
                            onSuccess(myJobInfo, myJobInfo.getData(), isRefresh);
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
        // The item is cast to MyJobInfoData, so the adapter must hold only such items; its
        // position code and true are passed to RecruitInfoActivity.start.
        RecruitInfoActivity.start(mContext, ((MyJobInfoData) adapter.getItem(position)).getPosCode(), true);
    }
}
