/*
 * Runs the student's quick-ask screen. getState fetches the current quick-ask order, and showState
 * chooses between the index panel when there is no order and the detail panel when the order is
 * unpaid, waiting or answered. showState also stores orderId and content from that response. The
 * two panel modules call back into this fragment to start, stop, cancel, pay for or chat about an
 * order. The stop, cancel and status-update paths end with getState whenever a body comes back.
 * EventBus events schedule delayed refreshes, and a teacher-answer event also sends the stored
 * question text to that teacher as a NIM P2P message.
 */
package info.belmeza.novice.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.AskQuestionsActivity;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.FillMyInfoActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.QuickAskStuState;
import info.belmeza.novice.bean.QuickAskStuStateData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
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

/**
 * 快问快答界面
 */
public class QuickAskFragment extends BaseCommonFragment implements QuickAskIndexModule.IndexListener, QuickAskDetailModule.QuickAskDetailListener{
    @Bind(R.id.mainLayout)
    RelativeLayout mainLayout;
    @Bind(R.id.index_layout)
    RelativeLayout indexLayout;
    @Bind(R.id.quick_ask_detail)
    RelativeLayout        detailLayout;
    @Bind(R.id.back)
    ImageView backIv;
    /**
     * Both modules are created in initViewsAndEvents around their panel layouts and report user
     * actions through this fragment's listener methods.
     */
    private QuickAskIndexModule indexModule;
    private QuickAskDetailModule detailModule;
    //0：没订单；1：订单待支付；2：订单待确认；3：订单已完成
    private int                 state;
    /**
     * Taken from the last successful state fetch. onStopAsk and onCancel act on this id, so they
     * depend on a fetch having completed first.
     */
    private String orderId;
    /**
     * Question text from the last state fetch. It is sent to the teacher when
     * TEACHER_ANSWER_QUICK_ASK arrives.
     */
    private String content;

    public static final int STATE_NO_ORDER      = 0;
    public static final int STATE_ORDER_UNPAY   = 1;
    public static final int STATE_ORDER_WAITING = 2;
    public static final int STATE_ORDER_SUCCESS = 3;



    @Override
    protected View getLoadingTargetView() {
        return mainLayout;
    }



    @Override
    protected void initViewsAndEvents() {
        // The modules must exist before getState, because showState calls their setters and
        // showData.
        indexModule = new QuickAskIndexModule(mContext, indexLayout);
        indexModule.setListener(this);
        detailModule = new QuickAskDetailModule(mContext, detailLayout);
        detailModule.setListener(this);
        getState();

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the hosting activity instead of leaving only this
                // fragment.
                getActivity().finish();
            }
        });
    }



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.quick_ask_fragment;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCenter.REFRESH_QUICK_ASK_STATE) {
            // The refresh runs 500 ms later on a Handler bound to the looper of the thread that
            // delivers the event.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getState();
                }
            }, 500);

        }
        if (eventCenter.getEventCode() == EventCenter.TEACHER_ANSWER_QUICK_ASK){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getState();
                }
            }, 1000);

            // 把提问内容发给对应的老师
            StudentQuickAskRecMsg rec = (StudentQuickAskRecMsg) eventCenter.getData();
            // The event data is cast to StudentQuickAskRecMsg, so this event must carry that type.
            // The message uses content from the earlier fetch, because the refresh scheduled above
            // runs only after 1000 ms.
            L.d(" StudentQuickAskRecMsg --- > "+ rec.toString());
            IMMessage chat_msg = MessageBuilder.createTextMessage(rec.getConsultantsCode(), SessionTypeEnum.P2P,content);
            NIMClient.getService(MsgService.class).sendMessage(chat_msg, false);
        }
    }



    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * 获取快问快答状态
     */
    private void getState() {

        toggleShowLoading(true);

        String userCode = Preferences.getUserAccount();
        // An empty account is replaced by the literal string "null", so the request still carries
        // a user code.
        if (TextUtils.isEmpty(userCode)){
            userCode = "null";
        }
        request = HttpService.api.getQuickAskState(userCode);
        request.enqueue(new Callback<QuickAskStuState>() {
            @Override
            public void onResponse(Call<QuickAskStuState> call, Response<QuickAskStuState> response) {
                // Loading is hidden before the body is checked. A null body shows the error view
                // with a retry that calls getState.
                toggleShowLoading(false);
                QuickAskStuState state = response.body();
                if (state == null) {
                    toggleShowError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getState();
                        }
                    });
                    return;
                }

                showState(state);
            }

            @Override
            public void onFailure(Call<QuickAskStuState> call, Throwable t) {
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
     * 根据返回结果显示对应的界面。
     */
    private void showState(QuickAskStuState response) {
        // Reads only the first entry of getData(), so the response must contain at least one
        // entry.
        QuickAskStuStateData data = response.getData().get(0);
        orderId = data.getConsultCode();
        content = data.getTextContent();
        // A null status means there is no order: the index panel is shown with the online and
        // answered counts. Status "2" maps to waiting, "3" or "4" to success, and "1" to unpaid;
        // for example, "4" sets state 3 and shows the detail panel. Any other status leaves the
        // panels and state unchanged, although orderId and content have already been updated.
        if (data.getOrderStatus() == null) {
            //当前无订单
            L.d("当前无订单");
            state = STATE_NO_ORDER;
            indexLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.INVISIBLE);
            indexModule.setOnLineNum(data.getOnlineSum());
            indexModule.setServiceNum(data.getAnswerSum());
        } else if (data.getOrderStatus().equals("2")) {
            //等待别人抢
            L.d("等待别人抢");
            state = STATE_ORDER_WAITING;
            indexLayout.setVisibility(View.INVISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            detailModule.showData(data, state);
        } else if (data.getOrderStatus().equals("3") || data.getOrderStatus().equals("4")) {
            //订单成功
            L.d("订单成功");
            state = STATE_ORDER_SUCCESS;
            indexLayout.setVisibility(View.INVISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            detailModule.showData(data, state);
        } else if (data.getOrderStatus().equals("1")) {
            //订单未支付
            L.d("订单未支付");
            state = STATE_ORDER_UNPAY;
            indexLayout.setVisibility(View.INVISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            detailModule.showData(data, state);
        }

    }


    /**
     * 发起提问
     */
    @Override
    public void onStartAsk() {
        // The checks run in order: login first, then profile completeness through
        // XiaobaiHelper.isComplete, then AskQuestionsActivity opens. Each failed check shows a
        // dialog whose positive button opens the login or profile page. The host activity must be
        // a BaseCommonActivity for the cast to work.
        if (!MyApplication.getApp().isLogin()) {
            ((BaseCommonActivity) getActivity()).showAlertDialog("登录", "发起秒问需要登录，现在就去登录吗？", "去登录",
                    "暂不", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            LoginNewActivity.start(mContext);
                        }
                        
                        
                        
                        @Override
                        public void onNegativeClick() {
                            
                        }
                    });
        } else if (!XiaobaiHelper.isComplete()) {
            ((BaseCommonActivity) getActivity()).showAlertDialog(" ", "本操作需要先去完善个人主页的资料哦～", "去完善", "取消",
                    new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent(mContext, FillMyInfoActivity.class);
                            startActivity(intent);
                        }



                        @Override
                        public void onNegativeClick() {

                        }
                    });
        } else {
            AskQuestionsActivity.start(mContext);
        }
    }



    @Override
    public void onStopAsk() {
        ((BaseCommonActivity) getActivity()).showAlertDialog("提示", "停止秒问后，所支付的费用将会在3个工作日内原路退还。是否确定停止？", "确定",
                "暂不", new AlertDialog.OnChooseClickListener() {
                    @Override
                    public void onPositiveClick() {
                        showLoading();
                        // Stops the order stored in orderId. Any non-null body, whatever its
                        // success flag, leads to getState. A null body or a network failure only
                        // shows the error toast.
                        Call<BaseResponse> call = HttpService.api.stopQuickAsk(orderId);
                        call.enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call,
                                    Response<BaseResponse> res) {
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
    public void onCancel() {
        // Cancels the current orderId using status "6" and shows the loading dialog.
        updateOrderState("6", orderId, true);
    }



    @Override
    public void onStartChat(String teacherCode, String teacherName) {
        showLoading();
        // Looks up this student's order with the chosen teacher. A null body, or data that is null
        // or empty, shows an error; otherwise the first entry is passed to
        // XiaobaiHelper.startChat.
        Call<OrderState> call = HttpService.api.getOrderStatus(Preferences.getUserAccount(),
                teacherCode);
        call.enqueue(new Callback<OrderState>() {
            @Override
            public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                dismissLoading();
                OrderState response = res.body();
                if (response == null || response.data == null || response.data.isEmpty()) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    XiaobaiHelper.startChat(mContext, response.data.get(0), teacherCode,
                            teacherName);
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
        // askType is parsed to an int here, so a non-numeric value throws NumberFormatException
        // before PayOrderActivity starts.
        PayOrderActivity.start(mContext, orderId, price, Integer.parseInt(askType));
    }



    /**
     * 更新订单状态。
     *
     * @param status 订单状态。6：订单取消
     * @param orderId 订单id。
     * @param showLoading 是否显示loading框。
     */
    private void updateOrderState(String status, String orderId, final boolean showLoading) {
        // The same flag controls both showing and dismissing, so a loading dialog that was shown
        // is dismissed on either callback path.
        if (showLoading) {
            showLoading();
        }

        Call<BaseResponse> call = HttpService.api.updateOrderStatus(status, orderId, null);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                if (showLoading) {
                    dismissLoading();
                }
                BaseResponse response = res.body();
                // As in onStopAsk, only a null body counts as an error; any other body triggers
                // getState to redraw the screen.
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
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

}
