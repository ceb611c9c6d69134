package com.hss01248.pagestate;

import android.content.Context;

/**
 * Stand-in for PageStateManager's PageManager (the library is not served): holds the app-wide
 * layouts of a page's empty, loading and error states that {@link #initInApp} sets.
 */
public class PageManager {
    static Context appContext;
    static int emptyLayoutId;
    static int loadingLayoutId;
    static int errorLayoutId;

    public static void initInApp(Context context, int emptyLayoutId, int loadingLayoutId, int errorLayoutId) {
        PageManager.appContext = context.getApplicationContext();
        PageManager.emptyLayoutId = emptyLayoutId;
        PageManager.loadingLayoutId = loadingLayoutId;
        PageManager.errorLayoutId = errorLayoutId;
    }
}
