/*
 * Confirms payment for one live session, starting from the session details passed in the intent.
 * setView shows the cover, title, speaker, time and list price. The coupon row opens
 * SelectCouponsActivity, whose SELECTCOUPONS event arrives in onEventComming and rewrites the
 * coupon label, both totals and the price field. The go button then either claims the session for
 * free when that price parses to zero, or opens PayOrderActivity with the price and any coupon
 * code. A successful free claim posts PAY_LIVE_SUCCESS and closes the screen.
 */
package info.belmeza.novice.activity.coupons;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.CouponsList;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UseCouponsActivity extends BaseCommonActivity{
    @Bind(R.id.pic)
    ImageView pic;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.teacher)
    TextView teacherTv;
    @Bind(R.id.time)
    TextView timeTv;
    @Bind(R.id.money)
    TextView moneyTv;
    @Bind(R.id.coupons)
    TextView couponsTv;
    @Bind(R.id.total)
    TextView totalTv;
    @Bind(R.id.total_money)
    TextView total_moneyTv;
    @Bind(R.id.go)
    TextView goTv;
    @Bind(R.id.coupons_layout)
    RelativeLayout couponsLayout;
    @Bind(R.id.root)
    RelativeLayout rootLayout;
    /**
     * Read from the intent. setView uses it without a null check, so the caller must supply it.
     */
    LiveDetailsInfoData data;
    /**
     * The last selection index reported back, which is 0 until the first event arrives. It is
     * passed to the selection screen so the same row is marked.
     */
    int select;
    /**
     * Null until a coupon event arrives. In that case both the pay path and the free path send an
     * empty coupon code.
     */
    CouponsList item;
    /**
     * The amount to charge, kept as a string. It starts as the list price and is replaced on each
     * coupon event.
     */
    String price;
    @Override
    protected String getTitleText() {
        return "确认支付";
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_coupons_use;
    }
    @Override
    protected View getLoadingTargetView() {
        return rootLayout;
    }

    public static void start(Context context, LiveDetailsInfoData data) {
        Intent intent = new Intent(context, UseCouponsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LiveDetailsInfoData", data);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        data=(LiveDetailsInfoData)getIntent().getSerializableExtra("LiveDetailsInfoData");
        setView();
        setListener();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    private void setView() {
        ImageLoader.getInstance().displayImage(data.getCoverUrl(),pic,ImageUtil.initDisplayImageOptions());
        titleTv.setText(data.getBiaoti());
        teacherTv.setText("主讲嘉宾："+data.getName());
        timeTv.setText("直播时间："+data.getStartTime());

        // The amount and the "元" suffix get different sizes. For a price of "99", characters 0–2
        // are 16dip and character 2–3 is 13dip. The true argument makes the sizes dip rather than
        // pixels.
        SpannableString msp = new SpannableString(data.getPrice()+"元");
        msp.setSpan(new AbsoluteSizeSpan(16, true), 0, data.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(13, true), data.getPrice().length(),data.getPrice().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTv.setText(msp);

        // Both totals use the same split at larger sizes. Coupon events later rewrite these two
        // views, while moneyTv keeps showing the list price.
        SpannableString msp2 = new SpannableString(data.getPrice()+"元");
        msp2.setSpan(new AbsoluteSizeSpan(20, true), 0, data.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new AbsoluteSizeSpan(16, true), data.getPrice().length(),data.getPrice().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalTv.setText(msp2);

        SpannableString msp3 = new SpannableString(data.getPrice()+"元");
        msp3.setSpan(new AbsoluteSizeSpan(21, true), 0, data.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp3.setSpan(new AbsoluteSizeSpan(17, true), data.getPrice().length(),data.getPrice().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        total_moneyTv.setText(msp3);
        price=data.getPrice();
    }

    private void setListener() {
        couponsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCouponsActivity.start(mContext,data.getLiveCode(),select);
            }
        });
        goTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price does nothing. Any string that parses to zero, such as "0" or
                // "0.00", takes the free path instead of payment.
                if (!TextUtils.isEmpty(price)) {
                    if(Double.parseDouble(price)==0){//价格为0直接调用免费
                        freeListener();
                    }else{
                        String couponDetailCode="";
                        if(item!=null){
                            couponDetailCode=item.getCouponDetailCode();
                        }
                        // With no coupon chosen, couponDetailCode stays "", so payment proceeds at
                        // the current price without a coupon.
                        PayOrderActivity.start(mContext, data.getLiveCode(), price,couponDetailCode,9);
                    }
                }
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        switch (eventCenter.getEventCode()){
            case EventCenter.SELECTCOUPONS:
                // Each event replaces the previous choice. The "no coupon" item has type "-1" and
                // falls to the default branch, which shows "未使用" on a white background.
                item=(CouponsList)eventCenter.getData();
                select=item.getSelectCoupons();
                switch(item.getCouponType()){
                    case "1"://免费券
                        couponsTv.setText("免费券");
                        couponsTv.setBackgroundResource(R.drawable.shape2_yellow);
                        break;
                    case "2"://现金券
                        couponsTv.setText("-￥"+item.getAmount());
                        couponsTv.setBackgroundResource(R.drawable.shape2_yellow);
                        break;
                    case "3"://折扣券
                        // The discount goes through float and back to text. For example, "8.5"
                        // shows as "8.5折" and "8" shows as "8.0折".
                        float zhekou=(float)Double.parseDouble(item.getDiscount());
                        String dis=""+zhekou;
                        couponsTv.setText(dis+"折");
                        couponsTv.setBackgroundResource(R.drawable.shape2_yellow);
                        break;
                    default:
                        couponsTv.setText("未使用");
                        couponsTv.setBackgroundColor(Color.WHITE);
                        break;
                }
                String money;
                // A coupon priced through the server carries money. The "no coupon" item has none,
                // so the list price is restored. For example, picking a coupon priced at "80" and
                // then "no coupon" sets price back to data.getPrice().
                if(!TextUtils.isEmpty(item.getMoney())){
                    money=item.getMoney();
                }else{
                    money=data.getPrice();
                }
                price=money;
                SpannableString msp2 = new SpannableString(money+"元");
                msp2.setSpan(new AbsoluteSizeSpan(20, true), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp2.setSpan(new AbsoluteSizeSpan(16, true), money.length(),money.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalTv.setText(msp2);
                SpannableString msp3 = new SpannableString(money+"元");
                msp3.setSpan(new AbsoluteSizeSpan(21, true), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp3.setSpan(new AbsoluteSizeSpan(17, true), money.length(),money.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                total_moneyTv.setText(msp3);
                break;
            default:
                break;
        }
    }

    /**
     * Claims the session at no charge, sending the chosen coupon's code or "" if none. On success
     * it broadcasts PAY_LIVE_SUCCESS and finishes. An unsuccessful body shows the server's desc
     * text, while a null body or a network failure shows the generic error.
     */
    private void freeListener() {
        showLoading();
        Call<BaseResponse> call= HttpService.publicApi.couponsFreeListener(Preferences.getUserAccount(),data.getLiveCode(),item!=null?item.getCouponDetailCode():"");
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response==null){
                    ToastUtil.show(getString(R.string.error));
                }else{
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.PAY_LIVE_SUCCESS));
                        finish();
                    } else {
                        ToastUtil.show(response.getDesc());
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }
}
