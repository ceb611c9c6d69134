/*
 * Drives LiveSumActivity under Robolectric while the backend answers with canned JSON. One test
 * feeds a full income record for live L5 and checks each formatted figure and the help dialog. The
 * other opens type "1" with no answer registered for the income call, and expects the network
 * error toast and a hidden coin row. Each test resets the shared backend and logs in host T1
 * before the screen opens, so answers registered in one test never reach the next.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Intent;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static info.belmeza.novice.activity.teacher.HostingKit.*;
import static info.belmeza.novice.testing.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A live's income statistics, opened from the live list or when a live ends.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSumActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Reset must come before the login and before any answer is registered, because the
        // backend is one static instance that every test in the class shares.
        backend.reset();
        loginHost("T1");
    }

    /** As LiveSumActivity.start(context, liveCode, type) puts it. */
    private static LiveSumActivity open(String type) {
        // The "liveCode" extra L5 is what makes the screen ask for "conlive/getIncome/L5". setup()
        // runs the activity through create, start and resume, so the load has already started when
        // this returns.
        return Robolectric.buildActivity(LiveSumActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveSumActivity.class).putExtra("liveCode", "L5").putExtra("type", type)).setup().get();
    }

    @Test
    public void theIncomeOfALiveShows() {
        backend.answer("conlive/getIncome/L5", "{\"success\":true,\"data\":[{\"title\":\"面试怎么准备\",\"price\":\"9.90\","
                + "\"totalAmount\":\"128.70\",\"realAmount\":\"99.00\",\"replayAmount\":\"29.70\",\"realCount\":\"10\","
                + "\"replayCount\":\"3\",\"amountUnstatemente\":\"28.70\",\"amountStatemented\":\"100.00\",\"oCoin\":\"30\"}]}");
        LiveSumActivity a = open("2");
        // The record arrives asynchronously, so the test waits on the title. The assertions after
        // it do not wait; they rely on the whole record being bound along with the title.
        Await.until(() -> shows(a, "面试怎么准备"));
        assertTrue(shows(a, "收益统计"));
        // The heading mixes a full-width opening and a half-width closing parenthesis, and shows
        // price 9.90, so the text must match exactly.
        assertTrue(shows(a, "总收入（9.90元/人)"));
        assertTrue(shows(a, "128.70元"));
        assertTrue(shows(a, "99.00元"));
        assertTrue(shows(a, "3人"));
        assertTrue(shows(a, "28.70元"));
        // oCoin 30 is shown with no unit; it appears at all because type is "2".
        assertTrue(shows(a, "30"));

        // hint2 opens a dialog titled 金豆收入说明, and its 知道了 button dismisses it.
        click(a.findViewById(R.id.hint2));
        assertNotNull(anywhere("金豆收入说明"));
        tap("知道了");
        assertNull(anywhere("金豆收入说明"));
    }

    @Test
    public void typeOneHasNoCoinsAndAFailedLoadSaysSo() {
        LiveSumActivity a = open("1");
        Await.until(() -> "网络不给力，请稍后重试".equals(toast()));
        // With type "1" the coin row stays GONE, even though the load failed.
        assertEquals(View.GONE, a.findViewById(R.id.coin_layout).getVisibility());
    }
}
