/*
 * Opens CompanyAllProductActivity for company C1 through DiscoveryScreens, and closes every opened
 * screen after each test. The first test loads two products and checks the 1/2 and 2/2 page
 * numbers, the page count and the heading. Tapping the first product's link must open WebActivity
 * with that URL and the product name. The second test fails the first load with HTTP 500, then
 * taps the error text to retry and succeeds, with exactly two requests recorded.
 */
package info.belmeza.novice.business.company.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.homepage.DiscoveryScreens;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.homepage.DiscoveryScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company's products, one page each, numbered; a product's link opens in the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAllProductActivityTest {

    private static BackendStandIn backend;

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
        // Runs after every test, so screens opened by one test do not stay open into the next.
        DiscoveryScreens.closeAll();
    }

    private static CompanyAllProductActivity open() {
        return DiscoveryScreens.open(CompanyAllProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyAllProductActivity.class).putExtra("comCode", "C1"));
    }

    @Test
    public void pagesThroughTheProductsAndOpensALink() {
        backend.answer("company/productList/C1", "{\"success\":true,\"data\":["
                + "{\"proId\":1,\"proName\":\"微信\",\"proDesc\":\"聊天工具\",\"proLink\":\"http://wx\",\"proUrl\":\"\"},"
                + "{\"proId\":2,\"proName\":\"QQ音乐\",\"proDesc\":\"听歌\",\"proLink\":\"\",\"proUrl\":\"\"}]}");
        CompanyAllProductActivity screen = open();
        Await.until(() -> shows(screen, "聊天工具"));
        // each page is numbered half a second after it is made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shows(screen, "1/2"));
        assertTrue(shows(screen, "2/2"));
        assertTrue(shows(screen, "全部产品"));
        assertTrue(shows(screen, "聊天工具"));
        // Two products make exactly two pages.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());

        // The link text is what is tapped. The web screen receives proLink as "url" and proName as
        // "title"; the second product's empty link is not used.
        tap(screen, "http://wx");
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), screen(web));
        assertEquals("http://wx", web.getStringExtra("url"));
        assertEquals("微信", web.getStringExtra("title"));
    }

    @Test
    public void aFailedLoadOffersARetry() {
        // The answer for this path is status 500 with an empty body, so the screen shows its error
        // text.
        backend.answer("company/productList/C1", 500, "");
        CompanyAllProductActivity screen = open();
        // The error text is resolved once from resources and used both to wait for it and to tap
        // it as the retry.
        String error = screen.getString(R.string.error);
        Await.until(() -> shows(screen, error));
        backend.answer("company/productList/C1", "{\"success\":true,\"data\":[{\"proId\":1,\"proName\":\"微信\",\"proDesc\":\"聊天工具\",\"proLink\":\"\",\"proUrl\":\"\"}]}");
        tap(screen, error);
        Await.until(() -> shows(screen, "聊天工具"));
        // One failed request plus one retry gives exactly 2.
        assertEquals(2, backend.calls("company/productList/C1").size());
    }
}
