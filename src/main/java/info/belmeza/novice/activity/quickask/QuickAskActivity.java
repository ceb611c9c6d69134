/*
 * Shows the student's quick-ask screen by loading the user's current order from the server and
 * mapping its status code to one of the STATE_* constants. With no order it shows the index panel;
 * with any order it shows the detail panel. The two panel modules report taps back through the
 * listener methods. Stopping, exiting and event-bus refreshes all end by calling getState again,
 * so the screen is redrawn from server data and never changed locally. showState caches orderId
 * and content, and the stop, exit and teacher-answer paths read them, so those paths rely on an
 * earlier successful load.
 */
package info.belmeza.novice.activity.quickask;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.analytics.MobclickAgent;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.AskQuestionsActivity;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.QuickAskStuState;
import info.belmeza.novice.bean.QuickAskStuStateData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.receiver.StudentQuickAskRecMsg;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.QuickAskDetailModule;
import info.belmeza.novice.view.QuickAskIndexModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickAskActivity extends BaseCommonActivity implements QuickAskIndexModule.IndexListener, QuickAskDetailModule.QuickAskDetailListener {

    /**
     * Also serves as the loading and error overlay target through getLoadingTargetView.
     */
    @Bind(R.id.mainLayout)
    RelativeLayout mainLayout;

    @Bind(R.id.index_layout)
    RelativeLayout indexLayout;

    @Bind(R.id.quick_ask_detail)
    RelativeLayout detailLayout;

    /**
     * Built in initViewsAndEvents with this activity as listener; showState fills whichever module
     * matches the order state.
     */
    private QuickAskIndexModule indexModule;
    private QuickAskDetailModule detailModule;
    /**
     * Holds one of the STATE_* constants, set by showState from the server's status code.
     */
    private int state;
    /**
     * Consult code of the latest loaded order, sent by onStopAsk and onCancel.
     */
    private String orderId;

    /**
     * NEW_TASK lets callers start this from a non-activity Context; SINGLE_TOP reuses an instance
     * already on top instead of stacking another.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, QuickAskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * Local view states, mapped in showState from server status: null gives NO_ORDER, "1" UNPAY,
     * "2" WAITING, "3" or "4" SUCCESS, "0" FAIL.
     */
    public static final int STATE_NO_ORDER = 0;
    public static final int STATE_ORDER_UNPAY = 1;
    public static final int STATE_ORDER_WAITING = 2;
    public static final int STATE_ORDER_SUCCESS = 3;
    public static final int STATE_ORDER_FAIL = 4;

    @Override
    protected String getTitleText() {
        return "秒问";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.quick_ask_fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }

    /**
     * The modules must exist before getState runs, because showState writes into them as soon as
     * the response arrives.
     */
    @Override
    protected void initViewsAndEvents() {
        indexModule = new QuickAskIndexModule(mContext, indexLayout);
        indexModule.setListener(this);
        detailModule = new QuickAskDetailModule(mContext, detailLayout);
        detailModule.setListener(this);

        setOnClickRightTv("秒问说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, "秒问说明", Urls.HOST + "/appPage/explain/miaowen.html", false);
            }
        });
        getState();
    }

    /**
     * Shows the loading view, requests the state, and hands a successful response to showState; an
     * unsuccessful response only hides loading and leaves the panels unchanged.
     */
    private void getState() {
        toggleShowLoading(true);
        String userCode = Preferences.getUserAccount();
        // When no account is stored, the literal text "null" is sent as the user code.
        if (TextUtils.isEmpty(userCode)) {
            userCode = "null";
        }
        RetrofitClient.getApiForPublic()
                .getQuickAskState(userCode)
                .compose(SchedulersUtil.io_main_life(this))
                .subscribe(new BaseObserver<QuickAskStuState>() {
                    @Override
                    public void onNext(QuickAskStuState response) {
                        toggleShowLoading(false);
                        if (response.isSuccess()) {
                            showState(response);
                        }
                    }

                    // Replaces the screen with an error view whose tap retries the whole load.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getState();
                            }
                        });
                    }
                });
    }

    /**
     * Question text of the latest loaded order, sent as the first chat message when a teacher
     * answers (see onEventComming).
     */
    private String content;

    /**
     * Reads only the first element of the response data. A status code outside null and "0" to "4"
     * matches no branch, so state and panel visibility stay as they were while orderId and content
     * are still updated.
     */
    private void showState(QuickAskStuState response) {

        QuickAskStuStateData data = response.getData().get(0);

        orderId = data.getConsultCode();
        content = data.getTextContent();

        // The null check must come first, because every later branch calls equals on the status.
        if (data.getOrderStatus() == null) {// 没有订单
            L.d("当前无订单");
            state = STATE_NO_ORDER;
            indexLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.INVISIBLE);
            // The index panel shows how many are online and how many answers have been given, both
            // taken from the same data record.
            indexModule.setOnLineNum(data.getOnlineSum());
            indexModule.setServiceNum(data.getAnswerSum());
        } else if (data.getOrderStatus().equals("2")) {//等待别人抢
            L.d("等待别人抢");
            state = STATE_ORDER_WAITING;
            indexLayout.setVisibility(View.INVISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            // The detail module gets the state so it can render the waiting, success, fail or
            // unpaid layout from one data record.
            detailModule.showData(data, state);
        } else if (data.getOrderStatus().equals("3") || data.getOrderStatus().equals("4")) {// 订单成功
            L.d("订单成功");
            state = STATE_ORDER_SUCCESS;
            indexLayout.setVisibility(View.INVISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            detailModule.showData(data, state);
        } else if (data.getOrderStatus().equals("0")) { // 订单超时
            L.d("订单超时");
            state = STATE_ORDER_FAIL;
            indexLayout.setVisibility(View.INVISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            detailModule.showData(data, state);
        } else if (data.getOrderStatus().equals("1")) { //订单未支付
            L.d("订单未支付");
            state = STATE_ORDER_UNPAY;
            indexLayout.setVisibility(View.INVISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            detailModule.showData(data, state);
        }
    }

    @Override
    public void onStartAsk() {
        // A user who is not logged in is sent to login instead of the question form.
        if (!MyApplication.getApp().isLogin()) {
            LoginNewActivity.start(mContext);
        } else {
            AskQuestionsActivity.start(mContext);
        }
    }

    @Override
    public void onStopAsk() { // 点击 停止提问
        showAlertDialog("提示",
                "停止秒问后，所支付的费用将会在3个工作日内原路退还。是否确定停止？",
                "确定",
                "暂不",
                new AlertDialog.OnChooseClickListener() {
                    @Override
                    public void onPositiveClick() {
                        showLoading();
                        Call<BaseResponse> call = HttpService.api.stopQuickAsk(orderId);
                        call.enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                                dismissLoading();
                                BaseResponse response = res.body();
                                if (response == null) {
                                    ToastUtil.show(getResources().getString(R.string.error));
                                } else {
                                    getState();
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                dismissLoading();
                                ToastUtil.show(getResources().getString(R.string.error));
                            }
                        });

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    @Override
    public void onCancel() { //点击 退出提问
        updateOrderState("6", orderId, true);
    }

    @Override
    public void onStartChat(final String teacherCode, final String teacherName) {
        showLoading();
        Call<OrderState> call = HttpService.api.getOrderStatus(Preferences.getUserAccount(), teacherCode);
        call.enqueue(new Callback<OrderState>() {
            @Override
            public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                dismissLoading();
                OrderState response = res.body();
                if (response == null || response.data == null || response.data.isEmpty()) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    XiaobaiHelper.startChat(mContext, response.data.get(0), teacherCode, teacherName);
                }
            }

            @Override
            public void onFailure(Call<OrderState> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    @Override
    public void onGoPay(String orderId, String price, String askType) {
        // The orderId here is the one passed in by the detail module, not the field. askType must
        // be numeric text, or parseInt throws NumberFormatException.
        PayOrderActivity.start(mContext, orderId, price, Integer.parseInt(askType));
    }

    /**
     * @param state       订单状态
     * @param id          订单id
     * @param showLoading 是否显示显示loading框
     */
    private void updateOrderState(String state, String id, final boolean showLoading) {
        // showLoading is final so the callbacks can dismiss the dialog only when this call showed
        // it; otherwise a silent update would dismiss a dialog it never opened.
        if (showLoading) {
            showLoading();
        }
        Call<BaseResponse> call = HttpService.api.updateOrderStatus(state, id, null);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                if (showLoading) {
                    dismissLoading();
                }
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    // Redraws from the server after the status change rather than trusting the
                    // local state.
                    getState();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (showLoading) {
                    dismissLoading();
                }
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
        if (eventCenter.getEventCode() == EventCenter.REFRESH_QUICK_ASK_STATE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getState();
                }
            }, 500);
        }
        if (eventCenter.getEventCode() == EventCenter.TEACHER_ANSWER_QUICK_ASK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getState();
                }
            }, 1000);

            // The event data must be a StudentQuickAskRecMsg, or this cast throws
            // ClassCastException; content comes from the last state load, before the delayed
            // reload runs.
            StudentQuickAskRecMsg data = (StudentQuickAskRecMsg) eventCenter.getData();
            L.d(" StudentQuickAskRecMsg --- > " + data.toString());
            IMMessage message = MessageBuilder.createTextMessage(
                    data.getConsultantsCode(),
                    SessionTypeEnum.P2P,
                    content
            );
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }


    }

    @Override
    protected void onResume() {
        // Page tracking is named "quick_ask" and paired with onPageEnd in onPause, each called
        // before the super method.
        MobclickAgent.onPageStart("quick_ask");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("quick_ask");
        super.onPause();
    }
}
