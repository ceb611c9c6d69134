package info.belmeza.novice;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide stack of open activities. The bases add each screen when it is created and remove
 * it when it is destroyed; the last one added is the current screen. Screens are held weakly, so
 * the stack never keeps a screen alive.
 */
public class BaseAppManager {

    /**
     * The main screen, named rather than imported so that the stack doesn't tie every screen to
     * it.
     */
    private static final String MAIN_ACTIVITY = "info.belmeza.novice.activity.MainNewActivity";

    private static BaseAppManager instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private BaseAppManager() {
    }

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        removeActivity(activity);
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        for (Activity open : open()) {
            if (open == activity) {
                forget(open);
            }
        }
    }

    /**
     * Finishes and forgets every open screen of this class.
     */
    public synchronized void removeActivity(Class<?> cls) {
        for (Activity activity : open()) {
            if (activity.getClass().equals(cls)) {
                forget(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen except the main one.
     */
    public synchronized void clearToMain() {
        for (Activity activity : open()) {
            if (!activity.getClass().getName().equals(MAIN_ACTIVITY)) {
                forget(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen.
     */
    public synchronized void clear() {
        for (Activity activity : open()) {
            activity.finish();
        }
        activities.clear();
    }

    public synchronized int size() {
        return open().size();
    }

    /**
     * The current screen's name in the form of Activity.getLocalClassName(), "" when none is open.
     */
    public synchronized String getCurrentActivityName() {
        List<Activity> open = open();
        if (open.isEmpty()) {
            return "";
        }
        return open.get(open.size() - 1).getLocalClassName();
    }

    /**
     * Whether the app's process is the one in front of the user.
     */
    public boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * The screens still open, oldest first; forgets those gone or destroyed without being removed.
     */
    private List<Activity> open() {
        List<Activity> open = new ArrayList<>();
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity activity = ref.get();
            if (activity == null || activity.isDestroyed()) {
                activities.remove(ref);
            } else {
                open.add(activity);
            }
        }
        return open;
    }

    private void forget(Activity activity) {
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            if (ref.get() == activity) {
                activities.remove(ref);
            }
        }
    }
}
