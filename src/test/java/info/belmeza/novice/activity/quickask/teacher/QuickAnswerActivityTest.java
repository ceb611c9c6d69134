/*
 * Drives the advisor's quick-answer screen. On open it asks aSeconds/getASecondsStatus/T1, and
 * with the userSum-only reply it PUTs startASeconds. Pending questions arrive as qSecondsList and
 * show one per ViewPager page. Grabbing posts aSeconds/answerSeconds, and the reply's code picks
 * the outcome shown. EventBus events add or remove pages on screen. The history list behind
 * top_RightTv reloads with a pull.
 */
package info.belmeza.novice.activity.quickask.teacher;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.bean.StudentAskData;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.receiver.DelMsg;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.util.ptr.PullToRefreshListViewTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick answer (advisor): going on duty, the pushed questions as pages, grabbing one.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAnswerActivityTest {

    /**
     * One pending question "Q1" from "S1", nested in data[0].qSecondsList. A test builds a
     * two-question reply by replacing the closing "}]}]}" with a second entry.
     */
    static final String ONE_QUESTION = "{\"success\":true,\"code\":\"1\",\"data\":[{\"qSecondsList\":[{\"consultCode\":\"Q1\","
            + "\"userCode\":\"S1\",\"name\":\"小明\",\"school\":\"某大学\",\"price\":\"5\",\"qType\":\"1\","
            + "\"textContent\":\"面试总是紧张怎么办\"}]}]}";

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        AdvisorScreens.login("T1");
        // Stores "2" under user_teacher_aut for every test.
        Preferences.saveString("user_teacher_aut", "2");
        // History is answered with an empty list in every test, so opening it always loads.
        backend.answer("aSeconds/getHisQSeconds", "{\"success\":true,\"data\":[]}");
    }

    private static QuickAnswerActivity open() {
        QuickAnswerActivity screen = Robolectric.buildActivity(QuickAnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickAnswerActivity.class)).setup().get();
        // Idles 600 ms so the status request and its delayed follow-ups have run before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return screen;
    }

    @Test
    public void goesOnDutyShowsTheQuestionAndGrabsIt() {
        // This reply has no qSecondsList, only userSum, and with it the screen sends
        // startASeconds.
        backend.answer("aSeconds/getASecondsStatus/T1", "{\"success\":true,\"code\":\"\",\"data\":[{\"userSum\":\"2741\"}]}")
                .answer("aSeconds/startASeconds/T1", "{\"success\":true}");
        QuickAnswerActivity screen = open();
        // The status answer is swapped only after the start was sent. The next status fetch then
        // brings the question.
        Await.until(() -> !backend.calls("aSeconds/startASeconds/T1").isEmpty());
        backend.answer("aSeconds/getASecondsStatus/T1", ONE_QUESTION);
        Await.until(() -> Views.shows(screen, "面试总是紧张怎么办"));
        assertEquals("PUT", backend.last("aSeconds/startASeconds/T1").method);
        assertTrue(Views.shows(screen, "小明"));
        // The total line counts the single question in ONE_QUESTION.
        assertTrue(AdvisorScreens.text(screen.findViewById(R.id.total_count)).contains("当前共有1个秒问待抢答"));

        backend.answer("aSeconds/answerSeconds", "{\"success\":true}");
        AdvisorScreens.click(screen.findViewById(R.id.take));
        Await.until(() -> Views.shows(screen, "恭喜！抢答成功"));
        // The grab carries the advisor's code, the question's consultCode and the asker's
        // userCode.
        BackendStandIn.Call grab = backend.last("aSeconds/answerSeconds");
        assertEquals("T1", grab.param("consultantCode"));
        assertEquals("Q1", grab.param("consultCode"));
        assertEquals("S1", grab.param("userCode"));
    }

    @Test
    public void aRefusedStartSaysWhyAndOffersARetry() {
        // A refused start toasts the server's desc and shows the error view.
        backend.answer("aSeconds/getASecondsStatus/T1", "{\"success\":true,\"code\":\"\",\"data\":[{\"userSum\":\"2741\"}]}")
                .answer("aSeconds/startASeconds/T1", "{\"success\":false,\"desc\":\"请先完善顾问资料\"}");
        QuickAnswerActivity screen = open();
        Await.until(() -> Views.shows(screen, screen.getString(R.string.error)));
        assertEquals("请先完善顾问资料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuestionAlreadyTakenShowsAsLostAndAnOpenOrderIsNamed() {
        backend.answer("aSeconds/getASecondsStatus/T1", ONE_QUESTION);
        QuickAnswerActivity screen = open();
        Await.until(() -> Views.shows(screen, "面试总是紧张怎么办"));

        // Reply code "2" means an open order with this student already exists and only toasts; the
        // page stays, so take is clicked again below.
        backend.answer("aSeconds/answerSeconds", "{\"success\":false,\"code\":\"2\"}");
        AdvisorScreens.click(screen.findViewById(R.id.take));
        Await.until(() -> "抢答失败，与该学生有咨询订单存在，请先处理".equals(ShadowToast.getTextOfLatestToast()));

        // Code "0" marks the page as taken ("被抢了"), with a hint to swipe to others. getComments is
        // answered for that path.
        backend.answer("aSeconds/answerSeconds", "{\"success\":false,\"code\":\"0\"}")
                .answer("aSeconds/getComments", "{\"success\":true,\"data\":[]}");
        AdvisorScreens.click(screen.findViewById(R.id.take));
        Await.until(() -> Views.shows(screen, "被抢了"));
        assertTrue(Views.shows(screen, "滑动屏幕，看其他秒问吧"));
    }

    @Test
    public void aPushOrAnOtherPagesRemovalKeepsThePageInView() {
        // Two questions, "Q1" and "Q2", give two pages.
        backend.answer("aSeconds/getASecondsStatus/T1", ONE_QUESTION.replace("}]}]}", "},"
                + "{\"consultCode\":\"Q2\",\"userCode\":\"S2\",\"name\":\"小红\",\"qType\":\"1\",\"textContent\":\"简历怎么写\"}]}]}"));
        QuickAnswerActivity screen = open();
        Await.until(() -> Views.shows(screen, "简历怎么写"));
        ViewPager pager = screen.findViewById(R.id.question_list_layout).findViewById(R.id.viewpager);
        // The right arrow moves from page 0 to page 1.
        AdvisorScreens.click(screen.findViewById(R.id.right));
        assertEquals(1, pager.getCurrentItem());

        // A pushed question adds a third page, yet the current page stays 1 and the total becomes
        // 3.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.QUICK_ANSWER_ADD, new Gson().fromJson(
                "{\"consultCode\":\"Q3\",\"userCode\":\"S3\",\"name\":\"小刚\",\"qType\":\"1\",\"textContent\":\"要不要考研\"}", StudentAskData.class)));
        // EventBus delivery posts to the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AdvisorScreens.text(screen.findViewById(R.id.total_count)).contains("当前共有3个秒问待抢答"));

        // Removing "Q3" leaves two pages, and page 1 is the last one again.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.QUICK_ANSWER_DELETE, new Gson().fromJson("{\"consultCode\":\"Q3\"}", DelMsg.class)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // the last page is in view: only the arrow back is offered
        assertEquals(View.VISIBLE, screen.findViewById(R.id.left).getVisibility());
        // No page follows the last, so the right arrow is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.right).getVisibility());
    }

    @Test
    public void aFailedHistoryReloadEndsThePull() {
        backend.answer("aSeconds/getASecondsStatus/T1", ONE_QUESTION);
        QuickAnswerActivity screen = open();
        AdvisorScreens.click(screen.findViewById(R.id.top_RightTv));
        // History is ready once the list has an adapter, after its first load.
        Await.until(() -> ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView().getAdapter() != null);

        // The reload fails with HTTP 500 and an empty body.
        backend.answer("aSeconds/getHisQSeconds", 500, "");
        PullToRefreshListView list = screen.findViewById(R.id.listview);
        // Drags from y=100 to y=600, a 500 px pull that starts the refresh.
        PullToRefreshListViewTest.drag(list, 100, 600);
        assertTrue(list.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Two calls: the first load when history opened and the failed reload.
        Await.until(() -> backend.calls("aSeconds/getHisQSeconds").size() == 2);
        Await.until(() -> screen.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        // The failure must end the pull, or the list would stay refreshing.
        assertTrue(!list.isRefreshing());
    }
}
