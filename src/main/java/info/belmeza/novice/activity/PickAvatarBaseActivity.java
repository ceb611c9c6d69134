/*
 * Base for screens that let the user take or pick a photo, crop it square and then upload it.
 * showChoosePicDialog checks camera and storage permissions, then offers the camera or the
 * gallery. onActivityResult sends either result into the system crop activity and, once cropping
 * returns, calls the subclass's upload after a short delay. Except on API 11 to 13, the crop
 * writes its result to the same file that makeFile returns. Each request code ties an activity
 * started here to one branch of onActivityResult.
 */
package info.belmeza.novice.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import info.belmeza.novice.view.ListBottomNewDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照或从相册选图，裁剪后上传
 */
public abstract class PickAvatarBaseActivity extends BaseCommonActivity {

    /**
     * 拍照
     */
    protected final static int CAPTURE_RESULT_CODE = 300;
    /**
     * 裁剪
     */
    protected final static int CROP_RESULT_CODE = 400;
    /**
     * 相册
     */
    protected final static int GALLERY_REQUEST_CODE = 500;
    /**
     * 拍照存储的File
     */
    protected File avatarFile;
    /**
     * 拍照存储的File名称
     */
    protected String avatarFileName = String.valueOf(System.currentTimeMillis());

    /**
     * 创建File路径
     */
    protected void createFile() {
        // Creates the icon directory under external storage if it is missing, before the camera is
        // asked to write into it.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/belmeza/icon/");
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * 创建File
     */
    protected File makeFile() {
        // Created once and then reused, and avatarFileName is fixed when the activity is
        // constructed. So the camera capture, the crop input and the crop output all share one
        // path.
        if (avatarFile == null)
            avatarFile = new File(Environment.getExternalStorageDirectory(),
                    "/belmeza/icon/" + avatarFileName + ".jpg");
        return avatarFile;
    }

    /**
     * 选择图片来源对话框
     */

    protected void showChoosePicDialog() {
        // The choice dialog is built in the superPermission callback, which checkPermission
        // receives together with the camera and both storage permissions.
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // Waits 500 ms before creating the directory and showing the choice list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createFile();
                        ArrayList<String> data = new ArrayList<>();
                        data.add("拍照");
                        data.add("从相册中选择");
                        showChooseDialog2(data, -1, new ListBottomNewDialog.OnDialogClickListener() {
                            @Override
                            public void onItemClickListener(int position, String content) {
                                // Position 0 is the first entry (take a photo) and 1 is the second
                                // (pick from the album), matching the order of the list built
                                // above.
                                switch (position) {
                                    case 0:
                                        Intent takeIntent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        // EXTRA_OUTPUT makes the camera write its full image into
                                        // makeFile()'s file, which the CAPTURE_RESULT_CODE branch
                                        // then uses as the crop input.
                                        takeIntent.putExtra(
                                                MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(makeFile()));
                                        startActivityForResult(takeIntent,
                                                CAPTURE_RESULT_CODE);
                                        break;
                                    case 1:
                                        Intent pickIntent = new Intent(
                                                Intent.ACTION_PICK, null);
                                        pickIntent.setDataAndType(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                "image/*");
                                        startActivityForResult(pickIntent,
                                                GALLERY_REQUEST_CODE);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }, 500);
            }
        }, "请给予权限，才能正常使用", Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }

    /**
     * 获取裁剪图片的Intent
     *
     * @param photoUri
     * @return
     */
    protected Intent getCropImageIntent(Uri photoUri) {
        // Half the screen width in pixels is used as the crop output size. For example, a
        // 1080-pixel-wide screen gives a 540 x 540 result, and aspectX and aspectY of 1 keep it
        // square.
        int padding = (getResources().getDisplayMetrics().widthPixels) / 2;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", padding);
        intent.putExtra("outputY", padding);
        intent.putExtra("scale", true);
        // On API 11 to 13 the cropped bitmap comes back in the result intent. On any other level
        // it is written as a JPEG to makeFile()'s file, replacing the captured photo.
        if (Build.VERSION.SDK_INT >= 11
                && Build.VERSION.SDK_INT <= 13) {
            intent.putExtra("return-data", true);
        } else {
            // 把裁剪结果以JPEG格式输出到文件
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(makeFile()));
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
        }
        return intent;
    }

    /**
     * 上传
     */
    protected abstract void upload();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled camera or crop, starts nothing
        // further here but is still passed to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAPTURE_RESULT_CODE:
                    // The photo the camera wrote to makeFile()'s file becomes the crop input.
                    Intent intent = getCropImageIntent(Uri.fromFile(makeFile()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, CROP_RESULT_CODE);
                    break;
                case CROP_RESULT_CODE:
                    // upload runs 500 ms after the crop returns, not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            upload();
                        }
                    }, 500);
                    break;
                case GALLERY_REQUEST_CODE:
                    // A gallery pick returns its image as the intent's data Uri, which becomes the
                    // crop input. The crop output still follows getCropImageIntent's API-level
                    // rule.
                    intent = getCropImageIntent(data.getData());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, CROP_RESULT_CODE);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
