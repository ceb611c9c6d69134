/*
 * Drives FillLiveActivity under Robolectric with the HostingKit helpers. Each test resets the
 * backend, logs host T1 in and grants camera, storage and audio permissions, then builds the
 * activity straight to resumed. It fills views, submits through rightTv, and checks toasts,
 * dialogs and the parameters recorded for file/upFile, conlive/add or conlive/updlive. Cover
 * picking returns a generated JPEG as the PhotoPicker result, and the start time goes through the
 * picker's tagged confirm view. The voice tests steer the durations ShadowMediaPlayer reports and
 * advance the main looper's clock, because recording and loading run on posted steps.
 */
package info.belmeza.novice.activity.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.SingleDialog;
import info.belmeza.novice.view.voice.AudioRecordButton;
import info.belmeza.novice.view.voice.VoiceDialog;

import me.iwf.photopicker.PhotoPicker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static info.belmeza.novice.activity.teacher.HostingKit.*;
import static info.belmeza.novice.testing.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for a live with the form (cover, style, title, time, price, voice, description), the
 * form's checks, and editing a live the review turned down.
 */
@RunWith(RobolectricTestRunner.class)
public class FillLiveActivityTest {

    /**
     * Fetched once for the class and reset before each test, so every answer a test needs is
     * registered inside it.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // Sets the account, the app's login flag and the IM login; the host code T1 comes back as
        // consultantCode in the add request.
        loginHost("T1");
        // Audio recording is granted here as well, because the voice-intro tests record through
        // the dialog's button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * setup() runs create, start and resume, so the returned screen is already laid out and
     * clickable.
     */
    private static FillLiveActivity open(Intent intent) {
        return Robolectric.buildActivity(FillLiveActivity.class, intent).setup().get();
    }

    /**
     * Sets text directly, with no key events; the form reads the fields only when it is submitted.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Taps the cover slot, checks that the photo picker was asked for a result, writes a 40×30
     * JPEG at quality 80 into the cache, and returns it as the single selected photo with
     * RESULT_OK.
     */
    private static void pickCover(FillLiveActivity a) {
        click(a.findViewById(R.id.pic));
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CODE, picker.requestCode);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // An IOException is rethrown as an AssertionError so callers need no throws clause and
            // the test still fails.
            throw new AssertionError(e);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
    }

    /**
     * Opening the time field first shows a notice that must be dismissed; the picker's confirm
     * view is then found by its "submit" tag.
     */
    private static void pickTime(FillLiveActivity a) {
        click(a.findViewById(R.id.time));
        tap("知道了");
        click(tagged("submit"));
    }

    /**
     * The form has no submit button of its own; the right title text submits it.
     */
    private static void submit(FillLiveActivity a) {
        click(a.findViewById(R.id.rightTv));
    }

    @Test
    public void aFilledFormIsUploadedAndSubmitted() {
        FillLiveActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FillLiveActivity.class));
        // With no liveCode extra the screen opens as a new application, titled for applying for a
        // live.
        assertTrue(shows(a, "申请直播"));
        pickCover(a);
        click(a.findViewById(R.id.live_typelayout));
        tap("语音直播");
        type(a, R.id.theme, "求职季的简历怎么写");
        pickTime(a);
        // The picked time is shown as yyyy-MM-dd HH:mm, which is 16 characters; the request later
        // gets ":00" appended for seconds.
        String time = ((TextView) a.findViewById(R.id.time)).getText().toString();
        assertEquals(16, time.length());
        click(a.findViewById(R.id.duration));
        tap("1.5小时");
        click(a.findViewById(R.id.content));
        tap("职场");
        type(a, R.id.money, "50");
        type(a, R.id.original_money, "99");
        type(a, R.id.explain, "从零开始讲简历的结构与常见错误，适合应届生");
        // Choosing no voice intro is what lets a form without a recording pass.
        tap("不需要语音预告");
        assertEquals(0xFFEBB100, ((TextView) a.findViewById(R.id.leftTv)).getCurrentTextColor());

        // answer returns the backend, so both paths are registered in one chain before submit.
        backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://img.example/cover.jpg\"}")
                .answer("conlive/add", "{\"success\":true}");
        submit(a);
        // The request and the success dialog come from asynchronous work, so each is awaited
        // instead of checked right after submit.
        Await.until(() -> backend.last("conlive/add") != null);
        Await.until(() -> anywhere("直播活动提交成功\n平台将在2个工作日内完成审核") != null);
        BackendStandIn.Call sent = backend.last("conlive/add");
        assertEquals("T1", sent.param("consultantCode"));
        assertEquals("http://img.example/cover.jpg", sent.param("coverUrl"));
        // Choosing the voice live is sent as liveType "2", and liveStyle "1" comes from the same
        // form.
        assertEquals("2", sent.param("liveType"));
        assertEquals("1", sent.param("liveStyle"));
        assertEquals("求职季的简历怎么写", sent.param("title"));
        assertEquals(time + ":00", sent.param("startTime"));
        // 1.5 hours is sent in seconds: 1.5 × 3600 = 5400.
        assertEquals("5400", sent.param("estimateLiveTime"));
        assertEquals("2", sent.param("contentType"));
        assertEquals("50", sent.param("price"));
        assertEquals("99", sent.param("originalPrice"));
        // With no voice intro, briefVoice is sent as an empty string.
        assertEquals("", sent.param("briefVoice"));

        // Confirming the success dialog finishes the form.
        answer(a, SingleDialog.class, "确定");
        assertTrue(a.isFinishing());
    }

    @Test
    public void theFormNamesTheFirstMissingOrWrongField() {
        FillLiveActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FillLiveActivity.class));
        submit(a);
        assertEquals("须上封面照才可成功提交", toast());
        pickCover(a);
        submit(a);
        assertEquals("须录入直播形式", toast());
        click(a.findViewById(R.id.live_typelayout));
        tap("真人直播");
        type(a, R.id.theme, "简历");
        submit(a);
        assertEquals("直播主题最少录入5个汉字", toast());
        type(a, R.id.theme, "求职季的简历怎么写");
        submit(a);
        assertEquals("须录入直播开始时间才可成功提交", toast());
        pickTime(a);
        submit(a);
        assertEquals("须录入直播门票才可提交成功", toast());
        // 20000 is over the 10000 ceiling; after that, 50 against an original of 30 fails the
        // price-not-above-original check.
        type(a, R.id.money, "20000");
        submit(a);
        assertEquals("直播门票不可超过10000元", toast());
        type(a, R.id.money, "50");
        type(a, R.id.original_money, "30");
        submit(a);
        assertEquals("直播门票不可大于门票原价", toast());
        type(a, R.id.original_money, "99");
        submit(a);
        // Until the no-voice option is tapped, a missing recording blocks the submit.
        assertEquals("选择语音预告后，须录入音频才可成功提交", toast());
        tap("不需要语音预告");
        type(a, R.id.explain, "内容太短");
        submit(a);
        assertEquals("内容说明最少录入20个汉字", toast());
        type(a, R.id.explain, "从零开始讲简历的结构与常见错误，适合应届生");
        submit(a);
        assertEquals("请选择内容类别", toast());
        // No check failure reaches the network: neither the cover upload nor the add request was
        // made.
        assertNull(backend.last("conlive/add"));
        assertNull(backend.last("file/upFile"));

        // leaving a started form asks first
        click(a.findViewById(R.id.back));
        // Back on a started form asks for confirmation, and cancelling keeps the screen open.
        tap("取消");
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aTurnedDownLiveIsEditedAndSentAgain() {
        // The detail comes back with status "6" and a reason, and the update path is answered so
        // the edited live can be sent again.
        backend.answer("conlive/getdetail", live("L1", "1", "6", "2030-05-01 19:30:00",
                ",\"coverUrl\":\"http://img.example/old.jpg\",\"voiceContent\":\"\",\"reason\":\"封面不清晰\""))
                .answer("conlive/updlive", "{\"success\":true}");
        // as TeacherLiveIssueFragment opens a live the review turned down (FillLiveActivity.start)
        FillLiveActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FillLiveActivity.class)
                .putExtra("liveCode", "L1"));
        // A liveCode extra makes the screen load that live's detail and show the review's reason
        // for turning it down.
        Await.until(() -> shows(a, "审核失败原因：封面不清晰"));
        // The stored start time is shown without seconds, the stored 5400 seconds as 1.5 hours,
        // and liveType "2" as the voice live.
        assertTrue(shows(a, "2030-05-01 19:30"));
        assertTrue(shows(a, "1.5小时"));
        assertTrue(shows(a, "语音直播"));
        // The slides section is visible for this loaded live.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ppt).getVisibility());

        type(a, R.id.theme, "求职季的简历怎么写（第二期）");
        submit(a);
        // An edited live goes to conlive/updlive, not conlive/add.
        Await.until(() -> backend.last("conlive/updlive") != null);
        BackendStandIn.Call sent = backend.last("conlive/updlive");
        assertEquals("L1", sent.param("liveCode"));
        // The stored cover URL is sent again as it was, so no upload happens.
        assertEquals("http://img.example/old.jpg", sent.param("coverUrl"));
        assertEquals("求职季的简历怎么写（第二期）", sent.param("title"));
        assertEquals("2030-05-01 19:30:00", sent.param("startTime"));
        assertEquals("5400", sent.param("estimateLiveTime"));
        // The price comes from the detail, formatted with two decimals, because the test never
        // touched the price field.
        assertEquals("9.90", sent.param("price"));
        assertNull(backend.last("file/upFile"));
    }
    @Test
    public void aVoiceIntroMustLastTwentySeconds() {
        // Every media source reports 25 s, so a recording played back or measured after the second
        // press counts as long enough.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(25_000, 0));
        FillLiveActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FillLiveActivity.class));
        // The voice dialog appears from a delayed step, so the clock is moved 500 ms before its
        // button is looked up.
        click(a.findViewById(R.id.add));
        later(500);
        AudioRecordButton button = dialog(a, VoiceDialog.class).findViewById(R.id.voiceBt);
        // Pressing down starts recording and the button's text changes to release-to-finish.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开 结束", button.getText().toString());
        // Releasing after 5 s of main-looper time is under the 20 s minimum, so the recording is
        // refused with a toast.
        later(5_000);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("预告时间太短，未超过20s", toast());

        // A second press held for 25 s passes the minimum; after release and a further 500 ms the
        // form shows the intro's length and hides its add button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        later(25_000);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        later(500);
        assertTrue(shows(a, "26\u201d"));
        assertEquals(View.GONE, a.findViewById(R.id.add).getVisibility());
    }
    @Test
    public void aSavedVoiceIntroPlaysFromItsDecodedFile() {
        List<DataSource> played = new ArrayList<>();
        // The provider records every source the player opens, so the test can check which file
        // play used.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(30_000, 0);
        });
        File storage = android.os.Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // The voice is sent as Base64 with an "[AMR]" suffix, as voiceContent in the detail.
        String voice = android.util.Base64.encodeToString("#!AMR\n voice".getBytes(), android.util.Base64.NO_WRAP) + "[AMR]";
        backend.answer("conlive/getdetail", live("L1", "1", "6", "2030-05-01 19:30:00",
                ",\"coverUrl\":\"http://img.example/old.jpg\",\"voiceContent\":\"" + voice + "\""));
        FillLiveActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FillLiveActivity.class)
                .putExtra("liveCode", "L1"));
        // Once the detail is loaded and decoded, the voice row becomes visible.
        Await.until(() -> a.findViewById(R.id.voicell).getVisibility() == View.VISIBLE);
        // Sources opened while the form loaded are dropped, so only what play opens is checked.
        played.clear();
        click(a.findViewById(R.id.play));
        // Exactly one file whose name starts with demo_recorder_audios is written to external
        // storage, and play opens that path last.
        File[] decoded = storage.listFiles((dir, name) -> name.startsWith("demo_recorder_audios"));
        assertEquals(1, decoded.length);
        assertEquals(DataSource.toDataSource(decoded[0].getPath()), played.get(played.size() - 1));
    }

    @Test
    public void aVoiceIntroThatCannotBePlayedStopsItsPlayingIcon() {
        File storage = android.os.Environment.getExternalStorageDirectory();
        storage.mkdirs();
        String voice = android.util.Base64.encodeToString("#!AMR\n voice".getBytes(), android.util.Base64.NO_WRAP) + "[AMR]";
        backend.answer("conlive/getdetail", live("L1", "1", "6", "2030-05-01 19:30:00",
                ",\"coverUrl\":\"http://img.example/old.jpg\",\"voiceContent\":\"" + voice + "\""));
        FillLiveActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FillLiveActivity.class)
                .putExtra("liveCode", "L1"));
        Await.until(() -> a.findViewById(R.id.voicell).getVisibility() == View.VISIBLE);
        File[] decoded = storage.listFiles((dir, name) -> name.startsWith("demo_recorder_audios"));
        // The decoded file's source is set to throw an IOException when the player opens it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(decoded[0].getPath()), new IOException("unreadable"));
        click(a.findViewById(R.id.play));
        // After the failed play, the play icon's background is not an AnimationDrawable.
        org.junit.Assert.assertFalse(a.findViewById(R.id.pIv).getBackground() instanceof android.graphics.drawable.AnimationDrawable);
    }

    @Test
    public void aSavedVoiceThePlayerCannotOpenStillFillsTheForm() {
        android.os.Environment.getExternalStorageDirectory().mkdirs();
        // The voice bytes are not a recording, yet the detail still loads and fills the form.
        String voice = android.util.Base64.encodeToString("not a recording".getBytes(), android.util.Base64.NO_WRAP) + "[AMR]";
        backend.answer("conlive/getdetail", live("L1", "1", "6", "2030-05-01 19:30:00",
                ",\"voiceContent\":\"" + voice + "\",\"reason\":\"封面不清晰\""));
        FillLiveActivity a = open(new Intent(RuntimeEnvironment.getApplication(), FillLiveActivity.class)
                .putExtra("liveCode", "L1"));
        Await.until(() -> shows(a, "审核失败原因：封面不清晰"));
        // The voice row is shown even though the player cannot open that file.
        assertEquals(View.VISIBLE, a.findViewById(R.id.voicell).getVisibility());
    }
}
