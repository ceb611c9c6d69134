/*
 * Lists the current user's live sessions of one type as a paged list, fetched through an RxJava
 * call. initViewsAndEvents reads the type argument and loads the first page with a loading
 * display. Each response goes to the base onSuccess or onFailure, and an empty first page for type
 * "0" also posts an EventBus notice. Tapping an item first asks for storage and audio permissions,
 * then opens a screen chosen by the item's live status. A LIVE_ISSUE_LIST event from elsewhere
 * triggers a silent reload of the first page.
 */
package info.belmeza.novice.fragment.teacher;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.activity.teacher.FillLiveActivity;
import info.belmeza.novice.activity.teacher.LiveCheckActivity;
import info.belmeza.novice.adapter.LiveListNewAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherLiveIssueFragment extends BaseListFragment {
    /**
     * Starts empty and is replaced from the arguments before the first request.
     */
    private String type = "";

    public static TeacherLiveIssueFragment newInstance(String type) {
        TeacherLiveIssueFragment fragment = new TeacherLiveIssueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // type must be read before requestData, because the request sends it as a query parameter.
        type = getArguments().getString("type");
        requestData(true, true);
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new LiveListNewAdapter(R.layout.app_fragment_live_issue_item);
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    @Override
    protected void requestData(boolean showLoading, boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // page and PAGE_SIZE come from the base list fragment, so the base requestData call above
        // runs first and can set the page for this request.
        RetrofitClient.getApiForTeacher().getLiveList2Observable(Preferences.getUserAccount(), type, page, PAGE_SIZE)
                .compose(SchedulersUtil.<LiveListInfo>io_main_life(this)).subscribe(new BaseObserver<LiveListInfo>() {
            @Override
            public void onNext(LiveListInfo response) {
                // A response with isSuccess false is handled like a network error, with the same
                // showLoading and isRefresh flags.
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
    protected void onSuccess(BaseResponse response, List data, boolean isRefresh) {
        super.onSuccess(response, data, isRefresh);
        // Only an empty refresh (first page) with type "0" posts event 89, since the list is then
        // empty.
        if ("0".equals(type) && isRefresh && data.size() == 0) {
            EventBus.getDefault().post(new EventCenter(EventCenter.LIVE_ISSUE_LIST_NO_DATA));
        }
    }

    @Override
    protected void OnItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        super.OnItemClick(adapter, view, position);
        ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // The item is read when the permission callback runs, using the position captured
                // at the tap.
                LiveListInfoData liveListInfoData = (LiveListInfoData) adapter.getData().get(position);
                // Status "1" opens LiveCheckActivity, "6" opens FillLiveActivity, and any other
                // status, for example "5", goes to LiveHelper.start with the whole item.
                if (liveListInfoData.getLiveStatus().equals("1")) {
                    LiveCheckActivity.start(mContext, liveListInfoData.getLiveCode());
                } else if (liveListInfoData.getLiveStatus().equals("6")) {
                    FillLiveActivity.start(mContext, liveListInfoData.getLiveCode());
                } else {
                    LiveHelper.start(mContext, liveListInfoData);
                }
            }
        }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Reloads the first page without the loading display when the list is told to refresh.
        if (EventCenter.LIVE_ISSUE_LIST == eventCenter.getEventCode()) {
            requestData(false, true);
        }
    }
}
