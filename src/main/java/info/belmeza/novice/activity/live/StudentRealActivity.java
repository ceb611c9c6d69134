/*
 * Plays a live stream for a viewer and joins that viewer to the broadcast's group chat, showing
 * incoming chat as danmu, gifts in a gift strip and likes as floating bubbles. start packs the
 * stream URL and live details into the intent, getBundleExtras reads them back, and
 * initViewsAndEvents joins the chat group, builds the media controller, input panel and danmu
 * panel, then configures and starts the video view. On the first rendered frame the UI switches
 * from loading to playing; on an error it shows an error view with retry or, for IO errors, first
 * asks the server whether the broadcast has ended. The controller, input panel and dialogs call
 * back through the listener interfaces this class implements. A global layout listener tracks the
 * soft keyboard to place the input panel, and onDestroy unregisters the message observer.
 */
package info.belmeza.novice.activity.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.RefreshCoin;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.extension.GiftAttachment;
import info.belmeza.novice.im.session.extension.ZanAttachment;
import info.belmeza.novice.live.DanmuMessageListPanel;
import info.belmeza.novice.live.LiveQuestionDialog;
import info.belmeza.novice.live.LiveRecruitDialog;
import info.belmeza.novice.live.gift.BubbleView;
import info.belmeza.novice.live.gift.Gift;
import info.belmeza.novice.live.gift.GiftsView;
import info.belmeza.novice.live.gift.GiftsViewImpl;
import info.belmeza.novice.live.real.GiftBean;
import info.belmeza.novice.live.real.GiftPickerDialog;
import info.belmeza.novice.live.real.RealDiscussInputPanel;
import info.belmeza.novice.live.real.RealMediaController;
import info.belmeza.novice.live.real.RealPlayerRoot;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.DisplayUtils;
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

/**
 * 学员端看直播
 */
public class StudentRealActivity extends BaseCommonActivity implements RealMediaController.RealControlListener,
        ModuleProxy, ViewTreeObserver.OnGlobalLayoutListener, RealPlayerRoot.RealPlayerRootLintener, RealDiscussInputPanel.InputPanelListener, GiftPickerDialog.GiftPickerListener, LiveRecruitDialog.JobClickListener {

    /**
     * True once the viewer follows this broadcast's consultant; getFollowStatus sets it at startup
     * and onClickFollow sets it after a successful follow request.
     */
    private boolean isFollow;
    /**
     * Comes from the intent extras and is dereferenced by nearly every handler, so it must be
     * non-null before initViewsAndEvents runs.
     */
    private LiveDetailsInfoData liveData;
    private LiveRecruitDialog jobDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context. The extra
     * keys must match those read in getBundleExtras, and liveDetail goes through Serializable.
     */
    public static void start(Context context, LiveDetailsInfoData liveDetail, String streamUrl) {
        Intent intent = new Intent(context, StudentRealActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("streamUrl", streamUrl);
        intent.putExtra("liveDetail", liveDetail);
        context.startActivity(intent);
    }

    /**
     * These constants are compared against the server's live status after it is parsed from a
     * string: the IO-error check uses STATE_GOING_ON and the share text uses STATE_REPLAY.
     */
    public static final int STATE_GOING_ON = 3;
    public static final int STATE_REPLAY = 5;
    private String streamUrl;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // No "mediaCodec" extra is put by start, so initVideoView falls back to its default codec
        // unless another caller adds it.
        streamUrl = extras.getString("streamUrl");
        liveData = (LiveDetailsInfoData) extras.getSerializable("liveDetail");
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_real;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Bind(R.id.player_root)
    RealPlayerRoot playerRoot;
    @Bind(R.id.videoView)
    PLVideoView videoView;

    @Bind(R.id.bubble)
    BubbleView bubbleView;

    @Bind(R.id.root_layout)
    View activityRootView;

    @Bind(R.id.control_layout)
    RelativeLayout controlLayout;

    @Bind(R.id.danmu_layout)
    RelativeLayout danmuLayout;
    @Bind(R.id.messageActivityBottomLayout)
    LinearLayout inputLayout;
    private RealDiscussInputPanel inputPanel;

    /**
     * Tracks whether onGlobalLayout last judged the soft keyboard to be open; onResume and
     * onClickRetry reset it to false.
     */
    private boolean isKeyboardShowing;
    /**
     * onPause pauses the video only when this is true; onResume and onJobClick set it true, and
     * onClickShare sets it false so the stream keeps playing under the share sheet.
     */
    private boolean shouldPauseWhenLeave;

    private DanmuMessageListPanel danmuPanel;
    private String groupCode;

    private RealMediaController controller;

    private String startTime;
    private LiveQuestionDialog questionDialog;

    private boolean isLivingStream;

    @Bind(R.id.gift_root)
    LinearLayout giftRoot;
    private GiftsView giftsView;
    private GiftPickerDialog giftDialog;
    /**
     * Whether the danmu, gift strip and bubbles are visible; onClickHide flips it, and showBubble
     * also checks it so likes are not animated while hidden.
     */
    private boolean showFuntion = true;

    /**
     * Assumes initViewsAndEvents has created controller and giftsView. Playback stops before the
     * controller is released, and the observer is unregistered with the same instance that
     * initYunXin registered.
     */
    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        controller.release();
        registerObservers(false);
        giftsView.realease();
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        if (shouldPauseWhenLeave) {
            videoView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        shouldPauseWhenLeave = true;
        isKeyboardShowing = false;
        // Restarts the video on every resume and hides the input panel, so keyboard detection in
        // onGlobalLayout starts again from the closed state.
        videoView.start();
        inputPanel.hide();
        super.onResume();
    }

    /**
     * Order matters: groupCode must be set before initYunXin, the input panel and the Container
     * use it, and controller must exist before getFollowStatus and initVideoView, whose code calls
     * it.
     */
    @Override
    protected void initViewsAndEvents() {
        // Keeps the display awake while this window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        groupCode = liveData.getGroupCode();

        initYunXin();

        giftsView = new GiftsViewImpl(mContext, giftRoot);

        controller = new RealMediaController(mContext, controlLayout);
        controller.setListener(this);
        // The living-time counter runs from the broadcast's real start time, parsed with the
        // pattern "yyyy-MM-dd HH:mm:ss".
        controller.setLivingStartTime(DateTimeHelper.parseDateToLong(liveData.getRealStartTime(), "yyyy-MM-dd HH:mm:ss")).setCompanyLive(liveData.isCompnantLive());

        // Only company broadcasts show the job icon, which opens the recruitment dialog in
        // onClickJob.
        boolean showJobIcon = liveData.isCompnantLive() ? true : false;
        controller.setLiveData(liveData);
        controller.shouldShowJobIcon(showJobIcon);
        controller.startCaculateLivingTime();
        getFollowStatus();

        inputPanel = new RealDiscussInputPanel(this, inputLayout, mContext, groupCode);
        inputPanel.setListener(this);
        // The panel starts hidden; onGlobalLayout shows it once the keyboard is seen to open.
        inputPanel.hide();
        Container container = new Container(this, groupCode, SessionTypeEnum.Team, this);
        // The Container gets this activity as its ModuleProxy, the interface behind this class's
        // sendMessage, onInputPanelExpand, shouldCollapseInputPanel and isLongClickEnabled.
        danmuPanel = new DanmuMessageListPanel(container, danmuLayout, false, true);

        // onGlobalLayout then runs after every layout pass of the root view, which is how keyboard
        // open and close are detected.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        playerRoot.setListener(this);
        bubbleView.setDefaultDrawableList();

        initVideoView();
    }

    private void initVideoView(){
        // The loading state stays until the first rendered frame calls getSourcePathSuccess, or
        // until the error listener replaces it.
        controller.showLoading();
        AVOptions options = new AVOptions();
        // The player gives up preparing after 10 * 1000 = 10,000 ms, and the stream is marked as
        // live.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        int codec = getIntent().getIntExtra("mediaCodec", AVOptions.MEDIA_CODEC_SW_DECODE);
        options.setInteger(AVOptions.KEY_MEDIACODEC, codec);
        videoView.setAVOptions(options);
        videoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);

        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // Only the frame-rendering event is handled; every other info code is ignored.
                if(what == PLOnInfoListener.MEDIA_INFO_VIDEO_FRAME_RENDERING){//这里是视频图像帧渲染
                    getSourcePathSuccess();
                }
            }
        });
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });

        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                L.d("mediaPlayer onError errorCode --- >" + errorCode);
                // By default an error shows the error view. Seek and version-mismatch errors stay
                // silent, and an IO error instead triggers the server status check below.
                boolean isNeedReconnect = false;
                boolean showError = true;
                switch (errorCode) {
                    case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                        L.d("ERROR_CODE_OPEN_FAILED");
                        break;

                    case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                        L.d("ERROR_CODE_SEEK_FAILED");
                        showError = false;
                        break;

                    case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                        L.d("ERROR_CODE_IO_ERROR");
                        showError = false;
                        isNeedReconnect = true;
                        break;

                    case PLOnErrorListener.ERROR_CODE_HW_DECODE_FAILURE://视频硬解初始化失败
                        L.d("ERROR_CODE_HW_DECODE_FAILURE");
                        break;

                    case PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED:
                        L.d("ERROR_CODE_PLAYER_DESTROYED");
                        break;

                    case PLOnErrorListener.ERROR_CODE_PLAYER_VERSION_NOT_MATCH:
                        L.d("ERROR_CODE_PLAYER_VERSION_NOT_MATCH");
                        showError = false;
                        break;

                }

                // An IO error first asks the server for the live status: any status other than 3
                // (STATE_GOING_ON) means the broadcast has ended, otherwise the error view offers a
                // retry.
                if(isNeedReconnect){//IO发生了异常，查询直播状态
                    // A logged-out viewer is sent as an empty account string.
                    String userAccount = TextUtils.isEmpty(Preferences.getUserAccount()) ? "" : Preferences.getUserAccount();

                    Call<LiveDetailsInfo> call = HttpService.publicApi.getLiveDetail(liveData.getLiveCode(), userAccount);
                    call.enqueue(new Callback<LiveDetailsInfo>() {
                        @Override
                        public void onResponse(Call<LiveDetailsInfo> call, Response<LiveDetailsInfo> res) {
                            LiveDetailsInfo response = res.body();
                            // A failed or unsuccessful request shows the error view, a null body
                            // an error toast as well.
                            if (response == null) {
                                ToastUtil.show(getResources().getString(R.string.error));
                                if (controller != null) {
                                    controller.showError();
                                }
                            } else if (response != null && response.isSuccess()) {
                                // This expects the data list to hold at least one entry whose live
                                // status is a numeric string.
                                int liveStatus =  Integer.parseInt(response.getData().get(0).getLiveStatus());
                                if(liveStatus != STATE_GOING_ON){//直播结束了
                                    if(danmuLayout != null){
                                        danmuLayout.setVisibility(View.INVISIBLE);
                                    }
                                    if(controller != null){
                                        controller.showFinish();
                                    }
                                } else if (controller != null) {
                                    controller.showError();
                                }
                            } else if (controller != null) {
                                controller.showError();
                            }
                        }

                        @Override
                        public void onFailure(Call<LiveDetailsInfo> call, Throwable t) {
                            if (controller != null) {
                                controller.showError();
                            }
                        }
                    });

                }else if(controller != null && showError){
                    // This branch hides the video view so the error view is seen; the IO-error
                    // branch leaves the video view as it is.
                    videoView.setVisibility(View.GONE);
                    controller.showError();
                }
                return true;
            }
        });

        videoView.setVideoPath(streamUrl);
        videoView.start();
    }

    /**
     * Reached from the player's frame-rendering event. It reveals the video, restarts the
     * living-time counter and shows the danmu, then calls XiaobaiHelper.toastNotWifi.
     */
    private void getSourcePathSuccess(){

        videoView.setVisibility(View.VISIBLE);
        controller.startCaculateLivingTime();
        controller.showPlaying();
        danmuLayout.setVisibility(View.VISIBLE);

        XiaobaiHelper.toastNotWifi();
    }

    @Override
    public void onClickClose() {
        this.finish();
    }

    @Override
    public void onClickShare() {
        // Cleared so onPause leaves the stream playing while the share UI covers this screen.
        shouldPauseWhenLeave = false;
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setTitle(liveData.getBiaoti());
        oks.setImageUrl(liveData.getCoverUrl());

        String text = "";
        if(liveData.isCompnantLive()){
            text = "企业：" + liveData.getComName() + "\n";
        }else{
            text = "顾问嘉宾：" + liveData.getName() + "\n";
        }

        // A replay shares its viewer count; any other status shares the scheduled start time,
        // reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm".
        if (Integer.parseInt(liveData.getLiveStatus()) != STATE_REPLAY) {
            String time = DateTimeHelper.getDateToString(DateTimeHelper.parseDateToLong(liveData.getStartTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
            text += "直播时间：" + time;
        }else{
            text += "观看人数：" + liveData.getEntryNum() + "人";
        }

        oks.setText(text);
        oks.setUrl(liveData.getLiveShareUrl());
        oks.setSite(liveData.getLiveShareUrl());
        oks.setSiteUrl(liveData.getLiveShareUrl());
        oks.setTitleUrl(liveData.getLiveShareUrl());
        oks.show(StudentRealActivity.this);
    }

    @Override
    public void onClickQuestion() {
        // The dialog is built once and reused, so later opens keep the same instance and data.
        if (questionDialog == null) {
            questionDialog = new LiveQuestionDialog();
            questionDialog.setData(liveData.getLiveCode(), liveData.getConsultantCode(), false);
        }
        questionDialog.show(getSupportFragmentManager(), " ");
    }

    @Override
    public void onClickHide() {
        // Flips visibility for the controller's function buttons and for the danmu, gift and
        // bubble layers together.
        showFuntion = !showFuntion;
        controller.showFuntion(showFuntion);
        if (showFuntion) {
            danmuLayout.setVisibility(View.VISIBLE);
            giftRoot.setVisibility(View.VISIBLE);
            bubbleView.setVisibility(View.VISIBLE);
        } else {
            danmuLayout.setVisibility(View.INVISIBLE);
            giftRoot.setVisibility(View.INVISIBLE);
            bubbleView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClickGift() {

        if (giftDialog == null) {
            giftDialog = new GiftPickerDialog();
            giftDialog.setTitle(liveData.getBiaoti()).setLiveCode(liveData.getLiveCode()).
                    setContext(mContext).setListener(this);
        }
        giftDialog.show(getSupportFragmentManager(), " ");
    }

    @Override
    public void onClickDiscuss() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput opens the keyboard when it is closed, and onGlobalLayout then detects it
        // and shows the input panel.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reconnection runs through this handler, so onClickRetry only queues MESSAGE_CONNECT and the
     * stream is reopened in a later pass of the main thread's loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CONNECT:
                    L.d("handler MESSAGE_CONNECT ");
                    // Setting the same path again and starting reopens the stream; the info
                    // listener then switches the UI back to playing on the first frame.
                    videoView.setVideoPath(streamUrl);
                    videoView.start();
                    break;
            }
        }
    };
    private static final int MESSAGE_CONNECT = 2;

    @Override
    public void onClickRetry() {
        // Resets the keyboard flag and shows the loading state before the reconnect message is
        // handled.
        isKeyboardShowing = false;
        controller.showLoading();
        handler.sendEmptyMessage(MESSAGE_CONNECT);
    }

    @Override
    public void onClickFollow() {
        // Only a follow is sent; when isFollow is already true a tap does nothing.
        if (!isFollow) {
            Call<BaseResponse> call = HttpService.publicApi.followTeacher(Preferences.getUserAccount(), liveData.getConsultantCode());
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                    BaseResponse response = res.body();
                    if (response == null) {
                        ToastUtil.show(getString(R.string.error));
                    } else if (response.isSuccess()) {
                        // isFollow is false here, so flipping it sets it to true.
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
        if (jobDialog == null) {
            jobDialog = new LiveRecruitDialog();
            jobDialog.setContext(mContext);
            jobDialog.setData(liveData.getComCode(), liveData.getLiveCode());
            jobDialog.setListener(this);
        }
        jobDialog.show(getSupportFragmentManager(), " ");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // giftDialog is created only in onClickGift, when the picker is first opened.
        if (eventCenter.getEventCode() == EventCenter.REFRESH_COIN) {
            RefreshCoin newCoin = (RefreshCoin) eventCenter.getData();
            giftDialog.setCoin(newCoin.coin);
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg) {

        // The second argument marks this as a first send rather than a resend. The message is then
        // added to the danmu panel locally so the sender sees it too.
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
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
        // Long-press actions are turned off for the danmu list built on this proxy.
        return false;
    }

    /**
     * Estimates the keyboard height as root view height minus visible frame height minus status
     * bar height, and treats more than 150 px as open. For example, root 1920, visible frame 1100
     * and status bar 60 give 760, so the keyboard counts as open. The isKeyboardShowing flag makes
     * only transitions act, so repeated layouts with the keyboard open do not show the panel
     * again.
     */
    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        activityRootView.getWindowVisibleDisplayFrame(r);

        int heightDiff = 150;
        int statusBarHeight = DisplayUtils.getStatusHeight(mContext);
        int heightDiff1 = activityRootView.getRootView().getHeight();
        int heightDiff2 = (r.bottom - r.top);
        int heightDiff3 = heightDiff1 - heightDiff2;

        if (isKeyboardShowing) {
            if (heightDiff3 - statusBarHeight < heightDiff) {
                isKeyboardShowing = false;

                // When the emoji panel has replaced the keyboard, the input panel stays up instead
                // of being hidden with it.
                if (!inputPanel.isShowingEmoji()) {
                    inputPanel.hide();
                }
            }
        } else {
            if (heightDiff3 - statusBarHeight > heightDiff) {
                isKeyboardShowing = true;
                // The panel's margin is the keyboard height less the virtual button bar height; in
                // the example above with no button bar, that is 760.
                inputPanel.setMarginHeight(heightDiff3 - statusBarHeight - XiaobaiHelper.getvVirtuaButtonHeight(mContext));
                inputPanel.setMargins(heightDiff3 - statusBarHeight - XiaobaiHelper.getvVirtuaButtonHeight(mContext));
                // The panel is shown and focused 250 ms after the keyboard is detected, not during
                // this layout pass.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputPanel.show();
                        inputPanel.requestFocus();
                    }
                }, 250);
            }
        }
    }

    // 注册接收消息观察者
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Sorts each incoming batch: notifications are dropped, gift attachments go to the gift strip,
     * like attachments play a bubble, and all the rest goes to the danmu panel in arrival order.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            List<IMMessage> normalMessages = new ArrayList<>();

            for (int i = 0; i < messages.size(); i++) {

                IMMessage message = messages.get(i);
                if (message.getAttachment() != null && message.getAttachment() instanceof NotificationAttachment) {
                    continue;
                }

                if (message.getAttachment() != null && message.getAttachment() instanceof GiftAttachment) {
                    addGift(message);
                } else if (message.getAttachment() != null && message.getAttachment() instanceof ZanAttachment) {
                    showBubble();
                } else {
                    normalMessages.add(message);
                }
            }

            if (messages.size() > 0) {
                danmuPanel.onIncomingMessage(normalMessages);
            }
        }
    };

    @Override
    public void onPressPlayerRoot() {
        if (isKeyboardShowing) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            if (inputPanel.isShowingEmoji()) {
                inputPanel.hide();
            } else {

                showBubble();
                IMMessage message = MessageBuilder.createCustomMessage(
                        groupCode,
                        SessionTypeEnum.Team,
                        new ZanAttachment()
                );
                NIMClient.getService(MsgService.class).sendMessage(message, false);

            }
        }
    }

    @Override
    public void onClickEditText() {
        if (!isKeyboardShowing) {
            onClickDiscuss();
        }
    }

    /**
     * Runs only for a logged-in viewer. The response's success flag is taken as the follow state,
     * and a failed request leaves isFollow false.
     */
    private void getFollowStatus() {
        if (!TextUtils.isEmpty(Preferences.getUserAccount())) {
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
    }

    /**
     * Sends the gift to the group with its coin value as a string, then adds it to this viewer's
     * own gift strip using their team nickname from the cache.
     */
    @Override
    public void onSendGift(GiftBean gift) {
        IMMessage message = MessageBuilder.createCustomMessage(
                groupCode,
                SessionTypeEnum.Team,
                new GiftAttachment(gift.getName(), gift.getGiftUrl(), String.valueOf(gift.getOcoin()))
        );
        NIMClient.getService(MsgService.class).sendMessage(message, false);

        String name = TeamDataCache.getInstance().getTeamMember(groupCode, Preferences.getUserAccount()).getTeamNick();

        giftsView.add(new Gift(Preferences.getUserAccount(), name, gift.getName(), gift.getGiftUrl()));

    }

    /**
     * The sender's name falls back from team nickname to account ID, and a null nickname becomes
     * an empty string, so the gift strip always gets a non-null name.
     */
    private void addGift(IMMessage message) {
        TeamMember member = TeamDataCache.getInstance().getTeamMember(groupCode, message.getFromAccount());
        String name = member != null ? member.getTeamNick() : message.getFromAccount();
        if (name == null) {
            name = "";
        }
        String giftName = ((GiftAttachment) message.getAttachment()).getPresentTitle();
        String giftIcon = ((GiftAttachment) message.getAttachment()).getPresentUrl();
        giftsView.add(new Gift(message.getFromAccount(), name, giftName, giftIcon));
    }


    /**
     * Applies to join the group with an empty postscript and only logs the outcome, then mutes
     * notifications for the group.
     */
    private void joinTeam() {
        NIMClient.getService(TeamService.class).applyJoinTeam(groupCode, "").setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                L.d("joinTeam onSuccess");
            }

            @Override
            public void onFailed(int i) {
                L.d("joinTeam onFailed --- >" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                L.d("joinTeam onException");
            }
        });
        NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);
    }

    /**
     * Logged-out viewers skip joining and observing, so they receive no chat, gifts or likes;
     * muting runs either way, and twice for logged-in viewers because joinTeam mutes as well.
     */
    private void initYunXin() {
        if (MyApplication.getApp().isLogin()){
            joinTeam();
            // Marks this team as the session currently open in the message service.
            NIMClient.getService(MsgService.class).setChattingAccount(groupCode, SessionTypeEnum.Team);
            registerObservers(true);
        }

        NIMClient.getService(TeamService.class).muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);

    }

    private void showBubble() {
        // Bubbles animate only while the layers are visible and the video is playing, and the
        // animation is sized from the bubble view's current width and height.
        if (showFuntion && videoView.isPlaying()) {
            bubbleView.startAnimation(bubbleView.getWidth(), bubbleView.getHeight());
        }
    }

    @Override
    public void onJobClick(String posCode) {
        // Set so that onPause pauses the stream while the job details screen covers this one.
        shouldPauseWhenLeave = true;
        RecruitInfoActivity.start(mContext, posCode, liveData.getLiveCode());
    }

    private long toastTime = 0;

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

        // Shows the not-on-Wi-Fi toast when the network switches to mobile data while the stream
        // is playing, and records when it was shown in toastTime.
        if (videoView.isPlaying() && type == NetUtil.NetType.CMNET && System.currentTimeMillis() - toastTime > 0) {
            toastTime = System.currentTimeMillis();
            XiaobaiHelper.toastNotWifi();
        }
    }

    @Override
    protected void onNetworkDisConnected() {
        // Only informs the viewer; playback recovery is left to the player's error listener and
        // the retry button.
        ToastUtil.show("检测到当前网络不可用，请检查你的网络设置");
    }
}
