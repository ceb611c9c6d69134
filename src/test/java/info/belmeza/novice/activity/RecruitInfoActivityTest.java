/*
 * Robolectric tests for the job detail screen, run against BackendStandIn, which returns
 * registered JSON answers by path and records each call the screen makes. setUp resets the
 * backend, logs out, and registers answers for related jobs, following and the resume-sent check.
 * It then registers an open position. Each test logs in or stays a guest, may override answers,
 * and opens the screen with POSCODE P1. The tests check shown text with shows, request parameters
 * with last(path).param, and the intents the screen starts through its shadow.
 */
package info.belmeza.novice.activity;

import android.app.Dialog;
import android.content.Intent;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.ChooseResumeActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.job.map.JobMapActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.job.JobScreens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.job.JobScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job's detail: the position and its company, related jobs, follow, share, map and apply.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitInfoActivityTest {

    /**
     * Shared by every test in the class. It is fetched once in startBackend and reset before each
     * test, so answers and recorded calls from one test do not leak into the next.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Clears earlier answers and recorded calls. It must run before the answers below, or they
        // would be wiped.
        backend.reset();
        // Every test starts as a guest. Tests that need a user log in themselves, and
        // guestIsSentToLoginToFollowOrApply depends on this.
        JobScreens.logout();
        // The related-jobs answer supplies P2, which the first test taps to open a second detail
        // screen. sendResume 0 is the case in which that test finds the apply text shown.
        backend.answer("company/getRelatedPosition", "{\"success\":true,\"data\":[{\"posCode\":\"P2\",\"posName\":\"前端开发\",\"comName\":\"腾讯科技\"}]}")
                .answer("attention/attpos", "{\"success\":true}")
                .answer("user/sendresume", "{\"success\":true,\"data\":[{\"sendResume\":\"0\",\"dataComplete\":\"1\"}]}");
        // Status 1 is the state in which applying works. sentOrExpiredPositionCannotBeAppliedTwice
        // overrides it with 0.
        position("1");
    }

    /**
     * Registers the P1 detail answer with the given posStatus. Registering the path again replaces
     * the answer, which lets the retry in failuresShowTheNetworkMessage succeed.
     */
    private static void position(String status) {
        // The welfare labels contain an empty piece between two commas, and both non-empty labels
        // must still show. The salary 10000 to 20000, degree 2 and expRequire 3 are raw values
        // whose shown forms the first test checks.
        backend.answer("company/getposinfo/P1", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"comCode\":\"C1\","
                + "\"comName\":\"腾讯科技\",\"industryName\":\"互联网\",\"scaleNum\":\"10000人以上\",\"degree\":\"2\",\"expRequire\":\"3\","
                + "\"recruitNum\":\"5\",\"workCity\":\"深圳\",\"address\":\"深圳市南山区科技园\",\"description\":\"写后端\","
                + "\"jobRequirements\":\"熟悉Java\",\"attentionPos\":\"0\",\"minSalary\":\"10000\",\"maxSalary\":\"20000\","
                + "\"posStatus\":\"" + status + "\",\"welfareLabels\":\"五险一金,,双休\"}]}");
    }

    /**
     * Runs the screen through the full setup lifecycle and waits until the position name from the
     * detail answer appears, so callers always get a loaded screen.
     */
    private static RecruitInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitInfoActivity.class)
                .putExtra(RecruitInfoActivity.POSCODE, "P1");
        RecruitInfoActivity screen = Robolectric.buildActivity(RecruitInfoActivity.class, intent).setup().get();
        Await.until(() -> shows(screen, "Java开发"));
        return screen;
    }

    /**
     * Traces one loaded position: 10000 and 20000 appear as 10k～20k, degree 2 as 本科, expRequire 3
     * as 1-3年. The description and requirements are joined under two bracketed headings with a
     * blank line between them.
     */
    @Test
    public void showsThePositionAndAppliesWithAResume() {
        JobScreens.login("U1");
        RecruitInfoActivity screen = open();
        // A logged-in user's code is sent with the detail request. The guest test expects an empty
        // string here instead.
        assertEquals("U1", backend.last("company/getposinfo/P1").param("userCode"));
        assertTrue(shows(screen, "10k～20k"));
        assertTrue(shows(screen, "本科"));
        assertTrue(shows(screen, "1-3年"));
        assertTrue(shows(screen, "招5人"));
        assertTrue(shows(screen, "互联网  |  10000人以上"));
        assertTrue(shows(screen, "【岗位描述】\n写后端\n\n【任职要求】\n熟悉Java"));
        assertTrue(shows(screen, "五险一金"));
        assertTrue(shows(screen, "双休"));
        // The related jobs and the apply button come from separate requests made after the detail
        // loads, so they are awaited rather than asserted at once.
        Await.until(() -> shows(screen, "前端开发") && shows(screen, "投递简历"));
        assertEquals("P1", backend.last("company/getRelatedPosition").param("posCode"));
        assertEquals("P1", backend.last("user/sendresume").param("posCode"));

        tap(screen, "投递简历");
        // getNextStartedActivity removes the intent it returns, so each tap below is checked only
        // against the intent that tap started.
        Intent choose = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseResumeActivity.class.getName(), screen(choose));
        assertEquals("P1", choose.getStringExtra("posCode"));
        assertEquals("C1", choose.getStringExtra("comCode"));

        tap(screen, "前端开发");
        Intent related = shadowOf(screen).getNextStartedActivity();
        assertEquals("P2", related.getStringExtra(RecruitInfoActivity.POSCODE));
        // A related job opens this same screen for P2, with isGone set to true.
        assertTrue(related.getBooleanExtra("isGone", false));

        // Tapping the work city opens the map with the full street address, not just the city.
        tap(screen, "深圳");
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(JobMapActivity.class.getName(), screen(map));
        assertEquals("深圳市南山区科技园", map.getStringExtra("address"));

        tap(screen, "腾讯科技");
        Intent company = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompanyIndexActivity.class.getName(), screen(company));
        assertEquals("C1", company.getStringExtra("companyCode"));
    }

    /**
     * Following sends userCode and posCode to attention/attpos. After the share dialog's option is
     * picked, the test expects the cancelled-share toast.
     */
    @Test
    public void followsAndShares() {
        JobScreens.login("U1");
        RecruitInfoActivity screen = open();
        screen.findViewById(R.id.leftIv).performClick();
        // The follow request is asynchronous, so the test waits until it is recorded before
        // reading its parameters.
        Await.until(() -> backend.last("attention/attpos") != null);
        assertEquals("U1", backend.last("attention/attpos").param("userCode"));
        assertEquals("P1", backend.last("attention/attpos").param("posCode"));

        screen.findViewById(R.id.share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.getWindow().getDecorView(), "微信");
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both blocking cases are combined here: posStatus 0 and sendResume 1 make the button show the
     * expired text, and tapping it must start nothing.
     */
    @Test
    public void sentOrExpiredPositionCannotBeAppliedTwice() {
        JobScreens.login("U1");
        position("0");
        backend.answer("user/sendresume", "{\"success\":true,\"data\":[{\"sendResume\":\"1\",\"dataComplete\":\"1\"}]}");
        RecruitInfoActivity screen = open();
        Await.until(() -> shows(screen, "职位失效"));
        tap(screen, "职位失效");
        // null means no intent was queued since the screen opened, so neither the chooser nor
        // login was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * A 500 answer on the detail shows the network message, and tapping that message retries. The
     * retry succeeds once position("1") registers a good answer again.
     */
    @Test
    public void failuresShowTheNetworkMessage() {
        JobScreens.login("U1");
        backend.answer("company/getposinfo/P1", 500, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitInfoActivity.class)
                .putExtra(RecruitInfoActivity.POSCODE, "P1");
        // Built inline instead of through open(), because open() waits for a position name that a
        // failing answer never shows.
        RecruitInfoActivity screen = Robolectric.buildActivity(RecruitInfoActivity.class, intent).setup().get();
        Await.until(() -> shows(screen, "网络不给力，请稍后重试"));
        // Registered before the tap, so the retried request finds a good answer.
        position("1");
        tap(screen, "网络不给力，请稍后重试");
        Await.until(() -> shows(screen, "Java开发"));

        // A failing follow reports through a toast instead of the page message.
        backend.answer("attention/attpos", 500, "");
        screen.findViewById(R.id.leftIv).performClick();
        Await.until(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A 200 answer with success false is handled like a network failure and shows the same retry
     * message.
     */
    @Test
    public void aFailedAnswerOffersARetry() {
        JobScreens.login("U1");
        backend.answer("company/getposinfo/P1", "{\"success\":false}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitInfoActivity.class)
                .putExtra(RecruitInfoActivity.POSCODE, "P1");
        RecruitInfoActivity screen = Robolectric.buildActivity(RecruitInfoActivity.class, intent).setup().get();
        Await.until(() -> shows(screen, "网络不给力，请稍后重试"));
    }

    /**
     * Without a login, the detail still loads with an empty userCode and the resume-sent check is
     * skipped. Both apply and follow start the login screen without calling the backend.
     */
    @Test
    public void guestIsSentToLoginToFollowOrApply() {
        RecruitInfoActivity screen = open();
        assertEquals("", backend.last("company/getposinfo/P1").param("userCode"));
        assertTrue(backend.calls("user/sendresume").isEmpty());
        tap(screen, "投递简历");
        assertEquals(LoginNewActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
        screen.findViewById(R.id.leftIv).performClick();
        assertEquals(LoginNewActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
        assertTrue(backend.calls("attention/attpos").isEmpty());
    }
}
