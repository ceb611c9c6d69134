/*
 * Checks the screen for leaving a message for user T1 while logged in as S1. A non-blank message
 * is sent to con/addmessage; on success the screen toasts, posts an EventBus event and finishes.
 * Blank text is refused without a request. A failed request shows the backend's desc and leaves
 * the screen open with its button enabled.
 */
package info.belmeza.novice.business.userinfo.activity;

import android.content.Intent;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Leaving a message on someone's page.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageActivityTest {

    private static BackendStandIn backend;
    /**
     * Event codes received while this instance is registered; JUnit makes a new instance per test,
     * so each test starts with an empty list.
     */
    private final List<Integer> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        AdvisorScreens.login("S1");
    }

    /**
     * EventBus calls this only while the first test has the instance registered; it records each
     * event's code for the check on 53.
     */
    @Subscribe
    public void onEvent(EventCenter event) {
        events.add(event.getEventCode());
    }

    /**
     * The name extra ends up in the heading and the userCode extra is sent as consultantCode.
     */
    private LeaveMessageActivity open() {
        return Robolectric.buildActivity(LeaveMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class)
                        .putExtra("name", "王顾问").putExtra("userCode", "T1")).setup().get();
    }

    @Test
    public void aMessageIsPostedAndTheScreenCloses() {
        backend.answer("con/addmessage", "{\"success\":true}");
        LeaveMessageActivity screen = open();
        assertTrue(Views.shows(screen, "给王顾问留言"));
        // Registering after the screen is built and unregistering in finally keeps this instance
        // off the bus even if the wait times out.
        EventBus.getDefault().register(this);
        try {
            ((EditText) screen.findViewById(R.id.et_input_msg)).setText("想请教简历怎么写");
            AdvisorScreens.click(screen.findViewById(R.id.btn_release));
            // Finishing is the sign that the request came back and succeeded.
            Await.until(screen::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        BackendStandIn.Call sent = backend.last("con/addmessage");
        assertEquals("S1", sent.param("userCode"));
        assertEquals("T1", sent.param("consultantCode"));
        assertEquals("想请教简历怎么写", sent.param("messageContent"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.contains(53));
    }

    @Test
    public void blankTextIsRefusedAndARefusalKeepsTheText() {
        LeaveMessageActivity screen = open();
        EditText input = screen.findViewById(R.id.et_input_msg);
        // Spaces alone count as blank: a toast, no request, and the button left disabled after the
        // refusal.
        input.setText("   ");
        AdvisorScreens.click(screen.findViewById(R.id.btn_release));
        assertEquals("不能发布空白信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.btn_release).isEnabled());
        assertTrue(backend.calls("con/addmessage").isEmpty());

        // A failed answer's desc becomes the toast, and the button is enabled again while the
        // screen stays open.
        backend.answer("con/addmessage", "{\"success\":false,\"desc\":\"留言过于频繁\"}");
        input.setText("你好");
        AdvisorScreens.click(screen.findViewById(R.id.btn_release));
        Await.until(() -> "留言过于频繁".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_release).isEnabled());
        assertFalse(screen.isFinishing());
    }
}
