/*
 * Covers the career index, whose two list pages are fragments told apart by the "type" argument,
 * checked here with the NEWS and HOT constants. question builds one question's JSON for the canned
 * answers, and page finds a list page's root view. The tests check that both pages load on
 * opening, how the first page lays out hot questions, questions and hot topics, and that following
 * a topic and liking an answer post at once. They also check where taps lead for a logged-in user
 * and for a guest.
 */
package info.belmeza.novice.activity.career;

import android.support.v4.app.Fragment;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
 * Job 1: the career index (最新/最热) with its hot questions, the hot topics strip, and liking and
 * following inline; reached from the discover tab with CareerIndexNewActivity.start.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerIndexTest {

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

    /**
     * The answer id is "A" plus the question id, so Q1's answer is AQ1. An empty answerer makes
     * the row show the prompt to write the first answer. The label '求职,面试' pairs with labelId
     * '3,1002', so the 求职 tag means label 3.
     */
    static String question(String id, String content, String answerer, String likes) {
        return "{'questionId':'" + id + "','content':'" + content + "','label':'求职,面试','labelId':'3,1002',"
                + "'updateTime':'1700000000000','userCode':'U9','answerUserName':'" + answerer + "',"
                + "'answerUserRole':'0','answerContent':'先想清楚','answerId':'A" + id + "',"
                + "'likeCount':'" + likes + "','heheCount':'1','appraiseCount':'2','inclination':'2'}";
    }

    @Test
    public void theLatestQuestionsShowWithHotQuestionsAndTopicsAndCanBeLikedAndFollowed() {
        backend.answer("careerQuestion/questions", json("{'success':true,'data':{'careerQuestions':["
                + question("Q1", "怎么找实习", "李老师", "4") + "," + question("Q2", "简历怎么写", "", "") + ","
                + question("Q3", "要不要考研", "王同学", "0") + "],"
                + "'hotQuestions':[{'questionId':'H1','content':'大家都在问的问题'}]}}"));
        backend.answer("careerQuestion/getHotLabels", json("{'success':true,'data':["
                + "{'id':'7','content':'互联网','attentionCout':'1500','ifAttented':'0','url':''}]}"));
        backend.answer("careerQuestion/insertAttention", json("{'success':true}"));
        backend.answer("careerQuestion/setInclination", json("{'success':true}"));

        CareerIndexNewActivity screen = CareerKit.open(CareerIndexNewActivity.class, CareerKit.intent(CareerIndexNewActivity.class));
        // Hot topics come from their own request, so the test waits for 互联网 on the NEWS page
        // before reading the page.
        CareerKit.await(screen, () -> Views.find(page(screen, CareerIndexNewActivity.NEWS), "互联网") != null);
        // Each page requests its own order, and the calls can come in either order, so they are
        // sorted first: orderBy 1 and 2, each for page 1 and user S1.
        List<String> orders = new ArrayList<>();
        for (BackendStandIn.Call call : backend.calls("careerQuestion/questions")) {
            orders.add(call.param("orderBy") + "/" + call.param("pageIndex") + "/" + call.param("userCode"));
        }
        Collections.sort(orders);
        assertEquals(Arrays.asList("1/1/S1", "2/1/S1"), orders);

        View latest = page(screen, CareerIndexNewActivity.NEWS);
        List<String> shown = Views.texts(latest);
        // Hot questions head the page, then each question's content follows after the "问题："
        // prefix.
        assertEquals(Arrays.asList("热门问题", "大家都在问的问题", "问题：怎么找实习"), shown.subList(0, 3));
        // attentionCout 1500 shows as "1.5K关注"; Q2, with no answerer, shows the first-answer
        // prompt.
        assertTrue(shown.containsAll(Arrays.asList("李老师", "回答：先想清楚", "问题：简历怎么写", "还没有人回答，来写第一个回答",
                "问题：要不要考研", "互联网", "1.5K关注", "+关注")));

        CareerKit.click(Views.find(latest, "+关注"));
        CareerKit.await(screen, () -> Views.find(latest, "已关注") != null);
        // The follow shows 已关注 and a toast once insertAttention answers.
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", backend.last("careerQuestion/insertAttention").param("labelId"));
        assertEquals("S1", backend.last("careerQuestion/insertAttention").param("userCode"));

        // Tapping the like count "4" raises it to "5" at once, before the request is sent.
        CareerKit.click(Views.find(latest, "4"));
        assertTrue(Views.find(latest, "5") != null);
        Await.until(() -> backend.last("careerQuestion/setInclination") != null);
        assertEquals("AQ1", backend.last("careerQuestion/setInclination").param("answerId"));
        // Liking AQ1 posts inclination "1".
        assertEquals("1", backend.last("careerQuestion/setInclination").param("inclination"));

        CareerKit.click(Views.find(latest, "还没有人回答，来写第一个回答"));
        // The first-answer prompt opens the answer screen for that question, Q2.
        assertEquals("Q2", CareerKit.started(screen, AnswerActivity.class).getStringExtra("questionId"));
        CareerKit.click(Views.find(latest, "大家都在问的问题"));
        // A hot question opens its detail by id, H1.
        assertEquals("H1", CareerKit.started(screen, QuestionDetailActivity.class).getStringExtra("questionId"));
        CareerKit.click(screen.findViewById(R.id.ask_iv));
        CareerKit.started(screen, CareerQuestionsActivity.class);
    }

    @Test
    public void aGuestIsSentToLoginToAskOrToAnswer() {
        // Removes the account and the login flag, so the screen treats the user as a guest.
        CareerKit.logout();
        backend.answer("careerQuestion/questions", json("{'success':true,'data':{'careerQuestions':["
                + question("Q1", "怎么找实习", "", "") + "]}}"));
        CareerIndexNewActivity screen = CareerKit.open(CareerIndexNewActivity.class, CareerKit.intent(CareerIndexNewActivity.class));
        // Only the HOT page is waited on, since the guest's taps below are made there.
        CareerKit.await(screen, () -> Views.find(page(screen, CareerIndexNewActivity.HOT), "问题：怎么找实习") != null);

        CareerKit.click(screen.findViewById(R.id.ask_iv));
        // Asking, answering and following as a guest each open the login screen instead.
        CareerKit.started(screen, LoginNewActivity.class);
        CareerKit.click(Views.find(page(screen, CareerIndexNewActivity.HOT), "还没有人回答，来写第一个回答"));
        CareerKit.started(screen, LoginNewActivity.class);
        CareerKit.click(screen.findViewById(R.id.follow_icon));
        CareerKit.started(screen, LoginNewActivity.class);
    }

    /** The root view of the list page showing this order. */
    static View page(CareerIndexNewActivity screen, String type) {
        // Fragments without arguments are skipped, and a missing page fails the test with its type
        // named.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && type.equals(fragment.getArguments().getString("type"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void aFirstPageOfOneQuestionShowsTheHotTopicsAfterIt() {
        // The first page holds just one question.
        backend.answer("careerQuestion/questions", json("{'success':true,'data':{'careerQuestions':["
                + question("Q1", "怎么找实习", "李老师", "4") + "]}}"));
        backend.answer("careerQuestion/getHotLabels", json("{'success':true,'data':["
                + "{'id':'7','content':'互联网','attentionCout':'1500','ifAttented':'0','url':''}]}"));
        CareerIndexNewActivity screen = CareerKit.open(CareerIndexNewActivity.class, CareerKit.intent(CareerIndexNewActivity.class));
        CareerKit.await(screen, () -> Views.find(page(screen, CareerIndexNewActivity.NEWS), "互联网") != null);
        List<String> shown = Views.texts(page(screen, CareerIndexNewActivity.NEWS));
        // Even after a single question, the hot topics strip comes after it.
        assertTrue(shown.indexOf("问题：怎么找实习") < shown.indexOf("互联网"));
    }
}
