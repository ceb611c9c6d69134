/*
 * Lets a teacher rate a consultation: it loads the order for consultCode, shows the student's
 * photo, name and consult time, keeps a fourth rating bar at the mean of the first three, and
 * submits the ratings with a comment. initViewsAndEvents reads consultCode, wires the listeners,
 * then calls loadData. A successful load sets studentCode, which upData sends, so a submit before
 * the order has loaded sends the empty default. On a successful submit three EventCenter events
 * are posted on the default EventBus and the screen closes.
 */
package info.belmeza.novice.activity.teacher;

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
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.OrderInfo;
import info.belmeza.novice.bean.OrderInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherEvaluateActivity extends BaseCommonActivity {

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
    @Bind(R.id.sv)
    ScrollView sv;

    /**
     * consultCode is replaced from the intent at setup; studentCode stays empty until loadData
     * succeeds, and upData sends whichever value it holds.
     */
    private String consultCode = "";
    private String studentCode = "";

    @Override
    protected String getTitleText() {
        return "评价";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.teacher_evaluate;
    }

    @Override
    protected View getLoadingTargetView() {
        // Hands the scroll view to the base class as the target for its loading and error states.
        return sv;
    }

    public static void start(Context context, String consultCode) {
        Intent intent = new Intent(context, TeacherEvaluateActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("consultCode", consultCode);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // The extras must be present; start always puts consultCode in them.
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
        // 设置总评分(当评分变化的时候)
        rB1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Sets rB4 to the mean of the first three bars, e.g. 5, 4 and 3 give 12 / 3 = 4.0.
                // rB4 has no listener, so this does not trigger further updates.
                float v = (rB1.getRating() + rB2.getRating() + rB3.getRating()) / 3;
                rB4.setRating(v);
            }
        });
        rB2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                float v = (rB1.getRating() + rB2.getRating() + rB3.getRating()) / 3;
                rB4.setRating(v);
            }
        });
        rB3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                float v = (rB1.getRating() + rB2.getRating() + rB3.getRating()) / 3;
                rB4.setRating(v);
            }
        });
    }

    /**
     * 联网获取订单信息数据更新UI
     */
    private void loadData() {
        // Loading shows before the request and is hidden in onResponse; onFailure swaps to the
        // error view instead.
        toggleShowLoading(true);
        request = HttpService.api.getOrderDetail(consultCode);
        request.enqueue(new Callback<OrderInfo>() {
            @Override
            public void onResponse(Call<OrderInfo> call, Response<OrderInfo> res) {
                toggleShowLoading(false);
                OrderInfo response = res.body();
                // A null body shows the error toast; a body that is not a success shows nothing.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    setView(response.getData().get(0));
                    //点击提心后上传时所用到的用户编码
                    studentCode = response.getData().get(0).getUserCode();
                }
            }

            @Override
            public void onFailure(Call<OrderInfo> call, Throwable t) {
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry runs the whole load again, showing loading and issuing a new
                        // request.
                        loadData();
                    }
                });
            }
        });
    }

    private void setView(OrderInfoData orderInfoData) {
        ImageLoader.getInstance().displayImage(orderInfoData.getUserPhoto(), headIv, ImageUtil.initYDisplayImageOptions());
        nameTv.setText(orderInfoData.getUserName());
        timeTv.setText("咨询时间：" + orderInfoData.getOrderTime());
    }

    /**
     * 评价的回填
     */
    private void upData() {
        showLoading(true);
        String content = "";
        if (!commentEt.getText().toString().equals("")) {
            content = commentEt.getText().toString();
        }
        // The evaluator code is the account stored in Preferences.
        String evaluateCode = Preferences.getUserAccount();
        // Ratings are cast to int before sending, so an average of 4.33 goes out as "4"; rB3 is
        // passed ahead of rB2, and "1" is sent as a fixed value.
        Call<BaseResponse> call = HttpService.publicApi.getAddEvaluate(studentCode,
                consultCode, evaluateCode, "1", ((int) rB1.getRating()) + "", ((int) rB3.getRating()) + "",
                ((int) rB2.getRating()) + "", ((int) rB4.getRating()) + "",
                content);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dismissLoading();
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if(response.isSuccess()) {
                    // Three events go to the default EventBus before the screen closes, for
                    // subscribers of those codes.
                    EventBus.getDefault().post(new EventCenter(EventCenter.ORDER_DETAILS));
                    EventBus.getDefault().post(new EventCenter(EventCenter.TEACHER_ORDER_LIST));
                    EventBus.getDefault().post(new EventCenter(EventCenter.TEACHER_COMMENT_STUDENT));
                    ToastUtil.show("评价成功");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure dismisses loading and shows the error string by resource id.
                dismissLoading();
                ToastUtil.show(R.string.error);
            }
        });
    }
}
