/*
 * Robolectric tests of the assessment web screen (WebSDSActivity) and the suggested-positions
 * screen (SDSJobActivity), driven against the shared BackendStandIn whose replies each test sets.
 * Every test starts from setUp, which clears the backend, logs in as "U1" and grants storage
 * permissions, so "U1" appears in the expected URLs and request paths. The web tests build the
 * activity through assessment, reach its WebView through page, and call the registered JavaScript
 * bridge directly as the loaded page would. Outcomes are read from intents captured by the
 * Robolectric shadows rather than from real screen changes.
 */
package info.belmeza.novice.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.job.JobScreens;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.job.JobScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The career assessment page with its review, what the page asks of the app, and the positions it
 * suggests.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerAssessmentTest {

    /**
     * Obtained once for the class and reset before each test, so replies answered in one test do
     * not carry into the next.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        JobScreens.login("U1");
        // Both storage permissions are granted on the application shadow before any screen starts,
        // so no permission request intervenes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * isHintClose decides whether back asks for confirmation first, as leavingATestAsksFirst
     * shows; setup() takes the activity through create, start and resume.
     */
    private static WebSDSActivity assessment(String url, boolean isHintClose) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSDSActivity.class)
                .putExtra("title", "测出你的理想职业").putExtra("url", url)
                .putExtra("isShowRightTv", true).putExtra("isHintClose", isHintClose);
        return Robolectric.buildActivity(WebSDSActivity.class, intent).setup().get();
    }

    private static ShadowWebView page(WebSDSActivity screen) {
        // Relies on the WebView being the first child of the R.id.root container; if a layout
        // change moves it, every page lookup breaks.
        return shadowOf((WebView) ((ViewGroup) screen.findViewById(R.id.root)).getChildAt(0));
    }

    @Test
    public void assessmentPageOpensTheReviewAndWhatThePageAsksFor() {
        WebSDSActivity screen = assessment(Urls.StaticHtml.SDS_MIAN + "U1", false);
        // Idling the main looper for 100 ms lets posted work run before the loaded URL is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Urls.StaticHtml.SDS_MIAN + "U1", page(screen).getLastLoadedUrl());
        assertTrue(shows(screen, "测出你的理想职业"));

        tap(screen, "我的");
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebSDSActivity.class.getName(), screen(review));
        assertEquals(Urls.StaticHtml.SDS_MYREVIEW + "U1", review.getStringExtra("url"));

        // The bridge is looked up under the name "newActive" and cast to AndroidtoJs, so each call
        // below exercises what the page's script would trigger.
        WebSDSActivity.AndroidtoJs js = (WebSDSActivity.AndroidtoJs) page(screen).getJavascriptInterface("newActive");
        js.goJob();
        assertEquals(SDSJobActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
        // The JSON's title and url fields come back unchanged as extras of the started intent.
        js.goTest("{\"title\":\"性格测评\",\"url\":\"http://test/page\"}");
        Intent test = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://test/page", test.getStringExtra("url"));
        assertEquals("性格测评", test.getStringExtra("title"));
        // A live of type "1" opens StudentPPTActivity, named here by string, with liveCode "L1"
        // passed on as liveId; conCode is not checked.
        js.goLive("{\"type\":\"1\",\"liveCode\":\"L1\",\"conCode\":\"T1\"}");
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals("info.belmeza.novice.activity.live.StudentPPTActivity", screen(live));
        assertEquals("L1", live.getStringExtra("liveId"));
    }

    @Test
    public void leavingATestAsksFirst() {
        // With isHintClose true, back adds a fragment tagged "alert" instead of finishing; only
        // confirming with "确定" finishes the screen.
        WebSDSActivity screen = assessment("http://test/page", true);
        screen.findViewById(R.id.back).performClick();
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag("alert") != null);
        assertFalse(screen.isFinishing());
        tap(screen.getSupportFragmentManager().findFragmentByTag("alert").getView(), "确定");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void suggestedPositionsOpenOrAreHidden() {
        // P1 carries a salary of 10000 to 20000 and P2 none; invisiblePos is answered with success
        // so hiding a row can complete.
        backend.answer("evaluting/getRecommandJobList/U1", "{\"success\":true,\"status\":1,\"data\":["
                + "{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"comName\":\"腾讯科技\",\"minSalary\":\"10000\",\"maxSalary\":\"20000\"},"
                + "{\"posCode\":\"P2\",\"posName\":\"产品经理\",\"comName\":\"阿里巴巴\"}]}")
                .answer("sds/invisiblePos", "{\"success\":true}");
        SDSJobActivity screen = Robolectric.buildActivity(SDSJobActivity.class).setup().get();
        Await.until(() -> shows(screen, "产品经理"));
        assertTrue(shows(screen, "这些职位可能适合你"));
        // Salaries are shown in thousands: 10000 and 20000 become "10k～20k".
        assertTrue(shows(screen, "10k～20k"));

        JobScreens.tapItem((android.widget.ListView) screen.findViewById(R.id.list), "Java开发");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecruitInfoActivity.class.getName(), screen(detail));
        assertEquals("P1", detail.getStringExtra(RecruitInfoActivity.POSCODE));

        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.list);
        list.getChildAt(0).findViewById(R.id.close).performClick();
        list.getChildAt(0).findViewById(R.id.close2).performClick();
        // Closing the first row sends sds/invisiblePos with posCode "P1"; that row then disappears
        // while P2 stays listed.
        Await.until(() -> backend.last("sds/invisiblePos") != null);
        assertEquals("P1", backend.last("sds/invisiblePos").param("posCode"));
        Await.until(() -> !shows(screen, "Java开发"));
        assertTrue(shows(screen, "产品经理"));

        tap(screen, "更多职位");
        // The 200 ms idle lets delayed work run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainNewActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void suggestedPositionsFailWithTheNetworkMessage() {
        // A 500 status with an empty body is expected to end in the network toast rather than a
        // list.
        backend.answer("evaluting/getRecommandJobList/U1", 500, "");
        Robolectric.buildActivity(SDSJobActivity.class).setup();
        Await.until(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
