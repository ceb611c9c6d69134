package info.belmeza.novice.view.job;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.Preferences;

/**
 * What the job tests share: a logged-in user or a guest, reading and tapping what a screen shows.
 */
public final class JobScreens {

    private JobScreens() {
    }

    public static void login(String account) {
        Preferences.saveString("account", account);
        MyApplication.getApp().setIsLogin(true);
    }

    public static void logout() {
        Preferences.removeString("account");
        MyApplication.getApp().setIsLogin(false);
    }

    /** Taps the row of a list view that shows this text. */
    public static void tapItem(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Views.shows(row, text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows: " + text);
    }

    /** The class name of the screen an intent opens. */
    public static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
