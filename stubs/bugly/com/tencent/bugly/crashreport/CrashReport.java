package com.tencent.bugly.crashreport;

import android.util.Log;

/**
 * Stand-in for Bugly's CrashReport (Bugly's server can't be had here): a caught exception goes
 * to the log only.
 */
public class CrashReport {
    public static void postCatchedException(Throwable thr) {
        Log.w("CrashReport", "caught exception", thr);
    }
}
