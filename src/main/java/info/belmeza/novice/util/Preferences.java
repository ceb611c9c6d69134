package info.belmeza.novice.util;

import android.content.Context;
import android.content.SharedPreferences;

import info.belmeza.novice.MyApplication;

/**
 * The app's key/value store (one SharedPreferences file). Missing strings read as "", missing
 * numbers as 0 and missing flags as false. The logged-in user's code is kept under "account".
 */
public class Preferences {

    private static final String NAME = "novice_preferences";

    private static SharedPreferences get() {
        return MyApplication.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        get().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return get().getString(key, "");
    }

    public static void removeString(String key) {
        get().edit().remove(key).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        get().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return get().getBoolean(key, false);
    }

    public static void saveInt(String key, int value) {
        get().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return get().getInt(key, 0);
    }

    /**
     * The logged-in user's code, "" for a guest.
     */
    public static String getUserAccount() {
        return getString("account");
    }
}
