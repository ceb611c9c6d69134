package info.belmeza.novice.activity.career;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the career Q&A tests share: a logged-in user, JSON written with single quotes, starting a
 * screen from the intent its caller builds, and reading and tapping what a screen shows.
 */
final class CareerKit {

    private CareerKit() {
    }

    /** Logs in as this user code, the way the app keeps it (pref "account" and the login flag). */
    static void login(String account) {
        Preferences.saveString("account", account);
        MyApplication.getApp().setIsLogin(true);
    }

    static void logout() {
        Preferences.removeString("account");
        MyApplication.getApp().setIsLogin(false);
    }

    /** JSON with ' for ". */
    static String json(String s) {
        return s.replace('\'', '"');
    }

    /** Builds and shows the activity for an intent one of the app's start() methods put. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The activity the screen started last, checked for its class. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        return next;
    }

    /**
     * Taps the view as a finger would: the nearest clickable view holding it gets the tap, else the
     * list row holding it. Then runs what the tap posted.
     */
    static void click(View view) {
        if (view == null) {
            throw new AssertionError("nothing to tap");
        }
        while (!view.isClickable() && !(view.getParent() instanceof AbsListView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list (RecyclerView, ListView) that holds this view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown TextView with this text in one of the screen's dialog fragments, or null. */
    static TextView inDialog(FragmentActivity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                TextView found = Views.find(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets this much time pass on the main looper (for work the screens post with a delay). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Lays the window out again, so lists bind the rows their data now holds. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the condition, laying the screen out each time so lists bind their new rows. */
    static void await(final Activity activity, final Await.Condition condition) {
        Await.until(new Await.Condition() {
            @Override
            public boolean holds() {
                layout(activity);
                return condition.holds();
            }
        });
    }

    /** Waits until the screen shows this text. */
    static void awaitText(Activity activity, final String text) {
        final Activity screen = activity;
        await(activity, new Await.Condition() {
            @Override
            public boolean holds() {
                return Views.shows(screen, text);
            }
        });
    }
}
