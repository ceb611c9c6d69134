/*
 * These Robolectric tests add AllFragment to the search screen after a word has been typed and
 * submitted, and check the sections it renders from one searchAll answer. setUp resets the
 * backend, logs out, and gives empty answers for the keyword, industry and position requests the
 * search screen makes. After each test, close shuts the screens DiscoveryScreens opened.
 */
package info.belmeza.novice.fragment.search;

import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.homepage.DiscoveryScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.homepage.DiscoveryScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The all-results page (not among the search screen's tabs any more), attached to the search
 * screen directly: one section per kind of result, searched words marked.
 */
@RunWith(RobolectricTestRunner.class)
public class AllFragmentTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        DiscoveryScreens.logout();
        // answer returns the backend, so the three empty answers can be chained.
        backend.answer("con/getkeyword", "{\"success\":true,\"data\":[]}")
                .answer("resume/getIndustryList", "{\"success\":true,\"data\":[]}")
                .answer("resume/searchPosition", "{\"success\":true,\"data\":[]}");
    }

    @After
    public void close() {
        DiscoveryScreens.closeAll();
    }

    /**
     * The word is typed and search is tapped before the fragment is added, and commitNow places it
     * in R.id.root at once. The searchAll request then carries this word as searchValue, as the
     * first test checks.
     */
    private static AllFragment attachAfterSearching(SearchAllActivity screen, String word) {
        ((EditText) screen.findViewById(R.id.et)).setText(word);
        screen.findViewById(R.id.search_tv).performClick();
        AllFragment all = new AllFragment();
        screen.getSupportFragmentManager().beginTransaction().add(R.id.root, all).commitNow();
        return all;
    }

    @Test
    public void showsOneSectionPerKindOfResult() {
        // Marked words arrive wrapped in angle brackets, and the shown text drops them:
        // "<Java>好学吗" appears as "Java好学吗". Lists that are empty get no section, so there is no 文章
        // header.
        backend.answer("homepage/searchAll", "{\"success\":true,\"data\":[{"
                + "\"conList\":[{\"userCode\":\"T1\",\"name\":\"<Java>王\",\"conTitle\":\"架构师\",\"companyName\":\"腾讯\",\"attentionNum\":\"8\",\"consultNum\":\"3\"}],"
                + "\"questionList\":[{\"questionId\":\"Q1\",\"content\":\"<Java>好学吗\",\"answerContent\":\"\",\"watchNum\":\"7\"}],"
                + "\"jobFairList\":[],\"liveList\":[],\"labelList\":[],\"articleList\":[]}]}");
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        AllFragment all = attachAfterSearching(screen, "Java");
        Await.until(() -> shows(all.getView(), "Java好学吗"));
        assertEquals("Java", backend.last("homepage/searchAll").param("searchValue"));
        // Each section asks for up to num "4" results.
        assertEquals("4", backend.last("homepage/searchAll").param("num"));
        assertTrue(shows(all.getView(), "— 顾问 —"));
        assertTrue(shows(all.getView(), "— 职观问答 —"));
        assertTrue(shows(all.getView(), "7看过"));
        assertFalse(shows(all.getView(), "— 文章 —"));

        // The consultant row is tapped by its shown text: the name without brackets, two spaces,
        // then the title.
        tap(all.getView(), "Java王  架构师");
        assertEquals(ConsultantPagerActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void saysSoWhenNothingIsFound() {
        // When every list is empty, the fragment shows its "nothing found" text instead of
        // sections.
        backend.answer("homepage/searchAll", "{\"success\":true,\"data\":[{\"conList\":[],\"questionList\":[]}]}");
        SearchAllActivity screen = DiscoveryScreens.open(SearchAllActivity.class);
        AllFragment all = attachAfterSearching(screen, "无此词");
        Await.until(() -> shows(all.getView(), "没有找到相关内容"));
    }
}
