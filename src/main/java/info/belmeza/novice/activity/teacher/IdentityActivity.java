/*
 * Screen for entering a real name, an ID number and an ID-card front photo. The teacher status
 * stored in Preferences decides whether it can be edited: "0" or "3" adds a save action to the
 * title bar, and any other value makes the inputs read-only. Saved values and the saved photo URL
 * from Preferences fill the screen on open. On save, a newly picked photo, compressed when chosen,
 * is uploaded first and its returned path replaces path1. postData then sends the name, the ID
 * number and that path; on success it posts refresh events and closes.
 */
package info.belmeza.novice.activity.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.BitmapHelper;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.ContainsEmojiEditText;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置  真实姓名 身份证
 */

public class IdentityActivity extends BaseCommonActivity {

    @Bind(R.id.fill)
    ContainsEmojiEditText et;
    @Bind(R.id.name)
    ContainsEmojiEditText nameEt;
    @Bind(R.id.id_qian)
    ImageView idIv1;
    @Bind(R.id.hint_idqian)
    TextView hintTv1;
    @Bind(R.id.rightTv)
    TextView rightTv;

    /**
     * Set to this in initViewsAndEvents; showIcon uses it for compression.
     */
    private Context context;
    /**
     * Photo path sent to setId. It is empty by default, holds the stored URL when one exists, and
     * holds the upload result after a new pick.
     */
    private String path1 = "";
    /**
     * Compressed local path of a newly picked photo. It is null until a pick, and whether it is
     * set decides if save uploads first.
     */
    private String file1;

    /**
     * True while path1 holds the stored photo; false after a new pick.
     */
    boolean isOldPhoto;

    @Override
    protected String getTitleText() {
        return "真实姓名";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_identity;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        context = this;
        // Starts grey. setRightTvColor turns it dark once a name is present.
        rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        setView();
    }

    private void setView() {
        //身份证正面
        idIv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and storage permissions are requested before the photo picker opens.
                checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        jump(1);
                    }
                }, "请给予权限，才能正常使用", Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        //状态为 0 或 3 时可编辑，显示保存按钮，设置 单击事件
        if (Preferences.getString("user_teacher_aut").equals("0") || Preferences.getString("user_teacher_aut").equals("3")) {
            setOnClickRightTv("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save needs a non-empty name. With a new photo it uploads first; otherwise it
                    // posts directly with the current path1.
                    if (IsTrue()) {
                        if (file1 != null) {
                            setPhotoData();
                        } else {
                            postData();
                        }
                    }
                }
            });
        } else {
            // Any other status locks the photo and both inputs, and no save action is added.
            idIv1.setClickable(false);
            nameEt.setFocusable(false);
            nameEt.setFocusableInTouchMode(false);
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
        }
        //显示 姓名和身份证
        if(!TextUtils.isEmpty(Preferences.getString("user_teacher_aut"))) {
            et.setText(Preferences.getString("user_id"));
            nameEt.setText(Preferences.getString("user_name"));
        }
        //显示 身份证照片,如果之前保存了的
        if(!TextUtils.isEmpty(Preferences.getString("user_idcardfront"))) {
            ImageLoader.getInstance().displayImage(Preferences.getString("user_idcardfront"),
                    idIv1, ImageUtil.initDisplayImageOptions());
            hintTv1.setVisibility(View.INVISIBLE);
            // Keeping the stored URL means a save without a new pick sends the existing photo
            // again.
            path1 = Preferences.getString("user_idcardfront");
            isOldPhoto = true;
        }

        //姓名输入框监听
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers only recolour the save text; they do not validate.
                setRightTvColor();
            }
        });
        //身份证号输入框监听
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setRightTvColor();
            }
        });
        // Sets the colour for the prefilled text, because setText ran before the watchers were
        // added.
        setRightTvColor();
    }

    //提交数据
    private void postData() {
        showLoading(true);
        String usercode = Preferences.getUserAccount();
        Call<BaseResponse> call = HttpService.teacherApi.setId(usercode, nameEt.getText().toString(),
                et.getText().toString(), path1);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                dismissLoading();
                if (response == null) {
                    ToastUtil.show(getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        // FillTeacherInfoActivity reloads its info when it receives FILL_TEACHER.
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME_FRAGMENT));
                        EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_TEACHER));
                        ToastUtil.show("保存成功");
                        finish();
                    } else {
                        ToastUtil.show("保存失败，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                dismissLoading();
                ToastUtil.show("保存失败，请重试！");
            }
        });
    }

    /**
     * Uploads file1 and, on success, chains into postData with the returned path. On failure it
     * shows a network message and posts nothing.
     */
    private void setPhotoData() {
        showLoading(true);
        if (file1 != null) {
            File photoFile = new File(file1);
            final UpLoadingManager manager = new UpLoadingManager();
            manager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
                @Override
                public void onUpLoadingSuccess(String path) {
                    dismissLoading();
                    path1 = path;
                    postData();
                }

                @Override
                public void onUpLoadingFail() {
                    dismissLoading();
                    ToastUtil.show("当前网络缓慢，请检查网络设置");
                }
            });

            showLoading(true);
            manager.postFile(photoFile, true);
        }
    }

    //判断姓名是否已输入
    private boolean IsTrue() {
        // Only the name is checked; an empty ID number still passes.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            ToastUtil.show("姓名不能为空");
            return false;
        }
        return true;
    }

    //设置保存按钮颜色
    private void setRightTvColor() {
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            rightTv.setTextColor(Color.parseColor("#8f8f8f"));
        } else {
            rightTv.setTextColor(Color.parseColor("#353535"));
        }
    }

    //调用第三方选择图片
    private void jump(int i) {
        // The picker allows up to 9 photos in a 4-column grid, but onActivityResult uses only the
        // first one selected.
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setGridColumnCount(4)
                .start(this);
    }

    //图片回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result with data is read as a picker result; showIcon then filters by request
        // code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Takes the first path from the picker's SELECTED_PHOTOS list.
            showIcon(selectedPhotos.get(0), requestCode);
        }
    }

    private void showIcon(String result, int requestCode) {
        String picurl = "file://" + result;
        String s = BitmapHelper.compressBitmap(context, result, 300, 300, false);
        switch (requestCode) {
            // Only the photo picker's request code, the ID front photo, updates any view.
            case PhotoPicker.REQUEST_CODE:
                file1 = s;
                isOldPhoto = false;
                ImageLoader.getInstance().displayImage(picurl, idIv1, ImageUtil.initDisplayImageOptions());
                hintTv1.setVisibility(View.GONE);
                setRightTvColor();
                break;
        }
    }
}
