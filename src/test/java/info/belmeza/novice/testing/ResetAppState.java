package info.belmeza.novice.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application for every test but keeps the classes, so the app's static
 * state would leak from one test into the next. Before each application starts, this forgets it:
 * the default EventBus (with the subscribers of earlier tests' screens), the activity stack,
 * ORMLite's shared database helper and ButterKnife's "one click at a time" switch.
 */
public class ResetAppState implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        set("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        set("info.belmeza.novice.BaseAppManager", "instance", null);
        set("com.j256.ormlite.android.apptools.OpenHelperManager", "helper", null);
        set("com.j256.ormlite.android.apptools.OpenHelperManager", "instanceCount", 0);
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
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
