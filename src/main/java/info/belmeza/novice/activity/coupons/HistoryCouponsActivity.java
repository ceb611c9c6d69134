/*
 * Shows the account's past coupons in a pull-to-refresh list and lets the user clear them.
 * initViewsAndEvents registers the refresh listener and then loads once; the first load and every
 * pull call getCoupon, which requests the coupon list for the account with status argument "3,4".
 * Its callback switches between the list and the empty layout. A non-empty result also installs a
 * right-title action that, after confirmation, hides the list and calls delAll. listview,
 * no_moreLayout and swipeRefreshLayout are shared by all these callbacks and are dereferenced from
 * initViewsAndEvents onward, so they must already be bound by then.
 */
package info.belmeza.novice.activity.coupons;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.coupons.MyCouponsAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.CouponsListResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import retrofit2.Call;
import retrofit2.Response;

public class HistoryCouponsActivity extends BaseCommonActivity{

    @Bind(R.id.listview)
    ListView listview;

    MyCouponsAdapter adapter;

    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @Bind(R.id.no_more)
    RelativeLayout no_moreLayout;


    public HistoryCouponsActivity() {
    }

    @Override
    protected String getTitleText() {
        return "历史优惠";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_history_coupons;
    }

    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as an
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryCouponsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        setListener();

        getCoupon();
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCoupon();
            }
        });

    }
    /**
     * Reuses the inherited request field, so it always holds the most recent list call; the
     * loading view is shown first and turned off as soon as a response arrives.
     */
    private void getCoupon() {
        toggleShowLoading(true);
        request=HttpService.publicApi.getCouponDetailList(Preferences.getUserAccount(),"3,4");
        request.enqueue(new retrofit2.Callback<CouponsListResponse>() {
            @Override
            public void onResponse(Call<CouponsListResponse> call, Response<CouponsListResponse> res) {
                toggleShowLoading(false);

                CouponsListResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    // A successful but empty result swaps in the empty layout; for example, zero
                    // coupons leaves no_moreLayout visible and listview gone.
                    if(response.getData().size()==0){
                        no_moreLayout.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }else{
                        no_moreLayout.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        // A fresh adapter is built from each result instead of updating the old
                        // one, so the list shows exactly the latest data.
                        adapter=new MyCouponsAdapter(response.getData(),mContext,R.layout.item_coupons);
                        listview.setAdapter(adapter);

                        // The clear action is registered only once some history exists, and it is
                        // set again on each non-empty load.
                        setOnClickRightTv("清空", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAlertDialog("确定清空历史优惠？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        // The views are switched before the delete request is
                                        // sent, so the list disappears at once rather than after
                                        // the network round trip.
                                        listview.setVisibility(View.GONE);
                                        no_moreLayout.setVisibility(View.VISIBLE);
                                        delAll();
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                            }
                        });
                    }
                } else {
                    // A null body and an unsuccessful flag are treated alike: a toast, then the
                    // error view, whose click repeats the load.
                    ToastUtil.show(getResources().getString(R.string.error));
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCoupon();
                        }
                    });
                }
                // Runs for every response so that a pull-to-refresh animation stops; it also runs
                // after the first load, when no pull was started.
                swipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Call<CouponsListResponse> call, Throwable t) {
                // Network and conversion failures take the same path as an error response,
                // including the retrying error view.
                ToastUtil.show(getResources().getString(R.string.error));
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCoupon();
                    }
                });
                swipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sends one request to delete all history entries for the account. If the delete fails, the
     * list is shown again and the user is told.
     */
    private void delAll() {
        Call<BaseResponse> call = HttpService.publicApi.deleteCouponDetail(Preferences.getUserAccount());
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                // A successful delete needs no UI change, because the views were already switched
                // before the request.
                if (response != null && response.isSuccess()) {
                } else {
                    restoreList();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                restoreList();
            }
        });
    }

    /**
     * Undoes the hide done by the confirm handler, so the list reappears with its old adapter
     * contents.
     */
    private void restoreList() {
        ToastUtil.show(getResources().getString(R.string.error));
        no_moreLayout.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }
}
