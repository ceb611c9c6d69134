/*
 * Runs the host screen TeacherLiveDetailActivity and its two fragments under Robolectric. The main
 * test loads live L1 with two ppt pictures, starts the push and checks the page counter and state.
 * It then receives a team message in the discussion tab, and leaving by back plus confirmation
 * must open LiveSumActivity with type "2". The fragment tests host each fragment in a bare
 * FragmentActivity: the question list's request parameters, the theme page's formatting, a
 * pull-down reload, and removal of the question tab before its answer.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.fragment.teacher.TeacherLiveDetailThemeFragment;
import info.belmeza.novice.fragment.teacher.TeacherLiveQuestionFragment;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.AlertDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static info.belmeza.novice.activity.teacher.HostingKit.*;
import static info.belmeza.novice.testing.Views.find;
import static info.belmeza.novice.testing.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older host screen, which nothing opens any more, started directly: it starts the push,
 * shows the discussion and finishes the live.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherLiveDetailActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        loginHost("T1");
    }

    @Test
    public void startedDirectlyItHostsTheLive() {
        // The extra text appends a ppt array of two pictures to the detail JSON; that count is why
        // the page counter later reads 1/2. conEnterLive returns the push URL and conEndLive lets
        // the live finish.
        backend.answer("conlive/getdetail", live("L1", "1", "2", at(-1),
                ",\"ppt\":[{\"picUrl\":\"http://img.example/1.png\"},{\"picUrl\":\"http://img.example/2.png\"}]"))
                .answer("conlive/conEnterLive", "{\"success\":true,\"data\":[{\"publicUrl\":\"rtmp://push.example/live/L1\"}]}")
                .answer("conlive/conEndLive", "{\"success\":true}");
        TeacherLiveDetailActivity a = Robolectric.buildActivity(TeacherLiveDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherLiveDetailActivity.class).putExtra("liveId", "L1"))
                .setup().get();
        Await.until(() -> shows(a, "求职季的简历怎么写"));
        // This prompt is what the screen shows once the live's start time has come.
        assertTrue(shows(a, "直播时间已到，请开启直播"));

        click(a.findViewById(R.id.live_start));
        later(1000);
        // The counter shows the first of the two ppt pictures once the push is under way.
        Await.until(() -> "1/2".equals(((TextView) a.findViewById(R.id.page)).getText().toString()));
        // The enter request names the logged-in host as consultant.
        assertEquals("T1", backend.last("conlive/conEnterLive").param("consultantCode"));
        assertEquals(TeacherLiveDetailActivity.STATE_GOING_ON, a.getLiveState());

        click(find(a.getWindow().getDecorView(), "讨论"));
        LocalIm.get().addMember("G1", "T1"); // the host is in the live's team (this screen doesn't join it)
        // The message goes from S1 to team G1, so it only shows because T1 was added as a member
        // above.
        LocalIm.get().send("S1", MessageBuilder.createTextMessage("G1", SessionTypeEnum.Team, "老师好"));
        Await.until(() -> shows(a, "老师好"));

        // Back does not leave directly; it raises an AlertDialog, and only 确定 ends the live and
        // finishes.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(a, AlertDialog.class, "确定");
        Await.until(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveSumActivity.class.getName(), next.getComponent().getClassName());
        // Type "2" is passed to the income screen, the value for which coins are shown.
        assertEquals("2", next.getStringExtra("type"));
    }
    @Test
    public void theOldThemeAndQuestionTabsShowTheirLive() throws Exception {
        backend.answer("conlive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小李\","
                + "\"queContent\":\"应届生简历要写多长\",\"clickNum\":\"2\",\"floor\":\"1\",\"createTime\":\"10:00\"}]}");
        // A bare FragmentActivity hosts each fragment alone, without the host screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TeacherLiveQuestionFragment.newInstance("L1")).commitNow();
        Await.until(() -> shows(host, "应届生简历要写多长"));
        assertEquals("L1", backend.last("conlive/getqueslist").param("liveCode"));
        // The question list is asked for with orderType "1" by default.
        assertEquals("1", backend.last("conlive/getqueslist").param("orderType"));

        // The fixed start time makes the formatted date predictable: 2030-05-01 19:30:00 must show
        // as 2030-05-01 19:30, without seconds.
        String json = live("L1", "1", "2", "2030-05-01 19:30:00", "");
        // The theme fragment takes the parsed bean, not JSON, so the string is run through Gson
        // into LiveDetailsInfo and its first data entry is used.
        LiveDetailsInfoData data = new Gson().fromJson(json, LiveDetailsInfo.class).getData().get(0);
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, TeacherLiveDetailThemeFragment.newInstance(data, true, "L1")).commitNow();
        Await.until(() -> shows(host, "求职季的简历怎么写"));
        assertTrue(shows(host, "￥9.90/人"));
        assertTrue(shows(host, "2030-05-01 19:30"));

        // pulling down reloads the live by its code
        backend.answer("conlive/getdetail/L1", json.replace("求职季的简历怎么写", "求职季的简历怎么写（更新）"));
        SwipeRefreshLayout swipe = host.findViewById(R.id.swipeLayout);
        // No swipe gesture is simulated. Reflection reads SwipeRefreshLayout's private mListener
        // and calls onRefresh directly, so this breaks if the support library renames that field.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Await.until(() -> shows(host, "求职季的简历怎么写（更新）"));
    }

    @Test
    public void theQuestionTabClosedBeforeItsListCameLeavesTheScreenOn() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TeacherLiveQuestionFragment questions = TeacherLiveQuestionFragment.newInstance("L1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, questions).commitNow();
        // Waits only until the list request is recorded, then removes the fragment while the
        // answer is still due.
        Await.answerQueued(() -> backend.last("conlive/getqueslist") != null);
        host.getSupportFragmentManager().beginTransaction().remove(questions).commitNow();
        // Idling afterwards lets any callback that was already queued run against the removed
        // fragment. The host must still not be finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!host.isFinishing());
    }
}
