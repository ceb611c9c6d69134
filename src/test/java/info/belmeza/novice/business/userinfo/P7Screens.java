package info.belmeza.novice.business.userinfo;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.util.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * What the P7 tests share: a logged-in user, and reading and tapping what a screen shows.
 */
public final class P7Screens {

    private P7Screens() {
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

    /** The texts of every shown TextView under the activity's window, in tree order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static String text(View root) {
        return String.valueOf(texts(root));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown TextView whose text is exactly this, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }
}
