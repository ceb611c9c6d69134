/*
 * Lists a company's job fair live sessions, built on BaseListFragment. initViewsAndEvents turns
 * off pull-to-refresh, pads the list and reads comCode from the arguments. The first time the page
 * is shown, requestData fetches the sessions for that code, keeps those whose live status is 2 to
 * 5 and passes them to onSuccess. An unsuccessful reply or an error goes to onFailure instead.
 * Tapping a row asks the host activity for storage permissions before starting the chosen session.
 */
package info.belmeza.novice.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.adapter.CompanyJobFairAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.LiveHelper;

import java.util.ArrayList;
import java.util.List;

public class CompanyJobFairFragment extends BaseListFragment implements ScrollableHelper.ScrollableContainer {

    private String comCode;

    public static CompanyJobFairFragment newInstance(String comCode) {
        CompanyJobFairFragment fragment = new CompanyJobFairFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("comCode", comCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new CompanyJobFairAdapter(R.layout.item_live_recruitment_begin);
    }

    @Override
    protected boolean isMoreData() {
        // The request takes no page argument, so there is never more data to load.
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        mSwipeRefreshLayout.setEnableRefresh(false);
        recyclerView.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
        super.initViewsAndEvents();
        // Arguments are null only if the fragment was not built with newInstance. In that case
        // comCode stays null and is sent in the request unchanged.
        if (getArguments() != null) {
            comCode = getArguments().getString("comCode");
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // showLoading and isRefresh are both true for the single load this page makes.
        requestData(true,true);
    }

    @Override
    protected void OnItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The host activity must be a PermissionActivity, or the cast below fails. The session
        // starts only from the callback that runs once the permissions are granted.
        super.OnItemClick(adapter, view, position);
        ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // adapter and position are final so that the callback, which may run after the
                // permission prompt, can still read the tapped item.
                LiveHelper.start(mContext, (LiveListInfoData) adapter.getItem(position));
            }
        }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        RetrofitClient.getApiForCompany().getComfairlistOb(comCode)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<LiveListInfo>() {
                    @Override
                    public void onNext(LiveListInfo liveListInfo) {
                        // The whole reply object goes to onSuccess alongside the filtered list.
                        if (liveListInfo.isSuccess()) {
                            onSuccess(liveListInfo, filterDatas(liveListInfo.getData()), isRefresh);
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
     * 只保留直播状态在 2 到 5 之间的数据
     */
    private List<LiveListInfoData> filterDatas(List<LiveListInfoData> data) {
        List<LiveListInfoData> dataList = new ArrayList<>();
        for(int i=0;i<data.size();i++){
            LiveListInfoData infoData = data.get(i);
            // Each status must be a decimal integer string, because parseInt throws otherwise.
            int liveStatus = Integer.parseInt(infoData.getLiveStatus());
            // Keeps statuses 2 through 5. For example, rows with statuses "1", "3" and "6" leave
            // only the "3" row.
            if(liveStatus > 1 && liveStatus < 6){
                dataList.add(infoData);
            }
        }
        return dataList;
    }

    @Override
    public View getScrollableView() {
        // Hands this RecyclerView to the scrollable layout as the view that scrolls.
        return recyclerView;
    }
}
