/*
 * These Robolectric tests host the live question sheet and discussion sheet fragments directly in
 * a bare FragmentActivity, since no screen shows them. Before each test the backend is reset and a
 * student is logged in through LiveKit. Tests script answers for the question-list, like and ask
 * paths, then read the on-screen text through LiveKit.words and LiveKit.find while Await.until
 * waits for asynchronous loads. The discussion sheet gets its messages through onIncomingMessage
 * and LocalIm rather than the backend.
 */
package info.belmeza.novice.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.activity.live.LiveKit;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The live's question and discussion sheets that no screen shows any more, hosted directly.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveOrphanFragmentsTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
        LiveKit.loginStudent();
    }

    /**
     * The content view is a FrameLayout with a generated id, because add() needs a container id
     * present in the layout. commitNow attaches the fragment synchronously, so its view exists by
     * the time host returns.
     */
    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(a);
        box.setId(android.view.View.generateViewId());
        a.setContentView(box);
        a.getSupportFragmentManager().beginTransaction().add(box.getId(), f).commitNow();
        return a;
    }

    @Test
    public void questionSheetListsSortsLikesAndAsks() {
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小林\",\"school\":\"浙大\","
                + "\"major\":\"计算机\",\"createTime\":\"2019-03-01 20:10:00\",\"floor\":\"1\",\"queContent\":\"怎么准备群面？\","
                + "\"clickNum\":\"4\",\"likes\":\"0\"}]}");
        // The last argument says whether the viewer has signed up. It is true here, so likes are
        // sent. It is false in likingNeedsASignUp, where the like is refused.
        LiveDetailQuestionDialogFragment sheet = LiveDetailQuestionDialogFragment.newInstance("L1", "T1", true);
        FragmentActivity a = host(sheet);
        Await.until(() -> LiveKit.words(a).contains("怎么准备群面？"));
        // The first load uses orderType "1". Tapping 最热 later switches it to "2".
        assertEquals("1", backend.last("stulive/getqueslist").param("orderType"));
        // The row shows month-day and hour:minute from createTime, two spaces, then the floor. For
        // example, "2019-03-01 20:10:00" with floor "1" is shown as "03-01 20:10  1楼".
        assertTrue(LiveKit.words(a).contains("03-01 20:10  1楼"));

        backend.answer("stulive/likes", "{\"success\":true}");
        // The like count comes from clickNum ("4") and is itself the tap target. After the like
        // succeeds, the shown count becomes "5".
        Await.until(() -> LiveKit.find(a.getWindow().getDecorView(), "4") != null);
        LiveKit.tap(a, "4");
        Await.until(() -> LiveKit.find(a.getWindow().getDecorView(), "5") != null);
        assertEquals("Q1", backend.last("stulive/likes").param("queCode"));

        LiveKit.tap(a, "最热");
        Await.until(() -> "2".equals(backend.last("stulive/getqueslist").param("orderType")));


        backend.answer("stulive/addques", "{\"success\":true}");
        // sendQuestion is called directly instead of typing into the sheet. The text must reach
        // the addques request unchanged as queContent.
        sheet.sendQuestion("能讲讲薪资吗");
        Await.until(() -> backend.last("stulive/addques") != null);
        assertEquals("能讲讲薪资吗", backend.last("stulive/addques").param("queContent"));
    }

    @Test
    public void likingNeedsASignUp() {
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小林\",\"school\":\"浙大\","
                + "\"major\":\"计算机\",\"createTime\":\"2019-03-01 20:10:00\",\"floor\":\"1\",\"queContent\":\"怎么准备群面？\","
                + "\"clickNum\":\"4\",\"likes\":\"0\"}]}");
        FragmentActivity a = host(LiveDetailQuestionDialogFragment.newInstance("L1", "T1", false));
        Await.until(() -> LiveKit.find(a.getWindow().getDecorView(), "4") != null);
        LiveKit.tap(a, "4");
        assertEquals("报名后才可点赞", ShadowToast.getTextOfLatestToast());
        // last returns null here, so the refused like sent no request at all.
        assertEquals(null, backend.last("stulive/likes"));
    }

    @Test
    public void discussionSheetShowsTheRoomAndNeedsALogin() {
        // Logs U1 into LocalIm so the sheet can send into team G1.
        LocalIm.get().login("U1");
        LiveDetailDiscussDialogFragment sheet = LiveDetailDiscussDialogFragment.newInstance("G1");
        FragmentActivity a = host(sheet);
        // Delivers a team message to G1 as if it had just been received.
        sheet.onIncomingMessage(Collections.singletonList(MessageBuilder.createTextMessage("G1", SessionTypeEnum.Team, "开始了吗")));
        Await.until(() -> LiveKit.words(a).contains("开始了吗"));

        assertTrue(sheet.sendMessage(MessageBuilder.createTextMessage("G1", SessionTypeEnum.Team, "开始了")));
        Await.until(() -> LiveKit.words(a).contains("开始了 |"));

        // After the app is marked logged out, sendMessage returns false and shows the login toast
        // instead of sending.
        MyApplication.getApp().setIsLogin(false);
        assertTrue(!sheet.sendMessage(MessageBuilder.createTextMessage("G1", SessionTypeEnum.Team, "在吗")));
        assertEquals("登录报名才能发言哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPullAnsweredWithoutABodyStopsTheSpinner() throws Exception {
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小林\",\"school\":\"浙大\","
                + "\"major\":\"计算机\",\"createTime\":\"2019-03-01 20:10:00\",\"floor\":\"1\",\"queContent\":\"怎么准备群面？\","
                + "\"clickNum\":\"4\",\"likes\":\"0\"}]}");
        FragmentActivity a = host(LiveDetailQuestionDialogFragment.newInstance("L1", "T1", true));
        Await.until(() -> LiveKit.words(a).contains("怎么准备群面？"));

        // The reload is answered with a 204 and no body. The spinner is switched on by hand, and
        // the private mListener of SwipeRefreshLayout is read by reflection and called directly,
        // as a pull would. The test then checks that the empty answer both shows the network error
        // toast and turns the spinner off.
        backend.answer("stulive/getqueslist", 204, "");
        android.support.v4.widget.SwipeRefreshLayout swipe = a.findViewById(info.belmeza.novice.R.id.swipeLayout);
        swipe.setRefreshing(true);
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Await.until(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!swipe.isRefreshing());
    }
}
