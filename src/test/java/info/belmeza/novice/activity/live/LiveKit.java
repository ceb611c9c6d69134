package info.belmeza.novice.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.util.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the live tests: a logged-in viewer, screens opened from the intents the app sent,
 * and the words a view tree shows.
 */
public final class LiveKit {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * A live's details as conlive/getdetail answers them: {@code status} 2 not started, 3 live, 5
     * replay, 7 cancelled; {@code bought} fills the top-level code the screens read as bought.
     */
    public static String detail(String status, String price, boolean bought, String more) {
        return "{\"success\":true" + (bought ? ",\"code\":\"1\"" : "") + ",\"data\":[{\"liveCode\":\"L1\",\"biaoti\":\"面试技巧\","
                + "\"liveStatus\":\"" + status + "\",\"price\":\"" + price + "\",\"consultantCode\":\"T1\",\"name\":\"王老师\","
                + "\"companyName\":\"某司\",\"zhiwei\":\"HR\",\"groupCode\":\"G1\",\"liveType\":\"2\",\"liveStyle\":\"1\","
                + "\"startTime\":\"2030-01-01 20:00:00\",\"realStartTime\":\"2019-03-01 20:00:00\",\"entryNum\":12,"
                + "\"detail\":\"讲面试\",\"voiceContent\":\"\",\"realnameVerify\":\"2\",\"photo\":[],\"recommendList\":[],"
                + "\"liveShareUrl\":\"http://share/L1\",\"currentPage\":\"0\",\"comCode\":\"C1\",\"screen\":2,"
                + "\"ppt\":[{\"picUrl\":\"http://p/1.png\"},{\"picUrl\":\"http://p/2.png\"},{\"picUrl\":\"http://p/3.png\"}]"
                + more + "}]}";
    }

    private LiveKit() {
    }

    /** A logged-in student with the account {@code U1}; storage, camera and audio granted. */
    public static void loginStudent() {
        Preferences.saveString("account", "U1");
        MyApplication.getApp().setIsLogin(true);
        grant();
    }

    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
    }

    /** The next activity the app started, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start a screen, and gives its intent. */
    public static Intent awaitNext() {
        final Intent[] started = new Intent[1];
        info.belmeza.novice.testing.Await.until(() -> (started[0] = next()) != null);
        return started[0];
    }

    public static void assertStarted(Class<?> screen, Intent intent) {
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Builds and shows the activity of an intent the app sent to startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        assertNotNull("nothing was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            OPEN.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Recreates a screen that {@link #open} built, as a rotation does, and gives the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : OPEN) {
            if (controller.get() == screen) {
                return (T) controller.recreate().get();
            }
        }
        throw new AssertionError("not opened by LiveKit.open");
    }

    /** Destroys the screens a test opened, so none of them hears the next test's events. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        OPEN.clear();
    }

    /** The words of every shown TextView under {@code v}, joined by " | ". */
    public static String words(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first shown view under {@code v} whose words are {@code text}. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing {@code text}: the nearest view holding it that listens for taps. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            assertNotNull("nothing around " + text + " listens for taps", v.getParent() instanceof View ? v.getParent() : null);
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    public static String words(Activity a) {
        return words(a.getWindow().getDecorView());
    }
}
