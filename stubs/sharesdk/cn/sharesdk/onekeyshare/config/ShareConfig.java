/*
 * A builder that hands each setting straight on to the one OnekeyShare it creates, returning
 * itself so the calls chain; show then passes that OnekeyShare the context given to the
 * constructor.
 */
package cn.sharesdk.onekeyshare.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * Stand-in for the app's customized OnekeyShare module's ShareConfig: a builder that fills an
 * OnekeyShare (see there) and shows it.
 */
public class ShareConfig {

    public static class Builder {
        private final Context context;
        private final OnekeyShare oks = new OnekeyShare();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTheme(OnekeyShareTheme theme) {
            oks.setTheme(theme);
            return this;
        }

        public Builder setTitle(String title) {
            oks.setTitle(title);
            return this;
        }

        public Builder setTitleUrl(String titleUrl) {
            oks.setTitleUrl(titleUrl);
            return this;
        }

        public Builder setText(String text) {
            oks.setText(text);
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            oks.setImageUrl(imageUrl);
            return this;
        }

        public Builder setUrl(String url) {
            oks.setUrl(url);
            return this;
        }

        public Builder setSite(String site) {
            oks.setSite(site);
            return this;
        }

        public Builder setSiteUrl(String siteUrl) {
            oks.setSiteUrl(siteUrl);
            return this;
        }

        public Builder setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
            oks.setShareContentCustomizeCallback(callback);
            return this;
        }

        public Builder setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
            oks.setCustomerLogo(logo, label, listener);
            return this;
        }

        public void show() {
            oks.show(context);
        }
    }
}
