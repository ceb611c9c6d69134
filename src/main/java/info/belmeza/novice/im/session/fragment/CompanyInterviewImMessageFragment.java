/*
 * Runs the employer side of a one-to-one interview chat. It builds the message list and input
 * panels for one NIM session, tracks this candidate's applications, and shows banners, buttons and
 * menus that fit the current interview stage. onCreateView inflates and binds the views.
 * onActivityCreated then reads the arguments and sets up panels, SDK observers, click listeners
 * and an EventBus subscription, and onDestroy removes the observers and the subscription. The
 * stage is never stored: getInterviewState recomputes it from jobApplyList and the clock on every
 * call. Ending an interview posts a status update over HTTP, patches jobApplyList and redraws the
 * banners.
 */
package info.belmeza.novice.im.session.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.StudentIndexActivity;
import info.belmeza.novice.activity.company.SelectJobActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.JobListInfoData;
import info.belmeza.novice.bean.job.InterviewState;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.MessageListPanel;
import info.belmeza.novice.im.session.InterviewP2PExtras;
import info.belmeza.novice.im.session.action.AVChatAction;
import info.belmeza.novice.im.session.extension.InviteResumeAttachment;
import info.belmeza.novice.im.session.extension.SendResumeAttachment;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.CustomTextLoading;
import info.belmeza.novice.view.InviteResumeDialog;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.ListBottomDialog2;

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
 * Acts as the ModuleProxy for the panels it builds, so sends, input-panel expansion and collapse,
 * and long-click checks come back here. It is also the listener the audio and video call actions
 * invoke when tapped.
 */
public class CompanyInterviewImMessageFragment extends BaseImFragment implements ModuleProxy, AVChatAction.AVChatActionListener {

    private View rootView;

    /**
     * Peer account and session type, read from the "account" and "type" arguments in parseIntent.
     * Both must be set before the panels, the action list or any send use them.
     */
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private InterviewP2PExtras extras;
    private CustomTextLoading loading;
    /**
     * Applications taken from the extras and read by every stage computation. updateResume edits
     * the status of matching entries in place, so the next getInterviewState call sees the new
     * stage.
     */
    private List<InterviewState> jobApplyList;

    protected MessageListPanel messageListPanel;
    protected InputPanel inputPanel;

    private TextView titleTv, topTv;
    private RelativeLayout stateBar;
    private ImageView backIv;
    private ImageView completedTv;
    private RelativeLayout blackLayout;
    private RelativeLayout vedioLayout, hintLayout, inviteLayout;
    private RelativeLayout topLayout;
    private ImageView closeIv;
    private ImageView openVedioIv;

    /**
     * Becomes true once the incoming observer sees a SendResumeAttachment in this session. It
     * starts false for each fragment instance and nothing here resets it.
     */
    private boolean resumeSend;

    /**
     * Stage codes produced by getInterviewState on each call. They are separate from the string
     * resume statuses stored in each InterviewState.
     */
    private static final int INTERVIEW_STATE_CHAT = 1;      //聊一聊
    private static final int INTERVIEW_STATE_DELIVERY = 2;        //已经投递其中一个简历了
    private static final int INTERVIEW_STATE_INTERVIEW_INVITE = 3;       //面试邀请已发送
    private static final int INTERVIEW_STATE_INTERVIEW_GOING = 4;       //面试进行中
    private static final int INTERVIEW_STATE_INTERVIEW_FINISH = 5;       //面试已结束

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView and the bound views already exist when parseIntent
        // builds the panels on them.
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.im_message_fragment2, container, false);
        findViews();
        return rootView;
    }

    private void setListener() {
        // Registering even an empty listener makes the bar clickable, so taps on it are consumed
        // and do nothing.
        stateBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                // Opens the candidate profile for the last entry in list order whose status is
                // "3". With no such entry, it uses the last entry of the whole list. Sim tests
                // ignore the tap.
                if(!isSimTest()) {
                    List<InterviewState> nowList = new ArrayList<>();
                    for (InterviewState state : jobApplyList) {
                        if (state.getResumeStatus().equals("3")) {
                            nowList.add(state);
                        }
                    }
                    if (nowList != null && nowList.size() > 0) {
                        StudentIndexActivity.start(getActivity(), sessionId, nowList.get(nowList.size() - 1).getResumeId());
                    } else {
                        StudentIndexActivity.start(getActivity(), sessionId, jobApplyList.get(jobApplyList.size() - 1).getResumeId());
                    }
                }
            }
        });
        completedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFunctionDialog();
            }
        });
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFunctionDialog();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the video banner; the next showTopAndButtom call shows it
                // again while the stage is still GOING.
                vedioLayout.setVisibility(View.GONE);
            }
        });
        // Tapping the banner starts a video call through the same blacklist and stage checks the
        // input panel's call actions use.
        vedioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAVChat(AVChatType.VIDEO);
            }
        });
        // Fetches the employer's positions and offers the resume invite dialog only for one
        // matching a "-1" chat entry.
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPositionList();
            }
        });
    }

    /**
     * Rebuilds the labels on every open, so entries follow the current stage and blacklist status.
     * The handler dispatches on label text rather than position because the entry count varies.
     */
    private void showFunctionDialog() {
        final ArrayList<String> data = new ArrayList<>();
        // The end-interview entry appears only while the stage is GOING and this is not a sim
        // test.
        if(getInterviewState() == INTERVIEW_STATE_INTERVIEW_GOING && !isSimTest()) {
            data.add("结束面试");
        }
        data.add("查看TA的资料");
        // Read once when the menu is built; the click handler below acts on this snapshot, not on
        // a fresh query.
        boolean black = NIMClient.getService(FriendService.class).isInBlackList(sessionId);
        // The blacklist toggle is hidden while an invite is pending (3) or an interview is going
        // (4).
        if(getInterviewState() != INTERVIEW_STATE_INTERVIEW_GOING && getInterviewState() != INTERVIEW_STATE_INTERVIEW_INVITE) {
            if (!black) {
                data.add("不接收TA的消息");
            } else {
                data.add("接收TA的消息");
            }
        }
        final ListBottomDialog dialog = new ListBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", data);
        dialog.setArguments(bundle);
        dialog.setTitle("请选择");
        dialog.setCheckPosition(-1);
        dialog.setOnDialogClickListener(new ListBottomDialog.OnDialogClickListener() {
            @Override
            public void onItemClickListener(int position, String title) {
                if (title.equals("结束面试")) {
                    showFinishDialog1();
                } else if (title.equals("查看TA的资料")) {
                    List<InterviewState> nowList = new ArrayList<>();
                    for (InterviewState state : jobApplyList) {
                        if (state.getResumeStatus().equals("3")) {
                            nowList.add(state);
                        }
                    }
                    if (nowList != null && nowList.size() > 0) {
                        StudentIndexActivity.start(getActivity(), sessionId, nowList.get(nowList.size() - 1).getResumeId());
                    } else {
                        StudentIndexActivity.start(getActivity(), sessionId, jobApplyList.get(jobApplyList.size() - 1).getResumeId());
                    }
                } else if (title.contains("接收TA的消息")) {
                    if (black) {
                        NIMClient.getService(FriendService.class).removeFromBlackList(sessionId);
                        blackLayout.setVisibility(View.GONE);
                        int state = getInterviewState();
                        // After unblocking, the hint banner is hidden only in the CHAT and
                        // DELIVERY stages; in other stages it keeps its current visibility.
                        if(state == INTERVIEW_STATE_CHAT || state == INTERVIEW_STATE_DELIVERY) {
                            hintLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Blocking shows the hint and blacklist banners at once, the same pair
                        // showTopAndButtom shows for a blacklisted peer.
                        NIMClient.getService(FriendService.class).addToBlackList(sessionId);
                        hintLayout.setVisibility(View.VISIBLE);
                        blackLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show("操作成功");
                }
            }
        });
        showDialog(dialog);
    }

    /**
     * Must run right after inflation; every listener and banner update later assumes these fields
     * are non-null.
     */
    private void findViews() {
        titleTv = rootView.findViewById(R.id.title);
        stateBar = rootView.findViewById(R.id.stateBar);
        backIv = rootView.findViewById(R.id.back);
        topTv = rootView.findViewById(R.id.toptv);
        topLayout = rootView.findViewById(R.id.top_layout);
        completedTv = rootView.findViewById(R.id.rightTv);
        blackLayout = rootView.findViewById(R.id.black_layout);

        vedioLayout = rootView.findViewById(R.id.vedio_layout);
        hintLayout = rootView.findViewById(R.id.hint_layout);
        inviteLayout = rootView.findViewById(R.id.invite_layout);
        closeIv = rootView.findViewById(R.id.close);
        openVedioIv = rootView.findViewById(R.id.open_vedio);
    }

    /**
     * Runs from parseIntent once extras and jobApplyList are set. The title uses the nickname from
     * the extras when non-empty, otherwise the SDK's display title for the P2P account.
     */
    private void init() {
        if(extras.nickName != null && !TextUtils.isEmpty(extras.nickName)) {
            titleTv.setText(extras.nickName);
        } else {
            titleTv.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }


        L.d("当前共有" + jobApplyList.size()+"条面试记录：");
        for(InterviewState state: jobApplyList) {
            L.d(state.toString());
        }
        showTopAndButtom();
    }

    /**
     * Recomputes the stage and blacklist status and sets each banner from them. It runs at setup
     * and after each successful status update, so it sets both the shown and hidden case of each
     * view.
     */
    private void showTopAndButtom() {
        boolean black = NIMClient.getService(FriendService.class).isInBlackList(sessionId);

        int state = getInterviewState();
        // In DELIVERY the top banner is hidden, and so is the hint banner unless the peer is
        // blacklisted.
        if(state == INTERVIEW_STATE_DELIVERY) {
            topLayout.setVisibility(View.GONE);
            if(!black) {
                hintLayout.setVisibility(View.GONE);
            }
        } else {
            // getAllPositionName returns null when no entry has status "3", which selects the
            // fallback text; a sim test overrides either text.
            String positionName = getAllPositionName();
            if(positionName != null) {

                // The prefix is five characters, so 0..5 covers it and 5..5+length covers the
                // names. For names "A|B" the string is 8 long: characters 0–5 get grey and 5–8 get
                // yellow, both at 15 dip.
                SpannableString msp = new SpannableString("应聘职位："+positionName);
                msp.setSpan(new AbsoluteSizeSpan(15, true), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#868686")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                msp.setSpan(new AbsoluteSizeSpan(15, true), 5, positionName.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")), 5, positionName.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                topTv.setText(msp);

            } else {
                topTv.setText("面试结束");
            }
            if(isSimTest()) {
                topTv.setText("模拟面试");
            }
        }

        // The invite banner shows only in CHAT; the video banner shows only in GOING and never in
        // a sim test.
        if(state == INTERVIEW_STATE_CHAT) {
            inviteLayout.setVisibility(View.VISIBLE);
        } else {
            inviteLayout.setVisibility(View.GONE);
        }

        if(state == INTERVIEW_STATE_INTERVIEW_GOING) {
            vedioLayout.setVisibility(View.VISIBLE);
        } else {
            vedioLayout.setVisibility(View.GONE);
        }
        if(isSimTest()) {
            vedioLayout.setVisibility(View.GONE);
        }
        // Runs last, so a blacklisted peer always gets the blacklist and hint banners, overriding
        // the DELIVERY branch above. For an unblocked peer only the blacklist banner is hidden
        // here.
        if(black) {
            blackLayout.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            blackLayout.setVisibility(View.GONE);
        }
    }

    private boolean isSimTest() {
        return extras.isSimTest();
    }

    /**
     * Joins the position names of status-"3" entries with "|" and drops the trailing separator.
     * For ["A","B"] the builder holds "A|B|" and "A|B" is returned; with no entries the result is
     * null.
     */
    private String getAllPositionName() {
        List<InterviewState> goingOnList = getGoingOnList();
        if(goingOnList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for(InterviewState state: goingOnList) {
            sb.append(state.getPositionName());
            sb.append("|");
        }
        sb.deleteCharAt(sb.length() -1);
        return sb.toString();
    }

    /**
     * True if any time is before now plus ten minutes (600000 ms), past times included, so an
     * interview counts as going from ten minutes before its start onward. A time 5 minutes ahead
     * gives true; 20 minutes ahead gives false.
     */
    private boolean isInInterviewTime(List<Long> timeList) {
        for(Long time: timeList) {
            if(time < System.currentTimeMillis()+10*60*1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses each interview time with the "yyyy-MM-dd HH:mm:ss" pattern, keeping the order of the
     * input list.
     */
    private List<Long> getInterviewTimeList(List<InterviewState> goingOnlist) {
        List<Long> timeList = new ArrayList<>();
        for(InterviewState state:goingOnlist) {
            timeList.add(DateTimeHelper.parseDateToLong(state.getInterviewTime(),"yyyy-MM-dd HH:mm:ss"));
        }
        return timeList;
    }

    /**
     * Entries with resume status "3"; the stage logic treats these as scheduled or running
     * interviews.
     */
    private List<InterviewState> getGoingOnList() {
        List<InterviewState> goingOnList = new ArrayList<>();
        for(InterviewState state: jobApplyList) {
            if(state.getResumeStatus().equals("3")) {
                goingOnList.add(state);
            }
        }
        return goingOnList;
    }

    /**
     * True if any entry has status "2", "4", "5" or "6", the same set getInterviewState counts as
     * finished. updateResume sets entries to 4, 5 or 6.
     */
    private boolean hasFinishInterview() {
        for(InterviewState state: jobApplyList) {
            if(state.getResumeStatus().equals("2")||state.getResumeStatus().equals("4")||state.getResumeStatus().equals("5")||state.getResumeStatus().equals("6")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists the positions of status-"3" entries. The tapped index looks up the resume code in
     * apply, which was built in the same order, for the second step.
     */
    private void showFinishDialog1() {
        final List<String> data = new ArrayList<>();
        final List<InterviewState> apply = getGoingOnList();
        for(InterviewState interview: apply) {
            data.add(interview.getPositionName());
        }
        final ListBottomDialog2 dialog = new ListBottomDialog2(getContext(), data, false);
        dialog.setTitle("选择要结束的面试职位");
        dialog.setCheckPosition(-1);
        dialog.setOnDialogClickListener(new ListBottomDialog2.OnDialogClickListener() {
            @Override
            public void onItemClickListener(int position, String title) {
                showFinishDialog2(apply.get(position).getResumeCode());
            }

            @Override
            public void onClickBack() {

            }
        });
        showDialog(dialog);
    }

    /**
     * Positions 0, 1 and 2 send statuses 4, 5 and 6 to updateResume. Going back reopens the
     * position list after a 250 ms delay.
     */
    private void showFinishDialog2(final String resumeCode) {
        List<String> data = new ArrayList<>();
        data.add("通过");
        data.add("淘汰");
        data.add("待定");
        final ListBottomDialog2 dialog = new ListBottomDialog2(getContext(), data, true);
        dialog.setTitle("结束请选择面试结果");
        dialog.setCheckPosition(-1);
        dialog.setOnDialogClickListener(new ListBottomDialog2.OnDialogClickListener() {
            @Override
            public void onItemClickListener(int position, String title) {
                if (position == 0) {
                    updateResume(4, resumeCode);
                }
                if (position == 1) {
                    updateResume(5, resumeCode);
                }
                if (position == 2) {
                    updateResume(6, resumeCode);
                }
            }

            @Override
            public void onClickBack() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFinishDialog1();
                    }
                }, 250);

            }
        });
        showDialog(dialog);
    }

    /**
     * Creates a new cancelable dialog on each call and keeps only the latest in loading, which
     * dissmissLoading closes.
     */
    private void showLoading() {
        loading = new CustomTextLoading();
        loading.setCancelable(true);
        loading.setLoadingText("正在加载...");
        showDialog(loading);
    }

    private void dissmissLoading() {
        if(loading != null) {
            // dismissAllowingStateLoss lets the dialog close even if the HTTP callback arrives
            // after the activity has saved its state.
            loading.dismissAllowingStateLoss();
        }
    }

    /**
     * Posts the new status for one resume code. On success it sends an "endInterview" tip message
     * carrying the code, updates matching local entries and redraws the banners. A non-success
     * response shows its description; a null body or a network failure only closes the loading
     * dialog.
     */
    private void updateResume(final int status, final String resumeCode) {

        showLoading();
        Call<BaseResponse> call = HttpService.api.updateResumeStatus(resumeCode, String.valueOf(status));
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {

                dissmissLoading();
                BaseResponse response = res.body();
                if(response != null) {
                    if(response.isSuccess()) {
                        IMMessage msg = MessageBuilder.createTipMessage(sessionId, sessionType);
                        msg.setContent("面试已结束");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("endInterview", resumeCode);
                        msg.setRemoteExtension(map);
                        sendMessage(msg);

                        // Patching jobApplyList before showTopAndButtom is what moves the stage,
                        // since that method recomputes it from this list.
                        for(InterviewState jobApply: jobApplyList) {
                            if(jobApply.getResumeCode().equals(resumeCode)) {
                                jobApply.setResumeStatus(String.valueOf(status));
                            }
                        }
                        showTopAndButtom();
                    } else {
                        ToastUtil.show(response.getDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dissmissLoading();
            }
        });
    }

    /**
     * Every dialog opens through the activity's support fragment manager, with an open transition
     * and an empty tag.
     */
    private void showDialog(DialogFragment dialog) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        dialog.show(ft, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the SDK that no chat is open while paused; onResume hands it this session again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL); // 默认使用听筒播放
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observers and the EventBus subscription from parseIntent are removed here so events stop
        // reaching this fragment once it is destroyed.
        messageListPanel.onDestroy();
        registerObservers(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // The input panel handles the back press first; the message list is asked only if
        // collapsing consumed nothing.
        return inputPanel.collapse(true) || messageListPanel.onBackPressed();
    }

    /**
     * ***************************** 消息收发 **********************************
     */

    private void parseIntent() {
        // The extras are dereferenced right after this, so the "extras" argument is required.
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        customization = (SessionCustomization) getArguments().getSerializable("customization");
        extras = (InterviewP2PExtras) getArguments().getSerializable("extras");
        L.d(extras.toString());
        jobApplyList = extras.getList();
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        // A fragment that already has panels reloads them with the new container instead of
        // building new ones.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanel(container, rootView, false, false);
        } else {
            messageListPanel.reload(container, null);
        }

        if (inputPanel == null) {
            // getActionList reads sessionId and the extras, so it must run after they are set
            // above.
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }
        // The order matters: observers come after the panels exist, init and setListener need the
        // bound views and jobApplyList, and the EventBus subscription comes last.
        registerObservers(true);
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        init();
        setListener();
        EventBus.getDefault().register(this);
    }

    /**
     * Priority: any status-"3" entry gives GOING if some interview time is before now plus ten
     * minutes, else INVITE. Otherwise any "0" or "1" gives DELIVERY, then any "-1" gives CHAT, and
     * everything else, an empty list included, stays FINISH. Example: entries "-1" and "1" give
     * DELIVERY, because delivery is checked first.
     */
    private int getInterviewState() {
        int result = INTERVIEW_STATE_INTERVIEW_FINISH;
        List<InterviewState> goingOnList = getGoingOnList();
        List<Long> timeList = getInterviewTimeList(goingOnList);
        if (goingOnList.size() >0 && isInInterviewTime(timeList)) {
            result = INTERVIEW_STATE_INTERVIEW_GOING;
            L.d("状态为面试进行中");
        } else if(goingOnList.size() >0 && !isInInterviewTime(timeList)) {
            result = INTERVIEW_STATE_INTERVIEW_INVITE;
            L.d("状态为面试邀请已发送");
        } else {
            int deliveryNum = 0;
            int chatNum = 0;
            int finishNum = 0;
            for(InterviewState state: jobApplyList) {
                if(state.getResumeStatus().equals("1") || state.getResumeStatus().equals("0")) {
                    deliveryNum++;
                }
                if(state.getResumeStatus().equals("-1")) {
                    chatNum++;
                }
                if(state.getResumeStatus().equals("2")||state.getResumeStatus().equals("4")||state.getResumeStatus().equals("5")||state.getResumeStatus().equals("6")) {
                    finishNum++;
                }
            }
            if(deliveryNum >0) {
                result = INTERVIEW_STATE_DELIVERY;
                L.d("状态为简历投递了");
            } else if(chatNum > 0) {
                result = INTERVIEW_STATE_CHAT;
                L.d("状态为聊一聊");
            } else if(finishNum > 0) {
                result = INTERVIEW_STATE_INTERVIEW_FINISH;
                L.d("状态为面试已结束");
            }
        }
        return result;
    }
    /**
     * 是否允许发送消息
     *
     * @param message 消息
     * @return 是否允许
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        // Returns true for every message, so sendMessage never rejects one here.
        return true;
    }

    /**
     * The same observer instances are passed for registering and unregistering so the SDK can
     * match them on removal.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
    }

    /**
     * 发送消息后，更新本地消息列表
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        // A message without a remote extension gets an empty map before sending, so every outgoing
        // message carries one.
        if(message.getRemoteExtension() == null) {
            HashMap<String , Object> map = new HashMap<>();
            message.setRemoteExtension(map);
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // shouldNotShowToUser returns false for any content, so each sent message is also appended
        // to the local list.
        if(!shouldNotShowToUser(message.getContent())) {
            messageListPanel.onMsgSend(message);
        }
        return true;
    }

    /**
     * ************************ 观察者 **********************
     */
    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // An empty or null batch returns early; no UI update or read receipt is sent.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            /**
             * 对方发送了一个自定义消息
             */

            for(int i=0; i<messages.size(); i++) {
                IMMessage msg = messages.get(i);
                // Every incoming message from this session carrying a SendResumeAttachment sets
                // resumeSend, which onClickAVChat checks before allowing a call in the chat state.
                HashMap<String, Object> remoteExtension = (HashMap) msg.getRemoteExtension();
                if (sessionId.equals(msg.getSessionId()) && msg.getAttachment() != null && msg.getAttachment() instanceof SendResumeAttachment) {
                    resumeSend = true;
                    hintLayout.setVisibility(View.GONE);
                }
            }
            // Drops the first message flagged by shouldNotShowToUser and stops scanning. The
            // remaining batch is shown and a read receipt sent only if any message is left.
            for(int i=0; i<messages.size(); i++) {
                IMMessage msg = messages.get(i);
                if(shouldNotShowToUser(msg.getContent())) {
                    messages.remove(msg);
                    break;
                }
            }
            if(messages.size()>0) {
                messageListPanel.onIncomingMessage(messages);
                sendMsgReceipt();
            }
        }
    };


    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    //仅自己可见
    private void sendSystemMessageOnlyVisableToMe(String content) {
        // Builds a tip message already marked success and injects it into the local list only. It
        // never passes through MsgService, so the peer never receives it.
        IMMessage msg = MessageBuilder.createTipMessage(sessionId, sessionType);
        msg.setContent(content);
        msg.setStatus(MsgStatusEnum.success);
        List<IMMessage> messages = new ArrayList<>();
        messages.add(msg);
        messageListPanel.onIncomingMessage(messages);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-clicks on messages are disabled while the input panel is recording.
        return !inputPanel.isRecording();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that pickers started by the input panel's actions, such as the image
        // action, receive their data.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 发送已读回执
     */
    private void sendMsgReceipt() {
        messageListPanel.sendReceipt();
    }

    private Observer<List<MessageReceipt>> messageReceiptObserver =
            new Observer<List<MessageReceipt>>() {
                @Override
                public void onEvent(List<MessageReceipt> messageReceipts) {
                    // Any receipt batch just asks the list panel to refresh read state; the
                    // receipts themselves are not inspected.
                    receiveReceipt();
                }
            };

    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    private boolean shouldNotShowToUser(String content) {
        return false;
    }

    /**
     * ********************************** 语音 *************************************
     */

    protected List<BaseAction> getActionList() {
        // Image sending is always offered. Audio and video call actions are added only when the
        // peer is not the system helper account and this is not a sim test.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        if (!sessionId.equals(XiaobaiHelper.SYSTEM_HELPER) && !isSimTest()) {
            actions.add(new AVChatAction(AVChatType.AUDIO, this));
            actions.add(new AVChatAction(AVChatType.VIDEO, this));
        }
        return actions;
    }

    /**
     * 点击语音
     */
    @Override
    public void onClickAVChat(AVChatType avChatType) {
        // A blacklisted peer blocks calls before any stage check runs.
        boolean black = NIMClient.getService(FriendService.class).isInBlackList(sessionId);
        if(black) {
            ToastUtil.show("已屏蔽对方消息,无法开启视频语音通话");
            return;
        }
        int state = getInterviewState();
        // A received resume is required only when no entry is finished and the stage is CHAT or
        // FINISH; every other case calls straight away. Example: a single "-1" entry gives CHAT
        // with nothing finished, so resumeSend must be true; adding a "2" entry lets the call
        // through.
        if(!hasFinishInterview() && state != INTERVIEW_STATE_DELIVERY && state != INTERVIEW_STATE_INTERVIEW_INVITE && state != INTERVIEW_STATE_INTERVIEW_GOING) {
            if (resumeSend) {
                AVChatKit.outgoingCall(getActivity(), sessionId, UserInfoHelper.getUserDisplayName(sessionId), avChatType.getValue(), 1);
            } else {
                ToastUtil.show("未投递简历不可开启语音或视频通话");
            }
        } else {
            AVChatKit.outgoingCall(getActivity(), sessionId, UserInfoHelper.getUserDisplayName(sessionId), avChatType.getValue(), 1);
        }  
    }

    /**
     * Fetches positions for the logged-in account. A null body or a failure shows the generic
     * error; a non-success body or an empty list shows nothing.
     */
    private void getPositionList() {
        Call<JobListInfo> call = HttpService.publicApi.getPosList2(Preferences.getUserAccount());
        call.enqueue(new Callback<JobListInfo>() {
            @Override
            public void onResponse(Call<JobListInfo> call, Response<JobListInfo> res) {
                JobListInfo response = res.body();
                if(response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else if (response != null && response.isSuccess()) {
                    List<JobListInfoData> list = response.getData();
                    if(list != null && list.size()>0)  {
                        // The dialog opens only for a job matching a chat entry's position; with
                        // no match the screen stays as it is.
                        JobListInfoData job = getTheLatestChatJob(list);
                        L.d("最新沟通职位 --->" + job);
                        if(job != null) {
                            showInviteResumeDialog(job);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<JobListInfo> call, Throwable t) {
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
    }

    /**
     * Confirming sends a custom message whose InviteResumeAttachment carries the position code,
     * the name and the invite text. The negative button opens the job picker for this session
     * instead.
     */
    private void showInviteResumeDialog(JobListInfoData job) {
        InviteResumeDialog dialog = new InviteResumeDialog();
        dialog.setJob(job);
        dialog.setCancelable(true);
        dialog.setListener(new InviteResumeDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick(JobListInfoData job) {
                InviteResumeAttachment attachment = new InviteResumeAttachment();
                attachment.setPosCode(job.getPosCode());
                attachment.setPosName(job.getPosName());
                String msg = "我觉得你很适合我们的" + job.getPosName() + "岗位，可以发我一份简历吗？";
                attachment.setMgs(msg);
                IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType, attachment);
                sendMessage(message);
            }

            @Override
            public void onNegativeClick() {
                SelectJobActivity.start(getActivity(), sessionId, sessionType, true, true);
            }
        });
        showDialog(dialog);
    }

    /**
     * Takes the position code of the first "-1" entry in list order and returns the first job with
     * that code, or null when none matches.
     */
    private JobListInfoData getTheLatestChatJob(List<JobListInfoData> list) {
        String jobCode = "";
        for(InterviewState state: jobApplyList) {
            if(state.getResumeStatus().equals("-1")) {
                jobCode = state.getPosCode();
                break;
            }
        }
        for(int i=0; i<list.size(); i++) {
            JobListInfoData data = list.get(i);
            if(data.getPosCode().equals(jobCode)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Runs on the main thread. INVITE_RESUME opens the invite dialog for the event's job after 500
     * ms; REFRESH_CHAT_RESUME sends the event's message through sendMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(final EventCenter eventCenter) {
        if(eventCenter != null && eventCenter.getEventCode() == EventCenter.INVITE_RESUME) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JobListInfoData job = (JobListInfoData) eventCenter.getData();
                    showInviteResumeDialog(job);
                }
            }, 500);
        }

        if(eventCenter != null && eventCenter.getEventCode() == EventCenter.REFRESH_CHAT_RESUME) {
            IMMessage message = (IMMessage) eventCenter.getData();
            sendMessage(message);
        }
    }
}
