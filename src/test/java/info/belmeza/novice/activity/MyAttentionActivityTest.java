/*
 * Drives the attention, fans and received-evaluation screens in Robolectric against canned backend
 * answers, and checks what each screen shows, which backend calls it made and which screen a tap
 * starts. One backend instance is shared by every test in the class; setUp resets it, logs in as
 * S1 and pre-answers two list calls the attention screen makes besides its tab's own list. Each
 * test registers its answers before building the activity, because loading begins during setup. It
 * then waits with Await.until for the asynchronous result instead of asserting at once.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.CommentActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My follows (the 顾问 tab), my fans, and the evaluations I received.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {

    /**
     * Created once for the class and shared by every test, so a test must not rely on answers left
     * by another; setUp resets it each time.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Reset comes first so the answers registered below and the calls recorded from here on
        // belong to this test only.
        backend.reset();
        AdvisorScreens.login("S1");
        // Empty successful lists for calls the attention screen makes alongside its tab list, so
        // it does not wait on an unanswered request; answer returns the backend, which lets the
        // calls chain.
        backend.answer("resume/getAttentionPositions", "{\"success\":true,\"data\":[]}")
                .answer("live/getAttentionByType", "{\"success\":true,\"data\":[]}");
    }

    @Test
    public void theFollowedAdvisorsTabListsThemAndOpensOne() {
        // consultNum is empty here and the screen is expected to show it as 0; imPrice 9.9 becomes
        // 9.9元/次 followed by the count, and the wait below matches that whole line, spaces
        // included.
        backend.answer("attention/list/S1", "{\"success\":true,\"data\":[{\"name\":\"王顾问\",\"school\":\"某大学\","
                + "\"companyName\":\"某公司 \",\"title\":\"HR\",\"imPrice\":\"9.9\",\"consultNum\":\"\",\"consultantCode\":\"T1\"}]}");
        MyAttentionActivity screen = Robolectric.buildActivity(MyAttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class)).setup().get();
        // Tapping the 顾问 label switches the pager, which the next line expects at page index 4.
        AdvisorScreens.click(Views.find(screen.getWindow().getDecorView(), "顾问"));
        assertEquals(4, ((ViewPager) screen.findViewById(R.id.fragment_viewpager)).getCurrentItem());
        // The row text built from imPrice and the empty consultNum appearing is the sign that the
        // list answer has been bound.
        Await.until(() -> Views.shows(screen, "9.9元/次         0人咨询"));
        assertTrue(Views.shows(screen, "王顾问"));
        // The login code S1 reaches both the path of the list call and the userCode of the
        // positions call.
        assertTrue(!backend.calls("attention/list/S1").isEmpty());
        assertEquals("S1", backend.last("resume/getAttentionPositions").param("userCode"));

        // The list lives in the MyTeacherFragment page, so it is found through the fragment
        // manager; if that fragment is absent, list stays null and the click below throws.
        RecyclerView list = null;
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof info.belmeza.novice.fragment.MyTeacherFragment) {
                list = f.getView().findViewById(R.id.rv_list);
            }
        }
        // Row 0 is the only advisor, and its consultantCode T1 has to arrive at the started page
        // as teacherCode.
        AdvisorScreens.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsultantPagerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("T1", page.getStringExtra("teacherCode"));
    }

    @Test
    public void myFansListAndOnlyAdvisorsOpen() {
        // Two fans: U5 has only a nikename and no consultantsCode, T7 has a name and
        // consultantsCode; only the second is expected to open a page.
        backend.answer("attention/getMyFans/S1", "{\"success\":true,\"data\":[{\"userCode\":\"U5\",\"nikename\":\"小红\","
                + "\"gender\":\"1\",\"province\":\"广东\",\"city\":\"深圳\"},{\"userCode\":\"T7\",\"name\":\"周顾问\","
                + "\"consultantsCode\":\"C7\",\"companyName\":\"某公司\",\"province\":\"北京\",\"city\":\"北京\"}]}");
        MyFansActivity screen = Robolectric.buildActivity(MyFansActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class)).setup().get();
        Await.until(() -> Views.shows(screen, "周顾问"));
        assertTrue(Views.shows(screen, "小红"));
        // province and city are shown joined by one space.
        assertTrue(Views.shows(screen, "广东 深圳"));

        ListView list = screen.findViewById(R.id.list);
        // Position 0 is the plain user, so the item click must start nothing.
        list.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // Position 1 is T7, and the extra carries its userCode T7, not its consultantsCode C7.
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsultantPagerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("T7", page.getStringExtra("teacherCode"));
    }

    @Test
    public void evaluationsIReceivedShowWithTheScores() {
        // One summary entry whose conRate 4.8 is expected as 4.8分, with the single review nested
        // in appriselist.
        backend.answer("apprise/list/T1", "{\"success\":true,\"data\":[{\"conRate\":\"4.8\",\"conRequirements\":\"5\","
                + "\"conSatisfaction\":\"4.5\",\"conServiceAttitude\":\"5\",\"appriselist\":[{\"nikename\":\"小红\","
                + "\"content\":\"很有帮助\",\"appraiseTime\":\"2020-03-01\",\"appraise\":\"5\",\"requirements\":\"5\","
                + "\"satisfaction\":\"4\",\"serviceAttitude\":\"5\"}]}]}");
        // Robolectric records the intent that start sends through the application instead of
        // creating the activity, so the test builds the screen from that recorded intent.
        CommentActivity.start(RuntimeEnvironment.getApplication(), "收到的评价", "T1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        Await.until(() -> Views.shows(screen, "很有帮助"));
        // The title passed to start must be shown on the screen.
        assertTrue(Views.shows(screen, "收到的评价"));
        assertTrue(Views.shows(screen, "4.8分"));
    }

    @Test
    public void anAdvisorWithNoEvaluationDataGetsAnEmptyPage() {
        // A successful answer with an empty data array, not a failure.
        backend.answer("apprise/list/T1", "{\"success\":true,\"data\":[]}");
        CommentActivity.start(RuntimeEnvironment.getApplication(), "收到的评价", "T1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // point becoming shown marks the end of loading; an empty but successful answer must not
        // bring up the error text.
        Await.until(() -> screen.findViewById(R.id.point).isShown());
        assertFalse(Views.shows(screen, screen.getString(R.string.error)));
    }
}
