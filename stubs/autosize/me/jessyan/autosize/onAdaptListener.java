package me.jessyan.autosize;

import android.app.Activity;

/** Stand-in for AndroidAutoSize's onAdaptListener (not served): called around each adaptation. */
public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
