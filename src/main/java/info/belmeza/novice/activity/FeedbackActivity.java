/*
 * Collects a feedback category, a text and up to three photos, then submits them. Tapping a
 * category row highlights its icon through setIv and stores the matching code in type. Save
 * rejects empty text and asks for confirmation. If photos are picked and none are uploaded yet, it
 * uploads them through UpLoadingManager first and then chains into postData, which sends the
 * account, type, text and uploaded path through HttpService. Photo picking goes through
 * previewPhoto and onActivityResult, which update selectedPhotos, the list PhotoAdapter displays,
 * and recompute how many more photos may be picked.
 */
package info.belmeza.novice.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.PhotoAdapter;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.BitmapHelper;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.ContainsEmojiEditText;
import info.belmeza.novice.view.DialogPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 建议反馈
 */
public class FeedbackActivity extends BaseCommonActivity {


    /**
     * 功能建议
     */
    @Bind(R.id.funRl)
    RelativeLayout funRl;
    /**
     * 功能问题
     */
    @Bind(R.id.bugRl)
    RelativeLayout bugRl;

    /**
     * 其他
     */
    @Bind(R.id.otherRl)
    RelativeLayout otherRl;

    /**
     * 文字
     */
    @Bind(R.id.comEt)
    ContainsEmojiEditText et;

    /**
     * 保存
     */
    @Bind(R.id.save)
    TextView saveBt;
    @Bind(R.id.funIv)
    ImageView funIv;
    @Bind(R.id.bugIv)
    ImageView bugIv;
    @Bind(R.id.otherIv)
    ImageView otherIv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private Context context;

    /**
     * Sent unchanged as the category to setFeedback. The default "1" matches the
     * function-suggestion row, and each row's click overwrites it.
     */
    private String type = "1";//1功能建议、2功能问题、3其他
    private PhotoAdapter photoAdapter;
    /**
     * The same list instance is handed to PhotoAdapter, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Number of photos the picker may still return: 3 minus the photos already selected, so 2
     * selected leaves 1.
     */
    private int count = 3;
    /**
     * Results with this code are merged into the selection. Results with DELE_CODE replace the
     * selection.
     */
    public static final int REQUEST_CODE = 233;
    public static final int DELE_CODE = 0x02;
    private List<String> photos = null;// 所选中的图片的路径集合
    /**
     * Stays empty until an upload succeeds, then holds the returned path that postData sends. Once
     * it is set, later submits skip the upload.
     */
    private String dataUrl = "";
    private DialogPopupWindow dialogPopupWindow;

    @Override
    protected String getTitleText() {
        return "建议反馈";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        context = this;
        photoAdapter = new PhotoAdapter(FeedbackActivity.this, selectedPhotos);
        // Four columns, the same grid width that previewPhoto asks the picker to use.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        setListener();
    }

    private void setListener() {
        funRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected row's icon is passed first, so it gets the checked drawable and the
                // other two are reset.
                setIv(funIv, bugIv, otherIv);
                type = "1";
            }
        });

        bugRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIv(bugIv, funIv, otherIv);
                type = "2";
            }
        });

        otherRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIv(otherIv, bugIv, funIv);
                type = "3";
            }
        });

        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made of spaces passes.
                if (!et.getText().toString().equals("")) {
                    showAlertDialog("确认提交反馈？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // 有图片且尚未上传时先上传图片
                            if (TextUtils.isEmpty(dataUrl) && !selectedPhotos.isEmpty()) {
                                postAut(selectedPhotos);
                            } else {
                                // Reached when no photos are picked, so dataUrl is sent empty, or
                                // when an earlier upload already set dataUrl. In that second case
                                // a retry after a failed submit reuses the uploaded path.
                                postData();
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                } else {
                    ToastUtil.show("请输入反馈内容");
                }
            }
        });
    }

    /**
     * 上传
     *
     * @param photos 上传文件
     */
    private void postAut(List<String> photos) {

        // Builds parallel arrays of files and part names "file0", "file1" and so on; two photos
        // give the names file0 and file1. Upload success stores the returned path and calls
        // postData, while failure only shows the error string.
        File[] files = new File[photos.size()];
        String[] fileNames = new String[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            files[i] = new File(BitmapHelper.compressBitmap(context, photos.get(i), 200, 200, false));
            files[i] = new File(photos.get(i));
            fileNames[i] = "file" + i;
        }

        UpLoadingManager upLoadingManager = new UpLoadingManager();
        upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
            @Override
            public void onUpLoadingSuccess(String path) {
                //上传成功
                dismissLoading();
                // Must be assigned before postData runs, because postData reads dataUrl when it
                // builds the request.
                dataUrl = path;
                postData();

            }

            @Override
            public void onUpLoadingFail() {
                //上传失败
                dismissLoading();
                ToastUtil.show(getResources().getString(R.string.error));
            }
        });
        showLoading(true);
        upLoadingManager.postFiles(files, fileNames, "0");
    }


    /**
     * 发布数据
     */
    private void postData() {
        // Sends the account from Preferences, the current type, the edit text and dataUrl. The
        // loading indicator is dismissed in every callback branch. A null body, which Retrofit
        // returns for non-2xx responses, and a network failure both show the generic error. A
        // response that is not successful shows a failure toast, and success resets the icons,
        // clears the text and finishes the screen.
        showLoading(true);
        String userCode = Preferences.getUserAccount();
        Call<BaseResponse> call = HttpService.api.setFeedback(userCode, type, et.getText().toString(), dataUrl);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                if (response == null) {
                    ToastUtil.show(FeedbackActivity.this.getResources().getString(R.string.error));
                } else if (response.isSuccess()) {
                    ToastUtil.show("反馈成功");
                    setIv(funIv, bugIv, otherIv);
                    et.setText("");
                    finish();
                } else {
                    ToastUtil.show("反馈失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show(FeedbackActivity.this.getResources().getString(R.string.error));
            }
        });
    }

    /**
     * 选择图片
     */
    public void previewPhoto(int size, int position) {
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // Runs only once the camera and storage permissions are granted. The picker is
                // capped at count photos, and its result arrives in onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(count)
                        .setGridColumnCount(4)
                        .start(FeedbackActivity.this);

            }
        }, "请给予权限，才能正常使用", Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    /**
     * 返回上一个页面刷新页面调用
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results fall through, so the selection and count stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (photos != null) {
                    // Adds each returned path only if it is not already selected. With [a, b]
                    // selected and [b, c] picked, the result is [a, b, c] and count becomes 0.
                    for (int i = 0; i < photos.size(); i++) {
                        boolean isAdd = true;
                        for (String w : selectedPhotos) {
                            L.d("w" + w);
                            L.d("n" + photos.get(i));
                            if (w.equals(photos.get(i))) {
                                isAdd = false;
                                break;
                            }
                        }
                        if (isAdd) {
                            selectedPhotos.add(photos.get(i));
                        }
                    }
                }
                count = 3;
                count = count - selectedPhotos.size();
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == DELE_CODE) {
                // The returned list becomes the whole selection, and missing data clears it.
                // Returning [a] from [a, b, c] leaves one photo and sets count to 2.
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                } else {
                    photos = null;
                }
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                count = 3;
                count = count - selectedPhotos.size();
                photoAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Checks the first icon and unchecks the other two, so callers pass the tapped row's icon
     * first.
     */
    private void setIv(ImageView imageView, ImageView imageView2, ImageView imageView3) {
        imageView.setBackgroundResource(R.drawable.apply_refund_checked);
        imageView2.setBackgroundResource(R.drawable.apply_refund_checke);
        imageView3.setBackgroundResource(R.drawable.apply_refund_checke);
    }

}
