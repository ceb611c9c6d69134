/*
 * Checks which screen LiveHelper.start opens for live L100, given the style code and teacher code.
 * open calls it from a bare host activity and returns the intent that was started, or null when
 * nothing was. The login state and saved account decide whether the caller is the host.
 */
package info.belmeza.novice.util;

import android.app.Activity;
import android.content.Intent;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.activity.live.StudentPPTActivity;
import info.belmeza.novice.activity.live.StudentRealPreviewActivity;
import info.belmeza.novice.activity.live.TeacherPPTActivity;
import info.belmeza.novice.activity.live.TeacherRealPreviewActivity;
import info.belmeza.novice.activity.live.VedioNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Banners, pushes and lists open a live by its style: the host of a PPT or on-site live gets the
 * host screen, everyone else the viewer's; a video live has one screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHelperTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly created host
     * activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    private Intent open(String style, String teacherCode) {
        LiveHelper.start(host, style, "L100", teacherCode);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theLiveStyleAndTheHostPickTheScreen() {
        MyApplication app = MyApplication.getApp();
        // Not yet logged in, so even with teacher T7, style 1 gives the viewer's PPT screen.
        Intent viewer = open("1", "T7");
        assertEquals(StudentPPTActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("L100", viewer.getStringExtra("liveId"));

        // Logged in as T7: styles 1 and 2 give the host screens for T7 but the viewer's for T8,
        // and style 3 opens the video screen with the live id.
        Preferences.saveString("account", "T7");
        app.setIsLogin(true);
        assertEquals(TeacherPPTActivity.class.getName(), open("1", "T7").getComponent().getClassName());
        assertEquals(TeacherRealPreviewActivity.class.getName(), open("2", "T7").getComponent().getClassName());
        assertEquals(StudentRealPreviewActivity.class.getName(), open("2", "T8").getComponent().getClassName());
        Intent video = open("3", "T7");
        assertEquals(VedioNewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("L100", video.getStringExtra("liveId"));

        // An empty or unknown style code starts nothing.
        assertNull(open("", "T7"));
        assertNull(open("4", "T7"));
    }
}
