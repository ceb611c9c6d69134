/*
 * Exercises the on-site live screens under Robolectric: the preview opened through LiveHelper, the
 * live room StudentRealActivity and the ReplayActivity. Each test scripts a reply per request path
 * with backend.answer before the click that sends the request. It then drives the screen by clicks
 * and reads the recorded request back with last or calls to check its parameters. Room traffic
 * comes in as team messages through LocalIm.send. The backend is fetched once per class and reset
 * before every test, together with a student login and an IM login as U1, and all screens are
 * closed after each test.
 */
package info.belmeza.novice.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.nimlib.sdk.standin.LocalIm;
import com.pili.pldroid.player.widget.PLVideoView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveCoinActivity;
import info.belmeza.novice.activity.coupons.UseCouponsActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.live.LiveQuestionDialog;
import info.belmeza.novice.live.real.GiftPickerDialog;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.LiveHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The on-site live: its preview (details, sign up or pay, go in), watching it (follow, questions,
 * gifts with the gold-bean balance) and its replay.
 */
@RunWith(RobolectricTestRunner.class)
public class OnSiteLiveTest {
    /**
     * Gift list reply shared by the gift tests: gift 7 costs 10 beans and gift 8 costs 500, so
     * with the balance of 120 these tests answer, only gift 7 can be bought.
     */
    private static final String GIFTS = "{\"success\":true,\"data\":[{\"id\":7,\"name\":\"鲜花\",\"giftUrl\":\"http://g/7.png\",\"ocoin\":10},"
            + "{\"id\":8,\"name\":\"火箭\",\"giftUrl\":\"http://g/8.png\",\"ocoin\":500}]}";
    /**
     * Fetched once for the class; its scripted answers and recorded calls are cleared in reset, so
     * nothing in it carries over from one test to the next.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    /**
     * Runs before every test: clears scripted answers and recorded calls, logs in a student and
     * logs the IM side in as U1, the user code later asserted on the follow, question and bean
     * requests.
     */
    @Before
    public void reset() {
        backend.reset();
        LiveKit.loginStudent();
        LocalIm.get().login("U1");
    }

    /**
     * Closes every screen a test opened, so the next test starts with no activity or dialog left
     * over.
     */
    @After
    public void close() {
        LiveKit.closeAll();
    }

    /**
     * Opens the preview of live L1 by teacher T1 through LiveHelper with kind "2", answering its
     * detail request with the given JSON and its question list with an empty list, and returns
     * once the title has rendered.
     */
    private StudentRealPreviewActivity preview(String detail) {
        // The detail template carries liveStyle "1"; rewriting it to "2" keeps the reply in line
        // with the kind passed to LiveHelper.start below.
        backend.answer("conlive/getdetail", detail.replace("\"liveStyle\":\"1\"", "\"liveStyle\":\"2\""));
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[]}");
        // The bare activity only serves as the context LiveHelper starts the preview from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveHelper.start(host, "2", "L1", "T1");
        // LiveKit.next takes the intent the host just started and open builds that activity, so
        // the preview is launched from its intent.
        StudentRealPreviewActivity a = LiveKit.open(LiveKit.next());
        // The detail reply is handled asynchronously; waiting for its title text ensures the
        // layout was filled before anything is asserted.
        Await.until(() -> LiveKit.words(a).contains("面试技巧"));
        assertEquals("L1", backend.last("conlive/getdetail").param("liveCode"));
        return a;
    }

    /**
     * Waits until the activity's support fragment manager holds a fragment of the given type and
     * returns the first such one; dialogs opened by a button are committed later, so a direct
     * lookup could miss them.
     */
    private static <T extends Fragment> T shown(android.support.v4.app.FragmentActivity a, Class<T> type) {
        Await.until(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * A DialogFragment's views sit in the dialog's own window, not in the activity's tree, so its
     * decor view is the root to search for buttons and text.
     */
    private static View window(DialogFragment d) {
        return d.getDialog().getWindow().getDecorView();
    }

    /**
     * A free live not yet signed up: the bottom button offers free sign-up and the go-in row is
     * hidden; after signing up the detail is loaded again and the row replaces the button.
     */
    @Test
    public void previewSignUpFreeThenGoIn() {
        StudentRealPreviewActivity a = preview(LiveKit.detail("3", "0", false, ""));
        TextView bottom = (TextView) a.findViewById(R.id.bottom_tv);
        assertEquals("免费报名 ", bottom.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.goLayout).getVisibility());

        backend.answer("stulive/stuLiveFree", "{\"success\":true}");
        // Answered before the click so the detail reload that follows a successful sign-up sees
        // the viewer as signed up, the third argument set to true.
        backend.answer("conlive/getdetail", LiveKit.detail("3", "0", true, "").replace("\"liveStyle\":\"1\"", "\"liveStyle\":\"2\""));
        bottom.performClick();
        Await.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("L1", backend.last("stulive/stuLiveFree").param("liveCode"));
        Await.until(() -> a.findViewById(R.id.goLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bottom.getVisibility());

        // Answered before tapping go, so the play URL reaches StudentRealActivity as its streamUrl
        // extra.
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"rtmp://live/L1\"}]}");
        a.findViewById(R.id.go).performClick();
        // awaitNext rather than next, since the live screen starts only after the play URL reply
        // has been handled.
        Intent live = LiveKit.awaitNext();
        LiveKit.assertStarted(StudentRealActivity.class, live);
        assertEquals("rtmp://live/L1", live.getStringExtra("streamUrl"));
    }

    /**
     * A sign-up reply that is not JSON must still dismiss the loading dialog that the click shows.
     */
    @Test
    public void aFailedSignUpTakesTheLoadingAway() {
        StudentRealPreviewActivity a = preview(LiveKit.detail("3", "0", false, ""));
        backend.answer("stulive/stuLiveFree", "not json");
        a.findViewById(R.id.bottom_tv).performClick();
        // Checked straight after the click, before the reply is handled, so the dialog is seen
        // while the request is in flight.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Await.until(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("L1", backend.last("stulive/stuLiveFree").param("liveCode"));
    }

    /**
     * A paid live priced 9.9 shows the price on its button, which leads to the coupon screen
     * instead of signing up; going in is refused with a toast until the viewer has signed up,
     * while following still sends its request as U1.
     */
    @Test
    public void previewOfAPaidLive() {
        StudentRealPreviewActivity a = preview(LiveKit.detail("2", "9.9", false, ""));
        TextView bottom = (TextView) a.findViewById(R.id.bottom_tv);
        assertEquals("报名 ￥9.9", bottom.getText().toString());
        bottom.performClick();
        LiveKit.assertStarted(UseCouponsActivity.class, LiveKit.next());
        a.findViewById(R.id.go).performClick();
        assertEquals("报名后才可观看直播", ShadowToast.getTextOfLatestToast());

        backend.answer("stulive/addStuLiveAttention", "{\"success\":true,\"desc\":\"关注成功\"}");
        a.findViewById(R.id.follow).performClick();
        Await.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("U1", backend.last("stulive/addStuLiveAttention").param("userCode"));
    }

    /**
     * Builds the live data the live and replay screens take directly: the detail template with the
     * given status and the signed-up flag set, its liveType replaced, parsed with Gson, and the
     * first data entry returned.
     */
    private static info.belmeza.novice.bean.LiveDetailsInfoData data(String status, String liveType) {
        String json = LiveKit.detail(status, "0", true, "").replace("\"liveType\":\"2\"", "\"liveType\":\"" + liveType + "\"");
        return new com.google.gson.Gson().fromJson(json, info.belmeza.novice.bean.LiveDetailsInfo.class).getData().get(0);
    }

    /**
     * Starts StudentRealActivity on status "3" data and a fixed RTMP url, answering the follow
     * check as not following, and returns once the playing view is visible.
     */
    private StudentRealActivity watch(String liveType) {
        backend.answer("attention/check", "{\"success\":false}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudentRealActivity.start(host, data("3", liveType), "rtmp://live/L1");
        StudentRealActivity a = LiveKit.open(LiveKit.next());
        Await.until(() -> a.findViewById(R.id.playing_view).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Live type "2": the video plays, the follow check names T1, following hides the button, and
     * the gift picker shows the balance, refuses an unpicked or unaffordable gift and debits an
     * affordable one.
     */
    @Test
    public void watchFollowAndSendAGift() {
        StudentRealActivity a = watch("2");
        assertTrue(((PLVideoView) a.findViewById(R.id.videoView)).isPlaying());
        assertTrue(LiveKit.words(a).contains("王老师 顾问"));
        // The follow check is sent after the screen opens, so its request may not be recorded yet.
        Await.until(() -> backend.last("attention/check") != null);
        assertEquals("T1", backend.last("attention/check").param("consultantCode"));

        backend.answer("attention/add", "{\"success\":true}");
        a.findViewById(R.id.follow).performClick();
        Await.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.follow).getVisibility());

        // gifts: the list and the balance come together; a gift too dear is refused
        backend.answer("humanLive/getGiftList", GIFTS);
        // The balance path carries the user code U1 logged in by reset.
        backend.answer("humanLive/getOcoinNum/U1", "{\"success\":true,\"data\":[{\"ocoinNum\":\"120\"}]}");
        backend.answer("humanLive/buyGift", "{\"success\":true}");
        a.findViewById(R.id.gift).performClick();
        GiftPickerDialog picker = shown(a, GiftPickerDialog.class);
        // The list and balance replies are both scripted, so waiting for the balance text means
        // the picker's replies have been handled.
        Await.until(() -> LiveKit.words(window(picker)).contains("我的金豆：120"));
        window(picker).findViewById(R.id.send).performClick();
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        // The picker pages gifts through a ViewPager of grids; its first child is the first page,
        // holding both gifts of GIFTS.
        GridView page = (GridView) ((android.support.v4.view.ViewPager) window(picker).findViewById(R.id.gift_viewpager)).getChildAt(0);
        // getView builds an item view for position 1, the 500-bean gift; clicking its main layout
        // selects that gift in the picker.
        page.getAdapter().getView(1, null, page).findViewById(R.id.main_layout).performClick();
        window(picker).findViewById(R.id.send).performClick();
        // 500 beans exceed the balance of 120, so the picker refuses with a toast.
        assertEquals("金豆不足", ShadowToast.getTextOfLatestToast());
        page.getAdapter().getView(0, null, page).findViewById(R.id.main_layout).performClick();
        window(picker).findViewById(R.id.send).performClick();
        // Position 0 costs 10 beans, so 120 − 10 leaves 110 shown after the buy reply succeeds.
        Await.until(() -> LiveKit.words(window(picker)).contains("我的金豆：110"));
        assertEquals("7", backend.last("humanLive/buyGift").param("giftId"));
        assertEquals("L1", backend.last("humanLive/buyGift").param("liveCode"));
        // the gift shows on the screen under the sender's name
        Await.until(() -> LiveKit.words(a.findViewById(R.id.gift_root)).contains("鲜花"));

        // The charge button leads to the bean top-up screen.
        window(picker).findViewById(R.id.charge).performClick();
        LiveKit.assertStarted(LiveCoinActivity.class, LiveKit.next());
    }

    /**
     * Live type "1" leaves the gift button INVISIBLE; the test goes through the question sheet and
     * then the positions sheet of this live.
     */
    @Test
    public void askTheGuestAndSeeTheCompanysPositions() {
        StudentRealActivity a = watch("1");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.gift).getVisibility());
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小林\",\"school\":\"浙大\","
                + "\"major\":\"计算机\",\"createTime\":\"2019-03-01 20:10:00\",\"floor\":\"1\",\"queContent\":\"怎么准备群面？\","
                + "\"clickNum\":\"4\",\"likes\":\"0\"}]}");
        backend.answer("stulive/addques", "{\"success\":true}");
        a.findViewById(R.id.question).performClick();
        LiveQuestionDialog questions = shown(a, LiveQuestionDialog.class);
        Await.until(() -> LiveKit.words(window(questions)).contains("怎么准备群面？"));
        assertEquals("U1", backend.last("stulive/getqueslist").param("userCode"));
        // With an empty field, sending only shows a toast.
        window(questions).findViewById(R.id.send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) window(questions).findViewById(R.id.inputEt)).setText("有笔试吗？");
        // The list is answered again with the new question before sending, because a successful
        // send makes the sheet reload its list.
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q2\",\"nikename\":\"小林\","
                + "\"createTime\":\"2019-03-01 20:12:00\",\"floor\":\"2\",\"queContent\":\"有笔试吗？\",\"clickNum\":\"0\",\"likes\":\"0\"}]}");
        window(questions).findViewById(R.id.send).performClick();
        // a sent question clears the field and shows up in the reloaded list
        Await.until(() -> ((EditText) window(questions).findViewById(R.id.inputEt)).length() == 0
                && LiveKit.words(window(questions)).contains("有笔试吗？"));
        assertEquals("有笔试吗？", backend.last("stulive/addques").param("queContent"));
        // Dismissed so the positions sheet opened next is the dialog found by the lookup.
        questions.dismiss();

        backend.answer("stulive/getLivePosList/L1", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"产品经理\",\"liveCode\":\"L1\"}]}");
        a.findViewById(R.id.job_icon).performClick();
        info.belmeza.novice.live.LiveRecruitDialog jobs = shown(a, info.belmeza.novice.live.LiveRecruitDialog.class);
        Await.until(() -> LiveKit.words(window(jobs)).contains("产品经理"));
        // The header counts the one position in the reply.
        assertTrue(LiveKit.words(window(jobs)).contains("1个招聘职位"));
        LiveKit.tap(window(jobs), "产品经理");
        Intent job = LiveKit.next();
        LiveKit.assertStarted(info.belmeza.novice.activity.RecruitInfoActivity.class, job);
        assertEquals("L1", job.getStringExtra("liveCode"));
    }

    /**
     * One-question and one-position replies reused by the rotation tests.
     */
    private static final String QUESTION = "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小林\","
            + "\"createTime\":\"2019-03-01 20:10:00\",\"floor\":\"1\",\"queContent\":\"怎么准备群面？\",\"clickNum\":\"4\",\"likes\":\"0\"}]}";
    private static final String POSITION = "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"产品经理\",\"liveCode\":\"L1\"}]}";

    /** Waits, holding the main looper, until {@code path} was asked for and its answer had time to come back. */
    private static void answered(String path) throws InterruptedException {
        // answerQueued is handed the condition that the request has been recorded; meanwhile the
        // main looper is held, so the queued reply is not yet handled.
        Await.answerQueued(() -> backend.last(path) != null);
    }

    /** Opens a sheet by its button, and closes it once its first request's answer is on its way back. */
    private static void closedBeforeItsAnswer(StudentRealActivity a, int button, String path) throws InterruptedException {
        // The click shows the sheet and executePendingTransactions commits it, so the lookup by
        // tag below can find it.
        a.findViewById(button).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(" ");
        // The sheet's first request has gone out and its reply is queued but not yet handled.
        answered(path);
        sheet.dismiss();
        // Commits the dismissal, then idling the main looper delivers the queued reply to a sheet
        // that is already gone; the callers then check the live screen did not finish.
        a.getSupportFragmentManager().executePendingTransactions();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The question sheet closed before its list arrives: the late reply must leave the live screen
     * running.
     */
    @Test
    public void questionsClosedBeforeTheirListCameLeaveTheLiveOn() throws InterruptedException {
        StudentRealActivity a = watch("1");
        closedBeforeItsAnswer(a, R.id.question, "stulive/getqueslist");
        assertTrue(!a.isFinishing());
    }

    /**
     * After recreation the question sheet is shown again and loads its list once more, two
     * requests in all, the second again for live L1.
     */
    @Test
    public void theQuestionsStayOpenAcrossARotation() {
        StudentRealActivity a = watch("1");
        backend.answer("stulive/getqueslist", QUESTION);
        a.findViewById(R.id.question).performClick();
        Await.until(() -> LiveKit.words(window(shown(a, LiveQuestionDialog.class))).contains("怎么准备群面？"));
        // LiveKit.recreate returns the new instance; the restored sheet belongs to its fragment
        // manager, hence the lookup on b.
        StudentRealActivity b = LiveKit.recreate(a);
        LiveQuestionDialog questions = shown(b, LiveQuestionDialog.class);
        Await.until(() -> backend.calls("stulive/getqueslist").size() == 2 && LiveKit.words(window(questions)).contains("怎么准备群面？"));
        assertEquals("L1", backend.last("stulive/getqueslist").param("liveCode"));
    }

    @Test
    public void positionsClosedBeforeTheirListCameLeaveTheLiveOn() throws InterruptedException {
        StudentRealActivity a = watch("1");
        closedBeforeItsAnswer(a, R.id.job_icon, "stulive/getLivePosList/L1");
        assertTrue(!a.isFinishing());
    }

    /**
     * The positions sheet survives recreation, reloads its list, and the restored sheet still
     * opens the position with live code L1.
     */
    @Test
    public void thePositionsStayOpenAcrossARotation() {
        StudentRealActivity a = watch("1");
        backend.answer("stulive/getLivePosList/L1", POSITION);
        a.findViewById(R.id.job_icon).performClick();
        Await.until(() -> LiveKit.words(window(shown(a, info.belmeza.novice.live.LiveRecruitDialog.class))).contains("产品经理"));
        StudentRealActivity b = LiveKit.recreate(a);
        info.belmeza.novice.live.LiveRecruitDialog jobs = shown(b, info.belmeza.novice.live.LiveRecruitDialog.class);
        Await.until(() -> backend.calls("stulive/getLivePosList/L1").size() == 2 && LiveKit.words(window(jobs)).contains("产品经理"));
        LiveKit.tap(window(jobs), "产品经理");
        assertEquals("L1", LiveKit.next().getStringExtra("liveCode"));
    }

    /**
     * A gift list refused with success false is not kept: opening the picker again asks for the
     * list again, two requests in all.
     */
    @Test
    public void aRefusedGiftListIsAskedForAgain() throws InterruptedException {
        StudentRealActivity a = watch("2");
        backend.answer("humanLive/getGiftList", "{\"success\":false}");
        backend.answer("humanLive/getOcoinNum/U1", "{\"success\":true,\"data\":[{\"ocoinNum\":\"120\"}]}");
        a.findViewById(R.id.gift).performClick();
        GiftPickerDialog picker = shown(a, GiftPickerDialog.class);
        // Both replies are waited on so they are queued and then handled by the idle below while
        // the picker is still shown.
        answered("humanLive/getOcoinNum/U1");
        answered("humanLive/getGiftList");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The same picker instance is shown again by the second tap on the gift button, so its
        // window is searched afterwards.
        picker.dismiss();
        backend.answer("humanLive/getGiftList", GIFTS);
        a.findViewById(R.id.gift).performClick();
        // Only the list was re-answered; the balance still reads 120.
        Await.until(() -> LiveKit.words(window(picker)).contains("我的金豆：120"));
        assertEquals(2, backend.calls("humanLive/getGiftList").size());
    }

    /**
     * No answer is scripted for the buy request, and the network-failure toast is expected even
     * though the picker is closed before the reply is handled.
     */
    @Test
    public void aGiftSentAsThePickerClosesStillTellsOfItsFailure() throws InterruptedException {
        StudentRealActivity a = watch("2");
        backend.answer("humanLive/getGiftList", GIFTS);
        backend.answer("humanLive/getOcoinNum/U1", "{\"success\":true,\"data\":[{\"ocoinNum\":\"120\"}]}");
        a.findViewById(R.id.gift).performClick();
        GiftPickerDialog picker = shown(a, GiftPickerDialog.class);
        Await.until(() -> LiveKit.words(window(picker)).contains("我的金豆：120"));
        GridView page = (GridView) ((android.support.v4.view.ViewPager) window(picker).findViewById(R.id.gift_viewpager)).getChildAt(0);
        page.getAdapter().getView(0, null, page).findViewById(R.id.main_layout).performClick();
        window(picker).findViewById(R.id.send).performClick();
        // Waits until the buy request is out and its reply queued, then closes the picker before
        // that reply is handled.
        answered("humanLive/buyGift");
        picker.dismiss();
        a.getSupportFragmentManager().executePendingTransactions();
        Await.until(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The gift picker survives recreation with its balance, and buying from the restored picker
     * shows the gift on the new activity and sends the live code and its title.
     */
    @Test
    public void theGiftPickerStaysOpenAcrossARotation() {
        StudentRealActivity a = watch("2");
        backend.answer("humanLive/getGiftList", GIFTS);
        backend.answer("humanLive/getOcoinNum/U1", "{\"success\":true,\"data\":[{\"ocoinNum\":\"120\"}]}");
        backend.answer("humanLive/buyGift", "{\"success\":true}");
        a.findViewById(R.id.gift).performClick();
        Await.until(() -> LiveKit.words(window(shown(a, GiftPickerDialog.class))).contains("我的金豆：120"));
        // The first activity's picker was shown before recreation; b must hold a restored one.
        StudentRealActivity b = LiveKit.recreate(a);
        GiftPickerDialog picker = shown(b, GiftPickerDialog.class);
        Await.until(() -> LiveKit.words(window(picker)).contains("我的金豆：120"));
        GridView page = (GridView) ((android.support.v4.view.ViewPager) window(picker).findViewById(R.id.gift_viewpager)).getChildAt(0);
        page.getAdapter().getView(0, null, page).findViewById(R.id.main_layout).performClick();
        window(picker).findViewById(R.id.send).performClick();
        Await.until(() -> LiveKit.words(b.findViewById(R.id.gift_root)).contains("鲜花"));
        assertEquals("L1", backend.last("humanLive/buyGift").param("liveCode"));
        assertEquals("面试技巧", backend.last("humanLive/buyGift").param("title"));
    }

    /**
     * Replay of an ended live, status "5": the player's duration is set to 30 × 60 × 1000 =
     * 1,800,000 ms, shown by the screen as 30:00.
     */
    @Test
    public void watchTheReplay() {
        PLVideoView.setMediaDuration(30 * 60 * 1000);
        // The follow check answers as already following, so the follow button ends up hidden.
        backend.answer("attention/check", "{\"success\":true}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReplayActivity.start(host, data("5", "2"), "http://vod/L1.mp4");
        ReplayActivity a = LiveKit.open(LiveKit.next());
        PLVideoView video = (PLVideoView) a.findViewById(R.id.videoView);
        Await.until(video::isPlaying);
        Await.until(() -> LiveKit.words(a).contains("30:00"));
        assertTrue(LiveKit.words(a).contains("王老师 顾问"));
        // already following: no follow button
        Await.until(() -> a.findViewById(R.id.follow).getVisibility() == View.GONE);
        // The play button pauses the running video; close finishes the replay screen.
        a.findViewById(R.id.play).performClick();
        assertTrue(!video.isPlaying());
        a.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Team messages reach the replay screen too and show in its danmu layout.
     */
    @Test
    public void theReplayShowsTheRoomsTalk() {
        backend.answer("attention/check", "{\"success\":true}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReplayActivity.start(host, data("5", "2"), "http://vod/L1.mp4");
        ReplayActivity a = LiveKit.open(LiveKit.next());
        LocalIm.get().send("S2", com.netease.nimlib.sdk.msg.MessageBuilder.createTextMessage("G1",
                com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team, "回放也很有用"));
        Await.until(() -> LiveKit.words(a.findViewById(R.id.danmu_layout)).contains("回放也很有用"));
    }

    /**
     * LiveHelper.start also accepts the application context and still starts the preview with the
     * live code extra.
     */
    @Test
    public void aPushOpensThePreviewFromOutsideAScreen() {
        LiveHelper.start(org.robolectric.RuntimeEnvironment.getApplication(), "2", "L1", "T1");
        Intent preview = LiveKit.next();
        LiveKit.assertStarted(StudentRealPreviewActivity.class, preview);
        assertEquals("L1", preview.getStringExtra("liveCode"));
    }

    /**
     * Team text shows as danmu; a gift attachment shows in the gift area and not in the danmu; the
     * viewer's own message sent from the input also shows in the danmu.
     */
    @Test
    public void theRoomTalksAndSendsGifts() {
        StudentRealActivity a = watch("2");
        android.view.ViewGroup danmu = (android.view.ViewGroup) a.findViewById(R.id.danmu_layout);
        LocalIm.get().send("S2", com.netease.nimlib.sdk.msg.MessageBuilder.createTextMessage("G1",
                com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team, "老师好"));
        Await.until(() -> LiveKit.words(danmu).contains("老师好"));
        // The 火箭 attachment mirrors gift 8 of GIFTS, with its image and price 500.
        LocalIm.get().send("S2", com.netease.nimlib.sdk.msg.MessageBuilder.createCustomMessage("G1",
                com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team,
                new info.belmeza.novice.im.session.extension.GiftAttachment("火箭", "http://g/8.png", "500")));
        Await.until(() -> LiveKit.words(a.findViewById(R.id.gift_root)).contains("火箭"));
        assertTrue(!LiveKit.words(danmu).contains("火箭"));

        ((EditText) a.findViewById(R.id.editTextMessage)).setText("讲得好");
        a.findViewById(R.id.buttonSendMessage).performClick();
        Await.until(() -> LiveKit.words(danmu).contains("讲得好"));
    }

    /**
     * A signed-up live with status "5" hides the sign-up button, and going in opens ReplayActivity
     * with the VOD URL as streamUrl.
     */
    @Test
    public void previewOfAnEndedLiveOpensItsReplay() {
        StudentRealPreviewActivity a = preview(LiveKit.detail("5", "9.9", true, ""));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_tv).getVisibility());
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"http://vod/L1.mp4\"}]}");
        a.findViewById(R.id.go).performClick();
        Intent replay = LiveKit.awaitNext();
        LiveKit.assertStarted(ReplayActivity.class, replay);
        assertEquals("http://vod/L1.mp4", replay.getStringExtra("streamUrl"));
    }

    /**
     * A second identical gift arriving as the first one's slot starts sliding out is shown with
     * the count X 2.
     */
    @Test
    public void theSameGiftDuringItsSlideOutIsShownWithItsCount() throws InterruptedException {
        // gift animations an earlier test left running would keep these from getting frames
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        StudentRealActivity a = watch("2");
        View gifts = a.findViewById(R.id.gift_root);
        info.belmeza.novice.im.session.extension.GiftAttachment rocket =
                new info.belmeza.novice.im.session.extension.GiftAttachment("火箭", "http://g/8.png", "500");
        LocalIm.get().send("S2", com.netease.nimlib.sdk.msg.MessageBuilder.createCustomMessage("G1",
                com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team, rocket));
        Await.until(() -> LiveKit.words(gifts).contains("火箭"));
        // the count shows once the slot is in; two seconds on, it slides out, and as it starts
        // the same gift comes again
        for (int i = 0; i < 300 && !LiveKit.words(gifts).contains("X 1"); i++) {
            // Each step advances the looper clock 10 ms, at most 300 steps or 3 s, until the count
            // X 1 appears.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        // Advances up to another 3 s until the count disappears, which is where the second gift is
        // sent.
        for (int i = 0; i < 300 && LiveKit.words(gifts).contains("X 1"); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        LocalIm.get().send("S2", com.netease.nimlib.sdk.msg.MessageBuilder.createCustomMessage("G1",
                com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team, rocket));
        Thread.sleep(500); // the dispatcher hands it over; the looper's clock stands still meanwhile
        // One second of looper time lets the handed-over message be handled and its slot show.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        String shown = LiveKit.words(gifts);
        // The gift area's text is the failure message, so a failed run reports what was shown.
        assertTrue(shown, shown.contains("火箭") && shown.contains("X 2"));
    }
}
