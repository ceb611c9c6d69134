package com.qiniu.pili.droid.streaming;

import android.content.Context;

/**
 * Stand-in for PLDroidMediaStreaming's StreamingEnv (Qiniu's streaming SDK and its RTMP servers
 * can't be had here; see MediaStreamingManager). It keeps the application context.
 */
public class StreamingEnv {
    private static Context applicationContext;

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
