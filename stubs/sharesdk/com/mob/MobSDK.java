package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK, the base of ShareSDK (the vendor's SDK and servers can't be had here). It
 * keeps the application context and the app key it is started with.
 */
public class MobSDK {
    private static Context context;
    private static String appKey;

    public static void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
        appKey = key;
    }
}
