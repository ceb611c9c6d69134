/*
 * Shows a course detail page in the base class's embedded web view, with a URL built from the
 * course code passed in the intent and the user's account. After setup it registers a JavaScript
 * bridge object named newActive and loads the page. The page can call the bridge to open a share
 * sheet, or to start a live view for a teacher entry once storage permissions are granted.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.google.gson.Gson;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.ShareData;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;

public class LiveThematicActivity extends BaseWebActivity {

    /**
     * Read from the "code" intent extra in initViewsAndEvents; if the extra is missing it is null
     * and appears as "null" in the URL.
     */
    String code;
    private boolean isFollow;

    @Override
    protected String getTitleText() {
        return "课程详情";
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
    public String getUrl() {
        return null;
    }

    public static void start(Context context, String code) {
        Intent intent = new Intent(context, LiveThematicActivity.class);
        // NEW_TASK allows starting from a context that is not an activity, and SINGLE_TOP reuses
        // an instance already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        // Runs the base setup first, because the delayed task below uses mAgentWeb from the base
        // class.
        super.initViewsAndEvents();
        code = getIntent().getStringExtra("code");
        L.d("code===" + code);

        // For example, code A1 and account u42 give LIVETHEMATIC + "A1&userCode=u42".
        final String url = Urls.StaticHtml.LIVETHEMATIC + code + "&userCode=" + Preferences.getUserAccount();
        L.d("url===" + url);
        // Registration and loading run 100 ms later on this thread's looper, after
        // initViewsAndEvents returns; the bridge is added before loadUrl so the page can call it
        // once loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAgentWeb.getJsInterfaceHolder().addJavaObject("newActive", new AndroidtoJs());
                L.d("url==" + Urls.StaticHtml.LIVETHEMATIC + code + "&userCode=" + Preferences.getUserAccount());
                mAgentWeb.getUrlLoader().loadUrl(url);
            }
        }, 100);
    }

    /**
     * Page scripts reach these JavascriptInterface methods through the name newActive; WebView
     * calls them on a background thread, not the main thread.
     */
    public class AndroidtoJs {
        @JavascriptInterface
        public void shareAll(String json) {
            Gson gson = new Gson();
            //调用gson对象的fromJson方法将json转换成对象
            ShareData data = gson.fromJson(json, ShareData.class);

            // Every link field of the share sheet gets the same shareUrl; the image, title and
            // text come from the other JSON fields.
            OnekeyShare oks = new OnekeyShare();
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.setImageUrl(data.getPhotoUrl());
            oks.setTitle(data.getTitle());
            oks.setText(data.getContent());
            oks.setUrl(data.getShareUrl());
            oks.setSite(data.getShareUrl());
            oks.setSiteUrl(data.getShareUrl());
            oks.setTitleUrl(data.getShareUrl());

            oks.show(LiveThematicActivity.this);
        }

        @JavascriptInterface
        public void jumpPage(String json) {
            final Gson gson = new Gson();
            //调用gson对象的fromJson方法将json转换成对象
            L.d("data===" + json);
            // The parsed teacher entry goes to LiveHelper only inside the permission callback,
            // after read and write storage permissions are granted; mContext must be a
            // PermissionActivity, or the cast throws.
            final TeacherHotList data = gson.fromJson(json, TeacherHotList.class);
            ((PermissionActivity) mContext).checkPermission(new PermissionActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    LiveHelper.start(mContext, data);
                }
            }, "请给予权限，才能正常使用", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }
}
