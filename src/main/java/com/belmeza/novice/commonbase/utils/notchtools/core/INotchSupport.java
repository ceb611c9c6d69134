/*
 * Contract for notch-screen support: queries for notch height, status bar height and whether the
 * window has a notch. It also declares four full-screen layout operations that report through an
 * OnNotchCallBack.
 */
package com.belmeza.novice.commonbase.utils.notchtools.core;

import android.app.Activity;
import android.view.Window;

public interface INotchSupport {
    int getNotchHeight(Window window);

    int getStatusHeight(Window window);

    boolean isNotchScreen(Window window);

    void fullScreenUseStatus(Activity activity, OnNotchCallBack onNotchCallBack);

    void fullScreenDontUseStatusForPortrait(Activity activity, OnNotchCallBack onNotchCallBack);

    void fullScreenDontUseStatusForLandscape(Activity activity, OnNotchCallBack onNotchCallBack);

    void fullScreenDontUseStatus(Activity activity, OnNotchCallBack onNotchCallBack);
}
