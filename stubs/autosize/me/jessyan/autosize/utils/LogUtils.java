package me.jessyan.autosize.utils;

import android.util.Log;

/** Stand-in for AndroidAutoSize's LogUtils (not served): debug log under the tag "AndroidAutoSize". */
public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
