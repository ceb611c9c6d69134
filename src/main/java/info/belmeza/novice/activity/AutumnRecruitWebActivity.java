/*
 * Shows the autumn recruit web page for the stored user account inside the shared web activity
 * base. The page reloads on each onStart. A JavaScript bridge named newActive is registered
 * shortly after setup. Both the on-screen back button and the hardware back key tell the page
 * first, then step back in WebView history or close the activity.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.AlertDialog;

public class AutumnRecruitWebActivity extends BaseWebActivity {

    /**
     * Built once when the activity is constructed and rebuilt in onStart, so an account change
     * made elsewhere, such as after logging in, applies when the user comes back.
     */
    String url = Urls.StaticHtml.AUTUMN_RECRUIT + Preferences.getUserAccount();
    boolean isShare;

    /**
     * NEW_TASK lets callers pass a non-activity context. SINGLE_TOP reuses an instance already on
     * top instead of stacking a second one.
     */
    public static void start(Context context, boolean isShare) {
        Intent intent = new Intent(context, AutumnRecruitWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isShare", isShare);
        context.startActivity(intent);
    }


    @Override
    protected String getTitleText() {
        return "秋招";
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
        isShare = getIntent().getBooleanExtra("isShare", false);
        L.d("url --- >" + url);
        L.d("isShare --- >" + isShare);
        // Guests can still view the page; the dialog only offers a way to the login screen.
        if(!MyApplication.getApp().isLogin()){
            showDialog();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
                if(!mAgentWeb.back()){
                    finish();
                }
            }
        });
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // The handler is created on the main thread, so the bridge object is attached there 100 ms
        // after setup; page scripts reach it under the name newActive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAgentWeb.getJsInterfaceHolder().addJavaObject("newActive", new AndroidtoJs());
            }
        }, 100);
    }


    public void showDialog() {
        showAlertDialog("游客仅能浏览信息，请先登录", "确定", "取消", new AlertDialog.OnChooseClickListener() {
            @Override
            public void onPositiveClick() {
                LoginNewActivity.start(mContext);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than only at creation means every return to this screen reloads the
        // page and drops any in-page navigation.
        url = Urls.StaticHtml.AUTUMN_RECRUIT + Preferences.getUserAccount();
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    /**
     * Fires the page's returnBack function without waiting for it, so the history check that
     * follows runs right away.
     */
    private void back(){
        mAgentWeb.getJsAccessEntrace().quickCallJs("returnBack");
    }

    @Override
    public String getUrl() {
        return this.url;
    }


    /**
     * Page scripts call these through newActive: goback closes this activity and getUsercode opens
     * the login screen.
     */
    public class AndroidtoJs {
        @JavascriptInterface
        public void goback() {
            finish();
        }

        @JavascriptInterface
        public void getUsercode() {
            LoginNewActivity.start(mContext);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key with the same steps as the on-screen back button; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                back();
                if(!mAgentWeb.back()){
                    finish();
                }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
