/*
 * Robolectric tests of the coupon screens and the gold-bean wallet, each built directly with
 * Robolectric.buildActivity and driven by replies set on the shared BackendStandIn. reset clears
 * the backend and stores the account "U1001", which the screens send as the user code and append
 * to the gold-bean request paths. The live-payment test chains three screens by hand: intents
 * captured from the application shadow are used to build the next screen, and the choice made
 * there is read back from the first screen. Results are checked through rendered texts, toasts,
 * finishing state, started intents and the parameters of recorded requests.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.coupons.HistoryCouponsActivity;
import info.belmeza.novice.activity.coupons.MyCouponsActivity;
import info.belmeza.novice.activity.coupons.SelectCouponsActivity;
import info.belmeza.novice.activity.coupons.UseCouponsActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.bean.LiveDetailsInfoData;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;

import com.google.gson.Gson;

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
 * Coupons (my coupons, redeem a code, history and clearing it; choosing a coupon for a paid live,
 * or claiming it free) and gold beans (balance, recharge packs, records).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsAndCoinsTest {
    /**
     * One coupon with code "CD1", amount "10" and status "2" as its last field; historyAndClear
     * relies on that position to rewrite the status.
     */
    private static final String COUPON = "{\"couponDetailCode\":\"CD1\",\"couponType\":\"2\",\"amount\":\"10\",\"name\":\"现金券\",\"validFrom\":\"1546300800000\",\"validTo\":\"1577750400000\",\"status\":\"2\"}";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
        // Saving the account before each test makes "U1001" appear in paths such as
        // humanLive/getOcoinNum/U1001 and in the userCode and consultantCode parameters.
        Preferences.saveString("account", "U1001");
    }

    @Test
    public void myCouponsAndRedeemACode() {
        backend.answer("coupon/getCouponDetailList", "{\"success\":true,\"data\":[" + COUPON + "]}");
        backend.answer("coupon/receiveCoupon", "{\"success\":false,\"desc\":\"兑换码无效\"}");
        MyCouponsActivity a = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        // The count field reads "1" for the single coupon in the reply.
        Await.until(() -> "1".equals(((TextView) a.findViewById(R.id.size)).getText().toString()));
        // The current-coupons list asks for status "2"; the history screen asks for "3,4".
        assertEquals("2", backend.last("coupon/getCouponDetailList").param("status"));
        ((EditText) a.findViewById(R.id.search_layout)).setText(" ABC123 ");
        // The code was typed with spaces around it, yet receiveCode arrives as "ABC123", so the
        // screen trims it before sending.
        a.findViewById(R.id.exchange).performClick();
        Await.until(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ABC123", backend.last("coupon/receiveCoupon").param("receiveCode"));

        // Re-answering the same path with success and clicking again gives the success toast
        // without rebuilding the screen.
        backend.answer("coupon/receiveCoupon", "{\"success\":true}");
        a.findViewById(R.id.exchange).performClick();
        Await.until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyAndClear() {
        // The replace touches only the trailing "2"} of the status, because couponType "2" is
        // followed by a comma; the coupon therefore arrives with status "3".
        backend.answer("coupon/getCouponDetailList", "{\"success\":true,\"data\":[" + COUPON.replace("\"2\"}", "\"3\"}") + "]}");
        backend.answer("coupon/deleteCouponDetail", "{\"success\":true}");
        HistoryCouponsActivity a = Robolectric.buildActivity(HistoryCouponsActivity.class).setup().get();
        // The right text is filled only after the reply arrives, so the clear action is tapped
        // once it has content.
        Await.until(() -> a.findViewById(R.id.rightTv) != null && ((TextView) a.findViewById(R.id.rightTv)).getText().length() > 0);
        assertEquals("3,4", backend.last("coupon/getCouponDetailList").param("status"));
        a.findViewById(R.id.rightTv).performClick();
        // Clearing needs confirmation in a dialog; the delete request then carries the account as
        // userCode.
        OrderTest.clickText(a.getWindow().getDecorView(), "确定");
        Await.until(() -> backend.last("coupon/deleteCouponDetail") != null);
        assertEquals("U1001", backend.last("coupon/deleteCouponDetail").param("userCode"));
    }

    @Test
    public void payALiveWithACoupon() {
        // Gson builds the live from JSON; its price "30" is shown as "30元" before any coupon is
        // chosen.
        LiveDetailsInfoData live = new Gson().fromJson("{\"liveCode\":\"L5\",\"biaoti\":\"面试技巧\",\"name\":\"王老师\",\"price\":\"30\",\"startTime\":\"2019-03-01\"}", LiveDetailsInfoData.class);
        UseCouponsActivity a = Robolectric.buildActivity(UseCouponsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UseCouponsActivity.class).putExtra("LiveDetailsInfoData", live)).setup().get();
        assertEquals("30元", ((TextView) a.findViewById(R.id.total_money)).getText().toString());
        a.findViewById(R.id.coupons_layout).performClick();
        // The select screen is started through the application shadow, and its intent carries the
        // live code "L5" as liveCode.
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("L5", select.getStringExtra("liveCode"));

        backend.answer("coupon/getCouponDetailList", "{\"success\":true,\"data\":[" + COUPON + "]}");
        backend.answer("coupon/getPrice", "{\"success\":true,\"data\":[{\"price\":\"20\"}]}");
        // Building SelectCouponsActivity from the captured intent gives it the same extras the
        // payment screen sent.
        SelectCouponsActivity s = Robolectric.buildActivity(SelectCouponsActivity.class, select).setup().get();
        Await.until(() -> ((ListView) s.findViewById(R.id.listview)).getAdapter() != null);
        ListView list = (ListView) s.findViewById(R.id.listview);
        assertEquals("L5", backend.last("coupon/getCouponDetailList").param("businessCode"));
        // Clicking the first row requests coupon/getPrice with couponDetailCode "CD1" and finishes
        // the select screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Await.until(s::isFinishing);
        assertEquals("CD1", backend.last("coupon/getPrice").param("couponDetailCode"));

        // The payment screen takes the total from the getPrice reply, 20, and shows the coupon
        // amount 10 as "-￥10"; 30 less 10 gives the same 20.
        assertEquals("20元", ((TextView) a.findViewById(R.id.total_money)).getText().toString());
        assertEquals("-￥10", ((TextView) a.findViewById(R.id.coupons)).getText().toString());
        // go starts PayOrderActivity with price "20", the coupon code and PAY_TYPE_LIVE; payType
        // is read with a default of -1, so a missing extra fails the check.
        a.findViewById(R.id.go).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("20", pay.getStringExtra("price"));
        assertEquals("CD1", pay.getStringExtra("couponDetailCode"));
        assertEquals(PayOrderActivity.PAY_TYPE_LIVE, pay.getIntExtra("payType", -1));
    }

    @Test
    public void backFromTheCouponsAfterChoosingNoneLeavesThem() {
        backend.answer("coupon/getCouponDetailList", "{\"success\":true,\"data\":[" + COUPON + "]}");
        // select -1 marks that no coupon was chosen, so back finishes the screen without any
        // getPrice request.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), SelectCouponsActivity.class)
                .putExtra("liveCode", "L5").putExtra("select", -1);
        SelectCouponsActivity s = Robolectric.buildActivity(SelectCouponsActivity.class, select).setup().get();
        Await.until(() -> ((ListView) s.findViewById(R.id.listview)).getAdapter() != null);
        s.findViewById(R.id.back).performClick();
        assertTrue(s.isFinishing());
        assertNull(backend.last("coupon/getPrice"));
    }

    @Test
    public void freeLiveIsClaimedWithoutPaying() {
        backend.answer("stulive/stuLiveFree", "{\"success\":true}");
        // A price of "0" turns go into a free claim through stulive/stuLiveFree, which finishes
        // the screen instead of opening payment.
        LiveDetailsInfoData live = new Gson().fromJson("{\"liveCode\":\"L6\",\"biaoti\":\"简历\",\"name\":\"王老师\",\"price\":\"0\"}", LiveDetailsInfoData.class);
        UseCouponsActivity a = Robolectric.buildActivity(UseCouponsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UseCouponsActivity.class).putExtra("LiveDetailsInfoData", live)).setup().get();
        a.findViewById(R.id.go).performClick();
        Await.until(a::isFinishing);
        assertEquals("L6", backend.last("stulive/stuLiveFree").param("liveCode"));
    }

    @Test
    public void goldBeansRechargePacks() {
        // checkPayPassword answers with code "0" for the wallet, and the balance reply gives 300
        // beans worth 3.
        backend.answer("user/checkPayPassword", "{\"success\":true,\"code\":\"0\"}");
        backend.answer("humanLive/getOcoinNum/U1001", "{\"success\":true,\"data\":[{\"ocoinNum\":\"300\",\"money\":\"3\"}]}");
        backend.answer("humanLive/getOcoinList", "{\"success\":true,\"data\":[{\"ocoinNum\":\"60\",\"price\":\"6\"}]}");
        WalletNewActivity a = Robolectric.buildActivity(WalletNewActivity.class).setup().get();
        Await.until(() -> "300".equals(((TextView) a.findViewById(R.id.coin)).getText().toString()));
        Await.until(() -> ((ListView) a.findViewById(R.id.list)).getAdapter() != null);
        ListView packs = (ListView) a.findViewById(R.id.list);
        // Rows are built through the adapter's getView rather than taken from the laid-out
        // ListView, so their texts and clicks can be checked directly.
        android.view.View row = packs.getAdapter().getView(0, null, packs);
        // ocoinNum 60 is shown as "60个金豆"; tapping the row's money view starts payment with price
        // "6" and PAY_TYPE_COIN.
        assertEquals("60个金豆", ((TextView) row.findViewById(R.id.num)).getText().toString());
        row.findViewById(R.id.money).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("6", pay.getStringExtra("price"));
        assertEquals(PayOrderActivity.PAY_TYPE_COIN, pay.getIntExtra("payType", -1));
    }
    @Test
    public void goldBeanRecords() {
        backend.answer("humanLive/getOcoinDetail/U1001", "{\"success\":true,\"data\":[{\"tradeType\":\"2\",\"ocoinNum\":\"60\",\"price\":\"6\",\"createTime\":\"2019-03-01\"}]}");
        LiveCoinListActivity a = Robolectric.buildActivity(LiveCoinListActivity.class).setup().get();
        Await.until(() -> ((ListView) a.findViewById(R.id.list)).getAdapter() != null);
        ListView list = (ListView) a.findViewById(R.id.list);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // A record with tradeType "2" shows its 60 beans as "+60" and its price 6 in the title as
        // "充值金额：6元".
        assertEquals("+60", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("充值金额：6元", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }
    @Test
    public void goldBeanRecordsThatFailToLoadCanBeRetried() {
        // A 500 status with an empty body leaves the "点击重试" text on screen; after success is
        // answered, tapping it loads the list.
        backend.answer("humanLive/getOcoinDetail/U1001", 500, "");
        LiveCoinListActivity a = Robolectric.buildActivity(LiveCoinListActivity.class).setup().get();
        Await.until(() -> OrderTest.texts(a.getWindow().getDecorView()).contains("点击重试"));
        backend.answer("humanLive/getOcoinDetail/U1001", "{\"success\":true,\"data\":[{\"tradeType\":\"2\",\"ocoinNum\":\"60\",\"price\":\"6\",\"createTime\":\"2019-03-01\"}]}");
        OrderTest.clickText(a.getWindow().getDecorView(), "点击重试");
        Await.until(() -> ((ListView) a.findViewById(R.id.list)).getAdapter() != null);
    }
    @Test
    public void goldBeansShortOfCoinsFromALive() {
        // This screen's balance reply uses a top-level num field, 12, instead of the data array
        // the wallet reply uses.
        backend.answer("humanLive/getOcoinNum/U1001", "{\"success\":true,\"num\":12}");
        backend.answer("humanLive/getOcoinList", "{\"success\":true,\"data\":[{\"ocoinNum\":\"60\",\"price\":\"6\"}]}");
        LiveCoinActivity a = Robolectric.buildActivity(LiveCoinActivity.class).setup().get();
        Await.until(() -> ((ListView) a.findViewById(R.id.list)).getAdapter() != null);
        ListView packs = (ListView) a.findViewById(R.id.list);
        assertEquals("12", ((TextView) packs.findViewById(R.id.num)).getText().toString());
        // The right text opens the records screen, LiveCoinListActivity.
        a.findViewById(R.id.rightTv).performClick();
        assertEquals(LiveCoinListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cashOutGoldBeans() {
        // Stores "2" under user_teacher_aut and marks the app logged in before the wallet starts;
        // cashing out is then expected to send the account as consultantCode.
        Preferences.saveString("user_teacher_aut", "2");
        info.belmeza.novice.MyApplication.getApp().setIsLogin(true);
        backend.answer("user/checkPayPassword", "{\"success\":true,\"code\":\"0\"}");
        backend.answer("humanLive/getOcoinNum/U1001", "{\"success\":true,\"data\":[{\"ocoinNum\":\"300\",\"money\":\"3\"}]}");
        backend.answer("humanLive/getOcoinList", "{\"success\":true,\"data\":[]}");
        backend.answer("humanLive/cashOcoin", "{\"success\":true}");
        WalletNewActivity a = Robolectric.buildActivity(WalletNewActivity.class).setup().get();
        // The cash value in R.id.price is the money field "3", not the 300 beans.
        Await.until(() -> "3".equals(((TextView) a.findViewById(R.id.price)).getText().toString()));
        a.findViewById(R.id.cash).performClick();
        Await.until(() -> "兑现成功，现金已加入你的钱包余额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("U1001", backend.last("humanLive/cashOcoin").param("consultantCode"));
    }
}
