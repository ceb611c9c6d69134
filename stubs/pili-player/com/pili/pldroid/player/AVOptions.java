package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PLDroidPlayer's AVOptions (Qiniu's player can't be had here): the options a player
 * is given. The keys are the strings the app also writes out (see LiveMediaPlayer).
 */
public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    /** KEY_MEDIACODEC's value for software decoding (1 would be hardware). */
    public static final int MEDIA_CODEC_SW_DECODE = 0;

    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = integers.get(key);
        return value != null ? value : defaultValue;
    }
}
