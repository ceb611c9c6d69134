/*
 * Shows the account's current coupons and their count, and lets the user redeem a code, open the
 * usage rules or the history screen, or open a live screen from any row. initViewsAndEvents
 * registers every listener and then calls getCoupon(true). Only loads with isFirst true (the first
 * one and its retries) show the loading and error views. Pulls and successful redemptions reload
 * with getCoupon(false), which updates the list quietly. The scroll listener keeps isListViewTop
 * current and enables pull-to-refresh only while the list is at its top or hidden, so dragging
 * inside a scrolled list scrolls it instead of refreshing. receiveCouponCall holds the latest
 * redemption request so that onDestroy can cancel it.
 */
package info.belmeza.novice.activity.coupons;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.TeacherLiveNewActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.adapter.coupons.MyCouponsAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.CouponsListResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

import retrofit2.Call;
import retrofit2.Response;

public class MyCouponsActivity extends BaseCommonActivity {

    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.search_layout)
    ContainsEmojiEditText editText;
    @Bind(R.id.exchange)
    TextView exchangeTv;
    @Bind(R.id.size)
    TextView sizeTv;
    @Bind(R.id.rule)
    TextView ruleTv;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.history)
    TextView historyTv;

    MyCouponsAdapter adapter;

    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @Bind(R.id.no_more)
    RelativeLayout no_moreLayout;

    /**
     * Starts true because a new list is at its top. onScroll sets it true when row 0's top is at
     * 0, and false when row 0 is offset or the last row's bottom meets the list's bottom;
     * otherwise it leaves the value unchanged.
     */
    boolean isListViewTop = true;

    Call<BaseResponse> receiveCouponCall; // 兑换优惠券的接口访问对象。


    public MyCouponsActivity() {
    }

    @Override
    protected String getTitleText() {
        return "我的优惠";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_coupons;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading target here is the whole root layout, while the history screen uses its
        // refresh layout.
        return root;
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, MyCouponsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        setListener();

        getCoupon(true);
    }

    private void setListener() {
        // Redeem sends whatever is in the search field after trimming, and an empty code is still
        // sent.
        exchangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveCoupon();
            }
        });
        //使用规则
        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(MyCouponsActivity.this, "使用规则",
                        Urls.StaticHtml.USERRULE, false);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCoupon(false);
            }
        });

        historyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryCouponsActivity.start(mContext);
            }
        });
        // Every row opens the same screen; position and id are not used.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeacherLiveNewActivity.start(mContext);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Repeats the check from onScroll so that a change of scroll state re-applies it.
                // A hidden list, from an empty result, always allows refresh because there is
                // nothing to scroll.
                if (isListViewTop == true || listview.getVisibility() == View.GONE) {  // 列表滑动到顶部，允许父容器拦截触摸事件并处理。
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);  // 取消父容器拦截触摸事件并处理。
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with row 0 visible but scrolled up 20px, getTop() returns -20, so the
                // list is not at its top and pull-to-refresh is turned off.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = listview.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        L.d("##### 滚动到顶部 #####");
                        isListViewTop = true;
                    }else{
                        isListViewTop=false;
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastVisibleItemView = listview.getChildAt(listview.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listview.getHeight()) {
                        L.d("##### 滚动到底部 ######");
                        isListViewTop = false;
                    }
                }

                if (isListViewTop == true || listview.getVisibility() == View.GONE) {  // 列表滑动到顶部，允许父容器拦截触摸事件并处理。
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);  // 取消父容器拦截触摸事件并处理。
                }
            }
        });
    }

    /**
     * isFirst separates the first load and its retries from refreshes. Refresh failures only show
     * a toast and keep the current list, and the retry passes true again so the error view is
     * replaced by the loading view.
     */
    private void getCoupon(final boolean isFirst) {
        if (isFirst) {
            toggleShowLoading(true);
        }
        // The status argument "2" differs from the history screen's "3,4"; the call is kept in the
        // inherited request field.
        request=HttpService.publicApi.getCouponDetailList(Preferences.getUserAccount(),"2");
        request.enqueue(new retrofit2.Callback<CouponsListResponse>() {
            @Override
            public void onResponse(Call<CouponsListResponse> call, Response<CouponsListResponse> res) {
                if (isFirst) {
                    toggleShowLoading(false);
                }

                CouponsListResponse response = res.body();
                if (response != null && response.isSuccess()) {
                    if(response.getData().size()==0){
                        no_moreLayout.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                        sizeTv.setText("0");
                    }else{
                        no_moreLayout.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        adapter=new MyCouponsAdapter(response.getData(),mContext,R.layout.item_coupons);
                        listview.setAdapter(adapter);
                        // The count is written here and in the empty branch, so it always
                        // matches the latest result.
                        sizeTv.setText(""+response.getData().size());
                    }
                } else {
                    ToastUtil.show(getResources().getString(R.string.error));
                    if (isFirst) {
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCoupon(true);
                            }
                        });
                    }
                }
                // Stops the refresh animation after any response, including responses from the
                // first load or from a reload after redemption, when no pull was started.
                swipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Call<CouponsListResponse> call, Throwable t) {
                ToastUtil.show(getResources().getString(R.string.error));
                if (isFirst) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCoupon(true);
                        }
                    });
                }
                swipeRefreshLayout.finishRefresh();
            }
        });
    }

    private void receiveCoupon() {
        String couponCode = editText.getText().toString().trim();
        // The call is stored before enqueueing so that onDestroy can cancel a redemption still in
        // flight; a second tap replaces the stored call with the new one.
        receiveCouponCall = HttpService.publicApi.receiveCoupon(Preferences.getUserAccount(),couponCode,"2");
        if (receiveCouponCall != null) {
            receiveCouponCall.enqueue(new retrofit2.Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    BaseResponse response = res.body();
                    if (response != null && response.isSuccess()) {
                        ToastUtil.show("兑换成功");
                        editText.setText("");
                        // A successful redemption clears the field and reloads without the loading
                        // view, so the new coupon and the updated count appear.
                        getCoupon(false);
                    } else {
                        // The server's desc is shown when a body exists; a missing body falls back
                        // to the generic error text.
                        ToastUtil.show(response != null ? response.getDesc() : getResources().getString(R.string.error));
                        return;
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    return;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending redemption when the screen closes; the field is null if no redemption
        // was ever attempted.
        if (receiveCouponCall != null) {
            receiveCouponCall.cancel();
        }
        super.onDestroy();
    }
}
