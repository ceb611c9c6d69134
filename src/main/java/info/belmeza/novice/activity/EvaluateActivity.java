/*
 * Lets a student rate a consultation and leave a comment on it. start passes the consultation
 * code. initViewsAndEvents wires the listeners, and loadData fetches the order to show the
 * advisor's photo, name and time and to record the consultant code. Changing any of the first
 * three rating bars sets the fourth to their mean. The feedback button sends all four ratings with
 * the comment; on success it posts refresh events over EventBus and closes the screen.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.OrderInfo;
import info.belmeza.novice.bean.OrderInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.QuickAskPaySuccess;
import info.belmeza.novice.eventbus.ReflashOrder;
import info.belmeza.novice.eventbus.RefreshMessageList;
import info.belmeza.novice.eventbus.RefreshOrderDetail;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description 学生评价
 */

public class EvaluateActivity extends BaseCommonActivity {
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.iv_pic)
    ImageView headIv;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.time)
    TextView timeTv;
    @Bind(R.id.fankui)
    Button feedbackBt;
    @Bind(R.id.ping_et)
    ContainsEmojiEditText commentEt;
    @Bind(R.id.rb_bang)
    RatingBar rB1;
    @Bind(R.id.rb_hui)
    RatingBar rB2;
    @Bind(R.id.rb_tai)
    RatingBar rB3;
    @Bind(R.id.rb_ping)
    RatingBar rB4;
    /**
     * consultCode comes from the launching Intent. consultantsCode is filled only when the order
     * detail loads successfully, and upData sends whatever value it holds at click time.
     */
    private String consultCode = "";
    private String consultantsCode = "";

    @Override
    protected String getTitleText() {
        return "评价";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.stu_evaluate;
    }

    @Override
    protected View getLoadingTargetView() {
        return sv;
    }

    public static void start(Context context, String consultCode) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("consultCode", consultCode);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // The extra is read before loadData because the order request is keyed by it.
        consultCode = getIntent().getExtras().getString("consultCode");
        setListener();
        loadData();
    }

    private void setListener() {
        feedbackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upData();
            }
        });
        // rB4 tracks the mean of the other three bars: ratings 5, 4 and 3 give (5 + 4 + 3) / 3 =
        // 4.0. All three listeners compute the same value, so whichever bar changes, rB4 is
        // recomputed from all of them.
        rB1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                float average = (rB1.getRating() + rB2.getRating() + rB3.getRating()) / 3;
                rB4.setRating(average);
            }
        });
        rB2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                float average = (rB1.getRating() + rB2.getRating() + rB3.getRating()) / 3;
                rB4.setRating(average);
            }
        });
        rB3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                float average = (rB1.getRating() + rB2.getRating() + rB3.getRating()) / 3;
                rB4.setRating(average);
            }
        });
    }

    //请求数据
    private void loadData() {
        toggleShowLoading(true);
        request = HttpService.api.getOrderDetail(consultCode);
        request.enqueue(new Callback<OrderInfo>() {
            @Override
            public void onResponse(Call<OrderInfo> call, Response<OrderInfo> res) {
                toggleShowLoading(false);
                OrderInfo response = res.body();
                // A missing body shows an error toast. A body that is not a success changes
                // nothing on screen, and only onFailure offers a retry.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    setView(response.getData().get(0));
                    // The consultant code of the first order item is kept for the evaluation
                    // request.
                    consultantsCode = response.getData().get(0).getConsultantsCode();

                }
            }

            @Override
            public void onFailure(Call<OrderInfo> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });

    }

    private void setView(OrderInfoData orderInfoData) {
        ImageLoader.getInstance().displayImage(orderInfoData.getConPhoto(), headIv, ImageUtil.initYDisplayImageOptions());
        nameTv.setText(orderInfoData.getConName());
        timeTv.setText("咨询时间：" + orderInfoData.getOrderTime());
    }

    private void upData() {
        showLoading(true);
        // Empty text leaves content at its initial value; otherwise the typed comment is sent as
        // it is.
        String content = "";
        if (!commentEt.getText().toString().equals("")) {
            content = commentEt.getText().toString();
        }
        String userCode = Preferences.getUserAccount();
        // Ratings are cast to int before becoming strings, so 3.5 is sent as "3". The arguments
        // follow the fixed "0" in the order rB3, rB1, rB2, rB4, and the API's parameter order
        // decides which rating is which.
        Call<BaseResponse> call = HttpService.publicApi.getAddEvaluate(userCode, consultCode, consultantsCode, "0", "" + (int) rB3.getRating(), "" + (int) rB1.getRating(), ""
                + (int) rB2.getRating(), "" + (int) rB4.getRating(), content);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    // Each event reaches whatever subscribers EventBus has registered for its
                    // type; after posting them all, the screen shows a toast and finishes.
                    EventBus.getDefault().post(new QuickAskPaySuccess());
                    EventBus.getDefault().post(new ReflashOrder());
                    EventBus.getDefault().post(new RefreshOrderDetail());
                    EventBus.getDefault().post(new RefreshMessageList(9, consultCode));
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ORDER));
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.ORDER_DETAILS));
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
                    ToastUtil.show("评价成功");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A failure hides the loading view and shows an error toast but keeps the screen
                // open, so the button can be pressed again.
                dismissLoading();
                ToastUtil.show(R.string.error);
            }
        });
    }
}
