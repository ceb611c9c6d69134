/*
 * Each test resets the backend and seeds the same answers, then walks screens in order: launch
 * resolves and starts the launcher, next pops the started intents until the wanted screen and
 * builds it, and show prints and saves it. Screens are driven on the main looper with idle and
 * idleFor, which mix running queued tasks with real sleeps so replies from other threads get
 * through. Every controller built is kept and torn down after the test.
 */
package info.belmeza.novice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import info.belmeza.novice.activity.FirstWelcomeActivity;
import info.belmeza.novice.activity.MainNewActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README "Start"): launches the manifest's launcher with the real MyApplication against
 * the backend stand-in with a small seed, goes on through the first screens as a user would, prints
 * what each screen shows and writes a screenshot of it to the build folder's start/ (target/start/).
 * A first run (intro pages, then the main tabs as a guest), a later run of a student (splash ad,
 * auto-login with the saved account, the Me tab) and a later run of a company account (company tabs).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    /**
     * Obtained once for the class; seed resets it before each test so recorded calls belong to
     * that test only.
     */
    private static BackendStandIn backend;
    /**
     * Pre-incremented before each use, so the first screenshot written is numbered 01.
     */
    private static int shot;
    /**
     * Each controller built in a test is collected here so close can pause, stop and destroy it
     * afterwards.
     */
    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void seed() {
        // Reset before answering, so answers and calls left over from an earlier test cannot leak
        // in.
        backend.reset();
        // the splash ad's picture: one of the app's own images (Universal-Image-Loader reads drawable:// links)
        backend.answer("adv/startup", "{\"success\":true,\"data\":[{\"one\":{\"link\":\"drawable://" + R.drawable.welcome2
                + "\",\"targetType\":\"\"},\"two\":null}]}");
        // laterRunStudent asserts on this path and laterRunCompany on company/login; each answer
        // carries its own user code and token.
        backend.answer("user/login", "{\"success\":true,\"data\":[{\"userCode\":\"U1001\",\"token\":\"t-1\",\"userRole\":\"0\",\"verify\":0}]}");
        backend.answer("company/login", "{\"success\":true,\"data\":[{\"userCode\":\"C2001\",\"token\":\"t-2\",\"userRole\":\"2\",\"verify\":0}]}");
        // The nickname here is the text laterRunStudent waits to see on the Me tab.
        backend.answer("user/get/U1001", "{\"success\":true,\"data\":[{\"nikename\":\"小林\",\"photo\":\"\"}]}");
        // the company's 人才 tab: no position online yet
        backend.answer("company/getposlist", "{\"success\":true,\"data\":[]}");
        // the home tab: two open positions, no other sections
        backend.answer("homepage/list", "{\"success\":true,\"data\":[{\"consultList\":[],\"headline\":[],\"position\":["
                + "{\"posCode\":\"P1\",\"posName\":\"Java开发实习生\",\"comName\":\"北辰科技\",\"minSalary\":\"4000\",\"maxSalary\":\"6000\","
                + "\"city\":\"北京\",\"degree\":\"本科\",\"expRequire\":\"不限\",\"welfareLabels\":\"五险一金,双休\",\"releaseTime\":\"2019-03-01 10:00:00\"},"
                + "{\"posCode\":\"P2\",\"posName\":\"产品助理\",\"comName\":\"青禾教育\",\"minSalary\":\"5000\",\"maxSalary\":\"8000\","
                + "\"city\":\"上海\",\"degree\":\"本科\",\"expRequire\":\"应届\",\"welfareLabels\":\"餐补\",\"releaseTime\":\"2019-03-02 10:00:00\"}]}]}");
    }

    @Test
    public void firstRun() {
        // Unlike the later runs, nothing is saved to preferences before launch.
        Activity welcome = launch();
        show("first run: launcher", welcome);

        FirstWelcomeActivity intro = next(FirstWelcomeActivity.class);
        show("first run: intro", intro);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
        // Jumps straight to the last intro page, as a user would reach it by swiping, before the
        // enter button is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        show("first run: last intro page", intro);
        intro.findViewById(R.id.enter).performClick();

        MainNewActivity main = next(MainNewActivity.class);
        show("first run: main tabs", main);
        selectTab(main, "我");
        show("first run: Me tab (guest)", main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_login_layout).getVisibility());
    }

    @Test
    public void laterRunStudent() {
        // Saved as the app saves a login: the phone in user_phone and the MD5 of the password in
        // user_pwd.
        Preferences.saveString("first_use", "0");
        Preferences.saveString("user_phone", "13800000000");
        Preferences.saveString("user_pwd", MD5.md5("secret1"));

        Activity welcome = launch();
        // The 3500 ms of looper time let the splash's delayed work run, so the auto-login request
        // has been sent by the time it is checked.
        idleFor(3500);
        System.out.println("auto-login sent: " + backend.last("user/login"));
        assertEquals("13800000000", backend.last("user/login").param("userAccount"));
        show("later run: splash ad", welcome);

        // A further 4000 ms moves past the splash ad, after which the main screen's intent must be
        // queued.
        idleFor(4000);
        MainNewActivity main = next(MainNewActivity.class);
        selectTab(main, "我");
        waitFor(main, "小林");
        show("later run: Me tab (logged in)", main);
    }

    @Test
    public void laterRunCompany() {
        Preferences.saveString("first_use", "0");
        Preferences.saveString("user_phone", "hr@example.com");
        Preferences.saveString("user_pwd", MD5.md5("secret1"));

        Activity welcome = launch();
        // A single 6000 ms wait covers both the company login and the splash before the main
        // screen is expected.
        idleFor(6000);
        System.out.println("company login sent: " + backend.last("company/login"));
        assertEquals("hr@example.com", backend.last("company/login").param("comAccount"));
        MainNewActivity main = next(MainNewActivity.class);
        show("later run: company tabs", main);
        assertTrue(texts(main.findViewById(R.id.tabhost)).contains("人才"));
    }

    @org.junit.After
    public void close() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            // Each screen goes back through pause, stop and destroy in the order it was opened.
            c.pause().stop().destroy();
        }
    }

    /**
     * The manifest's MAIN/LAUNCHER activity, started as the launcher starts it.
     */
    private Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one MAIN/LAUNCHER activity is required; zero or several fail here.
        assertEquals(1, found.size());
        try {
            Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            System.out.println("launcher: " + launcher.getName());
            org.robolectric.android.controller.ActivityController<? extends Activity> c =
                    Robolectric.buildActivity(launcher, main.setClassName(app, launcher.getName())).setup();
            opened.add(c);
            Activity activity = c.get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next screen the app started, created and shown.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes intents from the queue, so screens started in between are
        // skipped and cannot be fetched later.
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("not started: " + type.getSimpleName(), intent);
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        T activity = c.get();
        idle();
        return activity;
    }

    private void selectTab(Activity main, String title) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabhost);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // A tab matches when its custom view's visible text contains the title, so a title
            // that is a substring of another can pick the wrong tab.
            if (texts(tabs.getTabAt(i).getCustomView()).contains(title)) {
                tabs.getTabAt(i).select();
                idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private void waitFor(final Activity activity, final String text) {
        // Real time is used because the texts depend on replies from other threads; each pass runs
        // idle, about 400 ms, before the deadline is checked.
        long end = System.currentTimeMillis() + 10_000;
        while (!texts(activity.getWindow().getDecorView()).contains(text)) {
            idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not shown: " + text);
            }
        }
    }

    private static void idle() {
        // Twenty rounds of running the main looper's queue, each followed by a 20 ms real sleep,
        // about 400 ms in all, so work posted back from background threads is also run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idleFor(long millis) {
        // Advances in 250 ms steps: 3500 ms gives 14 steps, t = 0 to 3250, each an idle and a 250
        // ms clock advance, then a final idle.
        for (long t = 0; t < millis; t += 250) {
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        idle();
    }

    private static void show(String name, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts(decor));
        try {
            // createBitmap rejects a zero width or height, so an unlaid-out decor view still gets
            // a 1×1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // next to test-classes, in the build folder: <build>/start/NN-name.png
            java.net.URL testClasses = StartRun.class.getClassLoader().getResource("robolectric.properties");
            // The properties file on the test classpath locates the build folder; for example,
            // target/test-classes/robolectric.properties gives test-classes, then target. Without
            // a file URL it falls back to target under the working directory.
            File build = testClasses != null && "file".equals(testClasses.getProtocol())
                    ? new File(testClasses.toURI()).getParentFile().getParentFile() : new File("target");
            // Runs of non-alphanumerics become hyphens: shot 1 named "first run: launcher" is
            // written as 01-first-run-launcher.png.
            File out = new File(build, "start/" + String.format("%02d", ++shot) + "-" + name.replaceAll("[^A-Za-z0-9]+", "-") + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   screenshot: " + out.getPath());
        } catch (Exception e) {
            // Any drawing or writing failure becomes an AssertionError, so the test fails instead
            // of silently lacking a screenshot.
            throw new AssertionError(e);
        }
    }

    /**
     * The words a user sees: visible texts and the hints of empty inputs, in layout order.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // Views that are null, not VISIBLE or wholly off-screen are skipped together with all of
        // their children.
        if (view == null || view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Only an empty EditText falls back to its hint; every text is bracketed with its line
            // breaks flattened to spaces.
            CharSequence text = tv.getText().length() == 0 && tv instanceof EditText ? tv.getHint() : tv.getText();
            if (text != null && text.length() > 0) {
                sb.append(" [").append(text.toString().replace('\n', ' ')).append(']');
            }
        }
        // Children are walked depth-first in index order, which gives the layout order of the
        // collected texts.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
