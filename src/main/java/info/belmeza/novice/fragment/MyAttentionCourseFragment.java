/*
 * Lists the current account's attention entries of one type in a MyAttentionCourseAdapter, using
 * BaseListFragment's list handling. newInstance stores the type in the arguments, and
 * initViewsAndEvents reads it back before starting a refresh with the loading indicator. Each
 * response is passed to the base class's onSuccess or onFailure. A REFRESH_ATTENTION_LIVE event
 * reloads the list as a refresh without the loading indicator.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.live.MyAttentionCourseAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

public class MyAttentionCourseFragment extends BaseListFragment {

    /**
     * The default "1" is replaced whenever arguments exist. If the bundle lacks "type", getString
     * returns null and null is used.
     */
    private String type = "1";

    public static MyAttentionCourseFragment newInstance(String type) {
        MyAttentionCourseFragment fragment = new MyAttentionCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new MyAttentionCourseAdapter(R.layout.item_my_attention_course, type);
    }

    @Override
    protected boolean isMoreData() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Arguments are read before super, so type already holds the passed value if the base
        // setup calls getListAdapter.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        super.initViewsAndEvents();
        requestData(true, true);
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // page and PAGE_SIZE are BaseListFragment state, read after super.requestData has run. A
        // true success flag passes the data list to onSuccess; a false flag and a stream error
        // both reach onFailure with the caller's flags.
        RetrofitClient.getApiForPublic().getAttentionByType(Preferences.getUserAccount(), type, page, PAGE_SIZE)
                .compose(SchedulersUtil.<LiveListInfo>io_main_life(MyAttentionCourseFragment.this))
                .subscribe(new BaseObserver<LiveListInfo>() {
                    @Override
                    public void onNext(LiveListInfo response) {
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
    protected boolean isBindEventBusHere() {
        // Returns true so onEventComming receives EventBus events.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCenter.REFRESH_ATTENTION_LIVE) {
            requestData(false, true);
        }
    }

}
