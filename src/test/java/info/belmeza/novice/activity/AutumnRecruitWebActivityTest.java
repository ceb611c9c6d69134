/*
 * Opens the autumn-recruitment web screen directly, once signed in and once as a guest. It checks
 * the URL loaded into the WebView inside root and whether a dialog tagged "alert" asks for log-in.
 * The signed-in URL is the AUTUMN_RECRUIT prefix followed by the user code, while a guest gets the
 * bare prefix. Confirming the alert starts the log-in screen and leaves this screen open beneath
 * it.
 */
package info.belmeza.novice.activity;

import android.view.ViewGroup;
import android.webkit.WebView;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.job.JobScreens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.job.JobScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The autumn-recruitment invitation page: the signed-in user's page, or a guest asked to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class AutumnRecruitWebActivityTest {

    @BeforeClass
    public static void startBackend() {
        // The returned backend is not kept, since these tests script no answers.
        BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Every test starts signed out; the signed-in test logs in on its own.
        JobScreens.logout();
    }

    private static ShadowWebView page(AutumnRecruitWebActivity screen) {
        // The WebView is the first child of the root layout.
        return shadowOf((WebView) ((ViewGroup) screen.findViewById(R.id.root)).getChildAt(0));
    }

    @Test
    public void signedInUserSeesTheirPageAndLeavesWithBack() {
        JobScreens.login("U1");
        AutumnRecruitWebActivity screen = Robolectric.buildActivity(AutumnRecruitWebActivity.class).setup().get();
        assertEquals(Urls.StaticHtml.AUTUMN_RECRUIT + "U1", page(screen).getLastLoadedUrl());
        assertTrue(shows(screen, "秋招"));
        // what the screen posts has run, and no log-in alert came
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // "alert" is the tag the log-in dialog would use; it must be absent for a signed-in user.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("alert") == null);
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void guestIsAskedToLogIn() {
        AutumnRecruitWebActivity screen = Robolectric.buildActivity(AutumnRecruitWebActivity.class).setup().get();
        // The alert appears from posted work, so the test waits for it instead of checking at
        // once.
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag("alert") != null);
        assertEquals(Urls.StaticHtml.AUTUMN_RECRUIT, page(screen).getLastLoadedUrl());
        tap(screen.getSupportFragmentManager().findFragmentByTag("alert").getView(), "确定");
        assertEquals(LoginNewActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
        // The screen stays open under the log-in screen rather than closing.
        assertFalse(screen.isFinishing());
    }
}
