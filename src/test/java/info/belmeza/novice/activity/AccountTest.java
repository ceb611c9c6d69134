/*
 * Each test builds one screen with Robolectric, types straight into its fields, clicks its views
 * and then reads what the screen did: toasts, started intents, preferences, login state and the
 * calls recorded by the backend. Answers are registered per path before the clicks that cause
 * requests, and Await.until polls for results that arrive asynchronously. Before each test the
 * backend is reset, and after it the WeChat account registered with ShareSDK is cleared.
 */
package info.belmeza.novice.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.ReflashAddress;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account: register and fill the profile, bind a phone to a third-party account, forgot
 * password, account management (bind WeChat, reset password), settings with logout, feedback and
 * the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One login answer shared by the register and bind tests; %s takes the response code, and both
     * uses carry the same user code and token.
     */
    private static final String LOGGED_IN = "{\"success\":true,\"code\":\"%s\",\"data\":[{\"userCode\":\"U1001\",\"token\":\"t-1\",\"userRole\":\"0\",\"verify\":0}]}";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        // Reset before every test so that last() and calls() return only this test's requests.
        backend.reset();
    }

    @After
    public void noAccount() {
        // Clears the WeChat account that bindWechatInAccountManagement registers, so it is not
        // seen by the tests that follow.
        ShareSDK.setAccount(Wechat.NAME, null, null, null, null);
    }

    @Test
    public void registerThenFillProfile() {
        backend.answer("user/regver", "{\"success\":true}");
        backend.answer("user/checkvercode", "{\"success\":true}");
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("isTeacher", false)).setup().get();
        type(r, R.id.phone, "13800000000");
        r.findViewById(R.id.bt_sms).performClick();
        Await.until(() -> backend.last("user/regver") != null);
        // The code request sent from this screen carries type 1.
        assertEquals("1", backend.last("user/regver").param("type"));
        type(r, R.id.sms, "123456");
        type(r, R.id.password, "secret1");
        r.findViewById(R.id.register).performClick();
        // Without ticking the agreement, register sends no code check; the second attempt after
        // clicking agree is the one that succeeds.
        assertNull(backend.last("user/checkvercode"));
        r.findViewById(R.id.agree).performClick();
        r.findViewById(R.id.register).performClick();
        Intent profile = awaitStarted(RegisterProfileActivity.class);
        assertEquals("123456", backend.last("user/checkvercode").param("verCode"));
        // The profile screen receives the password already hashed with MD5, never the plain text.
        assertEquals(MD5.md5("secret1"), profile.getStringExtra("password"));

        backend.answer("user/register", String.format(LOGGED_IN, "200"));
        RegisterProfileActivity p = Robolectric.buildActivity(RegisterProfileActivity.class, profile).setup().get();
        p.findViewById(R.id.rightTv).performClick();
        // Saving with an empty nickname only shows a toast.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(p, R.id.nickname_et, "小林");
        p.findViewById(R.id.gender_layout).performClick();
        // The gender is picked from a dialog by its text, and choosing this option makes the
        // request send gender 1.
        OrderTest.clickText(p.getWindow().getDecorView(), "女");
        ReflashAddress address = new ReflashAddress();
        address.province = "北京市";
        address.city = "海淀区";
        // The address reaches the screen as a FILL_ADDRESS event on EventBus; its city field is
        // what gets sent as city.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.FILL_ADDRESS, address));
        p.findViewById(R.id.rightTv).performClick();
        // Registration is asynchronous, so the test waits until the screen finishes before reading
        // the request.
        Await.until(p::isFinishing);
        BackendStandIn.Call sent = backend.last("user/register");
        assertEquals("13800000000", sent.param("userAccount"));
        assertEquals("小林", sent.param("nikename"));
        assertEquals("1", sent.param("gender"));
        assertEquals("海淀区", sent.param("city"));
        assertTrue(MyApplication.getApp().isLogin());
        // After registering, the hashed password is kept in user_pwd alongside the logged-in
        // state.
        assertEquals(MD5.md5("secret1"), Preferences.getString("user_pwd"));
    }

    @Test
    public void bindPhoneOfAThirdPartyAccount() {
        // Code 201 with login data is expected to log in directly and close the screen; the next
        // test answers 200 with no data and expects the profile screen instead.
        backend.answer("user/boundphone", String.format(LOGGED_IN, "201"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingPhoneActivity.class)
                .putExtra("userId", "wx-openid-1").putExtra("accountType", "1").putExtra("isTeacher", false);
        BindingPhoneActivity a = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        type(a, R.id.phone, "13800000000");
        type(a, R.id.sms, "12345");
        a.findViewById(R.id.rightTv).performClick();
        // A five-digit code only brings up this toast; the six-digit code typed next is accepted.
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.sms, "123456");
        a.findViewById(R.id.rightTv).performClick();
        Await.until(a::isFinishing);
        // The third-party id is sent as userAccount and the typed number as phone.
        assertEquals("wx-openid-1", backend.last("user/boundphone").param("userAccount"));
        assertEquals("13800000000", backend.last("user/boundphone").param("phone"));
        assertTrue(MyApplication.getApp().isLogin());
    }

    @Test
    public void boundPhoneOfANewUserGoesOnToTheProfile() {
        backend.answer("user/boundphone", "{\"success\":true,\"code\":\"200\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingPhoneActivity.class)
                .putExtra("userId", "wx-openid-1").putExtra("accountType", "1").putExtra("userName", "小林");
        BindingPhoneActivity a = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        type(a, R.id.phone, "13800000000");
        type(a, R.id.sms, "123456");
        a.findViewById(R.id.rightTv).performClick();
        Intent profile = awaitStarted(RegisterProfileActivity.class);
        assertEquals("wx-openid-1", profile.getStringExtra("userAccount"));
        // The accountType extra, given as the string "1", reaches the profile screen as the int 1.
        assertEquals(1, profile.getIntExtra("accountType", -1));
        assertEquals("小林", profile.getStringExtra("nickName"));
    }

    @Test
    public void forgotPassword() {
        backend.answer("user/modps", "{\"success\":true}");
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class).putExtra("isCompany", false)).setup().get();
        type(a, R.id.phone, "13800000000");
        type(a, R.id.sms, "123456");
        type(a, R.id.pwd, "newpass1");
        a.findViewById(R.id.save).performClick();
        Await.until(a::isFinishing);
        assertEquals("13800000000", backend.last("user/modps").param("userAccount"));
        // The new password is sent as its MD5 hash.
        assertEquals(MD5.md5("newpass1"), backend.last("user/modps").param("password"));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindWechatInAccountManagement() {
        Preferences.saveString("account", "U1001");
        Preferences.saveString("user_phone", "13800000000");
        // Registers the WeChat account whose id the bind click must send, as the userAccount
        // asserted below.
        ShareSDK.setAccount(Wechat.NAME, "wx-openid-9", "小林", null, "m");
        backend.answer("user/boundaccount", "{\"success\":true}");
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("13800000000", ((TextView) a.findViewById(R.id.phone)).getText().toString());
        a.findViewById(R.id.wxrl).performClick();
        // The bind request is asynchronous, so the test waits for the label to change before
        // checking what was sent.
        Await.until(() -> "已绑定".equals(((TextView) a.findViewById(R.id.isb_wx)).getText().toString()));
        BackendStandIn.Call sent = backend.last("user/boundaccount");
        assertEquals("U1001", sent.param("userCode"));
        assertEquals("wx-openid-9", sent.param("userAccount"));
        assertEquals("1", sent.param("accountType"));
        // A successful bind also stores 1 under wx_binding.
        assertEquals("1", Preferences.getString("wx_binding"));

        a.findViewById(R.id.pwd).performClick();
        // The password row opens the reset screen, checked through the next started intent.
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsLogout() {
        Preferences.saveString("account", "U1001");
        Preferences.saveString("user_phone", "13800000000");
        // Starts logged in so that logging out can be seen to clear the state.
        MyApplication.getApp().setIsLogin(true);
        MenuAcitivity a = Robolectric.buildActivity(MenuAcitivity.class).setup().get();
        a.findViewById(R.id.about).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        // The about row opens the web screen with the about-us page address as its url extra.
        assertEquals(Urls.StaticHtml.ABOUT_US, about.getStringExtra("url"));
        a.findViewById(R.id.updata).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.logout).performClick();
        // Logout only happens after the confirm button in the dialog is clicked.
        OrderTest.clickText(a.getWindow().getDecorView(), "确定");
        assertTrue(a.isFinishing());
        assertFalse(MyApplication.getApp().isLogin());
        // Logging out empties the saved phone to an empty string.
        assertEquals("", Preferences.getString("user_phone"));
    }

    @Test
    public void feedback() {
        Preferences.saveString("account", "U1001");
        backend.answer("feedback/add", "{\"success\":true}");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(R.id.save).performClick();
        // Saving with no content only shows a toast and sends nothing.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.bugRl).performClick();
        type(a, R.id.comEt, "登录页闪退");
        a.findViewById(R.id.save).performClick();
        OrderTest.clickText(a.getWindow().getDecorView(), "确定");
        Await.until(a::isFinishing);
        // The bug option chosen through bugRl is sent as type 2.
        assertEquals("2", backend.last("feedback/add").param("type"));
        assertEquals("登录页闪退", backend.last("feedback/add").param("content"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithPicturesUploadsThemAllInOneRequest() {
        Preferences.saveString("account", "U1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each pass, with 1, 2 or 3 pictures, resets the backend and toasts and builds a fresh
        // screen, so its checks see only its own requests.
        for (int n = 1; n <= 3; n++) {
            backend.reset();
            ShadowToast.reset();
            backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://img/fb.jpg\"}");
            backend.answer("feedback/add", "{\"success\":true}");
            FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            RecyclerView pictures = a.findViewById(R.id.recycler_view);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The last child of the picture list is the one whose click opens the picker checked
            // on the next line.
            pictures.getChildAt(pictures.getChildCount() - 1).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(PhotoPicker.REQUEST_CODE, picker.requestCode);
            ArrayList<String> chosen = new ArrayList<>();
            Map<String, String> expected = new LinkedHashMap<>();
            for (int i = 0; i < n; i++) {
                // Real 40×30 JPEG files are written to the cache directory, named
                // feedback<n>_<i>.jpg.
                File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback" + n + "_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                chosen.add(photo.getAbsolutePath());
                // The expected parts are file0 to file(n−1), each mapped to its file name, in
                // picking order.
                expected.put("file" + i, photo.getName());
            }
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));

            type(a, R.id.comEt, "图片里是闪退的页面");
            a.findViewById(R.id.save).performClick();
            OrderTest.clickText(a.getWindow().getDecorView(), "确定");
            Await.until(a::isFinishing);
            List<String> sent = new ArrayList<>();
            for (BackendStandIn.Call call : backend.calls()) {
                sent.add(call.path);
            }
            // However many pictures are chosen, exactly one upload request is made before the
            // feedback request; for n = 3 the list is still these two paths.
            assertEquals(n + " pictures", Arrays.asList("/zdmj/file/upFile", "/zdmj/feedback/add"), sent);
            BackendStandIn.Call upload = backend.last("file/upFile");
            assertEquals(expected, upload.files);
            assertEquals("0", upload.param("type"));
            // The link returned in the upload's desc is forwarded as feedbackUrl.
            assertEquals("http://img/fb.jpg", backend.last("feedback/add").param("feedbackUrl"));
            assertEquals("图片里是闪退的页面", backend.last("feedback/add").param("content"));
            assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void feedbackPickerOffersOnlyThePicturesLeftOfThree() {
        Preferences.saveString("account", "U1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView pictures = a.findViewById(R.id.recycler_view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // With no pictures chosen yet, the picker allows up to 3.
        assertEquals(3, picker.intent.getIntExtra("MAX_COUNT", 0));
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS,
                new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))));
        // 100 ms of looper time let the picture list refresh before its last child is clicked
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        // After two pictures are chosen, 3 − 2 = 1 is offered.
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("MAX_COUNT", 0));
    }

    @Test
    public void webPageAndItsLinks() throws Exception {
        Preferences.saveString("account", "U1001");
        // The article address is the ARTICLE prefix followed by the id and the user code, here A1
        // and U1001.
        String url = Urls.StaticHtml.ARTICLE + "A1&userCode=U1001";
        WebActivity.start(RuntimeEnvironment.getApplication(), "文章详情", url, true);
        WebActivity a = Robolectric.buildActivity(WebActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("文章详情", ((TextView) a.findViewById(R.id.title)).getText().toString());
        WebView web = findWebView(a.findViewById(R.id.root));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // Loading is asynchronous, so the test waits until the shadow's last loaded URL equals the
        // address.
        Await.until(() -> url.equals(shadowOf(web).getLastLoadedUrl()));

        // Reaches the object registered as the page's newActive interface and calls its article
        // method directly, as the page's script would.
        Object page = shadowOf(web).getJavascriptInterface("newActive");
        Method article = page.getClass().getMethod("article", String.class);
        // setAccessible is needed because the interface object's class may not be public.
        article.setAccessible(true);
        article.invoke(page, "{\"id\":\"A2\"}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Opening another article starts a new screen whose url keeps the same user code, with A2
        // as the id.
        assertEquals(Urls.StaticHtml.ARTICLE + "A2&userCode=U1001", next.getStringExtra("url"));
    }

    @Test
    public void resetLoginPassword() {
        Preferences.saveString("user_phone", "13800000000");
        backend.answer("user/regver", "{\"success\":true,\"desc\":\"已发送\"}");
        backend.answer("user/modps", "{\"success\":true,\"desc\":\"修改成功\"}");
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        a.findViewById(R.id.bt_sms).performClick();
        Await.until(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.sms, "123456");
        type(a, R.id.pwd, "newpass1");
        type(a, R.id.pwd2, "newpass2");
        a.findViewById(R.id.rightTv).performClick();
        // The two passwords differ, so no change request is sent.
        assertNull(backend.last("user/modps"));
        type(a, R.id.pwd2, "newpass1");
        a.findViewById(R.id.rightTv).performClick();
        Await.until(a::isFinishing);
        assertEquals("13800000000", backend.last("user/modps").param("userAccount"));
        // The new password's hash replaces the saved user_pwd.
        assertEquals(MD5.md5("newpass1"), Preferences.getString("user_pwd"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the picture can't be decoded
    public void feedbackWithAPictureThatCannotBeCompressedSendsItAsItIs() throws IOException {
        Preferences.saveString("account", "U1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://img/fb.jpg\"}");
        backend.answer("feedback/add", "{\"success\":true}");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView pictures = a.findViewById(R.id.recycler_view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "damaged.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 204800 zero bytes, which no decoder can read as an image.
            out.write(new byte[200 * 1024]);
        }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS,
                new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        type(a, R.id.comEt, "图片打不开");
        a.findViewById(R.id.save).performClick();
        OrderTest.clickText(a.getWindow().getDecorView(), "确定");
        Await.until(a::isFinishing);
        // The unreadable file is still uploaded, under file0 with its own name.
        assertEquals("damaged.jpg", backend.last("file/upFile").files.get("file0"));
        assertEquals("http://img/fb.jpg", backend.last("feedback/add").param("feedbackUrl"));
    }

    @Test
    public void feedbackConfirmationKeepsItsTextAndClosesAfterARotation() {
        Preferences.saveString("account", "U1001");
        org.robolectric.android.controller.ActivityController<FeedbackActivity> screen =
                Robolectric.buildActivity(FeedbackActivity.class).setup();
        type(screen.get(), R.id.comEt, "登录页闪退");
        screen.get().findViewById(R.id.save).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate rebuilds the screen as a rotation would; the confirm dialog must come back as
        // the fragment tagged alert with its text.
        screen.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.FragmentManager fragments = screen.get().getSupportFragmentManager();
        View confirm = ((info.belmeza.novice.view.AlertDialog) fragments.findFragmentByTag("alert")).getView();
        assertEquals("确认提交反馈？", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        OrderTest.clickText(confirm, "取消");
        // Cancelling removes the dialog, and no feedback request is sent.
        assertNull(fragments.findFragmentByTag("alert"));
        assertNull(backend.last("feedback/add"));
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent awaitStarted(Class<?> type) {
        // A one-element array lets the lambda hand the matching intent back to this method.
        Intent[] found = new Intent[1];
        Await.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each poll pops intents for other screens and drops them, so only the wanted screen's
            // intent is returned.
            while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
