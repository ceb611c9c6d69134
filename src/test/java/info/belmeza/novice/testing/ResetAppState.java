package info.belmeza.novice.testing;

import info.belmeza.novice.http.okhttp.OkHttpHelper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;

/**
 * Robolectric makes a new application for every test but keeps the classes, so the app's static
 * state would leak from one test into the next. Before each application starts, this forgets it:
 * the default EventBus (with the subscribers of earlier tests' screens), the activity stack,
 * ORMLite's shared database helper, ButterKnife's "one click at a time" switch and the album
 * helper (which reads the pictures once). The requests an earlier test left running are let end
 * first, and the answers they sent to the main looper are dropped with its queue, so that they
 * don't reach the screens of this test.
 */
public class ResetAppState implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        waitForRequests();
        ShadowPausedLooper.resetLoopers();
        set("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        set("info.belmeza.novice.BaseAppManager", "instance", null);
        set("com.j256.ormlite.android.apptools.OpenHelperManager", "helper", null);
        set("com.j256.ormlite.android.apptools.OpenHelperManager", "instanceCount", 0);
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        set("info.belmeza.novice.util.photo.AlbumHelper", "instance", null);
    }

    private static void waitForRequests() {
        Dispatcher dispatcher = OkHttpHelper.getAppClient().dispatcher();
        long end = System.currentTimeMillis() + 5_000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            pause(10);
        }
        // an answer goes to the main looper just after its call ends
        pause(20);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void set(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't reset " + className + "." + fieldName, e);
        }
    }
}
