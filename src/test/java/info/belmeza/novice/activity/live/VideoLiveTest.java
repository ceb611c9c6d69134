/*
 * Drives the video live screen under Robolectric against a scripted backend. Each test queues
 * canned JSON answers, starts the screen through LiveHelper.start from a bare host activity, then
 * clicks views and checks what is shown, toasted or started, and which parameters reached the
 * backend. reset runs before every test: it clears the backend's answers, logs a student and the
 * IM user "U1" in, and sets the player's reported duration. close destroys every screen LiveKit
 * opened, so none outlives its test. Tests that need another setting change it after reset and
 * before open.
 */
package info.belmeza.novice.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.standin.LocalIm;
import com.pili.pldroid.player.widget.PLVideoView;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.live.LiveMediaPlayer;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video live: a viewer signs up and watches it in the page or as a replay; its host starts it
 * from the page and ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveTest {
    /**
     * Filled once in startBackend and cleared per test by reset, so answers queued in one test
     * never reach the next.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
        LiveKit.loginStudent();
        LocalIm.get().login("U1");
        // 20 * 60 * 1000 = 1,200,000 ms, a twenty-minute media.
        // aBoughtLiveInProgressPlaysInThePage overrides it with 0.
        PLVideoView.setMediaDuration(20 * 60 * 1000);
    }

    @After
    public void close() {
        LiveKit.closeAll();
    }

    /**
     * Queues the given detail, starts the screen and returns it once the detail text has rendered.
     */
    private VedioNewActivity open(String detail) {
        // A liveStyle of "1" in the detail is served as "3". The question list is answered empty
        // so that request also succeeds.
        backend.answer("conlive/getdetail", detail.replace("\"liveStyle\":\"1\"", "\"liveStyle\":\"3\""));
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[]}");
        // LiveHelper.start needs an activity to start from, so a bare one is built. LiveKit.next
        // then turns the started intent into the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "L1" is checked below as the requested liveCode, and "T1" matches the account
        // hostStartsAndEndsTheLive saves.
        LiveHelper.start(host, "3", "L1", "T1");
        VedioNewActivity a = LiveKit.open(LiveKit.next());
        // Lets 300 ms of delayed main-thread work run before waiting on the rendered text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Await.until(() -> LiveKit.words(a).contains("讲面试"));
        // Confirms the screen asked for the live code it was started with.
        assertEquals("L1", backend.last("conlive/getdetail").param("liveCode"));
        return a;
    }

    @Test
    public void signUpFreeThenWatchTheReplayInThePage() {
        VedioNewActivity a = open(LiveKit.detail("5", "0", false, ""));
        TextView bottom = (TextView) a.findViewById(R.id.bottom_tv);
        // With this detail the bottom bar offers free sign-up ("免费报名") and the go layout stays
        // hidden.
        assertEquals("免费报名", bottom.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.goLayout).getVisibility());

        // Both answers are queued before the click: after sign-up succeeds, the screen asks for
        // the play URL by itself with no second tap.
        backend.answer("stulive/stuLiveFree", "{\"success\":true}");
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"http://vod/L1.mp4\"}]}");
        bottom.performClick();
        Await.until(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("U1", backend.last("stulive/stuLiveFree").param("userCode"));
        assertEquals(View.GONE, bottom.getVisibility());
        // free: the replay starts in the page at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Idling alone does not prove playback, so the test waits on the player itself.
        LiveMediaPlayer player = (LiveMediaPlayer) a.findViewById(R.id.player);
        Await.until(player::isPlaying);
        assertEquals(View.GONE, a.findViewById(R.id.cover_layout).getVisibility());
        // The play URL request reuses the live code.
        assertEquals("L1", backend.last("stulive/getStuPlayUrl").param("liveCode"));
    }

    @Test
    public void portraitVideoOpensTheReplayScreen() {
        // Changing "screen" from 2 to 1 makes the go button start ReplayActivity instead of
        // playing in the page.
        VedioNewActivity a = open(LiveKit.detail("5", "9.9", true, "").replace("\"screen\":2", "\"screen\":1"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.goLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bottom_tv).getVisibility());
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"http://vod/L1.mp4\"}]}");
        a.findViewById(R.id.go).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent replay = LiveKit.awaitNext();
        LiveKit.assertStarted(ReplayActivity.class, replay);
        // The playUrl from getStuPlayUrl is passed on unchanged as the streamUrl extra.
        assertEquals("http://vod/L1.mp4", replay.getStringExtra("streamUrl"));
    }

    @Test
    public void aBoughtLiveInProgressPlaysInThePage() {
        PLVideoView.setMediaDuration(0); // a live stream reports no duration
        VedioNewActivity a = open(LiveKit.detail("3", "9.9", true, ""));
        // An rtmp URL with zero duration is the live-stream case, unlike the http .mp4 replays of
        // the other tests.
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"rtmp://live/L1\"}]}");
        a.findViewById(R.id.go).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LiveMediaPlayer player = (LiveMediaPlayer) a.findViewById(R.id.player);
        Await.until(player::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the seek to the live's point
        // Playback must still be running after the delayed seek.
        assertTrue(player.isPlaying());
    }

    @Test
    public void aFailedPlayUrlShowsTheErrorAndItsRetryPlays() {
        VedioNewActivity a = open(LiveKit.detail("5", "9.9", true, ""));
        // An unparseable reply makes the play request fail, which the screen reports through
        // error_view.
        backend.answer("stulive/getStuPlayUrl", "not json");
        a.findViewById(R.id.go).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Await.until(() -> a.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"http://vod/L1.mp4\"}]}");
        // Retry issues a fresh request, which now gets a valid URL. The count below is two: the
        // failed call and the retry.
        a.findViewById(R.id.retry_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LiveMediaPlayer player = (LiveMediaPlayer) a.findViewById(R.id.player);
        Await.until(player::isPlaying);
        assertEquals(2, backend.calls("stulive/getStuPlayUrl").size());
    }

    @Test
    public void aRefusedDetailShowsTheErrorViewAndTurnsWithIt() {
        // open() can't be used here, because it waits for detail text that a refused detail never
        // shows.
        backend.answer("conlive/getdetail", "{\"success\":false,\"desc\":\"直播不存在\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveHelper.start(host, "3", "L1", "T1");
        VedioNewActivity a = LiveKit.open(LiveKit.next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // vary_retry exists once the error view is in place.
        Await.until(() -> a.findViewById(R.id.vary_retry) != null);
        // Switches to landscape qualifiers and calls onConfigurationChanged directly. The error
        // view must still be there after the screen rebuilds for the new orientation.
        RuntimeEnvironment.setQualifiers("+land");
        a.onConfigurationChanged(a.getResources().getConfiguration());
        assertTrue(a.findViewById(R.id.vary_retry) != null);
    }

    @Test
    public void hostStartsAndEndsTheLive() {
        // Saves the account as "T1", the code LiveHelper.start passed for the live. conEnterLive
        // later sends it as consultantCode.
        Preferences.saveString("account", "T1");
        // The start is now plus 5 * 60 * 1000 = 300,000 ms, formatted as the detail's date-time.
        // Swapping it for the fixed far-off time makes the countdown ("距离开始还有：") show.
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 5 * 60 * 1000));
        VedioNewActivity a = open(LiveKit.detail("2", "0", false, "").replace("2030-01-01 20:00:00", soon));
        assertTrue(((TextView) a.findViewById(R.id.bottom_tv)).getText().toString().startsWith("距离开始还有："));
        assertEquals(View.VISIBLE, a.findViewById(R.id.goLayout).getVisibility());

        // Entering and playing are answered ahead, because one click triggers both requests in
        // turn.
        backend.answer("conlive/conEnterLive", "{\"success\":true}");
        backend.answer("stulive/getStuPlayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"http://vod/L1.mp4\"}]}");
        a.findViewById(R.id.go).performClick();
        // The countdown bar hides once the host has entered the live.
        Await.until(() -> a.findViewById(R.id.bottom_tv).getVisibility() == View.GONE);
        assertEquals("T1", backend.last("conlive/conEnterLive").param("consultantCode"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LiveMediaPlayer player = (LiveMediaPlayer) a.findViewById(R.id.player);
        Await.until(player::isPlaying);

        // leaving a running live asks first, then ends it
        backend.answer("conlive/conEndLive", "{\"success\":true}");
        // Back on a running live does not finish at once. It first shows a confirm dialog tagged
        // "alert", read from the fragment manager below.
        a.findViewById(R.id.back).performClick();
        Await.until(() -> a.getSupportFragmentManager().findFragmentByTag("alert") != null);
        android.support.v4.app.DialogFragment alert = (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("alert");
        assertTrue(LiveKit.words(alert.getDialog().getWindow().getDecorView()).contains("确定要结束直播吗？"));
        // Confirming sends conEndLive for "L1", toasts success and finishes the activity.
        LiveKit.tap(alert.getDialog().getWindow().getDecorView(), "确定");
        Await.until(() -> "结束直播成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("L1", backend.last("conlive/conEndLive").param("liveCode"));
        assertTrue(a.isFinishing());
    }
}
