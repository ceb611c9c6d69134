/*
 * Drives the advisor leaderboard RankingNewActivity against canned replies built by board(). On
 * open, the screen requests ranking/getOne with type 3. After 月榜 is chosen from the rightTv popup,
 * it requests with type 4. Tapping 秒答 requests ranking/rankingCount with type 4. Each switch
 * registers a reply with a different first name and waits for that name to show. The user's own
 * row comes from the same reply as the board.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advisor leaderboard: the user's own row on top, the board below, 总榜 and 月榜.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingNewActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        AdvisorScreens.login("S1");
    }

    /**
     * Three rows: the first name given with NO_ID 1 and 30 consults, T2 with NO_ID 4 and 12, and
     * the user S1 with NO_ID -1 and 0.
     */
    private static String board(String first, String me) {
        return "{\"success\":true,\"data\":[{\"NO_ID\":\"1\",\"consultants_name\":\"" + first + "\",\"title\":\"HR\","
                + "\"consult_count\":\"30\",\"user_code\":\"T1\"},{\"NO_ID\":\"4\",\"consultants_name\":\"李顾问\","
                + "\"title\":\"猎头\",\"consult_count\":\"12\",\"user_code\":\"T2\"},{\"NO_ID\":\"-1\",\"consultants_name\":\""
                + me + "\",\"title\":\"学生\",\"consult_count\":\"0\",\"user_code\":\"S1\"}]}";
    }

    @Test
    public void theBoardShowsTheUserOnTopAndSwitchesToTheMonth() {
        backend.answer("ranking/getOne", board("王顾问", "小明"));
        RankingNewActivity screen = Robolectric.buildActivity(RankingNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingNewActivity.class)).setup().get();
        Await.until(() -> Views.shows(screen, "王顾问"));
        assertEquals("3", backend.last("ranking/getOne").param("type"));
        assertEquals("S1", backend.last("ranking/getOne").param("userCode"));
        ListView list = screen.findViewById(R.id.list);
        // The expected count is written as 1 + 2: the user's own row plus the two advisor rows of
        // board().
        assertEquals(1 + 2, list.getAdapter().getCount());
        assertTrue(Views.shows(screen, "小明"));
        // A consult_count of 12 is shown as 12单.
        assertTrue(Views.shows(screen, "12单"));

        // The new reply is registered before switching, so the reload can be seen by the changed
        // first name.
        backend.answer("ranking/getOne", board("赵顾问", "小明"));
        TextView right = screen.findViewById(R.id.rightTv);
        assertEquals("总榜 ▼", right.getText().toString());
        AdvisorScreens.click(right);
        // The menu is a PopupWindow found through the application's shadow, and its entry is found
        // by its text.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdvisorScreens.click(Views.find(menu.getContentView(), "月榜"));
        Await.until(() -> Views.shows(screen, "赵顾问"));
        assertEquals("4", backend.last("ranking/getOne").param("type"));
        assertEquals("月榜 ▼", right.getText().toString());

        // the 秒答 board counts answers: its rows read 单 like the user's own row
        backend.answer("ranking/rankingCount", board("钱顾问", "小明"));
        AdvisorScreens.click(Views.find(screen.getWindow().getDecorView(), "秒答"));
        Await.until(() -> Views.shows(screen, "钱顾问"));
        // Sent with type 4 after 月榜 had been chosen.
        assertEquals("4", backend.last("ranking/rankingCount").param("type"));
        assertTrue(Views.shows(screen, "12单"));
    }
}
