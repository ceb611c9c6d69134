/*
 * Plays back a recorded live session full screen, with a PLVideoView, a ReplayController overlay
 * and a danmu panel fed by NetEase IM team messages. Callers launch it through start with a stream
 * URL and serialized live details, and getBundleExtras must fill streamUrl and liveData before
 * initViewsAndEvents reads them. Player callbacks drive the controller, and the controller's
 * buttons come back through the listener methods for sharing, following, questions and jobs.
 * onResume and onPause toggle playback and the paused flag that gates the handler. onDestroy
 * releases the controller, stops playback and unregisters the message observer.
 */
package info.belmeza.novice.activity.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.extension.GiftAttachment;
import info.belmeza.novice.im.session.extension.ZanAttachment;
import info.belmeza.novice.live.DanmuMessageListPanel;
import info.belmeza.novice.live.LiveQuestionDialog;
import info.belmeza.novice.live.LiveRecruitDialog;
import info.belmeza.novice.live.real.RealPlayerRoot;
import info.belmeza.novice.live.replay.ReplayController;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.util.netstatus.NetUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplayActivity extends BaseCommonActivity implements ReplayController.ReplayControlListener,
        RealPlayerRoot.RealPlayerRootLintener, LiveRecruitDialog.JobClickListener, ModuleProxy {
    /**
     * Message code the handler treats as a request to restart playback.
     */
    private static final int MESSAGE_CONNECT = 2;

    private String streamUrl;
    /**
     * Set in onPause and cleared in onResume; while it is true, the handler drops every message,
     * so a queued restart cannot start the video in the background.
     */
    private boolean paused;
    private ReplayController controller;
    private LiveDetailsInfoData liveData;
    @Bind(R.id.player_root)
    RealPlayerRoot playerRoot;

    @Bind(R.id.control_layout)
    RelativeLayout controlLayout;
    @Bind(R.id.videoView)
    PLVideoView videoView;
    @Bind(R.id.danmu_layout)
    RelativeLayout danmuLayout;
    private DanmuMessageListPanel danmuPanel;
    /**
     * Starts true, so the first tap on the player hides the controls and the next one shows them
     * again.
     */
    private boolean isShowingControlLayout = true;
    /**
     * True when liveData's screen value is 2; it forces landscape orientation and hides the
     * question icon.
     */
    private boolean isHorizontal;
    // 关注老师
    private boolean isFollow;
    /**
     * IM team id taken from liveData; used to join, mute and open the team session for the danmu
     * feed.
     */
    private String groupCode;
    // 咨询师对话框
    private LiveQuestionDialog questionDialog;
    private LiveRecruitDialog jobDialog;
    private info.belmeza.novice.live.teacher.LiveQuestionDialog questionTeacherDialog;
    /**
     * Live status codes; STATE_GOING_ON is the one compared against the parsed status in
     * onPrepared.
     */
    public static final int STATE_NOT_START = 2;
    public static final int STATE_GOING_ON = 3;
    public static final int STATE_REPLAY = 5;
    public static final int STATE_CANCEL = 7;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (paused) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_CONNECT:
                    L.d("mediaPlayer connect ...");
                    videoView.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a new one;
     * liveDetail travels as a Serializable extra.
     */
    public static void start(Context context, LiveDetailsInfoData liveDetail, String streamUrl) {
        Intent intent = new Intent(context, ReplayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("streamUrl", streamUrl);
        intent.putExtra("liveDetail", liveDetail);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Keys must match the ones written in start; liveData is cast back from the Serializable
        // extra.
        streamUrl = extras.getString("streamUrl");
        liveData = (LiveDetailsInfoData) extras.getSerializable("liveDetail");
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_real_replay;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes before paused is cleared; onPause pauses first and then sets the flag.
        videoView.start();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        // controller is only created in initViewsAndEvents, hence the null check;
        // registerObservers(false) runs even for guests, whose observer was never registered.
        if (controller != null) {
            controller.release();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        registerObservers(false);
        super.onDestroy();
    }

    @Override
    protected void initViewsAndEvents() {
        // 禁止熄屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // groupCode must be set before initYunXin, which uses it for every team call.
        groupCode = liveData.getGroupCode();
        initYunXin();
        // initVideoView reads streamUrl and liveData, so both extras must already be loaded.
        initVideoView();

        L.d("liveData --- >" + liveData.toString());
        isHorizontal = liveData.getScreen() == 2;
        // controller
        controller = new ReplayController(mContext, controlLayout);
        controller.setListener(this);
        controller.setMediaPlayer(videoView);
        controller.setLiveData(liveData);
        controller.shouldShowJobIcon(liveData.isCompnantLive());
        controller.shouldHideQuestionIcon(isHorizontal);
        playerRoot.setListener(this);
        // 云信弹幕
        Container container = new Container(this, liveData.getGroupCode(), SessionTypeEnum.Team, this);
        danmuPanel = new DanmuMessageListPanel(container, danmuLayout, false, true);
        // 咨询师关注状态
        if (liveData.isCompnantLive() || liveData.getConsultantCode().equals(Preferences.getUserAccount())) {
            // 品牌直播和自己的直播不关注咨询师
            controller.setFollowState(true);
        } else {
            // Asynchronous; the controller's follow state updates only when the response arrives.
            getFollowStatus();
        }
        videoView.start();
        XiaobaiHelper.toastNotWifi();
        if (isHorizontal) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void initVideoView() {
        videoView.setVisibility(View.VISIBLE);
        AVOptions options = new AVOptions();
        // 10 * 1000 gives a 10,000 ms prepare timeout; KEY_LIVE_STREAMING 0 opens the source as
        // on-demand so it can be seeked, and decoding is forced to software.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_SW_DECODE);
        videoView.setAVOptions(options);
        videoView.setVideoPath(streamUrl);
        // Only fake lives loop, so the recording keeps repeating like a continuous broadcast.
        videoView.setLooping(isFakeLive());
        videoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                L.d("mediaPlayer onError errorCode --- >" + errorCode);
                // Each known error code is only logged; returning true tells the player the error
                // has been handled.
                boolean isNeedReconnect = false;
                switch (errorCode) {
                    case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                        L.d("ERROR_CODE_IO_ERROR");
                        break;
                    case PLOnErrorListener.ERROR_CODE_HW_DECODE_FAILURE:
                        L.d("ERROR_CODE_HW_DECODE_FAILURE");
                        break;
                    case PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED:
                        L.d("ERROR_CODE_PLAYER_DESTROYED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_PLAYER_VERSION_NOT_MATCH:
                        L.d("ERROR_CODE_PLAYER_VERSION_NOT_MATCH");
                        break;
                    case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                        L.d("ERROR_CODE_OPEN_FAILED");
                        break;
                    case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                        L.d("ERROR_CODE_SEEK_FAILED");
                        break;
                    default:
                        break;
                }
                if (isNeedReconnect) {
                    handler.sendEmptyMessage(MESSAGE_CONNECT);
                }
                return true;
            }
        });
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // End of playback is handed to the controller; the null check covers completion
                // arriving before or without the controller.
                if (controller != null) {
                    controller.finishPlaying();
                }
            }
        });
        videoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int value) {
                L.d("mediaPlayer OnPrepared ");
                // parseInt only runs after isFakeLive has confirmed the status is "2" or "3", so
                // the branch fires for status 3. Example: started 6,000,000 ms ago with a
                // 1,800,000 ms video gives 6,000,000 % 1,800,000 = 600,000, so playback jumps 10
                // minutes in, as if the loop had been running since the start time.
                if (isFakeLive() && Integer.parseInt(liveData.getLiveStatus()) == STATE_GOING_ON) {
                    // 播放正在直播的假
                    long duration = videoView.getDuration();
                    long passingTime = System.currentTimeMillis() - DateTimeHelper.parseDateToLong(liveData.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    long seek = passingTime % duration;
                    videoView.seekTo(seek);
                }
            }
        });
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // Either first audio rendering or a connection counts as loaded. Ordinary replays
                // show the progress bar, while fake lives start unconditionally and the controller
                // is told to present them as live.
                if (what == PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START || what == PLOnInfoListener.MEDIA_INFO_CONNECTED) {
                    L.d("加载完毕...");
                    if (controller != null && !isFakeLive()) {
                        controller.showProgress();
                    }
                    if (!videoView.isPlaying()) {
                        videoView.start();
                    }
                    if (isFakeLive()) {
                        videoView.start();
                        controller.isFakeLive();
                    }
                }
            }
        });
    }

    /**
     * True only for live style "3" with status "2" or "3". For example, style "3" with status "5"
     * returns false and plays as an ordinary replay. Both getters must return non-null values
     * because equals is called on them.
     */
    private boolean isFakeLive() {
        return liveData.getLiveStyle().equals("3") && (liveData.getLiveStatus().equals("2") || liveData.getLiveStatus().equals("3"));
    }

    private void initYunXin() {
        // Only logged-in users join the team, set it as the chatting account and register the
        // message observer; the mute after the block runs for guests too.
        if (MyApplication.getApp().isLogin()) {
            joinTeam();
            NIMClient.getService(MsgService.class).setChattingAccount(groupCode, SessionTypeEnum.Team);
            registerObservers(true);
            // 屏蔽群消息提醒
            NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);
        }
        NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);
    }

    private void joinTeam() {
        // Joins with an empty postscript; every outcome is only logged, and playback continues
        // either way.
        NIMClient.getService(TeamService.class).applyJoinTeam(groupCode, "").setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                L.d("joinTeam onSuccess");
            }

            @Override
            public void onFailed(int code) {
                L.d("joinTeam onFailed --- >" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                L.d("joinTeam onException");
            }
        });
        // 屏蔽群消息提醒
        NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);
    }

    /**
     * One method both registers and unregisters, depending on the flag; it must pass the same
     * observer instance so that unregistration matches.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Filters each incoming batch. Notification, leave-team, member-change, gift and zan
     * attachments are dropped, and all other messages, including plain text with no attachment, go
     * to the danmu panel in arrival order. A null or empty batch returns early.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // Collected first and then fed to the panel in a second loop, keeping the original
            // order.
            List<IMMessage> normalMessages = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                IMMessage message = messages.get(i);
                // 去掉通知类型的消息（系统消息：加入退出聊天室；群通知：入群退群）
                if (message.getAttachment() != null && (message.getAttachment() instanceof NotificationAttachment || message.getAttachment() instanceof LeaveTeamAttachment || message.getAttachment() instanceof MemberChangeAttachment)) {

                } else if (message.getAttachment() == null || !(message.getAttachment() instanceof GiftAttachment)) {
                    // 去除礼物
                    if (message.getAttachment() == null || !(message.getAttachment() instanceof ZanAttachment)) {
                        // 去除赞消息
                        normalMessages.add(message);
                    }
                }
            }
            for (IMMessage normalMessage : normalMessages) {
                danmuPanel.onMsgSend(normalMessage);
            }
        }
    };

    @Override
    public void onClickQuestion() {
        // The consultant or company account gets the teacher-side dialog; everyone else gets the
        // viewer dialog with the consultant code. Each dialog is created once and reused with the
        // data from its first creation.
        if (liveData.getConsultantCode().equals(Preferences.getUserAccount()) || liveData.getComCode().equals(Preferences.getUserAccount())) {
            // 如果是咨询师或者品牌检失约进来的
            if (questionTeacherDialog == null) {
                questionTeacherDialog = new info.belmeza.novice.live.teacher.LiveQuestionDialog();
                questionTeacherDialog.setData(liveData.getLiveCode());
            }
            questionTeacherDialog.show(getSupportFragmentManager(), " ");

        } else {
            if (questionDialog == null) {
                questionDialog = new LiveQuestionDialog();
                questionDialog.setData(liveData.getLiveCode(), liveData.getConsultantCode(), true);
            }
            questionDialog.show(getSupportFragmentManager(), " ");
        }
    }

    // 失败之后点击重试
    @Override
    public void onClickRetry() {

    }

    @Override
    public void onClickClose() {
        this.finish();
    }

    @Override
    public void onClickShare() {

        // The image depends on whether it is a company live. The title is name plus biaoti, the
        // text is the start time and detail on two lines, and every URL field uses the same share
        // URL.
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        if (liveData.isCompnantLive()) {
            // 品牌直播
            oks.setImageUrl(liveData.getLogo());
        } else {
            // 非品牌直播
            oks.setImageUrl(liveData.getConPhoto());
        }
        String text = liveData.getName() + " " + liveData.getBiaoti();
        oks.setTitle(text);
        oks.setText(liveData.getStartTime() + "\n" + liveData.getDetail());
        //地址
        oks.setUrl(liveData.getLiveShareUrl());
        // 网站
        oks.setSite(liveData.getLiveShareUrl());
        // 网站链接地址
        oks.setSiteUrl(liveData.getLiveShareUrl());
        oks.setTitleUrl(liveData.getLiveShareUrl());
        oks.show(this);

    }

    @Override
    public void onClickFollow() {
        // 关注该老师
        if (!isFollow) {
            Call<BaseResponse> call = HttpService.publicApi.followTeacher(Preferences.getUserAccount(), liveData.getConsultantCode());
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    BaseResponse response = res.body();
                    if (response == null) {
                        ToastUtil.show(getString(R.string.error));
                        return;
                    }
                    if (response.isSuccess()) {
                        isFollow = !isFollow;
                        controller.setFollowState(isFollow);
                        ToastUtil.show("关注成功");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    ToastUtil.show(getString(R.string.error));
                }
            });
        }
    }

    @Override
    public void onClickJob() {
        // 显示招聘职位的dialog
        if (jobDialog == null) {
            jobDialog = new LiveRecruitDialog();
            jobDialog.setContext(mContext);
            jobDialog.setData(liveData.getComCode(), liveData.getLiveCode());
            jobDialog.setListener(this);
        }
        jobDialog.show(getSupportFragmentManager(), " ");
    }

    @Override
    public void onPressPlayerRoot() {
        // Flips the flag first, so the branch follows the new state.
        isShowingControlLayout = !isShowingControlLayout;
        if (isShowingControlLayout) {
            controller.show();
        } else {
            controller.hide();
        }
    }

    // 获取是否关注该老师
    private void getFollowStatus() {
        // isFollow mirrors the response's success flag; a null body or a network failure leaves
        // the current state untouched.
        request = HttpService.api.getFollowStatus(Preferences.getUserAccount(), liveData.getConsultantCode());
        request.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response != null) {
                    isFollow = response.isSuccess();
                    controller.setFollowState(isFollow);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });


    }

    // 招聘详情
    @Override
    public void onJobClick(String posCode) {
        // Opens the job details with the position code and this live's code.
        RecruitInfoActivity.start(mContext, posCode, liveData.getLiveCode());
    }

    @Override
    protected boolean isFullScreen() {
        // Tells the base activity to run full screen, which the player layout relies on.
        return true;
    }

    /**
     * Time of the last not-on-Wi-Fi toast, in milliseconds since the epoch.
     */
    private long toastTime = 0;

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {
        // Only reacts while the video is playing and the new network type is CMNET.
        if (videoView.isPlaying() && type == NetUtil.NetType.CMNET) {
            // wifi切换到4g
            if (System.currentTimeMillis() - toastTime > 0) {
                toastTime = System.currentTimeMillis();
                XiaobaiHelper.toastNotWifi();
            }
        }
    }

    @Override
    protected void onNetworkDisConnected() {
        // Shown on every disconnect; playback is not paused here.
        ToastUtil.show("检测到当前网络不可用，请检查你的网络设置");
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        danmuPanel.onMsgSend(msg);
        return true;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public boolean isLongClickEnabled() {
        // Long-press actions on danmu messages are turned off for this screen.
        return false;
    }
}
