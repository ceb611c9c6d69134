/*
 * Checks the joined-lives screen and another user's lives screen. Each is started from a bare host
 * activity, opened from the intent it records, and expected to query live/getLiveListIJoin once
 * for each join type 1, 2 and 3 on page 1. LiveKit logs a student in before each test and closes
 * the opened screens after it. Taps on list titles and tabs are then checked by the intent each
 * one starts. The backend instance is shared by the class and reset before every test.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.live.LiveKit;
import info.belmeza.novice.activity.live.StudentPPTActivity;
import info.belmeza.novice.activity.teacher.TeacherLiveIssueActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The lives I joined (advisor lives, job-fair lives, courses) and someone else's lives.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLivesTest {
    /**
     * One joined live, L1, used as the answer for every join type, so each of the three lists
     * holds the same row.
     */
    private static final String JOINED = "{\"success\":true,\"data\":[{\"liveCode\":\"L1\",\"title\":\"面试技巧\",\"name\":\"王老师\","
            + "\"companyName\":\"某司\",\"positionName\":\"HR\",\"entryNum\":\"12\",\"liveStatus\":\"5\",\"liveStyle\":\"1\",\"liveType\":\"2\",\"consultantCode\":\"T1\"}]}";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
        LiveKit.loginStudent();
    }

    @After
    public void close() {
        LiveKit.closeAll();
    }

    /** The screen the start methods are called from, as the callers do. */
    private static android.app.Activity host() {
        // A plain Activity set up to the resumed state, serving as the context the start methods
        // receive.
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /**
     * Collects the joinType of every recorded call, asserting along the way that each asked for
     * the given user on page 1; the TreeSet drops duplicates and sorts, so three calls with types
     * 3, 1, 2 in any order print as [1, 2, 3].
     */
    private Set<String> joinTypes(String user) {
        Set<String> types = new TreeSet<>();
        for (BackendStandIn.Call call : backend.calls("live/getLiveListIJoin")) {
            assertEquals(user, call.param("userCode"));
            assertEquals("1", call.param("pageIndex"));
            types.add(call.param("joinType"));
        }
        return types;
    }

    @Test
    public void livesIJoined() {
        // Stored before the screen starts so the account reads as an advisor, which the 我发布的 tap
        // at the end relies on.
        Preferences.saveString("user_teacher_aut", "2");
        backend.answer("live/getLiveListIJoin", JOINED);
        MyLiveNewActivity.start(host());
        MyLiveNewActivity a = LiveKit.open(LiveKit.next());
        // Waits for exactly three calls, one per join type, before reading their parameters.
        Await.until(() -> backend.calls("live/getLiveListIJoin").size() == 3);
        assertEquals("[1, 2, 3]", joinTypes("U1").toString());
        Await.until(() -> LiveKit.words(a).contains("面试技巧"));
        // The subtitle joins name, companyName and positionName, with two spaces each side of the
        // bar and one before the position.
        assertTrue(LiveKit.words(a).contains("王老师  |  某司 HR"));
        LiveKit.tap(a, "面试技巧");
        Intent live = LiveKit.next();
        // Tapping the row opens the student live page, with the row's liveCode as liveId.
        LiveKit.assertStarted(StudentPPTActivity.class, live);
        assertEquals("L1", live.getStringExtra("liveId"));

        // an advisor also reaches the lives they published
        LiveKit.tap(a, "我发布的");
        LiveKit.assertStarted(TeacherLiveIssueActivity.class, LiveKit.next());
    }

    @Test
    public void someoneElsesLives() {
        backend.answer("live/getLiveListIJoin", JOINED);
        // The issued list gets its own answer with a different title, so seeing 简历诊断 proves the
        // issued screen read live/getLiveList and not the joined list.
        backend.answer("live/getLiveList", JOINED.replace("面试技巧", "简历诊断"));
        // The third argument true marks T5 as an advisor, which decides whether the TA发布的 entry is
        // offered.
        UserIndexLiveNewActivity.start(host(), "T5", true);
        UserIndexLiveNewActivity a = LiveKit.open(LiveKit.next());
        Await.until(() -> backend.calls("live/getLiveListIJoin").size() == 3);
        // The user code sent here is the viewed user's, T5, not the logged-in student's.
        assertEquals("[1, 2, 3]", joinTypes("T5").toString());
        Await.until(() -> LiveKit.words(a).contains("面试技巧"));

        LiveKit.tap(a, "TA发布的");
        UserIndexLiveIssueActivity issued = LiveKit.open(LiveKit.next());
        Await.until(() -> LiveKit.words(issued).contains("简历诊断"));
        // The issued list is filtered by consultantCode T5 and auditStatus 2.
        assertEquals("T5", backend.last("live/getLiveList").param("consultantCode"));
        assertEquals("2", backend.last("live/getLiveList").param("auditStatus"));

        // not an advisor: no way to what they published
        UserIndexLiveNewActivity.start(host(), "U9", false);
        UserIndexLiveNewActivity other = LiveKit.open(LiveKit.next());
        // Started with false, the screen must hold no view showing TA发布的.
        assertEquals(null, LiveKit.find(other.getWindow().getDecorView(), "TA发布的"));
    }
}
