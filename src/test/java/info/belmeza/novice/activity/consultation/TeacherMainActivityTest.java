package info.belmeza.novice.activity.consultation;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.quickask.teacher.QuickAnswerActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.Preferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advisor section home with its three boards, a board's full list, and a fee category.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherMainActivityTest {

    /**
     * Builds one advisor object as board JSON carries it, with code and name concatenated in as
     * given. The fixed title ends in HR, and the row checks expect that after the name, as "王顾问
     * HR". labelOne holds a JSON array encoded as a string.
     */
    public static String advisor(String code, String name) {
        return "{\"userCode\":\"" + code + "\",\"name\":\"" + name + "\",\"title\":\"某公司 HR\",\"school\":\"某大学\","
                + "\"rate\":\"4.5\",\"attentionNum\":\"12\",\"labelOne\":\"[\\\"面试\\\"]\",\"labelTwo\":\"\",\"photo\":\"\"}";
    }

    /**
     * Obtained once for the class in startBackend and reset before each test in setUp.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Runs before every test, so answers and recorded calls from an earlier test are not left
        // in place.
        backend.reset();
        AdvisorScreens.login("S1");
        // Stores true under this key before any screen opens, since each test builds its activity
        // after setUp.
        Preferences.saveBoolean("first_time_show_teahcer_hint", true);
    }

    @Test
    public void theBoardsShowTheirAdvisorsAndLeadOn() {
        // One board object with three lists: fiveStart has one advisor, attention has two and
        // newCon has none. The assertions below expect attention to fill sentiment (2 children),
        // newCon to fill news (0) and fiveStart to fill praise.
        backend.answer("con/getConsTotallBoard", "{\"success\":true,\"data\":[{\"fiveStart\":[" + advisor("T1", "王顾问") + "],"
                + "\"attention\":[" + advisor("T2", "李顾问") + "," + advisor("T3", "赵顾问") + "],\"newCon\":[]}]}");
        TeacherMainActivity screen = Robolectric.buildActivity(TeacherMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class)).setup().get();
        // The board answer is handled asynchronously, so the test waits until both attention
        // advisors are laid out before asserting.
        Await.until(() -> ((LinearLayout) screen.findViewById(R.id.sentiment)).getChildCount() == 2);
        // The request carries the code S1 that setUp logged in.
        assertEquals("S1", backend.last("con/getConsTotallBoard").param("userCode"));
        assertTrue(AdvisorScreens.text(screen.findViewById(R.id.praise)).contains("王顾问  HR"));
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.news)).getChildCount());

        // Each "more" control opens TeacherListActivity, passing the board's type and title as
        // extras; for praise these are "1" and 五星好评顾问.
        AdvisorScreens.click(screen.findViewById(R.id.praise_more));
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeacherListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("type"));
        assertEquals("五星好评顾问", list.getStringExtra("title"));

        // The third fee category passes type "3" and its own title.
        AdvisorScreens.click(screen.findViewById(R.id.layout3));
        Intent charging = shadowOf(screen).getNextStartedActivity();
        assertEquals("3", charging.getStringExtra("type"));
        assertEquals("找顾问充电 - 职场", charging.getStringExtra("title"));
    }

    @Test
    public void aRefusedBoardLoadOffersARetry() {
        // A reply with success false should leave the screen showing the R.string.error text,
        // which the test waits for.
        backend.answer("con/getConsTotallBoard", "{\"success\":false}");
        TeacherMainActivity screen = Robolectric.buildActivity(TeacherMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class)).setup().get();
        Await.until(() -> Views.shows(screen, screen.getString(R.string.error)));
    }

    @Test
    public void quickAnswerIsForAdvisorsOnly() {
        // An empty data array gives a successful load with no boards.
        backend.answer("con/getConsTotallBoard", "{\"success\":true,\"data\":[]}");
        TeacherMainActivity screen = Robolectric.buildActivity(TeacherMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class)).setup().get();
        // the board's first load keeps the content out of the window until it is answered
        Await.until(() -> screen.findViewById(R.id.answer_layout) != null);
        AdvisorScreens.click(screen.findViewById(R.id.answer_layout));
        // Drains the main looper so the fragment shown by the click is attached before its view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // With no advisor authorization saved, the click shows a fragment with this notice and
        // starts no screen.
        assertTrue(Views.texts(screen.getSupportFragmentManager().getFragments().get(0).getView()).contains("成为顾问后才能参与秒答哦"));

        // Once user_teacher_aut is "2", the same click opens QuickAnswerActivity instead.
        Preferences.saveString("user_teacher_aut", "2");
        AdvisorScreens.click(screen.findViewById(R.id.answer_layout));
        assertEquals(QuickAnswerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Once logged out, the click leads to the login screen.
        AdvisorScreens.logout();
        AdvisorScreens.click(screen.findViewById(R.id.answer_layout));
        assertEquals(LoginNewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoardListsItsAdvisorsAndOpensOne() {
        backend.answer("con/getConsBoard", "{\"success\":true,\"data\":[" + advisor("T1", "王顾问") + "]}");
        TeacherListActivity screen = Robolectric.buildActivity(TeacherListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherListActivity.class)
                        .putExtra("type", "2").putExtra("title", "指点迷津人气榜")).setup().get();
        Await.until(() -> Views.shows(screen, "王顾问  HR"));
        assertTrue(Views.shows(screen, "指点迷津人气榜"));
        // The type extra is sent on as the request's type parameter.
        assertEquals("2", backend.last("con/getConsBoard").param("type"));

        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rv_list);
        // Needs row 0 to be bound, which the earlier wait for the row's text ensures.
        AdvisorScreens.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsultantPagerActivity.class.getName(), page.getComponent().getClassName());
        // The advisor's userCode T1 becomes the teacherCode extra.
        assertEquals("T1", page.getStringExtra("teacherCode"));
    }

    @Test
    public void aFeeCategoryListsItsAdvisorsByPage() {
        backend.answer("con/getConsByType", "{\"success\":true,\"data\":[{\"userCode\":\"T1\",\"name\":\"王顾问\","
                + "\"conTitle\":\"HR总监\",\"textContent\":\"帮你改简历\",\"appraise\":\"5\",\"requirements\":\"5\","
                + "\"satisfaction\":\"5\",\"serviceAttitude\":\"5\",\"labelOne\":\"\",\"labelTwo\":\"\"}]}");
        TeacherChargingActivity screen = Robolectric.buildActivity(TeacherChargingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherChargingActivity.class)
                        .putExtra("type", "1").putExtra("title", "找顾问充电 - 求职")).setup().get();
        // Advances the main looper clock by 600 ms so that work posted with a delay up to then
        // runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Await.until(() -> Views.shows(screen, "帮你改简历"));
        assertTrue(Views.shows(screen, "找顾问充电 - 求职"));
        BackendStandIn.Call sent = backend.last("con/getConsByType");
        // The type extra "1" goes out as qType, and the first request asks for page 1.
        assertEquals("1", sent.param("qType"));
        assertEquals("1", sent.param("page"));
    }

    @Test
    public void aRefusedFeeCategoryLoadOffersARetry() {
        backend.answer("con/getConsByType", "{\"success\":false}");
        TeacherChargingActivity screen = Robolectric.buildActivity(TeacherChargingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherChargingActivity.class)
                        .putExtra("type", "1").putExtra("title", "找顾问充电 - 求职")).setup().get();
        // Same clock advance as the successful case, so the failed reply is handled before the
        // wait for the error text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Await.until(() -> Views.shows(screen, screen.getString(R.string.error)));
    }
}
