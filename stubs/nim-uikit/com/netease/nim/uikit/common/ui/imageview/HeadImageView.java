// Stand-in for NetEase NIM UIKit's HeadImageView: an account's avatar. IM profiles (and their
// pictures) are not on this device, so each account gets a plain colour of its own.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
        float hue = account == null ? 0 : (account.hashCode() & 0x7fffffff) % 360;
        setImageDrawable(new ColorDrawable(Color.HSVToColor(new float[]{hue, 0.4f, 0.9f})));
    }
}
