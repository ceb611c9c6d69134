/*
 * Lets the user replace the company logo. A toolbar icon asks for camera and storage permissions,
 * then offers to take a photo or pick one from the album. A camera shot is written to a shared
 * working file and then cropped, while an album pick arrives as an EventPhoto and goes straight to
 * cropping. After the crop returns, the working file is uploaded through UpLoadingManager, and the
 * value that comes back is sent to the company API as the new logo before the activity finishes.
 * The EventBus registration made in initViewsAndEvents is released in onDestroy.
 */
package info.belmeza.novice.activity.company;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.activity.PhotoAlbumActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.EventPhoto;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.TouchImageView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyLogoActivity extends BaseCommonActivity {
    @Bind(R.id.head)
    TouchImageView headIv;
    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell a camera
     * return from a crop return.
     */
    private final static int CAPTURE_RESULT_CODE = 300;
    private final static int CROP_RESULT_CODE = 400;
    /**
     * Base name of the working image. Camera output, crop output and upload all use <external
     * storage>/belmeza/icon/<mFileName>.jpg, so the three steps share one file.
     */
    private String mFileName;

    @Override
    protected String getTitleText() {
        return "企业LOGO";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_head;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyLogoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // The right toolbar icon starts the whole flow. The chooser is shown from the
        // superPermission callback of checkPermission, 500 ms later, and checkPermission covers
        // the camera permission and both storage permissions.
        setOnClickRightIv(getResources().getDrawable(R.drawable.ddd), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDialog();
                            }
                        }, 500);

                    }
                }, "请给予权限，才能正常使用", Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
        // Registering here lets an album pick deliver its EventPhoto to onEvent, and onDestroy
        // undoes this registration.
        EventBus.getDefault().register(this);
        // The user account doubles as the working file name, so an account abc gives
        // belmeza/icon/abc.jpg under external storage.
        mFileName = Preferences.getUserAccount();
        // The camera and crop screens are told to write into this folder, so it is created up
        // front if it is absent.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/belmeza/icon/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Shows the head image URL stored under the preference key user_head as the starting
        // picture.
        ImageLoader.getInstance().displayImage(Preferences.getString("user_head"), headIv, ImageUtil.initDisplayImageOptions2());

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A successful shot has already been written to the working file through EXTRA_OUTPUT, so
        // crop() hands that same file to the cropper. A cancelled shot is not RESULT_OK and ends
        // the flow here.
        if (requestCode == CAPTURE_RESULT_CODE && resultCode == RESULT_OK) {
            crop();
        }

        // After a successful crop, the upload starts 500 ms later on a Handler created here, and
        // it reads the file that the crop intent was told to write.
        if (requestCode == CROP_RESULT_CODE && resultCode == RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    File file = new File(Environment.getExternalStorageDirectory(), "/belmeza/icon/" + mFileName + ".jpg");
                    UpLoadingManager upLoadingManager = new UpLoadingManager();
                    upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {

                        @Override
                        public void onUpLoadingSuccess(String desc) {
                            dismissLoading();
                            // desc is the value the upload reports on success. It is stored as the
                            // logo, and the activity then closes without waiting for that request
                            // to finish.
                            setLogo(desc);
                            finish();
                        }

                        @Override
                        public void onUpLoadingFail() {
                            // On failure the activity stays open, so the user can start the flow
                            // again from the toolbar icon.
                            dismissLoading();
                            ToastUtil.show("当前网络缓慢，请检查网络设置");
                        }
                    });
                    showLoading(true);
                    upLoadingManager.postFile(file, false, false);
                }
            }, 500);

        }
    }

    /**
     * 修改企业logo
     */
    private void setLogo(String desc) {
        // The user account and the uploaded value go to updComLogo. A null body shows a busy
        // toast, and a success posts COMPANY_ME and shows a toast. A body that is not successful
        // gives no feedback.
        String userCode = Preferences.getUserAccount();
        final Call<BaseResponse> call = HttpService.companyApi.updComLogo(userCode, desc);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (null == response) {
                    ToastUtil.show("服务器繁忙，请稍后再试");
                } else if (response.isSuccess()) {
                    // Lets other EventCenter subscribers react to the changed logo.
                    EventBus.getDefault().post(new EventCenter<>(EventCenter.COMPANY_ME));
                    ToastUtil.show("修改成功");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show("服务器繁忙，请稍后再试");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPhoto event) {
        // An album pick is cropped straight from its own path, but the crop output still goes to
        // the working file, so the picked image itself is left unchanged.
        doCropPhoto(new File(event.getImagePath()), false);
    }

    /**
     * 裁剪
     */
    public void crop() {
        // Crops the file the camera just wrote. Like onEvent, it passes false for ifFromCamera.
        doCropPhoto(new File(Environment.getExternalStorageDirectory(), "/belmeza/icon/" + mFileName + ".jpg"), false);
    }


    /**
     * Exceptions from building or starting the crop intent, such as no app handling the crop
     * action, are printed and a toast tells the user the photo could not be cropped.
     */
    private void doCropPhoto(File f, boolean ifFromCamera) {
        try {
            // 启动gallery去剪辑这个照片
            Intent intent = getCropImageIntent(Uri.fromFile(f), ifFromCamera);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, CROP_RESULT_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("无法裁剪图片，请稍后再试");
        }
    }

    /**
     * Constructs an intent for image cropping.
     */
    private Intent getCropImageIntent(Uri photoUri, boolean ifFromCamera) {
        // Crop output target. It is the same path the camera writes to and the upload reads from,
        // so cropping a camera shot overwrites it in place.
        File fil = new File(Environment.getExternalStorageDirectory() + "/belmeza/icon/" + mFileName + ".jpg");
        int size = 0;
        // Output edge length in pixels. Both callers in this class pass false, so the square side
        // is half the screen width: a screen 1080 px wide gives 540 x 540.
        if (ifFromCamera) {
            size = DisplayUtils.dip2px(MyApplication.getApp(), 40);
        } else {
            size = getResources().getDisplayMetrics().widthPixels / 2;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1:1 together with equal outputX and outputY asks for a square crop scaled
        // to size.
        intent.putExtra("aspectX", 1);//裁剪的宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);//拉伸比例,
        if (fil == null)
            fil = new File(Environment.getExternalStorageDirectory() + "/belmeza/icon/" + mFileName + ".jpg");
        // On API 11 to 13 the cropped bitmap is requested inline in the result data. On every
        // other level it is written as JPEG to the working file through EXTRA_OUTPUT.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 13) {
            intent.putExtra("return-data", true);
        } else {
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fil));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }
        return intent;
    }

    /**
     * 弹窗
     */
    private void showDialog() {
        ArrayList<String> dts = new ArrayList<>();
        dts.add("拍照");
        dts.add("从相册中选择");

        showChooseDialog("请选择", dts, -1, new ListBottomDialog.OnDialogClickListener() {
            @Override
            public void onItemClickListener(int position, String content) {
                switch (position) {
                    case 0:

                        // Camera option. The full-size shot goes to the working file, and
                        // CAPTURE_RESULT_CODE brings control back to onActivityResult for
                        // cropping.
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                "/belmeza/icon/" + mFileName + ".jpg")));
                        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                        startActivityForResult(i, CAPTURE_RESULT_CODE);

                        break;
                    case 1:

                        // Album option. No result is awaited here; onEvent is the subscriber that
                        // receives an EventPhoto and crops its path.
                        Intent intent = new Intent(CompanyLogoActivity.this, PhotoAlbumActivity.class);
                        startActivity(intent);
                        break;


                }
            }
        });
    }
}
