package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for ShareSDK's Platform (WeChat, QQ, Weibo; their apps and servers can't be had here).
 * Signing in takes the account a run gave {@link ShareSDK#setAccount} for this platform, with a
 * new access token, and keeps it in {@link #getDb()} until removeAccount; with no account given,
 * the sign-in is cancelled.
 * Answers come to the listener on the main thread, after the call returns.
 */
public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db;

    /** What a share carries; ShareContentCustomizeCallback gets it before the share goes out. */
    public static class ShareParams {
    }

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Signs in and reads the user's info, which is then in getDb(). */
    public void showUser(String account) {
        final PlatformDb given = ShareSDK.account(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (given == null) {
                    if (listener != null) {
                        listener.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                    return;
                }
                db = new PlatformDb(given.getUserId(), given.getUserName(), given.getUserIcon(),
                        given.getUserGender(), UUID.randomUUID().toString().replace("-", ""));
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
                }
            }
        });
    }

    /** The signed-in account; its getters answer null while no one is signed in. */
    public PlatformDb getDb() {
        return db != null ? db : new PlatformDb(null, null, null, null, null);
    }

    public void removeAccount(boolean removeCookie) {
        db = null;
    }
}
