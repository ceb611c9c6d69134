/*
 * Shows the detail page of one consultation order, identified by the consultCode carried in the
 * launching intent. initViewsAndEvents reads that code, wires the bottom action bar and calls
 * getData. A successful load caches orderId, teacherCode, price, askType and other values, and
 * then show renders the views. Payment, cancelling, chatting and opening the consultant's page all
 * read those cached values, so they depend on a load having succeeded. cancelOrder marks the order
 * cancelled on the server, sends the consultant a tip message and posts refresh events. Both
 * RefreshOrderDetail events and the ORDER_DETAILS event-center code reload the page.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.OrderInfo;
import info.belmeza.novice.bean.OrderInfoData;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.RefreshMessageList;
import info.belmeza.novice.eventbus.RefreshOrderDetail;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.OrderDetailButtomLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class OrderDetailActivity extends BaseCommonActivity {
    @Bind(R.id.iv_pic)
    ImageView headIv;
    @Bind(R.id.jindu)
    ImageView jinduIv;      //进度
    @Bind(R.id.sv)
    RelativeLayout mainLayout;
    @Bind(R.id.refund_hint)
    TextView refund_hintTv;
    @Bind(R.id.que1)
    TextView jindu1Tv;
    @Bind(R.id.que2)
    TextView jindu2Tv;
    @Bind(R.id.que3)
    TextView jindu3Tv;
    @Bind(R.id.que4)
    TextView jindu4Tv;
    @Bind(R.id.title_cou)
    TextView titleTv;       //咨询标题
    @Bind(R.id.name)
    TextView nameTv;        //咨询老师
    @Bind(R.id.school)
    TextView schoolTv;      //学校
    @Bind(R.id.job)
    TextView jobTv;         //老师职位
    @Bind(R.id.money)
    TextView moneyTv;       //花费金额
    @Bind(R.id.order)
    TextView orderTv;       //订单号
    @Bind(R.id.time)
    TextView ordertimeTv;   //交易时间
    @Bind(R.id.state)
    TextView orderstateTv;  //订单状态
    @Bind(R.id.jin)
    TextView joinBt;

    @Bind(R.id.deal_rl)
    OrderDetailButtomLayout buttomLayout;

    @Bind(R.id.teacherLayout)
    RelativeLayout teacherLayout;


    /**
     * Order code from the intent; every detail request and cancel request sends it, and the page
     * shows it as the order number.
     */
    private String consultCode;
    /**
     * Filled from the response's consult code; passed to payment, evaluation and the
     * RefreshMessageList event.
     */
    private String orderId;
    /**
     * Set in both getData and show from the consultant code; it is the recipient of cancel tips
     * and the target of the chat and profile actions.
     */
    private String teacherCode;
    /**
     * Set in show; paired with teacherCode to look up the chat session status.
     */
    private String userCode;
    private String consultantCode;      //导师id
    private String content;             //问题内容
    private String price;               //费用
    private String teacherName;         //老师昵称
    /**
     * Turned into the last argument of PayOrderActivity.start: "1" gives 0, any other value gives
     * 1.
     */
    private String askType;

    /**
     * Taken from the same getter as content.
     */
    private String title;         //订单title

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

    /**
     * NEW_TASK lets callers start the page from a non-activity Context. SINGLE_TOP reuses an
     * instance already on top of the stack instead of creating a second one.
     */
    public static void start(Context context, String consultCode) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("consultCode", consultCode);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // The code must be read before getData, which sends it. The intent must carry the
        // consultCode extra.
        consultCode = getIntent().getExtras().getString("consultCode");
        setListener();
        getData();
    }

    private void setListener() {
        buttomLayout.setListener(new OrderDetailButtomLayout.OrderDetailListener() {
            // Opens payment with the values cached by the last successful load.
            @Override
            public void onGoPay() {
                //跳转到支付页面
                PayOrderActivity.start(OrderDetailActivity.this, orderId, consultantCode, teacherName, content, price, askType.equals("1") ? 0 : 1);
            }

            // isMoneyed only changes the dialog: an unpaid order gets a plain confirmation, and a
            // paid one warns that the refund takes up to three working days. Each positive button
            // passes the same flag on to cancelOrder, and each negative button does nothing.
            @Override
            public void onCancel(boolean isMoneyed) {
                if (!isMoneyed) {
                    showAlertDialog("确定取消与该顾问的咨询订单吗？", "确定", "暂不", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            cancelOrder(false);
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                } else {
                    //已支付
                    showAlertDialog("取消订单，你所支付的费用将在3个工作日内原路退还。\n是否取消？", "是", "否", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            cancelOrder(true);
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                }
            }

            @Override
            public void onGoComment() {
                //去评论
                EvaluateActivity.start(OrderDetailActivity.this, orderId);
            }

            @Override
            public void onGoRefund() {
                //拒绝退款
            }

            @Override
            public void onApplyRefund() {
                //申请退款
            }

            @Override
            public void onCancelRefund() {
                //取消退款
            }
        });
    }

    /**
     * Runs on the main thread because getData ends up touching views. It is delivered only because
     * isBindEventBusHere returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshOrderDetail event) {
        getData();
    }

    /**
     * Sends status "6" for consultCode, the same value that showOrderState labels as cancelled.
     * isRefund only picks the wording of the tip message.
     */
    private void cancelOrder(final boolean isRefund) {
        showLoading();
        Call<BaseResponse> call = HttpService.publicApi.updateConsult("6", consultCode);
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                // A missing body shows the error view, and its retry reloads the order details; it
                // does not repeat the cancel.
                if (response == null) {
                    dismissLoading();
                    ToastUtil.show(getResources().getString(R.string.error));
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    // When the server reports no success, the loading indicator is dismissed and
                    // the page stays open with no toast.
                    if (response.isSuccess()) {
                        // Both branches send a P2P tip to teacherCode with the same remote
                        // extension, tip "cancelOrder" and orderStatus "6", and with resend set to
                        // false. Only the visible text differs: the paid case mentions the refund.
                        if (isRefund){
                            IMMessage msg = MessageBuilder.createTipMessage(teacherCode, SessionTypeEnum.P2P);
                            msg.setContent("你已取消本次咨询，费用将在3个工作日内原路退还");
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("tip", "cancelOrder");
                            map.put("orderStatus", "6");
                            msg.setRemoteExtension(map);
                            NIMClient.getService(MsgService.class).sendMessage(msg, false);
                        }else {
                            IMMessage msg = MessageBuilder.createTipMessage(teacherCode, SessionTypeEnum.P2P);
                            msg.setContent("咨询已取消");
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("tip", "cancelOrder");
                            map.put("orderStatus", "6");
                            msg.setRemoteExtension(map);
                            NIMClient.getService(MsgService.class).sendMessage(msg, false);
                        }

                        // Tells the other screens about the change: the message list gets status 6
                        // for orderId, and the order, profile and teacher-index codes are posted.
                        // This happens before finish closes the page.
                        EventBus.getDefault().post(new RefreshMessageList(6, orderId));
                        EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_ORDER));
                        EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_ME));
                        EventBus.getDefault().post(new EventCenter(EventCenter.TEACHER_INDEX));

                        ToastUtil.show("已取消订单");
                        finish();
                    }
                    // Reached after finish as well, and also when success is false, so the
                    // indicator is always cleared once a body arrives.
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Loading covers mainLayout, through getLoadingTargetView. The call is kept in the inherited
     * request field.
     */
    private void getData() {
        toggleShowLoading(true);
        request = HttpService.publicApi.getOrderDetail(consultCode);
        request.enqueue(new retrofit2.Callback<OrderInfo>() {
            @Override
            public void onResponse(Call<OrderInfo> call, Response<OrderInfo> res) {
                OrderInfo response = res.body();
                // A missing body, a success flag of false and a network failure all end in the
                // same toast plus an error view whose retry calls getData again.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    // Only the first entry of the data list is used. The fields cached here feed
                    // onGoPay, cancelOrder and the chat button.
                    if (response.isSuccess()) {
                        toggleShowLoading(false);
                        OrderInfoData data = response.getData().get(0);
                        price = data.getPrice() + "";
                        content = data.getBiaoti();
                        // orderId is the server's consult code. consultantCode and teacherCode get
                        // the same consultant code.
                        orderId = data.getConsultCode();
                        consultantCode = data.getConsultantsCode();
                        teacherName = data.getConName();
                        askType = data.getAskType();
                        title = data.getBiaoti();
                        teacherCode = data.getConsultantsCode();
                        show(data);
                    } else {
                        ToastUtil.show(getResources().getString(R.string.error));
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                    // Runs after both the success branch and the failure branch inside a non-null
                    // body.
                    dismissLoading();

                }
            }

            @Override
            public void onFailure(Call<OrderInfo> call, Throwable t) {
                ToastUtil.show(getResources().getString(R.string.error));
                toggleShowError(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Fills the views from one order entry and sets the status-driven controls.
     */
    private void show(final OrderInfoData data) {
        userCode = data.getUserCode();
        teacherCode = data.getConsultantsCode();
        moneyTv.setText("￥" + data.getPrice());
        // Keeps only the first ten characters of the order time, so "YYYY-MM-DD hh:mm" shows as
        // "YYYY-MM-DD". The server string must be at least ten characters long.
        ordertimeTv.setText(data.getOrderTime().substring(0, 10));
        orderTv.setText(consultCode);
        titleTv.setText(data.getTextContent());
        nameTv.setText(data.getConName());
        schoolTv.setText(data.getTitle());
        jobTv.setText(data.getCompanyName());
        ImageLoader.getInstance().displayImage(data.getConPhoto(), headIv, ImageUtil.initYDisplayImageOptions());
        // The refund hint is given its text here and hidden a few steps later; only state "4" in
        // showOrderState makes it visible again.
        refund_hintTv.setText("超过" + data.getRefundTime() + "自动退款");
        showStartChatBtn(data.getOrderStatus(), data.getConName());
        // The status is parsed as an int for the bottom bar, so a non-numeric status throws
        // NumberFormatException here.
        buttomLayout.setState(Integer.parseInt(data.getOrderStatus()), data.getSuborderStatus());
        //退款时间显示
        refund_hintTv.setVisibility(View.GONE);
        showOrderState(data.getOrderStatus(), data.getIsfreeOrder(), data.getSuborderStatus());
        // The listener reads teacherCode when it is clicked, so it opens the consultant from the
        // latest load.
        teacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultantPagerActivity.start(mContext, teacherCode);
            }
        });
    }

    /**
     * Chooses the progress image, the colour of the step labels and the status text. Colouring
     * builds up with the state: "2" colours labels 1–2, "3" colours 1–3, and "5" and "9" colour
     * all four. Views are never reset first, so a reload into a new state keeps any colour or
     * visibility that the new case does not set. Unlisted states change nothing.
     */
    private void showOrderState(String orderState, String isfreeOrder, String suborderStatus) {
        switch (orderState) {
            case "1":
                jinduIv.setImageResource(R.drawable.initiate_plan_05);
                orderstateTv.setText("待支付");
                buttomLayout.setVisibility(View.VISIBLE);
                break;
            case "2":
                jinduIv.setImageResource(R.drawable.initiate_plan_02);
                jindu1Tv.setTextColor(Color.parseColor("#dbb500"));
                jindu2Tv.setTextColor(Color.parseColor("#dbb500"));
                orderstateTv.setText("待确认");
                break;
            case "3":
                jinduIv.setImageResource(R.drawable.initiate_plan_03);
                jindu1Tv.setTextColor(Color.parseColor("#dbb500"));
                jindu2Tv.setTextColor(Color.parseColor("#dbb500"));
                jindu3Tv.setTextColor(Color.parseColor("#dbb500"));
                orderstateTv.setText("咨询中");
                buttomLayout.setVisibility(View.GONE);

                // isfreeOrder is dereferenced in states "3", "5" and "9", so it must be non-null
                // there. "1" adds the fee-waived suffix.
                if (isfreeOrder.equals("1")) {
                    orderstateTv.setText("咨询中（已免单）");
                }
                break;
            case "4":
                //需要退款
                refund_hintTv.setVisibility(View.VISIBLE);

                jinduIv.setImageResource(R.drawable.initiate_plan_05);
                orderstateTv.setText("待退款");
                break;
            case "5":
                jinduIv.setImageResource(R.drawable.initiate_plan_04);
                jindu1Tv.setTextColor(Color.parseColor("#dbb500"));
                jindu2Tv.setTextColor(Color.parseColor("#dbb500"));
                jindu3Tv.setTextColor(Color.parseColor("#dbb500"));
                jindu4Tv.setTextColor(Color.parseColor("#dbb500"));
                orderstateTv.setText("待评价");

                if (isfreeOrder.equals("1")) {
                    orderstateTv.setText("待评价（已免单）");
                }
                break;
            case "6":
                jinduIv.setImageResource(R.drawable.initiate_plan_05);
                orderstateTv.setText("已取消");
                // TextUtils.equals accepts a null suborderStatus. "61" replaces the text
                // "cancelled" with "order closed".
                if (TextUtils.equals(suborderStatus, "61")) {
                    orderstateTv.setText("订单关闭");
                }
                buttomLayout.setVisibility(View.GONE);
                break;
            case "7":
                jinduIv.setImageResource(R.drawable.initiate_plan_05);
                orderstateTv.setText("同意退款");
                break;
            case "8":
                jinduIv.setImageResource(R.drawable.initiate_plan_05);
                orderstateTv.setText("顾问已拒绝");
                break;
            case "9":
                jinduIv.setImageResource(R.drawable.initiate_plan_04);
                jindu1Tv.setTextColor(Color.parseColor("#dbb500"));
                jindu2Tv.setTextColor(Color.parseColor("#dbb500"));
                jindu3Tv.setTextColor(Color.parseColor("#dbb500"));
                jindu4Tv.setTextColor(Color.parseColor("#dbb500"));
                orderstateTv.setText("已完成");
                buttomLayout.setVisibility(View.GONE);

                if (isfreeOrder.equals("1")) {
                    orderstateTv.setText("已完成（已免单）");
                }
                //拒绝退款
                if (TextUtils.equals(suborderStatus, "91")) {
                    orderstateTv.setText("拒绝退款");
                    buttomLayout.setVisibility(View.VISIBLE);
                    jinduIv.setImageResource(R.drawable.initiate_plan_05);
                    jindu1Tv.setTextColor(Color.parseColor("#b5b5b5"));
                    jindu2Tv.setTextColor(Color.parseColor("#b5b5b5"));
                    jindu3Tv.setTextColor(Color.parseColor("#b5b5b5"));
                    jindu4Tv.setTextColor(Color.parseColor("#b5b5b5"));
                }
                break;
            case "10":
                jinduIv.setImageResource(R.drawable.initiate_plan_05);
                jindu1Tv.setTextColor(Color.parseColor("#b5b5b5"));
                jindu2Tv.setTextColor(Color.parseColor("#b5b5b5"));
                jindu3Tv.setTextColor(Color.parseColor("#b5b5b5"));
                jindu4Tv.setTextColor(Color.parseColor("#b5b5b5"));
                orderstateTv.setText("客服介入");
                break;
        }
    }

    /**
     * Only statuses "2" and "3" show the start-chat button. INVISIBLE still keeps its space in the
     * layout.
     */
    private void showStartChatBtn(String orderState, final String nickName) {
        //只有这两种情况才显示开始咨询
        if (orderState.equals("2") || orderState.equals("3")) {
            joinBt.setVisibility(View.VISIBLE);
            joinBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    // Looks up the session status for this user and consultant pair, then starts
                    // the chat with the first entry.
                    Call<OrderState> call = HttpService.api.getOrderStatus(userCode, teacherCode);
                    call.enqueue(new retrofit2.Callback<OrderState>() {
                        @Override
                        public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                            dismissLoading();
                            OrderState response = res.body();
                            // A missing body, null data and an empty list all give the same error
                            // toast, so startChat is never called without an entry.
                            if (response == null || response.data == null || response.data.isEmpty()) {
                                ToastUtil.show(getString(R.string.error));
                            } else {
                                XiaobaiHelper.startChat(OrderDetailActivity.this, response.data.get(0), teacherCode, nickName);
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
        } else {
            joinBt.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Returning true has the base class register this activity with EventBus, which onEvent and
     * onEventComming need.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (EventCenter.ORDER_DETAILS == eventCenter.getEventCode()) {
            getData();
        }
    }
}
