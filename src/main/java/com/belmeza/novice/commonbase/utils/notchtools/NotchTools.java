/*
 * Puts an activity into fullscreen and reports its display cutout. Each fullScreen variant hides
 * the status bar and, on API 28 and up, chooses whether the window may draw into the cutout. It
 * also keeps the activity weakly for showNavigation. When given a callback, it posts a measurement
 * of the notch and status bar heights to run after the decor view is attached. The single shared
 * instance is created lazily under a class lock.
 */
package com.belmeza.novice.commonbase.utils.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.belmeza.novice.commonbase.utils.notchtools.core.INotchSupport;
import com.belmeza.novice.commonbase.utils.notchtools.core.NotchProperty;
import com.belmeza.novice.commonbase.utils.notchtools.core.OnNotchCallBack;
import com.belmeza.novice.commonbase.utils.notchtools.helper.SystemProperties;

import java.lang.ref.WeakReference;

/**
 * 全屏（隐藏状态栏）时处理刘海屏：内容是否占用刘海区域，以及导航栏的显示与隐藏。
 * showNavigation 作用于最近一次全屏设置的页面。
 */
public class NotchTools implements INotchSupport {

    private static NotchTools sFullScreenTools;
    /**
     * Weak, so that a finished page can be collected. showNavigation does nothing once the page is
     * gone, or before any fullScreen call.
     */
    private WeakReference<Activity> currentActivity;

    public static NotchTools getFullScreenTools() {
        if (sFullScreenTools == null) {
            synchronized (NotchTools.class) {
                // Checked again inside the lock, so threads racing past the first check create
                // only one instance.
                if (sFullScreenTools == null) {
                    sFullScreenTools = new NotchTools();
                }
            }
        }
        return sFullScreenTools;
    }

    private NotchTools() {
    }

    @Override
    public int getNotchHeight(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the decor view is attached, which gives 0 here.
            // That is why fullScreen measures from a posted task.
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    // The safe top inset is the notch height in pixels; it is 0 when no cutout
                    // reaches the top edge.
                    return cutout.getSafeInsetTop();
                }
            }
            return 0;
        }
        // 早期厂商刘海屏：刘海高度按状态栏高度计
        return "1".equals(SystemProperties.getInstance().get("ro.miui.notch")) ? getStatusHeight(window) : 0;
    }

    @Override
    public int getStatusHeight(Window window) {
        // The same lookup as in StatusBarUtils: the platform's status_bar_height dimension, or 0
        // when it is absent.
        int resourceId = window.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? window.getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    public boolean isNotchScreen(Window window) {
        return getNotchHeight(window) > 0;
    }

    /**
     * 全屏，内容占用刘海区域
     */
    @Override
    public void fullScreenUseStatus(Activity activity, OnNotchCallBack onNotchCallBack) {
        fullScreen(activity, true, onNotchCallBack);
    }

    /**
     * 竖屏全屏，内容不进入刘海区域
     */
    public void fullScreenDontUseStatusForPortrait(Activity activity) {
        fullScreenDontUseStatusForPortrait(activity, null);
    }

    @Override
    public void fullScreenDontUseStatusForPortrait(Activity activity, OnNotchCallBack onNotchCallBack) {
        fullScreen(activity, false, onNotchCallBack);
    }

    @Override
    public void fullScreenDontUseStatusForLandscape(Activity activity, OnNotchCallBack onNotchCallBack) {
        // The landscape, portrait and plain variants all pass useNotch false, so they behave
        // alike.
        fullScreen(activity, false, onNotchCallBack);
    }

    @Override
    public void fullScreenDontUseStatus(Activity activity, OnNotchCallBack onNotchCallBack) {
        fullScreen(activity, false, onNotchCallBack);
    }

    /**
     * 显示或隐藏当前全屏页面的导航栏
     */
    public void showNavigation(boolean show) {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (show) {
            // IMMERSIVE_STICKY lets a swipe show the navigation bar only briefly. Showing it
            // therefore clears this flag together with HIDE_NAVIGATION.
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }

    private void fullScreen(Activity activity, boolean useNotch, final OnNotchCallBack onNotchCallBack) {
        currentActivity = new WeakReference<>(activity);
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets content extend into a cutout on the short edges. NEVER keeps the
            // window out of the cutout area.
            lp.layoutInDisplayCutoutMode = useNotch
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            window.setAttributes(lp);
        }
        if (onNotchCallBack != null) {
            // 页面创建时 decor 尚未 attach、取不到 insets：attach 之后再量刘海并回调
            window.getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    NotchProperty property = new NotchProperty();
                    property.setNotchHeight(getNotchHeight(window));
                    // isNotch is derived from the height. For example, a safe inset of 80 px gives
                    // true, and 0 gives false.
                    property.setNotch(property.getNotchHeight() > 0);
                    property.setStatusBarHeight(getStatusHeight(window));
                    onNotchCallBack.onNotchPropertyCallback(property);
                }
            });
        }
    }
}
