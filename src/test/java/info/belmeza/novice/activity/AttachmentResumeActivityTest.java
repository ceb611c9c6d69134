/*
 * Drives the attachment resume page as its web content would. Each test stores account U1001,
 * grants write-storage permission and opens the page. It then calls the JavaScript interface
 * registered as "newActive" by reflection, either on the test thread or on a separate thread like
 * a real page. chooseFile follows the pick path through openFolder: it catches the chooser,
 * registers bytes for the picked URI with the content resolver and returns the result, so the
 * upload runs as if a user picked the file. Tests check the extension filter, the upload followed
 * by the record update, the ifattachment preference and the rightIv menu's visibility.
 */
package info.belmeza.novice.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.ResumeKit;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;

import static info.belmeza.novice.activity.resume.ResumeKit.click;
import static info.belmeza.novice.activity.resume.ResumeKit.open;
import static info.belmeza.novice.activity.resume.ResumeKit.started;
import static info.belmeza.novice.activity.resume.ResumeKit.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attachment resume page: the site's page with its JavaScript bridge, uploading a file the
 * user picks (through UriUtils) and deleting the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentResumeActivityTest {
    /**
     * Shared by all tests; reset before each one.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
        // U1001 is what the page URL and the userCode parameters are checked against.
        Preferences.saveString("account", "U1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        ResumeKit.closeAll();
    }

    private static AttachmentResumeActivity page() {
        // Starts the page from ResumeKit's launching screen, then opens whatever activity that
        // start produced.
        AttachmentResumeActivity.start(ResumeKit.from(), Urls.StaticHtml.UPATTACHMENTRESUME + "U1001", true);
        AttachmentResumeActivity a = open(started());
        // Gives the page's start-up work a short wait before tests drive it.
        ResumeKit.wait(150);
        return a;
    }

    private static Object bridge(AttachmentResumeActivity a) {
        // The WebView is the first child of the root layout; the URL check confirms it is the
        // page's own view.
        WebView web = (WebView) ((android.view.ViewGroup) a.findViewById(R.id.root)).getChildAt(0);
        assertEquals(Urls.StaticHtml.UPATTACHMENTRESUME + "U1001", shadowOf(web).getLastLoadedUrl());
        // "newActive" is the name the page's bridge object is registered under.
        return shadowOf(web).getJavascriptInterface("newActive");
    }

    private static void js(Object bridge, String method, Object... args) throws Exception {
        // Matches by name only, ignoring parameter types, so args must fit the first declared
        // method with that name; a missing name fails the test.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                // Method.invoke wraps anything the bridge throws in an InvocationTargetException,
                // which is why jsFromPage reports the cause.
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no " + method);
    }

    /** Calls the bridge as the page does, on the WebView's own bridge thread. */
    private static void jsFromPage(final Object bridge, final String method, final Object... args) throws Exception {
        // A one-element array lets the lambda hand a throwable back to the test thread.
        final Throwable[] thrown = new Throwable[1];
        Thread jsThread = new Thread(() -> {
            try {
                js(bridge, method, args);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        jsThread.start();
        // Join first, then idle the main looper, so work the bridge posted to the main thread has
        // run before the caller asserts.
        jsThread.join();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The message is only built when something was thrown; for a wrapped bridge exception it
        // shows the underlying cause.
        assertNull(thrown[0] == null ? "" : String.valueOf(thrown[0].getCause()), thrown[0]);
    }

    private static void chooseFile(AttachmentResumeActivity a, Object bridge, String uri) throws Exception {
        js(bridge, "openFolder");
        // openFolder starts a chooser for a result; the actual GET_CONTENT request travels inside
        // it as EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(Uri.parse(uri), new ByteArrayInputStream("%PDF-1.4 cv".getBytes("UTF-8")));
        // Returned against the chooser intent so the result matches the pending request.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void uploadAPickedFile() throws Exception {
        backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://files/cv.pdf\"}");
        backend.answer("resume/updresumeattach", "{\"success\":true}");
        AttachmentResumeActivity a = page();
        Object bridge = bridge(a);
        // "0" hides the menu button; "1" shows it.
        js(bridge, "isUpload", "0");
        assertEquals(View.GONE, a.findViewById(R.id.rightIv).getVisibility());

        chooseFile(a, bridge, "content://com.android.providers.downloads.documents/document/notes.txt");
        // A .txt pick is rejected with the supported-formats toast, and no upload is sent.
        assertEquals("目前支持格式PDF,DOC,DOCX,JPG,PNG,JPEG", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("file/upFile"));

        chooseFile(a, bridge, "content://com.android.providers.downloads.documents/document/cv.pdf");
        // Waiting for the record update also covers the upload, which has to answer first with the
        // file URL used here.
        until(() -> backend.last("resume/updresumeattach") != null);
        assertEquals("2", backend.last("file/upFile").param("type"));
        assertEquals("cv.pdf", backend.last("file/upFile").files.get("resume"));
        BackendStandIn.Call sent = backend.last("resume/updresumeattach");
        assertEquals("U1001", sent.param("userCode"));
        assertEquals("http://files/cv.pdf", sent.param("resumeAttachmentURL"));
        // The stored name is the picked file name without its extension: "cv.pdf" becomes "cv".
        assertEquals("cv", sent.param("resumeAttachmentName"));
        until(() -> "1".equals(Preferences.getString("ifattachment")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rightIv).getVisibility());
    }

    @Test
    public void uploadAPickedFileWithAnUppercaseExtension() throws Exception {
        backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://files/CV.PDF\"}");
        backend.answer("resume/updresumeattach", "{\"success\":true}");
        AttachmentResumeActivity a = page();
        chooseFile(a, bridge(a), "content://com.android.providers.downloads.documents/document/CV.PDF");
        // No toast, so the extension check ignores case and "CV.PDF" is accepted.
        assertNull(ShadowToast.getTextOfLatestToast());
        until(() -> backend.last("resume/updresumeattach") != null);
        assertEquals("CV.PDF", backend.last("file/upFile").files.get("resume"));
        // The extension is removed even in upper case: "CV.PDF" becomes "CV".
        assertEquals("CV", backend.last("resume/updresumeattach").param("resumeAttachmentName"));
    }

    @Test
    public void pageSetsTheMenuFromItsBridgeThread() throws Exception {
        AttachmentResumeActivity a = page();
        Object bridge = bridge(a);
        jsFromPage(bridge, "isUpload", "0");
        assertEquals(View.GONE, a.findViewById(R.id.rightIv).getVisibility());
        jsFromPage(bridge, "isUpload", "1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rightIv).getVisibility());
    }

    @Test
    public void deleteTheUpload() throws Exception {
        backend.answer("resume/delresumeattach", "{\"success\":true}");
        AttachmentResumeActivity a = page();
        // The menu button must be visible before it can be clicked.
        js(bridge(a), "isUpload", "1");
        a.findViewById(R.id.rightIv).performClick();
        // Delete goes through the menu and then a confirmation.
        click(a, "删除简历");
        click(a, "确定");
        until(() -> backend.last("resume/delresumeattach") != null);
        assertEquals("U1001", backend.last("resume/delresumeattach").param("userCode"));
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful delete sets ifattachment back to "0".
        assertEquals("0", Preferences.getString("ifattachment"));
    }
}
