/*
 * Starts the follow-and-message list and an advisor's message board directly with Robolectric,
 * logged in as advisor T1 with the nickname 王顾问 stored, and checks both against canned backend
 * answers. The board test also drives a reply: open the input, type, send, then expect the reply
 * line prefixed with the stored nickname. Two more tests make the board's load fail, once with an
 * HTTP 500 and once with success false, and expect the error view either way.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.messageBoard.MessageBoardActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.Preferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older screens that stay, started directly: follows and messages, an advisor's message board.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAdvisorScreensTest {

    /**
     * Created once for the class and shared by every test; setUp resets it before each one.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Reset before logging in and storing the nickname, so each test starts from an empty
        // backend.
        backend.reset();
        AdvisorScreens.login("T1");
        // The stored nickname heads a shown reply: sending 多练习 is expected to show 王顾问:  多练习, with
        // two spaces after the colon.
        Preferences.saveString("user_nikename", "王顾问");
    }

    @Test
    public void followsAndMessagesList() {
        // The path carries the logged-in code T1.
        backend.answer("attention/getAttentionMsg/T1", "{\"success\":true,\"data\":[{\"userCode\":\"S1\",\"nikename\":\"小明\","
                + "\"content\":\"关注了你\",\"time\":\"03-01 10:20\"}]}");
        FollowAndMessageActivity screen = Robolectric.buildActivity(FollowAndMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowAndMessageActivity.class)).setup().get();
        Await.until(() -> Views.shows(screen, "关注了你"));
        assertTrue(Views.shows(screen, "小明"));
        // The screen's title must be shown as well.
        assertTrue(Views.shows(screen, "留言与关注"));
    }

    @Test
    public void theMessageBoardShowsMessagesAndTakesAReply() {
        // messageReply is empty, so message 11 starts without replies.
        backend.answer("con/getconms", "{\"success\":true,\"data\":[{\"messageId\":\"11\",\"userCode\":\"S1\",\"nikename\":\"小明\","
                + "\"companyName\":\"\",\"title\":\"\",\"messageContent\":\"请问怎么准备群面？\",\"messageTime\":\"2020-03-01 10:20:00\","
                + "\"messageReply\":[]}]}");
        // teacherCode selects whose board is loaded, and it is sent on as consultantCode.
        MessageBoardActivity screen = Robolectric.buildActivity(MessageBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageBoardActivity.class).putExtra("teacherCode", "T1"))
                .setup().get();
        Await.until(() -> Views.shows(screen, "请问怎么准备群面？"));
        assertEquals("T1", backend.last("con/getconms").param("consultantCode"));

        // Registered before the click so the send finds an answer; replyId is the only field
        // given.
        backend.answer("con/replymessage", "{\"success\":true,\"data\":[{\"replyId\":\"31\"}]}");
        // The message view opens the reply input; send_question becoming shown means the input is
        // ready for text.
        AdvisorScreens.click(screen.findViewById(R.id.message));
        Await.until(() -> screen.findViewById(R.id.send_question).isShown());
        ((EditText) screen.findViewById(R.id.inputEt)).setText("多练习");
        AdvisorScreens.click(screen.findViewById(R.id.send));
        Await.until(() -> Views.shows(screen, "王顾问:  多练习"));
        // The reply is sent against the messageId of the tapped message, with the typed text as
        // replyContent.
        assertEquals("11", backend.last("con/replymessage").param("messageId"));
        assertEquals("多练习", backend.last("con/replymessage").param("replyContent"));
    }

    @Test
    public void aFailedBoardLoadOffersARetry() {
        // A 500 status with an empty body makes the load fail at the transport level.
        backend.answer("con/getconms", 500, "");
        MessageBoardActivity screen = Robolectric.buildActivity(MessageBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageBoardActivity.class).putExtra("teacherCode", "T1"))
                .setup().get();
        Await.until(() -> Views.shows(screen, screen.getString(R.string.error)));
        // Accepts either no toast or a non-empty one, ruling out only a toast with empty text.
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void aRefusedBoardLoadOffersARetry() {
        // A well-formed answer reporting failure must lead to the same error view as the 500 case.
        backend.answer("con/getconms", "{\"success\":false}");
        MessageBoardActivity screen = Robolectric.buildActivity(MessageBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageBoardActivity.class).putExtra("teacherCode", "T1"))
                .setup().get();
        Await.until(() -> Views.shows(screen, screen.getString(R.string.error)));
    }
}
