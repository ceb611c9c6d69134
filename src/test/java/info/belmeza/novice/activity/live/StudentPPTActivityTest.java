/*
 * Exercises StudentPPTActivity, the PPT live and its replay, under Robolectric with the same
 * harness as the on-site tests. open answers the detail and a one-question list, starts the screen
 * through LiveHelper with kind "1" and waits for the title. Replies are scripted on the shared
 * backend before the click that sends the request, and the recorded requests are checked
 * afterwards with last and calls. Outside events reach the screen as EventBus posts of EventCenter
 * codes, for a finished payment or a live start, and as LocalIm team messages, for the host's page
 * turns and the room's talk.
 */
package info.belmeza.novice.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.activity.coupons.UseCouponsActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.im.session.extension.PPTAttachment;
import info.belmeza.novice.live.LiveMediaPlayer;
import info.belmeza.novice.live.PPTViewPager;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.standin.LocalIm;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.LiveHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching a PPT live or its replay: the details and tabs, signing up free or paying, the
 * five-minute trial of a paid replay, following, questions.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentPPTActivityTest {
    /**
     * Fetched once for the class and reset before every test, so scripted answers never carry
     * over.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
        // Only the student login is done here; hostTurnsPagesAndTheRoomTalks logs LocalIm in as U1
        // itself.
        LiveKit.loginStudent();
    }

    @After
    public void close() {
        LiveKit.closeAll();
    }

    /**
     * Opens live L1 by teacher T1, answering the detail with the given JSON and the question list
     * with one question that holds one answer, and returns once the title has rendered and the
     * detail request carried liveCode L1.
     */
    private StudentPPTActivity open(String detail) {
        backend.answer("conlive/getdetail", detail);
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小林\",\"school\":\"浙大\",\"major\":\"计算机\","
                + "\"createTime\":\"2019-03-01 20:10:00\",\"floor\":\"1\",\"queContent\":\"怎么准备群面？\",\"clickNum\":\"4\",\"likes\":\"0\","
                + "\"answerList\":[{\"ansContent\":\"多练习\"}]}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveHelper.start(host, "1", "L1", "T1");
        StudentPPTActivity a = LiveKit.open(LiveKit.next());
        Await.until(() -> LiveKit.words(a).contains("面试技巧"));
        assertEquals("L1", backend.last("conlive/getdetail").param("liveCode"));
        return a;
    }

    /**
     * A free live not yet signed up, status "3": the voice introduction shows with its length,
     * signing up hides the button and the voice row, then the play URL is fetched and played with
     * the slide counter shown.
     */
    @Test
    public void freeLiveSignUpThenPlays() {
        // the guest's voice introduction is offered to those who have not signed up
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2500, 0));
        // Every source reports 2500 ms through the provider above, shown as 3”; the last test,
        // without that provider, expects 1”.
        StudentPPTActivity a = open(LiveKit.detail("3", "0", false, "").replace("\"voiceContent\":\"\"", "\"voiceContent\":\"[AMR]IyFBTVIK\""));
        TextView bottom = (TextView) a.findViewById(R.id.bottom_tv);
        assertEquals("免费报名 ", bottom.getText().toString());
        String shown = LiveKit.words(a);
        assertTrue(shown, shown.contains("王老师") && shown.contains("讲面试"));
        assertTrue(shown, shown.contains("3”"));

        backend.answer("stulive/stuLiveFree", "{\"success\":true}");
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"rtmp://live/L1\"}]}");
        bottom.performClick();
        Await.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("L1", backend.last("stulive/stuLiveFree").param("liveCode"));
        assertEquals("U1", backend.last("stulive/stuLiveFree").param("userCode"));
        assertEquals(android.view.View.GONE, bottom.getVisibility());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.voicell).getVisibility());
        // Advances the looper 600 ms so work the screen posts with a delay after signing up can
        // run, then waits for the play URL request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Await.until(() -> backend.last("stulive/getStuPlayUrl") != null);
        LiveMediaPlayer player = (LiveMediaPlayer) a.findViewById(R.id.player);
        Await.until(player::isPlaying);
        // playing live: the slides follow the host's page, the counter shows it
        Await.until(() -> LiveKit.words(a).contains("1/3"));
    }

    /**
     * Paid replay, status "5", price 9.9 and original 19.9: both prices on the button, the coupon
     * screen first, five free minutes, the buy dialog, then full playback once payment is
     * reported.
     */
    @Test
    public void paidReplayTrialEndsInTheBuyDialog() {
        StudentPPTActivity a = open(LiveKit.detail("5", "9.9", false, ",\"originalPrice\":\"19.9\""));
        TextView bottom = (TextView) a.findViewById(R.id.bottom_tv);
        assertEquals("购买完整回放 ￥9.9 ￥19.9", bottom.getText().toString());

        // the bottom button sends a paying viewer to the coupons before paying
        bottom.performClick();
        Intent coupons = LiveKit.next();
        LiveKit.assertStarted(UseCouponsActivity.class, coupons);

        // five minutes of the replay are free
        PLVideoView.setMediaDuration(60 * 60 * 1000);
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"http://vod/L1.mp4\"}]}");
        a.findViewById(R.id.live_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LiveMediaPlayer player = (LiveMediaPlayer) a.findViewById(R.id.player);
        Await.until(player::isPlaying);
        // Seeking to 5 × 60 × 1000 = 300,000 ms puts the position at the trial limit; 2.1 s of
        // looper time then lets the screen notice and stop playing.
        player.seekTo(5 * 60 * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Await.until(() -> !player.isPlaying());
        Await.until(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof info.belmeza.novice.live.LiveBuyDialog));
        info.belmeza.novice.live.LiveBuyDialog dialog = (info.belmeza.novice.live.LiveBuyDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof info.belmeza.novice.live.LiveBuyDialog).findFirst().get();
        String said = LiveKit.words(dialog.getDialog().getWindow().getDecorView());
        assertTrue(said, said.contains("5分钟试听结束") && said.contains("付费后即可完整播放"));
        LiveKit.tap(dialog.getDialog().getWindow().getDecorView(), "立即购买");
        Intent pay = LiveKit.next();
        LiveKit.assertStarted(PayOrderActivity.class, pay);
        assertEquals("L1", pay.getStringExtra("orderId"));
        assertEquals("9.9", pay.getStringExtra("price"));
        // The pay screen receives the live code as order id, the price and payType 9.
        assertEquals(9, pay.getIntExtra("payType", -1));

        // once paid, the whole replay plays on
        EventBus.getDefault().post(new EventCenter<>(EventCenter.PAY_LIVE_SUCCESS));
        // After the PAY_LIVE_SUCCESS post, the screen toasts, hides the buy button and plays
        // again.
        Await.until(() -> "购买成功，可以观看完整直播内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.GONE, bottom.getVisibility());
        Await.until(player::isPlaying);
        // Another 2.1 s past the trial limit shows that playback no longer stops once bought.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(player.isPlaying());
    }

    /**
     * Signed-up live not yet started, status "2": following sends consultantCode T1, the question
     * tab shows the list with its answer, refuses an empty question and sends a typed one with the
     * teacher code, and a LIVE_START event for L1 connects the viewer.
     */
    @Test
    public void followAndAskAQuestion() {
        StudentPPTActivity a = open(LiveKit.detail("2", "0", true, ""));
        backend.answer("stulive/addStuLiveAttention", "{\"success\":true,\"desc\":\"关注成功\"}");
        a.findViewById(R.id.follow).performClick();
        Await.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("T1", backend.last("stulive/addStuLiveAttention").param("consultantCode"));

        // questions tab: the list, then a question of one's own
        LiveKit.tap(a, "提问");
        Await.until(() -> LiveKit.words(a).contains("怎么准备群面？"));
        assertTrue(LiveKit.words(a).contains("多练习"));
        a.findViewById(R.id.send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        backend.answer("stulive/addques", "{\"success\":true}");
        ((EditText) a.findViewById(R.id.inputEt)).setText("要带简历吗？");
        a.findViewById(R.id.send).performClick();
        Await.until(() -> backend.last("stulive/addques") != null);
        assertEquals("要带简历吗？", backend.last("stulive/addques").param("queContent"));
        assertEquals("T1", backend.last("stulive/addques").param("consultantsCode"));

        // the host goes live: a viewer who signed up is connected
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"rtmp://live/L1\"}]}");
        info.belmeza.novice.live.LiveStateNotice started = new info.belmeza.novice.live.LiveStateNotice();
        started.setLiveCode("L1");
        EventBus.getDefault().post(new EventCenter<>(EventCenter.LIVE_START, started));
        // Advances 600 ms so delayed work after the event can run before the player is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LiveMediaPlayer player = (LiveMediaPlayer) a.findViewById(R.id.player);
        Await.until(player::isPlaying);
    }

    /**
     * A signed-up viewer of a running live: a PPTAttachment from T1 with page "2" moves the pager
     * to index 2, the third of three slides, so 3/3; team text shows in the discussion tab and the
     * danmu, as does the viewer's own message.
     */
    @Test
    public void hostTurnsPagesAndTheRoomTalks() {
        LocalIm.get().login("U1");
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"rtmp://live/L1\"}]}");
        StudentPPTActivity a = open(LiveKit.detail("3", "0", true, ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Await.until(() -> LiveKit.words(a).contains("1/3"));

        // the host turns to the third slide
        LocalIm.get().send("T1", MessageBuilder.createCustomMessage("G1", SessionTypeEnum.Team, new PPTAttachment("2")));
        Await.until(() -> ((PPTViewPager) a.findViewById(R.id.ppt_viewpager)).getCurrentItem() == 2);
        PPTViewPager slides = (PPTViewPager) a.findViewById(R.id.ppt_viewpager);
        assertTrue(LiveKit.words(a).contains("3/3"));

        // someone speaks: the discussion and the danmu show it
        LocalIm.get().send("S2", MessageBuilder.createTextMessage("G1", SessionTypeEnum.Team, "老师好"));
        LiveKit.tap(a, "讨论");
        Await.until(() -> LiveKit.words(a.findViewById(R.id.fragment_viewpager)).contains("老师好"));
        android.view.ViewGroup danmu = (android.view.ViewGroup) a.findViewById(R.id.danmu_layout);
        // The test makes the danmu layout visible itself before reading its text.
        danmu.setVisibility(android.view.View.VISIBLE);
        Await.until(() -> LiveKit.words(danmu).contains("老师好"));

        // a viewer who bought speaks from the discussion tab
        ((EditText) a.findViewById(R.id.editTextMessage)).setText("请问有回放吗");
        a.findViewById(R.id.buttonSendMessage).performClick();
        Await.until(() -> LiveKit.words(danmu).contains("请问有回放吗"));
        assertTrue(LiveKit.words(a.findViewById(R.id.fragment_viewpager)).contains("请问有回放吗"));
    }

    /**
     * Company live, liveType "1": the recruit button opens the company's position list, requested
     * with liveCode L1; P2, which carries no liveCode, is not shown, and degree "2" shows as 本科.
     */
    @Test
    public void companyLivePositions() {
        StudentPPTActivity a = open(LiveKit.detail("2", "0", true, "").replace("\"liveType\":\"2\"", "\"liveType\":\"1\""));
        a.findViewById(R.id.recruit).performClick();
        Intent list = LiveKit.next();
        LiveKit.assertStarted(info.belmeza.novice.activity.company.LiveIssueRecruitListActivity.class, list);
        backend.answer("conlive/getComPosition/C1", "{\"success\":true,\"data\":["
                + "{\"posCode\":\"P1\",\"posName\":\"产品经理\",\"liveCode\":\"L1\",\"minSalary\":\"8\",\"maxSalary\":\"10\",\"degree\":\"2\"},"
                + "{\"posCode\":\"P2\",\"posName\":\"不在本场\",\"minSalary\":\"8\",\"maxSalary\":\"10\"}]}");
        android.app.Activity positions = LiveKit.open(list);
        Await.until(() -> LiveKit.words(positions).contains("产品经理"));
        assertEquals("L1", backend.last("conlive/getComPosition/C1").param("liveCode"));
        assertTrue(LiveKit.words(positions).contains("本科"));
        assertTrue(!LiveKit.words(positions).contains("不在本场"));
        LiveKit.tap(positions, "产品经理");
        Intent job = LiveKit.next();
        LiveKit.assertStarted(info.belmeza.novice.activity.RecruitInfoActivity.class, job);
        assertEquals("L1", job.getStringExtra("liveCode"));
    }

    /**
     * With realnameVerify "1" a tap on the teacher only toasts that the page is not open; with the
     * template's value it opens the consultant page; the share sheet's WeChat choice ends in the
     * share-cancelled toast.
     */
    @Test
    public void themeOpensTheGuestsPageWhenOpenAndShares() {
        StudentPPTActivity a = open(LiveKit.detail("2", "0", true, "").replace("\"realnameVerify\":\"2\"", "\"realnameVerify\":\"1\""));
        a.findViewById(R.id.teacher).performClick();
        assertEquals("该顾问暂未开放个人主页", ShadowToast.getTextOfLatestToast());
        // Closes the first screen so the second open starts with no screen left over.
        LiveKit.closeAll();

        StudentPPTActivity b = open(LiveKit.detail("2", "0", true, ""));
        b.findViewById(R.id.teacher).performClick();
        Intent guest = LiveKit.next();
        LiveKit.assertStarted(info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity.class, guest);

        b.findViewById(R.id.share).performClick();
        android.app.AlertDialog sheet = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        LiveKit.tap(sheet.getWindow().getDecorView(), "微信");
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logged out with an empty saved account: the detail request carries an empty userCode, and
     * both sign-up and follow lead to the login screen without a follow request being sent.
     */
    @Test
    public void aGuestIsSentToLogIn() {
        info.belmeza.novice.MyApplication.getApp().setIsLogin(false);
        info.belmeza.novice.util.Preferences.saveString("account", "");
        StudentPPTActivity a = open(LiveKit.detail("2", "0", false, ""));
        assertEquals("", backend.last("conlive/getdetail").param("userCode"));
        a.findViewById(R.id.bottom_tv).performClick();
        LiveKit.assertStarted(info.belmeza.novice.activity.LoginNewActivity.class, LiveKit.next());
        a.findViewById(R.id.follow).performClick();
        LiveKit.assertStarted(info.belmeza.novice.activity.LoginNewActivity.class, LiveKit.next());
        assertEquals(null, backend.last("stulive/addStuLiveAttention"));
    }

    /**
     * A 500 reply shows the network-failure text; tapping 点击重试 with a good reply scripted loads
     * the page, two detail requests in all.
     */
    @Test
    public void aFailedLoadOffersARetry() {
        backend.answer("conlive/getdetail", 500, "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveHelper.start(host, "1", "L1", "T1");
        StudentPPTActivity a = LiveKit.open(LiveKit.next());
        Await.until(() -> LiveKit.words(a).contains("网络不给力，请稍后重试"));
        backend.answer("conlive/getdetail", LiveKit.detail("2", "0", false, ""));
        LiveKit.tap(a, "点击重试");
        Await.until(() -> LiveKit.words(a).contains("面试技巧"));
        assertEquals(2, backend.calls("conlive/getdetail").size());
    }

    @Test
    public void closingTheKeyboardKeepsTheQuestionsShown() {
        StudentPPTActivity a = open(LiveKit.detail("2", "0", true, ""));
        LiveKit.tap(a, "提问");
        Await.until(() -> LiveKit.words(a).contains("怎么准备群面？"));
        org.robolectric.shadows.ShadowDisplay display = shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay());
        int height = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay().getHeight();
        android.view.ViewTreeObserver content = a.findViewById(android.R.id.content).getViewTreeObserver();
        // the keyboard opens (the visible frame shrinks), then closes
        display.setHeight(height - 800);
        content.dispatchOnGlobalLayout();
        display.setHeight(height);
        content.dispatchOnGlobalLayout();
        String shown = LiveKit.words(a);
        // After the keyboard closes, the question list must still be shown rather than the
        // empty-list text.
        assertTrue(shown, shown.contains("怎么准备群面？") && !shown.contains("还没有人提问"));
    }

    @Test
    public void aVoiceIntroThePlayerCannotOpenStillShows() {
        // no media info is given, so the player cannot open the decoded clip
        StudentPPTActivity a = open(LiveKit.detail("3", "0", false, "").replace("\"voiceContent\":\"\"", "\"voiceContent\":\"[AMR]IyFBTVIK\""));
        // The intro row still shows, with 1” as its length, against 3” when the player reports
        // 2500 ms.
        String shown = LiveKit.words(a);
        assertTrue(shown, shown.contains("讲面试") && shown.contains("1”"));
    }
}
