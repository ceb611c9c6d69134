/*
 * Lists the company's talent resumes in one page. initViewsAndEvents lets the base list set up,
 * then requests with both loading and refresh on. Each request fetches the resumes for the
 * logged-in account through an Rx observable composed with this activity, and hands the outcome
 * back to the base list's onSuccess or onFailure. Tapping an entry opens that candidate's student
 * page with their user code and resume id, and page start and end are reported to analytics around
 * resume and pause.
 */
package info.belmeza.novice.activity.company;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.StudentIndexActivity;
import info.belmeza.novice.adapter.company.TalentsLibAdapter;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.job.TalentsData;
import info.belmeza.novice.bean.job.TalentsResponse;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

/**
 * 人才库
 */

public class TalentLibActivity extends BaseListActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, TalentLibActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "人才管理";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_lib_talent;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        requestData(true,true);
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new TalentsLibAdapter(R.layout.item_talents_lib);
    }

    @Override
    protected boolean isMoreData() {
        // No paging: the request carries no page argument, so every call loads the whole list.
        return false;
    }

    @Override
    protected void requestData(final boolean showLoading,final boolean isRefresh) {
        // The base class's own request handling runs before the API call is made.
        super.requestData(showLoading, isRefresh);
        RetrofitClient.getApiForCompany().getComResumeObservable(Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<TalentsResponse>() {
                    @Override
                    public void onNext(TalentsResponse response) {
                        // A reply that arrives without success goes to the same onFailure as a
                        // network error, with the same flags.
                        if (response.isSuccess()) {
                            onSuccess(response, response.getData(), isRefresh);
                        } else {
                            onFailure(showLoading,isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onFailure(showLoading,isRefresh);
                    }
                });
    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        // The adapter is raw, so each item is cast to TalentsData before its user code and resume
        // id are read.
        TalentsData data = (TalentsData) adapter.getData().get(position);
        StudentIndexActivity.start(mContext, data.getUserCode(), data.getResumeId());
    }

    @Override
    protected void onResume() {
        // Page start is logged before super.onResume and page end before super.onPause, both under
        // the name "talent_lib".
        MobclickAgent.onPageStart("talent_lib");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("talent_lib");
        super.onPause();
    }
}
