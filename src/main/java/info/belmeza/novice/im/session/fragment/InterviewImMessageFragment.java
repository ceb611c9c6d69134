/*
 * Shows a one-to-one chat screen tied to a job application or mock interview, built from the
 * fragment arguments: the session account and type, a customization and an extras object that
 * carries the list of interview records. After the view is inflated, the argument parsing builds
 * the message list and input panels around a shared Container, registers SDK and EventBus
 * listeners, and then derives an interview state from the records. That state decides the header
 * text and whether audio and video calls are allowed. Incoming messages carrying an "endInterview"
 * extension mark matching records as status "4" and recompute the header, and the fragment's
 * lifecycle callbacks forward to the two panels.
 */
package info.belmeza.novice.im.session.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.simtest.SimTestResultListActivity;
import info.belmeza.novice.bean.job.InterviewState;
import info.belmeza.novice.business.personal.activity.MyJobHuntingActivity;
import info.belmeza.novice.eventbus.SendResume;
import info.belmeza.novice.im.MessageListPanel;
import info.belmeza.novice.im.session.InterviewP2PExtras;
import info.belmeza.novice.im.session.action.AVChatAction;
import info.belmeza.novice.im.session.extension.SendResumeAttachment;
import info.belmeza.novice.im.session.input.InputPanel;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ModuleProxy that both panels call back into for sending and for input-panel events,
 * and as the listener that the audio and video actions call when tapped.
 */
public class InterviewImMessageFragment extends BaseImFragment implements ModuleProxy, AVChatAction.AVChatActionListener {

    /**
     * The five state codes are returned by getInterviewState; showTopAndButtom and onClickAVChat
     * compare against them.
     */
    private static final int INTERVIEW_STATE_CHAT = 1;//正在聊一聊状态
    private static final int INTERVIEW_STATE_DELIVERY = 2;//简历投递后
    private static final int INTERVIEW_STATE_INTERVIEW_INVITE = 3;//面试邀请后
    private static final int INTERVIEW_STATE_INTERVIEW_GOING = 4;//面试进行中
    private static final int INTERVIEW_STATE_INTERVIEW_FINISH = 5;//面试结束
    // 联系人
    protected String sessionId;
    /**
     * sessionId and sessionType are set by parseIntent and are used for sending, for the
     * chatting-account setting and for tip messages.
     */
    protected SessionTypeEnum sessionType;

    // modules
    protected MessageListPanel messageListPanel;
    /**
     * Both panels are created once and reloaded with a fresh Container if parseIntent runs again,
     * so they keep their views across reloads.
     */
    protected InputPanel inputPanel;

    private View rootView;
    private SessionCustomization customization;//会话窗口定制信息
    private TextView topTv;
    private TextView finishTv;
    private ImageView completedTv;
    private RelativeLayout blackLayout;
    private RelativeLayout vedioLayout;

    /**
     * Taken from extras in parseIntent; the receive observer changes its records in place, so
     * later state checks see the ended interviews.
     */
    private List<InterviewState> jobApplyList;
    private TextView titleTv;
    private RelativeLayout topLayout;
    private RelativeLayout hintLayout;
    private RelativeLayout stateBar;
    private ImageView backIv;
    private InterviewP2PExtras extras;
    /**
     * Set to true once any SendResumeAttachment goes through sendMessage and never reset here;
     * onClickAVChat uses it to allow calls before the record list reflects the delivery.
     */
    private boolean resumeSend;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView already exists when the panels are built inside
        // parseIntent.
        parseIntent();//解析参数
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.im_message_fragment2, container, false);

        // Only looks up views here; the panels and listeners need the parsed arguments and are set
        // up later in parseIntent.
        findViews();

        return rootView;
    }

    private void setListener() {
        // An empty listener still makes the bar clickable, so taps on it are absorbed and do not
        // reach the views beneath.
        stateBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //消费点击事件，不做处理
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same header opens different screens: mock-interview results for a mock test,
                // the job-hunting list otherwise.
                if (isSimTest()) {
                    SimTestResultListActivity.start(getActivity(), 0);
                } else {
                    MyJobHuntingActivity.launchActivity(getActivity());
                }
            }
        });
    }

    private void findViews() {
        titleTv = (TextView) rootView.findViewById(R.id.title);
        stateBar = (RelativeLayout) rootView.findViewById(R.id.stateBar);
        backIv = (ImageView) rootView.findViewById(R.id.back);
        topTv = (TextView) rootView.findViewById(R.id.toptv);
        finishTv = (TextView) rootView.findViewById(R.id.finishtv);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
        completedTv = (ImageView) rootView.findViewById(R.id.rightTv);
        blackLayout = (RelativeLayout) rootView.findViewById(R.id.black_layout);
        vedioLayout = (RelativeLayout) rootView.findViewById(R.id.vedio_layout);
        hintLayout = (RelativeLayout) rootView.findViewById(R.id.hint_layout);
        // These three views start hidden, and nothing in this fragment makes them visible again.
        completedTv.setVisibility(View.GONE);
        blackLayout.setVisibility(View.GONE);
        vedioLayout.setVisibility(View.GONE);

    }

    private void init() {
        // An empty or null nickname falls back to the title name that the UI kit resolves for the
        // session account.
        if (extras.nickName != null && !TextUtils.isEmpty(extras.nickName)) {
            titleTv.setText(extras.nickName);
        } else {
            titleTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
        // Needs jobApplyList to be non-null, which means extras must already hold its list when
        // parseIntent calls this.
        L.d("当前共有" + jobApplyList.size() + "条面试记录：");
        for (InterviewState interviewState : jobApplyList) {
            L.d(interviewState.toString());
        }
        showTopAndButtom();
    }

    //根据用户的不同按钮显示
    private void showTopAndButtom() {
        int state = getInterviewState();
        // In the chat and delivered states the hint layout is hidden and the header text is left
        // untouched; this method never makes the hint layout visible again.
        if (state == INTERVIEW_STATE_CHAT || state == INTERVIEW_STATE_DELIVERY) {//在聊天和已投递状态时都得先隐藏
            hintLayout.setVisibility(View.GONE);
            return;
        }
        // For a mock test the position names are computed but then replaced by the mock-interview
        // names.
        String name1 = getAllPositionName();
        String toText = "应聘职位：";
        if (isSimTest()) {
            toText = "模拟面试：";
            name1 = getAllSimTestName();
        }
        if (name1 != null) {
            // Both prefixes, "应聘职位：" and "模拟面试：", are five characters long, so index 5 is where
            // the name starts in either case; the prefix is drawn grey and the names yellow, both
            // at 15 dp.
            SpannableString msp = new SpannableString(toText + name1);
            msp.setSpan(new AbsoluteSizeSpan(15, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#868686")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new AbsoluteSizeSpan(15, true), 5, 5 + name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 5, 5 + name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            topTv.setText(msp);
        } else {
            // A null name means the chosen list is empty. That is the case for the finish state,
            // since the going and invite states need a non-empty list.
            topTv.setText("面试结束");
        }
    }

    //获取模拟面试的所有职位名称，以" | "分隔
    private String getAllSimTestName() {
        List<InterviewState> interviewStateList = getSimTestList();
        // An empty list returns null, which the caller shows as the interview-ended text.
        if (interviewStateList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (InterviewState interviewState : interviewStateList) {
            sb.append(interviewState.getPositionName());
            sb.append(" | ");
        }
        // Removes the bar of the last " | ", so for names A and B, "A | B | " becomes "A | B  "
        // with trailing spaces.
        sb.deleteCharAt(sb.length() - 2);
        return sb.toString();
    }

    //获取所有职位名称，以" | "分隔
    private String getAllPositionName() {
        // Uses the regular interview list; the joining step below works the same way as in the
        // mock-test version.
        List<InterviewState> interviewStateList = getGoingOnList();
        if (interviewStateList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (InterviewState interviewState : interviewStateList) {
            sb.append(interviewState.getPositionName());
            sb.append(" | ");
        }
        sb.deleteCharAt(sb.length() - 2);
        return sb.toString();
    }

    /**
     * 判断现在时间是否处于面试时间内
     */
    private boolean isInInterviewTime(List<Long> timeList) {

        // Returns true as soon as any time falls before now plus ten minutes, which includes times
        // already past; for example, an interview at 14:00 counts from 13:50:01 onward.
        for (Long t : timeList) {
            if (t < System.currentTimeMillis() + 600 * 1000) {//显示面试进行中按钮时间放在面试前十分钟
                return true;
            }
        }
        return false;
    }

    private boolean isSimTest() {
        return extras.isSimTest();
    }

    /**
     * 获取所有面试时间
     */
    private List<Long> getInterviewTimeList(List<InterviewState> goingOnlist) {
        List<Long> timeList = new ArrayList<>();
        for (InterviewState interviewState : goingOnlist) {
            // Records with an empty time string are skipped, so a list with no times makes
            // isInInterviewTime false and gives the invite state.
            if (!TextUtils.isEmpty(interviewState.getInterviewTime()))
                timeList.add(DateTimeHelper.parseDateToLong(interviewState.getInterviewTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        return timeList;
    }

    /**
     * 获取所有模拟面试
     */
    private List<InterviewState> getSimTestList() {
        List<InterviewState> goingOnlist = new ArrayList<>();
        for (InterviewState interviewState : jobApplyList) {
            // A mock interview is any record of interview type "2" whose status is neither "4" nor
            // "5"; both fields must be non-null, or equals throws.
            if ((!interviewState.getResumeStatus().equals("4") && !interviewState.getResumeStatus().equals("5")) && interviewState.getInterviewType().equals("2")) {
                goingOnlist.add(interviewState);
            }
        }
        return goingOnlist;
    }

    /**
     * 获取准备面试列表
     */
    private List<InterviewState> getGoingOnList() {
        List<InterviewState> goingOnlist = new ArrayList<>();
        for (InterviewState interviewState : jobApplyList) {
            // The double negation reduces to status "3" and interview type "1".
            if (!(!interviewState.getResumeStatus().equals("3") || !interviewState.getInterviewType().equals("1"))) {
                goingOnlist.add(interviewState);
            }
        }
        return goingOnlist;
    }

    /**
     * Swaps the input panel for the state bar showing the given text.
     */
    private void hideButtom(String finish) {
        inputPanel.hide();
        stateBar.setVisibility(View.VISIBLE);
        finishTv.setText(finish);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the SDK's current chatting session while the screen is in the background;
        // onResume sets it back to this session.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);//设置当前会话窗口

        // Makes the hardware volume keys adjust the voice-call stream while this screen is in
        // front.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        // These unregistrations mirror the registrations made in parseIntent; leaving them out
        // would keep the fragment receiving events after it is destroyed.
        registerObservers(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back first collapses the input panel, then lets the message list handle it; returning
        // false leaves the press to the host activity.
        if (inputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }

    private void parseIntent() {
        // The arguments must contain "account", "type" and "extras"; a null extras fails at the
        // getList call below.
        sessionId = getArguments().getString("account");//获取用户ID
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        customization = (SessionCustomization) getArguments().getSerializable("customization");

        extras = (InterviewP2PExtras) getArguments().getSerializable("extras");
        jobApplyList = extras.getList();
        // 聊天面板
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanel(container, rootView, false, false);
        } else {
            messageListPanel.reload(container, null);
        }

        // 输入面板
        if (inputPanel == null) {
            // getActionList reads isSimTest, so extras must be assigned before this point.
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        registerObservers(true);

        if (customization != null) {
            // The custom background is applied only when customization was passed.
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        // Header setup, click listeners and EventBus registration come last because they rely on
        // the panels, extras and records set above.
        init();
        setListener();
        EventBus.getDefault().register(this);
    }

    //判断当前用户所处面试的状态
    //返回1：聊一聊(用户还未投递简历)
    //2：简历已投递
    //3：面试邀请已发送
    //4：面试进行中
    //5：面试结束
    private int getInterviewState() {
        // Defaults to finish, which is also the result for an empty record list or for records
        // whose statuses match none of the counted codes.
        int state = INTERVIEW_STATE_INTERVIEW_FINISH;
        L.d("isSimTest=" + isSimTest());
        // Mock tests take their scheduled list from the mock filter and regular ones from the
        // status-"3" filter, so the state stays consistent with the header names.
        List<InterviewState> goingOnlist = isSimTest() ? getSimTestList() : getGoingOnList();
        List<Long> timeList = getInterviewTimeList(goingOnlist);
        if (goingOnlist.size() > 0 && isInInterviewTime(timeList)) {
            L.d("状态为面试进行中");
            state = INTERVIEW_STATE_INTERVIEW_GOING;
        } else if (goingOnlist.size() > 0 && !isInInterviewTime(timeList)) {
            L.d("状态为面试邀请已发送");
            state = INTERVIEW_STATE_INTERVIEW_INVITE;
        } else {//不为上述两种情况，为未投递或者面试已结束的状态
            // When nothing is scheduled, all records are counted by status: "0" or "1" as
            // delivered, "-1" as chat, and "2", "4", "5" or "6" as finished.
            int resumeNum = 0;
            int chatNum = 0;
            int finishNum = 0;
            for (InterviewState interviewState : jobApplyList) {
                if (interviewState.getResumeStatus().equals("1") || interviewState.getResumeStatus().equals("0")) {
                    resumeNum++;
                }
                if (interviewState.getResumeStatus().equals("-1")) {
                    chatNum++;
                }
                if (interviewState.getResumeStatus().equals("2") || interviewState.getResumeStatus().equals("4") || interviewState.getResumeStatus().equals("5") || interviewState.getResumeStatus().equals("6")) {
                    finishNum++;
                }
            }
            // Priority is delivered, then chat, then finished; for example, records with statuses
            // "-1" and "1" give the delivered state.
            if (resumeNum > 0) {
                L.d("状态为简历投递了");
                state = INTERVIEW_STATE_DELIVERY;
            } else if (chatNum > 0) {
                L.d("状态为聊一聊");
                state = INTERVIEW_STATE_CHAT;
            } else if (finishNum > 0) {
                L.d("状态为面试已结束");
                state = INTERVIEW_STATE_INTERVIEW_FINISH;
            }
        }
        return state;
    }

    /**
     * Posted SendResume events are handled on the main thread, turn into a custom resume message
     * to this P2P session and go through sendMessage, which also sets resumeSend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SendResume event) {
        SendResumeAttachment attachment = new SendResumeAttachment();
        attachment.setName(event.name);
        attachment.setResumeCode(event.resumeCode);
        attachment.setResumeId(event.resumeId);
        attachment.setIfAttachment(event.ifAttachment);

        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment);
        sendMessage(message);
    }

    /**
     * Returns false for every input, so no message is hidden at present; callers pass message
     * content, not a uuid.
     */
    private boolean shouldNotShowToUser(String uuid) {
        //返回true 不显示在界面上
        return false;
    }

    /**
     * Protected hook that lets every message through; sendMessage stops early if it returns false.
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }

    /**
     * ************************************ 消息收发 *******************************************
     */
    private void registerObservers(boolean register) {
        // The same observer instances are passed for both registration and unregistration, and the
        // SDK needs that to remove them.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
    }

    // 消息接收观察者
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // The SDK may deliver an empty batch, which is ignored without touching the list or
            // sending receipts.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            for (int i = 0; i < messages.size(); i++) {
                IMMessage imMessage = messages.get(i);

                // An "endInterview" value is compared with each record's resume code, and every
                // match is set to status "4". That removes it from both scheduled lists and counts
                // it as finished.
                HashMap<String, String> remoteExtension = (HashMap) imMessage.getRemoteExtension();
                if (remoteExtension != null) {
                    String finishId = remoteExtension.get("endInterview");
                    if (!TextUtils.isEmpty(finishId)) {//说明是结束会话
                        for (InterviewState interviewState : jobApplyList) {
                            if (interviewState.getResumeCode().equals(finishId)) {
                                interviewState.setResumeStatus("4");
                            }
                        }
                        // Recomputes the header once for each ending message, so that the next
                        // state checks see the new status.
                        showTopAndButtom();
                    }
                }
            }
            for (int i = 0; i < messages.size(); i++) {
                IMMessage imMessage = messages.get(i);
                // At most one message is removed per batch; the break keeps the loop from running
                // on after the list has shifted under the index.
                if (shouldNotShowToUser(imMessage.getContent())) {
                    messages.remove(imMessage);
                    break;
                }
            }
            // 此处可以根据过滤条件判断是否刷新界面
            if (messages.size() > 0) {
                // Read receipts are sent only when something was actually handed to the list.
                messageListPanel.onIncomingMessage(messages);
                sendMsgReceipt();
            }


        }
    };

    /**
     * 已读回执监听
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            // Any receipt batch triggers a full receipt refresh in the list panel; the batch
            // contents are not used.
            receiveReceipt();
        }
    };

    @Override
    public boolean sendMessage(IMMessage msg) {
        if (!isAllowSendMessage(msg)) {
            return false;
        }
        // Gives every outgoing message a non-null, empty remote-extension map before it is sent.
        if (msg.getRemoteExtension() == null) {
            HashMap<String, Object> map = new HashMap<>();

            msg.setRemoteExtension(map);

        }
        // The callbacks only log; the message is added to the list right away below, whatever the
        // send outcome.
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                L.d("onSuccess ... ");
            }

            @Override
            public void onFailed(int code) {
                L.d("onFailed ... " + code);
            }

            @Override
            public void onException(Throwable exception) {
                L.d("onException ... ");
            }
        });

        if (!shouldNotShowToUser(msg.getContent())) {
            messageListPanel.onMsgSend(msg);
        }
        if (msg.getAttachment() != null) {
            // A sent resume unlocks audio and video calls for the rest of this fragment's life.
            if (msg.getAttachment() instanceof SendResumeAttachment) {
                resumeSend = true;
            }
        }

        return true;
    }

    /**
     * ****************************** 输入面板监听 ****************************
     */

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Collapses without the argument that onBackPressed passes, so the two callers can get
        // different collapse behaviour.
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long presses on messages are turned off while the input panel is recording.
        return !inputPanel.isRecording();
    }

    /**
     * ****************************** 菜单点击回调 ****************************
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the input panel so that actions it started, such as picking an
        // image, receive them.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    private void sendSystemMessageOnlyVisableToMe(String text) {
        // A tip message marked as successful and fed into the list as if received; it is never
        // handed to the send service.
        IMMessage message = MessageBuilder.createTipMessage(sessionId, sessionType);

        message.setContent(text);
        message.setStatus(MsgStatusEnum.success);
        List<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        messageListPanel.onIncomingMessage(messages);
    }


    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        ImageAction imageAction = new ImageAction();
        actions.add(imageAction);
        // Mock interviews get only the image action, while regular chats also get audio and video
        // call actions.
        if (!isSimTest())//模拟面试无视频语音通话
        {
            actions.add(new AVChatAction(AVChatType.AUDIO, this));
            actions.add(new AVChatAction(AVChatType.VIDEO, this));
        }
        return actions;

    }

    /**
     * 发送已读回执
     */

    private void sendMsgReceipt() {

        messageListPanel.sendReceipt();

    }

    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    @Override
    public void onClickAVChat(AVChatType avChatType) {
        // Calls are blocked with a toast only when no record is finished, the state is none of
        // delivered, invite or going, and no resume was sent here; for example, a chat-only list
        // with no resume sent is blocked.
        int state = getInterviewState();
        if (!hasFinishInterview() && state != INTERVIEW_STATE_DELIVERY && state != INTERVIEW_STATE_INTERVIEW_INVITE && state != INTERVIEW_STATE_INTERVIEW_GOING && !resumeSend) {
            ToastUtil.show("投递了简历才能视频语音通话");
        } else {
            AVChatKit.outgoingCall(getActivity(), sessionId, UserInfoHelper.getUserDisplayName(sessionId), avChatType.getValue(), 1);
        }
    }

    private boolean hasFinishInterview() {
        // Uses the same finished status codes as the counting in getInterviewState, but returns
        // true on the first match.
        for (InterviewState interviewState : jobApplyList) {
            if (interviewState.getResumeStatus().equals("2") || interviewState.getResumeStatus().equals("4") || interviewState.getResumeStatus().equals("5") || interviewState.getResumeStatus().equals("6")) {
                return true;
            }
        }
        return false;
    }
}
