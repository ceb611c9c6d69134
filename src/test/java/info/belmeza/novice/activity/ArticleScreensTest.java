/*
 * Runs the article screens against a scripted backend. Each test logs in as S1 and scripts answers
 * for the labels, the weekly list and the by-label list. It then opens a screen, waits until
 * expected text appears, and checks the requests the backend recorded and the intents the screen
 * started. labelsAsked reduces each recorded by-label request to "content/type", so tests can
 * assert which label and which sort were asked for and how often. The backend is shared by the
 * class and reset before each test, and all screens are closed after each.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.homepage.DiscoveryScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.homepage.DiscoveryScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Articles (干货): the label tabs with one list each, reading one, and the older screen of one
 * label's articles (ArticleSearchActivity, started directly).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

    /**
     * One backend for the whole class, fetched once; tests only script answers on it and read its
     * recorded calls.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Reset runs before any answer is scripted, so the answers below are the ones in force
        // when each test starts.
        backend.reset();
        DiscoveryScreens.login("S1");
        // Two labels with ids 1 and 2. Every by-label request gets article A2 unless a test
        // scripts a different answer. answer returns the backend, which allows the chaining.
        backend.answer("article/getArticleLabels", "{\"success\":true,\"data\":[{\"content\":\"简历\",\"labelId\":\"1\"},{\"content\":\"面试\",\"labelId\":\"2\"}]}")
                .answer("article/getArticleList", "{\"success\":true,\"data\":[{\"articleId\":\"A1\",\"title\":\"本周推荐\",\"readNum\":\"5\"}]}")
                .answer("article/getArticlesByLabel", "{\"success\":true,\"data\":[{\"articleId\":\"A2\",\"title\":\"简历怎么写\",\"readNum\":\"9\"}]}");
    }

    @After
    public void close() {
        DiscoveryScreens.closeAll();
    }

    /**
     * Keeps the order in which calls were recorded. For example, a request with content 简历 and
     * type 1 becomes "简历/1".
     */
    private static List<String> labelsAsked() {
        List<String> out = new ArrayList<>();
        for (BackendStandIn.Call call : backend.calls("article/getArticlesByLabel")) {
            out.add(call.param("content") + "/" + call.param("type"));
        }
        return out;
    }

    @Test
    public void browsesTheLabelsAndReadsAnArticle() {
        ArticleActivity screen = DiscoveryScreens.open(ArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class));
        // The label pages load separately from the weekly list, so the wait also needs one
        // by-label request per label, two in all.
        Await.until(() -> shows(screen, "本周推荐") && labelsAsked().size() == 2);
        assertTrue(shows(screen, "干货"));
        assertTrue(shows(screen, "5 人阅读"));
        // On this screen content carries the label text, and both labels are asked with type 1.
        assertTrue(labelsAsked().contains("简历/1"));
        assertTrue(labelsAsked().contains("面试/1"));

        tap(screen, "本周推荐");
        Intent read = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), screen(read));
        // The reading URL is the ARTICLE prefix, then the article id, then the signed-in user
        // code: "A1&userCode=S1".
        assertEquals(Urls.StaticHtml.ARTICLE + "A1&userCode=S1", read.getStringExtra("url"));

        // every label in the drop-down panel; picking one shows its page and closes the panel
        screen.findViewById(R.id.drop_down).performClick();
        View panel = screen.findViewById(R.id.label_root);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(panel.findViewById(R.id.id_flowlayout), "面试");
        assertEquals(View.GONE, panel.getVisibility());
        // 面试 is the second label yet lands on page 2, because page 0 holds the weekly list and the
        // labels follow from page 1.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.moretab_viewPager)).getCurrentItem());
    }

    @Test
    public void opensOnTheLabelItWasGiven() {
        ArticleActivity screen = DiscoveryScreens.open(ArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("selectLabel", "简历"));
        Await.until(() -> shows(screen, "简历怎么写"));
        // 简历 is the first label, so the selectLabel extra moves the pager to page 1, past the
        // weekly list.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.moretab_viewPager)).getCurrentItem());
    }

    @Test
    public void oneLabelsArticlesNewestAndHottest() {
        // Started with the label's id and name as extras, not from the tab screen.
        ArticleSearchActivity screen = DiscoveryScreens.open(ArticleSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleSearchActivity.class)
                        .putExtra("id", "1").putExtra("name", "简历"));
        Await.until(() -> shows(screen, "简历怎么写"));
        assertTrue(shows(screen, "简历"));
        // Here content carries the label id "1" rather than its text, and type 1 is the 最新 tab.
        assertEquals("[1/1]", labelsAsked().toString());

        // Scripted before the tap, so only the 最热 request gets an empty list.
        backend.answer("article/getArticlesByLabel", "{\"success\":true,\"data\":[]}");
        tap(screen, "最热");
        Await.until(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // Type 2 is the 最热 tab; the empty answer hides the list and shows the empty layout.
        assertEquals("[1/1, 1/2]", labelsAsked().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.list).getVisibility());

        // the first tab was kept for a minute: no new request
        tap(screen, "最新");
        Await.until(() -> ((ListView) screen.findViewById(R.id.list)).getVisibility() == View.VISIBLE);
        assertEquals(2, labelsAsked().size());
    }

    @Test
    public void oneLabelsFailedAnswerOffersARetry() {
        // Scripted before opening, so the very first load fails.
        backend.answer("article/getArticlesByLabel", "{\"success\":false}");
        ArticleSearchActivity screen = DiscoveryScreens.open(ArticleSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleSearchActivity.class)
                        .putExtra("id", "2").putExtra("name", "面试"));
        Await.until(() -> shows(screen, "网络不给力，请稍后重试"));
        backend.answer("article/getArticlesByLabel", "{\"success\":true,\"data\":[{\"articleId\":\"A3\",\"title\":\"群面技巧\",\"readNum\":\"1\"}]}");
        // Tapping the error text retries, and by then the successful answer is in place.
        tap(screen, "网络不给力，请稍后重试");
        Await.until(() -> shows(screen, "群面技巧"));
    }
}
