/*
 * Checks answering from a question's page: the answer entry opens AnswerActivity, which counts
 * typed characters, sends the answer with an anonymity flag and finishes, after which the question
 * page asks for its answers again. It also covers an empty answer, a failed send and leaving with
 * unsaved text. Setup clears the backend and logs in S1; question pages come from
 * QuestionDetailTest's detail and open.
 */
package info.belmeza.novice.activity.career;

import android.content.Intent;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.activity.career.CareerKit.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: answering a question from its page ("我来回答"); the answer list of the open question
 * reloads once the answer is in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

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
     * Taps the answer entry on the question page and builds AnswerActivity from the Intent that
     * tap started.
     */
    private static AnswerActivity answerFrom(QuestionDetailActivity question) {
        CareerKit.click(Views.find(question, "我来回答"));
        Intent intent = CareerKit.started(question, AnswerActivity.class);
        return CareerKit.open(AnswerActivity.class, intent);
    }

    @Test
    public void anAnonymousAnswerIsPublishedAndTheQuestionReloadsItsAnswers() {
        QuestionDetailTest.detail("U9");
        backend.answer("careerQuestion/addAnswer", json("{'success':true}"));
        QuestionDetailActivity question = QuestionDetailTest.open("Q1");
        AnswerActivity screen = answerFrom(question);

        ((EditText) screen.findViewById(R.id.contact)).setText("多投简历，多面试");
        // The counter shows characters typed out of 5000: the eight-character text gives 8/5000.
        assertEquals("8/5000", ((android.widget.TextView) screen.findViewById(R.id.input_length)).getText().toString());
        // One tap on the anonymity row makes the request send ifAnonymous 1.
        CareerKit.click(screen.findViewById(R.id.anonymity_layout));
        CareerKit.click(Views.find(screen, "发布"));
        Await.until(screen::isFinishing);

        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        BackendStandIn.Call sent = backend.last("careerQuestion/addAnswer");
        assertEquals("S1", sent.param("userCode"));
        assertEquals("Q1", sent.param("questionId"));
        assertEquals("多投简历，多面试", sent.param("content"));
        assertEquals("1", sent.param("ifAnonymous"));
        // At least two answer requests: the question's first load and its reload after the answer;
        // the >= leaves room for further loads.
        Await.until(() -> backend.calls("careerQuestion/getAnswers").size() >= 2);
    }

    @Test
    public void anEmptyAnswerIsNotSentAndAFailureKeepsTheText() {
        QuestionDetailTest.detail("U9");
        QuestionDetailActivity question = QuestionDetailTest.open("Q1");
        AnswerActivity screen = answerFrom(question);

        // With nothing typed, publishing only toasts and sends no request.
        CareerKit.click(Views.find(screen, "发布"));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("careerQuestion/addAnswer"));

        // no answer from the server (404): the code's error message, the screen stays
        ((EditText) screen.findViewById(R.id.contact)).setText("回答");
        CareerKit.click(Views.find(screen, "发布"));
        Await.until(() -> screen.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        // The failed send leaves the screen open.
        assertFalse(screen.isFinishing());

        // leaving with text asks first
        screen.onBackPressed();
        // With text entered, back shows a confirmation dialog instead of finishing; only its
        // confirm button closes the screen.
        assertTrue(CareerKit.inDialog(screen, "退出后已编辑的内容将不会被保存，确定退出吗？") != null);
        assertFalse(screen.isFinishing());
        CareerKit.click(CareerKit.inDialog(screen, "确定"));
        assertTrue(screen.isFinishing());
    }
}
