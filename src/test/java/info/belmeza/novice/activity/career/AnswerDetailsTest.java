/*
 * Checks the answer page opened through AnswerDetailsActivity.start: the detail it requests and
 * shows, the like and dislike counters, the screens its parts lead to, the guest and deleted
 * cases, and sharing. Each test starts from a cleared backend with S1 logged in. open and detail
 * are package-visible so AllCommentTest can reach the comments through this same page.
 */
package info.belmeza.novice.activity.career;

import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.activity.career.CareerKit.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: an answer's page, opened with AnswerDetailsActivity.start: liking and disliking, the
 * comments, sharing, the question and the answerer.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailsTest {

    /**
     * Shared by every test, fetched once and cleared before each test.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        CareerKit.login("S1");
    }

    /**
     * start only fires an Intent, so the activity is built from the Intent the application
     * recorded as started.
     */
    static AnswerDetailsActivity open(String answerId) {
        AnswerDetailsActivity.start(RuntimeEnvironment.getApplication(), answerId);
        return CareerKit.open(AnswerDetailsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Scripts answer A1 of question Q1 by T1 with 5 likes, 3 dislikes, 2 comments and inclination
     * 0; the counts asserted in the tests follow from these numbers.
     */
    static void detail() {
        BackendStandIn.get().answer("careerQuestion/getAnswerDetail", json("{'success':true,'data':[{'answerId':'A1',"
                + "'questionId':'Q1','content':'怎么找实习','answerContent':'多投简历','answerUserName':'李老师',"
                + "'answerUserCode':'T1','answerUserRole':'1','answerTime':'1700000000000','likeNum':5,"
                + "'heheNum':3,'appraiseNum':2,'inclination':'0'}]}"));
    }

    private static String text(AnswerDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theAnswerIsShownLikedDislikedAndLeadsOn() {
        detail();
        backend.answer("careerQuestion/setInclination", json("{'success':true}"));
        AnswerDetailsActivity screen = open("A1");
        CareerKit.awaitText(screen, "多投简历");

        assertTrue(Views.texts(screen).containsAll(java.util.Arrays.asList("回答详情", "怎么找实习", "李老师", "多投简历")));
        assertEquals("A1", backend.last("careerQuestion/getAnswerDetail").param("answerId"));
        // The detail request carries the logged-in user.
        assertEquals("S1", backend.last("careerQuestion/getAnswerDetail").param("userCode"));
        assertEquals("5", text(screen, R.id.like_num));
        assertEquals("3", text(screen, R.id.hate_num));
        assertEquals("2", text(screen, R.id.comment_num));

        // from "呵呵" to "赞同": one more like, one less dislike
        CareerKit.click(screen.findViewById(R.id.like_layout));
        // Switching from dislike to like moves one in each counter, 5 to 6 and 3 to 2, already
        // before the server's reply is awaited.
        assertEquals("6", text(screen, R.id.like_num));
        assertEquals("2", text(screen, R.id.hate_num));
        Await.until(() -> backend.last("careerQuestion/setInclination") != null);
        // Like sends inclination 1; the dislike press below sends 0 and returns the counters to 5
        // and 3.
        assertEquals("1", backend.last("careerQuestion/setInclination").param("inclination"));
        assertEquals("A1", backend.last("careerQuestion/setInclination").param("answerId"));
        CareerKit.click(screen.findViewById(R.id.hate_layout));
        assertEquals("5", text(screen, R.id.like_num));
        assertEquals("3", text(screen, R.id.hate_num));
        Await.until(() -> backend.calls("careerQuestion/setInclination").size() == 2);
        assertEquals("0", backend.last("careerQuestion/setInclination").param("inclination"));

        CareerKit.click(screen.findViewById(R.id.comment_layout));
        // Each part starts a screen with the id it needs: comments get answerId A1, the title
        // questionId Q1, the head teacherCode T1 from answerUserCode.
        assertEquals("A1", CareerKit.started(screen, AllCommentActivity.class).getStringExtra("answerId"));
        CareerKit.click(screen.findViewById(R.id.title_tv));
        assertEquals("Q1", CareerKit.started(screen, QuestionDetailActivity.class).getStringExtra("questionId"));
        CareerKit.click(screen.findViewById(R.id.head));
        assertEquals("T1", CareerKit.started(screen, ConsultantPagerActivity.class).getStringExtra("teacherCode"));
        CareerKit.click(screen.findViewById(R.id.rightIv));
        // Once the answer has loaded, the right icon opens the share dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aGuestIsSentToLoginAndADeletedAnswerCloses() {
        CareerKit.logout();
        detail();
        AnswerDetailsActivity screen = open("A1");
        CareerKit.awaitText(screen, "多投简历");
        // As a guest, a like opens login and leaves the counter at 5.
        CareerKit.click(screen.findViewById(R.id.like_layout));
        CareerKit.started(screen, LoginNewActivity.class);
        assertEquals("5", text(screen, R.id.like_num));

        // An answer with success false closes the screen with the deleted toast.
        backend.answer("careerQuestion/getAnswerDetail", json("{'success':false}"));
        AnswerDetailsActivity gone = open("A2");
        Await.until(gone::isFinishing);
        assertEquals("该回答已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAnAnswerThatFailedToLoadDoesNothing() {
        // No detail is scripted, so loading fails and the error text shows; the right icon then
        // opens no dialog.
        AnswerDetailsActivity screen = open("A1");
        CareerKit.awaitText(screen, screen.getString(R.string.error));
        CareerKit.click(screen.findViewById(R.id.rightIv));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
