/*
 * Plain holder that NotchTools fills in its posted measurement and passes to OnNotchCallBack. Its
 * fields keep their defaults, false and 0, until set. NotchTools sets notch true exactly when
 * notchHeight is above zero.
 */
package com.belmeza.novice.commonbase.utils.notchtools.core;

/**
 * 刘海屏信息：是否有刘海、刘海高度和状态栏高度（像素）
 */
public class NotchProperty {
    private boolean notch;
    private int notchHeight;
    private int statusBarHeight;

    public boolean isNotch() {
        return notch;
    }

    public void setNotch(boolean notch) {
        this.notch = notch;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
