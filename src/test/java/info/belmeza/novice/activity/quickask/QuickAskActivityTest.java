/*
 * Drives the student's quick-ask screens. QuickAskActivity loads qSeconds/getQSecondStatus/<user
 * code> and shows either the counts page (index_layout) or the current order. AskQuestionsActivity
 * takes category, text and reward and posts the order. Each test logs "S1" in, queues backend
 * answers, builds the activity and checks toasts, started intents and what the backend received.
 * Robolectric does not launch activities started by a click, so tests read the intent from the
 * shadow and build the next activity by hand.
 */
package info.belmeza.novice.activity.quickask;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.AskQuestionsActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.view.AlertDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick ask (student): the state of his quick ask, posting one with category and reward, paying,
 * stopping.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAskActivityTest {

    /**
     * Fetched once per class and cleared in setUp, so each test's queued answers stand alone.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // "S1" is the code that appears in the status path and in the posted userCode.
        AdvisorScreens.login("S1");
    }

    /**
     * setup() runs the activity up to resumed, so the status request is sent before the test
     * waits.
     */
    private static QuickAskActivity open() {
        return Robolectric.buildActivity(QuickAskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickAskActivity.class)).setup().get();
    }

    @Test
    public void withNoOrderTheStudentPostsAQuestionAndGoesToPay() {
        // A reply holding only onlineSum and answerSum, with no orderStatus, leads to the counts
        // page, where "12" appears.
        backend.answer("qSeconds/getQSecondStatus/S1", "{\"success\":true,\"data\":[{\"onlineSum\":\"12\",\"answerSum\":\"300\"}]}");
        QuickAskActivity screen = open();
        Await.until(() -> AdvisorScreens.text(screen.findViewById(R.id.index_layout)).contains("12"));

        AdvisorScreens.click(screen.findViewById(R.id.startAsk));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AskQuestionsActivity.class.getName(), next.getComponent().getClassName());

        // Builds the ask form from the intent QuickAskActivity started.
        AskQuestionsActivity ask = Robolectric.buildActivity(AskQuestionsActivity.class, next).setup().get();
        // type2 is the category sent below as qType "2".
        AdvisorScreens.click(ask.findViewById(R.id.type2));
        ((EditText) ask.findViewById(R.id.input_et)).setText("大学生创业第一步做什么好呢");
        AdvisorScreens.click(ask.findViewById(R.id.moneylayout));
        // The reward dialog is a fragment added on the main looper. Idling first makes get(0) find
        // it, as the only fragment.
        ShadowLooper.idleMainLooper();
        DialogFragment money = (DialogFragment) ask.getSupportFragmentManager().getFragments().get(0);
        // Picking "5元" and confirming shows "￥5" on the form and sends price "5".
        AdvisorScreens.click(Views.find(money.getDialog().getWindow().getDecorView(), "5元"));
        AdvisorScreens.click(money.getDialog().findViewById(R.id.p0b_money_ok));
        assertTrue(Views.shows(ask, "￥5"));

        // The returned code "Q77" becomes the pay intent's orderId.
        backend.answer("qSeconds/addQSeconds", "{\"success\":true,\"code\":\"Q77\"}");
        AdvisorScreens.click(ask.findViewById(R.id.send));
        // The form finishes only after a successful post, so waiting on it also waits for the
        // request.
        Await.until(ask::isFinishing);
        BackendStandIn.Call sent = backend.last("qSeconds/addQSeconds");
        assertEquals("S1", sent.param("userCode"));
        assertEquals("5", sent.param("price"));
        assertEquals("2", sent.param("qType"));
        Intent pay = shadowOf(ask).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("Q77", pay.getStringExtra("orderId"));
        assertEquals("5", pay.getStringExtra("price"));
        assertEquals(2, pay.getIntExtra("payType", -1));
    }

    @Test
    public void theFormChecksCategoryLengthAndReward() {
        AskQuestionsActivity ask = Robolectric.buildActivity(AskQuestionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskQuestionsActivity.class)).setup().get();
        // Each send click stops at the first failing check, in this order: category, then length,
        // then reward.
        AdvisorScreens.click(ask.findViewById(R.id.send));
        assertEquals("请选择问题类别", ShadowToast.getTextOfLatestToast());
        AdvisorScreens.click(ask.findViewById(R.id.type1));
        ((EditText) ask.findViewById(R.id.input_et)).setText("太短了");
        // "太短了" is 3 characters, under the 10-character minimum.
        AdvisorScreens.click(ask.findViewById(R.id.send));
        assertEquals("问题描述不能少于10个字", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.input_et)).setText("面试总是紧张怎么办呢各位");
        // This text has 12 characters, so it passes the length check and stops at the missing
        // reward.
        AdvisorScreens.click(ask.findViewById(R.id.send));
        assertEquals("请选择红包金额", ShadowToast.getTextOfLatestToast());
        // No form error ever reaches the backend.
        assertTrue(backend.calls("qSeconds/addQSeconds").isEmpty());
    }

    @Test
    public void aWaitingQuestionCanBeStopped() {
        // orderStatus "2" with consultCode "Q77" puts the screen in the waiting state ("待抢答").
        // qType "2" shows as its category "创业" beside the text.
        backend.answer("qSeconds/getQSecondStatus/S1", "{\"success\":true,\"data\":[{\"orderStatus\":\"2\","
                + "\"consultCode\":\"Q77\",\"price\":\"5\",\"qType\":\"2\",\"textContent\":\"创业第一步\",\"pushNum\":\"8\"}]}");
        QuickAskActivity screen = open();
        Await.until(() -> Views.shows(screen, "待抢答"));
        assertTrue(Views.shows(screen, "创业"));
        assertTrue(Views.shows(screen, "创业第一步"));

        // The status is re-answered with counts only, so the reload after stopping returns to the
        // index page.
        backend.answer("qSeconds/waiveQSeconds/Q77", "{\"success\":true}");
        backend.answer("qSeconds/getQSecondStatus/S1", "{\"success\":true,\"data\":[{\"onlineSum\":\"12\",\"answerSum\":\"300\"}]}");
        AdvisorScreens.click(screen.findViewById(R.id.stopAsk));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = null;
        // Keeps the last AlertDialog among the fragments, the one just shown.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialog) {
                dialog = (AlertDialog) f;
            }
        }
        AdvisorScreens.click(Views.find(dialog.getDialog().getWindow().getDecorView(), "确定"));
        Await.until(() -> screen.findViewById(R.id.index_layout) != null && screen.findViewById(R.id.index_layout).isShown());
        // Stopping is sent as a PUT to the order's path.
        assertEquals("PUT", backend.last("qSeconds/waiveQSeconds/Q77").method);
    }

    @Test
    public void anAnsweredAskWhoseOrderIsNotFoundSaysSo() {
        // orderStatus "3" carries the answering consultantCode "T1". getCousultStatus is answered
        // with empty data, so no order is found.
        backend.answer("qSeconds/getQSecondStatus/S1", "{\"success\":true,\"data\":[{\"orderStatus\":\"3\",\"consultCode\":\"Q77\","
                + "\"price\":\"5\",\"qType\":\"2\",\"textContent\":\"创业第一步\",\"consultantCode\":\"T1\",\"name\":\"王顾问\"}]}")
                .answer("consult/getCousultStatus", "{\"success\":true,\"data\":[]}");
        QuickAskActivity screen = open();
        Await.until(() -> Views.shows(screen, "恭喜！有顾问抢答了您的秒问"));
        // The take button inside quick_ask_detail asks for the order. With empty data it only
        // toasts the generic error string.
        AdvisorScreens.click(screen.findViewById(R.id.quick_ask_detail).findViewById(R.id.take));
        Await.until(() -> screen.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("T1", backend.last("consult/getCousultStatus").param("consultantCode"));
    }

    @Test
    public void aGuestIsSentToLoginToAsk() {
        // Logged out, the user code in the status path becomes the text "null", and the answer is
        // queued under that path.
        AdvisorScreens.logout();
        backend.answer("qSeconds/getQSecondStatus/null", "{\"success\":true,\"data\":[{\"onlineSum\":\"12\",\"answerSum\":\"300\"}]}");
        QuickAskActivity screen = open();
        Await.until(() -> AdvisorScreens.text(screen.findViewById(R.id.index_layout)).contains("12"));
        AdvisorScreens.click(screen.findViewById(R.id.startAsk));
        // A guest pressing startAsk is sent to LoginNewActivity rather than to the ask form.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
