// Stand-in for NetEase NIM SDK's NIMClient: init and the services. Everything stays
// on this device (standin.LocalIm); nothing is sent anywhere.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.standin.LocalIm;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        services.put(TeamService.class, new TeamService());
        services.put(FriendService.class, new FriendService());
        services.put(FriendServiceObserve.class, new FriendServiceObserve());
        services.put(UserService.class, new UserService());
    }

    /**
     * Opens this device's store (the app's files folder) and, when loginInfo is given, logs that
     * account in as a local session.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        LocalIm.get().init(context, options == null ? null : options.statusBarNotificationConfig);
        if (loginInfo != null) {
            LocalIm.get().login(loginInfo.getAccount());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        T service = (T) services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return service;
    }
}
