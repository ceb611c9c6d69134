/*
 * Registers, once per application, a callback that rescales display density when each activity is
 * created, and also each support fragment when custom fragments are on. The density becomes screen
 * width in pixels over the manifest's design width, so 1080 px over 360 dp gives 3.0. A missing
 * width leaves the metrics unchanged.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;

/**
 * Stand-in for AndroidAutoSize (not served): before each activity (and, with
 * {@link AutoSizeConfig#setCustomFragment}, each support fragment) is created, scales the
 * display density so that the screen is as wide as the design width given in the manifest's
 * meta-data "design_width_in_dp", telling the config's listener before and after. Without that
 * meta-data the density stays as it is.
 */
public class AutoSize {
    private static final String KEY_DESIGN_WIDTH = "design_width_in_dp";

    private static Application installedOn;

    /** Installs the adaptation for the app (in whichever process runs it). */
    public static void initCompatMultiProcess(Context context) {
        final Application application = (Application) context.getApplicationContext();
        if (installedOn == application) {
            return;
        }
        installedOn = application;
        final int designWidthDp = designWidth(application);
        final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                if (AutoSizeConfig.getInstance().isCustomFragment() && f.getActivity() != null) {
                    adapt(f, f.getActivity(), designWidthDp);
                }
            }
        };
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity, activity, designWidthDp);
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void adapt(Object target, Activity activity, int designWidthDp) {
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(target, activity);
        }
        if (designWidthDp > 0) {
            DisplayMetrics screen = activity.getApplication().getResources().getDisplayMetrics();
            float density = (float) screen.widthPixels / designWidthDp;
            float scaledDensity = density * (screen.scaledDensity / screen.density);
            applyDensity(activity.getResources().getDisplayMetrics(), density, scaledDensity);
            applyDensity(screen, density, scaledDensity);
        }
        if (listener != null) {
            listener.onAdaptAfter(target, activity);
        }
    }

    private static void applyDensity(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    private static int designWidth(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt(KEY_DESIGN_WIDTH, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
