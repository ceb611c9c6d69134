package info.belmeza.novice.activity;

import com.yokeyword.indexablelistview.IndexableStickyListView;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.JobCity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.job.NoScrollGridView;
import info.belmeza.novice.view.job.JobScreens;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static info.belmeza.novice.testing.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Picking a city: "全国" and the hot cities above every city by letter; the choice goes back as
 * event 79.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSelectCityTest {

    /**
     * Shared by every test in the class; fetched once in startBackend and emptied again in setUp.
     */
    private static BackendStandIn backend;

    /**
     * Collects the city names of events with code 79, in arrival order, and ignores every other
     * code; the cast assumes code 79 always carries a JobCity.
     */
    public static class Picked {
        public final List<String> cities = new ArrayList<>();

        @Subscribe
        public void on(EventCenter event) {
            if (event.getEventCode() == 79) {
                cities.add(((JobCity) event.getData()).getCityName());
            }
        }
    }

    /**
     * A fresh Picked per test instance, so cities starts empty: the first pick lands at index 0,
     * the second at index 1.
     */
    private final Picked picked = new Picked();

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // Registered before any screen is built, so no event 79 can be posted while nobody
        // listens.
        EventBus.getDefault().register(picked);
        // The test expects the grid to put 全国 first, so the first city of this answer (深圳) becomes
        // grid item 1.
        backend.answer("resume/getCityList", "{\"success\":true,\"data\":[{\"cityName\":\"深圳\"},{\"cityName\":\"杭州\"}]}");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(picked);
    }

    @Test
    public void aHotCityOrACityByLetterIsSentBack() {
        JobSelectCity screen = Robolectric.buildActivity(JobSelectCity.class).setup().get();
        // Waits for both sources: 杭州 from the backend answer and the letter heading A from the
        // letter list.
        Await.until(() -> shows(screen, "杭州") && shows(screen, "A"));
        assertTrue(shows(screen, "选择城市"));
        assertTrue(shows(screen, "全国"));
        assertFalse(shows(screen, "当前城市"));

        NoScrollGridView hot = (NoScrollGridView) screen.findViewById(R.id.gv);
        // Clicks grid position 1; with 全国 at position 0 that is 深圳, which must arrive as the first
        // pick.
        hot.performItemClick(hot.getChildAt(1), 1, 0);
        assertEquals("深圳", picked.cities.get(0));
        assertTrue(screen.isFinishing());

        // A second screen is needed because the first is already finishing; 鞍山 is not in the
        // backend answer, so it comes from the letter list, and its pick lands at index 1.
        JobSelectCity again = Robolectric.buildActivity(JobSelectCity.class).setup().get();
        Await.until(() -> shows(again, "鞍山"));
        JobScreens.tapItem(((IndexableStickyListView) again.findViewById(R.id.indexListView)).getListView(), "鞍山");
        assertEquals("鞍山", picked.cities.get(1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void citiesByLetterStayWhenTheHotCitiesFail() {
        // Overrides the setUp answer with an HTTP 500 and an empty body; 鞍山 and the fixed 全国 entry
        // must still show.
        backend.answer("resume/getCityList", 500, "");
        JobSelectCity screen = Robolectric.buildActivity(JobSelectCity.class).setup().get();
        Await.until(() -> shows(screen, "鞍山"));
        assertTrue(shows(screen, "全国"));
    }
}
