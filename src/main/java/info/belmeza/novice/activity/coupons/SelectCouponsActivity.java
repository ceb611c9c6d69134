/*
 * Lists the coupons usable for one live session and reports the user's choice through an EventBus
 * SELECTCOUPONS event, then closes. start passes the live code and the previous selection.
 * initViewsAndEvents reads both, sets the "no coupon" icon, wires the listeners and loads the list
 * with getCoupon. Picking a row, or leaving with a row chosen, sends that coupon through getPrice,
 * whose successful response posts the priced item and finishes. The "no coupon" row posts an item
 * of type "-1" at once. The select field is shared by every handler: -1 means no coupon, and any
 * other value is an adapter position.
 */
package info.belmeza.novice.activity.coupons;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.adapter.coupons.SelectCouponsAdapter;
import info.belmeza.novice.bean.CouponsList;
import info.belmeza.novice.bean.CouponsListResponse;
import info.belmeza.novice.bean.SelectCouponsResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCouponsActivity extends BaseCommonActivity{

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @Bind(R.id.no_more)
    RelativeLayout no_moreLayout;
    @Bind(R.id.sizetv)
    TextView sizeTv;
    @Bind(R.id.select_iv)
    ImageView selectIv;
    @Bind(R.id.select_layout)
    RelativeLayout selectLayout;
    @Bind(R.id.back)
    ImageView backIv;
    /**
     * Identifies the live session in both the list request and the price request.
     */
    String liveCode;
    /**
     * -1 means no coupon is chosen, and otherwise it is a list position. It is 0 when the starting
     * intent carries no "select" extra.
     */
    int select;
    /**
     * Stays null until a non-empty list has loaded, which is why the click handlers check it.
     */
    SelectCouponsAdapter adapter;
    /**
     * Only the price request is held here, so onDestroy can cancel it. The list request goes into
     * the inherited request field.
     */
    Call<SelectCouponsResponse> call;
    /**
     * Holds the data of the last list response. The back handlers use it to decide whether to
     * close without pricing.
     */
    List<CouponsList>list;

    @Override
    protected String getTitleText() {
        return "选择优惠";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_coupons;
    }

    @Override
    protected View getLoadingTargetView() {
        return swipeRefreshLayout;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen. select
     * should be the index the caller got back last time, so the same row is marked again.
     */
    public static void start(Context context,String liveCode,int select) {
        Intent intent = new Intent(context, SelectCouponsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("liveCode", liveCode);
        intent.putExtra("select", select);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        liveCode=getIntent().getStringExtra("liveCode");
        select=getIntent().getIntExtra("select",0);
        // The checked icon on the "no coupon" row appears only for -1. Any list position leaves
        // that row unchecked.
        if(select==-1){
            selectIv.setImageResource(R.drawable.apply_refund_checked);
        }else{
            selectIv.setImageResource(R.drawable.apply_refund_checke);
        }
        setListener();
        getCoupon();
    }

    private void setListener() {
        // A pull-to-refresh reloads the whole list, and getCoupon builds a fresh adapter with the
        // current select.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCoupon();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped position becomes the selection and is stamped on the item, so the
                // receiver can hand it back on the next start. The screen closes only when the
                // price request succeeds; if it fails, only a toast appears and the user can tap
                // again.
                select=position;
                selectIv.setImageResource(R.drawable.apply_refund_checke);
                adapter.setSelect(select);
                CouponsList item=adapter.getItem(select);
                item.setSelectCoupons(select);
                getPrice(item);
            }
        });
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No price request is made here. The posted item has no money, so
                // UseCouponsActivity falls back to the full list price.
                select=-1;
                selectIv.setImageResource(R.drawable.apply_refund_checked);
                if (adapter!=null){
                    adapter.setSelect(select);
                }
                CouponsList item=new CouponsList();
                item.setSelectCoupons(select);
                item.setCouponType("-1");//不使用优惠券
                EventBus.getDefault().post(new EventCenter<>(EventCenter.SELECTCOUPONS, item));
                finish();
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing listed or no listed row chosen, leave without posting. Otherwise the
                // current selection is re-priced, and the price callback closes the screen.
                if (list==null||list.size()==0){
                    finish();
                }else{
                    if (adapter!=null){
                        if (select>=0&&select<adapter.getCount()){
                            CouponsList item=adapter.getItem(select);
                            item.setSelectCoupons(select);
                            getPrice(item);
                        }else{
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same logic as the back icon. When the list is empty or never loaded, the normal back
     * behaviour runs. When select is -1 or beyond the current adapter size, for example after a
     * refresh returned fewer rows, the screen finishes without posting, and the receiver keeps its
     * earlier choice.
     */
    @Override
    public void onBackPressed() {
        if (list==null||list.size()==0){
            super.onBackPressed();
        }else{
            if (adapter!=null){
                if (select>=0&&select<adapter.getCount()){
                    CouponsList item=adapter.getItem(select);
                    item.setSelectCoupons(select);
                    getPrice(item);
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * Loads the coupons for the current account and live code. An empty result shows the no_more
     * layout and hides the list. A non-empty result builds a new adapter seeded with select, so
     * the earlier row stays marked. Either way sizeTv shows the count. A failure or an
     * unsuccessful body shows the error view, whose click calls getCoupon again. finishRefresh
     * stops the pull indicator on every path.
     */
    private void getCoupon() {
        toggleShowLoading(true);
        request= HttpService.publicApi.getLiveCouponDetailList(Preferences.getUserAccount(),"2",liveCode);
        request.enqueue(new Callback<CouponsListResponse>() {
            @Override
            public void onResponse(Call<CouponsListResponse> call, Response<CouponsListResponse> res) {
                toggleShowLoading(false);
                CouponsListResponse response=res.body();
                // list is set from any non-null body, even one not marked successful, and the back
                // handlers then read it.
                list=response != null ? response.getData() : null;
                if (response != null && response.isSuccess()) {
                    if (response.getData().size() == 0) {
                        no_moreLayout.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }else{
                        no_moreLayout.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        adapter=new SelectCouponsAdapter(response.getData(),mContext,select,R.layout.item_coupons);
                        listview.setAdapter(adapter);
                    }
                    // Concatenating with "" passes a String. An int passed to setText would be
                    // read as a string resource id.
                    sizeTv.setText(""+response.getData().size());
                }else{
                    ToastUtil.show(getResources().getString(R.string.error));
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCoupon();
                        }
                    });
                }
                swipeRefreshLayout.finishRefresh();
            }
            @Override
            public void onFailure(Call<CouponsListResponse> call, Throwable t) {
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
     * Asks the server for the price with this coupon applied. The first entry of the response data
     * carries that price, which is stored as the item's money before the item is posted. On any
     * failure the screen stays open, so the user can pick again or leave.
     */
    private void getPrice(CouponsList item) {
        showLoading(true);
        call=HttpService.publicApi.getPrice(Preferences.getUserAccount(),item.getCouponDetailCode(),liveCode);
        call.enqueue(new Callback<SelectCouponsResponse>() {
            @Override
            public void onResponse(Call<SelectCouponsResponse> call, Response<SelectCouponsResponse> res) {
                dismissLoading();
                SelectCouponsResponse response=res.body();
                if (response != null && response.isSuccess()) {
                    item.setMoney(response.getData().get(0).getPrice());
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.SELECTCOUPONS, item));
                    finish();
                }else{
                    ToastUtil.show(getResources().getString(R.string.error));
                }
            }
            @Override
            public void onFailure(Call<SelectCouponsResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }
    /**
     * Cancels a pending price request, so its success path cannot post a selection or finish after
     * the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if(call!=null){
            call.cancel();
        }
        super.onDestroy();
    }
}
