/*
 * Sets the status bar color and then switches it to light mode.
 */
package com.belmeza.novice.commonbase.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

public class StatusBarHelper {
    public static void setStatusLightMode(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        // On API 23 and above, alpha 0 is passed whatever the caller supplied.
        StatusBarUtils.setColor(activity, color, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 0 : statusBarAlpha);
        StatusBarUtils.setLightMode(activity);
    }
}
