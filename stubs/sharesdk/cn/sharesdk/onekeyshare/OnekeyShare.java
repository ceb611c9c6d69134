package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's OnekeyShare (the share sheet; the platforms' apps can't be had here).
 * show() lists the platforms and the app's own entries in a plain dialog, or goes straight to the
 * platform set with setPlatform. A share to a platform calls the customize callback and is then
 * cancelled, since no platform app is there to take it.
 */
public class OnekeyShare {
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final String[] PLATFORM_LABELS = {"微信", "朋友圈", "QQ", "新浪微博"};

    private OnekeyShareTheme theme;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private String platform;
    private View viewToShare;
    private ShareContentCustomizeCallback customizeCallback;
    private final List<String> logoLabels = new ArrayList<>();
    private final List<View.OnClickListener> logoListeners = new ArrayList<>();

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Shares to this platform at once, without the list. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setViewToShare(View viewToShare) {
        this.viewToShare = viewToShare;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** An entry of the app's own in the list; a tap closes the list and calls the listener. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        // The logo bitmap is ignored: the entry shows only its label as text, where the library's
        // sheet shows the logo as an icon.
        logoLabels.add(label);
        logoListeners.add(listener);
    }

    public void show(final Context context) {
        if (platform != null) {
            share(context, platform);
            return;
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("分享到").setView(list).create();
        for (int i = 0; i < PLATFORMS.length; i++) {
            final String name = PLATFORMS[i];
            addEntry(list, PLATFORM_LABELS[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    share(context, name);
                }
            });
        }
        for (int i = 0; i < logoLabels.size(); i++) {
            final View.OnClickListener listener = logoListeners.get(i);
            addEntry(list, logoLabels.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
        }
        dialog.show();
    }

    private static void addEntry(LinearLayout list, String label, View.OnClickListener listener) {
        TextView entry = new TextView(list.getContext());
        entry.setText(label);
        int pad = (int) (16 * list.getResources().getDisplayMetrics().density);
        entry.setPadding(pad, pad, pad, pad);
        entry.setOnClickListener(listener);
        list.addView(entry);
    }

    private void share(Context context, String name) {
        Platform target = ShareSDK.getPlatform(name);
        if (customizeCallback != null) {
            // The params are empty: the title, text, urls and image set above never reach them or
            // any platform, unlike the library, which fills them with the share content.
            customizeCallback.onShare(target, new Platform.ShareParams());
        }
        Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
