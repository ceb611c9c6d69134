/*
 * Lists mock-interview sessions page by page through the shared list base class. requestData
 * fetches the current page for the user account, hands a successful response to onSuccess and
 * anything else to onFailure, and a tap on a row opens that session's detail screen. The text on
 * the right of the title bar opens the user's own interview results.
 */
package info.belmeza.novice.activity.simtest;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.SimTestListAdapter;
import info.belmeza.novice.base.BaseListActivity;
import info.belmeza.novice.bean.simtest.SimTestList;
import info.belmeza.novice.bean.simtest.SimTestListResponse;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.Preferences;

/**
 * 模拟面试列表
 */
public class SimTestListActivity extends BaseListActivity{

    public static void start(Context context){
        Intent starter = new Intent(context, SimTestListActivity.class);
        // SINGLE_TOP reuses this screen when it is already at the top of the task instead of
        // stacking a copy.
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return "模拟面试";
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        setOnClickRightTv("我的面试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimTestResultListActivity.start(mContext);
            }
        });
        // The first load shows the loading view and is treated as a refresh.
        requestData(true,true);
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return new SimTestListAdapter(R.layout.activity_simtest_list_item);
    }

    @Override
    protected boolean isMoreData() {
        return true;
    }

    @Override
    protected void requestData(final boolean showLoading, final boolean isRefresh) {
        super.requestData(showLoading, isRefresh);
        // page comes from the base class and is read after super.requestData returns.
        RetrofitClient.getApiForPublic().getSimTestListObservable(page, Preferences.getUserAccount())
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<SimTestListResponse>() {
                    @Override
                    public void onNext(SimTestListResponse response) {
                        // A response that arrives but is not successful takes the same onFailure
                        // path as a thrown error.
                        if (response.isSuccess()){
                            onSuccess(response,response.getData(),isRefresh);
                        }else{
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
    public void OnItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.OnItemClick(adapter, view, position);
        // Each adapter item is cast to SimTestList, and its id opens the detail screen; the
        // one-argument start leaves the booking button shown.
        SimTestDetailActivity.start(mContext,((SimTestList)adapter.getData().get(position)).getId());
    }
}
