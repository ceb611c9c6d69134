/*
 * Robolectric tests for the question detail screen, opened through its static start on the
 * application context. answer() builds one answer record. detail() sets both the detail reply,
 * which holds one hot answer, and the all-answers reply, which adds an answer by S1; its asker
 * argument decides whether the logged-in S1 owns the question. open() waits for the text of S1's
 * answer, so it returns only after the all-answers list is bound. InviteTeacherTest reuses
 * detail() and open() to reach the invite screen.
 */
package info.belmeza.novice.activity.career;

import android.content.Context;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import java.util.List;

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
 * Job 2: a question with its hot answers and all answers, deleting my own answer, sharing; and
 * what its header leads to (answering, inviting, topics). Opened with QuestionDetailActivity.start.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest {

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
     * The answer content is the name followed by 的回答, so tests find a row by that text; the answer
     * by 我 therefore reads 我的回答.
     */
    static String answer(String id, String name, String code, String likes) {
        return "{'answerId':'" + id + "','answerUserName':'" + name + "','answerUserCode':'" + code + "',"
                + "'answerUserRole':'1','answerContent':'" + name + "的回答','likeNum':'" + likes + "',"
                + "'heheNum':'0','appraiseNum':'3','inclination':'2'}";
    }

    /**
     * asker becomes the question's userCode: U9 makes someone else the asker, while S1 makes the
     * logged-in user the asker.
     */
    static void detail(String asker) {
        // The labels 求职 and 我的标签 sit next to labelIds 3 and 1002; the header test expects the
        // first to open its topic with 3 and the second to be refused with a toast.
        BackendStandIn.get().answer("careerQuestion/getQuestionDetail", json("{'success':true,'data':[{'questionInfo':{"
                + "'questionId':'Q1','content':'怎么找实习','description':'大三，专业一般','label':'求职,我的标签',"
                + "'labelId':'3,1002','answerNum':'2','userCode':'" + asker + "','userName':'张三',"
                + "'userRole':'0','createtime':'1700000000000'},'answerList':[" + answer("A1", "李老师", "T1", "9") + "]}]}"));
        // The all-answers page repeats A1 and adds A2 by S1, which is the answer the deletion test
        // removes.
        BackendStandIn.get().answer("careerQuestion/getAnswers", json("{'success':true,'data':["
                + answer("A1", "李老师", "T1", "9") + "," + answer("A2", "我", "S1", "0") + "]}"));
    }

    static QuestionDetailActivity open(String questionId) {
        Context context = RuntimeEnvironment.getApplication();
        // start() is given the application context, so the intent it fires is read from the
        // application's shadow.
        QuestionDetailActivity.start(context, questionId);
        QuestionDetailActivity screen = CareerKit.open(QuestionDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 我的回答 comes only from S1's answer in the all-answers reply, so seeing it means that list
        // has been bound.
        CareerKit.awaitText(screen, "我的回答");
        return screen;
    }

    @Test
    public void theQuestionShowsItsAnswersAndMyAnswerCanBeDeleted() {
        detail("U9");
        // This reply serves the deletion performed later in the test.
        backend.answer("careerQuestion/delAnswer", json("{'success':true}"));
        QuestionDetailActivity screen = open("Q1");

        List<String> shown = Views.texts(screen);
        // The comma-separated label string must appear as two separate texts, 求职 and 我的标签.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("问题详情", "求职", "我的标签", "张三",
                "怎么找实习", "大三，专业一般", "热门回答", "李老师的回答", "全部回答")));
        assertEquals("Q1", backend.last("careerQuestion/getQuestionDetail").param("questionId"));
        BackendStandIn.Call answers = backend.last("careerQuestion/getAnswers");
        assertEquals("Q1", answers.param("questionId"));
        assertEquals("1", answers.param("page"));
        assertEquals("S1", answers.param("userCode"));

        // a long press on someone else's answer offers nothing, on mine it offers to delete it
        ((View) Views.find(screen.findViewById(R.id.hot_answer_main_layout), "李老师的回答").getParent()).performLongClick();
        assertEquals(null, CareerKit.inDialog(screen, "删除"));
        CareerKit.rowOf(Views.find(screen, "我的回答")).performLongClick();
        assertTrue(CareerKit.inDialog(screen, "要删除回答吗？") != null);
        CareerKit.click(CareerKit.inDialog(screen, "删除"));
        // A successful delete is followed by a second getAnswers call, which is the reload awaited
        // here.
        Await.until(() -> backend.calls("careerQuestion/getAnswers").size() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted answer must be A2, and it must be sent with the logged-in user's code.
        assertEquals("A2", backend.last("careerQuestion/delAnswer").param("answerId"));
        assertEquals("S1", backend.last("careerQuestion/delAnswer").param("userCode"));

        // rightIv is the share button; on a loaded question it shows an alert dialog.
        CareerKit.click(screen.findViewById(R.id.rightIv));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theHeaderLeadsToAnsweringInvitingAndTopics() {
        detail("U9");
        QuestionDetailActivity screen = open("Q1");

        CareerKit.click(Views.find(screen, "我来回答"));
        assertEquals("Q1", CareerKit.started(screen, AnswerActivity.class).getStringExtra("questionId"));
        CareerKit.click(Views.find(screen, "邀请回答"));
        assertEquals("Q1", CareerKit.started(screen, InviteTeacherActivity.class).getStringExtra("questionId"));
        // 求职 opens its topic with labelId 3, whereas 我的标签 only shows a toast.
        CareerKit.click(Views.find(screen, "求职"));
        assertEquals("3", CareerKit.started(screen, CareerTopicActivity.class).getStringExtra("labelId"));
        CareerKit.click(Views.find(screen, "我的标签"));
        assertEquals("无法查看用户自定义的话题", ShadowToast.getTextOfLatestToast());
        // The hot answer is looked up inside hot_answer_main_layout, because the same text also
        // appears in the all-answers list.
        CareerKit.click(Views.find(screen.findViewById(R.id.hot_answer_main_layout), "李老师的回答"));
        assertEquals("A1", CareerKit.started(screen, AnswerDetailsActivity.class).getStringExtra("answerId"));
    }

    @Test
    public void theAskerCannotAnswerOwnQuestion() {
        // S1 is the asker here, so 我来回答 must only show a toast and start no screen.
        detail("S1");
        QuestionDetailActivity screen = open("Q1");
        CareerKit.click(Views.find(screen, "我来回答"));
        assertEquals("不能回答自己的提问", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aDeletedQuestionClosesTheScreen() {
        // A refused detail reply is treated as a deleted question: the screen shows a toast and
        // finishes.
        backend.answer("careerQuestion/getQuestionDetail", json("{'success':false}"));
        QuestionDetailActivity.start(RuntimeEnvironment.getApplication(), "Q9");
        QuestionDetailActivity screen = CareerKit.open(QuestionDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Await.until(screen::isFinishing);
        assertEquals("该问题已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAQuestionThatFailedToLoadDoesNothing() {
        // No reply is set, so the detail load fails and shows the error; sharing must then show no
        // dialog.
        QuestionDetailActivity.start(RuntimeEnvironment.getApplication(), "Q1");
        QuestionDetailActivity screen = CareerKit.open(QuestionDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        CareerKit.awaitText(screen, screen.getString(R.string.error));
        CareerKit.click(screen.findViewById(R.id.rightIv));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
