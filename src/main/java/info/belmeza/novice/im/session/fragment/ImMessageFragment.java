/*
 * Runs the one-to-one chat screen for a consultation order. It shows the message list, the input
 * panel and an order status bar whose contents depend on the integer `state`. The flow is
 * onCreateView → findViews, then onActivityCreated → parseIntent, which builds both panels on
 * `rootView`, registers the SDK observers, runs init and setListener, and registers with EventBus.
 * `state` is changed by EventBus events, by tip extensions on incoming messages, by finishOrder
 * and by the countdown; each change is followed by showTopAndButtom, which redraws the bars and
 * rebuilds the input actions. A Handler ticks once a second while the order is going on, and
 * incoming "teacherCount" values advance `roundCount`, which drives the trial-round counter shown
 * before payment.
 */
package info.belmeza.novice.im.session.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.nineoldandroids.animation.Animator;

import info.belmeza.novice.OrderStateEnum;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.EvaluateActivity;
import info.belmeza.novice.activity.OrderDetailActivity;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.PayReward;
import info.belmeza.novice.eventbus.PaySuccess;
import info.belmeza.novice.eventbus.RefreshMessageList;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.MessageListPanel;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.action.AVChatAction;
import info.belmeza.novice.im.session.action.ImageAction;
import info.belmeza.novice.im.session.action.RewardAction;
import info.belmeza.novice.im.session.extension.RewardAttachment;
import info.belmeza.novice.im.session.input.InputPanel;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.MessageFilter;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.StringUtils;
import info.belmeza.novice.util.SystemUtil;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.BonusesDialog;
import info.belmeza.novice.view.CustomTextLoading;
import info.belmeza.novice.view.FinishChattingDialog;
import info.belmeza.novice.view.MoneyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单聊界面
 */
public class ImMessageFragment extends BaseImFragment implements
        ModuleProxy, Handler.Callback, AVChatAction.AVChatActionListener, MessageListPanel.RoundObserver, RewardAction.RewardActionListener {

    /**
     * Message code for the once-per-second countdown tick. handleMessage consumes it, and the
     * incoming-message observer and onDestroy remove it to cancel ticks that are still pending.
     */
    private static final int WHAT_CACULATE_END_TIME = 0;

    // 聊天室信息
    protected String sessionId;
    /**
     * Filled from the "account" and "type" arguments in parseIntent. Incoming messages are matched
     * against sessionId, and it is compared with the XiaobaiHelper system accounts.
     */
    protected SessionTypeEnum sessionType;

    // modules
    protected MessageListPanel messageListPanel;
    protected InputPanel inputPanel;

    /**
     * Deserialized from the "extras" argument in parseIntent. Click handlers, sendMessage and the
     * observer all dereference it, so they rely on parseIntent having run first.
     */
    private P2PExtras extras;

    private View rootView;

    private SessionCustomization customization;

    private TextView titleTv;
    private TextView completedTv;
    private RelativeLayout stateBar;
    private ImageView backIv;
    private TextView topTv;
    private TextView payTv;
    private RelativeLayout topLayout;
    private TextView finishTv;
    private RelativeLayout clockLayout;
    private ImageView clockIv;
    private TextView leftTimeTv;

    /**
     * Starts false. Each tap on the clock icon flips it and switches between showing and fading
     * out the remaining-time text.
     */
    private boolean isShowingEndTime;

    /**
     * Start of the consultation in epoch milliseconds, which is the scale of
     * System.currentTimeMillis. It is parsed from extras, reset to now by the "freeOrder" and
     * "agreeConsult" tips, and pushed forward by "addTimeSuccess".
     */
    private long answerTime;
    private boolean isShowClock;
    /**
     * True only when extras.askType equals "2". It selects the 30-minute window over the 24-hour
     * one, and it gates the closing hint and the extra-time label.
     */
    private boolean isQuickAsk;
    private String endTimeString;
    /**
     * Equals answerTime plus the window. caculateEndTime recomputes it, and the tick compares it
     * with the current time.
     */
    private long endTimeLong;
    /**
     * Created only in the non-system branch of init. It uses this fragment as its
     * Handler.Callback, so ticks arrive in handleMessage.
     */
    private Handler handler;
    /**
     * Empty means no extension was bought. It becomes "15" or "30" on an "addTimeSuccess" tip. A
     * non-empty value suppresses the five-minute warning and adds "(已加时)" to the quick-ask end
     * label.
     */
    private String extraTime;
    private String price;

    /**
     * Raw order status. It is compared with OrderStateEnum values and, in a few places, with
     * integer literals. showTopAndButtom renders whatever it holds.
     */
    private int state;

    private String suborderStatus;
    private CustomTextLoading loading;

    /**
     * Sessions with a system account skip all order UI: no top bar, no countdown and no rebuilding
     * of input actions.
     */
    private boolean isSystemCode;

    private ImageView rewardIv;

    /**
     * Set only when the price parses as a number equal to zero, so "0" and "0.00" both count. An
     * empty or non-numeric price leaves it false.
     */
    private boolean isFree;

    /**
     * Current conversation round, starting at 1. Every outgoing message carries it as
     * "studentCount". onNotify sets it from history, and an incoming "teacherCount" equal to it
     * advances it by one.
     */
    private int roundCount = 1;

    /**
     * Parsing happens here rather than in onCreateView. By this point rootView exists, and
     * MessageListPanel and InputPanel are built on top of it.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.im_message_fragment, container, false);

        // Views must be looked up now: parseIntent runs later, and its init and setListener calls
        // use them without null checks.
        findViews();

        return rootView;
    }

    /**
     * Runs once from parseIntent, after init. Each click handler reads `state`, `extras` or
     * `price` at click time, so it sees later updates to them.
     */
    private void setListener() {
        completedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComfirmDialog();
            }
        });

        stateBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only this one state makes the status bar a link to the evaluation screen; in
                // every other state the tap does nothing.
                if (state == P2PExtras.ORDER_STATE_NOT_COMMANDED) {
                    EvaluateActivity.start(getActivity(), extras.orderCode);
                }
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), OrderDetailActivity.class);
                i.putExtra("consultCode", extras.orderCode);
                getActivity().startActivity(i);
            }
        });

        clockIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The first tap swaps the icon and fades the countdown text in. The next tap swaps
                // the icon back and fades it out. The hide branch leaves the view's visibility as
                // VISIBLE and relies on the fade animation alone.
                if (!isShowingEndTime) {
                    clockIv.setImageDrawable(getResources().getDrawable(R.drawable.notice_fail));
                    isShowingEndTime = true;
                    leftTimeTv.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeInRight)
                            .duration(1000)
                            .playOn(leftTimeTv);
                } else {
                    clockIv.setImageDrawable(getResources().getDrawable(R.drawable.notice_time));
                    isShowingEndTime = false;
                    YoYo.with(Techniques.FadeOutRight)
                            .duration(1000)
                            .playOn(leftTimeTv);
                }
            }
        });

        payTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Pays the consultation order itself with type 0. createRewardOrder makes the same
                // call with type 8 and the code the server returns.
                PayOrderActivity.start(getActivity(), extras.orderCode, price, 0);
            }
        });
    }

    /**
     * Every id comes from the im_message_fragment layout. rewardIv is the hint image that the
     * fade-in and fade-out animations play on.
     */
    private void findViews() {

        titleTv = (TextView) rootView.findViewById(R.id.title);
        completedTv = (TextView) rootView.findViewById(R.id.rightTv);
        stateBar = (RelativeLayout) rootView.findViewById(R.id.stateBar);

        backIv = (ImageView) rootView.findViewById(R.id.back);
        topTv = (TextView) rootView.findViewById(R.id.toptv);
        payTv = (TextView) rootView.findViewById(R.id.paytv);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);

        finishTv = (TextView) rootView.findViewById(R.id.finishtv);
        clockLayout = (RelativeLayout) rootView.findViewById(R.id.clock_layout);
        clockIv = (ImageView) rootView.findViewById(R.id.clock_icon);
        leftTimeTv = (TextView) rootView.findViewById(R.id.time_tv);

        rewardIv = (ImageView) rootView.findViewById(R.id.reward_hint);
    }

    /**
     * Called from parseIntent once both panels exist, because it may hide inputPanel and sends
     * messages through messageListPanel.
     */
    private void init() {

        // Kept hidden here; showTopAndButtom makes it visible again only for a going-on order.
        completedTv.setVisibility(View.INVISIBLE);

        if (!isSystemCode) {

            // When extras supply opening text, it is sent as a normal text message as soon as the
            // screen opens. For a non-free order the tip about three free exchanges is sent just
            // before it.
            if (extras.autoSendMessageText != null) {

                if (!isFree) {
                    sendSystemMessage("咨询开始，前三次对话免费");
                }

                sendAutoMessage(extras.autoSendMessageText);
            }

            // If extras.answerTime is empty, answerTime stays 0. A quick ask would then get an end
            // time of 1,800,000 ms after the epoch, which is already past, so the first tick ends
            // the consultation. Long.parseLong throws on non-numeric text.
            if (!TextUtils.isEmpty(extras.answerTime)) {
                answerTime = Long.parseLong(extras.answerTime);
            }

            // If no nickname was passed, the title falls back to the name the UI kit resolves for
            // the peer account.
            if (extras.nickName != null && !TextUtils.isEmpty(extras.nickName)) {
                titleTv.setText(extras.nickName);
            } else {
                titleTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
            }

            handler = new Handler(this);

            // For a going-on order the end time is computed first, and then a tick is posted at
            // once so the countdown text appears without waiting a second.
            if (state == OrderStateEnum.GOING_ON.getValue()) {

                caculateEndTime();
                handler.sendEmptyMessage(WHAT_CACULATE_END_TIME);
            }

            showTopAndButtom();
        } else {

            // System sessions hide the order bar and take their title from XiaobaiHelper. The
            // money-notice account also hides the input panel, so it can only be read.
            topLayout.setVisibility(View.GONE);
            titleTv.setText(XiaobaiHelper.getSystemCodeName(sessionId));

            if (sessionId.equals(XiaobaiHelper.MONEY_NOTICE)) {
                inputPanel.hide();
            }
        }

        OrderStateEnum orderStateEnum = OrderStateEnum.getOrderStateEnum(state);
        // Plays the reward hint only while the order is unpaid, unconfirmed or going on, and only
        // until showFadeOutAnimation has stored "show_reward_hint" as true.
        if (!isSystemCode && !Preferences.getBoolean("show_reward_hint")
                && (orderStateEnum == OrderStateEnum.UN_PAY
                || orderStateEnum == OrderStateEnum.UN_CONFIRM
                || orderStateEnum == OrderStateEnum.GOING_ON)) {

            showFadeInAnimation();
        }
    }

    /**
     * 结束时间：
     1、秒问，半小时咨询时间，不含等待接受时间。
     2、普通问题，24小时后自动关闭
     */
    private void caculateEndTime() {

        // Both products fit in an int (1,800,000 and 86,400,000) before being added to the long.
        // Example: with answerTime 1,000,000, a quick ask ends at 2,800,000 and a normal
        // consultation at 87,400,000.
        if (isQuickAsk) {
            endTimeLong = answerTime + 30 * 60 * 1000;
        } else {
            endTimeLong = answerTime + 24 * 60 * 60 * 1000;
        }

        L.d("当前是" + (isQuickAsk ? "秒问" : "正常咨询") + ", 开始时间:"
                + DateTimeHelper.parseLongToDate(answerTime, "MM-dd HH:mm:ss")
                + ", 结束时间:" + DateTimeHelper.parseLongToDate(endTimeLong, "MM-dd HH:mm:ss"));
    }

    private void caculateEndTimeString() {

        // Integer seconds, truncated toward zero. For example, 299,500 ms left gives 299 s, which
        // falls inside the five-minute window below.
        int leftSec = (int) ((endTimeLong - System.currentTimeMillis()) / 1000);

        // 如果不加时且离结束仅5分钟，则提示用户
        if (TextUtils.isEmpty(extraTime) && leftSec <= 5 * 60 && leftSec > 0) {

            // This check runs on every tick, but sendNearlyCloseHint stores a per-order
            // preference, so the warning appears at most once for each quick-ask order.
            sendNearlyCloseHint(leftSec);
        }

        if (leftSec <= 0) {

            // Moving off GOING_ON stops handleMessage from rescheduling, so the end branch runs
            // once. The redraw, the refresh event and the tip that only this device sees follow
            // from that single change.
            state = OrderStateEnum.NOT_COMMAND.getValue();
            showTopAndButtom();

            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_QUICK_ASK_STATE));
            sendSystemMessageOnlyVisableToMe("咨询已结束");
        } else {

            // Only a positive remaining time is formatted; the end branch leaves the last shown
            // text in place.
            endTimeString = XiaobaiHelper.parseSecToTime(leftSec);
            leftTimeTv.setText(endTimeString + "后咨询关闭");
        }
    }

    /**
     * Rebuilds everything from a reset baseline on every call. The action list starts with just
     * the image action, and the complete button, clock and pay button are hidden. Each state case
     * then turns its own pieces back on. System sessions get only the reset, and their input
     * actions are not replaced.
     */
    private void showTopAndButtom() {

        L.d("showTopAndButtom ...");

        List<BaseAction> actions = new ArrayList();
        actions.add(new ImageAction());

        OrderStateEnum orderStateEnum = OrderStateEnum.getOrderStateEnum(state);
        completedTv.setVisibility(View.GONE);
        clockLayout.setVisibility(View.GONE);
        isShowClock = false;
        payTv.setVisibility(View.GONE);

        if (!isSystemCode) {

            L.d("去评价==============================================" + orderStateEnum);
            switch (orderStateEnum) {
                case OVER_TIME:

                    hideButtom("订单未支付");
                    topTv.setText("本次咨询已结束");
                    break;
                // Only a going-on order gets reward, audio and video actions together, the end
                // time in the top bar, the complete button and the clock.
                case GOING_ON:

                    actions.add(new RewardAction(this));
                    actions.add(new AVChatAction(AVChatType.AUDIO, this));
                    actions.add(new AVChatAction(AVChatType.VIDEO, this));

                    showButtom();
                    // The "(已加时)" suffix appears only for a quick ask that has a non-empty
                    // extraTime.
                    if (isQuickAsk) {
                        topTv.setText("本次咨询在" + DateTimeHelper.parseLongToDate(endTimeLong, "MM月dd日 HH:mm") + "结束" + (TextUtils.isEmpty(extraTime) ? "" : "(已加时)"));
                    } else {
                        topTv.setText("本次咨询在" + DateTimeHelper.parseLongToDate(endTimeLong, "MM月dd日 HH:mm") + "结束");
                    }

                    completedTv.setVisibility(View.VISIBLE);
                    clockLayout.setVisibility(View.VISIBLE);
                    isShowClock = true;
                    break;
                case CANCELED:

                    topTv.setText("本次咨询已取消");
                    hideButtom("已取消");
                    break;
                case FINISHED:

                    // A suborder status of "91" shows the refund-refused text in place of the
                    // completed text for a finished order.
                    if (suborderStatus.equals("91")) {

                        topTv.setText("客服已拒绝退款");
                        hideButtom("拒绝退款");
                    } else {

                        topTv.setText("本次咨询已完成");
                        hideButtom("已完成");
                    }
                    break;
                case REFUND_REFUSED:

                    // 退款已拒绝，转客诉
                    topTv.setText("顾问拒绝退款，客服介入中");
                    hideButtom("客服介入");
                    break;
                case REFUND_APPLYING:

                    topTv.setText("您已申请退款，请等候顾问处理");
                    hideButtom("待退款");
                    break;
                case REFUNDED:

                    topTv.setText("同意退款，本次咨询已关闭");
                    hideButtom("同意退款");
                    break;
                case REFUSED:

                    topTv.setText("顾问未接受咨询，本次咨询已关闭");
                    hideButtom("顾问已拒绝");
                    break;
                case NOT_COMMAND:

                    topTv.setText("本次咨询已结束，请及时去评价哦");
                    hideButtom("去评价");
                    break;
                // Shows the pay button and the reward action but does not call showButtom. The
                // input panel therefore keeps its previous visibility, which onNotify hides once
                // the trial rounds are used up.
                case UN_PAY:

                    payTv.setVisibility(View.VISIBLE);
                    actions.add(new RewardAction(this));
                    break;
                case UN_CONFIRM:

                    showButtom();
                    topTv.setText("等待顾问接受咨询");
                    actions.add(new RewardAction(this));
                    break;
                default:
                    break;
            }

            // Replaces the input panel's action buttons with the list built for the current state.
            inputPanel.changeActions(actions);
        }
    }

    /**
     * Asks the server to update this order's status. On success it hides the complete button, sets
     * state to 5, sends the closing tip, redraws, and then opens either the reward dialog or the
     * evaluation screen depending on the user's choice.
     */
    private void finishOrder(final boolean isReward) {

        showLoading();

        Call<BaseResponse> call = HttpService.api.updateOrderStatus("5", extras.orderCode, "7");
        call.enqueue(new Callback<BaseResponse>() {

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {

                dissmissLoading();

                // Only a body reporting success is handled as completion. A null body or a failure
                // only shows the error toast and leaves state unchanged.
                BaseResponse response = res.body();
                if (response == null || !response.isSuccess()) {

                    ToastUtil.show(R.string.error);
                } else {

                    // Posts the refresh event one second later, outside the response handling.
                    // Retrofit on Android runs these callbacks on the main thread, so the views
                    // below are updated directly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_QUICK_ASK_STATE));
                        }
                    }, 1000);

                    completedTv.setVisibility(View.INVISIBLE);
                    // State is set before sendSystemMessage because that tip's extension records
                    // String.valueOf(state) as "orderStatus", so the message carries 5.
                    state = 5;

                    sendSystemMessage("本次咨询已结束");
                    showTopAndButtom();

                    if (isReward) {
                        showRewardDialog();
                    } else {
                        goCommentActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                dissmissLoading();
                ToastUtil.show("请检查网络");
            }
        });
    }

    /**
     * The dialog reports the chosen amount as a string, which goes straight to createRewardOrder.
     */
    private void showRewardDialog() {

        MoneyDialog dialog = new MoneyDialog();
        dialog.setCancelable(true);
        dialog.setListener(new MoneyDialog.OnPayClickListener() {

            @Override
            public void onPayClick(String price) {

                createRewardOrder(price);
            }
        });
        showDialog(dialog);
    }

    /**
     * Creates a reward order on the server for this consultation and peer. The response's code is
     * then used as the order code for PayOrderActivity with type 8. A null body shows an error
     * toast; a body that is not successful closes the loading dialog and shows nothing.
     */
    private void createRewardOrder(final String price) {

        showLoading();

        Call<BaseResponse> call = HttpService.api.reward(Preferences.getUserAccount(), extras.orderCode, sessionId, "2", price);
        call.enqueue(new Callback<BaseResponse>() {

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {

                dissmissLoading();

                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else {

                    if (response.isSuccess()) {
                        PayOrderActivity.start(getActivity(), response.getCode(), price, 8);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                dissmissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    /**
     * Each call creates a new dialog and overwrites `loading`, so dissmissLoading only reaches the
     * most recent one.
     */
    private void showLoading() {

        loading = new CustomTextLoading();
        loading.setCancelable(true);
        loading.setLoadingText("正在加载...");
        showDialog(loading);
    }

    private void dissmissLoading() {
        // dismissAllowingStateLoss avoids the exception a normal dismiss can raise after state has
        // been saved. The call is skipped once the activity is gone or finishing.
        if (loading != null && (getActivity() != null && !getActivity().isFinishing())) {
            loading.dismissAllowingStateLoss();
        }
    }

    /**
     * Collapses and hides the input panel and shows the status bar with the given text instead.
     */
    private void hideButtom(String content) {

        inputPanel.collapse(false);
        inputPanel.hide();
        stateBar.setVisibility(View.VISIBLE);
        finishTv.setText(content);
    }

    private void showButtom() {

        inputPanel.show();
        stateBar.setVisibility(View.GONE);
    }

    private void goCommentActivity() {

        // Passes the order code and the peer account to the evaluation screen.
        Intent i = new Intent(getActivity(), EvaluateActivity.class);
        i.putExtra("consultCode", extras.orderCode);
        i.putExtra("consultantsCode", sessionId);
        getActivity().startActivity(i);
    }

    private void showComfirmDialog() {

        FinishChattingDialog dialog = new FinishChattingDialog();
        dialog.setCancelable(true);
        dialog.setListener(new FinishChattingDialog.OnChooseClickListener() {

            @Override
            public void onPositiveClick(boolean isReward) {

                finishOrder(isReward);
            }

            @Override
            public void onNegativeClick() {

            }
        });
        showDialog(dialog);
    }

    private void showGoCommentDialog() {

        BonusesDialog dialog = new BonusesDialog();
        dialog.setCancelable(true);
        dialog.setListener(new BonusesDialog.OnChooseClickListener() {

            @Override
            public void onPositiveClick() {

                goCommentActivity();
            }
        });
        showDialog(dialog);
    }

    private void showDialog(DialogFragment dialog) {

        // Dialogs are shown only while the activity is alive and not finishing, and always with an
        // empty tag.
        if (getActivity() != null && !getActivity().isFinishing()) {

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            dialog.show(ft, "");
        }
    }

    public void onPause() {

        super.onPause();

        // Tells the SDK that no session is in the foreground while this screen is paused. onResume
        // restores sessionId.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);

        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshMessageList event) {

        // State changes only for an event about this order. The countdown check below runs for any
        // event, using whatever the current state is.
        String orderId = event.getOrderId();
        if (orderId.equals(extras.orderCode)) {
            state = event.getState();
            showTopAndButtom();
        }

        // Recomputes the countdown now and queues a tick one second later; handleMessage keeps
        // rescheduling from there.
        if (state == OrderStateEnum.GOING_ON.getValue() && isQuickAsk) {
            caculateEndTimeString();
            handler.sendEmptyMessageDelayed(WHAT_CACULATE_END_TIME, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PaySuccess event) {

        // After a successful payment for this order, the new state is shown and the "pay" tip is
        // sent to the peer.
        String orderId = event.getOrderId();
        if (orderId.equals(extras.orderCode)) {
            state = event.getState();
            showTopAndButtom();

            sendSystemMessage("若顾问超过24小时未接受，咨询费用将自动返还");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PayReward event) {

        // After a one-second delay, sends a custom message whose RewardAttachment holds the amount
        // and the current time in milliseconds as a string.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType, new RewardAttachment(event.getMoney(), String.valueOf(System.currentTimeMillis())));
                sendMessage(message);
            }
        }, 1000);
    }

    private void sendAutoMessage(String content) {

        // Goes through sendMessage, so it gets the default order extension.
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, content);
        sendMessage(message);
    }

    public void onResume() {

        super.onResume();

        messageListPanel.onResume();

        // Marks this session as the one in the foreground. The volume keys then control the
        // voice-call stream while the screen is shown.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Sends a tip message to the peer. The map is set even when it is empty, and sendMessage adds
     * its default order fields only when the extension is null.
     */
    private void sendSystemMessage(String content) {

        IMMessage msg = MessageBuilder.createTipMessage(sessionId, sessionType);
        msg.setContent(content);

        HashMap<String, Object> map = new HashMap<>();
        // Extension fields depend on exact text matches. The closing text carries the "complete"
        // tip with the order id and the current state, and the refund notice carries the "pay"
        // tip.
        if (content.equals("本次咨询已结束")) {
            map.put("tip", "complete");
            map.put("orderID", extras.orderCode);
            map.put("orderStatus", String.valueOf(state));
        }

        if (content.equals("若顾问超过24小时未接受，咨询费用将自动返还")) {
            map.put("tip", "pay");
        }

        msg.setRemoteExtension(map);
        sendMessage(msg);
    }

    public void onDestroy() {

        super.onDestroy();

        // Releases both SDK observers and the EventBus registration made in parseIntent. Pending
        // ticks are then removed so that no callback reaches this destroyed fragment.
        messageListPanel.onDestroy();
        registerObservers(false);
        EventBus.getDefault().unregister(this);

        if (handler != null && handler.hasMessages(WHAT_CACULATE_END_TIME)) {
            handler.removeMessages(WHAT_CACULATE_END_TIME);
        }
    }

    /**
     * 返回是否拦截事件
     */
    public boolean onBackPressed() {
        // Returns true when the back press was consumed. If collapsing the input panel already
        // consumed it, the message list is not asked.
        return inputPanel.collapse(true) || messageListPanel.onBackPressed();
    }

    /**
     * Reads the arguments, derives flags, builds or reloads the panels, registers observers, runs
     * init and setListener, and finally registers for EventBus events. extras and extras.askType
     * must be non-null, since both are dereferenced without checks.
     */
    private void parseIntent() {

        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        customization = (SessionCustomization) getArguments().getSerializable("customization");
        extras = (P2PExtras) getArguments().getSerializable("extras");

        isSystemCode = extras.isSystemCode;
        isQuickAsk = extras.askType.equals("2");
        state = extras.state; // 订单状态
        extraTime = extras.extraTime; // 加时
        price = extras.price; // 价格

        // Examples: "0" and "0.00" make isFree true; "9.9", an empty string and non-numeric text
        // leave it false.
        if (!TextUtils.isEmpty(price) && StringUtils.isDouble(price)) {
            if (Double.parseDouble(price) == 0) {
                isFree = true;
            }
        }

        L.d("isFree --- >" + isFree);

        suborderStatus = extras.suborderStatus; // 子订单状态

        // The Container links the activity, the session and this proxy. If the panels already
        // exist they are reloaded with the new container rather than built again.
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanel(container, rootView, false, false);
        } else {
            messageListPanel.reload(container, null);
        }
        messageListPanel.setRoundObserver(this);
        messageListPanel.setTeacher(false);

        if (inputPanel == null) {
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        // Registered here and released with false in onDestroy.
        registerObservers(true);

        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }

        // init needs both panels and the parsed extras. setListener comes after it, and EventBus
        // registration comes last, so events only arrive after the screen is set up.
        init();
        setListener();

        EventBus.getDefault().register(this);
    }

    /**
     * 是否允许发送消息
     *
     * @param message 消息
     * @return 是否允许
     */
    protected boolean isAllowSendMessage(final IMMessage message) {

        // Every send is allowed here; a subclass can override this to veto messages.
        return true;
    }

    /**
     * Handles each batch of incoming messages. It first applies order tips and round counts from
     * the extensions, then drops one filtered message, and passes the rest to the list.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {

        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            for (int i = 0; i < messages.size(); i++) {
                IMMessage msg = messages.get(i);
                // Only messages in this session are inspected, and only those whose extension has
                // no "orderID" or the same order code.
                HashMap<String, String> map = (HashMap) msg.getRemoteExtension();
                if (map != null && sessionId.equals(msg.getSessionId())
                        && (TextUtils.isEmpty(map.get("orderID")) || map.get("orderID").equals(extras.orderCode))) {

                    String value = map.get("tip");
                    if (!TextUtils.isEmpty(value)) {

                        // "freeOrder" and "agreeConsult" restart the clock from now. Removing
                        // pending ticks before posting a new one keeps a single tick chain
                        // running.
                        if (value.equals("freeOrder")) {
                            state = 3;
                            answerTime = System.currentTimeMillis();
                            isShowClock = true;
                            caculateEndTime();
                            caculateEndTimeString();
                            handler.removeMessages(WHAT_CACULATE_END_TIME);
                            handler.sendEmptyMessageDelayed(WHAT_CACULATE_END_TIME, 1000);
                        }

                        if (value.equals("refuseConsult")) {
                            state = 8;
                        }

                        // The refund tips set raw state values and post a refresh event so that
                        // other screens update too.
                        if (value.equals("refuseRefund")) {
                            state = 10;
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_QUICK_ASK_STATE));
                        }

                        if (value.equals("agreeRefund")) {
                            state = 7;
                            EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_QUICK_ASK_STATE));
                        }

                        if (value.equals("agreeConsult")) {
                            state = 3;
                            answerTime = System.currentTimeMillis();
                            isShowClock = true;
                            caculateEndTime();
                            caculateEndTimeString();
                            handler.removeMessages(WHAT_CACULATE_END_TIME);
                            handler.sendEmptyMessageDelayed(WHAT_CACULATE_END_TIME, 1000);
                        }

                        // The minutes come from the message text, and "15" is checked before "30".
                        // Example: a text containing 15 adds 900,000 ms to answerTime, which moves
                        // the end time 15 minutes later.
                        if (value.equals("addTimeSuccess")) {
                            String content = msg.getContent();
                            if (content.contains("15")) {
                                extraTime = "15";
                                answerTime = answerTime + 15 * 60 * 1000;
                                caculateEndTime();
                                caculateEndTimeString();
                            } else if (content.contains("30")) {
                                extraTime = "30";
                                answerTime = answerTime + 30 * 60 * 1000;
                                caculateEndTime();
                                caculateEndTimeString();
                            }
                        }

                        // Redraws after any non-empty tip value, including ones not matched above.
                        showTopAndButtom();
                    }

                    // When the peer's round equals ours, this side moves to the next round.
                    // Example: roundCount 1 and teacherCount "1" give 2, and the top bar shows
                    // "2次对话之后需付费咨询". A non-numeric value makes Integer.parseInt throw.
                    String round = map.get("teacherCount");
                    if (!TextUtils.isEmpty(round)) {

                        int teacherCount = Integer.parseInt(round);
                        if (teacherCount == roundCount) {
                            roundCount++;
                            showTopTvLeftRound(roundCount);
                        }
                    }
                }
            }

            // 去掉一条不应展示给学生的消息
            for (int i = 0; i < messages.size(); i++) {
                IMMessage msg = messages.get(i);
                // The break stops after the first match, so at most one message is removed from
                // each batch. It also avoids iterating a list that has just shifted.
                if(MessageFilter.shouldFilterMessageToStudent(msg)) {

                    messages.remove(msg);
                    break;
                }
            }

            // A batch left empty by the removal is neither shown nor answered with a read receipt.
            if (messages.size() > 0) {

                messageListPanel.onIncomingMessage(messages);
                sendMsgReceipt(); // 发送已读回执
            }
        }
    };

    /**
     * 消息发送
     *
     * @param message 待发送的消息
     */
    public boolean sendMessage(IMMessage message) {

        // Returns false without sending when the hook refuses the message.
        if (!isAllowSendMessage(message)) {
            return false;
        }

        // Messages that have no extension yet get this order's id, current state and round number.
        // Tips from sendSystemMessage already have a map and keep it unchanged.
        if (message.getRemoteExtension() == null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderID", extras.orderCode);
            map.put("orderStatus", String.valueOf(state));
            map.put("studentCount", String.valueOf(roundCount));

            message.setRemoteExtension(map);
        }

        CustomMessageConfig config = new CustomMessageConfig();
        // Routing is enabled on every message sent from this screen.
        config.enableRoute = true;
        message.setConfig(config);

        L.d("IMMessage=" + message);

        NIMClient.getService(MsgService.class).sendMessage(message, false);

        // A message that the student filter matches is still sent, but it is not added to this
        // side's list.
        if(!MessageFilter.shouldFilterMessageToStudent(message)) {
            messageListPanel.onMsgSend(message);
        }

        return true;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to the input panel so that its actions receive them.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts a tip into the local list as if it had arrived, marked successful, without sending it
     * through the SDK, so only this device shows it.
     */
    private void sendSystemMessageOnlyVisableToMe(String content) {

        IMMessage msg = MessageBuilder.createTipMessage(sessionId, sessionType);
        msg.setContent(content);
        msg.setStatus(MsgStatusEnum.success);

        List<IMMessage> messages = new ArrayList();
        messages.add(msg);
        messageListPanel.onIncomingMessage(messages);
    }

    /**
     * ****************************** BaseAction (图片/音视频通话) **********************************
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<BaseAction>();

        actions.add(new ImageAction());
        if (!sessionId.equals(XiaobaiHelper.SYSTEM_HELPER)) {
            actions.add(new AVChatAction(AVChatType.AUDIO, this));
            actions.add(new AVChatAction(AVChatType.VIDEO, this));
        }

        return actions;
    }

    /**
     * 已读回执观察者
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            receiveReceipt();
        }
    };

    /**
     * 发送已读回执
     */
    private void sendMsgReceipt() {
        messageListPanel.sendReceipt();
    }

    /**
     * 收到已读回执
     */
    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    /**
     * 注册/注销消息接收和已读回执观察者
     */
    private void registerObservers(boolean register) {
        // The same method registers with true and unregisters with false, so both observers are
        // always added and removed together.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Updates the countdown text, then schedules the next tick only while the order is still
        // going on. When caculateEndTimeString ends the consultation, the chain stops here.
        if (msg.what == WHAT_CACULATE_END_TIME) {

            caculateEndTimeString();
            if (state == OrderStateEnum.GOING_ON.getValue()) {

                handler.sendEmptyMessageDelayed(WHAT_CACULATE_END_TIME, 1000);
            }
        }

        return false;
    }

    @Override
    public void onClickAVChat(AVChatType avChatType) {

        // Calls are blocked while the order is unconfirmed or refused. In any other state an
        // outgoing call starts to the peer, using the UI kit's display name.
        if (state == OrderStateEnum.UN_CONFIRM.getValue()) {

            ToastUtil.show("顾问未接受，该功能暂不能开启");
        } else if (state == OrderStateEnum.REFUSED.getValue()) {

            ToastUtil.show("顾问已拒绝，该功能暂不能开启");
        } else {

            AVChatKit.outgoingCall(getActivity(), sessionId, UserInfoHelper.getUserDisplayName(sessionId), avChatType.getValue(), 1);
        }
    }

    private void sendNearlyCloseHint(int sec) {

        // The per-order preference, which stores the order code under its own key, marks the
        // warning as already sent. It persists beyond this screen, so reopening the chat does not
        // repeat it.
        if (isQuickAsk && TextUtils.isEmpty(Preferences.getString(extras.orderCode))) {

            Preferences.saveString(extras.orderCode, extras.orderCode);

            String hint = "秒答时间剩余" + XiaobaiHelper.parseSecToTime(sec) + ",请抓紧时间咨询";
            sendSystemMessageOnlyVisableToMe(hint);
        }
    }

    /**
     * Called with the round found in the history. When the teacher spoke last, the student is in
     * the next round. Example: round 2 from the teacher becomes 3, and for an unpaid order the
     * hint reads "1次对话之后需付费咨询". From round 4 on, input is locked until payment.
     */
    @Override
    public void onNotify(boolean isTeacher, int round) {

        if (isTeacher) {
            round++;
        }
        roundCount = round;

        OrderStateEnum orderStateEnum = OrderStateEnum.getOrderStateEnum(state);
        if (orderStateEnum == OrderStateEnum.UN_PAY) {
            L.d("历史消息当前回合 --- >" + round);
            if (round < 4) {
                showTopTvLeftRound(round);
            } else {
                topTv.setText("支付之后，继续咨询哦");
                hideButtom("试聊结束啦，付费后继续咨询");
            }
        }
    }

    private void showTopTvLeftRound(int round) {

        // A raw state of 3, the value the free and agree tips set, leaves the top text alone.
        if (state == 3) {
            return;
        }

        // Below round 4 the text shows 4 minus the round; round 3, for example, shows "1". From
        // round 4 on, the input is locked, the keyboard is hidden, and a dialog offers to open
        // payment for this order.
        if (round < 4) {
            String leftRound = String.valueOf(4 - round);
            topTv.setText(leftRound + "次对话之后需付费咨询");
        } else {
            topTv.setText("支付之后，继续咨询哦");
            hideButtom("试聊结束啦，付费后继续咨询");
            SystemUtil.hideInputKeyboard(getActivity());

            AlertDialog dialog = new AlertDialog();
            dialog.setCancelable(true);
            dialog.setString("", "去支付", "我再想想", "支付之后，立即和顾问继续聊天");
            dialog.setListener(new AlertDialog.OnChooseClickListener() {

                @Override
                public void onPositiveClick() {

                    PayOrderActivity.start(getActivity(), extras.orderCode, price, 0);
                }

                @Override
                public void onNegativeClick() {

                }
            });
            showDialog(dialog);
        }
    }

    @Override
    public void onClickReward() {

        showRewardDialog();
    }

    /**
     * Fades the reward hint in after one second. When the fade-in ends it starts
     * showFadeOutAnimation. Both steps return early if the activity is gone or finishing.
     */
    private void showFadeInAnimation() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                YoYo.with(Techniques.FadeIn)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                                rewardIv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                showFadeOutAnimation();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .duration(1000)
                        .playOn(rewardIv);
            }
        }, 1000);
    }

    private void showFadeOutAnimation() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The preference is saved only when this delayed step runs. If the screen closes
                // during the five-second wait, the guard above returns first, and the hint plays
                // again next time.
                Preferences.saveBoolean("show_reward_hint", true);

                YoYo.with(Techniques.FadeOut)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                // Hides the hint view after the fade-out, if it is still
                                // referenced.
                                if (rewardIv != null) {

                                    rewardIv.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .duration(1000)
                        .playOn(rewardIv);
            }
        }, 5000);
    }
}
