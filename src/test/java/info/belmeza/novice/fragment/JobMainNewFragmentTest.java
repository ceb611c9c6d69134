/*
 * These Robolectric tests drive the find-job tab of the main screen against the scripted backend
 * and check which requests it sends and which screens it starts. Each test sets the login state
 * through JobScreens, scripts answers for the resume path, opens MainNewActivity with the tab
 * tapped, and then waits with Await.until for text to appear in the tab's fragment view, because
 * the requests complete asynchronously. One backend object is fetched per class and reset before
 * every test, so answers and recorded calls never carry over. The recommendation answer is
 * scripted in setUp and is shared by all tests.
 */
package info.belmeza.novice.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.MainNewActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.resume.FillBasicInfoActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.job.JobScreens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.job.JobScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find-job tab of the main screen: matched jobs in three tabs for a complete resume, or the
 * prompt to complete it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobMainNewFragmentTest {

    /**
     * One recommended position, P1. Its score of "90" is what the tab later sends as
     * comprehensiveMatch when the job is opened.
     */
    private static final String JOBS = "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"comName\":\"腾讯科技\","
            + "\"minSalary\":\"10000\",\"maxSalary\":\"20000\",\"city\":\"深圳\",\"degree\":\"2\",\"score\":\"90\",\"majorS\":\"80\","
            + "\"expect_score\":\"70\",\"work\":\"60\",\"project\":\"50\",\"publicDate\":\"2019-05-01 10:00:00\"}]}";

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // The reset must come before the answer below, or the answer would be cleared. Logging out
        // makes a guest the default, so tests that need a user log in themselves.
        backend.reset();
        JobScreens.logout();
        backend.answer("resume/recommend", JOBS);
    }

    /**
     * Builds a one-resume answer with id R1, in which only the contact phone varies. An empty
     * phone leads the tab to ask for completion (see incompleteResumeAsksToCompleteIt), and a
     * number leads it to list matched jobs.
     */
    private static String resume(String phone) {
        return "{\"success\":true,\"data\":[{\"resumeId\":\"R1\",\"contactPhone\":\"" + phone + "\","
                + "\"resumeEdus\":[{\"school\":\"北京大学\"}],\"expectCareer\":\"开发\"}]}";
    }

    /** The main screen with its find-job tab chosen. */
    private static MainNewActivity openJobTab() {
        // setup() takes the activity through create, start and resume. Tapping the tab's label
        // then selects the find-job page.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        tap(main, "找工作");
        return main;
    }

    /** What the find-job tab shows, or an empty view while the pager hasn't made it yet. */
    private static View jobTab(MainNewActivity main) {
        // Searches every fragment the activity's manager holds. A JobMainNewFragment counts only
        // once its view has been created.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JobMainNewFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        // Returns a fresh, empty view rather than null, so callers polling inside Await.until get
        // a view without the tab's text and keep waiting.
        return new View(main);
    }

    @Test
    public void completeResumeShowsMatchedJobsAndOpensOne() {
        JobScreens.login("U1");
        backend.answer("user/findUserResumeInfo", resume("13800000000"));
        MainNewActivity host = openJobTab();
        // The wait is needed because the resume request and then the recommendation request finish
        // off the test thread.
        Await.until(() -> shows(jobTab(host), "Java开发"));
        assertEquals("U1", backend.last("user/findUserResumeInfo").param("userPid"));
        assertTrue(shows(jobTab(host), "综合推荐"));
        assertTrue(shows(jobTab(host), " 按专业 "));
        // The first recommendation request must ask for page "1" and carry the resume id R1 taken
        // from the resume answer.
        BackendStandIn.Call match = backend.calls("resume/recommend").get(0);
        assertEquals("1", match.param("page"));
        assertEquals("R1", match.param("resume_code"));
        assertFalse(shows(jobTab(host), "完善简历"));

        // Tapping the job's name starts the detail screen with its posCode. It also posts the
        // match record and the top-ten count, which arrive later and are awaited.
        tap(jobTab(host), "Java开发");
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(RecruitInfoActivity.class.getName(), screen(detail));
        assertEquals("P1", detail.getStringExtra(RecruitInfoActivity.POSCODE));
        Await.until(() -> backend.last("userPositionMatchWs/add") != null && backend.last("resume/topTenPosCountScan") != null);
        BackendStandIn.Call seen = backend.last("userPositionMatchWs/add");
        assertEquals("P1", seen.param("posCode"));
        // The comprehensiveMatch value is the job's score field, "90" in JOBS.
        assertEquals("90", seen.param("comprehensiveMatch"));
        assertEquals("R1", seen.param("resumeId"));
    }

    @Test
    public void incompleteResumeAsksToCompleteIt() {
        JobScreens.login("U1");
        backend.answer("user/findUserResumeInfo", resume(""));
        MainNewActivity host = openJobTab();
        Await.until(() -> shows(jobTab(host), "完善简历"));
        // An incomplete resume must not trigger any recommendation request.
        assertTrue(backend.calls("resume/recommend").isEmpty());

        tap(jobTab(host), "完善简历");
        Intent fill = shadowOf(host).getNextStartedActivity();
        assertEquals(FillBasicInfoActivity.class.getName(), screen(fill));
    }

    @Test
    public void failedResumeRequestIsRetriedFromTheErrorView() {
        JobScreens.login("U1");
        // A 500 with an empty body makes the tab show its network error text. The answer is
        // replaced before the error view is tapped, so the retry succeeds. Two recorded resume
        // calls prove that the tap re-sent the request.
        backend.answer("user/findUserResumeInfo", 500, "");
        MainNewActivity host = openJobTab();
        Await.until(() -> shows(jobTab(host), "网络不给力，请稍后重试"));
        backend.answer("user/findUserResumeInfo", resume("13800000000"));
        tap(jobTab(host), "网络不给力，请稍后重试");
        Await.until(() -> shows(jobTab(host), "Java开发"));
        assertEquals(2, backend.calls("user/findUserResumeInfo").size());
    }

    @Test
    public void guestIsSentToLogin() {
        // No login here, because setUp logged out. A guest sees the same prompt, but no resume
        // request is sent, and the tap leads to the login screen.
        MainNewActivity host = openJobTab();
        Await.until(() -> shows(jobTab(host), "完善简历"));
        assertTrue(backend.calls("user/findUserResumeInfo").isEmpty());
        tap(jobTab(host), "完善简历");
        assertEquals(LoginNewActivity.class.getName(), screen(shadowOf(host).getNextStartedActivity()));
    }

    @Test
    public void leavingTheJobTabBeforeOrAfterItsHintFadesInDoesNotCrash() {
        // Runs the same scenario twice: leaving at once (false), and leaving after the hint has
        // faded in (true).
        for (boolean fadedIn : new boolean[]{false, true}) {
            org.robolectric.android.controller.ActivityController<MainNewActivity> main =
                    Robolectric.buildActivity(MainNewActivity.class).setup();
            tap(main.get(), "找工作");
            View hint = jobTab(main.get()).findViewById(info.belmeza.novice.R.id.hint);
            // task by task, until the hint has faded in and its fade-out is due in 5 s
            boolean fading = false;
            // Steps the main looper one task at a time. The loop stops once the hint has been seen
            // mid-fade (visible with alpha below 1) and has then reached full alpha. The 100_000
            // bound keeps the loop from hanging if that never happens. When fadedIn is false the
            // body never runs.
            for (int i = 0; fadedIn && !(fading && hint.getAlpha() == 1f) && i < 100_000; i++) {
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
                fading |= hint.getVisibility() == View.VISIBLE && hint.getAlpha() < 1f;
            }
            // Destroys the activity and then advances the clock by 10 seconds, so any pending
            // fade-out task runs after the views are gone. The test passes if nothing throws.
            main.pause().stop().destroy();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        }
    }
}
