/*
 * Shows one consultation order to the consultant. It loads the order by the code passed to
 * start(), fills the student, question, price, time and status views from the first returned
 * record, and sets up at most one action button according to the status. getData() does the
 * loading; its failure paths show a retry view that calls getData() again. The button either opens
 * the evaluation screen or, through showChatButton(), asks the server for the chat state before
 * opening the chat. An ORDER_DETAILS event reloads the whole screen, so a status change made
 * elsewhere shows here.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.bean.OrderInfo;
import info.belmeza.novice.bean.OrderInfoData;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 顾问看到的咨询订单详情: 学员、问题、金额、状态; 待确认/咨询中可进入会话, 待评价可去评价
 */
public class TeacherOrderDetailsActivity extends BaseCommonActivity {
    /**
     * Returned by getLoadingTargetView(), so it is the view the loading and error states are tied
     * to.
     */
    private View mainLayout;
    private ImageView headIv;
    private TextView titleTv;
    private TextView nameTv;
    private TextView schoolTv;
    private TextView jobTv;
    private TextView moneyTv;
    private TextView orderTv;
    private TextView timeTv;
    private TextView stateTv;
    /**
     * This is the single action button; show() hides it first, and only some statuses make it
     * visible again.
     */
    private TextView actionBt;

    /**
     * The order code from the intent is the key for loading, is shown as the order number and is
     * passed to the evaluation screen.
     */
    private String consultCode;

    public static void start(Context context, String consultCode) {
        Intent intent = new Intent(context, TeacherOrderDetailsActivity.class);
        // NEW_TASK lets a context that is not an activity start this screen; SINGLE_TOP avoids
        // stacking a second copy on top of itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("consultCode", consultCode);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "咨询详情";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.stu_con_deta;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        consultCode = getIntent().getStringExtra("consultCode");
        mainLayout = findViewById(R.id.sv);
        headIv = (ImageView) findViewById(R.id.iv_pic);
        titleTv = (TextView) findViewById(R.id.title_cou);
        nameTv = (TextView) findViewById(R.id.name);
        schoolTv = (TextView) findViewById(R.id.school);
        jobTv = (TextView) findViewById(R.id.job);
        moneyTv = (TextView) findViewById(R.id.money);
        orderTv = (TextView) findViewById(R.id.order);
        timeTv = (TextView) findViewById(R.id.time);
        stateTv = (TextView) findViewById(R.id.state);
        actionBt = (TextView) findViewById(R.id.jin);
        // 学员端的进度条、退款提示和底部按钮在这里不用
        findViewById(R.id.jindu).setVisibility(View.GONE);
        findViewById(R.id.refund_hint).setVisibility(View.GONE);
        findViewById(R.id.deal_rl).setVisibility(View.GONE);
        // All views are looked up before the first load, because the callbacks write into them.
        getData();
    }

    private void getData() {
        // The loading state is cleared only on the success path; the other paths replace it with
        // the retry view.
        toggleShowLoading(true);
        request = HttpService.publicApi.getOrderDetail(consultCode);
        request.enqueue(new Callback<OrderInfo>() {
            @Override
            public void onResponse(Call<OrderInfo> call, Response<OrderInfo> res) {
                OrderInfo response = res.body();
                // Success needs a body, a success flag and at least one record. Only the first
                // record is shown, and any others are ignored.
                if (response != null && response.isSuccess() && response.getData() != null
                        && !response.getData().isEmpty()) {
                    toggleShowLoading(false);
                    show(response.getData().get(0));
                } else {
                    // A body with a failure flag or empty data shows the server's description; a
                    // missing body shows the generic error.
                    ToastUtil.show(response == null ? getString(R.string.error) : response.getDesc());
                    showRetry();
                }
            }

            @Override
            public void onFailure(Call<OrderInfo> call, Throwable t) {
                ToastUtil.show(getString(R.string.error));
                showRetry();
            }
        });
    }

    private void showRetry() {
        // Each tap on the error view starts a fresh load with the same code, until one succeeds.
        toggleShowError(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    private void show(final OrderInfoData data) {
        ImageLoader.getInstance().displayImage(data.getUserPhoto(), headIv, ImageUtil.initYDisplayImageOptions());
        nameTv.setText(data.getUserName());
        schoolTv.setText(data.getUserSchool());
        jobTv.setText(data.getMajor());
        titleTv.setText(data.getTextContent());
        // The price is shown as returned, with the yuan sign in front and no formatting.
        moneyTv.setText("￥" + data.getPrice());
        orderTv.setText(consultCode);
        timeTv.setText(data.getOrderTime());
        // The button is reset before the switch so that, after a reload, an earlier status's
        // button does not stay visible. INVISIBLE keeps its space in the layout.
        actionBt.setVisibility(View.INVISIBLE);
        // Status codes are compared as strings. A code not listed leaves the status text as it was
        // and the button hidden. For example, "3" shows the in-consultation label with a button
        // into the chat, and "5" with conapprise "0" shows the evaluate button.
        switch (data.getOrderStatus()) {
            case "1":
                stateTv.setText("待支付");
                break;
            case "2":
                stateTv.setText("待确认");
                showChatButton("去确认", data);
                break;
            case "3":
                stateTv.setText("咨询中");
                showChatButton("进入会话", data);
                break;
            case "4":
                stateTv.setText("待退款");
                break;
            case "5":
            case "9":
                // Statuses 5 and 9 share this branch. Orders not yet evaluated (conapprise "0")
                // get the evaluate button; the others are labelled by sub-status, where "91" gets
                // the refund-refused label and anything else the completed one.
                if (TextUtils.equals(data.getConapprise(), "0")) {
                    stateTv.setText("待评价");
                    actionBt.setText("去评价");
                    actionBt.setVisibility(View.VISIBLE);
                    actionBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeacherEvaluateActivity.start(mContext, consultCode);
                        }
                    });
                } else {
                    stateTv.setText(TextUtils.equals(data.getSuborderStatus(), "91") ? "拒绝退款" : "已完成");
                }
                break;
            case "6":
                // Sub-status "61" picks the closed label over the cancelled one.
                stateTv.setText(TextUtils.equals(data.getSuborderStatus(), "61") ? "订单关闭" : "已取消");
                break;
            case "7":
                stateTv.setText("同意退款");
                break;
            case "8":
                stateTv.setText("顾问已拒绝");
                break;
            case "10":
                stateTv.setText("客服介入");
                break;
        }
    }

    /**
     * 先向服务器确认订单还能聊天, 再打开与学员的会话
     */
    private void showChatButton(String text, final OrderInfoData data) {
        actionBt.setText(text);
        actionBt.setVisibility(View.VISIBLE);
        actionBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The check uses the student's user code and the logged-in account, not the order
                // code, and runs again on every tap.
                Call<OrderState> call = HttpService.api.getOrderStatus(data.getUserCode(), Preferences.getUserAccount());
                call.enqueue(new Callback<OrderState>() {
                    @Override
                    public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                        dismissLoading();
                        OrderState response = res.body();
                        if (response == null) {
                            ToastUtil.show(getString(R.string.error));
                        } else if (response.data != null && !response.data.isEmpty()) {
                            // The first record of the reply goes to the chat helper together with
                            // the student's code and name. An empty list means there is no chat to
                            // open.
                            XiaobaiHelper.startChat(mContext, response.data.get(0), data.getUserCode(), data.getUserName());
                        } else {
                            ToastUtil.show("无效聊天记录，无效订单");
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderState> call, Throwable t) {
                        dismissLoading();
                        ToastUtil.show(getString(R.string.error));
                    }
                });
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // 10: 订单状态有变
        if (EventCenter.ORDER_DETAILS == eventCenter.getEventCode()) {
            // Reloads from scratch, showing the loading state again, so both the status text and
            // the button are rebuilt.
            getData();
        }
    }
}
