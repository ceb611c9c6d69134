/*
 * Shows an unpaged list of live items in one of two modes. With a liveType argument it fetches the
 * list from the server; with a TeacherLive argument it shows that object's hot list directly.
 * Whether liveType is empty decides the mode, both at start and in refresh. Pull-to-refresh is
 * turned off and isMoreData returns false. Tapping an item opens a thematic page for type "2", and
 * otherwise starts the live after a storage permission check in the host PermissionActivity.
 */
package info.belmeza.novice.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.adapter.live.TeacherLiveNewAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.bean.live.TeacherLive;
import info.belmeza.novice.bean.live.TeacherTypeLiveResponse;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.LiveHelper;

/**
 *直播列表
 */
public class LiveFragment extends BaseListFragment {

    /**
     * Non-empty only when the fragment was made by the liveType factory; this value picks the
     * fetch mode.
     */
    String liveType;
    TeacherLive response;

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new TeacherLiveNewAdapter(R.layout.item_teacher_live);
    }

    /**
     * Returning false tells the base list that no further pages exist.
     */
    @Override
    protected boolean isMoreData() {
        return false;
    }

    public static LiveFragment newInstance(String liveType) {
        LiveFragment f = new LiveFragment();
        Bundle args = new Bundle();
        args.putString("liveType",liveType);
        f.setArguments(args);
        return f;
    }

    /**
     * Writes only the "response" key, so liveType is read back as null and the preset mode is
     * used.
     */
    public static LiveFragment newInstance(TeacherLive response) {
        LiveFragment f = new LiveFragment();
        Bundle args = new Bundle();
        args.putSerializable("response",response);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Turns off pull-to-refresh, so new data arrives only through refresh or the first
        // request.
        mSwipeRefreshLayout.setEnabled(false);
        liveType=getArguments().getString("liveType");
        response= (TeacherLive) getArguments().getSerializable("response");
        if (!TextUtils.isEmpty(liveType)){
            requestData(true, true);
        }else {
            // In preset mode the response argument must be present, or this call throws.
            // loadMoreEnd then marks the list as fully loaded.
            mAdapter.setNewData(response.getHotList());
            mAdapter.loadMoreEnd(false);
        }
    }


    /**
     * Replaces the whole list with the given object's hot list, the same way the preset mode does
     * at start.
     */
    private void initHeadView(TeacherLive data){
        mAdapter.setNewData(data.getHotList());
        mAdapter.loadMoreEnd(false);
    }

    @Override
    protected void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        // The adapter's items are assumed to be TeacherHotList, the type this cast needs.
        final TeacherHotList data= (TeacherHotList) adapter.getData().get(position);
        if (TextUtils.equals(data.getType(),"2")){
            LiveThematicActivity.start(mContext,data.getSubjectCode());
        }else {
            ((PermissionActivity)mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    LiveHelper.start(mContext,data);
                }
            }, "请给予权限，才能正常使用", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Sends only liveType, with no page number. The base class's onSuccess or onFailure receive
     * the showLoading and isRefresh flags from this call.
     */
    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        RetrofitClient.getApiForPublic().getContentListObservable(liveType)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<TeacherTypeLiveResponse>() {
                    @Override
                    public void onNext(TeacherTypeLiveResponse response) {
                        if (response.isSuccess()){
                            onSuccess(response,response.getData(),isRefresh);
                        }else {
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

    /**
     * In fetch mode the data parameter is ignored and the server list is reloaded without the
     * loading indicator.
     */
    public void refresh(TeacherLive data){
        if (!TextUtils.isEmpty(liveType)){
            requestData(false, true);
        }else {
            initHeadView(data);
        }
    }

}
