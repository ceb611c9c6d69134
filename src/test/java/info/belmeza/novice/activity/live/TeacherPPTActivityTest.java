/*
 * Robolectric tests drive TeacherPPTActivity for host T1 against BackendStandIn and LocalIm.
 * BackendStandIn returns canned JSON for named endpoints and records each call so its params can
 * be checked. LocalIm holds the live's team G1, where slide changes and discussion messages land.
 * setUp queues a default detail for live L1 with two slides. Tests register any other answers
 * before the click or start that triggers the request, because the screen asks for them at that
 * moment. open() and goLiveToSecondSlide() chain the shared steps: start, going live, then turning
 * the page.
 */
package info.belmeza.novice.activity.live;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.standin.LocalIm;
import com.pili.pldroid.player.widget.PLVideoView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.company.LiveIssueRecruitListActivity;
import info.belmeza.novice.activity.teacher.LiveSumActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.im.session.extension.PPTAttachment;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.SingleDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static info.belmeza.novice.activity.teacher.HostingKit.*;
import static info.belmeza.novice.testing.Views.find;
import static info.belmeza.novice.testing.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hosting a PPT live: the host's own live opens TeacherPPTActivity, which starts the push, turns
 * the pages for the viewers, answers questions, talks in the discussion and finishes the live.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherPPTActivityTest {

    /**
     * Shared by every test in the class; setUp resets it so answers and recorded calls never carry
     * over from one test to the next.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        // Fetched once for the class; each test reaches the same instance through the static
        // field.
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // The replay test raises the media duration to 60_000, so every test first puts it back to
        // 0.
        PLVideoView.setMediaDuration(0);
        // T1 matches the third argument every test passes to LiveHelper.start and the
        // consultantCode or userCode the tests read back.
        loginHost("T1");
        // Two picUrl entries give two slides, which is why the page label later reads "1/2" and
        // "2/2"; tests that need another detail answer this endpoint again before opening.
        backend.answer("conlive/getdetail", live("L1", "1", "2", at(-1),
                ",\"ppt\":[{\"picUrl\":\"http://img.example/1.png\"},{\"picUrl\":\"http://img.example/2.png\"}]"));
    }

    /**
     * Returns only after the screen shows the text the tests use as the sign that the detail has
     * loaded, so callers can click at once.
     */
    private static TeacherPPTActivity open() {
        // The type "1" given here comes back as the "type" extra of the statistics screen.
        LiveHelper.start(RuntimeEnvironment.getApplication(), "1", "L1", "T1");
        TeacherPPTActivity screen = startNext(TeacherPPTActivity.class);
        Await.until(() -> shows(screen, "求职季的简历怎么写"));
        return screen;
    }

    /**
     * The label has the form current/total, counted from 1.
     */
    private static TextView page(TeacherPPTActivity screen) {
        return screen.findViewById(R.id.page);
    }

    @Test
    public void theHostStartsThePushTurnsPagesAndFinishes() {
        TeacherPPTActivity screen = open();
        // The detail request must carry the live code handed to LiveHelper.start.
        assertEquals("L1", backend.last("conlive/getdetail").param("liveCode"));
        assertTrue(shows(screen, "直播时间已到，请开启直播"));

        // All three answers are queued now: the start click calls conEnterLive, the page turn
        // calls updatePage and the later back press calls conEndLive.
        backend.answer("conlive/conEnterLive", "{\"success\":true,\"data\":[{\"publicUrl\":\"rtmp://push.example/live/L1\"}]}")
                .answer("conlive/updatePage", "{\"success\":true}")
                .answer("conlive/conEndLive", "{\"success\":true}");
        click(screen.findViewById(R.id.live_start));
        // The start click first shows a SingleDialog; the push is only requested after its button
        // is pressed.
        answer(screen, SingleDialog.class, "知道了");
        later(1000);
        // The label appears only once the push has started, so waiting on "1/2" also waits for the
        // conEnterLive answer to be handled.
        Await.until(() -> "1/2".equals(page(screen).getText().toString()));
        assertEquals("T1", backend.last("conlive/conEnterLive").param("consultantCode"));
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_tv).getVisibility());
        assertEquals(TeacherPPTActivity.STATE_GOING_ON, screen.getLiveState());

        // the next slide goes to the server and, as a PPT message, to the live's team
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.ppt_viewpager)).setCurrentItem(1);
        // Turning the pager is the only trigger here, so a recorded updatePage call proves the
        // page change reached the server.
        Await.until(() -> backend.last("conlive/updatePage") != null);
        assertEquals("2/2", page(screen).getText().toString());
        // The server gets a zero-based index: the second slide is sent as "1" while the label
        // shows "2/2".
        assertEquals("1", backend.last("conlive/updatePage").param("currentPage"));
        // The empty anchor message is dated 1000 ms ahead, so every message sent so far precedes
        // it; the last entry of the list is read as the page message.
        List<IMMessage> sent = LocalIm.get().history(MessageBuilder.createEmptyMessage("G1", SessionTypeEnum.Team,
                System.currentTimeMillis() + 1000), true, 10, true);
        assertEquals("1", ((PPTAttachment) sent.get(sent.size() - 1).getAttachment()).getCurrentPage());

        // Back while live asks to end it; the income statistics follow
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back while live does not leave directly; only confirming the AlertDialog ends the live
        // and finishes the screen.
        answer(screen, AlertDialog.class, "确定");
        Await.until(screen::isFinishing);
        assertEquals("L1", backend.last("conlive/conEndLive").param("liveCode"));
        assertEquals("结束直播成功", toast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveSumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1", next.getStringExtra("liveCode"));
        // "1" is the type this test passed to LiveHelper.start.
        assertEquals("1", next.getStringExtra("type"));
    }

    /** The host starts the push of the opened live and turns to its second slide. */
    private static android.support.v4.view.ViewPager goLiveToSecondSlide(TeacherPPTActivity screen) {
        // No conEndLive answer is queued here; a test that ends the live after calling this must
        // add one.
        backend.answer("conlive/conEnterLive", "{\"success\":true,\"data\":[{\"publicUrl\":\"rtmp://push.example/live/L1\"}]}")
                .answer("conlive/updatePage", "{\"success\":true}");
        click(screen.findViewById(R.id.live_start));
        answer(screen, SingleDialog.class, "知道了");
        later(1000);
        Await.until(() -> "1/2".equals(page(screen).getText().toString()));
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.ppt_viewpager);
        // Returns right after the turn without waiting for updatePage, so callers wait for
        // whatever effect they check.
        pager.setCurrentItem(1);
        return pager;
    }

    @Test
    public void aTurnedPageGoesToTheTeamOnce() {
        // The pager is moved once, so any second page message would show up as a count above 1.
        goLiveToSecondSlide(open());
        int pages = 0;
        for (IMMessage message : LocalIm.get().history(MessageBuilder.createEmptyMessage("G1", SessionTypeEnum.Team,
                System.currentTimeMillis() + 1000), true, 10, true)) {
            // Only page messages are counted; other team messages in the history are skipped.
            if (message.getAttachment() instanceof PPTAttachment) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }

    @Test
    public void theHostComesBackToTheSameSlide() {
        LiveHelper.start(RuntimeEnvironment.getApplication(), "1", "L1", "T1");
        // A controller is used instead of open() so the test can pause and resume the same
        // activity.
        ActivityController<TeacherPPTActivity> controller = startNextController(TeacherPPTActivity.class);
        TeacherPPTActivity screen = controller.get();
        Await.until(() -> shows(screen, "求职季的简历怎么写"));
        android.support.v4.view.ViewPager pager = goLiveToSecondSlide(screen);
        // Pausing and resuming must keep pager index 1, and the label must read "2/2" rather than
        // fall back to the first slide.
        controller.pause().resume();
        later(1000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", page(screen).getText().toString());
    }

    @Test
    public void aRefusedDetailShowsTheErrorViewAndTurnsWithIt() {
        // A refused detail answer replaces the default from setUp before the screen asks for it.
        backend.answer("conlive/getdetail", "{\"success\":false,\"desc\":\"直播不存在\"}");
        LiveHelper.start(RuntimeEnvironment.getApplication(), "1", "L1", "T1");
        ActivityController<TeacherPPTActivity> controller = startNextController(TeacherPPTActivity.class);
        Await.until(() -> controller.get().findViewById(R.id.vary_retry) != null);
        // The landscape change may rebuild the activity, so the retry view is looked up again
        // through controller.get() afterwards.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(controller.get().findViewById(R.id.vary_retry) != null);
    }

    @Test
    public void aRefusedStartShowsTheServersWordAndTheRetry() {
        TeacherPPTActivity screen = open();
        // Only conEnterLive is refused; the detail from setUp still loads, so the start button is
        // there to click.
        backend.answer("conlive/conEnterLive", "{\"success\":false,\"desc\":\"直播尚未通过审核\"}");
        click(screen.findViewById(R.id.live_start));
        answer(screen, SingleDialog.class, "知道了");
        later(1000);
        // The server's desc is shown word for word as the toast.
        Await.until(() -> "直播尚未通过审核".equals(toast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
        assertTrue(shows(screen, "重试"));
    }

    @Test
    public void anEarlyStartIsConfirmedFirst() {
        // at(5) in place of at(-1), and an empty slide list, make the start early, so a countdown
        // replaces the prompt to start.
        backend.answer("conlive/getdetail", live("L1", "1", "2", at(5), ",\"ppt\":[]"));
        TeacherPPTActivity screen = open();
        assertTrue(((TextView) screen.findViewById(R.id.bottom_tv)).getText().toString().startsWith("距离开始还有："));
        click(screen.findViewById(R.id.live_start));
        // Declining the confirmation must stop the start altogether.
        answer(screen, AlertDialog.class, "暂不");
        later(1500);
        // Even 1500 ms later no conEnterLive call is recorded, so nothing was sent.
        assertEquals(null, backend.last("conlive/conEnterLive"));
    }

    @Test
    public void theHostAnswersAndDeletesAnAnswer() {
        // The list holds one question, Q1, with an existing answer A0; the answer endpoint returns
        // A1 for the new reply.
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小李\","
                + "\"queContent\":\"应届生简历要写多长\",\"clickNum\":\"2\",\"likes\":\"0\",\"floor\":\"1\",\"createTime\":\"10:00\","
                + "\"answerList\":[{\"ansId\":\"A0\",\"ansContent\":\"一页\"}]}]}")
                .answer("conlive/answer", "{\"success\":true,\"desc\":\"回复成功\",\"code\":\"A1\"}")
                .answer("conlive/delanswer", "{\"success\":true}");
        TeacherPPTActivity screen = open();
        // The questions load only after their tab is opened.
        click(find(screen.getWindow().getDecorView(), "提问"));
        Await.until(() -> shows(screen, "应届生简历要写多长"));
        assertEquals("T1", backend.last("stulive/getqueslist").param("userCode"));

        // The text view is found by its text, but the click goes to its parent, which holds the
        // handler.
        click((View) find(screen.getWindow().getDecorView(), "回复").getParent());
        click(screen.findViewById(R.id.send));
        // With empty input the send stops at a toast and sends nothing.
        assertEquals("请输入回复内容", toast());
        ((EditText) screen.findViewById(R.id.inputEt)).setText("控制在一页以内");
        click(screen.findViewById(R.id.send));
        // The reply appears under its question without reloading the list.
        Await.until(() -> shows(screen, "回复：控制在一页以内"));
        assertEquals("Q1", backend.last("conlive/answer").param("queCode"));
        assertEquals("回复成功", toast());

        ((View) find(screen.getWindow().getDecorView(), "回复：一页").getParent()).performLongClick();
        // The long press on answer A0 asks first; confirming sends the delete with the answer's
        // id.
        answer(screen, AlertDialog.class, "是");
        Await.until(() -> !shows(screen, "回复：一页"));
        assertEquals("A0", backend.last("conlive/delanswer").param("id"));
    }

    @Test
    public void theDiscussionSendsMarkedMessagesAndShowsTheViewers() {
        TeacherPPTActivity screen = open();
        click(find(screen.getWindow().getDecorView(), "讨论"));
        // A text from another member S1 to team G1 must show up in the open discussion.
        LocalIm.get().send("S1", MessageBuilder.createTextMessage("G1", SessionTypeEnum.Team, "老师好"));
        Await.until(() -> shows(screen, "老师好"));

        click(screen.findViewById(R.id.buttonSendMessage));
        // An empty send stops at a toast before anything reaches the team.
        assertEquals("不能发送空白内容", toast());
        ((EditText) screen.findViewById(R.id.editTextMessage)).setText("大家好");
        click(screen.findViewById(R.id.buttonSendMessage));
        Await.until(() -> shows(screen, "大家好"));
        List<IMMessage> sent = LocalIm.get().history(MessageBuilder.createEmptyMessage("G1", SessionTypeEnum.Team,
                System.currentTimeMillis() + 1000), true, 10, true);
        IMMessage mine = sent.get(sent.size() - 1);
        assertEquals("大家好", mine.getContent());
        // The host's own messages carry teacher = "1" in their remote extension.
        assertEquals("1", mine.getRemoteExtension().get("teacher"));
    }

    @Test
    public void aCompanyLiveLeadsToItsPositions() {
        // liveType "1" with comCode C1 marks a company live. The positions answer holds P1, which
        // carries liveCode L1, and P2, which has no liveCode.
        backend.answer("conlive/getdetail", live("L1", "1", "2", at(-1), ",\"ppt\":[],\"liveType\":\"1\",\"comCode\":\"C1\""))
                .answer("conlive/getComPosition/T1", "{\"success\":true,\"data\":[{\"posName\":\"销售代表\",\"posCode\":\"P1\","
                        + "\"liveCode\":\"L1\"},{\"posName\":\"不在本场的职位\",\"posCode\":\"P2\"}]}");
        LiveHelper.start(RuntimeEnvironment.getApplication(), "1", "L1", "T1");
        ActivityController<TeacherPPTActivity> controller = startNextController(TeacherPPTActivity.class);
        TeacherPPTActivity screen = controller.get();
        Await.until(() -> shows(screen, "求职季的简历怎么写"));
        // The recruit button shows only for this company live; the other tests use the detail
        // without these fields.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recruit).getVisibility());
        // In portrait the click opens a separate list screen, passing the live code.
        click(screen.findViewById(R.id.recruit));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveIssueRecruitListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1", next.getStringExtra("liveCode"));

        // in landscape the live's positions open beside the slides
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        click(screen.findViewById(R.id.recruit));
        Await.until(() -> shows(screen, "销售代表"));
        assertEquals("L1", backend.last("conlive/getComPosition/T1").param("liveCode"));
        // P2 carries no liveCode L1, so it is left out of the list.
        assertFalse(shows(screen, "不在本场的职位"));
    }
    @Test
    public void aFinishedLiveIsReplayedWithItsSlides() {
        // A nonzero duration is set here for the replay player.
        PLVideoView.setMediaDuration(60_000);
        // The "5" and at(-120) set this detail apart from setUp's; the screen then shows the
        // replay view in place of the start prompt.
        backend.answer("conlive/getdetail", live("L1", "1", "5", at(-120),
                ",\"ppt\":[{\"picUrl\":\"http://img.example/1.png\"},{\"picUrl\":\"http://img.example/2.png\"}]"))
                .answer("conlive/conGetReplayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"http://play.example/L1.m3u8\"}]}");
        TeacherPPTActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.replay_view).getVisibility());
        // The replay button fetches the play URL with the host code, then starts the player.
        click(screen.findViewById(R.id.live_replay));
        later(500);
        // The slides still load for the replay, so the label starts at "1/2".
        Await.until(() -> "1/2".equals(page(screen).getText().toString()));
        assertEquals("T1", backend.last("conlive/conGetReplayUrl").param("consultantCode"));
        assertTrue(((PLVideoView) screen.findViewById(R.id.player)).isPlaying());
    }

    @Test
    public void aRefusedAnswerKeepsItsTextAndAFailedReloadStopsTheSpinner() throws Exception {
        // This question has no answers yet, and the answer endpoint refuses.
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小李\","
                + "\"queContent\":\"应届生简历要写多长\",\"clickNum\":\"2\",\"likes\":\"0\",\"floor\":\"1\",\"createTime\":\"10:00\","
                + "\"answerList\":[]}]}")
                .answer("conlive/answer", "{\"success\":false,\"desc\":\"回复失败\"}");
        TeacherPPTActivity screen = open();
        click(find(screen.getWindow().getDecorView(), "提问"));
        Await.until(() -> shows(screen, "应届生简历要写多长"));
        click((View) find(screen.getWindow().getDecorView(), "回复").getParent());
        EditText input = screen.findViewById(R.id.inputEt);
        input.setText("控制在一页以内");
        click(screen.findViewById(R.id.send));
        // The typed reply stays in the input after the refusal so it can be sent again.
        Await.until(() -> "控制在一页以内".equals(input.getText().toString()));
        // This toast is not the server's desc; the refusal shows a fixed message.
        assertEquals("网络不给力，请稍后重试", toast());

        // a pull-down that the server answers with no body
        backend.answer("stulive/getqueslist", 404, "");
        View questions = null;
        // The question list lives in a LiveQuestionFragment; if none were found, questions would
        // stay null and the next line would throw.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof info.belmeza.novice.fragment.teacher.LiveQuestionFragment) {
                questions = f.getView();
            }
        }
        android.support.v4.widget.SwipeRefreshLayout swipe = questions.findViewById(R.id.swipeLayout);
        // setRefreshing(true) does not call the refresh listener, so the private mListener is read
        // by reflection and called as a pull-down would.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The failed reload must still stop the spinner; otherwise this wait never ends.
        Await.until(() -> !swipe.isRefreshing());
    }
}
