/*
 * Hosts the two standalone company tabs, CompanyJobFragment and CompanyLiveFragment, in a bare
 * activity and checks what they request and show. Host adds the fragment stored in its static page
 * field, so each test sets page before DiscoveryScreens.open creates the activity. The backend is
 * reset before each test, and every opened screen is closed after it.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.homepage.DiscoveryScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static info.belmeza.novice.testing.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The old company tabs that nothing attaches any more (CompanyJobFragment, CompanyLiveFragment),
 * hosted directly.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyOldTabsTest {

    private static BackendStandIn backend;

    public static class Host extends AppCompatActivity {
        /**
         * Static because the framework constructs the activity, not the test; it must be set
         * before each open.
         */
        static Fragment page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            // commitNow attaches the page at once, so its view exists by the time onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), page).commitNow();
        }
    }

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
    }

    @After
    public void close() {
        DiscoveryScreens.closeAll();
    }

    @Test
    public void oldPositionsTabListsTheOnlinePositions() {
        // One position whose own status is 0, while the request itself asks for posStatus 1 and
        // comCode C1, as asserted below.
        backend.answer("company/getposlist", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"minSalary\":\"10000\",\"maxSalary\":\"20000\",\"status\":\"0\"}]}");
        Host.page = CompanyJobFragment.newInstance("C1");
        Host host = DiscoveryScreens.open(Host.class);
        Await.until(() -> shows(host, "Java开发"));
        assertEquals("C1", backend.last("company/getposlist").param("comCode"));
        assertEquals("1", backend.last("company/getposlist").param("posStatus"));
    }

    @Test
    public void oldJobFairsTabKeepsTheRunningOnesOnly() {
        // Two fairs, one with liveStatus 2 and one with 1; only the first may appear.
        backend.answer("company/getcomfairlist/C1", "{\"success\":true,\"data\":["
                + "{\"title\":\"秋季专场\",\"liveStatus\":\"2\",\"startTime\":\"2099-01-01 10:00:00\",\"entryNum\":\"5\"},"
                + "{\"title\":\"未审核的专场\",\"liveStatus\":\"1\",\"entryNum\":\"0\"}]}");
        Host.page = CompanyLiveFragment.newInstance("C1");
        Host host = DiscoveryScreens.open(Host.class);
        Await.until(() -> shows(host, "秋季专场"));
        assertFalse(shows(host, "未审核的专场"));

        // A second screen whose only fair has liveStatus 1, so nothing is left and the empty
        // notice shows.
        backend.answer("company/getcomfairlist/C1", "{\"success\":true,\"data\":[{\"title\":\"未审核的专场\",\"liveStatus\":\"1\",\"entryNum\":\"0\"}]}");
        Host.page = CompanyLiveFragment.newInstance("C1");
        Host empty = DiscoveryScreens.open(Host.class);
        Await.until(() -> shows(empty, "暂时没有进行中的招聘会哦"));
        // One request per opened screen.
        assertTrue(backend.calls("company/getcomfairlist/C1").size() == 2);
    }
}
