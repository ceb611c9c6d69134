/*
 * Shows a paged list of job fair live streams of one type, regrouped under section headers in a
 * two-column grid. newInstance stores the type in the fragment arguments, and initViewsAndEvents
 * reads it, builds the adapter and starts the first load. Each successful response is split by
 * getLiveDatas into the live-now, starting-soon and replay groups. liveStatusSet remembers which
 * headers are already in the list, so later pages append items without repeating a header; a
 * successful refresh clears the set. Tapping an item child asks for storage permissions before
 * passing that item's data to LiveHelper.start.
 */
package info.belmeza.novice.business.liverecruitment.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.bean.SectionLiveListInfoData;
import info.belmeza.novice.business.liverecruitment.adapter.LiveRecruitmentAdapter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class JobFairFragment extends BaseListFragment {

    /**
     * Job fair type sent with every list request, taken from the arguments in initViewsAndEvents.
     */
    String jobfairType;

    /**
     * Keys of groups whose header is already shown: the status strings "3" and "2", and "replay".
     * A key is added only once its header was emitted together with at least one item.
     */
    private Set<String> liveStatusSet;

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new LiveRecruitmentAdapter(R.layout.item_live_recruitment_head, null);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_job_fair;
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    public static JobFairFragment newInstance(String jobFairType) {
        JobFairFragment fragment = new JobFairFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jobfairType", jobFairType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        jobfairType = getArguments().getString("jobfairType");
        liveStatusSet = new HashSet<>();
        initAdapter();
        requestData(true, true);
    }

    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = getListAdapter();
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Two columns: items of type 2 (replay items after the first) take one span and
                // sit two per row, while headers and type 1 items take both spans and fill the
                // row.
                return ((SectionLiveListInfoData) mAdapter.getData().get(position)).getItemType() == 2 ? 1 : 2;
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setNotDoAnimationCount(3);// 滚动过程中设置不需要执行动画的 item 数
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(R.layout.app_no_more_view);
        setListener();
        // The host activity must be a PermissionActivity or the cast throws; the item is looked up
        // only after permission is granted, using the position captured at click time.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ((PermissionActivity) Objects.requireNonNull(getActivity())).checkPermission(
                        new PermissionActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                LiveHelper.start(getActivity(), ((SectionLiveListInfoData) adapter.getData().get(position)).getListInfoData());
                            }
                        },
                        "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        // Runs the base implementation first, then requests page number page with PAGE_SIZE rows,
        // both sent as strings.
        super.requestData(showLoading, isRefresh);
        RetrofitClient.getApiForPublic().getJobFairListObservable(Preferences.getUserAccount(),
                jobfairType, String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(SchedulersUtil.<LiveListInfo>io_main_life(this))
                .subscribe(new BaseObserver<LiveListInfo>() {
                    @Override
                    public void onNext(LiveListInfo response) {
                        if (response.isSuccess()) {
                            if (isRefresh) {
                                // A refresh replaces the list, so clearing the set before grouping
                                // makes every group start again with its header.
                                liveStatusSet.clear();
                            }
                            onSuccess(response, getLiveDatas(response.getData()), isRefresh);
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

    /**
     * 按直播状态分组：正在直播、即将开始、正在回放
     *
     * @param liveListInfoDatas 数据源
     */
    private List<SectionLiveListInfoData> getLiveDatas(List<LiveListInfoData> liveListInfoDatas) {
        // Groups are appended in a fixed order, live-now, starting-soon, replay, and each goes
        // through filterEmptyDatas. Example: with an empty set and a page holding two status "3"
        // items only, the result is the live header plus two rows; the other two header-only
        // groups are dropped.
        List<SectionLiveListInfoData> tempRefreshDatas = new ArrayList<>();
        // 正在直播
        List<SectionLiveListInfoData> liveInfoData = getFilterDatas(liveListInfoDatas, "正在直播", "3");
        tempRefreshDatas.addAll(filterEmptyDatas(liveInfoData));
        // 即将开始
        List<SectionLiveListInfoData> beginInfoData = getFilterDatas(liveListInfoDatas, "即将开始", "2");
        tempRefreshDatas.addAll(filterEmptyDatas(beginInfoData));
        // 正在回放
        List<SectionLiveListInfoData> replayInfoDatas = getReplayDatas(liveListInfoDatas);
        tempRefreshDatas.addAll(filterEmptyDatas(replayInfoDatas));
        return tempRefreshDatas;
    }

    /**
     * 将已经添加过头部的空数据的哪部分过滤掉，减少没用的头部
     */
    private List<SectionLiveListInfoData> filterEmptyDatas(List<SectionLiveListInfoData> infoDataList) {
        // Keeps a group that starts with a header followed by at least one item, or one with no
        // header because its header came on an earlier page. An empty list and a header-only list
        // such as [header] both yield [].
        List<SectionLiveListInfoData> tempMoreLiveDatas = new ArrayList<>();
        if (!infoDataList.isEmpty()) {
            if (!TextUtils.isEmpty(infoDataList.get(0).header) && infoDataList.size() > 1) {
                tempMoreLiveDatas.addAll(infoDataList);
            } else if (TextUtils.isEmpty(infoDataList.get(0).header)) {
                tempMoreLiveDatas.addAll(infoDataList);
            }
        }
        return tempMoreLiveDatas;
    }

    /**
     * 正在直播、即将开始的数据过滤
     *
     * @param headStr 头部显示的文字
     */
    private List<SectionLiveListInfoData> getFilterDatas(List<LiveListInfoData> liveListInfoDatas, String headStr, String liveStatus) {
        // Adds the header only if this status has not been emitted yet, then appends each item
        // whose status equals liveStatus as type 1, spanning the full width.
        List<SectionLiveListInfoData> dataList = new ArrayList<>();
        if (!liveStatusSet.contains(liveStatus)) {
            dataList.add(new SectionLiveListInfoData(true, headStr));
        }
        for (LiveListInfoData infoData : liveListInfoDatas) {
            if (TextUtils.equals(liveStatus, infoData.getLiveStatus())) {
                dataList.add(new SectionLiveListInfoData(infoData, 1));
            }
        }
        // 集合中的liveStatus的数据大于0的时候，表示这个头存在且已经添加到重复的集合中
        if (!dataList.isEmpty() && !TextUtils.isEmpty(dataList.get(0).header) && dataList.size() > 1) {
            liveStatusSet.add(liveStatus);
        }
        return dataList;
    }

    // 正在回放的数据过滤
    private List<SectionLiveListInfoData> getReplayDatas(List<LiveListInfoData> liveListInfoDatas) {
        // Items with status "4" or "5" form the replay group, tracked under the key "replay".
        List<SectionLiveListInfoData> dataList = new ArrayList<>();
        if (!liveStatusSet.contains("replay")) {
            dataList.add(new SectionLiveListInfoData(true, "正在回放"));
        }
        for (LiveListInfoData infoData : liveListInfoDatas) {
            if (TextUtils.equals("4", infoData.getLiveStatus()) || TextUtils.equals("5", infoData.getLiveStatus())) {
                // Only the first item right after a newly added header is type 1; later ones are
                // type 2. Example: with an empty set and three replay items the result is header,
                // type 1, type 2, type 2; on a later page, once "replay" is recorded, every item
                // is type 2.
                if (!liveStatusSet.contains("replay") && dataList.size() == 1) {
                    dataList.add(new SectionLiveListInfoData(infoData, 1));
                } else {
                    dataList.add(new SectionLiveListInfoData(infoData, 2));
                }
            }
        }
        // 集合中的liveStatus的数据大于0的时候，表示这个头存在且已经添加到重复的集合中
        if (!dataList.isEmpty() && !TextUtils.isEmpty(dataList.get(0).header) && dataList.size() > 1) {
            liveStatusSet.add("replay");
        }
        return dataList;
    }

}
