package info.belmeza.novice.activity;

import android.content.Intent;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in: choose the kind of account, then phone + password, phone + SMS code, company e-mail +
 * password, or a WeChat account (LoginManager against the backend stand-in and the ShareSDK stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * One successful answer reused by the password and SMS tests; its userCode U1001 is what
     * Preferences.getUserAccount must return afterwards.
     */
    private static final String LOGGED_IN = "{\"success\":true,\"data\":[{\"userCode\":\"U1001\",\"token\":\"t-1\",\"userRole\":\"0\",\"verify\":0}]}";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
    }

    @After
    public void noAccount() {
        // Clears the WeChat account so that a test setting one cannot affect the next test.
        ShareSDK.setAccount(Wechat.NAME, null, null, null, null);
    }

    @Test
    public void chooseStudentOpensPasswordLogin() {
        LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        a.findViewById(R.id.student_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginUserActivity.class.getName(), next.getComponent().getClassName());
        // The default passed here is true, so the check passes only if the chooser put false
        // explicitly.
        assertEquals(false, next.getBooleanExtra("isTeacher", true));
    }

    @Test
    public void passwordLogin() {
        backend.answer("user/login", LOGGED_IN);
        LoginUserActivity a = start(LoginUserActivity.class, new Intent().putExtra("isTeacher", false));
        type(a, R.id.phone, "13800000000");
        type(a, R.id.password, "secret1");
        a.findViewById(R.id.login).performClick();
        // Login completes asynchronously; the screen finishing is the sign that it succeeded.
        Await.until(a::isFinishing);

        BackendStandIn.Call sent = backend.last("user/login");
        assertEquals("13800000000", sent.param("userAccount"));
        // The password goes out as the MD5 of the typed text. The accountType is 0 for a phone
        // login and 1 for WeChat, as in the WeChat test below.
        assertEquals(MD5.md5("secret1"), sent.param("userPassword"));
        assertEquals("0", sent.param("accountType"));
        assertTrue(MyApplication.getApp().isLogin());
        assertEquals("U1001", Preferences.getUserAccount());
        assertEquals("13800000000", Preferences.getString("user_phone"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        backend.answer("user/login", "{\"success\":false,\"desc\":\"密码错误\"}");
        LoginUserActivity a = start(LoginUserActivity.class, new Intent());
        type(a, R.id.phone, "13800000000");
        type(a, R.id.password, "wrong12");
        a.findViewById(R.id.login).performClick();
        Await.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On failure, the screen stays open and the app stays logged out.
        assertTrue(!a.isFinishing() && !MyApplication.getApp().isLogin());
    }

    @Test
    public void formRefusesShortPhoneOrPassword() {
        LoginUserActivity a = start(LoginUserActivity.class, new Intent());
        type(a, R.id.phone, "1380000");
        type(a, R.id.password, "secret1");
        a.findViewById(R.id.login).performClick();
        type(a, R.id.phone, "13800000000");
        type(a, R.id.password, "123");
        a.findViewById(R.id.login).performClick();
        PayOrderTest.sleep(300);
        assertNull(backend.last("user/login"));
    }

    @Test
    public void smsLogin() {
        backend.answer("user/regver", "{\"success\":true}");
        backend.answer("user/applogin", LOGGED_IN);
        LoginUserSmsActivity a = start(LoginUserSmsActivity.class, new Intent());
        type(a, R.id.phone, "13800000000");
        // The code button asks user/regver with type 2 for the typed phone.
        a.findViewById(R.id.forget).performClick();
        Await.until(() -> backend.last("user/regver") != null);
        assertEquals("2", backend.last("user/regver").param("type"));
        type(a, R.id.password, "123456");
        a.findViewById(R.id.login).performClick();
        Await.until(a::isFinishing);
        // The typed code goes out as verCode.
        assertEquals("123456", backend.last("user/applogin").param("verCode"));
        assertTrue(MyApplication.getApp().isLogin());
    }

    @Test
    public void companyLoginOpensCompanyTabs() {
        // A company account answer with userRole 2; afterwards isCompanyCode must be true.
        backend.answer("company/login", "{\"success\":true,\"data\":[{\"userCode\":\"C2001\",\"token\":\"t-2\",\"userRole\":\"2\"}]}");
        LoginCompanyActivity a = start(LoginCompanyActivity.class, new Intent());
        type(a, R.id.phone, "hr@example.com");
        type(a, R.id.password, "secret1");
        a.findViewById(R.id.login).performClick();
        Await.until(a::isFinishing);
        assertEquals("hr@example.com", backend.last("company/login").param("comAccount"));
        assertEquals(MD5.md5("secret1"), backend.last("company/login").param("comPassword"));
        assertTrue(MyApplication.getApp().isCompanyCode());
        assertEquals(MainNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newWechatUserGoesOnToBindAPhone() {
        ShareSDK.setAccount(Wechat.NAME, "wx-openid-1", "小林", "http://icon", "f");
        // The backend does not know this account, so the flow must go on to binding a phone.
        backend.answer("user/login", "{\"success\":false,\"desc\":\"用户不存在\"}");
        LoginUserActivity a = start(LoginUserActivity.class, new Intent().putExtra("isTeacher", false));
        a.findViewById(R.id.weixin).performClick();
        // Uses peek rather than get, so the intent stays queued for the later
        // getNextStartedActivity.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && BindingPhoneActivity.class.getName().equals(
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals("wx-openid-1", backend.last("user/login").param("userAccount"));
        assertEquals("1", backend.last("user/login").param("accountType"));
        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wx-openid-1", bind.getStringExtra("userId"));
        assertEquals("1", bind.getStringExtra("accountType"));
        // The gender f from the WeChat account must arrive as userGender 1.
        assertEquals("1", bind.getStringExtra("userGender"));
    }

    /**
     * setClass retargets whatever intent is passed, so callers can hand in a bare Intent that
     * carries only extras.
     */
    static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        return c.setup().get();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
