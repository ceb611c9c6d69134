/*
 * Robolectric tests for the global search screen, whose tabs are switched by index with
 * switchFragment. setUp resets the backend, logs in S1 through DiscoveryScreens and clears the
 * saved history. It also registers answers for hot words, positions, companies and advisors; tabs
 * 3 to 6 get their answers in the tests that use them. A word is searched on the current tab when
 * submitted. Each other tab sends its own request with the same word when first switched to, which
 * the tests check through recorded call parameters or bodies. close shuts every opened screen
 * after each test.
 */
package info.belmeza.novice.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.JobCity;
import info.belmeza.novice.fragment.search.CareerFragment;
import info.belmeza.novice.fragment.search.CompanyLiveFragment;
import info.belmeza.novice.fragment.search.JobFragement;
import info.belmeza.novice.fragment.search.TeacherFragment;
import info.belmeza.novice.fragment.search.TeacherLiveFragment;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.homepage.DiscoveryScreens;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Global search: hot words and history, a search shown on the current tab, the other tabs
 * searching the same word when opened, following an advisor from the results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {

    /**
     * Shared by every test in the class. It is fetched once and reset in setUp, so recorded calls
     * and answers never carry over between tests.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        DiscoveryScreens.login("S1");
        // Removes the saved history so the history section starts hidden, unless a test saves
        // history itself, as ignoresAnEmptyWordAndClearsTheHistory does.
        Preferences.removeString("search_all_history");
        // The advisor name <Java>王 wraps the matched word in angle brackets. The first test
        // expects it shown as Java王, with the brackets removed.
        backend.answer("con/getkeyword", "{\"success\":true,\"data\":[{\"word\":\"Java\",\"type\":\"3\"},{\"word\":\"产品经理\",\"type\":\"3\"}]}")
                .answer("resume/getIndustryList", "{\"success\":true,\"data\":[]}")
                .answer("resume/searchPosition", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"comName\":\"腾讯\",\"minSalary\":\"10000\",\"maxSalary\":\"20000\"}]}")
                .answer("homepage/searchCompany", "{\"success\":true,\"data\":[{\"comCode\":\"C1\",\"comName\":\"腾讯科技\",\"positionNum\":\"3\",\"financingPhase\":\"7\",\"scaleNum\":\"1000人\",\"industryName\":\"互联网\"}]}")
                .answer("homepage/searchCons", "{\"success\":true,\"data\":[{\"userCode\":\"T1\",\"name\":\"<Java>王\",\"conTitle\":\"架构师\",\"companyName\":\"腾讯\",\"attentionNum\":\"8\",\"consultNum\":\"3\",\"ifAttention\":0}]}");
    }

    @After
    public void close() {
        // Closes every screen opened through DiscoveryScreens, so no screen from one test stays
        // open into the next.
        DiscoveryScreens.closeAll();
    }

    /**
     * Hot words are requested with module 3, and the history heading stays hidden while the
     * history is empty. Tapping a hot word searches positions with it, saves it as the history
     * string and hides the history layout. Switching to tabs 1 and 2 then sends the same word,
     * with page 1 for companies.
     */
    @Test
    public void searchesAHotWordAcrossTheTabsAndFollowsAnAdvisor() {
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        Await.until(() -> shows(screen, "产品经理"));
        assertEquals("3", backend.last("con/getkeyword").param("module"));
        assertTrue(shows(screen, "热门搜索"));
        assertTrue(!shows(screen, "历史搜索"));

        tap(screen, "Java");
        Await.until(() -> shows(screen, "Java开发"));
        // Job searches carry their values in a JSON body, so they are checked by substring, unlike
        // the other tabs whose values are read with param.
        assertTrue(backend.last("resume/searchPosition").body.contains("\"searchValue\":\"Java\""));
        assertEquals("Java", Preferences.getString("search_all_history"));
        // INVISIBLE, not GONE, is the state the screen sets once results replace the history.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.history_layout).getVisibility());

        // Index 1 is the company tab. On its first show it searches with the word entered on tab
        // 0.
        screen.switchFragment(1);
        Await.until(() -> shows(screen, "腾讯科技"));
        assertEquals("Java", backend.last("homepage/searchCompany").param("searchValue"));
        assertEquals("1", backend.last("homepage/searchCompany").param("page"));

        screen.switchFragment(2);
        Await.until(() -> shows(screen, "Java王  架构师"));
        assertEquals("Java", backend.last("homepage/searchCons").param("searchValue"));
        // attentionNum 8 and consultNum 3 from the answer are joined into one line.
        assertTrue(shows(screen, "8关注  3咨询"));
        // Registered only now, because T1 starts with ifAttention 0. That shows the follow button,
        // whose tap sends this request.
        backend.answer("attention/add", "{\"success\":true}");
        tap(screen, "+关注");
        Await.until(() -> shows(screen, "已关注"));
        assertEquals("T1", backend.last("attention/add").param("consultantCode"));
    }

    /**
     * The saved history 前端,运营 is split on commas into entries. A text of a space, a comma and a
     * space counts as empty: no job search is sent and the history stays visible. The trash button
     * asks for confirmation, and confirming clears both the list and the saved string, leaving an
     * empty string.
     */
    @Test
    public void ignoresAnEmptyWordAndClearsTheHistory() {
        Preferences.saveString("search_all_history", "前端,运营");
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        Await.until(() -> shows(screen, "运营"));
        assertTrue(shows(screen, "历史搜索"));

        ((EditText) screen.findViewById(R.id.et)).setText(" , ");
        screen.findViewById(R.id.search_tv).performClick();
        Await.until(() -> true);
        assertNull(backend.last("resume/searchPosition"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.history_layout).getVisibility());

        screen.findViewById(R.id.laji).performClick();
        Await.until(() -> true);
        // The history is cleared only after the alert dialog's confirm button is tapped.
        tap(DiscoveryScreens.dialog(screen, "alert"), "确定");
        Await.until(() -> !shows(screen, "历史搜索"));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!shows(screen, "运营"));
        assertEquals("", Preferences.getString("search_all_history"));
    }

    /**
     * Each of tabs 3 to 6 sends its own request for the word after the first tap. Brackets are
     * removed from titles as on the advisor tab, and entryNum 120 is shown with a suffix. The
     * label search lists labels and questions, joining the answerer's name to the answer. The
     * article label 求职-面试,简历 is expected to show # 面试 and # 简历.
     */
    @Test
    public void theOtherTabsShowTheirResultsForTheSameWord() {
        backend.answer("homepage/searchJobFairs", "{\"success\":true,\"data\":[{\"liveCode\":\"L1\",\"title\":\"<Java>专场\",\"comName\":\"腾讯\",\"entryNum\":120,\"ifAttention\":1}]}")
                .answer("homepage/searchLives", "{\"success\":true,\"data\":[{\"liveCode\":\"L2\",\"title\":\"聊聊<Java>\",\"name\":\"王顾问\",\"entryNum\":35}]}")
                .answer("homepage/searchLabels", "{\"success\":true,\"data\":[{\"labelList\":[{\"labelId\":\"9\",\"labelName\":\"<Java>求职\",\"description\":\"话题\",\"attentionCout\":\"4\",\"questionCount\":\"2\"}],"
                        + "\"questionList\":[{\"questionId\":\"Q1\",\"content\":\"<Java>难吗\",\"answerId\":\"A1\",\"answerContent\":\"不难\",\"answerUserName\":\"李\",\"likeCount\":\"1\",\"heheCount\":\"0\",\"appraiseCount\":\"2\"}]}]}")
                .answer("homepage/searchArticles", "{\"success\":true,\"data\":[{\"articleId\":\"A5\",\"title\":\"<Java>面经\",\"label\":\"求职-面试,简历\",\"readNum\":\"30\"}]}");
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        // Waiting for the hot word ensures it is on screen before it is tapped.
        Await.until(() -> shows(screen, "Java"));
        tap(screen, "Java");
        screen.switchFragment(3);
        Await.until(() -> shows(screen, "Java专场"));
        assertTrue(shows(screen, "120收看"));
        screen.switchFragment(4);
        Await.until(() -> shows(screen, "聊聊Java"));
        assertEquals("Java", backend.last("homepage/searchLives").param("searchValue"));
        screen.switchFragment(5);
        Await.until(() -> shows(screen, "Java难吗"));
        assertTrue(shows(screen, "— 职观话题 —"));
        assertTrue(shows(screen, "Java求职"));
        assertTrue(shows(screen, "李 : 不难"));
        screen.switchFragment(6);
        Await.until(() -> shows(screen, "Java面经"));
        assertTrue(shows(screen, "# 面试"));
        assertTrue(shows(screen, "# 简历"));
        assertTrue(shows(screen, "30阅读"));
    }

    /**
     * A 500 on the article search shows the error string resource. Tapping that message repeats
     * the request, so exactly two article calls are recorded.
     */
    @Test
    public void anArticleSearchThatFailsCanBeRetried() {
        backend.answer("homepage/searchArticles", 500, "");
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        Await.until(() -> shows(screen, "Java"));
        tap(screen, "Java");
        screen.switchFragment(6);
        // Read from the screen's resources, the same text the tab shows on failure.
        String error = screen.getString(R.string.error);
        Await.until(() -> shows(screen, error));
        backend.answer("homepage/searchArticles", "{\"success\":true,\"data\":[{\"articleId\":\"A5\",\"title\":\"面经\",\"readNum\":\"30\"}]}");
        tap(screen, error);
        Await.until(() -> shows(screen, "面经"));
        assertEquals(2, backend.calls("homepage/searchArticles").size());
    }

    /**
     * After a job search, the place button opens the city picker. Its reply is posted straight to
     * the default EventBus. Each reply reruns the search from page 1 with the chosen city, while
     * 全国 sends the search with no city key at all.
     */
    @Test
    public void aJobSearchNarrowedToACity() {
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        Await.until(() -> shows(screen, "Java"));
        tap(screen, "Java");
        Await.until(() -> shows(screen, "Java开发"));
        screen.findViewById(R.id.place).performClick();
        assertEquals(JobSelectCity.class.getName(), DiscoveryScreens.screen(shadowOf(screen).getNextStartedActivity()));

        // the city picker answers with event 79
        int before = backend.calls("resume/searchPosition").size();
        // Call counts taken before each post let sentSince look only at requests caused by that
        // event.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.SELECT_JOB_CITY, new JobCity("北京")));
        Await.until(() -> sentSince(before, "\"city\":\"北京\"", "\"searchValue\":\"Java\"", "\"page\":\"1\""));
        assertTrue(shows(screen, "北京"));

        int again = backend.calls("resume/searchPosition").size();
        EventBus.getDefault().post(new EventCenter<>(EventCenter.SELECT_JOB_CITY, new JobCity("全国")));
        Await.until(() -> sentSince(again, "\"searchValue\":\"Java\""));
        // The whole-country choice leaves the city key out of the body altogether. Even a city key
        // with an empty value would fail this check.
        assertTrue(!sentSince(again, "\"searchValue\":\"Java\"", "city"));
    }

    /** Whether a job search sent after the first {@code from} ones holds every piece. */
    private static boolean sentSince(int from, String... pieces) {
        // Each piece is compared as a raw substring of the body, so callers include the JSON
        // quotes when they mean a whole key and value.
        java.util.List<BackendStandIn.Call> calls = backend.calls("resume/searchPosition");
        // Math.min clamps the start, so a count larger than the list gives an empty sublist
        // instead of an exception. For example, from 5 with 3 calls checks nothing and returns
        // false.
        for (BackendStandIn.Call call : calls.subList(Math.min(from, calls.size()), calls.size())) {
            boolean all = true;
            for (String piece : pieces) {
                // &= keeps checking every piece, so a call matches only if all pieces are present.
                all &= call.body.contains(piece);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * For tabs 2 to 5 in turn, an <html> body that is not JSON makes the tab show the error.
     * Leaving the tab and coming back then sends its request a second time.
     */
    @Test
    public void aTabWhoseSearchFailedSaysSoAndSearchesAgainWhenShownAgain() {
        // tabs and paths are paired by position, and tab i sits at switchFragment index 2 + i.
        List<Class<? extends Fragment>> tabs = Arrays.asList(TeacherFragment.class, CompanyLiveFragment.class,
                TeacherLiveFragment.class, CareerFragment.class);
        String[] paths = {"homepage/searchCons", "homepage/searchJobFairs", "homepage/searchLives", "homepage/searchLabels"};
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        Await.until(() -> shows(screen, "Java"));
        tap(screen, "Java");
        String error = screen.getString(R.string.error);
        for (int i = 0; i < tabs.size(); i++) {
            String path = paths[i];
            backend.answer(path, "<html>");
            screen.switchFragment(2 + i);
            // The error is looked up inside that tab's own view, so the check is tied to that tab.
            View tab = DiscoveryScreens.fragment(screen, tabs.get(i)).getView();
            Await.until(() -> shows(tab, error));
            screen.switchFragment(0);
            screen.switchFragment(2 + i);
            // Two calls per path: the failed first show and the request sent on return. Each path
            // is used in only one round, so earlier rounds do not add to its count.
            Await.until(() -> backend.calls(path).size() == 2);
        }
    }

    /**
     * JobFragement.start, called from this screen, is expected to start the search screen itself.
     */
    @Test
    public void theJobSearchStartsOnTheSearchScreen() {
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        JobFragement.start(screen);
        assertEquals(SearchAllActivity.class.getName(), DiscoveryScreens.screen(shadowOf(screen).getNextStartedActivity()));
    }

    /**
     * A job search is left while its answer is still pending. Closing all screens and draining the
     * main looper must still leave the screen destroyed.
     */
    @Test
    public void aJobSearchLeftBeforeItsAnswerCameLeavesNothingBehind() throws InterruptedException {
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        Await.until(() -> shows(screen, "产品经理"));
        int before = backend.calls("resume/searchPosition").size();
        ((EditText) screen.findViewById(R.id.et)).setText("Java");
        screen.findViewById(R.id.search_tv).performClick();
        // Waits until the request is recorded, so the screen is closed with its answer still
        // pending.
        Await.answerQueued(() -> backend.calls("resume/searchPosition").size() > before);
        DiscoveryScreens.closeAll();
        // Idling runs the pending main-thread work, including the closing lifecycle calls, before
        // destruction is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isDestroyed());
    }
}
