/*
 * Robolectric tests for a candidate's resume page as a company sees it. The page is started
 * through StudentIndexActivity.start from a blank FragmentActivity and run with
 * EmployerScreensTest helpers. setUp stores the company's account, phone and name in Preferences,
 * logs the IM client in as com1, and answers resume R1 with EmployerScreensTest.RESUME. One test
 * follows the chat path from the bottom bar through SelectJobActivity to an IM session holding an
 * invite card. The other covers revealing contact details after a confirm dialog.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.company.EmployerScreensTest;
import info.belmeza.novice.activity.company.SelectJobActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.im.session.activity.ImInterviewP2PMessageActivity;
import info.belmeza.novice.im.session.extension.InviteChatAttachment;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static info.belmeza.novice.activity.company.EmployerScreensTest.row;
import static info.belmeza.novice.activity.company.EmployerScreensTest.start;
import static info.belmeza.novice.activity.company.EmployerScreensTest.started;
import static info.belmeza.novice.im.ConsultChatTest.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A candidate's resume page as a company opens it from the talent lists: the resume, the contact
 * and a chat about one of the company's positions.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentIndexActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // The stored account com1 is expected as comCode on the resume request and in the company
        // positions path used later.
        Preferences.saveString("account", "com1");
        Preferences.saveString("user_phone", "hr@company.com");
        Preferences.saveString("company_name", "某公司");
        // The IM login under the same account is in place before any chat message is sent to the
        // candidate.
        NIMClient.getService(AuthService.class).login(new LoginInfo("com1", "token"));
        backend.answer("user/getresumeinfo/R1", "{\"success\":true,\"data\":[" + EmployerScreensTest.RESUME + "]}");
    }

    /**
     * Passes the candidate code stu1, the completeness value 85 (shown as 85%) and resume R1. The
     * intent that start queues is then run as a real activity.
     */
    private static StudentIndexActivity open() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudentIndexActivity.start(from, "stu1", "85", true, "R1");
        return start(StudentIndexActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /**
     * After the resume loads, the bottom bar sends checkChatNum exactly once. With the answers
     * registered here, it then opens SelectJobActivity.
     */
    @Test
    public void companyReadsTheResumeAndStartsAChatAboutAPosition() {
        StudentIndexActivity page = open();
        Await.until(() -> "小明".equals(((TextView) page.findViewById(R.id.nickname)).getText().toString()));
        assertEquals("85%", ((TextView) page.findViewById(R.id.num)).getText().toString());
        assertEquals("com1", backend.last("user/getresumeinfo/R1").param("comCode"));

        // These answers must exist before the click, which sends checkChatNum.
        backend.answer("resume/getresumelist", "{\"success\":true,\"data\":[]}");
        backend.answer("company/checkChatNum/", "{\"success\":true,\"code\":\"2\"}");
        page.findViewById(R.id.bottom).performClick();
        Await.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(1, backend.calls("company/checkChatNum/").size());
        Intent select = started(page);
        assertEquals(SelectJobActivity.class.getName(), select.getComponent().getClassName());

        // Salary 8000 and 12000 are expected on the invite card as 8.0k～12.0k.
        backend.answer("conlive/getComPosition/com1", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\","
                + "\"status\":\"1\",\"workCity\":\"上海\",\"degree\":\"2\",\"minSalary\":\"8000\",\"maxSalary\":\"12000\"}]}");
        backend.answer("company/talktota", "{\"success\":true}");
        // The resume list ties R1 to P1, and the picked position's posCode is what talktota sends.
        backend.answer("resume/getresumelist", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"positionName\":\"Java开发\","
                + "\"resumeStatus\":\"-1\",\"interviewType\":\"1\",\"resumeCode\":\"RC00000001\",\"resumeId\":\"R1\"}]}");
        SelectJobActivity jobs = start(SelectJobActivity.class, select);
        // The list view and its adapter appear only after the data arrives, so both are awaited.
        Await.until(() -> jobs.findViewById(R.id.list) != null && ((ListView) jobs.findViewById(R.id.list)).getAdapter() != null);
        ListView list = (ListView) jobs.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // row supplies the real row view at index 0, so the click reaches the list's handler with
        // it.
        list.performItemClick(row(list, 0), 0, 0);
        Await.until(() -> backend.calls("company/talktota").size() == 1);
        // The selection screen finishes only after the talk request has been recorded.
        Await.until(() -> jobs.isFinishing());

        assertEquals("P1", backend.last("company/talktota").param("posCode"));
        Intent chat = started(jobs);
        assertEquals(ImInterviewP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The first IM message sent to stu1 carries the invite card with the position name, salary
        // range and resume id.
        List<IMMessage> sent = session("stu1");
        InviteChatAttachment card = (InviteChatAttachment) sent.get(0).getAttachment();
        assertEquals("Java开发", card.getPositionName());
        assertEquals("8.0k～12.0k", card.getPositionSalary());
        assertEquals("R1", card.getResumeId());
    }

    /**
     * The first check shows a cost confirmation, and confirming sends one seecontact request and
     * shows the phone. A second check is refused on the page with a toast, so the call count stays
     * at 1.
     */
    @Test
    public void contactIsRevealedOnlyAfterConfirmingTheCost() {
        StudentIndexActivity page = open();
        Await.until(() -> "小明".equals(((TextView) page.findViewById(R.id.nickname)).getText().toString()));
        backend.answer("user/seecontact/", "{\"success\":true,\"desc\":\"剩余点数2\",\"data\":[{\"contactEmail\":\"xm@mail.com\",\"contactPhone\":\"13800000000\"}]}");
        page.findViewById(R.id.check).performClick();
        // Idling lets the dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = EmployerScreensTest.dialog(page, info.belmeza.novice.view.AlertDialog.class).getView();
        // performClick returns true only when a click listener is set, so this also checks that
        // the confirm button is wired.
        assertTrue(confirm.findViewById(R.id.comfirm).performClick());
        Await.until(() -> backend.calls("user/seecontact/").size() == 1);
        Await.until(() -> "13800000000".equals(((TextView) page.findViewById(R.id.phone)).getText().toString()));

        page.findViewById(R.id.check).performClick();
        assertEquals("已经获取过该简历联系方式", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.calls("user/seecontact/").size());
    }
}
