/*
 * Robolectric tests drive an on-site live for host T1, from TeacherRealPreviewActivity through
 * TeacherRealActivity to the end of the live. setUp grants camera permission, registers a back and
 * a front camera with ShadowCamera, puts T1 into team G1 and queues the detail for live L2.
 * goLive() follows LiveHelper.start, the preview's go button and conEnterLive, then starts
 * TeacherRealActivity from the preview's intent. Its controller is stored in the static field live
 * so a rotation test can recreate the activity. Viewer traffic enters through LocalIm as messages
 * from S1 to team G1.
 */
package info.belmeza.novice.activity.live;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.LiveSumActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.im.session.extension.GiftAttachment;
import info.belmeza.novice.im.session.extension.ZanAttachment;
import info.belmeza.novice.live.teacher.LiveQuestionDialog;
import info.belmeza.novice.live.teacher.gift.BubbleView;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.view.AlertDialog;
import info.belmeza.novice.view.SingleDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import static info.belmeza.novice.activity.teacher.HostingKit.*;
import static info.belmeza.novice.testing.Views.find;
import static info.belmeza.novice.testing.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hosting an on-site live: the preview of the host's own live, going live with the camera,
 * gifts, likes and talk from the viewers, questions, and finishing.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherRealActivityTest {

    /**
     * Shared by every test; reset in setUp so canned answers and recorded calls stay within one
     * test.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        loginHost("T1");
        LocalIm.get().addMember("G1", "T1"); // the host is in the live's team
        // The preview and live screens use the camera, so permission is granted before any of them
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Both facings are registered so that switching cameras has a second camera to go to.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // The empty last argument means this detail carries no extra fields.
        backend.answer("conlive/getdetail", live("L2", "2", "2", at(-1), ""));
    }

    /**
     * Set by each goLive() call, so it always holds the latest live screen's controller; the
     * rotation test recreates the activity through it.
     */
    private static org.robolectric.android.controller.ActivityController<TeacherRealActivity> live;

    /** The host's own on-site live through LiveHelper, then its preview's go button. */
    private static TeacherRealActivity goLive() {
        // The type "2" leads to the on-site preview; the PPT tests pass "1".
        LiveHelper.start(RuntimeEnvironment.getApplication(), "2", "L2", "T1");
        TeacherRealPreviewActivity preview = startNext(TeacherRealPreviewActivity.class);
        Await.until(() -> shows(preview, "直播时间已到，请开启直播"));
        // Queued only once the preview has loaded, just before the go click that calls it.
        backend.answer("conlive/conEnterLive", "{\"success\":true,\"data\":[{\"publicUrl\":\"rtmp://push.example/live/L2\"}]}");
        click(preview.findViewById(R.id.go));
        // The go click shows a SingleDialog first; conEnterLive is only requested after its button
        // is pressed.
        answer(preview, SingleDialog.class, "知道了");
        Await.until(() -> backend.last("conlive/conEnterLive") != null);
        assertEquals("T1", backend.last("conlive/conEnterLive").param("consultantCode"));
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
        Await.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent next = shadowOf(preview).peekNextStartedActivity();
        // The push URL from conEnterLive is handed to the live screen as streamUrl.
        assertEquals("rtmp://push.example/live/L2", next.getStringExtra("streamUrl"));
        TeacherRealActivity screen = (live = startNextController(TeacherRealActivity.class)).get();
        // The live screen is ready once its camera preview is visible.
        Await.until(() -> screen.findViewById(R.id.cameraPreview).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void theHostGoesLiveMeetsTheViewersAndFinishes() {
        TeacherRealActivity screen = goLive();
        // The timer has just started, so its text still begins with "00:0".
        assertTrue(((TextView) screen.findViewById(R.id.living_time)).getText().toString().startsWith("直播中 00:0"));
        assertTrue(shows(screen, "3"));

        // A gift carrying "10" takes the shown figure from "3" to "13", as the checks below
        // assert.
        LocalIm.get().send("S1", MessageBuilder.createCustomMessage("G1", SessionTypeEnum.Team,
                new GiftAttachment("玫瑰", "http://img.example/rose.png", "10")));
        // A one-element array lets the anonymous listener count added bubbles. The listener is
        // attached after the gift is sent, and the count is only checked after the like and the
        // text have arrived.
        final int[] bubbles = new int[1];
        ((BubbleView) screen.findViewById(R.id.bubble)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                bubbles[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        LocalIm.get().send("S1", MessageBuilder.createCustomMessage("G1", SessionTypeEnum.Team, new ZanAttachment()));
        LocalIm.get().send("S1", MessageBuilder.createTextMessage("G1", SessionTypeEnum.Team, "老师好"));
        Await.until(() -> shows(screen, "送出 玫瑰"));
        assertTrue(shows(screen, "13"));
        assertTrue(shows(screen, "老师好"));
        assertEquals(1, bubbles[0]);

        // the more menu: switch the camera, mute the microphone
        click(screen.findViewById(R.id.more));
        // The camera item is in the more menu, and the menu is opened again before the microphone
        // item.
        click(screen.findViewById(R.id.switchtv));
        later(100);
        click(screen.findViewById(R.id.more));
        click(screen.findViewById(R.id.voice_switch));
        // After muting, the item's label changes to the text for switching the microphone back on.
        assertEquals("开启", ((TextView) screen.findViewById(R.id.voice_switch)).getText().toString());

        // Queued just before Back, since the end request is only made once the confirmation is
        // accepted.
        backend.answer("conlive/conEndLive", "{\"success\":true}");
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(screen, AlertDialog.class, "确定");
        Await.until(screen::isFinishing);
        assertEquals("L2", backend.last("conlive/conEndLive").param("liveCode"));
        assertEquals("结束直播成功", toast());
        // The statistics screen gets the same live code that was ended.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveSumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L2", next.getStringExtra("liveCode"));
    }

    @Test
    public void theHostAnswersAQuestionDuringTheLive() {
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小李\","
                + "\"queContent\":\"现场能看看办公环境吗\",\"clickNum\":\"0\",\"likes\":\"0\",\"floor\":\"1\",\"createTime\":\"10:00\",\"answerList\":[]}]}")
                .answer("conlive/answer", "{\"success\":true,\"desc\":\"回复成功\",\"code\":\"A1\"}");
        TeacherRealActivity screen = goLive();
        // The questions open in a LiveQuestionDialog, not in a tab as on the PPT screen.
        click(screen.findViewById(R.id.question));
        View dialog = dialog(screen, LiveQuestionDialog.class);
        Await.until(() -> shows(dialog, "现场能看看办公环境吗"));
        // The list is asked for by live code.
        assertEquals("L2", backend.last("stulive/getqueslist").param("liveCode"));
        click((View) find(dialog, "回复").getParent());
        ((EditText) dialog.findViewById(R.id.inputEt)).setText("马上带大家去看");
        click(dialog.findViewById(R.id.send));
        Await.until(() -> shows(dialog, "回复：马上带大家去看"));
        // The reply is sent for the question whose row was clicked.
        assertEquals("Q1", backend.last("conlive/answer").param("queCode"));
    }

    @Test
    public void theQuestionsStayOpenAcrossARotation() {
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小李\","
                + "\"queContent\":\"现场能看看办公环境吗\",\"clickNum\":\"0\",\"likes\":\"0\",\"floor\":\"1\",\"createTime\":\"10:00\",\"answerList\":[]}]}");
        TeacherRealActivity screen = goLive();
        click(screen.findViewById(R.id.question));
        View first = dialog(screen, LiveQuestionDialog.class);
        Await.until(() -> shows(first, "现场能看看办公环境吗"));
        // recreate() rebuilds the live screen, and the dialog is looked up on the new activity. It
        // must still be open and must load the list a second time, which makes two recorded calls.
        View dialog = dialog(live.recreate().get(), LiveQuestionDialog.class);
        Await.until(() -> backend.calls("stulive/getqueslist").size() == 2 && shows(dialog, "现场能看看办公环境吗"));
        assertEquals("L2", backend.last("stulive/getqueslist").param("liveCode"));
    }

    @Test
    public void aRefusedStartStaysOnThePreview() {
        LiveHelper.start(RuntimeEnvironment.getApplication(), "2", "L2", "T1");
        TeacherRealPreviewActivity preview = startNext(TeacherRealPreviewActivity.class);
        Await.until(() -> shows(preview, "直播时间已到，请开启直播"));
        // Refused start: the server's desc becomes the toast and no live screen is started.
        backend.answer("conlive/conEnterLive", "{\"success\":false,\"desc\":\"直播尚未通过审核\"}");
        click(preview.findViewById(R.id.go));
        answer(preview, SingleDialog.class, "知道了");
        Await.until(() -> "直播尚未通过审核".equals(toast()));
        // getNextStartedActivity returns null because the preview started nothing.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void aFinishedLiveOpensItsReplay() {
        // This detail differs from setUp's by "5" and at(-120); for it, go leads to the replay
        // screen.
        backend.answer("conlive/getdetail", live("L2", "2", "5", at(-120), ""))
                .answer("conlive/conGetReplayUrl", "{\"success\":true,\"data\":[{\"playUrl\":\"http://play.example/L2.mp4\"}]}");
        LiveHelper.start(RuntimeEnvironment.getApplication(), "2", "L2", "T1");
        TeacherRealPreviewActivity preview = startNext(TeacherRealPreviewActivity.class);
        Await.until(() -> preview.findViewById(R.id.go).getVisibility() == View.VISIBLE);
        // No SingleDialog is answered here; the click goes straight to the replay URL request.
        click(preview.findViewById(R.id.go));
        Await.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), next.getComponent().getClassName());
        // The replay URL is requested with the host code before the replay screen starts.
        assertEquals("T1", backend.last("conlive/conGetReplayUrl").param("consultantCode"));
    }

    @Test
    public void aReplyStaysUnderItsQuestionAndARefusedOneKeepsItsText() {
        // Q1 has no answers, and Q2 already has answer A0.
        backend.answer("stulive/getqueslist", "{\"success\":true,\"data\":[{\"queCode\":\"Q1\",\"nikename\":\"小李\","
                + "\"queContent\":\"现场能看看办公环境吗\",\"clickNum\":\"0\",\"likes\":\"0\",\"floor\":\"1\",\"createTime\":\"10:00\",\"answerList\":[]},"
                + "{\"queCode\":\"Q2\",\"nikename\":\"小王\",\"queContent\":\"几点结束\",\"clickNum\":\"0\",\"likes\":\"0\",\"floor\":\"2\","
                + "\"createTime\":\"10:01\",\"answerList\":[{\"ansId\":\"A0\",\"ansContent\":\"九点\"}]}]}")
                .answer("conlive/answer", "{\"success\":true,\"desc\":\"回复成功\",\"code\":\"A1\"}");
        TeacherRealActivity screen = goLive();
        click(screen.findViewById(R.id.question));
        View dialog = dialog(screen, LiveQuestionDialog.class);
        Await.until(() -> shows(dialog, "几点结束"));
        // reply to the first question, and before sending long-press an answer of the second
        click((View) find(dialog, "回复").getParent());
        ((View) find(dialog, "回复：九点").getParent()).performLongClick();
        // Long-pressing Q2's answer in the middle of a reply to Q1 asks about deletion; declining
        // must leave the reply aimed at Q1.
        answer(screen, AlertDialog.class, "否");
        EditText input = dialog.findViewById(R.id.inputEt);
        input.setText("马上带大家去看");
        click(dialog.findViewById(R.id.send));
        Await.until(() -> shows(dialog, "回复：马上带大家去看"));
        View row = find(dialog, "回复：马上带大家去看");
        // Walks up from the reply text to the row that is a direct child of the ListView, so the
        // check covers the whole question row.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        // The new reply must be in Q1's row, not in Q2's, whose answer was long-pressed last.
        assertTrue(shows(row, "现场能看看办公环境吗"));

        // The second reply is refused; the typed text stays in the input and the fixed failure
        // toast is shown.
        backend.answer("conlive/answer", "{\"success\":false,\"desc\":\"回复失败\"}");
        click((View) find(dialog, "回复").getParent());
        input.setText("办公区在三楼");
        click(dialog.findViewById(R.id.send));
        Await.until(() -> "办公区在三楼".equals(input.getText().toString()));
        assertEquals("网络不给力，请稍后重试", toast());
    }

    /**
     * Native graphics mode makes draw() produce real pixels, so the bitmap can be read for the red
     * dot.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aNewQuestionShowsTheRedDotOverTheQuestionButton() {
        TeacherRealActivity screen = goLive();
        // A new question arrives as a LIVE_NEW_QUESTION event on the default EventBus.
        org.greenrobot.eventbus.EventBus.getDefault().post(new info.belmeza.novice.eventbus.EventCenter<>(info.belmeza.novice.eventbus.EventCenter.LIVE_NEW_QUESTION));
        View question = screen.findViewById(R.id.question);
        // The bitmap is as large as the button, so the button draws into it at full size.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(question.getWidth(), question.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        question.draw(new android.graphics.Canvas(bitmap));
        // The pixel tested sits near the top right: for a 100×100 button it is (80, 25), where the
        // dot must be red.
        assertEquals(android.graphics.Color.RED, bitmap.getPixel(question.getWidth() - question.getWidth() / 5, question.getHeight() / 4));
    }
}
