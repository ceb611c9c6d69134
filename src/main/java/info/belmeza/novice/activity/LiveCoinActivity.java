/*
 * Shows the user's coin balance in a header view above a list of coin items. getData sends two API
 * requests, one for the balance and one for the list, and merges them into one stream that runs on
 * an IO thread and delivers on the main thread. Each result is stored in numData or listData
 * according to its type. When the stream completes with both present, setView fills the header,
 * broadcasts the balance on the EventBus and sets the list adapter. A PAY_COIN_SUCCESS event
 * reloads without the loading overlay, and a title-bar button opens the coin detail screen.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.LiveCoinAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.JDListInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.RefreshCoin;
import info.belmeza.novice.http.Api;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.live.CoinHeadView;
import info.belmeza.novice.util.Preferences;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveCoinActivity extends BaseCommonActivity {

    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.main)
    RelativeLayout mainLayout;

    /**
     * Neither result field is cleared before a reload, so a value from an earlier load stays until
     * a new one replaces it.
     */
    private JDListInfo listData;
    private BaseResponse numData;
    private CoinHeadView coinHeadView;
    /**
     * Holds the running merged request, so a reload can drop it and onDestroy can stop delivery
     * after the screen closes.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveCoinActivity.class);
        // SINGLE_TOP reuses an instance already on top of the stack instead of stacking a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "我的金豆";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_jd;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading and error states are drawn over mainLayout.
        return mainLayout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opts into the base class's EventBus registration so that onEventComming receives events.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCenter.PAY_COIN_SUCCESS) {
            // Passing false skips the loading overlay, so the current content stays visible while
            // the data refreshes.
            getData(false);
        }

    }

    @Override
    protected void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void initViewsAndEvents() {
        coinHeadView = new CoinHeadView(mContext);
        listView.addHeaderView(coinHeadView);
        // The first load shows the loading overlay, unlike reloads triggered by events.
        getData(true);
        setOnClickRightTv("金豆明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LiveCoinListActivity.class));
            }
        });
    }

    private void getData(boolean isShow) {
        if (isShow)
            toggleShowLoading(true);
        Api api = HttpService.api;
        Observable loginJD = api.getJD(Preferences.getUserAccount());
        Observable mJDListInfo = api.getJDList();
        // clear unsubscribes any earlier load still in flight but keeps the composite usable for
        // the add below; after unsubscribe, anything added would be unsubscribed at once, which is
        // why unsubscribe is left to onDestroy.
        mSubscriptions.clear();
        // merge lets either response arrive first, completes only after both requests complete,
        // and sends an error from either one to onError.
        mSubscriptions.add(Observable.merge(loginJD, mJDListInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // If one of the two types never arrived, the loading view stays and
                        // setView is skipped, because setView dereferences both fields.
                        if (numData != null && listData != null) {
                            toggleShowLoading(false);
                            setView();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry click calls getData(true) again, which shows the loading
                        // overlay before it starts.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(true);
                            }
                        });
                    }

                    @Override
                    public void onNext(Object obj) {
                        // JDListInfo is tested first, so a JDListInfo result is always stored as
                        // listData, even if it is also a BaseResponse.
                        if (obj instanceof JDListInfo)
                            listData = (JDListInfo) obj;
                        else if (obj instanceof BaseResponse)
                            numData = (BaseResponse) obj;
                    }
                }));
    }

    private void setView() {
        // Appending an empty string turns the number into text for the header.
        coinHeadView.setData(numData.getNum() + "");
        // Sends the balance under REFRESH_COIN to any EventBus subscriber listening for that code.
        EventCenter<RefreshCoin> refreshEvent = new EventCenter<>(EventCenter.REFRESH_COIN, new RefreshCoin(numData.getNum()));
        EventBus.getDefault().post(refreshEvent);
        // A new adapter is built on each load, replacing the previous one.
        LiveCoinAdapter adapter = new LiveCoinAdapter(listData.getData(), mContext, R.layout.live_coin_item);
        listView.setAdapter(adapter);
    }
}
