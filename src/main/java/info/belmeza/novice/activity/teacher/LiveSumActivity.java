/*
 * Shows an earnings summary for one live session. start puts a session code and a type string into
 * the intent; initViewsAndEvents reads them back and calls getSum. getSum's asynchronous callback
 * passes the first data record to setView, which fills the bound views. Loading and error states
 * come from the inherited toggleShowLoading, dismissLoading and toggleShowError, with sv as the
 * target view. liveCode and type are kept in fields because setView and the retry path run later
 * and read them there.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.live.LiveSumInfo;
import info.belmeza.novice.bean.live.LiveSumInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.live.CoinPopupWindow;
import info.belmeza.novice.live.LivePopupWindow;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveSumActivity extends BaseCommonActivity {

    @Bind(R.id.hint1)
    ImageView hint1Iv;
    @Bind(R.id.hint2)
    ImageView hint2Iv;
    @Bind(R.id.pic)
    ImageView picIv;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.sum_money)
    TextView sumMoneyTv;
    @Bind(R.id.price)
    TextView priceTv;
    @Bind(R.id.live_money)
    TextView liveMoneyTv;
    @Bind(R.id.play_money)
    TextView playMoneyTv;
    @Bind(R.id.live_num)
    TextView liveNumTv;
    @Bind(R.id.play_num)
    TextView playNumTv;
    @Bind(R.id.not_money)
    TextView notMoneyTv;
    @Bind(R.id.over_money)
    TextView overMoneyTv;
    @Bind(R.id.coin_layout)
    LinearLayout coinLayout;
    @Bind(R.id.coin)
    TextView coinTv;
    @Bind(R.id.sv)
    ScrollView sv;

    /**
     * Both fields are filled only from the intent in initViewsAndEvents. type is compared with "1"
     * there and again in setView, so it must be non-null or both equals calls throw.
     */
    private String liveCode, type;

    @Override
    protected String getTitleText() {
        return "收益统计";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_livesum;
    }

    /**
     * Returns the bound ScrollView, which is null until ButterKnife has bound the layout.
     */
    @Override
    protected View getLoadingTargetView() {
        return sv;
    }

    /**
     * The extra keys "liveCode" and "type" must match the getStringExtra calls in
     * initViewsAndEvents. FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance already at the
     * top of the task instead of stacking a second one.
     */
    public static void start(Context context, String liveCode, String type) {
        Intent intent = new Intent(context, LiveSumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("liveCode", liveCode);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        liveCode = getIntent().getStringExtra("liveCode");
        type = getIntent().getStringExtra("type");
        // A type of "1" hides the coin section before any data arrives; setView repeats the check,
        // so the section stays hidden after the response.
        if (type.equals("1")) {
            coinLayout.setVisibility(View.GONE);
        }
        getSum();
        hint1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new full-screen popup anchored to the tapped image. Nothing
                // keeps a reference to it, so no popup is reused between taps.
                LivePopupWindow popupWindow = new LivePopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, mContext, v);
                popupWindow.setPopupWindow();
            }
        });
        hint2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinPopupWindow popupWindow = new CoinPopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, mContext, v);
                popupWindow.setPopupWindow();
            }
        });
    }

    /**
     * Can run more than once, because the error view's retry listener calls it again; each call
     * assigns a fresh Call to the inherited request field.
     */
    private void getSum() {
        toggleShowLoading(true);
        request = HttpService.teacherApi.getLiveSum(liveCode);
        request.enqueue(new Callback<LiveSumInfo>() {
            @Override
            public void onResponse(Call<LiveSumInfo> call, Response<LiveSumInfo> res) {
                toggleShowLoading(false);
                LiveSumInfo response = res.body();
                // A null body, which Retrofit gives for non-2xx responses, only shows a toast. A
                // body whose isSuccess is false hides the loader and shows nothing else.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    // Only the first element of data is used, so the server must return at least
                    // one record; an empty list makes get(0) throw.
                    setView(response.getData().get(0));
                }
            }

            @Override
            public void onFailure(Call<LiveSumInfo> call, Throwable t) {
                // The loader is dismissed before the error view is shown, with a retry handler
                // that restarts getSum from scratch.
                dismissLoading();
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSum();
                    }
                });
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Copies one record into the views. Each amount or count is drawn as a number followed by a
     * one-character unit, and the number and the unit get separate size and colour spans.
     */
    private void setView(LiveSumInfoData data) {
        if (type.equals("1")) {
            coinLayout.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(data.getCoverUrl(), picIv, ImageUtil.initBYDisplayImageOptions());
        titleTv.setText(data.getTitle());
        priceTv.setText("总收入（" + data.getPrice() + "元/人)");
        // len1 is measured before "元" is appended, so it is exactly the index of the unit. For a
        // total of "128.50", len1 is 6: characters 0–5 get 30dp and the first colour, and
        // character 6, the unit, gets 15dp and the second colour. getTotalAmount must not return
        // null, or length throws.
        int len1 = data.getTotalAmount().length();
        SpannableString msp1 = new SpannableString(data.getTotalAmount() + "元");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text inserted at its edges,
        // so the number and unit styles stay apart.
        msp1.setSpan(new AbsoluteSizeSpan(30, true), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//                设置颜色
        msp1.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")), 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new AbsoluteSizeSpan(15, true), len1, len1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new ForegroundColorSpan(Color.parseColor("#353535")), len1, len1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sumMoneyTv.setText(msp1);

        // The live and replay amounts use the same scheme with smaller sizes, 20dp for the number
        // and 13dp for the unit. realAmount fills liveMoneyTv, and replayAmount fills playMoneyTv.
        int len2 = data.getRealAmount().length();
        SpannableString msp2 = new SpannableString(data.getRealAmount() + "元");
        msp2.setSpan(new AbsoluteSizeSpan(20, true), 0, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//                设置颜色
        msp2.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")), 0, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new AbsoluteSizeSpan(13, true), len2, len2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new ForegroundColorSpan(Color.parseColor("#353535")), len2, len2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        liveMoneyTv.setText(msp2);

        int len3 = data.getReplayAmount().length();
        SpannableString msp3 = new SpannableString(data.getReplayAmount() + "元");
        msp3.setSpan(new AbsoluteSizeSpan(20, true), 0, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//                设置颜色
        msp3.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")), 0, len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp3.setSpan(new AbsoluteSizeSpan(13, true), len3, len3 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp3.setSpan(new ForegroundColorSpan(Color.parseColor("#353535")), len3, len3 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        playMoneyTv.setText(msp3);

        // Counts get the unit "人" instead of "元". replayCount fills playNumTv, and realCount fills
        // liveNumTv.
        int len4 = data.getReplayCount().length();
        SpannableString msp4 = new SpannableString(data.getReplayCount() + "人");
        msp4.setSpan(new AbsoluteSizeSpan(20, true), 0, len4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//                设置颜色
        msp4.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")), 0, len4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp4.setSpan(new AbsoluteSizeSpan(13, true), len4, len4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp4.setSpan(new ForegroundColorSpan(Color.parseColor("#353535")), len4, len4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        playNumTv.setText(msp4);

        int len5 = data.getRealCount().length();
        SpannableString msp5 = new SpannableString(data.getRealCount() + "人");
        msp5.setSpan(new AbsoluteSizeSpan(20, true), 0, len5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//                设置颜色
        msp5.setSpan(new ForegroundColorSpan(Color.parseColor("#ebb100")), 0, len5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp5.setSpan(new AbsoluteSizeSpan(13, true), len5, len5 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp5.setSpan(new ForegroundColorSpan(Color.parseColor("#353535")), len5, len5 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        liveNumTv.setText(msp5);
        // The unsettled and settled amounts are plain text with no spans, built by concatenation,
        // so a getter returning a null reference would show as "null元".
        notMoneyTv.setText(data.getAmountUnstatemente() + "元");
        overMoneyTv.setText(data.getAmountStatemented() + "元");
        // coinTv is filled even when type is "1"; in that case the value is only hidden, because
        // coinLayout is GONE.
        coinTv.setText(data.getoCoin());
    }
}
