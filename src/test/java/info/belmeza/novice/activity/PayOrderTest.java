/*
 * Drives PayOrderActivity under Robolectric against canned backend replies, checking what each
 * payment route sends and whether the screen finishes. Each test registers replies with
 * backend.answer, then calls open(), which also fixes the balance and pay-password reply, and taps
 * views with click() so the main looper runs between taps. The wallet route goes through the
 * PayDialog located by dialog() and filled by typePassword(). The WeChat route needs the
 * WXPayEntryActivity intent fetched by awaitWxAnswer() and run by hand. The backend, preferences
 * and payment flags are all reached statically, so reset() and unpaid() restore them around each
 * test.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.activity.PayDialog;
import info.belmeza.novice.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order (from OrderDetail, MyOrderAdapter, QuickAsk, coupons, coin packs) by wallet
 * balance with the pay password, by WeChat Pay or by Alipay. The WeChat and Alipay stand-ins answer
 * unpaid unless a test sets them to paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    /**
     * One backend for the whole class, obtained once in startBackend and never replaced, so every
     * test must clear it in reset().
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        // Assertions read backend.last for an endpoint, so a call left over from an earlier test
        // could hide a request that was never sent.
        backend.reset();
        // The account saved here is expected back as userCode in wallet/pay and wxPayInfo.
        Preferences.saveString("account", "U1001");
    }

    @After
    public void unpaid() {
        // Both flags are set through static calls, so a test that turns one on would otherwise
        // leave every later test paid.
        WXAPIFactory.setPaid(false);
        PayTask.setPaid(false);
    }

    private PayOrderActivity open(String balance, boolean hasPassword) {
        // The balance travels in the code field and hasPassword in success; for example,
        // open("10", true) registers {"success":true,"code":"10"}, which walletRules shows is too
        // little for the price of 30.
        backend.answer("user/checkPayPassword", "{\"success\":" + hasPassword + ",\"code\":\"" + balance + "\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("orderId", "C900").putExtra("teacherCode", "T7").putExtra("teacherName", "王老师")
                .putExtra("content", "简历怎么写").putExtra("price", "30").putExtra("payType", PayOrderActivity.PAY_TYPE_LIVE);
        // setup() runs the activity to resumed; the wait then holds until the money view has text,
        // and only after that do the tests start tapping.
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        Await.until(() -> a.findViewById(R.id.money) != null && ((TextView) a.findViewById(R.id.money)).getText().length() > 0);
        return a;
    }

    @Test
    public void walletPayWithPayPassword() {
        backend.answer("wallet/pay", "{\"success\":true}");
        PayOrderActivity a = open("100", true);
        // The balance string is shown as a decimal, so "100" reads back as ￥100.0.
        assertEquals("账户剩余余额 ￥100.0", ((TextView) a.findViewById(R.id.xiaobx)).getText().toString());
        assertEquals("直播报名费用", ((TextView) a.findViewById(R.id.type)).getText().toString());
        // cxr has to be tapped before pay; walletRules shows that pay alone only toasts 请选择支付方式.
        click(a.findViewById(R.id.cxr));
        click(a.findViewById(R.id.pay));
        // The dialog is a fragment whose view exists only after it is added, so both have to be
        // polled for before typing.
        Await.until(() -> dialog(a) != null && dialog(a).getView() != null);
        // Typing the six digits is what submits; no further tap follows before the test waits for
        // the screen to finish.
        typePassword(dialog(a).getView().findViewById(R.id.pay_dialog_password), "123456");
        Await.until(a::isFinishing);

        BackendStandIn.Call sent = backend.last("wallet/pay");
        assertEquals("U1001", sent.param("userCode"));
        assertEquals("C900", sent.param("consultCode"));
        assertEquals("9", sent.param("type"));
        assertEquals("30", sent.param("price"));
        // The password is sent as the MD5 of the typed digits, never as the digits themselves, and
        // type "9" accompanies PAY_TYPE_LIVE from open().
        assertEquals(MD5.md5("123456"), sent.param("payPassword"));
    }

    @Test
    public void walletPayRefusedShowsServerMessage() {
        backend.answer("wallet/pay", "{\"success\":false,\"desc\":\"支付密码错误\"}");
        PayOrderActivity a = open("100", true);
        click(a.findViewById(R.id.cxr));
        click(a.findViewById(R.id.pay));
        Await.until(() -> dialog(a) != null && dialog(a).getView() != null);
        typePassword(dialog(a).getView().findViewById(R.id.pay_dialog_password), "000000");
        // The server's desc becomes the toast text.
        Await.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused payment leaves the activity open so the user can try again.
        assertFalse(a.isFinishing());
    }

    @Test
    public void walletRules() {
        // A balance of 10 against the price of 30.
        PayOrderActivity a = open("10", true);
        click(a.findViewById(R.id.pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // With cxr chosen, the 10 < 30 shortfall is refused with a toast before any wallet/pay
        // request.
        click(a.findViewById(R.id.cxr));
        click(a.findViewById(R.id.pay));
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());

        // Enough balance, but success false in the password check, so no pay password exists.
        PayOrderActivity b = open("100", false);
        click(b.findViewById(R.id.cxr));
        click(b.findViewById(R.id.pay));
        assertEquals("请设置支付密码", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(WalletPwdActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means a missing extra would fail this check, so isSetPwd must really
        // be present and false.
        assertFalse(next.getBooleanExtra("isSetPwd", true));
    }

    @Test
    public void weixinPayIsAnsweredUnpaidByTheStandIn() {
        backend.answer("wxpay/wxPayInfo/C900", "{\"success\":true,\"data\":[{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}]}");
        // Balance 0 shows that the WeChat route is not stopped by the wallet balance check.
        PayOrderActivity a = open("0", true);
        click(a.findViewById(R.id.cwr));
        click(a.findViewById(R.id.pay));
        // The payment answer arrives as a started WXPayEntryActivity intent, picked out of the
        // queue of started activities.
        Intent answer = awaitWxAnswer();
        assertEquals("U1001", backend.last("wxpay/wxPayInfo/C900").param("userCode"));
        // Running the entry activity with that intent delivers the answer to the app.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Await.until(() -> true);
        assertFalse(a.isFinishing());

        // The same screen pays again: a new tap on pay must start a fresh request, and a paid
        // answer finishes the activity.
        WXAPIFactory.setPaid(true);
        click(a.findViewById(R.id.pay));
        Robolectric.buildActivity(WXPayEntryActivity.class, awaitWxAnswer()).setup();
        Await.until(a::isFinishing);
    }

    @Test
    public void aliPayIsAnsweredUnpaidByTheStandIn() {
        backend.answer("aliPay/aliPayInfo/C900", "{\"success\":true,\"data\":[{\"orderInfo\":\"partner=1\",\"sign\":\"abc\"}]}");
        PayOrderActivity a = open("0", true);
        click(a.findViewById(R.id.czr));
        click(a.findViewById(R.id.pay));
        Await.until(() -> backend.last("aliPay/aliPayInfo/C900") != null);
        // Real time passes here, so the unpaid answer has had its chance to finish the screen
        // before the test asserts that it did not.
        sleep(300);
        Await.until(() -> true);
        assertFalse(a.isFinishing());

        // Unlike WeChat, no entry activity is run by hand; setting the flag and tapping pay is
        // enough for the screen to finish.
        PayTask.setPaid(true);
        click(a.findViewById(R.id.pay));
        Await.until(a::isFinishing);
    }

    /**
     * Types into the password boxes as the keyboard does (their one input field).
     */
    static void typePassword(android.view.View boxes, String password) {
        ((android.widget.EditText) ((android.view.ViewGroup) boxes).getChildAt(0)).setText(password);
    }

    /**
     * Returns the first PayDialog among the added fragments, or null before one is added; the
     * wallet tests poll on that null.
     */
    private static PayDialog dialog(PayOrderActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayDialog) {
                return (PayDialog) f;
            }
        }
        return null;
    }

    /**
     * The one-element array carries the found intent out of the lambda, whose captured locals must
     * be effectively final.
     */
    private static Intent awaitWxAnswer() {
        Intent[] found = new Intent[1];
        Await.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each getNextStartedActivity call consumes one intent, so starts of other activities
            // are dropped, not revisited on the next poll.
            while (next != null && !WXPayEntryActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /**
     * A tap; the looper then runs once, as between two taps (ButterKnife ignores a second click
     * in the same frame).
     */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of letting it continue after a shorter wait.
            throw new AssertionError(e);
        }
    }
}
