/*
 * Checks a topic's page, opened from a question's topic tag or directly with a labelId extra. It
 * loads the topic's details from getlabdetail and its questions from getquesbylab, and follow_tv
 * toggles the follow through insertAttention and cancelAttention. Asking from the page starts the
 * ask screen with the topic already set. Tests check the requests' parameters and what the page
 * shows after a success, a refusal or an answer that is not JSON.
 */
package info.belmeza.novice.activity.career;

import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;

/**
 * Job 7: a topic's page (from a topic tag of a question): following it, its latest and hottest
 * questions, asking a question in it.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerTopicTest {

    /**
     * Shared by the class's tests; setUp resets it before each one.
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

    @Test
    public void theTopicIsFollowedAndItsQuestionsListedAndAskedIn() {
        // Sets up the question detail answers through QuestionDetailTest's helper, so Q1's page
        // opens with its topic tags.
        QuestionDetailTest.detail("U9");
        backend.answer("careerQuestion/getlabdetail", json("{'success':true,'data':[{'url':'','content':'求职',"
                + "'description':'关于求职的一切','attentionCout':'128','labelQuesNum':'20','labelAnsNum':'55','isAttention':'0'}]}"));
        backend.answer("careerQuestion/getquesbylab", json("{'success':true,'data':["
                + CareerIndexTest.question("Q1", "怎么找实习", "李老师", "4") + "]}"));
        backend.answer("careerQuestion/insertAttention", json("{'success':true}"));
        backend.answer("careerQuestion/cancelAttention", json("{'success':true}"));
        backend.answer("careerQuestion/addQuestion", json("{'success':true,'data':[{'questionId':'Q7'}]}"));
        QuestionDetailActivity question = QuestionDetailTest.open("Q1");
        // The 求职 tag carries label 3 from the question's '3,1002' ids, and that is the labelId
        // both requests must send.
        CareerKit.click(Views.find(question, "求职"));
        CareerTopicActivity screen = CareerKit.open(CareerTopicActivity.class, CareerKit.started(question, CareerTopicActivity.class));
        CareerKit.awaitText(screen, "怎么找实习");

        // Counts show with their captions, e.g. attentionCout 128 as "关注 128".
        assertTrue(Views.texts(screen).containsAll(java.util.Arrays.asList("求职", "关于求职的一切", "关注 128", "问题 20",
                "回答 55", "最新", "最热", "李老师", "先想清楚", "提问", "关注话题")));
        assertEquals("3", backend.last("careerQuestion/getlabdetail").param("labelId"));
        BackendStandIn.Call list = backend.last("careerQuestion/getquesbylab");
        assertEquals("3", list.param("labelId"));
        // The first load is the latest order, orderBy 1, on page 1.
        assertEquals("1", list.param("orderBy"));
        assertEquals("1", list.param("page"));
        assertEquals("S1", list.param("userCode"));

        CareerKit.click(screen.findViewById(R.id.follow_tv));
        // Following switches the button text to 已关注 once the backend answers.
        Await.until(() -> Views.shows(screen, "已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", backend.last("careerQuestion/insertAttention").param("labelId"));
        CareerKit.click(screen.findViewById(R.id.follow_tv));
        // A second tap on the same button unfollows, and the text returns to 关注话题.
        Await.until(() -> Views.shows(screen, "关注话题"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", backend.last("careerQuestion/cancelAttention").param("labelId"));

        CareerKit.click(Views.find(screen, "最热"));
        // 最热 reloads the list, so a second getquesbylab call is awaited.
        Await.until(() -> backend.calls("careerQuestion/getquesbylab").size() == 2);
        // 最热 asks for orderBy 2.
        assertEquals("2", backend.last("careerQuestion/getquesbylab").param("orderBy"));

        // asking from the topic page takes the topic along
        CareerKit.click(screen.findViewById(R.id.ask_tv));
        CareerQuestionsActivity ask = CareerKit.open(CareerQuestionsActivity.class, CareerKit.started(screen, CareerQuestionsActivity.class));
        // The ask screen shows the topic at once, with no picker needed.
        assertEquals("求职", ((TextView) ask.findViewById(R.id.topic)).getText().toString());
        ((EditText) ask.findViewById(R.id.title_et)).setText("秋招何时开始");
        CareerKit.click(ask.findViewById(R.id.rightTv));
        Await.until(ask::isFinishing);
        // Only the carried topic's id 3 is sent as labelIds.
        assertEquals("3", backend.last("careerQuestion/addQuestion").param("labelIds"));
        assertEquals("Q7", CareerKit.started(ask, QuestionDetailActivity.class).getStringExtra("questionId"));
    }

    /** The topic page as a topic tag starts it. */
    private static CareerTopicActivity open(String labelId) {
        // Builds the intent a topic tag would, with only the labelId extra.
        return CareerKit.open(CareerTopicActivity.class, CareerKit.intent(CareerTopicActivity.class).putExtra("labelId", labelId));
    }

    @Test
    public void aRejectedFollowLeavesTheTopicUnfollowed() {
        backend.answer("careerQuestion/getlabdetail", json("{'success':true,'data':[{'url':'','content':'求职',"
                + "'description':'关于求职的一切','attentionCout':'128','labelQuesNum':'20','labelAnsNum':'55','isAttention':'0'}]}"));
        // A follow answered with success false must leave the topic unfollowed.
        backend.answer("careerQuestion/insertAttention", json("{'success':false}"));
        CareerTopicActivity screen = open("3");
        CareerKit.awaitText(screen, "关注话题");
        CareerKit.click(screen.findViewById(R.id.follow_tv));
        // The refusal arrives after the tap, so the test waits for a toast before reading it.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Views.shows(screen, "关注话题"));
    }

    @Test
    public void anUnreadableTopicShowsTheError() {
        // A status-200 answer whose body is not JSON must still show the error text.
        backend.answer("careerQuestion/getlabdetail", 200, "<html>");
        CareerTopicActivity screen = open("3");
        CareerKit.awaitText(screen, screen.getString(R.string.error));
    }
}
