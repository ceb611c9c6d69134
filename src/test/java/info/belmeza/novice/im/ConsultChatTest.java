/*
 * Drives the consultation chat screen under Robolectric, from both the student's side and the
 * advisor's side. Each test logs an account into the IM service and opens the chat with
 * SessionHelper.startP2PSession from a bare host activity. It then clicks views and dialogs and
 * checks the screen texts, the messages stored in the session and the requests recorded by
 * BackendStandIn. A backend answer must be registered with backend.answer before the action that
 * sends its request. Asynchronous results are waited for with Await.until or by idling the main
 * looper. InterviewChatTest imports the public static helpers, so changing them changes both
 * classes.
 */
package info.belmeza.novice.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.EvaluateActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.SessionHelper;
import info.belmeza.novice.im.session.activity.ImP2PMessageActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consultation chat on both sides, opened as SessionHelper.startP2PSession opens it, on the
 * IM stand-in (the other side is another local account) and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultChatTest {

    /**
     * Shared by every test of the class; fetched once in startBackend and reset before each test
     * rather than fetched again.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Runs before every test so that answers and recorded calls from an earlier test do not
        // carry over into counts such as calls(...).size() == 1.
        backend.reset();
    }

    /**
     * Puts the same name into Preferences under "account" and into the IM login, so both places
     * agree on who is logged in; the token is a fixed string.
     */
    public static void loginAs(String account) {
        Preferences.saveString("account", account);
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "token"));
    }

    /** The screen the chat is opened from. */
    public static FragmentActivity host() {
        // A fully set up FragmentActivity whose shadow records each startActivity made from it,
        // which openStarted then picks up.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Consumes the next intent started from the given activity and fails unless it targets clazz.
     * It builds that activity with the same intent through setup (create, start, resume) and idles
     * the main looper, so work posted during startup has run before the test reads views. If
     * nothing was started, the intent is null and this throws.
     */
    public static <T extends Activity> T openStarted(Activity from, Class<T> clazz) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns up to 100 messages of the P2P session with other. The query is anchored on an empty
     * message with time 0 and runs in the QUERY_OLD direction. The tests read get(0) as the first
     * message and the last element as the newest.
     */
    public static List<IMMessage> session(String other) {
        return NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage(other, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, true);
    }

    /**
     * Fails if the view has no click listener, because performClick then returns false; idling
     * afterwards runs anything the click posted before the caller asserts.
     */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first attached fragment of the given class; throws AssertionError naming the
     * class when none is attached, so a dialog that failed to show fails the test here.
     */
    public static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> clazz) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (clazz.isInstance(fragment)) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no " + clazz.getSimpleName() + " shown");
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Because click idles the looper, callers read the session right after this returns and expect
     * the message to be there.
     */
    public static void send(Activity activity, String text) {
        EditText input = (EditText) activity.findViewById(R.id.editTextMessage);
        input.setText(text);
        click(activity, R.id.buttonSendMessage);
    }

    /**
     * After a layout pass the messages have room: the list lies below the title bar and above the
     * input bar, and the input bar sits on the state bar when that shows, else on the bottom.
     */
    /** Taps the title bar's finish button and confirms it in the dialog. */
    private static void confirmFinish(FragmentActivity chat) {
        // The click idles the looper, so the finish dialog is attached by the time dialog()
        // searches the fragment manager.
        click(chat, R.id.rightTv);
        View finishDialog = dialog(chat, info.belmeza.novice.view.FinishChattingDialog.class).getView();
        // No looper idle follows the confirm click; callers wait for its effects with Await.until.
        assertTrue(finishDialog.findViewById(R.id.comfirm).performClick());
    }

    /**
     * Called after each state change of the chat, to catch layouts where the message list
     * collapses to zero height or overlaps the title or input bar.
     */
    public static void assertListHasRoom(Activity chat) {
        // Idles first so pending layout passes finish before any position is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.messageListView);
        View input = chat.findViewById(R.id.messageActivityBottomLayout);
        View stateBar = chat.findViewById(R.id.stateBar);
        assertTrue("list height " + list.getHeight(), list.getHeight() > 0);
        assertTrue(list.getTop() >= chat.findViewById(R.id.im_title_bar).getBottom());
        assertTrue(list.getBottom() <= input.getTop());
        // Example: with the state bar visible and its top at 1700, the input bar must end at 1700;
        // with the bar not visible, the input bar must end at its parent's height.
        int floor = stateBar.getVisibility() == View.VISIBLE ? stateBar.getTop() : ((View) input.getParent()).getHeight();
        assertEquals(floor, input.getBottom());
        // An empty adapter passes with no child rows; otherwise at least one row must be laid out,
        // which fails when the list has height but bound none of its items.
        assertTrue(list.getAdapter().getItemCount() == 0 || list.getChildCount() > 0);
    }

    @Test
    public void studentChatsAndFinishesTheConsultation() {
        loginAs("stu1");
        // The fourth argument is the name shown in the title, and the fifth is the current time as
        // a string of milliseconds.
        P2PExtras extras = new P2PExtras(3, null, "ORD1", "王顾问", String.valueOf(System.currentTimeMillis()), "", "1", "0", "50");
        FragmentActivity from = host();
        // The last argument is false in every student-side test of this class and true in every
        // advisor-side one.
        SessionHelper.startP2PSession(from, "teacher1", extras, false);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);

        assertEquals("王顾问", text(chat, R.id.title));
        // The running state is recognised by this prefix, which later tests also wait for.
        assertTrue(text(chat, R.id.toptv).startsWith("本次咨询在"));

        send(chat, "请问简历怎么写");
        IMMessage sent = session("teacher1").get(0);
        assertEquals("请问简历怎么写", sent.getContent());
        // The sent message carries the order id under orderID and a count under studentCount in
        // its remote extension.
        assertEquals("ORD1", sent.getRemoteExtension().get("orderID"));
        assertEquals("1", sent.getRemoteExtension().get("studentCount"));
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter().getItemCount());
        assertListHasRoom(chat);

        // Registered before the confirm click, because the finish request goes out once the dialog
        // is confirmed.
        backend.answer("consult/updateConsult", "{\"success\":true}");
        confirmFinish(chat);
        // Both the recorded request and the changed finish text appear asynchronously, so each is
        // awaited in turn.
        Await.until(() -> backend.calls("consult/updateConsult").size() == 1);
        Await.until(() -> "去评价".equals(text(chat, R.id.finishtv)));
        assertListHasRoom(chat);

        // The finish request carries orderStatus "5" and the order id as consultCode.
        assertEquals("5", backend.last("consult/updateConsult").param("orderStatus"));
        assertEquals("ORD1", backend.last("consult/updateConsult").param("consultCode"));
        // A successful finish also starts EvaluateActivity for the same order.
        Intent evaluate = shadowOf(chat).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("ORD1", evaluate.getStringExtra("consultCode"));
        // the student's "consultation ended" tip reaches the advisor with the order's new state
        IMMessage ended = session("teacher1").get(session("teacher1").size() - 1);
        assertEquals("本次咨询已结束", ended.getContent());
        assertEquals("complete", ended.getRemoteExtension().get("tip"));
    }

    @Test
    public void finishRefusedByTheServerKeepsTheConsultationOpen() {
        loginAs("stu1");
        P2PExtras extras = new P2PExtras(3, null, "ORD10", "王顾问", String.valueOf(System.currentTimeMillis()), "", "1", "0", "50");
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "teacher1", extras, false);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);

        // A refusal with success false and a desc; the test expects the generic error string from
        // resources, not the desc text, in the toast.
        backend.answer("consult/updateConsult", "{\"success\":false,\"desc\":\"订单状态已变更\"}");
        confirmFinish(chat);
        // Waits for whichever comes first, a toast or a started activity, so a wrong outcome fails
        // on the assertions below instead of timing out here.
        Await.until(() -> ShadowToast.getLatestToast() != null || shadowOf(chat).peekNextStartedActivity() != null);

        assertEquals(chat.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());
        // After a refusal no ended tip goes to the advisor, and the top text keeps the running
        // prefix.
        assertTrue(session("teacher1").isEmpty());
        assertTrue(text(chat, R.id.toptv).startsWith("本次咨询在"));
    }

    @Test
    public void leavingBeforeTheFinishIsAnsweredDoesNotCrash() {
        loginAs("stu1");
        P2PExtras extras = new P2PExtras(3, null, "ORD11", "王顾问", String.valueOf(System.currentTimeMillis()), "", "1", "0", "50");
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "teacher1", extras, false);
        // Built through a controller instead of openStarted, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<ImP2PMessageActivity> controller = Robolectric.buildActivity(
                ImP2PMessageActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ImP2PMessageActivity chat = controller.get();

        // Status 500 with an empty body makes the request fail.
        backend.answer("consult/updateConsult", 500, "");
        confirmFinish(chat);
        // the user goes back before the answer is handled
        assertTrue(chat.findViewById(R.id.back).performClick());
        // The activity is destroyed while the answer may still be pending; the test passes once
        // the error toast appears without an exception being thrown.
        controller.pause().stop().destroy();
        Await.until(() -> chat.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void advisorAcceptsAPaidConsultation() {
        loginAs("teacher1");
        P2PExtras extras = new P2PExtras(2, null, "ORD2", "小明", "", "", "1", "0", "50");
        FragmentActivity from = host();
        // Opened from the advisor's side with stu1 as the other account.
        SessionHelper.startP2PSession(from, "stu1", extras, true);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);

        // With these extras the accept dialog is already shown on opening; it is looked up below
        // without any click.
        assertEquals("待确认", text(chat, R.id.finishtv));
        assertListHasRoom(chat);
        // Registered before the yes click, which sends the request to this order's path.
        backend.answer("consult/updateAnswer/ORD2", "{\"success\":true}");
        View accept = dialog(chat, info.belmeza.novice.view.AcceptDialog.class).getView();
        assertTrue(accept.findViewById(R.id.yes).performClick());
        Await.until(() -> text(chat, R.id.toptv).startsWith("本次咨询在"));

        assertEquals(1, backend.calls("consult/updateAnswer/ORD2").size());
        // The accept also sends a tip keyed agreeConsult to the student;
        // studentsClockRunsOnceTheAdvisorAccepts feeds that same tip in by hand.
        IMMessage tip = session("stu1").get(session("stu1").size() - 1);
        assertEquals("顾问接受咨询", tip.getContent());
        assertEquals("agreeConsult", tip.getRemoteExtension().get("tip"));
        // With the state bar gone, assertListHasRoom then checks the input bar against its
        // parent's full height.
        assertEquals(View.GONE, chat.findViewById(R.id.stateBar).getVisibility());
        assertListHasRoom(chat);
    }

    @Test
    public void unpaidTrialEndsAfterThreeRounds() {
        // the advisor has already answered three rounds of an unpaid consultation
        loginAs("stu1");
        // Created with stu1 as receiver and sent by LocalIm as teacher1, so it is already in
        // stu1's session with teacher1 before the chat opens.
        IMMessage answer = MessageBuilder.createTextMessage("stu1", SessionTypeEnum.P2P, "第三次回答");
        Map<String, Object> map = new HashMap<>();
        map.put("orderID", "ORD3");
        // The count is stored as the string "3" under the same order id that the chat is opened
        // with.
        map.put("teacherCount", "3");
        answer.setRemoteExtension(map);
        LocalIm.get().send("teacher1", answer);

        P2PExtras extras = new P2PExtras(1, null, "ORD3", "王顾问", "", "", "1", "0", "50");
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "teacher1", extras, false);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);

        assertEquals("支付之后，继续咨询哦", text(chat, R.id.toptv));
        assertEquals("试聊结束啦，付费后继续咨询", text(chat, R.id.finishtv));
        // The pay entry is visible together with the two texts above.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.paytv).getVisibility());
        assertListHasRoom(chat);
    }

    @Test
    public void historyFollowsTheAdvisorsMessageFilter() {
        // MessageFilter rewrites or hides some tips for each side; the history shown follows it
        loginAs("teacher1");
        // The first argument of LocalIm.send is the sender, so this tip goes from stu1 to teacher1
        // with an empty remote extension.
        IMMessage pay = MessageBuilder.createTipMessage("teacher1", SessionTypeEnum.P2P);
        pay.setContent("若顾问超过24小时未接受，咨询费用将自动返还");
        pay.setRemoteExtension(new HashMap<String, Object>());
        LocalIm.get().send("stu1", pay);
        // A second tip, this time sent from teacher1 to stu1, also with an empty extension.
        IMMessage refused = MessageBuilder.createTipMessage("stu1", SessionTypeEnum.P2P);
        refused.setContent("顾问未接受咨询，你所支付的费用将在3个工作日内原路退还");
        refused.setRemoteExtension(new HashMap<String, Object>());
        LocalIm.get().send("teacher1", refused);

        P2PExtras extras = new P2PExtras(8, null, "ORD4", "小明", "", "", "1", "0", "50");
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "stu1", extras, true);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);

        RecyclerView list = (RecyclerView) chat.findViewById(R.id.messageListView);
        // Of the two tips in the history, only one is left in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertListHasRoom(chat);
        // Measuring with zero (unspecified) specs and laying out in a fixed 1080 by 1920 box makes
        // the list bind its first row, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView shown = (TextView) list.getChildAt(0).findViewById(R.id.nim_message_item_text_body);
        // The row shows text that differs from the stored content of both tips, so the advisor's
        // view rewrites the tip while rendering it.
        assertEquals("咨询者向你发出付费咨询邀请", shown.getText().toString());
        assertEquals("顾问已拒绝", text(chat, R.id.finishtv));
    }

    @Test
    public void advisorGivesTheConsultationForFree() {
        loginAs("teacher1");
        P2PExtras extras = new P2PExtras(1, null, "ORD6", "小明", "", "", "1", "0", "50");
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "stu1", extras, true);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);
        assertEquals("等待提问者支付中", text(chat, R.id.toptv));

        backend.answer("consult/freeorder", "{\"success\":true}");
        // The button is found by its label and clicked directly; idling lets the confirm dialog
        // attach before dialog() looks for it.
        MessageCardsTest.findButton(chat.getWindow().getDecorView(), "免费咨询").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View confirm = dialog(chat, info.belmeza.novice.view.AlertDialog.class).getView();
        assertTrue(confirm.findViewById(R.id.comfirm).performClick());
        Await.until(() -> text(chat, R.id.toptv).startsWith("本次咨询在"));
        // The free-order request carries the order id as consultCode.
        assertEquals("ORD6", backend.last("consult/freeorder").param("consultCode"));
        assertListHasRoom(chat);

        // the student's side shows the advisor's tip in its own words
        loginAs("stu1");
        IMMessage tip = session("teacher1").get(0);
        assertEquals("freeOrder", tip.getRemoteExtension().get("tip"));
        // The student-side filter keeps this tip, and the stored content itself already holds the
        // student's wording.
        assertTrue(!info.belmeza.novice.util.MessageFilter.shouldFilterMessageToStudent(tip));
        assertEquals("顾问已给你免单，尽情聊起来", tip.getContent());
    }

    @Test
    public void advisorsClockRunsOnceTheConsultationStarts() throws InterruptedException {
        loginAs("teacher1");
        P2PExtras extras = new P2PExtras(2, null, "ORD7", "小明", "", "", "1", "0", "50");
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "stu1", extras, true);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);
        backend.answer("consult/updateAnswer/ORD7", "{\"success\":true}");
        View accept = dialog(chat, info.belmeza.novice.view.AcceptDialog.class).getView();
        assertTrue(accept.findViewById(R.id.yes).performClick());
        Await.until(() -> text(chat, R.id.toptv).startsWith("本次咨询在"));
        assertClockRuns(chat);
    }

    @Test
    public void advisorFollowsOnlyThisConsultationsTips() throws InterruptedException {
        loginAs("teacher1");
        // Registered although the test expects no call to it; the last assertion checks the count
        // stays zero.
        backend.answer("consult/updateAnswer/ORD8", "{\"success\":true}");
        P2PExtras extras = new P2PExtras(3, null, "ORD8", "小明", String.valueOf(System.currentTimeMillis()), "", "1", "0", "50");
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "stu1", extras, true);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);

        // A cancelOrder tip from another student with no order id, sent while this chat is open,
        // must leave the top text in the running state.
        LocalIm.get().send("stu2", tip("teacher1", "cancelOrder", null));
        assertTrue(text(chat, R.id.toptv).startsWith("本次咨询在"));
        // A complete tip from this chat's student for this chat's order.
        LocalIm.get().send("stu1", tip("teacher1", "complete", "ORD8"));
        // Half a second of real time passes before the looper is idled, then the top text must
        // show the completed state.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("本次咨询已完成", text(chat, R.id.toptv));
        // Following the tips makes no accept request.
        assertEquals(0, backend.calls("consult/updateAnswer/ORD8").size());
    }

    @Test
    public void studentsClockRunsOnceTheAdvisorAccepts() throws InterruptedException {
        loginAs("stu1");
        P2PExtras extras = new P2PExtras(2, null, "ORD9", "王顾问", "", "", "1", "0", "50");
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "teacher1", extras, false);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);
        // The advisor's agreeConsult tip for this order, sent from teacher1 to stu1 as the
        // advisor's screen would send it.
        LocalIm.get().send("teacher1", tip("stu1", "agreeConsult", "ORD9"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(text(chat, R.id.toptv).startsWith("本次咨询在"));
        assertClockRuns(chat);
    }

    private static IMMessage tip(String to, String tip, String orderId) {
        // The tip name is used both as the message content and under the "tip" key of the
        // extension.
        IMMessage msg = MessageBuilder.createTipMessage(to, SessionTypeEnum.P2P);
        msg.setContent(tip);
        Map<String, Object> map = new HashMap<>();
        map.put("tip", tip);
        // With a null order id the orderID key is left out altogether, as the stu2 tip above
        // needs.
        if (orderId != null) {
            map.put("orderID", orderId);
        }
        msg.setRemoteExtension(map);
        return msg;
    }

    /** The time left goes down as (real) time goes on. */
    private static void assertClockRuns(Activity chat) throws InterruptedException {
        // Reads the time text, sleeps a little over one second of real time and advances the main
        // looper by the same amount, so a countdown based on either wall-clock time or posted
        // looper tasks would have moved; fails if the text is unchanged.
        String left = text(chat, R.id.time_tv);
        Thread.sleep(1100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertTrue(left + " stays", !left.equals(text(chat, R.id.time_tv)));
    }
}
