package info.belmeza.novice.activity.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of hosting lives share: the host logged in, a live's detail as the server sends
 * it, starting the screen a caller's Intent names, and reading and tapping what a screen shows.
 */
public final class HostingKit {

    private HostingKit() {
    }

    /** Logs the host in to the app and to the IM stand-in. */
    public static void loginHost(String account) {
        Preferences.saveString("account", account);
        MyApplication.getApp().setIsLogin(true);
        LocalIm.get().login(account);
    }

    /** A time as the server writes it, minutes from now. */
    public static String at(int minutesFromNow) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + minutesFromNow * 60_000L));
    }

    /** One live as conlive/getdetail answers it; extra is more JSON fields, e.g. ",\"ppt\":[...]". */
    public static String live(String code, String style, String status, String startTime, String extra) {
        return "{\"success\":true,\"data\":[{\"liveCode\":\"" + code + "\",\"liveStyle\":\"" + style
                + "\",\"liveStatus\":\"" + status + "\",\"startTime\":\"" + startTime + "\",\"biaoti\":\"求职季的简历怎么写\","
                + "\"consultantCode\":\"T1\",\"name\":\"王顾问\",\"companyName\":\"某公司\",\"zhiwei\":\"HR\","
                + "\"groupCode\":\"G1\",\"detail\":\"从零开始讲简历的结构与常见错误，适合应届生\",\"price\":\"9.90\","
                + "\"originalPrice\":\"19.90\",\"liveType\":\"2\",\"contentType\":\"1\",\"liveLong\":\"5400\","
                + "\"voiceContent\":\"0\",\"entryNum\":12,\"ocoinNum\":\"3\",\"coverUrl\":\"\",\"liveShareUrl\":\"http://share.example/L\""
                + extra + "}]}";
    }

    /** Starts the activity the last startActivity named, with that Intent, and runs it to resumed. */
    public static <T extends Activity> T startNext(Class<T> type) {
        return startNextController(type).get();
    }

    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> startNextController(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    public static void click(View view) {
        if (view == null) {
            throw new AssertionError("nothing to tap");
        }
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, for the screens' postDelayed steps. */
    public static void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The window of the shown dialog fragment of this type (searching child fragments too). */
    public static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        idle();
        DialogFragment found = findFragment(activity.getSupportFragmentManager().getFragments(), type);
        if (found == null || found.getDialog() == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        Dialog dialog = found.getDialog();
        return dialog.getWindow().getDecorView();
    }

    private static DialogFragment findFragment(List<Fragment> fragments, Class<? extends DialogFragment> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
            DialogFragment inner = findFragment(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the word in the shown dialog fragment of this type. */
    public static void answer(FragmentActivity activity, Class<? extends DialogFragment> type, String word) {
        click(Views.find(dialog(activity, type), word));
    }

    /** Every window's root view: the screens', the dialogs' and the popups'. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView with this text in the topmost window that has one, or null. */
    public static TextView anywhere(String text) {
        idle();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = Views.find(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the word wherever it shows, or the row of a list that shows it. */
    public static void tap(String text) {
        TextView word = anywhere(text);
        if (word == null) {
            throw new AssertionError("\"" + text + "\" is not shown");
        }
        View row = word;
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            idle();
        } else {
            click(word);
        }
    }

    /** The view with this tag in the topmost window that has one (the picker stand-in's wheels). */
    public static View tagged(String tag) {
        idle();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewWithTag(tag);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new AssertionError("nothing tagged " + tag);
    }
}
