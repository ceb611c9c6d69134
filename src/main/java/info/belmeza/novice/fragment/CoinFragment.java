/*
 * Shows the user's coin balance, its cash value and a coin list, and lets the user cash out coins.
 * initViewsAndEvents starts getData, which fetches the balance and the list together; setView
 * fills the views once both results have arrived and stores the money value that the cash click
 * checks. A successful cash-out or a PAY_COIN_SUCCESS event reloads the data without the loading
 * view. mSubscriptions holds the current fetch and is cancelled before each new fetch and in
 * onDestroyView.
 */
package info.belmeza.novice.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveCoinListActivity;
import info.belmeza.novice.adapter.LiveCoinAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.JDListInfo;
import info.belmeza.novice.bean.MyCoinInfo;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.api.ApiForPublic;
import info.belmeza.novice.live.CoinHintPopupWindow;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ListViewForScrollView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CoinFragment extends BaseCommonFragment {
    @Bind(R.id.coinlist)
    RelativeLayout coinListLayout;
    @Bind(R.id.hintiv)
    ImageView hintIv;
    @Bind(R.id.coin)
    TextView coinTv;
    @Bind(R.id.price)
    TextView priceTv;
    @Bind(R.id.cash)
    TextView cashTv;
    @Bind(R.id.main)
    LinearLayout mainLayout;
    @Bind(R.id.teacher_show)
    LinearLayout priceLayout;
    @Bind(R.id.list)
    ListViewForScrollView listView;
    @Bind(R.id.hinttv)
    TextView hintTv;
    /**
     * Holds only the latest getData subscription; it is replaced on every fetch.
     */
    CompositeSubscription mSubscriptions;
    private MyCoinInfo numData;
    private JDListInfo listData;
    /**
     * Stays 0 until setView parses the money value, so a cash click before the data loads shows
     * the refusal toast.
     */
    private int money;

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frament_coin;
    }

    @Override
    protected void initViewsAndEvents() {
        // Only the first load shows the loading view; later reloads pass false so the current
        // content stays visible.
        getData(true);
        setListener();
        // The price row and the hint icon and text are shown only when the app reports a teacher
        // code.
        if (MyApplication.getApp().isTeacherCode()) {
            priceLayout.setVisibility(View.VISIBLE);
            hintIv.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
            hintIv.setVisibility(View.GONE);
            hintTv.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        cashTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cashing out is allowed only for a positive money value; 0 or less shows the
                // toast instead.
                if (money > 0)
                    cashData();
                else {
                    ToastUtil.show("金豆不足200，无法提现");
                }
            }
        });
        hintIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinHintPopupWindow popupWindow = new CoinHintPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mContext, v);
                popupWindow.setPopupWindow();
            }
        });
        coinListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LiveCoinListActivity.class));
            }
        });
    }

    /**
     * Sends the cash-out request for the stored account; on success it refetches the balance and
     * list so the shown amounts update.
     */
    private void cashData() {
        Call<BaseResponse> call = HttpService.publicApi.CashOcoin(Preferences.getUserAccount());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                toggleShowLoading(false);
                // A null body, such as from a non-2xx response, is treated the same as a network
                // failure.
                if (null == response) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        ToastUtil.show("兑现成功，现金已加入你的钱包余额");
                        getData(false);
                    } else {
                        ToastUtil.show(response.getDesc());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Other events go only to the base class; a completed coin payment refreshes the balance
        // quietly.
        if (eventCenter.getEventCode() == EventCenter.PAY_COIN_SUCCESS) {
            getData(false);
        }
    }

    private void getData(boolean showLoading) {
        if (showLoading)
            toggleShowLoading(true);
        ApiForPublic api = HttpService.publicApi;
        Observable teacherInfo = api.getOcoinNum(Preferences.getUserAccount());
        Observable followStatus = api.getJDList();
        // Cancels any earlier fetch so its late results cannot overwrite those of this newer one.
        if (mSubscriptions != null)
            mSubscriptions.unsubscribe();
        mSubscriptions = new CompositeSubscription();
        // merge emits both responses in whatever order they arrive and completes only after both
        // have completed; a failure of either goes to onError.
        Subscription s = Observable.merge(teacherInfo, followStatus)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // setView runs only when both results are present, since it reads both; if
                        // either is missing, the loading view is not hidden here.
                        if(null!=numData&&null!=listData) {
                            toggleShowLoading(false);
                            setView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error view's retry calls getData(true), which shows the loading view
                        // again and starts a fresh fetch.
                        toggleShowError(true,new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                getData(true);
                            }
                        });
                    }

                    @Override
                    public void onNext(Object obj) {
                        // Responses are told apart by type: the list arrives as JDListInfo and the
                        // balance as a BaseResponse cast to MyCoinInfo.
                        if (obj instanceof JDListInfo) {
                            listData = (JDListInfo) obj;
                        } else if (obj instanceof BaseResponse) {
                            numData = (MyCoinInfo) obj;
                        }
                    }
                });
        mSubscriptions.add(s);
    }

    private void setView() {
        // Reads only the first entry of the balance data; an empty list would throw here.
        priceTv.setText(numData.getData().get(0).getMoney());
        coinTv.setText(numData.getData().get(0).getOcoinNum());
        // The money text must be a plain integer; for example "350" gives 350, while text with a
        // decimal point throws NumberFormatException.
        money=Integer.parseInt(numData.getData().get(0).getMoney());
        // A new adapter is built on every refresh, replacing the list's previous contents.
        LiveCoinAdapter adapter = new LiveCoinAdapter(listData.getData(), mContext, R.layout.live_coin_item);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops callbacks from reaching views that ButterKnife has already
        // cleared.
        if (mSubscriptions != null)
            mSubscriptions.unsubscribe();
        super.onDestroyView();
    }
}
