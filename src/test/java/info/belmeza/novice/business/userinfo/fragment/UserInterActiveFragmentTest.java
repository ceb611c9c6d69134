/*
 * Checks the 互动 tab of advisor T1's page, where one message from another user already has a reply
 * from the advisor. A reply typed by the logged-in S1 is sent to con/replymessage and then appears
 * under that message with S1's nickname. The 给顾问留言 button opens the leave-message screen for the
 * advisor. setUp reuses the advisor profile from PersonalPagerActivityTest.
 */
package info.belmeza.novice.business.userinfo.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.business.userinfo.activity.LeaveMessageActivity;
import info.belmeza.novice.business.userinfo.activity.PersonalPagerActivityTest;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 互动 tab of an advisor's page: messages with their replies, replying, leaving a message.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInterActiveFragmentTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        AdvisorScreens.login("S1");
        // The nickname in front of the user's own new reply comes from this preference, not from
        // the backend.
        Preferences.saveString("user_nikename", "小明");
        // con/getconms returns a single message, messageId 11, carrying one reply from T1.
        backend.answer("user/get/T1", PersonalPagerActivityTest.ADVISOR)
                .answer("attention/check", "{\"success\":true,\"status\":1}")
                .answer("consult/checkConsult", "{\"success\":true,\"status\":1}")
                .answer("user/getTaDynamic/T1", "{\"success\":true,\"data\":[]}")
                .answer("apprise/list/T1", "{\"success\":true,\"data\":[{\"appriselist\":[]}]}")
                .answer("con/getconms", "{\"success\":true,\"num\":1,\"data\":[{\"messageId\":\"11\",\"userCode\":\"U9\","
                        + "\"nikename\":\"小红\",\"companyName\":\"\",\"messageContent\":\"请问怎么准备群面？\","
                        + "\"messageTime\":\"2020-03-01 10:20:00\",\"messageReply\":[{\"replyId\":\"21\",\"userFrom\":\"T1\","
                        + "\"nikenameFrom\":\"王顾问\",\"nikenameTo\":\"\",\"replyContent\":\"多练习\"}]}]}");
    }

    @Test
    public void messagesShowWithRepliesAndAReplyIsSent() {
        ConsultantPagerActivity page = Robolectric.buildActivity(ConsultantPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultantPagerActivity.class).putExtra("teacherCode", "T1"))
                .setup().get();
        // Waits for the profile before switching tabs, so the 互动 tab at pager index 1 is shown on
        // a loaded page.
        Await.until(() -> Views.shows(page, "免费聊两句，再咨询9.9元/次"));
        ((ViewPager) page.findViewById(R.id.vp_personal_container)).setCurrentItem(1);
        // An existing reply is rendered as nikenameFrom and replyContent joined by a full-width
        // colon.
        Await.until(() -> Views.shows(page, "王顾问：多练习"));
        assertTrue(Views.shows(page, "小红"));
        assertEquals("T1", backend.last("con/getconms").param("consultantCode"));
        // Messages are paged from index 1.
        assertEquals("1", backend.last("con/getconms").param("pageIndex"));

        backend.answer("con/replymessage", "{\"success\":true,\"code\":\"22\"}");
        // Tapping the reply area brings up the input with the 我来评论 hint.
        AdvisorScreens.click(page.findViewById(R.id.fl_inter_tv));
        EditText input = page.findViewById(R.id.et_inter_input);
        assertEquals("我来评论", input.getHint().toString());
        input.setText("谢谢分享");
        AdvisorScreens.click(page.findViewById(R.id.tv_inter_send));
        // The new reply appears under the message, rendered the same way with the local nickname.
        Await.until(() -> Views.shows(page, "小明：谢谢分享"));

        BackendStandIn.Call sent = backend.last("con/replymessage");
        // The reply goes to message 11 from S1, and since no one is named as recipient, userTo has
        // no value.
        assertEquals("11", sent.param("messageId"));
        assertEquals("S1", sent.param("userFrom"));
        assertEquals("谢谢分享", sent.param("replyContent"));
        assertEquals(null, sent.param("userTo"));

        // Leaving a message passes on the advisor's code and name, which the leave-message screen
        // shows and posts.
        AdvisorScreens.click(Views.find(page.getWindow().getDecorView(), "给顾问留言"));
        Intent leave = shadowOf(page).getNextStartedActivity();
        assertEquals(LeaveMessageActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("T1", leave.getStringExtra("userCode"));
        assertEquals("王顾问", leave.getStringExtra("name"));
    }
}
