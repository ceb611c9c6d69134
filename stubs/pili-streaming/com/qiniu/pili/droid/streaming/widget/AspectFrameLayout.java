package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for PLDroidMediaStreaming's AspectFrameLayout, the frame of the camera preview (see
 * com.qiniu.pili.droid.streaming.MediaStreamingManager): a plain FrameLayout that keeps its show
 * mode.
 */
public class AspectFrameLayout extends FrameLayout {
    public enum SHOW_MODE {
        REAL,
        FULL
    }

    private SHOW_MODE showMode = SHOW_MODE.REAL;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(SHOW_MODE mode) {
        showMode = mode;
    }
}
