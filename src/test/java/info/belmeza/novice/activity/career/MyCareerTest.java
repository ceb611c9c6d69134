/*
 * Robolectric tests for the my-career screens: the counts page reached from the career index, and
 * the my-questions, my-answers and my-likes lists that it opens. Each test sets its backend
 * replies before opening any screen. open() reaches the counts page through the index's follow
 * icon and waits for the last count before it returns. The tests check that list rows start the
 * screens their items point to, that empty lists link to asking and answering, and that a refused
 * reply shows the error string.
 */
package info.belmeza.novice.activity.career;

import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static info.belmeza.novice.activity.career.CareerKit.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 10: my career (from the index's "我的职观"): the counts, my questions, my answers and the
 * answers I liked.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCareerTest {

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

    /** My career as the index's "我的职观" opens it, with its counts loaded. */
    static MyCareerActivity open() {
        // The counts reply must be set before the index opens the counts page; the attention count
        // 5 is the text awaited below, which shows that the load has finished.
        BackendStandIn.get().answer("careerQuestion/getMyCareerQuestion", json("{'success':true,'data':[{'questionNum':'2',"
                + "'answerNum':'3','likeNum':'4','attentionNum':'5'}]}"));
        CareerIndexNewActivity index = CareerKit.open(CareerIndexNewActivity.class, CareerKit.intent(CareerIndexNewActivity.class));
        // The index's follow_icon leads here; started() takes the intent the index fired and opens
        // the counts page from it.
        CareerKit.click(index.findViewById(R.id.follow_icon));
        MyCareerActivity screen = CareerKit.open(MyCareerActivity.class, CareerKit.started(index, MyCareerActivity.class));
        CareerKit.awaitText(screen, "5");
        return screen;
    }

    @Test
    public void theCountsAndMyQuestionsAnswersAndLikesAreShown() {
        // All three list replies are set up front, because each list screen loads as soon as it
        // opens.
        backend.answer("careerQuestion/getMyQuestions", json("{'success':true,'data':[{'questionId':'Q1','content':'怎么找实习',"
                + "'description':'大三','answerNum':'2','watchaNum':'30','createtime':'2023-11-14 10:00:00'}]}"));
        // One answer record serves both lists. The likes copy only swaps the answer text, so the
        // likes screen can be recognised by 赞过的回答.
        String answer = "{'answerId':'A1','questionId':'Q2','questionContent':'要不要考研','answerContent':'看目标',"
                + "'likeNum':'6','heheNum':'1','appraiseNum':'2','createtime':'2023-11-15 09:00:00'}";
        backend.answer("careerQuestion/getMyAnswers", json("{'success':true,'data':[" + answer + "]}"));
        backend.answer("careerQuestion/getMyLikes", json("{'success':true,'data':[" + answer.replace("看目标", "赞过的回答") + "]}"));
        MyCareerActivity career = open();
        // The counts request must be made for the logged-in user S1.
        assertEquals("S1", backend.last("careerQuestion/getMyCareerQuestion").param("userCode"));
        // Each section label and each of the four counts from the reply must appear on the page.
        assertTrue(Views.texts(career).containsAll(java.util.Arrays.asList("我的职观", "我的提问", "2", "我的回答", "3", "我的认可", "4", "话题关注", "5")));

        CareerKit.click(career.findViewById(R.id.my_question));
        MyQuestionActivity questions = CareerKit.open(MyQuestionActivity.class, CareerKit.started(career, MyQuestionActivity.class));
        CareerKit.awaitText(questions, "怎么找实习");
        // The creation time must show in its month-and-day form followed by 发布, and watchaNum must
        // show as 30.
        assertTrue(Views.texts(questions).containsAll(java.util.Arrays.asList("我的提问", "大三", "11 月 14 日发布", "30")));
        assertEquals("S1", backend.last("careerQuestion/getMyQuestions").param("userCode"));
        // Tapping a question row starts the question detail with that row's questionId.
        CareerKit.click(Views.find(questions, "怎么找实习"));
        assertEquals("Q1", CareerKit.started(questions, QuestionDetailActivity.class).getStringExtra("questionId"));

        CareerKit.click(career.findViewById(R.id.my_answer));
        MyAnswerActivity answers = CareerKit.open(MyAnswerActivity.class, CareerKit.started(career, MyAnswerActivity.class));
        CareerKit.awaitText(answers, "看目标");
        assertTrue(Views.texts(answers).containsAll(java.util.Arrays.asList("我的回答", "要不要考研", "11 月 15 日发布", "6")));
        // In an answer row, the question title leads to the question (Q2) and the content view
        // leads to the answer itself (A1), so one row starts two different screens.
        CareerKit.click(Views.find(answers, "要不要考研"));
        assertEquals("Q2", CareerKit.started(answers, QuestionDetailActivity.class).getStringExtra("questionId"));
        CareerKit.click(answers.findViewById(R.id.content));
        assertEquals("A1", CareerKit.started(answers, AnswerDetailsActivity.class).getStringExtra("answerId"));

        // Each list is opened from the same counts screen in turn.
        CareerKit.click(career.findViewById(R.id.my_like));
        MyLikeActivity likes = CareerKit.open(MyLikeActivity.class, CareerKit.started(career, MyLikeActivity.class));
        CareerKit.awaitText(likes, "赞过的回答");
        assertTrue(Views.shows(likes, "我的认可"));
        assertEquals("S1", backend.last("careerQuestion/getMyLikes").param("userCode"));
        CareerKit.click(likes.findViewById(R.id.content));
        assertEquals("A1", CareerKit.started(likes, AnswerDetailsActivity.class).getStringExtra("answerId"));
    }

    @Test
    public void withoutQuestionsOrAnswersTheScreensLeadToAskingAndAnswering() {
        // Empty data arrays, not refusals, are what produce the empty-state screens.
        backend.answer("careerQuestion/getMyQuestions", json("{'success':true,'data':[]}"));
        backend.answer("careerQuestion/getMyAnswers", json("{'success':true,'data':[]}"));
        MyCareerActivity career = open();

        CareerKit.click(career.findViewById(R.id.my_question));
        MyQuestionActivity questions = CareerKit.open(MyQuestionActivity.class, CareerKit.started(career, MyQuestionActivity.class));
        CareerKit.awaitText(questions, "你还没有提过问题");
        // With no questions, the list view is removed with GONE rather than shown empty.
        assertEquals(View.GONE, questions.findViewById(R.id.list).getVisibility());
        // 去提问 must start the asking screen.
        CareerKit.click(Views.find(questions, "去提问"));
        CareerKit.started(questions, CareerQuestionsActivity.class);

        CareerKit.click(career.findViewById(R.id.my_answer));
        MyAnswerActivity answers = CareerKit.open(MyAnswerActivity.class, CareerKit.started(career, MyAnswerActivity.class));
        CareerKit.awaitText(answers, "你还没有回答过问题");
        // 去回答 must start the career index, and the answers screen must finish as it does so.
        CareerKit.click(Views.find(answers, "去回答"));
        CareerKit.started(answers, CareerIndexNewActivity.class);
        assertTrue(answers.isFinishing());
    }

    @Test
    public void rejectedAnswersShowTheError() {
        // Each refusal test opens its screen straight from a bare intent, skipping the index, and
        // waits for the error string in place of the data.
        backend.answer("careerQuestion/getMyAnswers", json("{'success':false}"));
        MyAnswerActivity screen = CareerKit.open(MyAnswerActivity.class, CareerKit.intent(MyAnswerActivity.class));
        CareerKit.awaitText(screen, screen.getString(R.string.error));
    }

    @Test
    public void rejectedCountsShowTheError() {
        // When the counts reply is refused, the counts page shows the error instead of the counts.
        backend.answer("careerQuestion/getMyCareerQuestion", json("{'success':false}"));
        MyCareerActivity screen = CareerKit.open(MyCareerActivity.class, CareerKit.intent(MyCareerActivity.class));
        CareerKit.awaitText(screen, screen.getString(R.string.error));
    }

    @Test
    public void rejectedLikesShowTheError() {
        backend.answer("careerQuestion/getMyLikes", json("{'success':false}"));
        MyLikeActivity screen = CareerKit.open(MyLikeActivity.class, CareerKit.intent(MyLikeActivity.class));
        CareerKit.awaitText(screen, screen.getString(R.string.error));
    }

    @Test
    public void rejectedQuestionsShowTheError() {
        backend.answer("careerQuestion/getMyQuestions", json("{'success':false}"));
        MyQuestionActivity screen = CareerKit.open(MyQuestionActivity.class, CareerKit.intent(MyQuestionActivity.class));
        CareerKit.awaitText(screen, screen.getString(R.string.error));
    }
}
