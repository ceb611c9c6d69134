package info.belmeza.novice.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * Base of the screens that show a web page of the app's site in R.id.root. initViewsAndEvents()
 * puts a WebView in root and loads getUrl() when it isn't null (subclasses that build their
 * address themselves load it through mAgentWeb). When a page has loaded, show(true) is called;
 * when it fails, show(false), and the error view offers to load it again. isSettings() asks for
 * the wide, zoomable settings a document needs.
 */
public abstract class BaseWebActivity extends BaseCommonActivity {

    protected RelativeLayout root;
    protected Agent mAgentWeb;

    /**
     * The page's web view and the calls the screens make on it: load, reload, go back, expose a
     * Java object to the page's JavaScript and call the page's JavaScript functions.
     */
    public static class Agent {
        private final WebView webView;

        Agent(WebView webView) {
            this.webView = webView;
        }

        public Agent getUrlLoader() {
            return this;
        }

        public Agent getJsInterfaceHolder() {
            return this;
        }

        public Agent getJsAccessEntrace() {
            return this;
        }

        public Agent getWebCreator() {
            return this;
        }

        public WebView getWebView() {
            return webView;
        }

        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void reload() {
            webView.reload();
        }

        @SuppressLint("JavascriptInterface")
        public void addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
        }

        /**
         * Calls the page's global function of this name without arguments.
         */
        public void quickCallJs(String function) {
            quickCallJs(function, null);
        }

        public void quickCallJs(String function, ValueCallback<String> callback) {
            webView.evaluateJavascript(function + "()", callback);
        }

        /**
         * Goes one page back in the web view's history; false when there is none.
         */
        public boolean back() {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViewsAndEvents() {
        WebView webView = new WebView(this);
        root.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (isSettings()) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            private boolean failed;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    failed = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                show(!failed);
            }
        });
        mAgentWeb = new Agent(webView);
        if (getUrl() != null) {
            mAgentWeb.getUrlLoader().loadUrl(getUrl());
        }
    }

    /**
     * Called when a page has loaded (true) or failed (false).
     */
    protected void show(boolean isShow) {
        if (isShow) {
            toggleShowError(false, null);
        } else {
            toggleShowError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleShowError(false, null);
                    mAgentWeb.getUrlLoader().reload();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            WebView webView = mAgentWeb.getWebView();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The page to load on start; null when the screen loads its page itself.
     */
    public abstract String getUrl();

    public boolean isSettings() {
        return false;
    }
}
