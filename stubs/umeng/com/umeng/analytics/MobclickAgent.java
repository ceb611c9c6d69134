package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics' MobclickAgent with its old UMAnalyticsConfig API (the served SDK
 * has only the newer one, and Umeng's server can't be had here). Events, pages and errors go to
 * the log and nowhere else.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private static UMAnalyticsConfig config;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        final Context context;
        final String appKey;
        final String channelId;
        final EScenarioType scenarioType;
        final boolean isCrashEnable;

        public UMAnalyticsConfig(Context context, String appKey, String channelId,
                                 EScenarioType scenarioType, boolean isCrashEnable) {
            this.context = context;
            this.appKey = appKey;
            this.channelId = channelId;
            this.scenarioType = scenarioType;
            this.isCrashEnable = isCrashEnable;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig umAnalyticsConfig) {
        config = umAnalyticsConfig;
        Log.d(TAG, "started, channel " + config.channelId);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void reportError(Context context, Throwable e) {
        Log.d(TAG, "error " + e);
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
