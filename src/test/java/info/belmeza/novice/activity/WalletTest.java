/*
 * Drives the wallet screens under Robolectric against one shared backend that answers each request
 * path with a scripted reply and records every call it receives, so each test can check both what
 * a screen shows and what it sent. Before each test the backend is cleared, the account code and
 * phone are stored in preferences, and two coin endpoints get fixed answers; each test then
 * scripts the answers it needs before building an activity. Asynchronous results are awaited with
 * Await.until polling a condition. Tests chain screens by taking the Intent one activity started
 * and building the next activity from it, and confirmWithdraw takes the withdraw form as far as
 * its confirmation dialog.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.MD5;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.WithdrawDialog;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet (from the Me tab): balance and pay-password state, withdraw (WalletEntryActivity),
 * setting the pay password and resetting it by SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * One instance is shared by every test in the class; it is fetched once in startBackend and
     * cleared before each test, so scripted answers and recorded calls don't carry over between
     * tests.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        // Clearing must come first, before this test's answers are scripted, or calls recorded by
        // the previous test would satisfy last() and calls() checks.
        backend.reset();
        // The stored account is the userCode the screens send, as the U1001 assertions show; the
        // phone is what the reset screen displays and sends.
        Preferences.saveString("account", "U1001");
        Preferences.saveString("user_phone", "13800000000");
        // Fixed answers for two coin endpoints, scripted for every test; no test in this class
        // asserts on them.
        backend.answer("humanLive/getOcoinNum/U1001", "{\"success\":true,\"data\":[{\"ocoinNum\":\"300\",\"money\":\"3\"}]}");
        backend.answer("humanLive/getOcoinList", "{\"success\":true,\"data\":[{\"ocoinNum\":\"60\",\"price\":\"6\"}]}");
    }

    @Test
    public void walletShowsBalanceAndOpensWithdraw() {
        // The pay-password check carries the balance in its code field, and success true marks a
        // pay password as set; the tests below answer success false to get the not-set case.
        backend.answer("user/checkPayPassword", "{\"success\":true,\"code\":\"88.5\"}");
        WalletNewActivity a = Robolectric.buildActivity(WalletNewActivity.class).setup().get();
        // The balance arrives after the screen starts, so the test waits for the money view to
        // show it before clicking.
        Await.until(() -> "88.5".equals(((TextView) a.findViewById(R.id.money)).getText().toString()));
        assertEquals("U1001", backend.last("user/checkPayPassword").param("userCode"));
        a.findViewById(R.id.entry).performClick();
        // The entry click starts WalletEntryActivity with the displayed balance passed unchanged
        // as the money extra.
        Intent withdraw = shadowOf(a).getNextStartedActivity();
        assertEquals(WalletEntryActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("88.5", withdraw.getStringExtra("money"));
    }

    /**
     * Two refusal cases in order: a balance of 49.5 is under the 50 minimum, and a balance of 200
     * with no pay password gets the not-set toast and starts nothing.
     */
    @Test
    public void withdrawRules() {
        backend.answer("user/checkPayPassword", "{\"success\":true,\"code\":\"49.5\"}");
        WalletNewActivity a = Robolectric.buildActivity(WalletNewActivity.class).setup().get();
        Await.until(() -> "49.5".equals(((TextView) a.findViewById(R.id.money)).getText().toString()));
        a.findViewById(R.id.entry).performClick();
        assertEquals("单笔提现金额不能低于50元，当前余额不足以完成提现", ShadowToast.getTextOfLatestToast());

        // A second activity is built after re-scripting, because the balance and password state
        // are fetched when a screen starts.
        backend.answer("user/checkPayPassword", "{\"success\":false,\"code\":\"200\"}");
        WalletNewActivity b = Robolectric.buildActivity(WalletNewActivity.class).setup().get();
        Await.until(() -> "200".equals(((TextView) b.findViewById(R.id.money)).getText().toString()));
        b.findViewById(R.id.entry).performClick();
        assertEquals("未设置支付密码", ShadowToast.getTextOfLatestToast());
        // Nothing was started: the missing password blocks withdraw although 200 is above the
        // minimum.
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void withdrawToAlipay() {
        backend.answer("wallet/tixian", "{\"success\":true}");
        // confirmWithdraw enters 60 against a balance of 88.5, which passes both amount rules and
        // shows the dialog tagged withdraw.
        WalletEntryActivity a = confirmWithdraw().get();
        WithdrawDialog dialog = (WithdrawDialog) a.getSupportFragmentManager().findFragmentByTag("withdraw");
        // The dialog formats the amount with two decimals and the currency suffix: 60 is shown as
        // 60.00元.
        assertEquals("60.00元", ((TextView) dialog.getView().findViewById(R.id.money)).getText().toString());
        dialog.getView().findViewById(R.id.go).performClick();
        // The screen finishes only after the success answer to the confirm, so waiting on
        // isFinishing also waits for the request.
        Await.until(a::isFinishing);

        BackendStandIn.Call sent = backend.last("wallet/tixian");
        assertEquals("U1001", sent.param("userCode"));
        assertEquals("lin@alipay.example", sent.param("payAccount"));
        assertEquals("林一", sent.param("payName"));
        // The price is sent as typed, 60, not in the dialog's formatted form.
        assertEquals("60", sent.param("price"));
        // The pay password is sent as MD5.md5 of the typed PIN, not as the plain digits.
        assertEquals(MD5.md5("123456"), sent.param("payPassword"));
    }

    /**
     * Amount rules against a balance of 88.5: 30 is below the 50 minimum and 100 is above the
     * balance; each submit replaces the previous toast.
     */
    @Test
    public void withdrawFormRules() {
        WalletEntryActivity a = Robolectric.buildActivity(WalletEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletEntryActivity.class).putExtra("money", "88.5")).setup().get();
        type(a, R.id.wallet_entry_account, "lin@alipay.example");
        type(a, R.id.wallet_entry_name, "林一");
        type(a, R.id.wallet_entry_price, "30");
        type(a, R.id.wallet_entry_pwd, "123456");
        a.findViewById(R.id.wallet_entry_submit).performClick();
        assertEquals("单笔提现金额不能低于50元", ShadowToast.getTextOfLatestToast());
        type(a, R.id.wallet_entry_price, "100");
        a.findViewById(R.id.wallet_entry_submit).performClick();
        assertEquals("提现金额不能超过余额", ShadowToast.getTextOfLatestToast());
        // Neither refused submit opened the confirmation dialog.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("withdraw"));
    }

    /**
     * The isSetPwd false extra opens the screen in its new-password mode, whose prompt text is
     * asserted below.
     */
    @Test
    public void setPayPasswordTwice() {
        backend.answer("user/setPayPw", "{\"success\":true,\"desc\":\"设置成功\"}");
        WalletPwdActivity a = Robolectric.buildActivity(WalletPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletPwdActivity.class).putExtra("isSetPwd", false)).setup().get();
        PayOrderTest.typePassword(a.findViewById(R.id.pswView), "123456");
        // The first six digits only move the prompt on to the repeat step.
        assertEquals("再次输入新密码", ((TextView) a.findViewById(R.id.tv)).getText().toString());
        PayOrderTest.typePassword(a.findViewById(R.id.pswView), "654321");
        // A repeat that differs gives a toast and returns to the first prompt, so the next attempt
        // needs both entries again.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("输入新密码", ((TextView) a.findViewById(R.id.tv)).getText().toString());

        PayOrderTest.typePassword(a.findViewById(R.id.pswView), "123456");
        PayOrderTest.typePassword(a.findViewById(R.id.pswView), "123456");
        // Two matching entries submit; the screen finishes on the success answer.
        Await.until(a::isFinishing);
        assertEquals(MD5.md5("123456"), backend.last("user/setPayPw").param("payPassword"));
    }

    @Test
    public void settingThePayPasswordFromTheWalletChangesItsState() {
        // The wallet starts with a balance of 88.5 and no pay password.
        backend.answer("user/checkPayPassword", "{\"success\":false,\"code\":\"88.5\"}");
        backend.answer("user/setPayPw", "{\"success\":true,\"desc\":\"设置成功\"}");
        WalletNewActivity wallet = Robolectric.buildActivity(WalletNewActivity.class).setup().get();
        Await.until(() -> "88.5".equals(((TextView) wallet.findViewById(R.id.money)).getText().toString()));
        wallet.findViewById(R.id.entry).performClick();
        assertEquals("未设置支付密码", ShadowToast.getTextOfLatestToast());

        // The set row opens WalletPwdActivity with isSetPwd false, the new-password mode tested
        // above.
        wallet.findViewById(R.id.set_rl).performClick();
        Intent set = shadowOf(wallet).getNextStartedActivity();
        assertFalse(set.getBooleanExtra("isSetPwd", true));
        WalletPwdActivity a = Robolectric.buildActivity(WalletPwdActivity.class, set).setup().get();
        // Re-scripted before the new password is saved, so the wallet's second check, expected
        // below as the second call, reports a password.
        backend.answer("user/checkPayPassword", "{\"success\":true,\"code\":\"88.5\"}");
        PayOrderTest.typePassword(a.findViewById(R.id.pswView), "123456");
        PayOrderTest.typePassword(a.findViewById(R.id.pswView), "123456");
        Await.until(a::isFinishing);
        Await.until(() -> backend.calls("user/checkPayPassword").size() == 2);
        // the wallet now holds a password: 提现 opens the withdraw screen instead of the toast
        Intent[] withdraw = new Intent[1];
        // The click is retried inside the wait because the wallet's password state changes only
        // once the second check is answered; until then a click toasts and starts nothing. The
        // one-slot array lets the lambda hand the started Intent out.
        Await.until(() -> {
            wallet.findViewById(R.id.entry).performClick();
            return (withdraw[0] = shadowOf(wallet).getNextStartedActivity()) != null;
        });
        assertEquals(WalletEntryActivity.class.getName(), withdraw[0].getComponent().getClassName());
        assertEquals("88.5", withdraw[0].getStringExtra("money"));
    }

    @Test
    public void resetPayPasswordBySmsCode() {
        // regver answers the SMS request, setPayPw the final submit.
        backend.answer("user/regver", "{\"success\":true,\"desc\":\"已发送\"}");
        backend.answer("user/setPayPw", "{\"success\":true}");
        ResetPayPasswordActivity a = Robolectric.buildActivity(ResetPayPasswordActivity.class).setup().get();
        // The displayed phone is the one reset stored in preferences.
        assertEquals("13800000000", ((TextView) a.findViewById(R.id.phone)).getText().toString());
        a.findViewById(R.id.bt_sms).performClick();
        // The SMS request is sent asynchronously, so the test waits for it to be recorded before
        // typing.
        Await.until(() -> backend.last("user/regver") != null);
        type(a, R.id.sms, "123456");
        type(a, R.id.pwd, "111111");
        type(a, R.id.pwd2, "222222");
        // rightTv submits; with two different passwords it only toasts, and the second click below
        // proceeds from the same screen.
        a.findViewById(R.id.rightTv).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.pwd2, "111111");
        a.findViewById(R.id.rightTv).performClick();
        Await.until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("user/setPayPw");
        assertEquals("13800000000", sent.param("phone"));
        assertEquals("123456", sent.param("verCode"));
        // The SMS code is sent as typed, the new password as MD5.md5 of it.
        assertEquals(MD5.md5("111111"), sent.param("payPassword"));
    }

    @Test
    public void walletRecordsAndOneTransaction() {
        // One record of type 3 with result 0, the withdraw row the list must show.
        backend.answer("wallet/list/U1001", "{\"success\":true,\"data\":[{\"walletCode\":\"W1\",\"type\":\"3\",\"price\":\"60\","
                + "\"result\":\"0\",\"title\":\"提现\",\"createtime\":\"2019-03-01\",\"askType\":\"0\"}]}");
        WalletListActivity a = Robolectric.buildActivity(WalletListActivity.class).setup().get();
        // Waits for both the request and the row's text, since rows appear only after the answer
        // is parsed.
        Await.until(() -> backend.last("wallet/list/U1001") != null && OrderTest.texts(a.getWindow().getDecorView()).contains("提现"));
        // The record list asks for page 1 first.
        assertEquals("1", backend.last("wallet/list/U1001").param("page"));
        android.widget.ListView list = findList(a.getWindow().getDecorView());
        // A ListView with headers or footers wraps its adapter in HeaderViewListAdapter, whose
        // positions count the headers; unwrapping makes position 0 the first record.
        android.widget.ListAdapter rows = list.getAdapter() instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        // The row is built straight from the adapter rather than found on screen, and its rl area
        // is clicked.
        android.view.View row = rows.getView(0, null, list);
        row.findViewById(R.id.rl).performClick();
        // The started Intent is read from the application's shadow rather than the activity's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("W1", detail.getStringExtra("walletCode"));
        // For this record, type 3 from the list is passed on as tradeType 2.
        assertEquals("2", detail.getStringExtra("tradeType"));

        // The detail has its own result, 3, which the screen shows as a successful withdraw; the
        // list's result 0 plays no part here.
        backend.answer("wallet/getTradeDetail/W1", "{\"success\":true,\"data\":[{\"price\":\"60\",\"askType\":\"0\",\"createtime\":\"60000\",\"type\":\"3\",\"result\":\"3\"}]}");
        DealDetailActivity d = Robolectric.buildActivity(DealDetailActivity.class, detail).setup().get();
        Await.until(() -> "提现".equals(((TextView) d.findViewById(R.id.type)).getText().toString()));
        assertEquals("提现成功", ((TextView) d.findViewById(R.id.comment)).getText().toString());
        assertEquals("W1", ((TextView) d.findViewById(R.id.num)).getText().toString());
        // The detail request repeats the tradeType extra it was opened with.
        assertEquals("2", backend.last("wallet/getTradeDetail/W1").param("tradeType"));
    }

    @Test
    public void walletRecordsThatFailToLoadCanBeRetried() {
        // A 500 with an empty body leaves the list showing its retry text; after re-scripting, one
        // click on it must load the row.
        backend.answer("wallet/list/U1001", 500, "");
        WalletListActivity a = Robolectric.buildActivity(WalletListActivity.class).setup().get();
        Await.until(() -> OrderTest.texts(a.getWindow().getDecorView()).contains("点击重试"));
        backend.answer("wallet/list/U1001", "{\"success\":true,\"data\":[{\"walletCode\":\"W1\",\"type\":\"3\",\"price\":\"60\","
                + "\"result\":\"0\",\"title\":\"提现\",\"createtime\":\"2019-03-01\",\"askType\":\"0\"}]}");
        OrderTest.clickText(a.getWindow().getDecorView(), "点击重试");
        Await.until(() -> OrderTest.texts(a.getWindow().getDecorView()).contains("提现"));
    }

    /**
     * Depth-first search for the first ListView: the view itself first, then each child in order;
     * returns null when there is none.
     */
    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets the text directly without key events, so only listeners on text changes see it.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void withdrawBeforeTheBalanceCameDoesNothing() {
        // With the balance request failing, the screen shows the network toast and, having no
        // balance, starts nothing on the withdraw click.
        backend.answer("user/checkPayPassword", 500, "");
        WalletNewActivity a = Robolectric.buildActivity(WalletNewActivity.class).setup().get();
        Await.until(() -> backend.last("user/checkPayPassword") != null && "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.entry).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Builds the entry screen with a balance of 88.5, fills account, name, amount 60 and PIN
     * 123456, submits, and returns the controller so callers can also recreate the activity.
     */
    private static org.robolectric.android.controller.ActivityController<WalletEntryActivity> confirmWithdraw() {
        org.robolectric.android.controller.ActivityController<WalletEntryActivity> controller = Robolectric.buildActivity(WalletEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletEntryActivity.class).putExtra("money", "88.5")).setup();
        WalletEntryActivity a = controller.get();
        type(a, R.id.wallet_entry_account, "lin@alipay.example");
        type(a, R.id.wallet_entry_name, "林一");
        type(a, R.id.wallet_entry_price, "60");
        type(a, R.id.wallet_entry_pwd, "123456");
        a.findViewById(R.id.wallet_entry_submit).performClick();
        // Both checks are needed: the fragment is found by tag before its view exists, and callers
        // read views from it.
        Await.until(() -> a.getSupportFragmentManager().findFragmentByTag("withdraw") != null
                && a.getSupportFragmentManager().findFragmentByTag("withdraw").getView() != null);
        return controller;
    }

    @Test
    public void theWithdrawConfirmationDoesNotShowOverTheLockScreen() {
        WithdrawDialog dialog = (WithdrawDialog) confirmWithdraw().get().getSupportFragmentManager().findFragmentByTag("withdraw");
        // Masking the window flags with FLAG_SHOW_WHEN_LOCKED gives 0 only when that bit is unset
        // on the dialog's window.
        assertEquals(0, dialog.getDialog().getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Test
    public void theWithdrawConfirmationClosesWhenTheScreenIsRecreated() {
        org.robolectric.android.controller.ActivityController<WalletEntryActivity> controller = confirmWithdraw();
        // After recreate, controller.get() returns the new activity, so every lookup below goes
        // through the controller instead of a saved reference.
        controller.recreate();
        Await.until(() -> controller.get().getSupportFragmentManager().findFragmentByTag("withdraw") == null);
        // A fresh submit must show the dialog again, so the form still works after the old dialog
        // is gone.
        controller.get().findViewById(R.id.wallet_entry_submit).performClick();
        Await.until(() -> controller.get().getSupportFragmentManager().findFragmentByTag("withdraw") != null);
    }
}
