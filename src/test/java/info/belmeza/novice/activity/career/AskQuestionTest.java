package info.belmeza.novice.activity.career;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.activity.career.CareerKit.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: asking a question (from the index's ask button) with up to three topic labels picked
 * in QuestionSelectLabel, a custom one among them; and the rules both screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    /** QuestionSelectLabel's own messages, as its source writes them. */
    private static final String AT_MOST_THREE = "\u6700\u591a\u6dfb\u52a03\u4e2a\u8bdd\u9898";
    private static final String CHOOSE_A_TOPIC = "\u8bf7\u9009\u62e9\u8bdd\u9898";
    private static final String LABEL_EXISTS = "\u5df2\u6709\u8be5\u6807\u7b7e";
    private static final String ALREADY_CHOSEN = "\u6b64\u8bdd\u9898\u5df2\u9009\u62e9";

    /**
     * Fetched once for the class and shared by every test, so setUp must reset it before each one.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Clears the previous test's canned answers and recorded calls, so checks such as the
        // addCustomLabel call count start from nothing.
        backend.reset();
        // S1 is the user code that the posted question must carry as userCode.
        CareerKit.login("S1");
        // Sub-label ids 11, 12 and 13 belong to 实习, 面试 and 简历; the posted labelIds are built from
        // these ids.
        backend.answer("careerQuestion/getAttentions", json("{'success':true,'data':["
                + "{'labelId':'1','labelName':'求职','labelSubs':[{'labelSubId':11,'labelSubName':'实习','ifAttention':'0'},"
                + "{'labelSubId':12,'labelSubName':'面试','ifAttention':'0'},{'labelSubId':13,'labelSubName':'简历','ifAttention':'0'}]},"
                + "{'labelId':'2','labelName':'职业','labelSubs':[{'labelSubId':21,'labelSubName':'转行','ifAttention':'1'}]}]}"));
    }

    private static CareerQuestionsActivity openAsk() {
        // start() only launches the screen from the application, so the intent is taken back from
        // the shadow application and built here.
        CareerQuestionsActivity.start(RuntimeEnvironment.getApplication());
        return CareerKit.open(CareerQuestionsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static QuestionSelectLabel openLabels(CareerQuestionsActivity ask) {
        CareerKit.click(ask.findViewById(R.id.topic_layout));
        // Fails unless the tap's last started intent targets the picker.
        Intent intent = CareerKit.started(ask, QuestionSelectLabel.class);
        QuestionSelectLabel screen = CareerKit.open(QuestionSelectLabel.class, intent);
        // The labels come from getAttentions after the screen opens, so this waits for one of them
        // before callers look it up by text.
        CareerKit.awaitText(screen, "实习");
        return screen;
    }

    /** Adds a custom label through the "+" dialog. */
    private static void custom(QuestionSelectLabel screen, String name) {
        // Once three topics are chosen the picker refuses the dialog, so inDialog finds no 确定
        // button and custom returns without typing anything.
        CareerKit.click(screen.findViewById(R.id.user_defined));
        TextView ok = CareerKit.inDialog(screen, "确定");
        if (ok == null) {
            return;
        }
        ((EditText) ok.getRootView().findViewById(R.id.p0b_input_text)).setText(name);
        // Confirming posts the name to addCustomLabel; the tag only appears after that answer,
        // which is why callers wait for it.
        CareerKit.click(ok);
    }

    private static String tags(QuestionSelectLabel screen) {
        // Renders the chosen tags as a list, each tag text ending in " X ", e.g. "[实习 X , 面试 X ]".
        return String.valueOf(Views.texts(screen.findViewById(R.id.topic_flow_layout)));
    }

    @Test
    public void aQuestionIsAskedWithTwoTopicsAndACustomOne() {
        // The returned id 1001 is what the question later sends as customLabelIds.
        backend.answer("careerQuestion/addCustomLabel", json("{'success':true,'data':[{'customLabelId':'1001'}]}"));
        backend.answer("careerQuestion/addQuestion", json("{'success':true,'data':[{'questionId':'Q5'}]}"));
        CareerQuestionsActivity ask = openAsk();
        ((EditText) ask.findViewById(R.id.title_et)).setText("怎么找实习");
        ((EditText) ask.findViewById(R.id.contact)).setText("大三");

        // Title and description are filled in before the picker opens, and the test expects them
        // to still be on the ask screen afterwards.
        QuestionSelectLabel labels = openLabels(ask);
        CareerKit.click(Views.find(labels, "实习"));
        CareerKit.click(Views.find(labels, "面试"));
        custom(labels, "考研");
        // The custom tag appears only after addCustomLabel answers, so the test waits for it.
        Await.until(() -> tags(labels).contains("考研"));
        // Tags keep the order they were picked in, and the custom one sits among them.
        assertEquals("[实习 X , 面试 X , 考研 X ]", tags(labels));
        assertEquals("考研", backend.last("careerQuestion/addCustomLabel").param("labelName"));

        // a tapped tag goes, and another topic takes its place
        CareerKit.click(Views.find(labels.findViewById(R.id.topic_flow_layout), "面试 X "));
        CareerKit.click(Views.find(labels, "简历"));
        // A newly picked topic goes to the end: 面试 left the middle and 简历 joined after 考研.
        assertEquals("[实习 X , 考研 X , 简历 X ]", tags(labels));
        // Confirming closes the picker and hands the tags back to the ask screen.
        CareerKit.click(labels.findViewById(R.id.rightTv));
        assertTrue(labels.isFinishing());

        // The ask screen shows the tag names joined by commas, in tag order.
        assertEquals("实习,考研,简历", ((TextView) ask.findViewById(R.id.topic)).getText().toString());
        CareerKit.click(ask.findViewById(R.id.rightTv));
        Await.until(ask::isFinishing);
        BackendStandIn.Call sent = backend.last("careerQuestion/addQuestion");
        assertEquals("S1", sent.param("userCode"));
        // Loaded and custom labels are sent apart: 实习 and 简历 become "11,13", while 考研 goes only as
        // customLabelIds 1001.
        assertEquals("11,13", sent.param("labelIds"));
        assertEquals("1001", sent.param("customLabelIds"));
        assertEquals("怎么找实习", sent.param("content"));
        assertEquals("大三", sent.param("description"));
        // Nothing on the screen was set for anonymity, and the request carries "0".
        assertEquals("0", sent.param("ifAnonymous"));
        // After posting, the new question's detail opens with the id from the addQuestion answer.
        assertEquals("Q5", CareerKit.started(ask, QuestionDetailActivity.class).getStringExtra("questionId"));
    }

    @Test
    public void atMostThreeTopicsIncludingACustomOne() {
        backend.answer("careerQuestion/addCustomLabel", json("{'success':true,'data':[{'customLabelId':'1001'}]}"));
        QuestionSelectLabel labels = openLabels(openAsk());

        // 面试 is already in the loaded list, so typing it raises LABEL_EXISTS and adds no tag.
        custom(labels, "面试");
        assertEquals(LABEL_EXISTS, ShadowToast.getTextOfLatestToast());
        custom(labels, "考研");
        Await.until(() -> tags(labels).contains("考研"));
        // Typing an already chosen custom label raises ALREADY_CHOSEN rather than posting it
        // again.
        custom(labels, "考研");
        assertEquals(ALREADY_CHOSEN, ShadowToast.getTextOfLatestToast());
        CareerKit.click(Views.find(labels, "实习"));
        CareerKit.click(Views.find(labels, "面试"));
        assertEquals("[考研 X , 实习 X , 面试 X ]", tags(labels));

        // a fourth topic, picked or typed, is refused
        CareerKit.click(Views.find(labels, "简历"));
        // A fourth picked topic raises AT_MOST_THREE and is not added.
        assertEquals(AT_MOST_THREE, ShadowToast.getTextOfLatestToast());
        // Clears the toast, so the next check proves the typed fourth label raised its own
        // AT_MOST_THREE.
        ShadowToast.reset();
        custom(labels, "保研");
        assertEquals(AT_MOST_THREE, ShadowToast.getTextOfLatestToast());
        // The limit is checked before the dialog opens, so no dialog is left showing.
        assertNull(CareerKit.inDialog(labels, "确定"));
        assertEquals("[考研 X , 实习 X , 面试 X ]", tags(labels));
        // Only the first 考研 reached the backend; the existing, duplicate and fourth labels were
        // all refused on the device.
        assertEquals(1, backend.calls("careerQuestion/addCustomLabel").size());
    }

    @Test
    public void aQuestionNeedsATitleAndATopic() {
        CareerQuestionsActivity ask = openAsk();
        // With an empty title, the title check comes first and wins over the missing topic.
        CareerKit.click(ask.findViewById(R.id.rightTv));
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.title_et)).setText("怎么找实习");
        CareerKit.click(ask.findViewById(R.id.rightTv));
        // With a title but no topic, the topic check fails.
        assertEquals(CHOOSE_A_TOPIC, ShadowToast.getTextOfLatestToast());
        // Neither failed check may post or close the screen.
        assertNull(backend.last("careerQuestion/addQuestion"));
        assertFalse(ask.isFinishing());

        QuestionSelectLabel labels = openLabels(ask);
        // Clears the ask screen's toast, so the next toast must come from the picker.
        ShadowToast.reset();
        // Confirming the picker with no tag chosen is refused just as it is on the ask screen.
        CareerKit.click(labels.findViewById(R.id.rightTv));
        assertEquals(CHOOSE_A_TOPIC, ShadowToast.getTextOfLatestToast());
        assertFalse(labels.isFinishing());
    }

    @Test
    public void aTitleOfSpacesIsNotPosted() {
        // This form of start() comes with a topic already set, so only the title check can fail
        // here.
        CareerQuestionsActivity.start(RuntimeEnvironment.getApplication(), "3", "求职");
        CareerQuestionsActivity ask = CareerKit.open(CareerQuestionsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.title_et)).setText("   ");
        CareerKit.click(ask.findViewById(R.id.rightTv));
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
    }

    @Test
    public void aRejectedTopicLoadShowsTheErrorAndRetries() {
        // A load answered with success false must show the error text in place of the labels.
        backend.answer("careerQuestion/getAttentions", json("{'success':false}"));
        CareerQuestionsActivity ask = openAsk();
        CareerKit.click(ask.findViewById(R.id.topic_layout));
        QuestionSelectLabel screen = CareerKit.open(QuestionSelectLabel.class, CareerKit.started(ask, QuestionSelectLabel.class));
        CareerKit.awaitText(screen, screen.getString(R.string.error));
        // The answer is swapped before the retry tap, so the reload gets the good list.
        backend.answer("careerQuestion/getAttentions", json("{'success':true,'data':[{'labelId':'1','labelName':'求职',"
                + "'labelSubs':[{'labelSubId':11,'labelSubName':'实习','ifAttention':'0'}]}]}"));
        // Tapping the error text reloads the labels.
        CareerKit.click(Views.find(screen, screen.getString(R.string.error)));
        CareerKit.awaitText(screen, "实习");
    }
}
