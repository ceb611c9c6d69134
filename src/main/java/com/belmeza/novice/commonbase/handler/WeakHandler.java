package com.belmeza.novice.commonbase.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread.
 */
public class WeakHandler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable runnable, int delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
