/*
 * Shows a preview of a live session and submits it, in one of two modes chosen by the "liveCode"
 * extra. With that extra, getData fetches the session from the server, and showView fills the
 * screen and keeps the server values in photoPathHttp, file and liveDetailsInfoData. Without it,
 * getLocalData reads the form values passed by the long start method, and setLocalData fills the
 * screen. The save button then either posts at once through postData when a cover URL is known, or
 * validates with isTrue, uploads the local cover in postPic and posts with the uploaded path.
 * postData updates an existing session when liveCode is set and adds a new one otherwise, while
 * isPost blocks repeated taps until a request ends.
 */
package info.belmeza.novice.activity.teacher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.manager.FileManager;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.BitmapHelper;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.SingleDialog;
import info.belmeza.novice.view.VoicePlayView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class LiveCheckActivity extends BaseCommonActivity {
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.back)
    ImageView backIv;
    @Bind(R.id.pic)
    ImageView picIv;
    @Bind(R.id.head)
    ImageView headIv;
    @Bind(R.id.live_title)
    TextView titleTv;
    @Bind(R.id.time)
    TextView timeTv;
    @Bind(R.id.num)
    TextView numTv;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.job)
    TextView jobTv;
    @Bind(R.id.company)
    TextView companyTv;
    @Bind(R.id.emphasis)
    TextView emphasisTv;
    @Bind(R.id.ing)
    TextView ingTv;
    @Bind(R.id.modification)
    TextView modificationTv;
    @Bind(R.id.save)
    TextView saveTv;
    @Bind(R.id.price)
    TextView priceTv;
    @Bind(R.id.original)
    TextView originalTv;
    @Bind(R.id.voicell)
    LinearLayout live_theme_notice;
    /**
     * Created only when a voice value is present; otherwise it stays null, which is why onStop and
     * onDestroy check it.
     */
    private VoicePlayView voicePlayView;
    @Bind(R.id.fail)
    LinearLayout failLayout;
    @Bind(R.id.rl)
    RelativeLayout rl;

    /**
     * Form values of the session. file holds the voice content: in local mode it is the encoded
     * voicePath with an "[AMR]" suffix, and in server mode it is the server's voice value.
     */
    private String liveCode, urlPath, photoPathHttp, title, time, duration, money, voicePath, file, explain, original, liveStyle;
    /**
     * Guard against repeated saves. It is cleared on the first tap and set again when validation
     * runs, when the upload ends, or when the post request ends.
     */
    private boolean isPost = true;
    /**
     * Set only by getData. postData falls back on it for duration, price and detail, and the edit
     * button passes it on.
     */
    private LiveDetailsInfoData liveDetailsInfoData;
    String contentType;

    /**
     * 带本地填写的直播信息启动
     *
     * @param voicePath 语音路径
     */
    public static void start(Context context, String urlPath, String photoPathHttp, String title, String time, String duration, String money, String voicePath, String explain, String liveCode, String liveStyle, String contentType, String original) {
        // Local mode: the session code goes under "code", not "liveCode", so initViewsAndEvents
        // does not fetch from the server. getLocalData still restores liveCode, so saving updates
        // that session instead of adding a new one.
        Intent starter = new Intent(context, LiveCheckActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("urlPath", urlPath);
        starter.putExtra("photoPathHttp", photoPathHttp);
        starter.putExtra("title", title);
        starter.putExtra("time", time);
        starter.putExtra("duration", duration);
        starter.putExtra("money", money);
        starter.putExtra("voicePath", voicePath);
        starter.putExtra("explain", explain);
        starter.putExtra("code", liveCode);
        starter.putExtra("liveStyle", liveStyle);
        starter.putExtra("contentType", contentType);
        starter.putExtra("original", original);
        context.startActivity(starter);
    }

    /**
     * 去编辑直播信息
     */
    public static void start(Context context, String liveCode) {
        // Server mode: only "liveCode" is passed, which makes initViewsAndEvents call getData.
        Intent starter = new Intent(context, LiveCheckActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("liveCode", liveCode);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops voice playback when the screen closes; voicePlayView is null when no voice was
        // present.
        if (voicePlayView != null)
            voicePlayView.voiceStop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback also stops here, so audio does not continue while another screen is in front.
        if (voicePlayView != null)
            voicePlayView.voiceStop();
    }

    /**
     * No super method is called, so nothing is written to outState.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_check;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns sv as the loading target view for the base class.
        return sv;
    }

    @Override
    protected void initViewsAndEvents() {
        liveCode = getIntent().getStringExtra("liveCode");
        // priceTv is made visible in both modes before any data arrives.
        priceTv.setVisibility(View.VISIBLE);
        // An empty or absent "liveCode" extra selects local mode.
        if (!TextUtils.isEmpty(liveCode)) {
            getData(liveCode);
        } else {
            getLocalData();
        }

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap clears isPost, and later taps do nothing until one of the paths
                // below sets it back.
                if (isPost) {
                    isPost = false;
                    // A known cover URL, either passed in or set by showView, skips validation and
                    // upload and posts directly.
                    if (!TextUtils.isEmpty(photoPathHttp)) {
                        postData(photoPathHttp);
                    } else if (isTrue()) {
                        // postPic uploads the local cover and calls postData with the uploaded
                        // path when the upload succeeds.
                        postPic();
                        try {
                            // Replaces file with the value returned for voicePath, without the
                            // "[AMR]" suffix added in setLocalData; postData sends whatever file
                            // holds when it runs. If encoding throws, the error is only printed
                            // and file keeps its previous value.
                            file = FileManager.encodeBase64File(voicePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        modificationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a session code, editing reopens FillLiveActivity once camera, storage and
                // audio permissions are granted; without a code, the screen simply finishes.
                if (!TextUtils.isEmpty(liveCode)) {
                    checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            // liveDetailsInfoData is null unless getData has succeeded.
                            FillLiveActivity.start(mContext, liveCode, liveDetailsInfoData);
                        }
                    }, "请给予权限，才能正常使用", Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO);
                } else {
                    finish();
                }
            }
        });
    }

    private void getLocalData() {
        // Reads every extra written by the long start method; any missing extra becomes null.
        urlPath = getIntent().getStringExtra("urlPath");
        photoPathHttp = getIntent().getStringExtra("photoPathHttp");
        title = getIntent().getStringExtra("title");
        time = getIntent().getStringExtra("time");
        duration = getIntent().getStringExtra("duration");
        money = getIntent().getStringExtra("money");
        voicePath = getIntent().getStringExtra("voicePath");
        explain = getIntent().getStringExtra("explain");
        liveCode = getIntent().getStringExtra("code");
        liveStyle = getIntent().getStringExtra("liveStyle");
        contentType = getIntent().getStringExtra("contentType");
        original = getIntent().getStringExtra("original");

        setLocalData();
    }

    private void setLocalData() {
        // A local image path takes priority; otherwise Glide loads the remote cover URL.
        if (!TextUtils.isEmpty(urlPath)) {
            Uri uri = Uri.fromFile(new File(urlPath));
            picIv.setImageURI(uri);
        }else{
            Glide.with(mContext).load(photoPathHttp).apply(GlideUtil.getDefaultOption().centerCrop()).into(picIv);
        }

        try {
            // Both null and "0" mean no voice, matching the "0" that postData sends for an empty
            // voice when updating.
            if (voicePath != null && !TextUtils.equals(voicePath, "0")) {
                // The "[AMR]" suffix is appended to the encoded voice before it is passed to
                // VoicePlayView. If encoding throws, voicePlayView stays null and the voice row
                // stays visible.
                file = FileManager.encodeBase64File(voicePath)+ "[AMR]";
                voicePlayView = new VoicePlayView(mContext, live_theme_notice, file);
            } else {
                live_theme_notice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleTv.setText(title);
        timeTv.setText(time);
        // For money "99" this shows "￥99"; showView adds "/人" to the server price.
        priceTv.setText(String.format("￥%s", money));
        // The original price is shown, struck through, only when one was given.
        if(!TextUtils.isEmpty(original)) {
            originalTv.setText(String.format("￥%s", original));
            originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Company accounts show the stored company logo, name, industry and number; other accounts
        // show the stored user head image, name and last job fields.
        if (MyApplication.getApp().isCompanyCode()) {
            Glide.with(mContext).load(Preferences.getString("company_logo")).apply(GlideUtil.
                    getDefaultOption().centerCrop()).into(headIv);
            nameTv.setText(Preferences.getString("company_name"));
            companyTv.setText(String.format("%s  |  %s", Preferences.getString("company_industry"),
                    Preferences.getString("company_number")));
        } else {
            Glide.with(mContext).load(Preferences.getString("user_head")).apply(GlideUtil.
                    getCircleCropOption().centerCrop()).into(headIv);
            nameTv.setText(Preferences.getString("user_name"));
            jobTv.setText(Preferences.getString("last_job_title"));
            companyTv.setText(Preferences.getString("last_job_name"));
        }
        emphasisTv.setText(explain);

        // Local mode always shows rl and failLayout and hides ingTv, the same state that showView
        // picks for status "6".
        rl.setVisibility(View.VISIBLE);
        ingTv.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    //判断直播信息
    private boolean isTrue() {
        // Setting isPost first re-enables saving whatever the result, so after a failed check the
        // user can tap again.
        isPost = true;
        // Checks run in order and only the first failing one shows a message. title and explain
        // must not be null, and money must parse as a float, or an exception is thrown. Example:
        // money "80" with original "50" passes the 10000 limit but fails the original-price check.
        if (title.length() < 5) {
            ToastUtil.show("直播主题最少录入5个汉字");
        } else if (explain.length() < 20) {
            ToastUtil.show("内容说明最少录入20个汉字");
        } else if(Float.parseFloat(money) > 10000){
            ToastUtil.show("直播门票不可超过10000元");
        }  else {
            // An empty original skips the three original-price checks, so only the title,
            // explanation and ticket limit apply.
            if(!TextUtils.isEmpty(original)) {
                if (Float.parseFloat(money) > Float.parseFloat(original)) {
                    ToastUtil.show("直播门票不可大于门票原价");
                }else if(Float.parseFloat(original) > 10000){
                    ToastUtil.show("门票原价不可超过10000元");
                }else if(Float.parseFloat(original) <= 0){
                    ToastUtil.show("门票原价不可为0元");
                }else{
                    return true;
                }
            }else{
                return true;
            }
        }
        return false;
    }

    private void getData(String liveCode) {
        toggleShowLoading(true);
        RetrofitClient.getApiForPublic()
                .getLiveDetailsObservable(liveCode, Preferences.getUserAccount())
                .compose(SchedulersUtil.<LiveDetailsInfo>io_main_life(this))
                .subscribe(new BaseObserver<LiveDetailsInfo>() {
                    @Override
                    public void onNext(LiveDetailsInfo response) {
                        toggleShowLoading(false);
                        // A null response shows the generic error text; an unsuccessful response
                        // only hides the loading state.
                        if (response == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (response.isSuccess()) {
                                // Takes the first data element, so a successful response must
                                // carry a non-empty list.
                                liveDetailsInfoData = response.getData().get(0);
                                showView(response.getData().get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error view retries by calling getData again with the same code.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(liveCode);
                            }
                        });
                    }
                });
    }

    private void showView(LiveDetailsInfoData data) {
        // Empty voice content or "0" hides the voice row; otherwise VoicePlayView receives the
        // server value as given, with no suffix added.
        if (!TextUtils.isEmpty(data.getVoiceContent()) && !TextUtils.equals(data.getVoiceContent(), "0")) {
            voicePlayView = new VoicePlayView(mContext, live_theme_notice, data.getVoiceContent());
        } else {
            live_theme_notice.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(data.getCoverUrl()).apply(GlideUtil.getDefaultOption().centerCrop()).into(picIv);
        // Keeping the cover URL and the voice value lets a save post them again without uploading
        // the image or encoding any audio.
        photoPathHttp = data.getCoverUrl();
        file = data.getVoiceContent();

        titleTv.setText(data.getBiaoti());
        // Keeps the first 16 characters of the start time, so getStartTime must be at least that
        // long. postData later appends ":00" to this text.
        timeTv.setText(data.getStartTime().substring(0, 16));

        if (MyApplication.getApp().isCompanyCode()) {
            Glide.with(mContext).load(Preferences.getString("company_logo")).apply(GlideUtil.
                    getDefaultOption().centerCrop()).into(headIv);
            nameTv.setText(Preferences.getString("company_name"));
            companyTv.setText(String.format("%s  |  %s", Preferences.getString("company_industry"),
                    Preferences.getString("company_number")));
        } else {
            Glide.with(mContext).load(Preferences.getString("user_head")).apply(GlideUtil.
                    getCircleCropOption().centerCrop()).into(headIv);
            ImageLoader.getInstance().displayImage(Preferences.getString("user_head"), headIv, ImageUtil.initYDisplayImageOptions());
            nameTv.setText(data.getName());
            jobTv.setText(data.getZhiwei());
            companyTv.setText(data.getCompanyName());
        }
        // For price "99" this shows "￥99/人".
        priceTv.setText(String.format("￥%s/人", data.getPrice()));
        if(!TextUtils.isEmpty(data.getOriginalPrice())) {
            originalTv.setText(String.format("￥%s", data.getOriginalPrice()));
            originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        emphasisTv.setText(data.getDetail());
        // Status "1" shows ingTv and hides failLayout, and status "6" does the reverse. Other
        // values leave these views as the layout set them; getLiveStatus must not be null.
        if (data.getLiveStatus().equals("1")) {
            rl.setVisibility(View.VISIBLE);
            ingTv.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
        }

        if (data.getLiveStatus().equals("6")) {
            rl.setVisibility(View.VISIBLE);
            ingTv.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
        }
    }

    private void postPic() {
        // Compresses the local cover from urlPath with the size arguments 300 and 300, then
        // uploads the returned file.
        String newPath = BitmapHelper.compressBitmap(mContext, urlPath, 300, 300, false);
        File file = new File(newPath);
        UpLoadingManager upLoadingManager = new UpLoadingManager();
        upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
            @Override
            public void onUpLoadingSuccess(String path) {
                // Both outcomes hide loading and re-enable saving; on success, postData shows
                // loading again for the post request.
                dismissLoading();
                isPost = true;
                postData(path);
            }

            @Override
            public void onUpLoadingFail() {
                dismissLoading();
                isPost = true;
                ToastUtil.show("当前网络缓慢，请检查网络设置");
            }
        });
        showLoading(true);
        upLoadingManager.postFile(file, false, false);
    }

    private void postData(String path) {
        // type is always "2" for both the add and the update request.
        String mFile, type = "2";
        int n = 0;
        // A duration such as "1.5小时" is split on "小时" and its number taken as hours, so 1.5 * 3600
        // gives n = 5400. Without a duration, the server's getLiveLong value is parsed as an int
        // and sent as is, which needs liveDetailsInfoData.
        if (!TextUtils.isEmpty(duration)) {
            String[] t = duration.split("小时");
            n = (int) (Float.parseFloat(t[0]) * 3600);
        } else {
            n = Integer.parseInt(liveDetailsInfoData.getLiveLong());
        }

        if (!TextUtils.isEmpty(file)) {
            mFile = file;
        } else {
            mFile = "";
        }

        // An empty money or explain falls back on the loaded server value, and the result is kept
        // in the field.
        money = TextUtils.isEmpty(money) ? liveDetailsInfoData.getPrice()
                : money;
        explain = TextUtils.isEmpty(explain) ? liveDetailsInfoData.getDetail()
                : explain;
        // om defaults to "0" for updates, while an add sends original unchanged, null included.
        String om = !TextUtils.isEmpty(original) ? original : "0";

        showLoading(true);
        Observable<BaseResponse> observable;
        // A non-empty liveCode updates that session; the update sends "0" for an empty voice,
        // while the add sends an empty string.
        if (!TextUtils.isEmpty(liveCode)) {
            // Title and time are taken from the displayed text rather than the fields, with ":00"
            // appended to the time.
            observable = RetrofitClient.getApiForTeacher().upLiveObservable(liveCode,
                    path, type, liveStyle,
                    titleTv.getText().toString(),
                    timeTv.getText().toString() + ":00",
                    n + "", contentType, money, TextUtils.isEmpty(mFile) ? "0" : mFile, explain, om);
        } else {
            observable = RetrofitClient.getApiForTeacher().addLiveObservable(
                    Preferences.getUserAccount(),
                    path, type, liveStyle,
                    titleTv.getText().toString(),
                    timeTv.getText().toString() + ":00",
                    n + "", contentType, money, mFile, explain, original);
        }

        observable
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        // isPost is reset on every outcome so the save button works again.
                        isPost = true;
                        if (response == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (response.isSuccess()) {
                                // On success the confirmation dialog is shown and LIVE_ISSUE_LIST
                                // is posted on the default EventBus for its subscribers.
                                showSingleDialog();
                                EventBus.getDefault().post(new EventCenter<>(EventCenter.LIVE_ISSUE_LIST));
                            } else {
                                ToastUtil.show("保存失败，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        isPost = true;
                    }
                });
    }

    private void showSingleDialog() {
        SingleDialog singleDialog = new SingleDialog();
        singleDialog.setCancelable(true);
        singleDialog.setListener(new SingleDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                // Confirming closes this screen and asks BaseAppManager to remove FillLiveActivity
                // as well.
                finish();
                BaseAppManager.getInstance().removeActivity(FillLiveActivity.class);
            }
        });
        singleDialog.setString("确定", "直播活动提交成功\n平台将在2个工作日内完成审核");
        singleDialog.setShowTitle();
        // The dialog is shown through a fragment transaction with a close transition and an empty
        // tag.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        singleDialog.show(ft, "");
    }
}
