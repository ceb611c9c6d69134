/*
 * Shows the user's attachment resume in a web view and links it to native file handling. After a
 * 100 ms delay the page loads with a JavaScript object named "newActive", through which the page
 * reports whether a resume is attached (toggling the menu icon) and asks to pick a file. A picked
 * file whose extension passes isTrue goes through upload, which sends it with UpLoadingManager and
 * then calls updresumeattach to register the uploaded path and name. The delete menu item leads
 * through a confirmation dialog to delData. Both server calls, on success, reload the page, store
 * "ifattachment" in Preferences and post the same two EventBus refresh events.
 */
package info.belmeza.novice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import butterknife.Bind;

import com.blankj.utilcode.util.FileUtils;
import com.belmeza.novice.commonbase.utils.UriUtils;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.manager.UpLoadingManager;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.PopMenuCenter2;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class AttachmentResumeActivity extends BaseWebActivity {

    private String url;
    /**
     * initPopMenu builds this before the right-icon listener is set, so the listener never finds
     * it null.
     */
    private PopMenuCenter2 popMenu;

    @Bind(R.id.rightIv)
    ImageView menuIv;

    /**
     * Read from the intent; together with the app not being in company mode, it decides whether
     * the right icon gets the menu listener.
     */
    boolean isShow;

    /**
     * NEW_TASK lets this be called from a non-Activity context; SINGLE_TOP reuses an instance that
     * is already on top.
     */
    public static void start(Context context, String url, boolean isShow) {

        Intent intent = new Intent(context, AttachmentResumeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("url", url);
        intent.putExtra("isShow", isShow);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "附件简历";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected View getLoadingTargetView() {
        return root;
    }

    @Override
    protected void initViewsAndEvents() {

        super.initViewsAndEvents();
        // Hidden at start; only the page calling isUpload("1") or a successful upload makes it
        // visible.
        menuIv.setVisibility(View.GONE);

        url = getIntent().getStringExtra("url");
        isShow = getIntent().getBooleanExtra("isShow", false);

        L.d("url --- >" + url);

        initPopMenu();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For company-mode users, or when isShow is false, no menu listener is set here.
        if (!MyApplication.getApp().isCompanyCode() && isShow) {
            setOnClickRightIv(getResources().getDrawable(R.drawable.yuandian), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popMenu.showAsDropDown(menuIv);
                }
            });
        }

        // The object is registered before loadUrl so the page being loaded can call
        // newActive.isUpload and newActive.openFolder. Both steps run 100 ms after this method
        // returns, on the looper of the thread that built the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAgentWeb.getJsInterfaceHolder().addJavaObject("newActive", new AndroidtoJs());
                mAgentWeb.getUrlLoader().loadUrl(url);
            }
        }, 100);
    }


    @Override
    public boolean isSettings() {
        return true;
    }

    @Override
    public String getUrl() {
        return null;
    }

    class AndroidtoJs {

        /**
         * 前端传过来 "1" 代表已上传附件简历，其它值代表未上传
         * @param value
         */
        @JavascriptInterface
        public void isUpload(final String value) {
            L.d("=======" + value);
            // The bridge calls in on its own thread, so the menu is changed on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // TextUtils.equals accepts null, so a missing value hides the menu like any
                    // other value that is not "1".
                    if (TextUtils.equals(value, "1")) {
                        menuIv.setVisibility(View.VISIBLE);
                    } else {
                        menuIv.setVisibility(View.GONE);
                    }
                }
            });
        }


        /**
         * 打开文件夹
         */
        @JavascriptInterface
        public void openFolder() {
            // The chooser is launched from the superPermission callback rather than directly. It
            // offers any MIME type limited to openable content, and its result comes back to
            // onActivityResult under CHOOSE_FILE_CODE.
            checkPermission(new PermissionActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Choose File"), CHOOSE_FILE_CODE);
                }
            }, "请给予权限，才能正常使用", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Ties the chooser launch in openFolder to its branch in onActivityResult.
     */
    private static final int CHOOSE_FILE_CODE = 0;

    /**
     * The menu has a single entry, so position 0 is the only case handled; the dialog's negative
     * button leaves the resume in place.
     */
    private void initPopMenu() {

        popMenu = new PopMenuCenter2(mContext);

        String[] catelog = {"删除简历"};

        popMenu.addItems(catelog);
        popMenu.setListener(new PopMenuCenter2.OnPopupWindowClickListener() {
            @Override
            public void onPopClick(int postion) {

                if (postion == 0) {
                    showAlertDialog("删除后将无法使用附件简历进行投递，确定删除吗？", "确定", "取消", new AlertDialog.OnChooseClickListener() {
                        @Override
                        public void onPositiveClick() {
                            delData();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Loading is dismissed in both onNext and onError. On success the menu icon is hidden and
     * "ifattachment" becomes "0", the reverse of updresumeattach; an unsuccessful response only
     * shows a failure toast.
     */
    private void delData() {

        showLoading();

        RetrofitClient.getApiForPublic()
                .delresumeattachObservable(Preferences.getUserAccount())
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {

                        dismissLoading();

                        if (response == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (response.isSuccess()) {

                                mAgentWeb.getUrlLoader().reload();

                                menuIv.setVisibility(View.GONE);

                                ToastUtil.show("删除成功");

                                Preferences.saveString("ifattachment", "0");

                                EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_RESUME_MAIN));

                                EventBus.getDefault().post(new EventCenter(EventCenter.MY_RESUME));

                            } else {
                                ToastUtil.show("删除失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });

    }


    /**
     * Empty and without a super call, so nothing is saved through this two-argument variant, which
     * Android uses only for activities in persistable mode.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is processed; a cancelled pick just logs the code, and super runs on
        // every path.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_FILE_CODE) {
                Uri uri = data.getData();
                // The content URI is turned into a file path so the extension can be read, e.g. a
                // picked "cv.PDF" gives "PDF".
                String path = UriUtils.getRealPathFromUri(mContext, uri);
                final File f = new File(path);

                String fileExtension = FileUtils.getFileExtension(f);

                L.d("========" + fileExtension);

                // Matching ignores case, e.g. "pdf" and "PDF" both pass.
                if (isTrue(fileExtension)) {
                    upload(f);
                } else {
                    ToastUtil.show("目前支持格式PDF,DOC,DOCX,JPG,PNG,JPEG");
                }

            }
        } else {
            L.d("onActivityResult() error, resultCode: " + resultCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Lower-cases before matching, e.g. "DOCX" returns true and "txt" false; the accepted set is
     * the one named in the rejection toast.
     */
    private boolean isTrue(String fileExtension) {

        switch (fileExtension.toLowerCase()) {
            case "pdf":
            case "doc":
            case "docx":
            case "jpg":
            case "png":
            case "jpeg":
                return true;
            default:
                return false;
        }

    }


    /**
     * Loading stays up across both steps: it is dismissed here only if the upload fails, otherwise
     * by updresumeattach. The stored name drops the extension, e.g. "cv.pdf" becomes "cv".
     */
    private void upload(final File file) {

        showLoading();

        UpLoadingManager upLoadingManager = new UpLoadingManager();

        upLoadingManager.setUpLoadingListener(new UpLoadingManager.UpLoadingListener() {
            @Override
            public void onUpLoadingSuccess(String path) {

                String fileName = FileUtils.getFileNameNoExtension(file);

                updresumeattach(path, fileName);
            }

            @Override
            public void onUpLoadingFail() {
                dismissLoading();
                ToastUtil.show("当前网络缓慢，请检查网络设置");
            }
        });

        upLoadingManager.postResume(mContext, file, "resume", "2");
    }


    /**
     * Links the uploaded path and base name to the account. On success the menu icon appears so
     * the new resume can be deleted; a non-success response only dismisses the loading overlay.
     */
    private void updresumeattach(String path, String fileName) {

        RetrofitClient.getApiForPublic()
                .updresumeattach(Preferences.getUserAccount(),
                        path,
                        fileName)
                .compose(SchedulersUtil.<BaseResponse>io_main_life(this))
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {

                        dismissLoading();

                        if (response == null) {
                            ToastUtil.show(getResources().getString(R.string.error));
                        } else {
                            if (response.isSuccess()) {
                                mAgentWeb.getUrlLoader().reload();

                                Preferences.saveString("ifattachment", "1");

                                EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_RESUME_MAIN));

                                EventBus.getDefault().post(new EventCenter(EventCenter.MY_RESUME));

                                menuIv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        ToastUtil.show(mContext.getResources().getString(R.string.error));
                    }
                });

    }

}
