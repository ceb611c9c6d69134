package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for PLDroidMediaStreaming's AVCodecType (see MediaStreamingManager).
 */
public enum AVCodecType {
    SW_AUDIO_CODEC,
    SW_VIDEO_CODEC,
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
