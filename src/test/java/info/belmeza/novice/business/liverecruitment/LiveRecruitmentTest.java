/*
 * Checks the live-recruitment screens against one fair list, FAIRS, which setUp makes the backend
 * return for every getJobFairList call. The main screen loads one list per kind and groups rows by
 * live state. Both search screens refuse an empty key without calling the backend, and send a
 * typed key as searchValue. Tapping a fair row starts an activity carrying that row's liveCode as
 * liveId. Each test first resets the backend, logs in as U1 and grants the two storage
 * permissions.
 */
package info.belmeza.novice.business.liverecruitment;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.liverecruitment.activity.JobFairActivity;
import info.belmeza.novice.business.liverecruitment.activity.LiveRecruitmentActivity;
import info.belmeza.novice.business.liverecruitment.activity.SearchJobFairActivity;
import info.belmeza.novice.business.liverecruitment.activity.SearchLiveRecruActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.job.JobScreens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.job.JobScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live recruitment: the fairs by kind, grouped by live state, search, and opening a fair's live;
 * the older job-fair screens that stay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class LiveRecruitmentTest {

    /**
     * Four fairs with four different liveStatus values, so each state the screens group or label
     * by has a row; entryNum feeds sign-up counts such as 12人报名.
     */
    private static final String FAIRS = "{\"success\":true,\"data\":["
            + "{\"title\":\"腾讯直播宣讲\",\"liveStatus\":\"3\",\"liveStyle\":\"1\",\"liveCode\":\"L1\",\"entryNum\":\"12\"},"
            + "{\"title\":\"百度宣讲\",\"liveStatus\":\"2\",\"liveStyle\":\"1\",\"liveCode\":\"L2\",\"entryNum\":\"3\",\"startTime\":\"2019-01-01 10:00:00\"},"
            + "{\"title\":\"阿里回放\",\"liveStatus\":\"4\",\"liveStyle\":\"1\",\"liveCode\":\"L3\",\"entryNum\":\"40\",\"type\":\"1\"},"
            + "{\"title\":\"取消的宣讲\",\"liveStatus\":\"7\",\"liveStyle\":\"1\",\"liveCode\":\"L4\",\"entryNum\":\"0\"}]}";

    /**
     * Shared by the whole class; setUp resets it before each test, so recorded calls and answers
     * start over.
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.answer("resume/getJobFairList", FAIRS);
    }

    @Test
    public void fairsByKindGroupedByStateOpenALive() {
        LiveRecruitmentActivity screen = Robolectric.buildActivity(LiveRecruitmentActivity.class).setup().get();
        // Waits for both the first row and all four per-kind requests: a check made right after
        // the first row appears could count fewer calls.
        Await.until(() -> shows(screen, "腾讯直播宣讲") && backend.calls("resume/getJobFairList").size() == 4);
        // Tab titles, state-group headers and row texts are checked together; the assertion
        // message names whichever text is missing.
        for (String tab : new String[]{"直播招聘", "最新", "校招", "社招", "实习招聘", "正在直播", "即将开始", "正在回放",
                "12人报名", "直播嘉宾暂未开始直播", "阿里回放", "40人报名"}) {
            assertTrue(tab, shows(screen, tab));
        }
        List<String> kinds = new ArrayList<>();
        // Each request asks for page 1; together the requests must cover the empty kind and kinds
        // 1 to 3, in any order.
        for (BackendStandIn.Call call : backend.calls("resume/getJobFairList")) {
            kinds.add(call.param("jobfairType"));
            assertEquals("1", call.param("page"));
        }
        assertTrue(kinds.containsAll(java.util.Arrays.asList("", "1", "2", "3")));

        // Tapping the row whose liveCode is L1 starts the live screen, named here by its class
        // string, with that code as liveId.
        tap(screen, "腾讯直播宣讲");
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals("info.belmeza.novice.activity.live.StudentPPTActivity", screen(live));
        assertEquals("L1", live.getStringExtra("liveId"));

        // The right-hand icon of the title bar opens the live search screen.
        screen.findViewById(R.id.rightIv).performClick();
        assertEquals(SearchLiveRecruActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void searchNeedsAKeyAndOpensAFoundLive() {
        SearchLiveRecruActivity screen = Robolectric.buildActivity(SearchLiveRecruActivity.class).setup().get();
        // With an empty key, the tap gives a toast and sends nothing.
        tap(screen, "搜索");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls("resume/getJobFairList").isEmpty());
        // the search button takes one tap at a time
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et)).setText("腾讯");
        tap(screen, "搜索");
        // The backend returns all of FAIRS whatever searchValue is, so any row, not only one
        // matching the key, proves the result list was filled.
        Await.until(() -> shows(screen, "阿里回放"));
        assertEquals("腾讯", backend.last("resume/getJobFairList").param("searchValue"));
        tap(screen, "阿里回放");
        // The L3 row yields liveId L3 on the started activity.
        assertEquals("L3", shadowOf(screen).getNextStartedActivity().getStringExtra("liveId"));
    }

    @Test
    public void olderJobFairScreensSearchAndOpenALive() {
        // The older list screen loads the same FAIRS, and its search entry opens the older search
        // screen.
        JobFairActivity fairs = Robolectric.buildActivity(JobFairActivity.class).setup().get();
        Await.until(() -> shows(fairs, "腾讯直播宣讲"));
        assertTrue(shows(fairs, "实习招聘"));
        tap(fairs, "搜索直播招聘");
        assertEquals(SearchJobFairActivity.class.getName(), screen(shadowOf(fairs).getNextStartedActivity()));

        // Built on its own rather than from the started intent, so its key starts empty.
        SearchJobFairActivity search = Robolectric.buildActivity(SearchJobFairActivity.class).setup().get();
        tap(search, "搜索");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et)).setText("宣讲");
        tap(search, "搜索");
        Await.until(() -> shows(search, "取消的宣讲"));
        assertEquals("宣讲", backend.last("resume/getJobFairList").param("searchValue"));
        // Search results label a cancelled fair with 已取消.
        assertTrue(shows(search, "已取消"));
        tap(search, "腾讯直播宣讲");
        assertEquals("L1", shadowOf(search).getNextStartedActivity().getStringExtra("liveId"));

        // Replacing the answer with an empty list makes the next search, with the same key still
        // typed, show the empty notice.
        backend.answer("resume/getJobFairList", "{\"success\":true,\"data\":[]}");
        tap(search, "搜索");
        Await.until(() -> shows(search, "暂无相关直播"));
    }
}
