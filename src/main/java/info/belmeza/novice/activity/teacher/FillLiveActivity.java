/*
 * Runs a form screen for applying to host a live session, with the form itself held by
 * FillLiveView over the bound scroll view. Launching with a liveCode pre-fills the form, either
 * from passed LiveDetailsInfoData or, lacking it, from a detail request; an empty code leaves the
 * form blank. Submitting either posts with a photo path the view already holds, or first
 * compresses and uploads the picked photo and then posts with the returned path. The isPost flag
 * is shared by the submit button, the upload callbacks and postData, and keeps a second submit
 * from starting while one is in flight.
 */
package info.belmeza.novice.activity.teacher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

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
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.BitmapHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.FillLiveView;
import info.belmeza.novice.view.SingleDialog;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 文 件 名：info.belmeza.novice.activity.teacher
 * 类    名：申请直播
 */

public class FillLiveActivity extends BaseCommonActivity {

    @Bind(R.id.leftTv)
    TextView leftTv;
    @Bind(R.id.sc)
    ScrollView sv;
    @Bind(R.id.back)
    ImageView backIv;


    /**
     * Created in initViewsAndEvents; form contents, the isTrue check and the submit observable all
     * come from it.
     */
    FillLiveView mFillLiveView;
    private LiveDetailsInfoData data;

    public static final int REQUEST_CODE = 233;
    /**
     * Filled from the photo picker result; postPic reads its first entry.
     */
    private List<String> photos = null;
    /**
     * True while no submission is running; cleared on submit and set back when the upload fails or
     * postData's request ends.
     */
    private boolean isPost = true;
    /**
     * Holds the last value FillLiveView reported through isPreview and gates the leftTv click.
     */
    private boolean isPreview;
    private String liveCode;

    /**
     * Passes existing details so the form is filled locally without a network request; data
     * travels as a serializable extra.
     */
    public static void start(Context context, String liveCode, LiveDetailsInfoData data) {
        Intent mIntent = new Intent(context, FillLiveActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.putExtra("liveCode", liveCode);
        mIntent.putExtra("data", data);
        context.startActivity(mIntent);
    }

    /**
     * Without data, a non-empty liveCode makes the screen fetch the details itself.
     */
    public static void start(Context context, String liveCode) {
        Intent mIntent = new Intent(context, FillLiveActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.putExtra("liveCode", liveCode);
        context.startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view exists only once initViewsAndEvents has run, hence the null check.
        if (mFillLiveView != null) {
            mFillLiveView.onDestroy();
        }
    }

    @Override
    protected String getTitleText() {
        return "申请直播";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fill_live;
    }

    @Override
    protected View getLoadingTargetView() {
        // Handed to the base class as the target for its loading and error states.
        return sv;
    }

    @Override
    protected void initViewsAndEvents() {
        XiaobaiHelper.initPhotoError();
        liveCode = getIntent().getStringExtra("liveCode");
        // The form view must exist before getLocalData and the listeners run, since both use it.
        mFillLiveView = new FillLiveView(mContext, sv, liveCode);
        getLocalData();
        setOnClickLinstener();
    }


    private void getLocalData() {
        // An empty liveCode means a new application: nothing is loaded and the form stays blank.
        if (!TextUtils.isEmpty(liveCode)) {
            data = (LiveDetailsInfoData) getIntent().getSerializableExtra("data");
            if (data != null) {
                mFillLiveView.setLocalData(data);
            } else {
                getData(liveCode);
            }
        }
    }

    private void getData(final String liveCode) {
        // Shows loading and requests the details for this code and the stored user account. A
        // successful reply fills the form with its first item; an unsuccessful one only hides the
        // loading state.
        toggleShowLoading(true);
        RetrofitClient.getApiForPublic().getLiveDetailsObservable
                (liveCode, Preferences.getUserAccount())
                .compose(SchedulersUtil.<LiveDetailsInfo>io_main_life(FillLiveActivity.this))
                .subscribe(new BaseObserver<LiveDetailsInfo>() {
                    @Override
                    public void onNext(LiveDetailsInfo bean) {
                        toggleShowLoading(false);
                        if (bean == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (bean.isSuccess()) {
                                data = bean.getData().get(0);
                                mFillLiveView.setLocalData(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error view's retry click reruns the same request with the same code.
                        toggleShowError(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(liveCode);
                            }
                        });
                        ToastUtil.show(getResources().getString(R.string.error));
                    }
                });
    }


    private void setOnClickLinstener() {
        mFillLiveView.setListener(new FillLiveView.OnFillLiveListener() {
            @Override
            public void onCheckPermission() {
                // The picker opens only after camera and storage permissions are granted, and it
                // allows one photo.
                checkPermission(new PermissionActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        PhotoPicker.builder()
                                                .setPhotoCount(1)
                                                .setGridColumnCount(4)
                                                .start(FillLiveActivity.this);
                                    }
                                }, "请给予权限，才能正常使用",
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            @Override
            public void isPreview(boolean preview) {
                isPreview = preview;
                // Amber text marks the preview action as available, grey as not.
                if (isPreview) {
                    leftTv.setTextColor(Color.parseColor("#ebb100"));
                } else {
                    leftTv.setTextColor(Color.parseColor("#8f8f8f"));
                }
            }
        });


        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit rule as the hardware back key in dispatchKeyEvent.
                if (mFillLiveView.isShowBacDialogk()) {
                    showDialog();
                } else {
                    FillLiveActivity.this.finish();
                }
            }
        });

        setOnClickRightTv("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs only when no submission is in flight and the form's isTrue check passes;
                // the flag is cleared before any request, so a repeated tap does nothing.
                if (isPost && mFillLiveView.isTrue()) {
                    isPost = false;
                    if (mFillLiveView != null) {
                        mFillLiveView.onDestroy();
                    }
                    // A non-empty http path means the photo is already on the server, so the
                    // upload step is skipped.
                    if (!TextUtils.isEmpty(mFillLiveView.getPhotoPathHttp())) {
                        postData(mFillLiveView.getPhotoPathHttp());
                    } else {
                        postPic();
                    }
                }
            }
        });

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until the form has reported that preview is possible.
                if (isPreview) {
                    if (mFillLiveView != null) {
                        mFillLiveView.onDestroy();
                    }
                    mFillLiveView.jumpLiveCheck();
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag;
        // Key code 4 is KeyEvent.KEYCODE_BACK. Only its ACTION_DOWN is consumed here, by returning
        // true, so the system's own back handling cannot close the screen without the confirm
        // check; other events, including the back key's ACTION_UP, go to super.
        if (4 == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mFillLiveView.isShowBacDialogk()) {
                showDialog();
            } else {
                FillLiveActivity.this.finish();
            }
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    /**
     * 返回键
     */
    private void showDialog() {
        // Confirming finishes the screen and discards the form; cancelling only closes the dialog.
        showAlertDialog("退出此页面将会清空已录入信息，确定退出?",
                "确定",
                "取消",
                new AlertDialog.OnChooseClickListener() {
                    @Override
                    public void onPositiveClick() {
                        FillLiveActivity.this.finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    /**
     * 上传图片
     */
    private void postPic() {
        // Compresses the first picked photo with the given size arguments and uploads the result.
        // On success the returned path goes to postData; on failure submitting is re-enabled and a
        // slow-network toast is shown.
        UpLoadingManager upLoadingManager = new UpLoadingManager();
        // photos is set only in onActivityResult, so this path expects a photo to have been
        // picked.
        String filePath = BitmapHelper.compressBitmap(mContext, photos.get(0), 500, 500, false);
        File file = new File(filePath);
        upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
            @Override
            public void onUpLoadingSuccess(String headPic) {
                dismissLoading();
                postData(headPic);
                // The flag stays blocked until postData's own request ends and resets it.
                isPost = false;
            }

            @Override
            public void onUpLoadingFail() {
                dismissLoading();
                isPost = true;
                ToastUtil.show("当前网络缓慢，请检查网络设置");
            }
        });
        // Loading is shown before postFile so that either callback has something to dismiss.
        showLoading(true);
        upLoadingManager.postFile(file, false, false);
    }

    /**
     * 提交直播信息
     */
    private void postData(final String path) {
        showLoading(true);
        // The view builds the submit request from its fields plus the photo path.
        Observable<BaseResponse> observable = mFillLiveView.getObservable(path);
        observable.compose(SchedulersUtil.<BaseResponse>io_main_life(FillLiveActivity.this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        // Reset on every reply so the user can submit again, including after a
                        // failure description is shown.
                        isPost = true;
                        if (response == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (response.isSuccess()) {
                                // Tells EventBus subscribers of LIVE_ISSUE_LIST that the list
                                // changed, before the success dialog appears.
                                EventBus.getDefault().post(new EventCenter<>(EventCenter.LIVE_ISSUE_LIST));
                                showSingleDialog();
                            } else {
                                ToastUtil.show(response.getDesc());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissLoading();
                        // A failed request also re-enables submitting.
                        isPost = true;
                    }
                });
    }

    private void showSingleDialog() {
        SingleDialog dialog = new SingleDialog();
        // Cancelable, so dismissing it without the button leaves the screen open; only the button
        // finishes it.
        dialog.setCancelable(true);
        dialog.setListener(new SingleDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }
        });
        dialog.setString("确定", "直播活动提交成功\n平台将在2个工作日内完成审核");
        dialog.setShowTitle();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        dialog.show(ft, "");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for REQUEST_CODE is used, and the first selected path becomes
        // the form's picture.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                mFillLiveView.setPic(photos.get(0));
            }
        }
    }

}
