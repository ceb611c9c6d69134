/*
 * Exercises the advisor's quick-ask detail screen and the "related to me" list, with advisor T2
 * logged in as certified. setUp registers one answer Q1 with one comment, and individual tests
 * override those answers before opening the screen. Comments are typed into a CommentDialog found
 * among the activity's fragments. The tests check what is shown and the parameters and HTTP method
 * the backend recorded. Other tests cover a refused comment, a comment sent after the comment load
 * failed, an uncertified advisor getting a certification prompt, and clearing the list after
 * confirmation.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.SingleDialog;
import info.belmeza.novice.view.quickanswer.CommentDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A quick-ask answer with its comments, and the "related to me" list.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAskDetailsActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // T2 becomes the initiatorCode of sent comments and the receiverCode of the "related to
        // me" query.
        AdvisorScreens.login("T2");
        // "2" lets the comment dialog open; onlyACertifiedAdvisorMayComment switches this to "1"
        // to get the certification prompt instead.
        Preferences.saveString("user_teacher_aut", "2");
        Preferences.saveString("user_name", "赵顾问");
        // These default answers are registered in setUp, so every test starts with question Q1 and
        // comment 答得好. A test replaces them by calling answer again for the same path before
        // opening the screen. qType "3" is what shows as 职场.
        backend.answer("aSeconds/getHisQSeconds", "{\"success\":true,\"data\":[{\"qType\":\"3\",\"textContent\":\"想跳槽该不该裸辞\","
                + "\"price\":\"10\",\"consultantCode\":\"T1\",\"consultCode\":\"Q1\",\"name\":\"王顾问\",\"nikename\":\"小明\","
                + "\"payTime\":\"2020-03-01 10:00\",\"school\":\"某大学\",\"commentNum\":\"1\"}]}")
                .answer("aSeconds/getComments", "{\"success\":true,\"data\":[{\"commentList\":[{\"content\":\"答得好\","
                        + "\"initiatorName\":\"李顾问\",\"initiatorCode\":\"T3\",\"commentTime\":\"2020-03-01 10:20:00\"}]}]}");
    }

    /**
     * Idles the main looper first, so a dialog fragment shown by a click is committed before the
     * search. Returns the first fragment of the given type, or null if none is attached.
     */
    private static <T extends Fragment> T shown(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static QuickAskDetailsActivity open() {
        return Robolectric.buildActivity(QuickAskDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickAskDetailsActivity.class)
                        .putExtra(QuickAskDetailsActivity.CONSULT_CODE, "Q1")).setup().get();
    }

    /**
     * Follows the same steps as the first test: open the dialog, type into inputEt, press send. It
     * relies on the dialog being attached once shown idles the looper.
     */
    private static void send(QuickAskDetailsActivity screen, String text) {
        AdvisorScreens.click(screen.findViewById(R.id.comment));
        View window = shown(screen, CommentDialog.class).getDialog().getWindow().getDecorView();
        ((EditText) window.findViewById(R.id.inputEt)).setText(text);
        AdvisorScreens.click(window.findViewById(R.id.send));
    }

    @Test
    public void theAnswerAndItsCommentsShowAndACommentIsAdded() {
        QuickAskDetailsActivity screen = open();
        Await.until(() -> Views.shows(screen, "答得好"));
        assertTrue(Views.shows(screen, "想跳槽该不该裸辞"));
        assertTrue(Views.shows(screen, "职场"));
        // The comments are requested with the consult code taken from the intent extra.
        assertEquals("Q1", backend.last("aSeconds/getComments").param("consultCode"));

        // The answer is registered before sending, and its path carries the consult code Q1.
        backend.answer("aSeconds/addComment/Q1", "{\"success\":true}");
        AdvisorScreens.click(screen.findViewById(R.id.comment));
        CommentDialog dialog = shown(screen, CommentDialog.class);
        View window = dialog.getDialog().getWindow().getDecorView();
        ((EditText) window.findViewById(R.id.inputEt)).setText("学到了");
        AdvisorScreens.click(window.findViewById(R.id.send));
        Await.until(() -> Views.shows(screen, "学到了"));
        BackendStandIn.Call sent = backend.last("aSeconds/addComment/Q1");
        // The initiator code comes from the login in setUp, not from the screen.
        assertEquals("T2", sent.param("initiatorCode"));
        assertEquals("学到了", sent.param("content"));
    }

    @Test
    public void aCommentTheServerRefusesIsNotShown() {
        QuickAskDetailsActivity screen = open();
        Await.until(() -> Views.shows(screen, "答得好"));
        // A success flag of false must produce the error toast and leave the typed comment out of
        // the list.
        backend.answer("aSeconds/addComment/Q1", "{\"success\":false}");
        send(screen, "学到了");
        // The toast is compared with R.string.error resolved from resources, so the test follows
        // whatever text that resource holds.
        Await.until(() -> screen.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Views.shows(screen, "学到了"));
    }

    @Test
    public void aCommentSentWhenTheCommentsFailedToLoadDoesNotCrash() {
        // Both answers replace setUp's answers before open, so the comment list never loads but
        // sending succeeds.
        backend.answer("aSeconds/getComments", "{\"success\":false}")
                .answer("aSeconds/addComment/Q1", "{\"success\":true}");
        QuickAskDetailsActivity screen = open();
        Await.until(() -> Views.shows(screen, "想跳槽该不该裸辞"));
        send(screen, "学到了");
        Await.until(() -> !backend.calls("aSeconds/addComment/Q1").isEmpty());
        // After addComment is recorded, the test waits another 500 ms of wall-clock time so the
        // response handler has run before the screen is checked.
        long answered = System.currentTimeMillis() + 500;
        Await.until(() -> System.currentTimeMillis() > answered);
        assertTrue(Views.shows(screen, "想跳槽该不该裸辞"));
    }

    @Test
    public void onlyACertifiedAdvisorMayComment() {
        // Saved before open, this overrides the "2" from setUp.
        Preferences.saveString("user_teacher_aut", "1");
        QuickAskDetailsActivity screen = open();
        Await.until(() -> Views.shows(screen, "答得好"));
        AdvisorScreens.click(screen.findViewById(R.id.comment));
        // Clicking comment must show a SingleDialog carrying the certification message instead of
        // a CommentDialog.
        DialogFragment dialog = shown(screen, SingleDialog.class);
        assertNotNull(dialog);
        assertTrue(AdvisorScreens.text(dialog.getDialog().getWindow().getDecorView()).contains("本操作需要先通过实名认证以及完善个人主页资料哦~"));
    }

    @Test
    public void relatedToMeListsCommentsOpensThemAndClears() {
        backend.answer("aSeconds/getMyComments", "{\"success\":true,\"data\":[{\"content\":\"同意你的看法\",\"initiatorName\":\"李顾问\","
                + "\"textContent\":\"想跳槽该不该裸辞\",\"commentTime\":\"2020-03-01 10:20:00\",\"consultCode\":\"Q1\"}]}");
        QuickAboutActivity screen = Robolectric.buildActivity(QuickAboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickAboutActivity.class)).setup().get();
        Await.until(() -> Views.shows(screen, "同意你的看法"));
        // The list is requested for the logged-in advisor as receiver.
        assertEquals("T2", backend.last("aSeconds/getMyComments").param("receiverCode"));

        android.widget.ListView list = screen.findViewById(R.id.list);
        // Clicks the first row at position 0 with id 0. Its consultCode Q1 must reach the detail
        // screen as the CONSULT_CODE extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuickAskDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Q1", next.getStringExtra(QuickAskDetailsActivity.CONSULT_CODE));

        backend.answer("aSeconds/clearMyComments/T2", "{\"success\":true}");
        // 清空 asks first; only 是 in the AlertDialog sends the clear request, whose path carries T2.
        AdvisorScreens.click(Views.find(screen.getWindow().getDecorView(), "清空"));
        AdvisorScreens.click(Views.find(shown(screen, info.belmeza.novice.view.AlertDialog.class).getDialog().getWindow().getDecorView(), "是"));
        Await.until(() -> Views.shows(screen, "暂无与我相关的消息"));
        // The clear is sent as an HTTP DELETE. After it, the list shows its empty message.
        assertEquals("DELETE", backend.last("aSeconds/clearMyComments/T2").method);
    }
}
