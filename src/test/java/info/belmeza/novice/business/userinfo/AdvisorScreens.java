package info.belmeza.novice.business.userinfo;

import android.os.Looper;
import android.view.View;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.Preferences;

/**
 * What the advisor, consultation and user-page tests share: a logged-in user, and reading and
 * tapping what a screen shows.
 */
public final class AdvisorScreens {

    private AdvisorScreens() {
    }

    /** Logs in as this user code, the way the app keeps it (pref "account" and the login flag). */
    public static void login(String account) {
        Preferences.saveString("account", account);
        MyApplication.getApp().setIsLogin(true);
    }

    public static void logout() {
        Preferences.removeString("account");
        MyApplication.getApp().setIsLogin(false);
    }

    /**
     * Taps the view and lets the main looper run what the tap posted (ButterKnife's click guard
     * re-enables clicks by a posted task; left pending it would swallow the next test's taps).
     */
    public static void click(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root) {
        return String.valueOf(Views.texts(root));
    }
}
