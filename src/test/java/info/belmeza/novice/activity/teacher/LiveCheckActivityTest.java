/*
 * Exercises LiveCheckActivity through both ways it opens. With a liveCode extra it loads
 * conlive/getdetail and shows a submitted live's state, and it can send a turned-down live again
 * through conlive/updlive. With the form's fields as extras it previews an unsent live, checks it
 * on save, uploads the cover and posts conlive/add. Before each test the backend is reset, host T1
 * is logged in, and the user_name preference is stored for the screen to show as the host's name.
 * Native graphics mode lets the preview decode its cover file.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.SingleDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static info.belmeza.novice.activity.teacher.HostingKit.*;
import static info.belmeza.novice.testing.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Checking a live: one sent for review (its state, and sending a turned-down one again) and the
 * preview of a filled-in form before it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview shows the cover from its file (ImageView.setImageURI)
public class LiveCheckActivityTest {

    /**
     * Fetched once for the class and reset before each test, so every path a test needs is
     * answered inside it.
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
        // The stored user name is what both the submitted view and the preview show as the host.
        Preferences.saveString("user_name", "王顾问");
    }

    /** As the live list opens a submitted live (LiveCheckActivity.start(context, liveCode)). */
    private static LiveCheckActivity openSubmitted(String status) {
        // The status argument picks the case: "6" is a turned-down live and "1" is one under
        // review. Every other field comes from HostingKit.live.
        backend.answer("conlive/getdetail", live("L1", "1", status, "2030-05-01 19:30:00",
                ",\"coverUrl\":\"http://img.example/old.jpg\""));
        LiveCheckActivity a = Robolectric.buildActivity(LiveCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveCheckActivity.class).putExtra("liveCode", "L1")).setup().get();
        // The detail loads asynchronously, so the screen is returned only after the live's title
        // shows.
        Await.until(() -> shows(a, "求职季的简历怎么写"));
        return a;
    }

    /** As the form's preview opens it (FillLiveView.jumpLiveCheck → the long LiveCheckActivity.start). */
    private static LiveCheckActivity openPreview(String title) {
        // The cover is a real 40×30 JPEG in the cache directory, because the preview shows and
        // uploads it from its path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // These extras carry the form's values as text, such as a duration of one hour, a price of
        // 50 and an original price of 99.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCheckActivity.class)
                .putExtra("urlPath", photo.getAbsolutePath()).putExtra("title", title)
                .putExtra("time", "2030-05-01 19:30").putExtra("duration", "1小时").putExtra("money", "50")
                .putExtra("explain", "从零开始讲简历的结构与常见错误，适合应届生").putExtra("liveStyle", "2")
                .putExtra("contentType", "2").putExtra("original", "99");
        return Robolectric.buildActivity(LiveCheckActivity.class, intent).setup().get();
    }

    @Test
    public void aTurnedDownLiveIsShownAndSentAgain() {
        // Status "6" shows the live with its stored time, its price formatted per person and the
        // host's name, while the voice and in-progress sections stay hidden.
        LiveCheckActivity a = openSubmitted("6");
        // The detail request carries the logged-in host's code as userCode.
        assertEquals("T1", backend.last("conlive/getdetail").param("userCode"));
        assertTrue(shows(a, "2030-05-01 19:30"));
        assertTrue(shows(a, "￥9.90/人"));
        assertTrue(shows(a, "王顾问"));
        assertEquals(View.GONE, a.findViewById(R.id.voicell).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ing).getVisibility());

        backend.answer("conlive/updlive", "{\"success\":true}");
        click(a.findViewById(R.id.save));
        Await.until(() -> anywhere("直播活动提交成功\n平台将在2个工作日内完成审核") != null);
        BackendStandIn.Call sent = backend.last("conlive/updlive");
        assertEquals("L1", sent.param("liveCode"));
        assertEquals("http://img.example/old.jpg", sent.param("coverUrl"));
        assertEquals("2030-05-01 19:30:00", sent.param("startTime"));
        assertEquals("5400", sent.param("estimateLiveTime"));
        assertEquals("9.90", sent.param("price"));
        // briefVoice is sent as "0" here, taken from the detail's voiceContent, whereas the form
        // sends an empty string when no voice is chosen.
        assertEquals("0", sent.param("briefVoice"));
        // Confirming the success dialog finishes the screen.
        answer(a, SingleDialog.class, "确定");
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLiveUnderReviewOnlySaysSo() {
        // A live under review shows only the under-review state; the failure section stays hidden.
        LiveCheckActivity a = openSubmitted("1");
        assertTrue(shows(a, "审核中"));
        assertEquals(View.GONE, a.findViewById(R.id.fail).getVisibility());
    }

    @Test
    public void thePreviewChecksTheFormAndSendsIt() {
        // A 2-character title is used so that save fails the 5-character minimum, which is checked
        // before any upload.
        LiveCheckActivity a = openPreview("简历");
        assertTrue(shows(a, "￥50"));
        assertTrue(shows(a, "￥99"));
        assertTrue(shows(a, "王顾问"));
        click(a.findViewById(R.id.save));
        assertEquals("直播主题最少录入5个汉字", toast());
        assertNull(backend.last("file/upFile"));
        // The modify button closes the preview, going back to the form.
        click(a.findViewById(R.id.modification));
        assertTrue(a.isFinishing());

        backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://img.example/cover.jpg\"}")
                .answer("conlive/add", "{\"success\":true}");
        // A fresh preview with a valid title is opened after the answers are registered, so its
        // save runs the whole path from upload to add.
        LiveCheckActivity b = openPreview("求职季的简历怎么写");
        click(b.findViewById(R.id.save));
        Await.until(() -> backend.last("conlive/add") != null);
        BackendStandIn.Call sent = backend.last("conlive/add");
        assertEquals("T1", sent.param("consultantCode"));
        assertEquals("http://img.example/cover.jpg", sent.param("coverUrl"));
        assertEquals("2", sent.param("liveStyle"));
        // The one-hour duration extra is sent as 3600 seconds, and the original price is passed
        // through unchanged.
        assertEquals("3600", sent.param("estimateLiveTime"));
        assertEquals("99", sent.param("originalPrice"));
    }
}
