/*
 * Loads the account's attention entries of one type with the same request
 * MyAttentionCourseFragment makes, but draws them with LiveAttentionAdapter and the
 * app_attention_live row layout. The type travels through the arguments from newInstance to
 * initViewsAndEvents, which then starts a refresh with the loading indicator. Responses go to
 * onSuccess or onFailure. EventBus is bound, so REFRESH_ATTENTION_LIVE triggers a refresh without
 * the loading indicator.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.live.LiveAttentionAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

/**
 * 我预订的直播
 */

public class MyLiveFragment extends BaseListFragment {
    /**
     * The default "1" is overwritten whenever arguments exist, even with null if "type" is absent.
     */
    private String type = "1";

    public static MyLiveFragment newInstance(String type) {
        MyLiveFragment fragment = new MyLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new LiveAttentionAdapter(R.layout.app_attention_live, type);
    }

    @Override
    protected boolean isMoreData() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Read before super, so the value is in place if the base setup builds the adapter from
        // type.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        super.initViewsAndEvents();
        requestData(true, true);
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // Uses page and PAGE_SIZE from BaseListFragment. A false success flag and a stream error
        // both end in onFailure.
        RetrofitClient.getApiForPublic().getAttentionByType(Preferences.getUserAccount(), type, page, PAGE_SIZE)
                .compose(SchedulersUtil.<LiveListInfo>io_main_life(MyLiveFragment.this))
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
        // Returns true so onEventComming receives events.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Reloads as a refresh without the loading indicator.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_ATTENTION_LIVE) {
            requestData(false, true);
        }
    }

}
