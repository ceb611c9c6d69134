/*
 * Robolectric tests for two screens started directly: the notices screen, through its static start
 * on the application context, and the all-questions screen, from a plain intent. openNotices reads
 * the fired intent from the application's shadow and opens the screen from it. The notices test
 * checks that each kind of row opens the screen its businessId belongs to. It also checks that
 * switching to the likes tab reloads with another type, resets the like count and hides the badge.
 * The failure test checks that tapping the error text loads again.
 */
package info.belmeza.novice.activity.career;

import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static info.belmeza.novice.activity.career.CareerKit.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11, the two screens nothing opens: the career notices with the likes tab, and all topics'
 * questions; both started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndAllQuestionTest {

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
     * NoticeActivity.start is given the application context rather than an activity, so the intent
     * it fires is read from the application's shadow.
     */
    private static NoticeActivity openNotices() {
        NoticeActivity.start(RuntimeEnvironment.getApplication());
        NoticeActivity screen = CareerKit.open(NoticeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        CareerKit.pass(300);
        return screen;
    }

    @Test
    public void noticesOpenWhatTheyAreAboutAndTheLikesTabClearsItsDot() {
        // Three updates with different type codes. Each carries its own businessId, and the clicks
        // below check that the businessId travels with the screen that row opens.
        backend.answer("careerQuestion/getQuestionUpdates", json("{'success':true,'data':["
                + "{'type':'1','userName':'李老师','userRole':'1','createtime':'1700000000000','content':'怎么找实习','answerContent':'多投简历','businessId':'A1'},"
                + "{'type':'4','userName':'张三','userRole':'0','createtime':'1700000000000','content':'要不要考研','businessId':'Q2'},"
                + "{'type':'2','userName':'小王','userRole':'0','createtime':'1700000000000','content':'简历怎么写','answerContent':'说得好','businessId':'A3'}]}"));
        // The likes-increase reply comes before opening, because the badge on the likes tab is
        // awaited as visible below.
        backend.answer("careerQuestion/getLikeIncrease", json("{'success':true,'data':[{'likeCount':3}]}"));
        backend.answer("careerQuestion/resetLikeCount", json("{'success':true}"));
        NoticeActivity screen = openNotices();
        CareerKit.awaitText(screen, "邀请你回答问题");
        Await.until(() -> screen.findViewById(R.id.interview_number).getVisibility() == View.VISIBLE);

        assertTrue(Views.texts(screen).containsAll(java.util.Arrays.asList("消息", "赞同", "李老师", "回答了问题", "多投简历",
                "怎么找实习", "张三", "要不要考研", "小王", "评论了你")));
        // Opening the screen loads the first tab as type 1, page 1, for S1; switching tabs later
        // asks for type 2.
        BackendStandIn.Call asked = backend.last("careerQuestion/getQuestionUpdates");
        assertEquals("1", asked.param("type"));
        assertEquals("1", asked.param("page"));
        assertEquals("S1", asked.param("userCode"));
        // The answer text opens the answer, the question-only row opens the question, and the
        // comment text opens the comment list, each with the row's businessId as an extra.
        CareerKit.click(Views.find(screen, "多投简历"));
        assertEquals("A1", CareerKit.started(screen, AnswerDetailsActivity.class).getStringExtra("answerId"));
        CareerKit.click(Views.find(screen, "要不要考研"));
        assertEquals("Q2", CareerKit.started(screen, QuestionDetailActivity.class).getStringExtra("questionId"));
        CareerKit.click(Views.find(screen, "说得好"));
        assertEquals("A3", CareerKit.started(screen, AllCommentActivity.class).getStringExtra("answerId"));

        // Switching to the likes tab must reload with type 2 and tell the backend to reset the
        // like count for S1. After that the badge is hidden with INVISIBLE, not GONE.
        CareerKit.click(screen.findViewById(R.id.interview_tv));
        Await.until(() -> backend.calls("careerQuestion/getQuestionUpdates").size() == 2);
        assertEquals("2", backend.last("careerQuestion/getQuestionUpdates").param("type"));
        Await.until(() -> backend.last("careerQuestion/resetLikeCount") != null);
        assertEquals("S1", backend.last("careerQuestion/resetLikeCount").param("userCode"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.interview_number).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetries() {
        // No reply is set for the first load, so it fails and the screen shows the error string.
        NoticeActivity screen = openNotices();
        String error = screen.getString(R.string.error);
        CareerKit.awaitText(screen, error);
        backend.answer("careerQuestion/getQuestionUpdates", json("{'success':true,'data':[{'type':'8','userName':'李老师',"
                + "'createtime':'1700000000000','content':'怎么找实习','answerContent':'多投简历','businessId':'A1'}]}"));
        // Tapping the error text loads again, and the row from the new reply must render as
        // 赞了你的回答.
        CareerKit.click(Views.find(screen, error));
        CareerKit.awaitText(screen, "赞了你的回答");
    }

    @Test
    public void allTopicsListTheirQuestions() {
        // The second question is built with empty third and fourth arguments; awaiting its content
        // below ensures both rows were bound.
        backend.answer("careerQuestion/getOtherQuestions", json("{'success':true,'data':["
                + CareerIndexTest.question("Q1", "怎么找实习", "李老师", "4") + "," + CareerIndexTest.question("Q2", "简历怎么写", "", "") + "]}"));
        AllQuestionActivity screen = CareerKit.open(AllQuestionActivity.class, CareerKit.intent(AllQuestionActivity.class));
        CareerKit.awaitText(screen, "简历怎么写");

        assertTrue(Views.texts(screen).containsAll(java.util.Arrays.asList("所有话题", "怎么找实习", "李老师", "先想清楚", "4")));
        // The first load must ask for page 1, with a page size of 20, for the logged-in user.
        BackendStandIn.Call asked = backend.last("careerQuestion/getOtherQuestions");
        assertEquals("1", asked.param("page"));
        assertEquals("20", asked.param("num"));
        assertEquals("S1", asked.param("userCode"));
        CareerKit.click(Views.find(screen, "怎么找实习"));
        assertEquals("Q1", CareerKit.started(screen, QuestionDetailActivity.class).getStringExtra("questionId"));
    }
}
