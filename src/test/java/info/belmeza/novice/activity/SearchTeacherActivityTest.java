/*
 * Robolectric tests for the advisor search screen, opened directly with the isShowSearchLayout
 * extra, which picks between the result list and the search board. setUp resets the backend and
 * logs in S1. It answers con/search with one advisor built by TeacherMainActivityTest.advisor, and
 * con/getkeyword with two hot words of types 2 and 1. Tests click through AdvisorScreens.click and
 * read the con/search parameters the screen sent for paging, category, word and price.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.consultation.TeacherMainActivityTest;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.util.ptr.PullToRefreshListViewTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching advisors: the first page, a search by a word in a category, hot words, a result opened.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTeacherActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        AdvisorScreens.login("S1");
        backend.answer("con/search", "{\"success\":true,\"data\":[" + TeacherMainActivityTest.advisor("T1", "王顾问") + "]}")
                .answer("con/getkeyword", "{\"success\":true,\"data\":[{\"word\":\"腾讯\",\"type\":\"2\"},{\"word\":\"北大\",\"type\":\"1\"}]}");
    }

    /**
     * searchFirst true opens on the search board, where no search is sent until a word is picked.
     * false loads the first page right away.
     */
    private static SearchTeacherActivity open(boolean searchFirst) {
        return Robolectric.buildActivity(SearchTeacherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchTeacherActivity.class)
                        .putExtra("isShowSearchLayout", searchFirst)).setup().get();
    }

    /**
     * The first page asks for page 1 of 20 with isAlumnus 2 and no searchValue. Position 1, not 0,
     * is the only advisor's row, and clicking it opens that advisor's page with teacherCode T1.
     */
    @Test
    public void listsAdvisorsAndSearchesByCategoryAndWord() {
        SearchTeacherActivity screen = open(false);
        Await.until(() -> Views.shows(screen, "王顾问  HR"));
        BackendStandIn.Call first = backend.last("con/search");
        assertEquals("1", first.param("page"));
        assertEquals("20", first.param("num"));
        assertEquals("2", first.param("isAlumnus"));
        assertEquals("S1", first.param("userCode"));
        assertNull(first.param("searchValue"));

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsultantPagerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("T1", page.getStringExtra("teacherCode"));

        // Touching the top bar shows the search board and fetches hot words with module 1.
        AdvisorScreens.click(screen.findViewById(R.id.top_layout));
        Await.until(() -> Views.shows(screen, "北大"));
        assertEquals("1", backend.last("con/getkeyword").param("module"));
        AdvisorScreens.click(screen.findViewById(R.id.search_catalog));
        // the category menu: 就职企业 keeps only the company hot words
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing 就职企业 closes the menu and keeps only the type 2 word, so 腾讯 stays and the type 1
        // word 北大 disappears.
        AdvisorScreens.click(Views.find(menu.getContentView(), "就职企业"));
        assertTrue(!menu.isShowing());
        assertTrue(Views.shows(screen, "腾讯"));
        assertTrue(!Views.shows(screen, "北大"));

        ((EditText) screen.findViewById(R.id.et)).setText("字节");
        AdvisorScreens.click(screen.findViewById(R.id.search_tv));
        Await.until(() -> "字节".equals(backend.last("con/search").param("searchValue")));
        // A word typed after choosing 就职企业 is sent with searchType 2.
        assertEquals("2", backend.last("con/search").param("searchType"));
        assertTrue(Views.shows(screen, "字节"));
    }

    @Test
    public void openedOnTheBoardItWaitsForASearch() {
        SearchTeacherActivity screen = open(true);
        Await.until(() -> Views.shows(screen, "腾讯"));
        assertTrue(backend.calls("con/search").isEmpty());
        // The click goes to the parent of the view holding 求职, which then searches that word.
        AdvisorScreens.click((android.view.View) Views.find(screen.getWindow().getDecorView(), "求职").getParent());
        // last returns null before any search is sent, hence the null check inside the wait.
        Await.until(() -> "求职".equals(backend.last("con/search") == null ? null : backend.last("con/search").param("searchValue")));
    }

    /**
     * Only the right bound 200 is entered. priceTo 200 is sent, priceFrom is left out, and the
     * label shows an open range with nothing before the tilde.
     */
    @Test
    public void aPriceWithOnlyAnUpperBoundShowsAnOpenRange() {
        SearchTeacherActivity screen = open(false);
        Await.until(() -> Views.shows(screen, "王顾问  HR"));
        AdvisorScreens.click(screen.findViewById(R.id.price));
        ((EditText) screen.findViewById(R.id.right_et)).setText("200");
        AdvisorScreens.click(screen.findViewById(R.id.confirm));
        Await.until(() -> "200".equals(backend.last("con/search").param("priceTo")));
        assertNull(backend.last("con/search").param("priceFrom"));
        assertEquals("～200元", ((TextView) screen.findViewById(R.id.price_tv)).getText().toString());
    }

    @Test
    public void aRejectedReloadEndsThePullAndShowsTheError() {
        SearchTeacherActivity screen = open(false);
        Await.until(() -> Views.shows(screen, "王顾问  HR"));
        backend.answer("con/search", "{\"success\":false}");
        PullToRefreshListView list = screen.findViewById(R.id.listview);
        // Dragging down from 100 to 600 starts a pull refresh, which the rejected answer must then
        // end.
        PullToRefreshListViewTest.drag(list, 100, 600);
        assertTrue(list.isRefreshing());
        // Runs the main-looper tasks due within the next second before the test waits for the
        // error text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Await.until(() -> Views.shows(screen, screen.getString(R.string.error)));
        assertTrue(!list.isRefreshing());
    }
}
