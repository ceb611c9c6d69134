/*
 * Runs the advisor's side of a one-to-one consultation chat: it wires the NIM message list and
 * input panels to one order and keeps the header, status bar and input actions in step with that
 * order's state. parseIntent builds the panels, registers the SDK observers and EventBus, then
 * calls init, which reads the P2PExtras argument and picks either the order flow or a plain
 * system-account view. The int field state is the shared hub: server replies (accept, refuse,
 * free), incoming tip messages, EventBus events and a one-second Handler countdown all change it
 * and then call showTopAndButtom to redraw. Every outgoing message passes through sendMessage,
 * which stamps the order code, state and round count when the message carries no remote extension
 * yet.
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

import info.belmeza.novice.OrderStateEnum;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.TeacherEvaluateActivity;
import info.belmeza.novice.activity.teacher.TeacherOrderDetailsActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.RefreshMessageList;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.MessageListPanel;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.action.AVChatAction;
import info.belmeza.novice.im.session.action.FreeAction;
import info.belmeza.novice.im.session.action.ImageAction;
import info.belmeza.novice.im.session.action.PayInviteAction;
import info.belmeza.novice.im.session.extension.PayInviteAttachment;
import info.belmeza.novice.im.session.input.InputPanel;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.MessageFilter;
import info.belmeza.novice.util.StringUtils;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AcceptDialog;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.CustomTextLoading;
import info.belmeza.novice.view.ListBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImTeacherMessageFragment extends BaseImFragment implements ModuleProxy,Handler.Callback,
                                                                            AVChatAction.AVChatActionListener, MessageListPanel.RoundObserver,
                                                                            PayInviteAction.PayInviteActionListener, FreeAction.FreeActionListener {

    /**
     * Peer account read from the "account" argument; used as the NIM session id and compared with
     * XiaobaiHelper's system account constants.
     */
    protected String sessionId;
    protected SessionTypeEnum sessionType;

    /**
     * ************************* UI ****************************
     */

    protected MessageListPanel messageListPanel;
    protected InputPanel inputPanel;

    /**
     * ************************* 聊天相关参数 ****************************
     */
    private CustomTextLoading loading;

    //聊天情况
    private int state;
    /**
     * Combined with state in isNotComment: once the order is over, a false value makes the status
     * bar offer the evaluation screen.
     */
    private boolean hasComment;


    //一些配置
    private SessionCustomization customization;
    private View rootView;
    /**
     * True when extras.askType is "2"; it picks a 30-minute consultation window instead of a
     * one-day one in caculateEndTime.
     */
    private boolean isQuickAsk;
    private boolean isSystemCode;
    /**
     * Set only when price parses as a number equal to 0.0; it hides the FreeAction in the unpaid
     * and ongoing states.
     */
    private boolean isFree;
    //头部状态栏
    private TextView topTv;
    private RelativeLayout topLayout;
    private RelativeLayout clockLayout;
    private RelativeLayout stateBar;
    private TextView payTv;
    private ImageView backIv;
    private TextView finishTv;
    private TextView titleTv;
    private TextView addTimeTv;
    private P2PExtras extras;
    /**
     * A non-empty value keeps the add-time button hidden in the last five minutes and appends an
     * extra marker to the quick-ask header text.
     */
    private String extraTime;
    private String price;
    private String suborderStatus;
    /**
     * Epoch milliseconds at which the consultation started; taken from extras, or reset to the
     * current time when the advisor accepts or waives the fee.
     */
    private long answerTime;
    /**
     * Handler message code for the countdown tick; the same code is removed before rescheduling so
     * that only one tick chain runs.
     */
    private static final int WHAT_CACULATE_END_TIME = 0;
    /**
     * Epoch milliseconds at which the consultation closes, derived from answerTime by
     * caculateEndTime.
     */
    private long endTimeLong;
    private String endTimeString;

    //时钟状态栏
    private ImageView clockIv;
    private TextView leftTimeTv;
    /**
     * Tracks whether the remaining-time label is shown, so each tap on the clock icon toggles
     * between fade-in and fade-out.
     */
    private boolean isShowingEndTime;
    private boolean isShowClock;
    /**
     * Reason labels for the refusal list; their order must match the position checks in
     * showRefuseDialog (0, 1, 2).
     */
    private ArrayList<String> refuseReason = new ArrayList<>();

    /**
     * Created in init only for non-system sessions; it calls back into handleMessage on the main
     * thread to drive the countdown.
     */
    private Handler handler;


    /**
     * ************************* 生命周期 *******************************
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so rootView and the views found in findViews
        // already exist when parseIntent builds the panels on top of them.
        super.onActivityCreated(savedInstanceState);
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.im_message_fragment, container, false);

        findViews();

        return rootView;
    }

    private void setListener() {
        stateBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the order awaits confirmation, tapping the bar reopens the accept dialog;
                // once the order is over and not yet evaluated, it opens the evaluation screen for
                // this order code; in any other state the tap does nothing.
                if (state == P2PExtras.ORDER_STATE_NOT_CONFIRM){
                    showAcceptDialogNew();
                }else if(isNotComment()){
                    TeacherEvaluateActivity.start(getActivity(),extras.orderCode);
                }

            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Tapping the header text opens the order detail screen, passing the order code under the
        // key "consultCode".
        topTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),TeacherOrderDetailsActivity.class);
                i.putExtra("consultCode",extras.orderCode);
                getActivity().startActivity(i);
            }
        });

        // Swaps the clock icon and slides the remaining-time label in or out over 1000 ms; after
        // fading out, the label keeps its VISIBLE setting.
        clockIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowingEndTime){
                    clockIv.setImageDrawable(getResources().getDrawable(R.drawable.notice_fail));
                    isShowingEndTime = true;
                    leftTimeTv.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeInRight).duration(1000).playOn(leftTimeTv);
                }else {
                    clockIv.setImageDrawable(getResources().getDrawable(R.drawable.notice_time));
                    isShowingEndTime = false;
                    YoYo.with(Techniques.FadeOutRight).duration(1000).playOn(leftTimeTv);
                }
            }
        });

        addTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Only looks up views; the add-time and pay views start hidden, and showTopAndButtom or the
     * countdown can reveal the add-time view later.
     */
    private void findViews() {
        titleTv = (TextView) rootView.findViewById(R.id.title);
        addTimeTv = (TextView) rootView.findViewById(R.id.rightTv);
        addTimeTv.setVisibility(View.GONE);

        stateBar = (RelativeLayout) rootView.findViewById(R.id.stateBar);
        backIv = (ImageView)rootView.findViewById(R.id.back);
        topTv = (TextView)rootView.findViewById(R.id.toptv);
        finishTv = (TextView)rootView.findViewById(R.id.finishtv);
        topLayout = (RelativeLayout)rootView.findViewById(R.id.top_layout);
        payTv = (TextView)rootView.findViewById(R.id.paytv);
        payTv.setVisibility(View.GONE);


        clockLayout = (RelativeLayout)rootView.findViewById(R.id.clock_layout);
        clockIv = (ImageView)rootView.findViewById(R.id.clock_icon);
        leftTimeTv = (TextView)rootView.findViewById(R.id.time_tv);
    }


    /**
     * Needs extras in the arguments and inputPanel already built, because the system branch may
     * hide it and the order branch may send an automatic text.
     */
    private void init() {
        extras = (P2PExtras)getArguments().getSerializable("extras");
        L.d(extras.toString());
        isSystemCode = extras.isSystemCode;
        // Order sessions read the order data and set up bars and timer; system-account sessions
        // hide the header and keep only the title, and the money-notice account also loses its
        // input panel.
        if (!isSystemCode){
            if (extras.autoSendMessageText != null){
                sendAutoMessage(extras.autoSendMessageText);
            }
            state = extras.state;
            hasComment = extras.hasComment;

            // askType is compared as a string, so any value other than "2" counts as a normal
            // consultation.
            isQuickAsk = extras.askType.equals("2");
            extraTime = extras.extraTime;
            /**
             * 价格和是否免单
             */
            price = extras.price;
            // For example, "0" or "0.00" parse to 0.0 and mark the order free, while "" or "abc"
            // fail the empty or numeric check and leave isFree false.
            if (!TextUtils.isEmpty(price) && StringUtils.isDouble(price) && Double.parseDouble(price) == 0.0){
                isFree = true;
            }

            L.d("isFree --- >" + isFree);
            suborderStatus = extras.suborderStatus;
            // Without a value, answerTime stays 0.
            if (!TextUtils.isEmpty(extras.answerTime)){
                answerTime = Long.parseLong(extras.answerTime);
            }
            // Uses the incoming extras state so a pending order immediately hides the input, shows
            // the pending label and asks the advisor to accept or refuse.
            if (extras.state == P2PExtras.ORDER_STATE_NOT_CONFIRM){
                hideButtom("待确认");
                showAcceptDialogNew();
            }
            if (extras.nickName != null && !TextUtils.isEmpty(extras.nickName)){
                titleTv.setText(extras.nickName);
            }else {
                titleTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
            }
            // The countdown only starts for an ongoing order: the end time is computed first, and
            // the first tick is sent at once so the label fills without a one-second gap.
            handler = new Handler(this);
            if(state == OrderStateEnum.GOING_ON.getValue()){
                caculateEndTime();
                handler.sendEmptyMessage(WHAT_CACULATE_END_TIME);
            }
            showTopAndButtom();
        }else {
            topLayout.setVisibility(View.GONE);
            titleTv.setText(XiaobaiHelper.getSystemCodeName(sessionId));
            if (sessionId.equals(XiaobaiHelper.MONEY_NOTICE)){
                inputPanel.hide();
            }
        }
        // Added on every init call; the list is never cleared here.
        refuseReason.add("我近期没时间接受咨询");
        refuseReason.add("我不太擅长解答这个问题");
        refuseReason.add("其他原因");
    }

    /**
     * 用于计算咨询的结束时间
     */
    private void caculateEndTime(){
        // Example: a quick ask with answerTime T ends at T + 1,800,000 ms (30 minutes); a normal
        // consultation ends at T + 86,400,000 ms (24 hours).
        if (isQuickAsk){
            long halfHour = 30 * 60 * 1000;
            endTimeLong = answerTime + halfHour;
        }else {
            long oneDay = 24 * 60 * 60 * 1000;
            endTimeLong = answerTime + oneDay;
        }
        L.d("当前是"+ (isQuickAsk?"秒问":"正常咨询") +
                        ", 开始时间:" + DateTimeHelper.parseLongToDate(answerTime,"MM-dd HH:mm:ss") +
                        ", 结束时间:" + DateTimeHelper.parseLongToDate(endTimeLong, "MM-dd HH:mm:ss"));
    }

    /**
     * Called once per countdown tick; it either shows the remaining time or, at zero, closes the
     * consultation locally.
     */
    private void caculateEndTimeString(){
        // Whole seconds left, truncated; e.g. 299,500 ms left gives 299.
        int leftSec = (int) ((endTimeLong - System.currentTimeMillis())/1000);
        // The add-time button appears only in the final 301 seconds, and only while no extra time
        // has been recorded yet.
        if (TextUtils.isEmpty(extraTime) && (leftSec <= 301) && (leftSec > 0)){
            addTimeTv.setVisibility(View.VISIBLE);
        }
        // At expiry, state becomes NOT_COMMAND, which also stops handleMessage from scheduling
        // another tick; the bars are redrawn, listeners are told to refresh, and a tip is shown
        // only in this device's list.
        if(leftSec <= 0 ){
            //结束
            state = OrderStateEnum.NOT_COMMAND.getValue();
            showTopAndButtom();
            EventBus.getDefault().post(new EventCenter<String>(EventCenter.QUICK_ANSWER_REFRESH));
            sendSystemMessageOnlyVisableToMe("咨询已结束");
        }else {
            endTimeString = XiaobaiHelper.parseSecToTime(leftSec);
            leftTimeTv.setText(endTimeString + "后咨询关闭");
        }
    }

    /**
     * Redraws the header text, status bar and input actions from the current state; every path
     * that changes state ends by calling it.
     */
    private void showTopAndButtom() {
        OrderStateEnum orderStateEnum = OrderStateEnum.getOrderStateEnum(state);
        // Resets the clock and add-time views first, so only the GOING_ON case shows the clock
        // again.
        clockLayout.setVisibility(View.GONE);
        addTimeTv.setVisibility(View.GONE);
        isShowClock = false;
        List<BaseAction> actions = new ArrayList<BaseAction>();
        // The image action is always available; the switch adds the order-specific actions after
        // it.
        actions.add(new ImageAction());

        // 系统消息和小助手会话不显示状态栏和操作
        if (!isSystemCode){
            // States not listed in the switch keep the previous header text and leave the input
            // panel as it was, but still get the image-only action list.
            switch (orderStateEnum){
                case UN_CONFIRM:
                    topTv.setText("若您超过24小时未接受，咨询将自动关闭");
                    break;
                case REFUSED:
                    topTv.setText("您已拒绝咨询，本次咨询已关闭");
                    hideButtom("顾问已拒绝");
                    break;
                case REFUNDED:
                    topTv.setText("同意退款，本次咨询已关闭");
                    hideButtom("同意退款");
                    break;
                case CANCELED:
                    topTv.setText("订单失效，本次咨询已取消");
                    hideButtom("已取消");
                    break;
                // While waiting for payment, the advisor may send a pay invite and, unless the
                // order is already free, waive the fee.
                case UN_PAY:
                case OVER_TIME:
                    topTv.setText("等待提问者支付中");
                    actions.add(new PayInviteAction(this));
                    if (!isFree){
                        actions.add(new FreeAction(this));
                    }
                    break;
                case NOT_COMMAND:
                    if (isNotComment()){
                        topTv.setText("本次咨询已结束，请及时去评价哦");
                        hideButtom("去评价");
                    }else {
                        topTv.setText("本次咨询已完成");
                        hideButtom("已完成");
                    }
                    break;
                case FINISHED:
                    // suborderStatus is read without a null check, so it has to be set whenever
                    // the order reaches FINISHED.
                    if (suborderStatus.equals("91")){
                        topTv.setText("客服已拒绝退款");
                        hideButtom("拒绝退款");
                    }else {
                        if (isNotComment()){
                            topTv.setText("本次咨询已结束，请及时去评价哦");
                            hideButtom("去评价");
                        }else {
                            topTv.setText("本次咨询已完成");
                            hideButtom("已完成");
                        }
                    }
                    break;
                // The header shows the end time computed from endTimeLong, which has to be
                // calculated before this point; the clock, the optional free action and audio and
                // video calls are enabled here.
                case GOING_ON:
                    if (isQuickAsk){
                        topTv.setText("本次咨询在" + DateTimeHelper.parseLongToDate(endTimeLong,"MM月dd日 HH:mm") + "结束"
                                + (!TextUtils.isEmpty(extraTime)?"(已加时)":""));
                    }else {
                        topTv.setText("本次咨询在" + DateTimeHelper.parseLongToDate(endTimeLong,"MM月dd日 HH:mm") + "结束");
                    }
                    clockLayout.setVisibility(View.VISIBLE);
                    isShowClock = true;
                    if (!isFree){
                        actions.add(new FreeAction(this));
                    }
                    actions.add(new AVChatAction(AVChatType.AUDIO,this));
                    actions.add(new AVChatAction(AVChatType.VIDEO,this));
                    break;
                case REFUND_APPLYING:
                    topTv.setText("对方申请了退款，请尽快去处理>>");
                    hideButtom("待退款");
                    break;
                case REFUND_REFUSED:
                    topTv.setText("客服介入退款");
                    hideButtom("客服介入");
                    break;
            }
            // Replaces the actions set up by getActionList with the ones chosen for the current
            // state.
            inputPanel.changeActions(actions);
        }
    }

    /**
     * Tells the server the advisor accepted; isShowLoading decides whether a blocking loading
     * dialog covers the request.
     */
    private void updateAnswerTime(final boolean isShowLoading){
        if (isShowLoading){
            showLoading();
        }
        Call<BaseResponse> call = HttpService.api.updateAnswerTime(extras.orderCode);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                if (isShowLoading){
                    dissmissLoading();
                }
                BaseResponse response = res.body();
                if (response == null){
                   ToastUtil.show(getString(R.string.error));
                }else {
                    // state is set to GOING_ON before sendSystemMessage so the tip carries the new
                    // status; answerTime is reset to now, and the end time and label are
                    // recomputed before the timer restarts.
                    if (response.isSuccess()){
                        state = OrderStateEnum.GOING_ON.getValue();
                        sendSystemMessage("顾问接受咨询");
                        showInputPanel();
                        answerTime = System.currentTimeMillis();
                        caculateEndTime();
                        caculateEndTimeString();
                        // Removing pending ticks first keeps a single one-second chain even if a
                        // countdown was already running.
                        handler.removeMessages(WHAT_CACULATE_END_TIME);
                        handler.sendEmptyMessageDelayed(WHAT_CACULATE_END_TIME,1000);
                        showTopAndButtom();
                    }else {
                        // A reply without success is treated as a cancelled order, with no toast.
                        state = OrderStateEnum.CANCELED.getValue();
                        showTopAndButtom();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isShowLoading){
                    dissmissLoading();
                }
                ToastUtil.show(getString(R.string.error));
            }
        });

    }

    /**
     * Posts a new order state together with the reason text; showRefuseDialog uses it with state
     * 8.
     */
    private void updateOrderState(final int newState,final String refuseReason){
        showLoading();
        Call<BaseResponse> call = HttpService.api.updateOrderState(String.valueOf(newState),extras.orderCode);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                dissmissLoading();
                BaseResponse response = res.body();
                if (response == null){
                    ToastUtil.show(getString(R.string.error));
                }else {
                    if (response.isSuccess()){
                        // On success the local state takes the requested value before messages are
                        // sent, so their extensions report it; the reason goes out as plain text,
                        // followed by the refusal tip.
                        state = newState;
                        sendAutoMessage(refuseReason);
                        sendSystemMessage("顾问未接受咨询，你所支付的费用将在3个工作日内原路退还");
                        showTopAndButtom();
                    }else {
                        state = OrderStateEnum.CANCELED.getValue();
                        showTopAndButtom();
                        ToastUtil.show(response.getDesc());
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
     * Builds a new loading dialog on each call and keeps only the latest one in loading, which
     * dissmissLoading later closes.
     */
    private void showLoading(){
        loading = new CustomTextLoading();
        loading.setCancelable(true);
        loading.setLoadingText("正在加载...");
        showDialog(loading);
    }
    /**
     * Expects showLoading to have run first, since loading is null until then.
     */
    private void dissmissLoading(){loading.dismissAllowingStateLoss();}

    /**
     * Replaces the input panel with the status bar and shows the given label, used for every state
     * in which the advisor cannot chat.
     */
    private void hideButtom(String content){
        inputPanel.hide();
        stateBar.setVisibility(View.VISIBLE);
        finishTv.setText(content);
    }
    private void showInputPanel(){
        inputPanel.show();
        stateBar.setVisibility(View.GONE);
    }

    /**
     * The empty tag means dialogs cannot be found again by tag; each call shows a new instance.
     */
    private void showDialog(DialogFragment dialog){
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        dialog.show(ft,"");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears the foreground chat account while the screen is hidden; onResume sets it back to
        // this session.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    /**
     * Sends plain text through sendMessage, so the order extension is added.
     */
    private void sendAutoMessage(String content){
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, content);
        sendMessage(message);
    }
    /**
     * 处理事件回调
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshMessageList event) {
        // Reacts only to events for this order: it takes the new state, collapses the input panel
        // and redraws.
        if(event.getOrderId().equals(extras.orderCode)) {
            state = event.getState();
            inputPanel.collapse(false);
            showTopAndButtom();
        }
    }

    /**
     * 处理事件回调
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventCenter event) {
        // Any teacher comment event marks this order as evaluated, which moves the bar from the
        // evaluation prompt to the completed label.
        if(EventCenter.TEACHER_COMMENT_STUDENT == event.getEventCode()) {
            hasComment = true;
            showTopAndButtom();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        // Tells the NIM service which conversation is in the foreground while the fragment is
        // visible.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType); // 更换会话
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        registerObservers(false);
        EventBus.getDefault().unregister(this);
        // handler stays null for system sessions, hence the check before clearing pending ticks.
        if (handler != null && handler.hasMessages(WHAT_CACULATE_END_TIME)){
            handler.removeMessages(WHAT_CACULATE_END_TIME);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed when the input panel has something to collapse or the message list
        // handles it; otherwise the host activity handles it.
        if (inputPanel.collapse(true) || messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }

    /**
     * Sends a tip message whose extension marks the event by its content; other devices read the
     * "tip" key the same way incomingMessageObserver reads it here.
     */
    private void sendSystemMessage(String content) {
        IMMessage msg = MessageBuilder.createTipMessage(sessionId, sessionType);
        msg.setContent(content);
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The accept text must match exactly, while the refusal and add-time texts are matched by
        // prefix.
        if (content.equals("顾问接受咨询")){
            map.put("tip","agreeConsult");
        }
        if (content.startsWith("顾问未接受咨询")){
            map.put("tip","refuseConsult");
        }
        if (content.startsWith("顾问加时")){
            map.put("tip","addTimeSuccess");
        }
        // The extension is set here, so sendMessage keeps this map and does not add the interview
        // or round fields.
        map.put("orderID",extras.orderCode);
        map.put("orderStatus",String.valueOf(state));
        msg.setRemoteExtension(map);
        sendMessage(msg);
    }

    /**
     * Builds a tip marked as successfully sent and feeds it straight into the message list without
     * calling the message service, so only this device shows it.
     */
    private void sendSystemMessageOnlyVisableToMe(String content){
        IMMessage msg = MessageBuilder.createTipMessage(sessionId, sessionType);
        msg.setContent(content);
        msg.setStatus(MsgStatusEnum.success);
        List<IMMessage> messages = new ArrayList<IMMessage>();
        messages.add(msg);
        messageListPanel.onIncomingMessage(messages);
    }

    /**
     * Accepting calls updateAnswerTime with the loading dialog; refusing opens the reason list.
     */
    private void showAcceptDialogNew(){
        AcceptDialog dialog = new AcceptDialog();
        dialog.setCancelable(true);
        dialog.setListener(new AcceptDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                updateAnswerTime(true);
            }

            @Override
            public void onNegativeClick() {
                showRefuseDialog();
            }
        });
        showDialog(dialog);
    }

    private void showRefuseDialog(){
        ListBottomDialog dialog = new ListBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list",refuseReason);
        dialog.setArguments(bundle);
        dialog.setTitle("选择拒绝原因");
        dialog.setCheckPosition(-1);
        dialog.setOnDialogClickListener(new ListBottomDialog.OnDialogClickListener() {
            @Override
            public void onItemClickListener(int position, String title) {
                // Each position sends state 8 with its own apology text; any other position sends
                // nothing.
                if (position == 0){
                    updateOrderState(8,"非常抱歉，我近期没时间接受咨询!");
                }else if(position == 1){
                    updateOrderState(8,"非常抱歉，我不太擅长解答这个问题!");
                }else if (position == 2){
                    updateOrderState(8,"非常抱歉,由于个人原因暂时未能接受您的咨询!");
                }
            }
        });
        showDialog(dialog);
    }

    /**
     * ****************************** 输入事件  *********************************
     */

    protected boolean isAllowSendMessage(final IMMessage message) {
        // Always true here, so every message that reaches sendMessage is sent.
        return true;
    }


    /**
     * ****************************** 代理接口 ********************************
     */

    @Override
    public boolean sendMessage(IMMessage message) {
        // Shared send path for user input, automatic texts, tips and custom attachments.
        if (!isAllowSendMessage(message)) {
            return false;
        }
        // Only messages without an extension get the order code, current state, the interview flag
        // and roundCount as teacherCount; messages that already have a map are sent unchanged.
        if (message.getRemoteExtension() == null){
            HashMap<String,Object> map = new HashMap<>();
            map.put("orderID",extras.orderCode);
            map.put("orderStatus",String.valueOf(state));
            map.put("interview","1");
            map.put("teacherCount",String.valueOf(roundCount));
            message.setRemoteExtension(map);
        }
        // enableRoute is set on every message, replacing any config it already had.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableRoute = true;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // The message is sent either way, but filtered messages are not added to the local list.
        if (!MessageFilter.shouldFilterMessageToTeacher(message)){
            messageListPanel.onMsgSend(message);
        }

        return true;
    }



    /**
     * 以下代理方法根据需要选择性实现
     */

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
        // Long clicks on messages are blocked while the input panel is recording.
        return !inputPanel.isRecording();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ****************************** 初始化 ********************************
     */

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    /**
     * Reads the session from the arguments and builds or reloads both panels against a new
     * Container, so a second call reuses the panels instead of duplicating them.
     */
    private void parseIntent() {
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        customization = (SessionCustomization) getArguments().getSerializable("customization");

        Container container = new Container(getActivity(), sessionId, sessionType, this);

        if (messageListPanel == null) {
            messageListPanel = new MessageListPanel(container, rootView,false,false);
        } else {
            messageListPanel.reload(container, null);
        }

        messageListPanel.setRoundObserver(this);
        messageListPanel.setTeacher(true);

        if (inputPanel == null) {
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        // Starts the SDK receive and receipt observers; onDestroy removes them with false.
        registerObservers(true);

        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }

        // init must run after both panels exist, and setListener after init, because the click
        // handlers read extras; EventBus registration comes last and is undone in onDestroy.
        init();
        setListener();
        EventBus.getDefault().register(this);
    }

    /**
     * Initial actions for the input panel; for order sessions showTopAndButtom replaces them as
     * soon as init runs.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();

        actions.add(new ImageAction());
        if (!sessionId.equals(XiaobaiHelper.SYSTEM_HELPER)) {
            actions.add(new AVChatAction(AVChatType.AUDIO, this));
            actions.add(new AVChatAction(AVChatType.VIDEO, this));
        }

        return actions;
    }

    /**
     * One switch for both observers, so register and unregister always happen together.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
    }

    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    // Empty batches are ignored, so no receipt is sent for them.
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < messages.size(); i++){
                        IMMessage msg = messages.get(i);
                        //接收到系统消息设置状态
                        HashMap<String,String> map = (HashMap) msg.getRemoteExtension();
                        // Only messages in this session whose extension has no order ID or this
                        // order's ID can change state; the map is read as strings.
                        if (map != null && sessionId.equals(msg.getSessionId())
                                && (TextUtils.isEmpty(map.get("orderID")) || map.get("orderID").equals(extras.orderCode))){
                            String value = map.get("tip");
                            if(!TextUtils.isEmpty(value)){
                                // Each known tip sets state to a fixed numeric value; an unknown
                                // non-empty tip changes nothing but still triggers a redraw.
                                if(value.equals("refund")){
                                    state = 4;
                                }
                                if(value.equals("pay")){
                                    state = 2;
                                    hideButtom("待确认");
                                    // A payment tip puts the order back in the pending view and
                                    // asks the advisor to accept or refuse at once.
                                    showAcceptDialogNew();
                                }
                                if(value.equals("cancelRefund")){
                                    state = 3;
                                }
                                if(value.equals("cancelOrder")) {
                                    state = 6;
                                }
                                if (value.equals("complete")){
                                    state = 5;
                                    // The refresh event is posted 1000 ms later on a new
                                    // main-thread Handler, after the current batch has been
                                    // handled.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new EventCenter<String>(EventCenter.QUICK_ANSWER_REFRESH));
                                        }
                                    },1000);
                                }
                                // Refreshes the bars for every non-empty tip, recognized or not.
                                showTopAndButtom();
                            }
                            // The round counter grows by at most one per message, and only while
                            // the peer's count is ahead; for example, roundCount 1 and
                            // studentCount 3 gives 2.
                            String round = map.get("studentCount");
                            if (!TextUtils.isEmpty(round)){
                                int studentCount = Integer.parseInt(round);
                                if (studentCount > roundCount){
                                    roundCount++;
                                }
                            }
                        }
                    }
                    // The scan stops at the first message that matches the teacher filter and
                    // removes it from the batch before display.
                    for (int i = 0; i < messages.size(); i++) {
                        IMMessage msg = messages.get(i);
                        if (MessageFilter.shouldFilterMessageToTeacher(msg)){
                            messages.remove(msg);
                            break;
                        }
                    }

                    messageListPanel.onIncomingMessage(messages);
                    // Every batch that reaches the list is followed by a read receipt for this
                    // session.
                    sendMsgReceipt(); // 发送已读回执
                }
            };


    /**
     * 消息已读监听
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver =
            new Observer<List<MessageReceipt>>() {
                @Override
                public void onEvent(List<MessageReceipt> messageReceipts) {
                    // Ignores the receipt list itself and lets the message list refresh its read
                    // marks.
                    receiveReceipt();
                }
            };


    private void sendMsgReceipt() {
        messageListPanel.sendReceipt();
    }

    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each tick updates the countdown and schedules the next one in 1000 ms only while state
        // is still GOING_ON, so the chain stops once the consultation ends or state changes.
        switch (msg.what){
            case WHAT_CACULATE_END_TIME:
                caculateEndTimeString();
                if (state == OrderStateEnum.GOING_ON.getValue()){
                    handler.sendEmptyMessageDelayed(WHAT_CACULATE_END_TIME,1000);
                }
                break;
        }
        // Returning false leaves the message free for any further default handling by the Handler.
        return false;
    }

    /**
     * 已结束或已完成且尚未评价时需要去评价
     * @return  是否需要去评价
     */
    private boolean isNotComment(){
        // Example: state FINISHED with hasComment false returns true; the same state with
        // hasComment true, or an ongoing state, returns false.
        boolean isFinish = false;
        if (state == OrderStateEnum.NOT_COMMAND.getValue() || state == OrderStateEnum.FINISHED.getValue()){
            isFinish = true;
        }
        return (isFinish & !hasComment);
    }



    /**
     * 视频通话和语音通话接口
     */
    @Override
    public void onClickAVChat(AVChatType avChatType) {
        // Starts an outgoing audio or video call to the peer, using the peer's display name and
        // the call type value.
        AVChatKit.outgoingCall(getActivity(),sessionId,UserInfoHelper.getUserDisplayName(sessionId),avChatType.getValue(),1);
    }


    /**
     * 多少轮咨询的选项接口
     */


    private int roundCount = 1;
    /**
     * roundCount starts at 1 and follows the list's round count only while the order is unpaid; it
     * is sent in outgoing extensions as teacherCount.
     */
    @Override
    public void onNotify(boolean isTeacher, int round) {
        OrderStateEnum orderStateEnum = OrderStateEnum.getOrderStateEnum(state);
        if (orderStateEnum == OrderStateEnum.UN_PAY){
            roundCount = round;
        }
    }


    /**
     * 邀请支付的接口
     */
    @Override
    public void onClickPayInvite(){
        // Sends the pay-invite attachment with the current price and order code, then a tip; both
        // go through sendMessage and so both get the order extension.
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, new PayInviteAttachment(price,extras.orderCode));
        sendMessage(message);
        IMMessage msg = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
        msg.setContent("你已向Ta发出付费邀请");
        sendMessage(msg);
    }


    /**
     * 免单接口
     */
    @Override
    public void onClickFree(){
        // Asks for confirmation first; only the positive button sends the request to waive the
        // fee.
        AlertDialog dialog = new AlertDialog();
        dialog.setCancelable(true);
        dialog.setString("","确定","取消","确认本次咨询对Ta免单？");
        dialog.setListener(new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                freeOrder();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        showDialog(dialog);
    }

    /**
     * On success the server has waived the fee for this order: a "freeOrder" tip is sent, state is
     * set to 3, and the countdown restarts from the current time before the bars redraw.
     */
    private void freeOrder(){
        Call<BaseResponse> call = HttpService.api.getFree(extras.orderCode);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response != null && response.isSuccess()){
                    IMMessage msg = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
                    msg.setContent("你已给Ta免单");
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("tip","freeOrder");
                    msg.setRemoteExtension(map);
                    sendMessage(msg);
                    // The timer keeps ticking only if this value equals GOING_ON, which
                    // handleMessage checks on each tick.
                    state = 3;
                    answerTime = System.currentTimeMillis();
                    caculateEndTime();
                    caculateEndTimeString();
                    handler.removeMessages(WHAT_CACULATE_END_TIME);
                    handler.sendEmptyMessageDelayed(WHAT_CACULATE_END_TIME,1000);
                    showTopAndButtom();
                    inputPanel.collapse(false);
                }else {
                    // A null body shows the generic error text; a failed reply shows the server's
                    // description.
                    ToastUtil.show(response == null ? getString(R.string.error) : response.getDesc());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(R.string.error);
            }
        });
    }
}
