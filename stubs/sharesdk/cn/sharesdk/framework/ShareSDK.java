package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's platform registry (share and third-party sign-in; the platforms' apps
 * and servers can't be had here). Each platform is one object for the whole process. The
 * accounts that sign-in reports are the ones a run or test gives with {@link #setAccount}; a
 * platform with none reports a cancelled sign-in.
 */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final Map<String, PlatformDb> ACCOUNTS = new HashMap<>();

    /** The platform of that name (Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME), else null. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /**
     * For runs and tests only: the account the user is signed in with on that platform's app.
     * A null userId takes it away, so that a sign-in there is cancelled.
     */
    public static synchronized void setAccount(String platformName, String userId, String userName,
                                               String userIcon, String userGender) {
        if (userId == null) {
            ACCOUNTS.remove(platformName);
        } else {
            ACCOUNTS.put(platformName, new PlatformDb(userId, userName, userIcon, userGender, null));
        }
    }

    static synchronized PlatformDb account(String platformName) {
        return ACCOUNTS.get(platformName);
    }
}
