/*
 * Lets a FragmentActivity take a square profile-style picture and crop it. open shows a two-item
 * bottom dialog that starts the camera or the album screen, and both paths end in the system crop
 * intent. mFileName is shared state: open sets it, and crop, getCropImageIntent and getFileByName
 * all build the same file path from it, so open must come first. Before that the name concatenates
 * as "null.jpg". The activity must route its onActivityResult request codes back here.
 */
package info.belmeza.novice.util.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.activity.PhotoAlbumActivity;
import info.belmeza.novice.eventbus.EventPhoto;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.L;
import info.belmeza.novice.view.ListBottomDialog;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * open(name) picks the source. The camera writes /belmeza/icon/<name>.jpg, and the caller then
 * calls crop() on CAPTURE_RESULT_CODE. Album picks arrive as EventPhoto. The crop always writes
 * back to that same file.
 */
public class PhotoPicker {
    /**
     * 摄像机图片捕获返回码
     */
    public static final int CAPTURE_RESULT_CODE = 300;
    /**
     * 裁剪图片返回码
     */
    public static final int CROP_RESULT_CODE = 400;
    private FragmentActivity activity;
    private String           mFileName;

    public PhotoPicker(FragmentActivity activity) {
        this.activity = activity;
        // 确保文件夹已创建
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/belmeza/icon/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Pair this with release() so the picker stops getting EventPhoto posts once the activity is
     * done.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * An album pick crops the chosen file, but the crop output still goes to the mFileName file.
     * On API levels other than 11–13 this leaves the album original untouched.
     */
    public void onEvent(EventPhoto photo) {
        doCropPhoto(new File(photo.getImagePath()), false);
    }

    public void crop() {
        // For camera shots the crop input and output are the same file.
        doCropPhoto(new File(Environment.getExternalStorageDirectory(), "/belmeza/icon/" + mFileName + ".jpg"), false);
    }

    /**
     * 提供一个File对象，打开系统剪切界面进行剪切
     */
    private void doCropPhoto(File imageFile, boolean isPhoto) {
        L.d("doCropPhoto !!!!!!!!");
        try {
            Intent intent = getCropImageIntent(Uri.fromFile(imageFile), isPhoto);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, CROP_RESULT_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统图片剪切功能进行剪切
     * @param output     图片URI
     * @param isPhoto    是否为拍照
     */
    private Intent getCropImageIntent(Uri output, boolean isPhoto) {
        // The output target is always the mFileName file, whatever the input URI is.
        File file = new File(Environment.getExternalStorageDirectory() + "/belmeza/icon/" + mFileName + ".jpg");
        int width = 0;
        // 获取尺寸
        if (isPhoto) {
            width = DisplayUtils.dip2px(MyApplication.getApp(), 40f);
        } else {
            // Example: on a 1080 px wide screen, width is 540, so the crop is 540×540. Both
            // callers in this class pass isPhoto false.
            width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(output, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with equal outputX and outputY gives a square result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", width);
        intent.putExtra("scale", true);
        // On API 11–13 the crop is asked to return the bitmap in the result data. Elsewhere it
        // writes a JPEG to the file and returns no bitmap, so readers should use getFileByName.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 13) {
            intent.putExtra("return-data", true);
        } else {
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }
        return intent;
    }

    /**
     * Same path the camera and the crop write to. Read it after the crop result to get the cropped
     * image.
     */
    public File getFileByName() {
        return new File(Environment.getExternalStorageDirectory(), "/belmeza/icon/" + mFileName + ".jpg");
    }

    public void open(String fileName) {
        // Stored before the dialog shows, because the click callback and the later crop() read it.
        this.mFileName = fileName;
        showListBottomDialog(new ListBottomDialog.OnDialogClickListener() {
            @Override
            public void onItemClickListener(int index, String name) {
                // Indexes follow the list order built in showListBottomDialog: 0 is the camera, 1
                // is the album.
                switch (index) {
                    case 0:
                        Intent captrueIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        captrueIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                                new File(Environment.getExternalStorageDirectory(),
                                        "/belmeza/icon/" + mFileName + ".jpg")));
                        captrueIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                        activity.startActivityForResult(captrueIntent, CAPTURE_RESULT_CODE);
                        break;
                    case 1:
                        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
                        // Started without a request code. The picked image returns only as an
                        // EventPhoto to onEvent, so register() must have been called.
                        activity.startActivity(intent);
                        break;
                }
            }
        });
    }

    private void showListBottomDialog(ListBottomDialog.OnDialogClickListener listener) {
        ArrayList<String> list = new ArrayList<>();
        list.add("拍摄新照片");
        list.add("从相片库选取");
        ListBottomDialog listBottomDialog = new ListBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", list);
        listBottomDialog.setArguments(bundle);
        // Cancelable, so dismissing the dialog starts neither source and leaves mFileName set.
        listBottomDialog.setCancelable(true);
        listBottomDialog.setTitle("请选择");
        listBottomDialog.setCheckPosition(-1);
        listBottomDialog.setOnDialogClickListener(listener);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        listBottomDialog.show(ft, "");
    }
}
