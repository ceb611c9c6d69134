/*
 * The one-argument form logs under a fixed tag, and String.valueOf lets a null message log as the
 * text null.
 */
package info.belmeza.novice.util;

import android.util.Log;

import info.belmeza.novice.MyApplication;

/**
 * Debug log, written only while MyApplication.IS_DEBUG is on.
 */
public class L {

    private static final String TAG = "novice";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (MyApplication.IS_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
