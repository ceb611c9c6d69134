/*
 * Shows one tab of jobs matched to the user's resume as a paged list. initViewsAndEvents reads the
 * resume data and tab index from the arguments, adds a header pager on tab 0 and starts the first
 * load. requestData posts page, page size, tab index and resume code to the match service and
 * hands the reply to the base list's onSuccess or onFailure. setResumeCode and the
 * REFRESH_CHIL_JOB event both reset to page 1, cancel the pending match request and reload.
 * Clicking a job reports the choice to the server and opens its detail screen.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.WebSDSActivity;
import info.belmeza.novice.adapter.JobAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.job.Job;
import info.belmeza.novice.bean.job.JobsResponse;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.JobHeadViewPager;

import java.util.List;

import rx.Subscription;

/**
 * List of matched jobs for one tab. The tab index "type" is sent to the server as the match mode,
 * and no request is made until resume data or a resume code has been supplied.
 */
public class JobMainFragment extends BaseListFragment {

    /**
     * Resume passed in by the parent when this fragment was created. It may be null, and it is not
     * updated later; a new code arrives only through setResumeCode.
     */
    private ResumeInfoData data;
    /**
     * Sent with every match request and with each click report. It starts as the resume id from
     * data when data is present, and setResumeCode replaces it.
     */
    private String resumeCode;
    /**
     * Tab index, sent as the match mode. Tab 0 also gets the header pager.
     */
    private int type;
    /**
     * Subscription of the latest match request, kept so that a reload can cancel it first. Each
     * requestData call that sends a request overwrites it.
     */
    private Subscription subscribe;

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new JobAdapter(R.layout.app_recycle_item_job);
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    /**
     * Arguments go in a Bundle so they survive the fragment being recreated. "data" may be null,
     * and then requestData sends nothing until setResumeCode supplies a code.
     */
    public static JobMainFragment newInstance(ResumeInfoData data, int type) {

        JobMainFragment fragment = new JobMainFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {

        super.initViewsAndEvents();

        // The fragment must be built through newInstance, otherwise getArguments returns null and
        // this line throws.
        data = (ResumeInfoData) getArguments().getSerializable("data");
        type = getArguments().getInt("type");
        if (data != null) {
            resumeCode = data.getResumeId();
        }

        initHeadView();

        // First load, shown with the loading view and treated as a refresh. It does nothing when
        // neither data nor a resume code is present.
        requestData(true, true);
    }

    private void initHeadView() {
        // The header only exists on tab 0. Its first page opens the test page and needs a login.
        // Every other page opens the job page without a login check.
        if (type == 0) {
            JobHeadViewPager viewPager = new JobHeadViewPager(mContext);
            viewPager.setListener(new JobHeadViewPager.onItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    if (position == 0) {
                        if (MyApplication.getApp().isLogin()) {
                            WebSDSActivity.start(mContext, "测出你的理想职业", Urls.StaticHtml.SDS_MIAN + Preferences.getUserAccount(), true, false);
                        } else {
                            LoginNewActivity.start(mContext);
                        }
                    } else {
                        WebActivity.start(mContext, "找工作", Urls.StaticHtml.SUPERH5 + Preferences.getUserAccount(), false);
                    }
                }
            });

            mAdapter.addHeaderView(viewPager);
        }
    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {

        super.OnItemClick(adapter, view, position);

        List<Job> list = mAdapter.getData();

        // Guards against a click arriving while the adapter holds no jobs.
        if (list == null || list.size() == 0) return;

        // The first ten positions, 0 through 9, are also counted as top-ten views. A click at 9 is
        // counted and a click at 10 is not.
        if (position <= 9) {
            L.d("topTenPosCountScan=" + position);
            topTenPosCountScan();
        }

        // The click report is sent before the detail screen opens. Its reply is ignored, so a
        // failed report does not block navigation.
        upUserPos(position, list);

        RecruitInfoActivity.start(mContext, list.get(position).getPosCode());
    }

    /**
     * Sends the user account, the clicked job's code and its score fields, and the current resume
     * code. onNext is empty, so only the request itself matters.
     */
    private void upUserPos(int position, List<Job> list) {
        RetrofitClient.getApiForPublic().userPositionMatchWs(Preferences.getUserAccount(), list.get(position).getPosCode(),
                list.get(position).getScore(), list.get(position).getMajorS(), list.get(position).getExpect_score(),
                list.get(position).getWork(), list.get(position).getProject(), resumeCode)
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                    }
                });
    }

    private void topTenPosCountScan() {
        RetrofitClient.getApiForPublic().topTenPosCountScan()
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {

                    }
                });
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        // Without resume data or a resume code nothing is requested, and the base loading state
        // is not entered either.
        if (data != null || resumeCode != null) {
            super.requestData(showLoading, isRefresh);
            // page and PAGE_SIZE come from the base list and are sent as strings. For example,
            // page 1 on tab 2 sends "1", the page size, "2" and the code.
            subscribe = RetrofitClient.getApiForPublic().postMatch(String.valueOf(page), String.valueOf(PAGE_SIZE), String.valueOf(type), resumeCode)
                    .compose(SchedulersUtil.<JobsResponse>io_main_life(this))
                    .subscribe(new BaseObserver<JobsResponse>() {
                        @Override
                        public void onNext(JobsResponse response) {
                            // A reply that is not a success goes to onFailure, just as a transport
                            // error does in onError. Only a success reaches onSuccess, with
                            // isRefresh telling the base class whether to replace or append.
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
    }

    /**
     * The page is reset before the request so the new code starts from the first page. The pending
     * request is cancelled so a reply for the old code is not delivered after the new one is
     * issued.
     */
    public void setResumeCode(String resumeCode) {
        this.resumeCode = resumeCode;
        page = 1;
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        requestData(true, true);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // JobMainNewFragment.setView posts this event right after calling setResumeCode. The reset
        // matches setResumeCode but keeps the current code.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_CHIL_JOB) {
            page = 1;
            if (subscribe != null && !subscribe.isUnsubscribed()) {
                subscribe.unsubscribe();
            }
            requestData(true, true);
        }
    }
}
