package com.xiaomai.environmentswitcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomai.environmentswitcher.bean.EnvironmentBean;
import com.xiaomai.environmentswitcher.bean.ModuleBean;
import com.xiaomai.environmentswitcher.listener.OnEnvironmentChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the class that EnvironmentSwitcher's annotation processor generates from
 * info.belmeza.novice.environmentswitcher.EnvironmentConfig (the library is not served). It holds
 * that config's environments of the module "App" and answers the chosen one: the environment saved
 * by {@link EnvironmentSwitchActivity}, else the url that the setting
 * {@value #APP_URL_PROPERTY} (a system property) names, else the release one.
 */
public final class EnvironmentSwitcher {
    /** The setting that points the app at another server, such as the backend stand-in on this machine. */
    public static final String APP_URL_PROPERTY = "environmentswitcher.App";

    static final String PREFS = "environment_switcher";
    private static final String KEY_APP = "App";

    public static final EnvironmentBean APP_BETA = new EnvironmentBean("beta", "测试", "https://api-test.example");
    public static final EnvironmentBean APP_DEV = new EnvironmentBean("dev", "开发", "http://203.0.113.10");
    public static final EnvironmentBean APP_ONLINE = new EnvironmentBean("online", "正式", "https://www.app.example");
    public static final ModuleBean MODULE_APP = new ModuleBean("App", Arrays.asList(APP_BETA, APP_DEV, APP_ONLINE));

    private static final List<OnEnvironmentChangeListener> LISTENERS = new ArrayList<>();

    private EnvironmentSwitcher() {
    }

    /** The url of the chosen environment of the module "App". */
    public static String getAppEnvironment(Context context, boolean isDebug) {
        return getAppEnvironmentBean(context, isDebug).getUrl();
    }

    public static EnvironmentBean getAppEnvironmentBean(Context context, boolean isDebug) {
        String saved = prefs(context).getString(KEY_APP, null);
        for (EnvironmentBean bean : MODULE_APP.getEnvironments()) {
            if (bean.getName().equals(saved)) {
                return bean;
            }
        }
        String url = System.getProperty(APP_URL_PROPERTY);
        if (url != null && !url.isEmpty()) {
            return new EnvironmentBean("custom", url, url);
        }
        return APP_ONLINE;
    }

    /** Saves the choice and tells every listener, as the switch screen does. */
    public static void setAppEnvironment(Context context, EnvironmentBean bean) {
        EnvironmentBean old = getAppEnvironmentBean(context, false);
        prefs(context).edit().putString(KEY_APP, bean.getName()).apply();
        if (!old.getUrl().equals(bean.getUrl())) {
            for (OnEnvironmentChangeListener listener : new ArrayList<>(LISTENERS)) {
                listener.onEnvironmentChanged(MODULE_APP, old, bean);
            }
        }
    }

    public static void addOnEnvironmentChangeListener(OnEnvironmentChangeListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeOnEnvironmentChangeListener(OnEnvironmentChangeListener listener) {
        LISTENERS.remove(listener);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
