/*
 * Runs a teacher's live broadcast: it publishes camera and microphone through a Qiniu
 * MediaStreamingManager while showing the class's NetEase team chat as danmu, gifts and like
 * bubbles. initViewsAndEvents wires the controller, input panel and message observer, and builds
 * the streaming manager only when the live status is not STATE_REPLAY. Streamer state callbacks
 * post what-codes to the main-looper handler, which starts streaming, marks the live as started or
 * shows the error view. onGlobalLayout infers keyboard visibility and shows or hides the input
 * panel. Ending the live goes through a confirm dialog and a server call before the activity
 * finishes.
 */
package info.belmeza.novice.activity.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.blankj.utilcode.util.NetworkUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.teacher.LiveSumActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.session.extension.GiftAttachment;
import info.belmeza.novice.im.session.extension.ZanAttachment;
import info.belmeza.novice.live.teacher.CameraPreviewFrameView;
import info.belmeza.novice.live.teacher.DanmuMessageListPanel;
import info.belmeza.novice.live.teacher.LiveQuestionDialog;
import info.belmeza.novice.live.teacher.gift.BubbleView;
import info.belmeza.novice.live.teacher.gift.Gift;
import info.belmeza.novice.live.teacher.gift.GiftsView;
import info.belmeza.novice.live.teacher.gift.GiftsViewImpl;
import info.belmeza.novice.live.teacher.real.RealDiscussInputPanel;
import info.belmeza.novice.live.teacher.real.RealMediaController;
import info.belmeza.novice.live.teacher.real.RealPlayerRoot;
import info.belmeza.novice.util.DateTimeHelper;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherRealActivity extends BaseCommonActivity implements RealMediaController.RealControlListener, ModuleProxy, ViewTreeObserver.OnGlobalLayoutListener, RealPlayerRoot.RealPlayerRootLintener, RealDiscussInputPanel.InputPanelListener, StreamingStateChangedListener, StreamingSessionListener {
    @Bind(R.id.cameraPreview)
    AspectFrameLayout previewView;
    @Bind(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView cameraPreviewFrameView;
    @Bind(R.id.player_root)
    RealPlayerRoot playerRoot ;
    @Bind(R.id.control_layout)
    RelativeLayout controlLayout ;


    @Bind(R.id.messageActivityBottomLayout)
    LinearLayout inputLayout;
    @Bind(R.id.root_layout)
    View activityRootView ;
    @Bind(R.id.bubble)
    BubbleView bubbleView;

    private RealDiscussInputPanel inputPanel ;
    private RealMediaController controller ;
    /**
     * Set only by onGlobalLayout when the hidden screen height crosses the threshold;
     * onClickEditText and onPressPlayerRoot read it to decide whether to open or close the
     * keyboard.
     */
    private boolean isKeyboardShowing ;
    /**
     * False for a replay, in which case mediaStreamingManager is never created, which is why
     * onResume, onPause and onDestroy null-check it.
     */
    private boolean isLivingStream ;
    @Bind(R.id.gift_root)
    LinearLayout giftRoot;
    private GiftsView giftsView;
    private LiveDetailsInfoData liveData ;
    private String groupCode ;
    private DanmuMessageListPanel danmuPanel;
    @Bind(R.id.danmu_layout)
    RelativeLayout danmuLayout;
    private LiveQuestionDialog questionDialog ;
    private MediaStreamingManager mediaStreamingManager;
    private String streamUrl ;
    /**
     * Holds the ordinal of the facing chosen in initCameraStreaming; Switcher advances it on each
     * camera switch.
     */
    private int currentCamFacingIndex ;
    private boolean isMuteMic ;
    private Switcher switcher = new Switcher();
    /**
     * Guards the STREAMING callback so startLiveSuccess runs once per streaming session; it is
     * cleared on SHUTDOWN so the next STREAMING counts again.
     */
    private boolean isScreaming ;
    /**
     * Kept by onPause and onResume so that READY and SHUTDOWN callbacks arriving while in the
     * background neither start streaming nor show the error view.
     */
    private boolean paused;
    private boolean showFuntion = true ;
    /**
     * What-codes posted to handler; handleMessage maps each to startLiveSuccess, startLive or the
     * error view.
     */
    private static final int MESSAGE_START_LIVE_SUCCESS = 1 ;
    private static final int MESSAGE_START_SCREAMING = 3;
    private static final int MESSAGE_SHOW_ERROR = 4 ;
    /**
     * Starts from the live's coin count and grows by each received gift's coin value in addGift.
     */
    private int coin ;
    /**
     * Real start time from the server; if empty, startLiveSuccess fills it with the current time
     * the first time streaming succeeds.
     */
    private String realStartTime ;
    private String startTime ;
    /**
     * Live status codes compared with liveData.getLiveStatus(); only STATE_REPLAY decides anything
     * in this class.
     */
    public static final int STATE_NOT_START = 2 ;
    public static final int STATE_GOING_ON = 3 ;
    public static final int STATE_REPLAY = 5 ;
    /**
     * Passes the publish URL and live detail under the same keys that getBundleExtras reads back;
     * liveDetail travels as a Serializable extra.
     */
    public static void start(Context context, LiveDetailsInfoData liveDetail,String streamUrl){
        Intent intent = new Intent(context, TeacherRealActivity.class) ;
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("streamUrl" ,streamUrl) ;
        intent.putExtra("liveDetail", liveDetail);
        context.startActivity(intent);
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Requires both extras from start(); liveData is dereferenced right away, so a launch
        // without liveDetail fails here.
        streamUrl = extras.getString("streamUrl") ;
        liveData = (LiveDetailsInfoData) extras.getSerializable("liveDetail");
        L.d("streamUrl --- >" + streamUrl);
        L.d("liveData --- >"+ liveData.toString());
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_real;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        //禁止屏幕熄灭
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        realStartTime = liveData.getRealStartTime() ;
        groupCode = liveData.getGroupCode();
        // The coin count arrives as a string and must be numeric, otherwise parseInt throws and
        // the screen does not start.
        coin = Integer.parseInt(liveData.getOcoinNum());

        giftsView = new GiftsViewImpl(mContext, giftRoot);
//      init player's controller
        controller = new RealMediaController(mContext , controlLayout );
        // A live type of "1" marks a company live; finishLive also skips the summary screen for
        // company lives, using liveData.isCompnantLive().
        controller.setIsCompanyLive(liveData.getLiveType().equals("1"));
        controller.setListener(this);
        controller.setCoin(coin);
        // The team chat container passes this activity as the ModuleProxy, so messages go out
        // through sendMessage below.
        Container container = new Container(this, groupCode, SessionTypeEnum.Team, this);
        danmuPanel = new DanmuMessageListPanel(container,danmuLayout, false, true);

        // input msg and emoji
        inputPanel = new RealDiscussInputPanel(this,inputLayout, mContext , groupCode) ;
        inputPanel.setListener(this);
        // The panel starts hidden and appears only once onGlobalLayout detects the keyboard.
        inputPanel.hide();

        NIMClient.getService(MsgService.class).setChattingAccount(groupCode, SessionTypeEnum.Team);

        // Paired with registerObservers(false) in onDestroy so the same observer is removed.
        registerObservers(true);
        NIMClient.getService(TeamService.class)
                .muteTeam(groupCode, TeamMessageNotifyTypeEnum.Mute);

        // Every layout pass now calls onGlobalLayout, which is how keyboard open and close are
        // detected.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        playerRoot.setListener(this);
        bubbleView.setDefaultDrawableList();
        // For example, status "5" gives false and skips camera setup, while "3" gives true; a
        // non-numeric status makes parseInt throw.
        isLivingStream = Integer.parseInt(liveData.getLiveStatus()) != STATE_REPLAY ;
        if(isLivingStream){
            initCameraStreaming();
        }
    }

    @Override
    protected void onResume() {
        // paused is cleared before resume so that a READY callback raised by resuming leads
        // straight to startStreaming.
        paused = false ;
        if (mediaStreamingManager != null) {
            mediaStreamingManager.resume();
        }
        super.onResume();
    }
    @Override
    protected void onPause() {
        paused = true;
        if (mediaStreamingManager != null) {
            mediaStreamingManager.pause();
        }
        super.onPause();
    }

    /**
     * Builds the publish profile, camera and microphone settings, then prepares the manager;
     * streaming does not begin here but after the READY callback posts MESSAGE_START_SCREAMING.
     */
    private void initCameraStreaming() {
        previewView.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        StreamingProfile profile = new StreamingProfile();
        try {
            // A malformed URL raises URISyntaxException; it is only printed and setup continues
            // with the rest of the profile.
            profile.setPublishUrl(streamUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Resolves the publish host through getMyDnsManager and turns on adaptive bitrate and
        // frame-rate control; the remaining numbers are passed to the SDK as given.
        profile.setVideoQuality(11)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setDnsManager(getMyDnsManager())
                .setAdaptiveBitrateEnable(true)
                .setFpsControllerEnable(true)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
        // Its ordinal seeds currentCamFacingIndex, the value Switcher cycles from.
        CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId = chooseCameraFacingId();
        currentCamFacingIndex = cameraFacingId.ordinal();
        CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
        cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setCameraFacingId(cameraFacingId)
                .setBuiltInFaceBeautyEnabled(true)
                .setResetTouchFocusDelayInMs(3000)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.5f, 0.5f, 0.5f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
        microphoneStreamingSetting.setBluetoothSCOEnabled(false);
        // Binds the preview to previewView and cameraPreviewFrameView with software video and
        // audio codecs; onRecordAudioFailedHandled later drops to a video-only codec.
        mediaStreamingManager = new MediaStreamingManager(this, previewView, cameraPreviewFrameView,
                AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        mediaStreamingManager.prepare(cameraStreamingSetting, microphoneStreamingSetting, null, profile);
        // Registers this activity for state changes (onStateChanged) and session events (the
        // handled callbacks below).
        mediaStreamingManager.setStreamingStateListener(this);
        mediaStreamingManager.setStreamingSessionListener(this);
    }

    @Override
    public void onClickEditText() {
        // Tapping the text field while the keyboard is hidden toggles the keyboard open through
        // onClickDiscuss.
        if(!isKeyboardShowing){
            onClickDiscuss();
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        HashMap<String,Object> ext = new HashMap<>();
        ext.put("teacher", "1");
        msg.setRemoteExtension(ext);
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
        return false;
    }



    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //获取当前界面可视部分
        activityRootView.getWindowVisibleDisplayFrame(r);
        int minKeyboardHeight = 150 ;
        int statusBarHeight = DisplayUtils.getStatusHeight(mContext);
        //获取屏幕的高度
        int screenHeight = activityRootView.getRootView().getHeight();
        //屏幕中不可见部分的高度，键盘弹出时包含键盘的高度

        int height = screenHeight - (r.bottom - r.top);
        if(isKeyboardShowing){
            if(height - statusBarHeight < minKeyboardHeight){
                isKeyboardShowing = false ;
                // When the keyboard closes, the panel stays up if the emoji picker is open, since
                // that picker takes the keyboard's place.
                if(!inputPanel.isShowingEmoji()){
                    inputPanel.hide();
                }
            }
        }else{
            if(height - statusBarHeight > minKeyboardHeight){
                isKeyboardShowing = true;
                inputPanel.setMarginHeight(DisplayUtils.dip2px(mContext, 20));
                inputPanel.setMargins(DisplayUtils.dip2px(mContext, 20));
                // Show and focus are posted 250 ms later on the main thread instead of running
                // inside this layout callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputPanel.show();
                        inputPanel.requestFocus();
                    }
                } ,250);
            }
        }
    }

    @Override
    public void onClickQuestion() {
        // Clears the red dot that a LIVE_NEW_QUESTION event turned on; the dialog is built once
        // with the live code and reused on later taps.
        controller.hideRedDot();
        if(questionDialog == null){
            questionDialog = new LiveQuestionDialog() ;
            questionDialog.setData(liveData.getLiveCode());
        }
        questionDialog.show(getSupportFragmentManager() ," ");

    }

    @Override
    public void onClickHide() {

        // Toggles the controller's function area and the danmu, gift and bubble views together;
        // INVISIBLE keeps their layout space while hidden.
        showFuntion = !showFuntion ;
        controller.showFuntion(showFuntion);
        if(showFuntion){
            danmuLayout.setVisibility(View.VISIBLE);
            giftRoot.setVisibility(View.VISIBLE);
            bubbleView.setVisibility(View.VISIBLE);
        }else{
            danmuLayout.setVisibility(View.INVISIBLE);
            giftRoot.setVisibility(View.INVISIBLE);
            bubbleView.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onClickDiscuss() {
        //显示或者隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard; the resulting layout change is what opens or closes the input
        // panel through onGlobalLayout.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onClickRetry() {
        // The ping runs on a new thread because it blocks; its result is posted back to the main
        // handler, where success goes to startLive through MESSAGE_START_SCREAMING and failure
        // shows a network-unavailable toast and the error view again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean isNetWorkUseful = NetworkUtils.isAvailableByPing();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isNetWorkUseful){
                            handler.sendEmptyMessage(MESSAGE_START_SCREAMING);
                        }else{
                            ToastUtil.show("当前网络不可用");
                            controller.showErrorView();
                        }
                    }
                });
            }
        }).start();
    }
    @Override
    public void switchCamera() {
        // Runs Switcher on the main handler after 100 ms.
        handler.postDelayed(switcher, 100);
    }
    @Override
    public void switchVoice() {
        // Flips the flag and passes the new value to the streamer, so each call alternates mute
        // and unmute.
        isMuteMic = !isMuteMic;
        mediaStreamingManager.mute(isMuteMic);
    }
    @Override
    public void finishLive() {
        showAlertDialog("确定要结束直播吗？" , "确定", "暂不", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                showLoading();
                Call<BaseResponse> call = HttpService.api.finishLive(liveData.getLiveCode()) ;
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                        dismissLoading();
                        BaseResponse response = res.body() ;
                        if(response == null){
                            ToastUtil.show(getString(R.string.error));
                        }else{
                            if(response.isSuccess()){
                                ToastUtil.show("结束直播成功");
                                if(!liveData.isCompnantLive()){
                                    LiveSumActivity.start(mContext ,liveData.getLiveCode(),liveData.getLiveType() );
                                }
                                // The event goes out before finish() so that screens listening for
                                // LIVE_DETAILS can reload the live's state.
                                EventBus.getDefault().post(new EventCenter(EventCenter.LIVE_DETAILS));
                                finish();
                            }else{
                                ToastUtil.show(response.getDesc());
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        dismissLoading();
                        ToastUtil.show(getString(R.string.error));
                    }
                });
            }
            @Override
            public void onNegativeClick() {
            }
        });
    }

    @Override
    public void onPressPlayerRoot() {
        // With the keyboard up, tapping the player hides it, which needs a focused view for its
        // window token; otherwise the tap closes the emoji panel if it is open.
        if(isKeyboardShowing){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }else{
            if(inputPanel.isShowingEmoji()){
                inputPanel.hide();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the controller, destroys the streamer if one was created, and unregisters the
        // incoming-message observer added in initViewsAndEvents.
        super.onDestroy();
        if(controller != null){
            controller.release();
        }
        if (mediaStreamingManager != null) {
            mediaStreamingManager.destroy();
        }
        registerObservers(false);
    }
    // start live stream
    private void startLive() {
        controller.hideErrorView();
        boolean success = mediaStreamingManager.startStreaming() ;
        L.d("startStreaming success --- >" + success);
    }

    /**
     * Prefers the third facing, then front, and falls back to back when neither is reported.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    private void startLiveSuccess(){
        // With no server start time, the current time becomes the start and is also stored;
        // otherwise the stored time is parsed so the elapsed counter runs from the real start and
        // not from this reconnect.
        if(TextUtils.isEmpty(realStartTime)){
            realStartTime = DateTimeHelper.parseLongToDate(System.currentTimeMillis() ,"yyyy-MM-dd HH:mm:ss") ;
            controller.setLivingStartTime(System.currentTimeMillis());
        }else{
            controller.setLivingStartTime(DateTimeHelper.parseDateToLong(realStartTime ,"yyyy-MM-dd HH:mm:ss"));
        }
        controller.startCaculateLivingTime();
        previewView.setVisibility(View.VISIBLE);
        // Shows the preview again after the error path hid it.
        XiaobaiHelper.toastNotWifi();
    }
    /**
     * Builds a DNS manager that queries three resolvers in array order: DnspodFree, the system
     * default, and a Resolver bound to a fixed address; a lookup failure on that address is only
     * printed.
     */
    private static DnsManager getMyDnsManager() {
        IResolver dnspodResolver = new DnspodFree();
        IResolver systemResolver = AndroidDnsServer.defaultResolver();
        IResolver aliResolver = null ;
        try {
            aliResolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{dnspodResolver, systemResolver, aliResolver});
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        L.d("StreamingState streamingState:" + streamingState + ",extra:" + extra);

        switch (streamingState) {
            case READY:
                if(!paused){
                    handler.sendEmptyMessage(MESSAGE_START_SCREAMING);
                }
                break;
            case STREAMING:
                 if(!isScreaming){
                     isScreaming = true ;
                     handler.sendEmptyMessage(MESSAGE_START_LIVE_SUCCESS);
                 }
                break;
            case SHUTDOWN:
                if(!paused){
                    isScreaming = false ;
                    handler.sendEmptyMessage(MESSAGE_SHOW_ERROR);
                }
                break;
        }
    }
    @Override
    public boolean onRecordAudioFailedHandled(int err) {
        mediaStreamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
        mediaStreamingManager.startStreaming();
        return true;
    }
    @Override
    public boolean onRestartStreamingHandled(int err) {
        // Reports whether the restart call succeeded.
        return mediaStreamingManager.startStreaming();
    }
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {

        return null ;
    }
    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return 0;
    }

    /**
     * Cycles the index modulo the camera count and maps it to a facing by ordinal: values equal to
     * BACK's or FRONT's ordinal pick those facings, and any other value picks the third facing.
     * With two cameras the index alternates between 0 and 1.
     */
    private class Switcher implements Runnable {
        @Override
        public void run() {
            currentCamFacingIndex = (currentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (currentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (currentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            mediaStreamingManager.switchCamera(facingId);
        }

    }
    /**
     * Bound to the main looper so messages posted from streamer callbacks and the retry thread run
     * their UI work on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_START_LIVE_SUCCESS:
                    startLiveSuccess();
                    break;
                case MESSAGE_START_SCREAMING:
                    startLive();
                    break;

                case MESSAGE_SHOW_ERROR:
                    // Hides the preview and shows the error view, whose retry action leads back to
                    // onClickRetry.
                    previewView.setVisibility(View.INVISIBLE);
                    controller.showErrorView();
                    break;
                default:
                    break;
            }
        }
    };

    private void registerObservers(boolean register) {

        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // The same observer instance is passed for both registering and unregistering, so removal
        // matches the earlier registration.
        service.observeReceiveMessage(incomingMessageObserver, register);

    }


    /**
     * Splits each batch: gift attachments go to addGift, like attachments start one bubble
     * animation each, and all remaining messages reach the danmu panel together in one call. A
     * null or empty batch is ignored.
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    List<IMMessage> normalMessages = new ArrayList<IMMessage>();
                    for (int i = 0 ; i < messages.size() ; i ++){
                        IMMessage message = messages.get(i);
                        if(message.getAttachment() != null && message.getAttachment() instanceof GiftAttachment){
                            addGift(message);
                        }else if(message.getAttachment() != null && message.getAttachment() instanceof ZanAttachment){
                            bubbleView.startAnimation(bubbleView.getWidth() , bubbleView.getHeight());
                        }else{
                            normalMessages.add(message);
                        }
                    }
                    if(normalMessages.size() > 0){
                        danmuPanel.onIncomingMessage(normalMessages);
                    }

                }
            };

    private void addGift(IMMessage message) {

        // Shows the sender's team nickname when the team cache has the member, else the raw
        // account. The present coin string is added to the total, e.g. 100 + "20" gives 120, which
        // is pushed to the controller; a non-numeric value makes parseInt throw.
        TeamMember member = TeamDataCache.getInstance().getTeamMember(groupCode , message.getFromAccount());
        String name = member != null ? member.getTeamNick() : message.getFromAccount();
        String giftName = ((GiftAttachment)message.getAttachment()).getPresentTitle() ;
        String giftIcon = ((GiftAttachment)message.getAttachment()).getPresentUrl() ;
        String giftCoin = ((GiftAttachment)message.getAttachment()).getPresentCoin() ;
        giftsView.add(new Gift(message.getFromAccount() , name , giftName , giftIcon));
        coin += Integer.parseInt(giftCoin);
        controller.setCoin(coin);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back-key DOWN is caught and routed to the finish confirmation, and it is consumed
        // so the activity is not closed directly; the matching UP and all other keys pass through.
        if(KeyEvent.KEYCODE_BACK == event.getKeyCode() &&
                event.getAction() == KeyEvent.ACTION_DOWN){
            finishLive();
            return true ;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // A new question lights the controller's red dot until onClickQuestion clears it.
        if(eventCenter.getEventCode() == EventCenter.LIVE_NEW_QUESTION){
            controller.showRedDot();
        }
    }
}
