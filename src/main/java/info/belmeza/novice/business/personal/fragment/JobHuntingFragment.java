/*
 * One tab of the applications screen. It loads nothing itself: it observes the MyJobInfo LiveData
 * of the ViewModel got for the hosting activity, keeps only records whose status maps to this
 * tab's category, and shows them with refresh and paging off. After each successful update it
 * scans the local JobApply table for records of this category not yet checked inside, which sets
 * showDot. A visible tab clears that dot at once by marking the records, and a hidden tab reports
 * it to the activity. Becoming visible later clears it as well.
 */
package info.belmeza.novice.business.personal.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmeza.novice.commonbase.viewmodel.ViewModelHelper;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.bean.MyJobInfoData;
import info.belmeza.novice.business.personal.INoticeShowRedDot;
import info.belmeza.novice.business.personal.adapter.AllMyJobHuntingAdapter;
import info.belmeza.novice.db.bean.JobApply;
import info.belmeza.novice.db.dao.JobApplyDao;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的应聘的一个标签页：从所在页面的请求结果中取出本标签状态的记录。
 * 本地记录里本标签状态有变化而未看过的，在标签上显示红点，打开本标签后消去。
 */
public class JobHuntingFragment extends BaseListFragment {

    /**
     * Argument key; the label it carries picks the category in getJobStatus.
     */
    private static final String LABLE = "lable";

    private String lable;
    private JobApplyDao dao;
    /**
     * Result of the last scan in showDot; while false, hideDot does no database writes.
     */
    private boolean showDot;

    public static JobHuntingFragment newInstance(String lable) {
        JobHuntingFragment fragment = new JobHuntingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LABLE, lable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new AllMyJobHuntingAdapter(R.layout.item_my_job_hunting);
    }

    @Override
    protected boolean isMoreData() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Missing arguments give an empty label, which getJobStatus maps to -1, so the tab then
        // keeps only records whose status the helper maps to -1.
        lable = getArguments() == null ? "" : getArguments().getString(LABLE);
        dao = new JobApplyDao(mContext);
        // 数据由所在页面请求，这里不下拉刷新
        mSwipeRefreshLayout.setEnableRefresh(false);
        mAdapter.setEmptyView(R.layout.my_job_hunting_empty);
        ViewModelHelper<MyJobInfo> viewModelHelper = new ViewModelHelper<>();
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so a
        // rebuilt view does not stack a second live observer.
        viewModelHelper.getViewModel(getActivity()).getLiveData().observe(getViewLifecycleOwner(), new Observer<MyJobInfo>() {
            @Override
            public void onChanged(@Nullable MyJobInfo myJobInfo) {
                if (myJobInfo != null && myJobInfo.isSuccess()) {
                    // Passes the filtered records to the base list, then rescans for the red dot
                    // after every successful response.
                    onSuccess(myJobInfo, doFilter(myJobInfo.getData()), true);
                    showDot();
                } else {
                    // A null value or an unsuccessful response goes to the base failure path; the
                    // dot state is left unchanged.
                    onFailure(false, true);
                }
            }
        });
    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecruitInfoActivity.start(mContext, ((MyJobInfoData) adapter.getItem(position)).getPosCode(), true);
    }

    /**
     * 本标签对应的本地记录分类（见 XiaobaiHelper.getJobApplyStatus）
     */
    private int getJobStatus() {
        // For example, "lable_interviewing" gives 1, so doFilter and the dot scan both use records
        // in category 1; any other label gives -1.
        switch (lable) {
            case "lable_waiting":
                return 0;
            case "lable_interviewing":
                return 1;
            case "lable_pass_interview":
                return 2;
            case "lable_interview_failure":
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Builds a new list instead of changing the input; a null input gives an empty list, so the
     * empty view set in initViewsAndEvents shows.
     */
    private List<MyJobInfoData> doFilter(List<MyJobInfoData> dataList) {
        List<MyJobInfoData> list = new ArrayList<>();
        if (dataList == null) {
            return list;
        }
        for (MyJobInfoData data : dataList) {
            if (XiaobaiHelper.getJobApplyStatus(data.getResumeStatus()) == getJobStatus()) {
                list.add(data);
            }
        }
        return list;
    }

    private void showDot() {
        // 列表已看到，未看过的记录记为在外面看过
        dao.updateCheck("1");
        // Reset before the scan so a dot found on an earlier pass does not remain once no
        // unchecked record of this category is left.
        showDot = false;
        List<JobApply> localJobApplies = dao.findAll();
        if (localJobApplies != null) {
            for (JobApply data : localJobApplies) {
                if (data.getJobstatus() == getJobStatus() && !data.isCheckedByInside()) {
                    showDot = true;
                }
            }
        }
        // A visible tab clears at once through hideDot, which also reports false to the activity;
        // a hidden tab reports the scanned value so its header shows or hides the dot.
        if (getUserVisibleHint()) {
            hideDot();
        } else if (getActivity() instanceof INoticeShowRedDot) {
            ((INoticeShowRedDot) getActivity()).showRedDot(lable, showDot);
        }
    }

    /**
     * 打开本标签：本标签状态的记录都记为看过，红点消去
     */
    private void hideDot() {
        // Nothing was found unchecked, so the per-record updates and the report are skipped.
        if (!showDot) {
            return;
        }
        showDot = false;
        // Writes back each record of this category with checkedByUser set to 2, one update per
        // record.
        List<JobApply> list = dao.getByArgs(getJobStatus());
        if (list != null) {
            for (JobApply data : list) {
                data.setCheckedByUser(2);
                dao.update(data);
            }
        }
        if (getActivity() instanceof INoticeShowRedDot) {
            ((INoticeShowRedDot) getActivity()).showRedDot(lable, false);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // Opening the tab clears the dot; before any data has arrived showDot is still false, so
        // this does nothing.
        hideDot();
    }

    @Override
    protected void onUserVisible() {
        hideDot();
    }
}
