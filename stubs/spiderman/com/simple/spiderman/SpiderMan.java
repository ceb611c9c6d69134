package com.simple.spiderman;

import android.content.Context;

/**
 * Stand-in for SpiderMan (the library is not served): {@link #init} installs an uncaught-exception
 * handler that reports each crash to the listener and then hands it on to the handler that was
 * installed before.
 */
public class SpiderMan implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;
    private OnCrashListener onCrashListener;

    public interface OnCrashListener {
        void onCrash(Thread t, Throwable e, CrashModel model);
    }

    private SpiderMan(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized SpiderMan init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof SpiderMan) {
            return (SpiderMan) current;
        }
        SpiderMan spiderMan = new SpiderMan(current);
        Thread.setDefaultUncaughtExceptionHandler(spiderMan);
        return spiderMan;
    }

    public SpiderMan setOnCrashListener(OnCrashListener listener) {
        this.onCrashListener = listener;
        return this;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            if (onCrashListener != null) {
                onCrashListener.onCrash(t, e, new CrashModel(t, e));
            }
        } finally {
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        }
    }
}
