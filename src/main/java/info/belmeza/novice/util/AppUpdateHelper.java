/*
 * Lazily created singleton around Bugly's Beta upgrade and hotfix module. init first sets Beta's
 * static options, then the channel read by Walle, and calls Bugly.init last. checkUpdate and
 * checkUpgrade trigger checks through Beta afterwards.
 */
package info.belmeza.novice.util;

import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.activity.MainNewActivity;

public class AppUpdateHelper {
    /**
     * Holder idiom: the instance is built when getInstance first touches SingletonHolder, and
     * class initialization makes that thread-safe without locks.
     */
    private static class SingletonHolder {
        private static AppUpdateHelper instance = new AppUpdateHelper();
    }

    private AppUpdateHelper() {
    }

    public static AppUpdateHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化更新
     */
    public void init() {
        Beta.canShowUpgradeActs.add(MainNewActivity.class);
        Beta.autoDownloadOnWifi = true;
        Beta.canShowApkInfo = false;
        // 60 * 1000 = 60000 ms between automatic upgrade checks.
        Beta.upgradeCheckPeriod = 60 * 1000; //1min
        Beta.initDelay = 500; //0.5s
        Beta.autoCheckUpgrade = true;  //是否开启自动检查更新
        Beta.enableHotfix = true; //开启热更新
        Beta.canAutoDownloadPatch = true;
        Beta.canNotifyUserRestart = false;
        Beta.canAutoPatch = true;

        Bugly.setIsDevelopmentDevice(MyApplication.getApp(), false);
        // "default" is the value returned when the APK carries no Walle channel.
        String channel = WalleChannelReader.getChannel(MyApplication.getApp(), "default");
        L.d("channel" + channel);
        Bugly.setAppChannel(MyApplication.getApp(), channel);
        // Runs after every Beta field and the channel above are set, so those settings are in
        // place when Bugly starts.
        Bugly.init(MyApplication.getApp(), "YOUR_BUGLY_APP_ID", false);
    }

    public void checkUpdate() {
        Beta.checkUpgrade(); //手动触发检查更新
    }


    /**
     * @param isManual 用户触发点， true为用户手动检查更新；false为自动触发
     * @param isSilence 是否显示弹窗，true表示不显示；false表示弹窗
     */
    public void checkUpgrade(boolean isManual, boolean isSilence) {
        Beta.checkUpgrade(isManual, isSilence);
    }
}
