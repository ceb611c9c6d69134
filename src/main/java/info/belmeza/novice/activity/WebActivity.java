/*
 * Loads a page into the AgentWeb view from BaseWebActivity, taking the title, URL and share flag
 * from the intent that start builds. A JavaScript bridge object named newActive lets the page open
 * native screens such as the resume, live streams, articles, questions and job details, and launch
 * share dialogs. Native code in turn calls the page's returnBack and appShare functions. Back
 * presses, from either the back view or the key, first notify the page, then step back in web
 * history, and close the activity when no history is left.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.onekeyshare.config.ShareConfig;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.activity.resume.ResumeMainActivity;
import info.belmeza.novice.bean.ShareData;
import info.belmeza.novice.bean.article.Article;
import info.belmeza.novice.bean.filmfest.FilmfestArticleInfo;
import info.belmeza.novice.bean.filmfest.FilmfestLiveInfo;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.JsonUtil;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;

/*
 *通过url加载网页 title
 * */
public class WebActivity extends BaseWebActivity {

    @Bind(R.id.title)
    TextView titleTv;

    private String url;
    private String title;
    /**
     * Set from the isShare extra; show adds the share icon only when this is true.
     */
    boolean isShare;

    public static void start(Context context, String t, String url, boolean isShare) {
        Intent intent = new Intent(context, WebActivity.class);
        // NEW_TASK lets start be called with a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", t);
        intent.putExtra("url", url);
        intent.putExtra("isShare", isShare);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        // Null here because the title is shown from the title extra in titleTv.
        return null;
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

        titleTv.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        isShare = getIntent().getBooleanExtra("isShare", false);

        L.d("url --- >" + url);
        L.d("isShare --- >" + isShare);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is told about the back press before history navigation, so it is
                // informed even when the activity then finishes.
                back();

                if (!mAgentWeb.back()) {
                    finish();
                }
            }
        });



        // The bridge is registered before loadUrl, so page scripts can reach newActive once the
        // page loads. Both steps run 100 ms after setup, on the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {
        public void run() {
            mAgentWeb.getJsInterfaceHolder().addJavaObject("newActive", new AndroidtoJs());
            mAgentWeb.getUrlLoader().loadUrl(url);
        }
    }, 100);

}

    private void back() {
        mAgentWeb.getJsAccessEntrace().quickCallJs("returnBack");
    }

    @Override
    protected void show(boolean isShow) {
        super.show(isShow);

        // Needs both the isShare extra and isShow true; with isShare false no share icon ever
        // appears.
        if (isShare && isShow) {
            setOnClickRightIv(mContext.getResources().getDrawable(R.drawable.icon_share), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The page's appShare function is expected to return an Article as JSON. An
                    // empty value, or a null Article from JsonUtil, skips the dialog without any
                    // message.
                    mAgentWeb.getJsAccessEntrace().quickCallJs("appShare", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            L.d(value);

                            if (!TextUtils.isEmpty(value)) {
                                Article article = JsonUtil.fromJson(value, Article.class);
                                if (article != null) {
                                    String s;
                                    // Falls back to the loaded url when the article has no share
                                    // URL; for example, an empty shareURL shares url itself. The
                                    // chosen link then fills url, site, siteUrl and titleUrl
                                    // alike.
                                    if (TextUtils.isEmpty(article.getShareURL())) {
                                        s = url;
                                    } else {
                                        s = article.getShareURL();
                                    }

                                    new ShareConfig.Builder(WebActivity.this).setTheme(OnekeyShareTheme.CLASSIC)
                                            .setImageUrl(article.getCoverUrl())
                                            .setTitle(article.getTitle())
                                            .setText(article.getContent())
                                            .setUrl(s).setSite(s)
                                            .setSiteUrl(s)
                                            .setTitleUrl(s)
                                            .setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                                                @Override
                                                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                                    // Records the statistics event only for pages whose
                                                    // url contains "article", once per share made
                                                    // through the dialog.
                                                    if (!TextUtils.isEmpty(url) && url.contains("article")) {
                                                        MyApplication.statisticsEvent(WebActivity.this, "dryGoodsShare");

                                                    }
                                                }
                                            }).show();
                                }
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Returns null; this class loads its URL itself through the delayed loadUrl in
     * initViewsAndEvents.
     */
    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Consumes the back key in every case: the page is notified, history steps back, and the
        // activity finishes only when mAgentWeb.back() reports no history left. Other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();

            if (!mAgentWeb.back()) {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    class AndroidtoJs {

        @JavascriptInterface
        public void jumpResume() {
            ResumeMainActivity.start(mContext);
        }

        @JavascriptInterface
        public void goback() {
            finish();
        }


        // 双选会直播
        @JavascriptInterface
        public void jobFair(String str) {
            L.d("jobFair===" + str);
            FilmfestLiveInfo data = JsonUtil.fromJson(str, FilmfestLiveInfo.class);
            // A null or empty conCode is passed as an empty string, whereas comLive passes conCode
            // unchanged.
            String s = TextUtils.isEmpty(data.getConCode()) ? "" : data.getConCode();
            LiveHelper.start(mContext, data.getType(), data.getId(), s);
        }

        // 文章详情
        @JavascriptInterface
        public void article(String str) {
            L.d("article===" + str);
            FilmfestArticleInfo data = JsonUtil.fromJson(str, FilmfestArticleInfo.class);

            // The id is appended directly to ARTICLE, then the account as userCode. Example: id 42
            // gives ARTICLE + "42&userCode=" + account. The new page opens with sharing enabled.
            String articleUrl = Urls.StaticHtml.ARTICLE + data.getId() +
                    "&userCode=" + Preferences.getUserAccount();

            WebActivity.start(mContext, "文章详情", articleUrl, true);
        }

        // 问题详情
        @JavascriptInterface
        public void question(String str) {
            L.d("question===" + str);
            FilmfestArticleInfo data = JsonUtil.fromJson(str, FilmfestArticleInfo.class);

            QuestionDetailActivity.start(mContext, data.getId());
        }

        // 公司直播
        @JavascriptInterface
        public void comLive(String str) {
            L.d("comLiveLive===" + str);
            FilmfestLiveInfo data = JsonUtil.fromJson(str, FilmfestLiveInfo.class);
            LiveHelper.start(mContext, data.getType(), data.getId(), data.getConCode());
        }

        // 职位详情
        @JavascriptInterface
        public void checkJob(String str) {
            L.d("checkJob===" + str);
            FilmfestLiveInfo data = JsonUtil.fromJson(str, FilmfestLiveInfo.class);
            // Only posCode is read from the parsed FilmfestLiveInfo.
            RecruitInfoActivity.start(mContext, data.getPosCode());
        }


        // 微信好友
        @JavascriptInterface
        public void shareFr(String str) {
            // The four single-platform share methods differ only in the platform passed to
            // setPlatform, which sends the share to that platform.
            Gson gson = new Gson();
            ShareData data = gson.fromJson(str, ShareData.class);

            OnekeyShare oks = new OnekeyShare();
            oks.setImageUrl(data.getPhotoUrl());
            oks.setTitleUrl(data.getShareUrl());
            oks.setUrl(data.getShareUrl());
            oks.setText(data.getContent());        //分享文本
            oks.setTitle(data.getTitle());
            oks.setPlatform(Wechat.NAME);
            oks.show(WebActivity.this);
        }

        // 微信朋友圈
        @JavascriptInterface
        public void shareCl(String str) {
            Gson gson = new Gson();
            ShareData data = gson.fromJson(str, ShareData.class);

            OnekeyShare oks = new OnekeyShare();
            oks.setImageUrl(data.getPhotoUrl());
            oks.setTitleUrl(data.getShareUrl());
            oks.setUrl(data.getShareUrl());
            oks.setText(data.getContent());
            oks.setTitle(data.getTitle());
            oks.setPlatform(WechatMoments.NAME);
            oks.show(WebActivity.this);
        }

        // QQ 好友
        @JavascriptInterface
        public void shareQQ(String str) {
            Gson gson = new Gson();
            ShareData data = gson.fromJson(str, ShareData.class);

            OnekeyShare oks = new OnekeyShare();
            oks.setImageUrl(data.getPhotoUrl());
            oks.setTitleUrl(data.getShareUrl());
            oks.setUrl(data.getShareUrl());
            oks.setText(data.getContent());
            oks.setTitle(data.getTitle());
            oks.setPlatform(QQ.NAME);
            oks.show(WebActivity.this);
        }

        // 新浪微博
        @JavascriptInterface
        public void shareWb(String str) {
            Gson gson = new Gson();
            ShareData data = gson.fromJson(str, ShareData.class);

            OnekeyShare oks = new OnekeyShare();
            oks.setImageUrl(data.getPhotoUrl());
            oks.setTitleUrl(data.getShareUrl());
            oks.setUrl(data.getShareUrl());
            oks.setText(data.getContent());
            oks.setTitle(data.getTitle());
            oks.setPlatform(SinaWeibo.NAME);
            oks.show(WebActivity.this);
        }

        // 分享提示选择
        @JavascriptInterface
        public void shareAll(String str) {
            Gson gson = new Gson();
            ShareData data = gson.fromJson(str, ShareData.class);

            // No platform is set, so the dialog lets the user choose one. The share URL also fills
            // site and siteUrl here, which the single-platform methods leave unset.
            OnekeyShare oks = new OnekeyShare();
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.setImageUrl(data.getPhotoUrl());

            oks.setTitle(data.getTitle());
            oks.setText(data.getContent());        //分享文本

            oks.setUrl(data.getShareUrl());
            oks.setSite(data.getShareUrl());
            oks.setSiteUrl(data.getShareUrl());
            oks.setTitleUrl(data.getShareUrl());
            oks.show(WebActivity.this);

        }

    }


}
