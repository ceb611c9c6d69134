/*
 * Shows a paged list of lives for the teacherCode and type passed to newInstance, fetched from the
 * server on start. The arguments are read before the base initialisation runs, so type is already
 * set when getListAdapter builds the adapter with it. Each request sends the base class's current
 * page and PAGE_SIZE, and the results go to its onSuccess or onFailure.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.live.LiveAttentionAdapter;
import info.belmeza.novice.base.BaseListFragment;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;

public class LiveJoinNewFragment extends BaseListFragment {

    private String teacherCode;
    /**
     * Defaults to "1" only when there are no arguments. With arguments but no "type" key,
     * getString sets it to null.
     */
    private String type="1";

    public static LiveJoinNewFragment newInstance(String teacherCode,String type) {
        LiveJoinNewFragment f = new LiveJoinNewFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read with getString, which works because the value is a
        // String.
        args.putSerializable("teacherCode", teacherCode);
        args.putString("type",type);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initViewsAndEvents() {
        if (getArguments()!=null){
            type=getArguments().getString("type");
            teacherCode=getArguments().getString("teacherCode");
        }
        super.initViewsAndEvents();
        requestData(true, true);
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new LiveAttentionAdapter(R.layout.app_attention_live,type);
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // The second argument is always "0". page and PAGE_SIZE come from the base list.
        RetrofitClient.getApiForPublic().getMyLiveListObservable(teacherCode,"0",type,page,PAGE_SIZE)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<LiveListInfo>() {
                    @Override
                    public void onNext(LiveListInfo response) {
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

    @Override
    protected boolean isMoreData() {
        // Returning true lets the base list request further pages.
        return true;
    }
}
