package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's entry point (crash reports and upgrades; Bugly's server can't be
 * had here). It keeps what the app sets; nothing leaves the device.
 */
public class Bugly {
    static Context applicationContext;
    static String appChannel;
    static boolean developmentDevice;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    /** The application context given to init, or null before it. */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
