/*
 * Robolectric tests for the invite-experts screen. Each test sets replies on the shared backend
 * and opens the screen, either from a question's 邀请回答 button or from a bare intent that carries
 * questionId. The tests then check the list, the request parameters and what each row's button
 * does. The backend object is fetched once per class and reset before each test. Each test logs in
 * as S1 first, which is why S1 is expected as fromUserCode.
 */
package info.belmeza.novice.activity.career;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.ptr.PullToRefreshListViewTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.activity.career.CareerKit.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: inviting experts to answer, from the question's "邀请回答".
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTeacherTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Reset before logging in, so each test sees only its own replies and its own record of
        // calls.
        backend.reset();
        CareerKit.login("S1");
    }

    @Test
    public void anExpertIsInvitedOnce() {
        QuestionDetailTest.detail("U9");
        // T1 has ifInvite '0' and T2 has '1', so the screen must show one 邀请 and one 已邀请 button.
        // Because there is only one 邀请, Views.find below is sure to pick T1's row.
        backend.answer("careerQuestion/getInviteUsers", json("{'success':true,'data':["
                + "{'userCode':'T1','userName':'李老师','userRole':'1','title':'HR总监','ifInvite':'0'},"
                + "{'userCode':'T2','userName':'王老师','userRole':'0','title':'','ifInvite':'1'}]}"));
        backend.answer("careerQuestion/inviteUser", json("{'success':true}"));
        QuestionDetailActivity question = QuestionDetailTest.open("Q1");
        CareerKit.click(Views.find(question, "邀请回答"));
        // The screen opens from the intent the question screen fired, so it carries Q1; the
        // request check below confirms this.
        InviteTeacherActivity screen = CareerKit.open(InviteTeacherActivity.class,
                CareerKit.started(question, InviteTeacherActivity.class));
        CareerKit.awaitText(screen, "李老师");

        assertTrue(Views.texts(screen).containsAll(java.util.Arrays.asList("邀请职观达人来回答", "李老师", "HR总监", "邀请", "王老师", "已邀请")));
        // The first page request must name the question, the logged-in user and page 1.
        BackendStandIn.Call asked = backend.last("careerQuestion/getInviteUsers");
        assertEquals("Q1", asked.param("questionId"));
        assertEquals("S1", asked.param("fromUserCode"));
        assertEquals("1", asked.param("page"));

        CareerKit.click(Views.find(screen, "邀请"));
        // The invite is sent asynchronously, so wait until the call is recorded before reading its
        // parameters.
        Await.until(() -> backend.last("careerQuestion/inviteUser") != null);
        BackendStandIn.Call sent = backend.last("careerQuestion/inviteUser");
        assertEquals("S1", sent.param("fromUserCode"));
        assertEquals("T1", sent.param("toUserCode"));
        assertEquals("Q1", sent.param("questionId"));
        // Lay the screen out again so Views.find sees the row as rebuilt after the successful
        // invite.
        CareerKit.layout(screen);
        assertEquals(null, Views.find(screen, "邀请"));
        // Tapping the 已邀请 button that now shows must not send a second invite: exactly one
        // inviteUser call may be recorded.
        CareerKit.click(Views.find(screen, "已邀请"));
        assertEquals(1, backend.calls("careerQuestion/inviteUser").size());
    }

    @Test
    public void afterARejectedFirstPageAPullUpShowsTheExperts() {
        // The first page is refused, yet the list must still become visible so that it can be
        // dragged.
        backend.answer("careerQuestion/getInviteUsers", json("{'success':false}"));
        InviteTeacherActivity screen = CareerKit.open(InviteTeacherActivity.class,
                CareerKit.intent(InviteTeacherActivity.class).putExtra("questionId", "Q1"));
        CareerKit.await(screen, () -> screen.findViewById(R.id.list) != null && screen.findViewById(R.id.list).isShown());
        backend.answer("careerQuestion/getInviteUsers", json("{'success':true,'data':["
                + "{'userCode':'T1','userName':'李老师','userRole':'1','title':'HR总监','ifInvite':'0'}]}"));
        // A drag from 700 to 100 is the pull up in the test's name; the reply set just above
        // answers the reload it triggers.
        PullToRefreshListViewTest.drag(screen.findViewById(R.id.list), 700, 100);
        CareerKit.pass(1000);
        CareerKit.awaitText(screen, "李老师");
    }

    @Test
    public void aRefusedInviteIsOfferedAgain() {
        backend.answer("careerQuestion/getInviteUsers", json("{'success':true,'data':["
                + "{'userCode':'T1','userName':'李老师','userRole':'1','title':'HR总监','ifInvite':'0'}]}"));
        // The invite itself is refused, so the row must keep its 邀请 button and must not switch to
        // 已邀请.
        backend.answer("careerQuestion/inviteUser", json("{'success':false}"));
        InviteTeacherActivity screen = CareerKit.open(InviteTeacherActivity.class,
                CareerKit.intent(InviteTeacherActivity.class).putExtra("questionId", "Q1"));
        CareerKit.awaitText(screen, "李老师");
        CareerKit.click(Views.find(screen, "邀请"));
        // The refusal shows up as the error toast, so wait for it before checking the row.
        Await.until(() -> screen.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        CareerKit.layout(screen);
        assertEquals(null, Views.find(screen, "已邀请"));
        assertTrue(Views.shows(screen, "邀请"));
    }
}
