package com.simple.spiderman;

import android.util.Log;

/**
 * Stand-in for SpiderMan's CrashModel (the library is not served): the report of a crash, taken
 * from the thread and throwable when it happens.
 */
public class CrashModel {
    private final String report;

    CrashModel(Thread thread, Throwable ex) {
        report = "time: " + System.currentTimeMillis()
                + "\nthread: " + (thread == null ? "" : thread.getName())
                + "\n" + Log.getStackTraceString(ex);
    }

    @Override
    public String toString() {
        return report;
    }
}
