package info.belmeza.novice.activity.resume;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;

import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.testing.Await;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the resume, profile and advisor tests: a resume as the server sends it, starting
 * the screen a click started, typing, and answering lists, pickers and dialogs by their words.
 */
public final class ResumeKit {
    /** One resume with an entry in every section. */
    public static final String RESUME = "{\"resumeId\":\"R1\",\"resumeName\":\"1\",\"userName\":\"小林\",\"gender\":\"0\","
            + "\"birthday\":\"1998年05月\",\"province\":\"浙江\",\"city\":\"杭州\",\"worklife\":\"0\",\"contactPhone\":\"13800000000\","
            + "\"contactEmail\":\"lin@example.com\",\"workStatus\":\"1\",\"precent\":\"60\",\"expectCareer\":\"产品经理\","
            + "\"industryName\":\"互联网\",\"industrySubName\":\"电子商务\",\"expectRegion\":\"浙江 杭州\",\"expectSalary\":\"8k-10k\","
            + "\"workNature\":\"1\",\"advantage\":\"认真负责\","
            + "\"resumeEdus\":[{\"eduId\":\"E1\",\"school\":\"浙江大学\",\"major\":\"计算机\",\"degree\":\"2\",\"eduBeginTime\":\"2016-09\",\"eduEndTime\":\"2020-06\"}],"
            + "\"resumeJobs\":[{\"jobId\":\"J1\",\"companyName\":\"某科技\",\"title\":\"产品助理\",\"workNature\":\"2\",\"jobBeginTime\":\"2019-07\",\"jobEndTime\":\"2019-09\",\"workContent\":\"需求分析\"}],"
            + "\"resumeProject\":[{\"proId\":\"P1\",\"projectName\":\"校园二手\",\"projectRole\":\"组长\",\"proBeginTime\":\"2018-03\",\"proEndTime\":\"2018-06\",\"projectDesc\":\"做了一个小程序\"}],"
            + "\"resumeShcoolPositions\":[{\"id\":\"SP1\",\"organizeName\":\"学生会\",\"positionName\":\"部长\",\"beginTime\":\"2017-09\",\"endTime\":\"2018-06\",\"workContent\":\"组织活动\"}],"
            + "\"resumeShcoolHonors\":[{\"id\":\"SH1\",\"prizeName\":\"国家奖学金\",\"prizeGrade\":\"2\",\"awardTime\":\"2018-10\"}],"
            + "\"resumeSkills\":[{\"skiId\":\"S1\",\"skillsName\":\"Axure\",\"skillsLevel\":\"3\",\"skillsDesc\":\"原型\"}],"
            + "\"resumeCertificates\":[{\"id\":\"C1\",\"certificateName\":\"英语六级\",\"certificateNum\":\"No.6\",\"getTime\":\"2018年12月\"}],"
            + "\"resumeSocial\":[{\"socId\":\"SO1\",\"homeName\":\"GitHub\",\"homeUrl\":\"https://github.com/lin\"}]}";

    private ResumeKit() {
    }

    public static ResumeInfoData resume() {
        return new Gson().fromJson(RESUME, ResumeInfoData.class);
    }

    private static final List<org.robolectric.android.controller.ActivityController<?>> OPEN = new ArrayList<>();

    /** Builds and shows the activity of an intent the app sent to startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        assertNotNull("nothing was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            OPEN.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the screens a test opened, so none of them hears the next test's events. */
    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        OPEN.clear();
    }

    /** A screen to start others from, as the callers do (an application context can't). */
    public static Activity from() {
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> controller =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class);
        OPEN.add(controller);
        return controller.setup().get();
    }

    /** The next activity the app started (from any context). */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * How many rows or children a list or container of the screen shows; -1 while it isn't there
     * (a loading view covers it).
     */
    public static int count(Activity a, int id) {
        View view = a.findViewById(id);
        if (view instanceof AdapterView) {
            return ((AdapterView<?>) view).getCount();
        }
        return view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : -1;
    }

    /** The text of a view of the screen; null while the view isn't there (a loading view covers it). */
    public static String text(Activity a, int id) {
        TextView view = (TextView) a.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every window's root view (screens, dialogs, popups), oldest first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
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

    /** The screen's own window first, then the dialogs and popups (not other screens' windows). */
    private static List<View> roots(Activity a) {
        List<View> roots = new ArrayList<>();
        if (a != null) {
            roots.add(a.getWindow().getDecorView());
        }
        for (View v : windows()) {
            boolean screen = v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type
                    == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            if (!screen && !roots.contains(v)) {
                roots.add(v);
            }
        }
        return roots;
    }

    /** Clicks the last-shown visible view with exactly this text, in the screen or a dialog. */
    public static void click(Activity a, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View found = null;
        for (View root : roots(a)) {
            View v = find(root, text);
            if (v != null) {
                found = v;
            }
        }
        assertTrue("nothing shows " + text, found != null);
        // a word inside a tappable row or tag: the tap lands on the row
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks the row with this text in the list of the last-shown window. */
    public static void pick(Activity a, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int r = roots(a).size() - 1; r >= 0; r--) {
            if (pickIn(roots(a).get(r), text)) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no list row " + text);
    }

    private static boolean pickIn(View view, String text) {
        if (view instanceof AdapterView && view.isShown()) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (rowTexts(row).contains("|" + text + "|")) {
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pickIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String rowTexts(View view) {
        StringBuilder sb = new StringBuilder("|");
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Turns the wheels of the shown picker (tag, value pairs; a month wheel counts from 0) and
     * presses "确定".
     */
    public static void picker(Activity a, Object... tagValues) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = null;
        for (View r : roots(a)) {
            View submit = r.findViewWithTag("submit");
            if (submit != null && submit.isShown()) {
                root = r;
            }
        }
        assertNotNull("no picker", root);
        for (int i = 0; i < tagValues.length; i += 2) {
            NumberPicker wheel = (NumberPicker) root.findViewWithTag(tagValues[i]);
            int value = (Integer) tagValues[i + 1];
            wheel.setMinValue(Math.min(wheel.getMinValue(), value));
            wheel.setMaxValue(Math.max(wheel.getMaxValue(), value));
            wheel.setValue(value);
        }
        root.findViewWithTag("submit").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static void until(Await.Condition condition) {
        Await.until(condition);
    }

    /** Whether any dialog or popup window shows this text. */
    public static boolean shows(String text) {
        for (View root : windows()) {
            if (texts(root).contains(text + "|")) {
                return true;
            }
        }
        return false;
    }

    public static void wait(int millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Picks an avatar the way a user does: taps the trigger, chooses "从相册中选择", picks a photo in
     * the gallery and lets the crop write a small JPEG where the app asked for it.
     */
    public static void pickAvatar(Activity a, View trigger) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        trigger.performClick();
        wait(600);
        pick(a, "从相册中选择");
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(android.content.Intent.ACTION_PICK.equals(gallery.intent.getAction()));
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertTrue("com.android.camera.action.CROP".equals(crop.intent.getAction()));
        android.net.Uri out = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        writeJpeg(new java.io.File(out.getPath()));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        wait(600);
    }

    public static void writeJpeg(java.io.File file) {
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static View find(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        View found = null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    found = v;
                }
            }
        }
        return found;
    }
}
