package info.belmeza.novice;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide stack of open activities. The bases add each screen when it is created and remove
 * it when it is destroyed; the last one added is the current screen.
 */
public class BaseAppManager {

    /**
     * The main screen, named rather than imported so that the stack doesn't tie every screen to
     * it.
     */
    private static final String MAIN_ACTIVITY = "info.belmeza.novice.activity.MainNewActivity";

    private static BaseAppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private BaseAppManager() {
    }

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes and forgets every open screen of this class.
     */
    public synchronized void removeActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen except the main one.
     */
    public synchronized void clearToMain() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(MAIN_ACTIVITY)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen.
     */
    public synchronized void clear() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public synchronized int size() {
        prune();
        return activities.size();
    }

    /**
     * The current screen's name in the form of Activity.getLocalClassName(), "" when none is open.
     */
    public synchronized String getCurrentActivityName() {
        prune();
        if (activities.isEmpty()) {
            return "";
        }
        return activities.get(activities.size() - 1).getLocalClassName();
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
     * Forgets screens that were destroyed without being removed.
     */
    private void prune() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.isDestroyed()) {
                activities.remove(activity);
            }
        }
    }
}
