package info.belmeza.novice.view.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.util.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home, discovery, search and company-page tests share: screens opened and closed again,
 * a logged-in or guest user, reading and tapping what a screen shows.
 */
public final class DiscoveryScreens {

    private DiscoveryScreens() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen with this intent; closeAll() closes it after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Closes the screens the test opened (they stay registered on the EventBus otherwise). */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** The fragment of this type among the screen's fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static void login(String account) {
        Preferences.saveString("account", account);
        MyApplication.getApp().setIsLogin(true);
    }

    public static void logout() {
        Preferences.removeString("account");
        MyApplication.getApp().setIsLogin(false);
    }

    /** The content of the dialog fragment shown under this tag. */
    public static View dialog(FragmentActivity activity, String tag) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null) {
            throw new AssertionError("no dialog " + tag);
        }
        return dialog.getView();
    }

    /** The class name of the screen an intent opens. */
    public static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
