/*
 * Drives QuestionActivity, built directly from the extras an advisor page supplies, against canned
 * backend replies. With the price "9.9", go posts consult/addConsult and opens the chat as unpaid.
 * With the price "0", go posts consult/addFreeConsult and opens the chat as not confirmed. A
 * category and question text are both required before anything is sent. setUp() clears the backend
 * and logs in S1 through AdvisorScreens.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.activity.ImP2PMessageActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starting a paid or a free consultation with an advisor, from the extras his page puts.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // S1 becomes the userCode that the paid test expects in its request.
        AdvisorScreens.login("S1");
    }

    /**
     * The consultant is always T1 with an empty photo; only the price varies between tests.
     */
    private QuestionActivity open(String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra("consultantCode", "T1").putExtra("username", "王顾问").putExtra("title", "某公司")
                .putExtra("price", price).putExtra("photo", "");
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidConsultationIsOrderedAndTheChatOpensUnpaid() {
        backend.answer("consult/addConsult", "{\"success\":true,\"code\":\"C88\"}");
        QuestionActivity screen = open("9.9");
        assertTrue(Views.shows(screen, "王顾问"));

        // The chosen category is sent as qType: type3 gives "3" here, and type1 gives "1" in the
        // free test.
        AdvisorScreens.click(screen.findViewById(R.id.type3));
        ((EditText) screen.findViewById(R.id.input_et)).setText("工作三年想转行");
        AdvisorScreens.click(screen.findViewById(R.id.go));
        Await.until(screen::isFinishing);

        BackendStandIn.Call sent = backend.last("consult/addConsult");
        assertEquals("S1", sent.param("userCode"));
        assertEquals("T1", sent.param("consultantCode"));
        assertEquals("9.9", sent.param("price"));
        assertEquals("3", sent.param("qType"));
        assertEquals("工作三年想转行", sent.param("textContent"));
        // The chat is opened for the consultant's code, and the order code C88 is taken from the
        // code field of the reply.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("T1", chat.getStringExtra("account"));
        P2PExtras extras = (P2PExtras) chat.getSerializableExtra("extras");
        assertEquals(P2PExtras.ORDER_STATE_UNPAID, extras.state);
        assertEquals("C88", extras.orderCode);
    }

    @Test
    public void aFreeAdvisorGetsAFreeOrder() {
        backend.answer("consult/addFreeConsult", "{\"success\":true,\"code\":\"C89\"}");
        QuestionActivity screen = open("0");
        // Price "0" makes the screen show 限时免费.
        assertTrue(Views.shows(screen, "限时免费"));

        AdvisorScreens.click(screen.findViewById(R.id.type1));
        ((EditText) screen.findViewById(R.id.input_et)).setText("简历怎么写");
        AdvisorScreens.click(screen.findViewById(R.id.go));
        Await.until(screen::isFinishing);

        assertEquals("1", backend.last("consult/addFreeConsult").param("qType"));
        // The free route never touches the paid endpoint.
        assertTrue(backend.calls("consult/addConsult").isEmpty());
        P2PExtras extras = (P2PExtras) shadowOf(screen).getNextStartedActivity().getSerializableExtra("extras");
        assertEquals(P2PExtras.ORDER_STATE_NOT_CONFIRM, extras.state);
    }

    @Test
    public void categoryThenQuestionAreRequired() {
        QuestionActivity screen = open("9.9");
        // The category is checked before the text, and neither missing field sends a request.
        AdvisorScreens.click(screen.findViewById(R.id.go));
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());

        AdvisorScreens.click(screen.findViewById(R.id.type2));
        AdvisorScreens.click(screen.findViewById(R.id.go));
        assertEquals("请填写问题", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls().isEmpty());

        // A reply with success false shows the generic error string and starts no chat.
        backend.answer("consult/addConsult", "{\"success\":false}");
        ((EditText) screen.findViewById(R.id.input_et)).setText("问题");
        AdvisorScreens.click(screen.findViewById(R.id.go));
        Await.until(() -> screen.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
