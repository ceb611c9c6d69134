package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for PLDroidMediaStreaming's StreamingStateChangedListener (see MediaStreamingManager).
 */
public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
