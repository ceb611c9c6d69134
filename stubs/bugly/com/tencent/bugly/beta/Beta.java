package com.tencent.bugly.beta;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bugly's Beta (upgrades and Tinker hot fixes; Bugly's server can't be had here). No
 * upgrade and no patch is ever found: a check the user asked for, with its dialog allowed, says
 * the app is up to date.
 */
public class Beta {
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static boolean autoDownloadOnWifi;
    public static boolean canShowApkInfo;
    public static long upgradeCheckPeriod;
    public static long initDelay;
    public static boolean autoCheckUpgrade;
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;

    /** No patch is ever downloaded, so there is nothing to load. */
    public static void installTinker() {
    }

    /** A check the user asked for, as the app's "手动触发检查更新" is. */
    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Context context = Bugly.getApplicationContext();
        if (isManual && !isSilence && context != null) {
            Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
