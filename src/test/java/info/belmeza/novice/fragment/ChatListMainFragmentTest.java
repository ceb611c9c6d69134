/*
 * Drives the student's messages tab end to end under Robolectric. Messages arrive through LocalIm
 * as if sent by other accounts, and MainNewActivity is started on tab 3. The test then reads the
 * chat and interview lists inside ChatListMainFragment together with their unread badges. Tapping
 * a row makes a backend request whose answer decides which chat screen opens and with what extras.
 * setUp resets the backend replies and logs in stu1, both in Preferences and with the NIM auth
 * service. The last two tests close the screen while that request is pending and check that its
 * late answer starts nothing.
 */
package info.belmeza.novice.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.MainNewActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.activity.ImInterviewP2PMessageActivity;
import info.belmeza.novice.im.session.activity.ImP2PMessageActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.XiaobaiHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's messages tab (MainNewActivity tab 3): consultations and system sessions under
 * 聊天, interviews with companies under 面试, each with its unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListMainFragmentTest {

    /**
     * Shared across tests: replies are set with answer, requests are read back with last and
     * calls, and all of it is reset before each test.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // Logs in stu1 on every layer the tab reads; stu1 is what the requests below send as
        // userCode.
        Preferences.saveString("account", "stu1");
        Preferences.saveString("user_phone", "13800000000");
        MyApplication.getApp().setIsLogin(true);
        NIMClient.getService(AuthService.class).login(new LoginInfo("stu1", "token"));
    }

    /**
     * Delivers a P2P text to stu1 as if sent by from. A non-null orderId goes into the remote
     * extension under orderID, and a null one leaves that map empty.
     */
    private static void receive(String from, String text, String orderId) {
        IMMessage message = MessageBuilder.createTextMessage("stu1", SessionTypeEnum.P2P, text);
        Map<String, Object> map = new HashMap<>();
        if (orderId != null) {
            map.put("orderID", orderId);
        }
        message.setRemoteExtension(map);
        LocalIm.get().send(from, message);
    }

    /**
     * Returns recent_list from the first child of ChatListMainFragment that is a clazz. The
     * fragments must already have views, or getView is null.
     */
    private static ListView list(MainNewActivity main, Class<? extends Fragment> clazz) {
        for (Fragment outer : main.getSupportFragmentManager().getFragments()) {
            if (outer instanceof ChatListMainFragment) {
                for (Fragment f : outer.getChildFragmentManager().getFragments()) {
                    if (clazz.isInstance(f)) {
                        return (ListView) f.getView().findViewById(R.id.recent_list);
                    }
                }
            }
        }
        throw new AssertionError("no " + clazz.getSimpleName());
    }

    /**
     * Opens the messages tab, taps the only row of {@code clazz}'s list, and closes the screen once
     * the server's answer to {@code path} is on its way back; then lets that answer in.
     */
    private static void tapThenClose(Class<? extends Fragment> clazz, String path) throws InterruptedException {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starting from a plain activity captures the intent that MainNewActivity.start builds,
        // and that intent then builds the real screen on tab 3.
        MainNewActivity.start(from, 3);
        ActivityController<MainNewActivity> host = Robolectric.buildActivity(MainNewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ListView rows = list(host.get(), clazz);
        Await.until(() -> rows.getAdapter().getCount() == 1);
        // A ListView makes no child rows until it is measured and laid out, so without these two
        // calls getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Await.answerQueued(() -> backend.last(path) != null);
        // The screen is torn down while the answer is still queued. Idling the main looper then
        // delivers it, and nothing may be started from the destroyed screen.
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void chatsAndInterviewsWithTheirUnreadCounts() {
        // Two unread texts come from teacher1 on order ORD1, one from the system helper, and one
        // from com1 without an order. The badges should read 3 under chat (teacher1 twice plus the
        // helper) and 1 under interviews, with two chat rows and one interview row.
        receive("teacher1", "你好，我是顾问", "ORD1");
        receive("teacher1", "请说说你的情况", "ORD1");
        receive(XiaobaiHelper.SYSTEM_HELPER, "欢迎使用", null);
        receive("com1", "你好，方便聊聊吗", null);
        // Prepared for the interview tap, whose record comes from resume/getresumelist.
        backend.answer("resume/getresumelist", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"positionName\":\"Java开发\","
                + "\"resumeStatus\":\"-1\",\"interviewType\":\"1\",\"resumeCode\":\"RC00000001\",\"resumeId\":\"R1\"}]}");

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainNewActivity.start(from, 3);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView chatNumber = (TextView) main.findViewById(R.id.chat_number);
        TextView interviewNumber = (TextView) main.findViewById(R.id.interview_number);
        Await.until(() -> "3".equals(chatNumber.getText().toString()) && "1".equals(interviewNumber.getText().toString()));
        assertEquals(2, list(main, ChatListFragment.class).getAdapter().getCount());
        ListView interviews = list(main, InterviewListFragment.class);
        assertEquals(1, interviews.getAdapter().getCount());

        interviews.measure(0, 0);
        interviews.layout(0, 0, 1080, 1920);
        View row = interviews.getChildAt(0);
        assertEquals("你好，方便聊聊吗", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        // The interview row opens ImInterviewP2PMessageActivity with com1 as account, after a
        // resume list request for stu1 and com1.
        interviews.performItemClick(row, 0, 0);
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ImInterviewP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("com1", chat.getStringExtra("account"));
        assertEquals("stu1", backend.last("resume/getresumelist").param("userCode"));
        assertEquals("com1", backend.last("resume/getresumelist").param("comCode"));

        // a consultation reopens with the order's state from the server
        backend.answer("consult/getCousultStatus", "{\"success\":true,\"data\":[{\"consultCode\":\"ORD1\",\"orderStatus\":\"3\","
                + "\"consultantcode\":\"teacher1\",\"price\":\"50\",\"askType\":\"1\",\"suborderStatus\":\"0\",\"answerTime\":\"0\"}]}");
        ListView chats = list(main, ChatListFragment.class);
        chats.measure(0, 0);
        chats.layout(0, 0, 1080, 1920);
        // The two chat rows have no fixed order, so the row index depends on whether row 0 is the
        // system contact.
        int teacherRow = XiaobaiHelper.isSystemCode(((com.netease.nimlib.sdk.msg.model.RecentContact) chats.getAdapter().getItem(0)).getContactId()) ? 1 : 0;
        chats.performItemClick(chats.getChildAt(teacherRow), teacherRow, 0);
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent consult = shadowOf(main).getNextStartedActivity();
        assertEquals(ImP2PMessageActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("stu1", backend.last("consult/getCousultStatus").param("userCode"));
        // The default of true makes this check fail if the extra is missing.
        assertEquals(false, consult.getBooleanExtra("isTeacher", true));
        assertEquals("ORD1", ((P2PExtras) consult.getSerializableExtra("extras")).orderCode);
    }

    @Test
    public void aConsultationLeftBeforeItsOrderStateCameOpensNothing() throws InterruptedException {
        receive("teacher1", "你好，我是顾问", "ORD1");
        // Answers with status 500 and an empty body, so the request that tapThenClose waits for
        // still gets a reply to deliver after the screen is gone.
        backend.answer("consult/getCousultStatus", 500, "");
        tapThenClose(ChatListFragment.class, "consult/getCousultStatus");
    }

    @Test
    public void anInterviewLeftBeforeItsRecordCameOpensNothing() throws InterruptedException {
        receive("com1", "你好，方便聊聊吗", null);
        backend.answer("resume/getresumelist", 500, "");
        tapThenClose(InterviewListFragment.class, "resume/getresumelist");
    }
}
