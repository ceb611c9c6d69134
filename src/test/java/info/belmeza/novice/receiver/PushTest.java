/*
 * Drives the app's push receiver with broadcasts shaped like JPush's. push builds the intent from
 * an action and the title, message and extra strings, sends it, and runs the main looper so the
 * receiver has acted before any assertion. Each test starts from register, which empties the
 * activity stack and subscribes the test to EventBus so onEvent records every posted event code.
 * register also saves a logged-in account and device id that the logout check compares against.
 * The last two tests then run WelcomeActivity with prepared preferences to see where it sends the
 * user.
 */
package info.belmeza.novice.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.MyApplication;
import info.belmeza.novice.activity.MainNewActivity;
import info.belmeza.novice.activity.OrderDetailActivity;
import info.belmeza.novice.activity.WelcomeActivity;
import info.belmeza.novice.activity.teacher.CommentActivity;
import info.belmeza.novice.activity.teacher.TeacherOrderDetailsActivity;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.util.Preferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes reach MyReceiver as JPush broadcasts them: custom messages post the app's events or force
 * a logout, an opened notification goes to its screen (directly when the app is in front, through
 * WelcomeActivity when it is not).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Codes of every EventCenter posted while the test runs, in posting order; the tests only
     * check membership.
     */
    private final List<Integer> events = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onEvent(EventCenter event) {
        events.add(event.getEventCode());
    }

    @Before
    public void register() {
        app = RuntimeEnvironment.getApplication();
        // no screen of the app is open (the stack is kept for the whole JVM)
        BaseAppManager.getInstance().clear();
        EventBus.getDefault().register(this);
        // Account U1001 and device id this-device are what a logout push is compared with; a
        // logout naming this same device must be ignored.
        Preferences.saveString("account", "U1001");
        Preferences.saveString("RegistrationID", "this-device");
        MyApplication.getApp().setIsLogin(true);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private void push(String action, String title, String message, String extra) {
        // Addressed only to this app's package, with the package name as category, then the three
        // extras the receiver reads.
        Intent intent = new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        // Broadcast delivery runs on the main looper, so idling it makes the receiver handle the
        // push before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newOrderMessagePostsItsEvent() {
        // Extra type 3 with scene 1 must post event 33, and type 0 with scene 4 event 26; the
        // message body is empty JSON.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "", "{}", "{\"type\":\"3\",\"scene\":\"1\"}");
        assertTrue(events.contains(33));
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "", "{}", "{\"type\":\"0\",\"scene\":\"4\"}");
        assertTrue(events.contains(26));
    }

    @Test
    public void loginElsewhereLogsOut() {
        // A logout naming this device and account counts as this very login and changes nothing.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "logout", "{\"registrationID\":\"this-device\",\"userCode\":\"U1001\"}", "{}");
        assertTrue(MyApplication.getApp().isLogin());

        // The same account from another device shows the toast, logs out, clears the saved account
        // and posts event 72.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "logout", "{\"registrationID\":\"other-device\",\"userCode\":\"U1001\"}", "{}");
        assertEquals("本账号异处登录，如非本人操作请修改密码", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getApp().isLogin());
        assertEquals("", Preferences.getUserAccount());
        assertTrue(events.contains(72));
    }

    @Test
    public void openedOrderNotificationWhileInFront() {
        // Setting up the main tabs puts a screen on the stack, so the app counts as in front and
        // the target opens directly.
        Robolectric.buildActivity(MainNewActivity.class).setup();
        // extrasContent is itself a JSON string inside the extra, hence the doubled escaping.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null, null,
                "{\"scene\":\"32\",\"extrasContent\":\"{\\\"consultCode\\\":\\\"C900\\\",\\\"consultantCode\\\":\\\"T7\\\"}\"}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C900", next.getStringExtra("consultCode"));

        // The saved account U1001 differs from consultantCode T7, so the order above opened as the
        // user's; once the account is T7, the same push opens the teacher's order details.
        Preferences.saveString("account", "T7");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null, null,
                "{\"scene\":\"32\",\"extrasContent\":\"{\\\"consultCode\\\":\\\"C900\\\",\\\"consultantCode\\\":\\\"T7\\\"}\"}");
        assertEquals(TeacherOrderDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedNotificationInBackgroundGoesThroughWelcome() {
        // With the stack emptied by register, the push goes to WelcomeActivity with the
        // notification flag and the untouched extra JSON.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null, null, "{\"scene\":\"33\"}");
        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(welcome.getBooleanExtra("notification", false));
        assertEquals("{\"scene\":\"33\"}", welcome.getStringExtra("cn.jpush.android.EXTRA"));

        // the app's process is still alive and its user logged in: Welcome opens the main tabs and the target
        MyApplication.getApp().isFirstEnter = false;
        Preferences.saveString("user_phone", "13800000000");
        Preferences.saveString("user_pwd", "x");
        // Welcome gets the very intent the receiver started, so it sees the same extra.
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        List<String> started = new ArrayList<>();
        // Drains every started activity, since Welcome may start more than one and their order
        // isn't asserted.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(MainNewActivity.class.getName()));
        assertTrue(started.toString(), started.contains(CommentActivity.class.getName()));
    }

    @Test
    public void openedChatNotificationAfterTheMainTabsClosedOpensTheMessagesTab() {
        // the process lives on with its user logged in, but the main tabs were closed (isFirstEnter again)
        MyApplication.getApp().isFirstEnter = true;
        // first_use 0 and saved credentials let Welcome go straight on; with isFirstEnter true, a
        // chat notification extra (an empty list here) must open the main tabs on page 3.
        Preferences.saveString("first_use", "0");
        Preferences.saveString("user_phone", "13800000000");
        Preferences.saveString("user_pwd", "x");
        Intent chat = new Intent(app, WelcomeActivity.class).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<String>());
        Robolectric.buildActivity(WelcomeActivity.class, chat).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        // The null check turns a missing start into a failed comparison instead of a
        // NullPointerException.
        assertEquals(MainNewActivity.class.getName(), main == null ? null : main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("page", -1));
    }
}
