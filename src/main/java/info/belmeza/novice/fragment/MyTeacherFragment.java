/*
 * Lists the signed-in user's assistant teachers on top of BaseListFragment. requestData fetches
 * the attention list for the current account through an observable composed with
 * SchedulersUtil.io_main_life(this). It hands the outcome to the base onSuccess or onFailure
 * together with the caller's showLoading and isRefresh flags. isMoreData returns false, and
 * tapping a row opens that consultant's page.
 */
package info.belmeza.novice.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.teacher.TeacherAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.MyCounselorInfo;
import info.belmeza.novice.bean.MyCounselorInfoData;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

import java.util.List;

/**
 * 我的助理老师。
 */

public class MyTeacherFragment extends BaseListFragment {

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The first load shows the loading state and counts as a refresh.
        requestData(true, true);
    }


    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new TeacherAdapter(R.layout.stu_my_cou_item);
    }

    @Override
    protected boolean isMoreData() {
        // Returns false, so the list reports no further pages after the one response.
        return false;
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        RetrofitClient.getApiForPublic().getAttentionObservable(Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<MyCounselorInfo>() {
                    @Override
                    public void onNext(MyCounselorInfo response) {
                        // A response whose success flag is false is passed to onFailure, exactly
                        // like a network error, with the same flags.
                        if (response.isSuccess()) {
                            MyTeacherFragment.this.onSuccess(response, response.getData(), isRefresh);
                        } else {
                            MyTeacherFragment.this.onFailure(showLoading, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MyTeacherFragment.this.onFailure(showLoading, isRefresh);
                    }
                });
    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        // Rows are read from mAdapter, the adapter built by getListAdapter. A null or empty list
        // ignores the tap instead of opening a page.
        List<MyCounselorInfoData> list = mAdapter.getData();
        if (list == null || list.size() == 0)
            return;
        ConsultantPagerActivity.start(mContext, list.get(position).getConsultantsCode());
    }

}
