/*
 * Robolectric tests for the mock interview screens against a scripted backend: the list, one
 * interview's detail and booking, my bookings split by state with paging, the result with scores,
 * and starting a chat with the company. Each test resets the backend and logs in as U1. It answers
 * the endpoints it needs, builds the activity and waits with Await.until for the replies to reach
 * the views. Paging tests look at the page parameter of every recorded selectByStatus call,
 * through pages. They move the list with scrollToEnd, which runs the main looper for real time so
 * that load-more requests and their answers can finish.
 */
package info.belmeza.novice.activity.simtest;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.ChooseResumeActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.im.session.activity.ImInterviewP2PMessageActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.job.JobScreens;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.job.JobScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mock interviews: the list, a detail booked with a resume, my bookings by state, the result with
 * its scores, and the chat with the interviewer.
 */
@RunWith(RobolectricTestRunner.class)
public class SimTestTest {

    /**
     * Shared interview fields without the surrounding braces, so each reply wraps them and adds
     * its own availableType. The 105 checked later matches baseNum 100 plus entryNum 5. A zero
     * activityPrice appears as 免费 in the list and as ¥ 0 on the booking button.
     */
    private static final String MONI = "\"id\":\"M1\",\"title\":\"腾讯模拟面试\",\"activityPrice\":\"0\",\"originalPrice\":\"99\","
            + "\"baseNum\":\"100\",\"entryNum\":\"5\",\"beginDate\":\"2019-06-01 09:00:00\",\"endDate\":\"2019-06-30 18:00:00\","
            + "\"relevantIntroduction\":\"产品岗面试\",\"orderNotes\":\"提前十分钟\",\"moniLabelsList\":[{\"labelName\":\"互联网\"}]";

    /**
     * Fetched once per class; every test begins with reset, so recorded calls and answers do not
     * leak between tests.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // Logs in as U1, the userCode the bookings request is checked for.
        JobScreens.login("U1");
    }

    /** 我的面试 on its first tab, as the mock interview list opens it. */
    private static Intent myInterviews() {
        // Opens the bookings screen on tab 0, the tab that shows bookings with status 1.
        return new Intent(RuntimeEnvironment.getApplication(), SimTestResultListActivity.class).putExtra("firstPosition", 0);
    }

    /** A page of count bookings waiting for their interview. */
    private static String myInterviews(int count) {
        // Row i gets moniId Mi, resume code RCi, company Ci and title 模拟面试i, all with status 1.
        // For example, count 2 gives 模拟面试0 and 模拟面试1, and count 0 gives an empty moniUsers array.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"moniId\":\"M").append(i).append("\",\"status\":\"1\",\"interviewTime\":\"\",")
                    .append("\"resumeCode\":\"RC").append(i).append("\",\"moniMianshis\":{\"title\":\"模拟面试").append(i)
                    .append("\",\"comCode\":\"C").append(i).append("\",\"comName\":\"公司\",\"status\":\"1\"}}");
        }
        return "{\"success\":true,\"data\":{\"moniUsers\":[" + rows + "]}}";
    }

    /**
     * Page parameters of all bookings requests in the order they were made, so a test can tell
     * which pages were asked for and how many times.
     */
    private static List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (BackendStandIn.Call call : backend.calls("moniUser/selectByStatus")) {
            pages.add(call.param("page"));
        }
        return pages;
    }

    /** Shows the end of the list, where the load-more footer sits, and lets what that starts go on. */
    private static void scrollToEnd(RecyclerView list) {
        // An empty adapter would give position -1; every caller has at least the first page shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(1000);
    }

    /** Runs the main looper for a while of real time, so that requests and their answers go on. */
    private static void idle(long millis) {
        // Real time is used, not the looper clock, because the backend answers requests off the
        // main thread. Idling every 10 ms lets their callbacks run as they arrive.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the interruption is not lost.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    private static Intent detail(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), SimTestDetailActivity.class).putExtra("id", id);
    }

    @Test
    public void listOpensADetailAndMyInterviews() {
        backend.answer("MoniMianshi/findListMoniMianShiType", "{\"success\":true,\"data\":[{" + MONI + ",\"availableType\":\"3\"}]}");
        SimTestListActivity screen = Robolectric.buildActivity(SimTestListActivity.class).setup().get();
        Await.until(() -> shows(screen, "腾讯模拟面试"));
        // The list asks for page 1 first.
        assertEquals("1", backend.last("MoniMianshi/findListMoniMianShiType").param("page"));
        assertTrue(shows(screen, "可预约"));
        assertTrue(shows(screen, "105"));
        assertTrue(shows(screen, "06.01 - 06.30"));
        assertTrue(shows(screen, "互联网"));
        assertTrue(shows(screen, "免费"));

        tap(screen, "腾讯模拟面试");
        // getNextStartedActivity takes the intent off the queue, so the next tap's intent is read
        // fresh.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimTestDetailActivity.class.getName(), screen(opened));
        assertEquals("M1", opened.getStringExtra("id"));
        tap(screen, "我的面试");
        assertEquals(SimTestResultListActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void detailIsBookedWithAResumeAndReloadsAfterwards() {
        backend.answer("MoniMianshi/findMoni", "{\"success\":true,\"data\":{" + MONI + ",\"availableType\":\"3\"}}");
        SimTestDetailActivity screen = Robolectric.buildActivity(SimTestDetailActivity.class, detail("M1")).setup().get();
        Await.until(() -> shows(screen, "腾讯模拟面试"));
        assertEquals("M1", backend.last("MoniMianshi/findMoni").param("id"));
        assertTrue(shows(screen, "当前有105人关注过"));
        assertTrue(shows(screen, "2019-06-01 09:00 - 2019-06-30 18:00"));
        assertTrue(shows(screen, "产品岗面试"));

        // The booking button shows the activity price; tapping it while bookable opens resume
        // choice for this interview in mock interview mode.
        tap(screen, "预约  ¥ 0");
        Intent choose = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseResumeActivity.class.getName(), screen(choose));
        assertEquals("M1", choose.getStringExtra("mianshiId"));
        assertTrue(choose.getBooleanExtra("isSimTest", false));

        // The answer is swapped to availableType 4 with an interview time before the refresh event
        // is posted, so the reload shows the booked state.
        backend.answer("MoniMianshi/findMoni", "{\"success\":true,\"data\":{" + MONI + ",\"availableType\":\"4\","
                + "\"interviewTime\":\"2019-06-02 10:00:00\"}}");
        EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_SIMTEST));
        Await.until(() -> shows(screen, "已预约"));
        tap(screen, "已预约");
        // Once booked, the button starts nothing.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFailedDetailOffersARetry() {
        backend.answer("MoniMianshi/findMoni", "{\"success\":false}");
        SimTestDetailActivity screen = Robolectric.buildActivity(SimTestDetailActivity.class, detail("M1")).setup().get();
        // A failed reply shows the network error text, which doubles as the retry control tapped
        // below.
        Await.until(() -> shows(screen, "网络不给力，请稍后重试"));
        backend.answer("MoniMianshi/findMoni", "{\"success\":true,\"data\":{" + MONI + ",\"availableType\":\"3\"}}");
        tap(screen, "网络不给力，请稍后重试");
        Await.until(() -> shows(screen, "腾讯模拟面试"));
    }

    @Test
    public void blockedDetailExplainsWhy() {
        // availableType 5 makes the interview not bookable.
        backend.answer("MoniMianshi/findMoni", "{\"success\":true,\"data\":{" + MONI + ",\"availableType\":\"5\"}}");
        SimTestDetailActivity screen = Robolectric.buildActivity(SimTestDetailActivity.class, detail("M1")).setup().get();
        Await.until(() -> shows(screen, "不可预约"));
        tap(screen, "不可预约");
        // The explanation is shown in a dialog fragment tagged alert instead of opening another
        // screen.
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag("alert") != null);
        assertTrue(shows(screen.getSupportFragmentManager().findFragmentByTag("alert").getView(),
                "你已参与到该专场所对应企业的其它面试，当前暂不可以预约该专场模拟面试。"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void myInterviewsByStateLeadToTheResultAndTheChat() {
        // Two bookings: M1 with status 1 and M2 with status 4. Chaining the resume list answer
        // registers it before the screen opens.
        backend.answer("moniUser/selectByStatus", "{\"success\":true,\"data\":{\"moniUsers\":["
                + "{\"moniId\":\"M1\",\"status\":\"1\",\"interviewTime\":\"\",\"resumeCode\":\"RC1\","
                + "\"moniMianshis\":{\"title\":\"腾讯模拟面试\",\"comCode\":\"C1\",\"comName\":\"腾讯\",\"status\":\"1\"}},"
                + "{\"moniId\":\"M2\",\"status\":\"4\",\"interviewTime\":\"2019-06-02 10:00:00\",\"resumeCode\":\"RC2\","
                + "\"moniMianshis\":{\"title\":\"阿里模拟面试\",\"comCode\":\"C2\",\"comName\":\"阿里\",\"status\":\"4\"}}]}}")
                .answer("resume/getresumelist", "{\"success\":true,\"data\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimTestResultListActivity.class).putExtra("firstPosition", 0);
        SimTestResultListActivity screen = Robolectric.buildActivity(SimTestResultListActivity.class, intent).setup().get();
        Await.until(() -> shows(screen, "腾讯模拟面试"));
        BackendStandIn.Call call = backend.last("moniUser/selectByStatus");
        assertEquals("U1", call.param("userCode"));
        // All five states are fetched in one request, and each tab filters the rows; the first tab
        // shows only the status 1 row.
        assertEquals("1,2,3,4,5", call.param("status"));
        assertTrue(shows(screen, "点击\"和TA聊聊\"确认面试时间"));
        assertFalse(shows(screen, "阿里模拟面试"));

        // Three taps cover three outcomes. An empty resume list gives the 无效面试记录 toast, a 500
        // gives 服务器繁忙, and a list with the booking's resume code opens the chat.
        tap(screen, "和Ta聊聊");
        Await.until(() -> "无效面试记录".equals(ShadowToast.getTextOfLatestToast()));
        backend.answer("resume/getresumelist", 500, "");
        tap(screen, "和Ta聊聊");
        Await.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The resume list is asked for by the booking's company code.
        assertEquals("C1", backend.last("resume/getresumelist").param("comCode"));
        backend.answer("resume/getresumelist", "{\"success\":true,\"data\":[{\"resumeCode\":\"RC1\",\"companyName\":\"腾讯\"}]}");
        tap(screen, "和Ta聊聊");
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImInterviewP2PMessageActivity.class.getName(), screen(chat));
        // The chat account is the company code C1.
        assertEquals("C1", chat.getStringExtra("account"));

        // The 面试结束 tab shows the status 4 row, with its interview time reformatted as 2019年06月02日
        // 10:00.
        tap(screen, "面试结束");
        Await.until(() -> shows(screen, "阿里模拟面试"));
        assertTrue(shows(screen, "面试时间: 2019年06月02日 10:00"));
        tap(screen, "面试结果");
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimTestResultActivity.class.getName(), screen(result));
        // The result screen is keyed by the booking's resume code, not by the interview id.
        assertEquals("RC2", result.getStringExtra("resumeCode"));
        tap(screen, "阿里模拟面试");
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals("M2", again.getStringExtra("id"));
        // Opening the ended interview's detail passes isGoneBtn, as the test checks.
        assertTrue(again.getBooleanExtra("isGoneBtn", false));
    }

    @Test
    public void aRowWithoutItsInterviewDropsTheButtonOfTheRowBefore() {
        // The second row has no moniMianshis object; it still appears on the 面试结束 tab, and its
        // result button opens M2.
        backend.answer("moniUser/selectByStatus", "{\"success\":true,\"data\":{\"moniUsers\":["
                + "{\"moniId\":\"M1\",\"status\":\"1\",\"interviewTime\":\"\",\"resumeCode\":\"RC1\","
                + "\"moniMianshis\":{\"title\":\"腾讯模拟面试\",\"comCode\":\"C1\",\"comName\":\"腾讯\",\"status\":\"1\"}},"
                + "{\"moniId\":\"M2\",\"status\":\"4\",\"interviewTime\":\"2019-06-02 10:00:00\",\"resumeCode\":\"RC2\"}]}}");
        SimTestResultListActivity screen = Robolectric.buildActivity(SimTestResultListActivity.class, myInterviews()).setup().get();
        Await.until(() -> shows(screen, "腾讯模拟面试"));
        tap(screen, "面试结束");
        Await.until(() -> shows(screen, "面试结果"));
        assertFalse(shows(screen, "腾讯模拟面试"));
        tap(screen, "面试结果");
        assertEquals("M2", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void myInterviewsStopAskingAfterAShortPage() {
        // Two rows form a short page, so at most one further page may be asked for.
        backend.answer("moniUser/selectByStatus", myInterviews(2));
        SimTestResultListActivity screen = Robolectric.buildActivity(SimTestResultListActivity.class, myInterviews()).setup().get();
        Await.until(() -> shows(screen, "模拟面试1"));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        idle(1000);
        scrollToEnd(list);
        int asked = backend.calls("moniUser/selectByStatus").size();
        // At most two requests are accepted: the first page, plus possibly one more.
        assertTrue(asked + " requests", asked <= 2);
        scrollToEnd(list);
        // Scrolling again after the end asks for nothing more.
        assertEquals(asked, backend.calls("moniUser/selectByStatus").size());
        assertFalse(shows(screen, "正在加载..."));
        // a second page, if asked for, ends the list with the footer; else loadMoreEnd(true) hides it
        assertEquals(asked == 2, shows(screen, "没有更多数据了"));
    }

    @Test
    public void myInterviewsAskForTheNextPageOnceAfterAFullPage() {
        // Ten rows count as a full page, so reaching the end asks for page 2.
        backend.answer("moniUser/selectByStatus", myInterviews(10));
        SimTestResultListActivity screen = Robolectric.buildActivity(SimTestResultListActivity.class, myInterviews()).setup().get();
        Await.until(() -> shows(screen, "模拟面试0"));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        scrollToEnd(list);
        // 21 items are the two pages of ten plus the load-more footer.
        Await.until(() -> list.getAdapter().getItemCount() == 21);
        idle(1000);
        assertEquals(Arrays.asList("1", "2"), pages());

        // The third reply has three rows, a short page, after which the list ends.
        backend.answer("moniUser/selectByStatus", myInterviews(3));
        scrollToEnd(list);
        // 24 items are 23 rows plus the footer.
        Await.until(() -> list.getAdapter().getItemCount() == 24);
        scrollToEnd(list);
        assertTrue(shows(screen, "没有更多数据了"));
        scrollToEnd(list);
        // After the short third page, further scrolls ask for no fourth page.
        assertEquals(Arrays.asList("1", "2", "3"), pages());
    }

    @Test
    public void myInterviewsWithoutAListShowTheEmptyPage() {
        // A reply whose data has no moniUsers list shows the empty page instead of rows.
        backend.answer("moniUser/selectByStatus", "{\"success\":true,\"data\":{}}");
        SimTestResultListActivity screen = Robolectric.buildActivity(SimTestResultListActivity.class, myInterviews()).setup().get();
        Await.until(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myInterviewsOfferARetryWhenTheNextPageFails() {
        backend.answer("moniUser/selectByStatus", myInterviews(10));
        SimTestResultListActivity screen = Robolectric.buildActivity(SimTestResultListActivity.class, myInterviews()).setup().get();
        Await.until(() -> shows(screen, "模拟面试0"));
        // The first page is already loaded; only the next page gets the 500, so the footer
        // switches to its retry text.
        backend.answer("moniUser/selectByStatus", 500, "");
        scrollToEnd((RecyclerView) screen.findViewById(R.id.rv_list));
        Await.until(() -> shows(screen, "加载失败，点击重试"));
    }

    @Test
    public void resultShowsTheCommentAndScores() {
        // Two scores, one of 8 and one of 0; the test then looks for the 8 and for a slash.
        backend.answer("moniAppraise/queryAppraiseContent", "{\"success\":true,\"data\":{\"moniAppraiseContentDTO\":{"
                + "\"content\":\"表达清楚\",\"list\":[{\"name\":\"沟通能力\",\"value\":\"8\"},{\"name\":\"专业能力\",\"value\":\"0\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimTestResultActivity.class).putExtra("resumeCode", "RC2");
        SimTestResultActivity screen = Robolectric.buildActivity(SimTestResultActivity.class, intent).setup().get();
        Await.until(() -> shows(screen, "表达清楚"));
        // The result is fetched by the resume code from the intent.
        assertEquals("RC2", backend.last("moniAppraise/queryAppraiseContent").param("resumeCode"));
        assertTrue(shows(screen, "沟通能力"));
        assertTrue(shows(screen, "8"));
        assertTrue(shows(screen, "/"));
    }
}
