/*
 * Exercises the consultation order screens as student and as advisor: order lists, the detail page
 * with cancel and retry, rating from both sides, a user's consultations on their page, and lists
 * that fail and are retried. Every order comes from the ORDER template, formatted with an
 * orderStatus and sometimes edited by string replace; the current user is chosen through the
 * stored account value. The helpers at the end start an activity with a consultCode, read texts,
 * and click a view by its text. When clicking they look through shown dialogs, turn taps on list
 * rows into item clicks, and idle the main looper before and after. Backend expectations read the
 * shared instance's last or calls records.
 */
package info.belmeza.novice.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.TeacherEvaluateActivity;
import info.belmeza.novice.activity.teacher.TeacherOrderDetailsActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consultation orders: my consultations, one order's detail with cancel, rating it as student and
 * as advisor, a user's consultations on their page, and the advisor's view of an order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * One order from advisor T7 to user U1001 priced 30, with %s as orderStatus; the tests expect
     * status 1 to read 待支付, 3 咨询中, 4 待退款, 5 待评价 and 9 已完成.
     */
    private static final String ORDER = "{\"consultCode\":\"C900\",\"orderStatus\":\"%s\",\"price\":\"30\",\"name\":\"王老师\","
            + "\"conName\":\"王老师\",\"consultantCode\":\"T7\",\"userCode\":\"U1001\",\"userName\":\"小林\",\"userSchool\":\"北大\","
            + "\"textContent\":\"简历怎么写\",\"askType\":\"1\",\"qType\":\"1\",\"orderTime\":\"2019-03-01 10:00\",\"isfreeOrder\":\"0\",\"conapprise\":\"0\"}";
    /**
     * Created once for the class and shared by every test; reset clears it before each one.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
        // account holds the current user's code; tests acting as the advisor overwrite it with T7.
        Preferences.saveString("account", "U1001");
    }

    @Test
    public void myConsultationsListAndTabs() {
        // Two orders: C900 at status 1 and a status 5 copy renamed C901 by replace.
        backend.answer("consult/list/stu", "{\"success\":true,\"data\":[" + String.format(ORDER, "1") + ","
                + String.format(ORDER, "5").replace("C900", "C901") + "]}");
        MyOrderNewActivity a = Robolectric.buildActivity(MyOrderNewActivity.class).setup().get();
        // Waits for both the list and its adapter, since the adapter can be absent until the list
        // is bound.
        Await.until(() -> list(a) != null && list(a).getAdapter() != null);
        assertEquals("U1001", backend.last("consult/list/stu").param("userCode"));
        assertEquals(2, list(a).getAdapter().getCount());
        // row asks the adapter for a fresh view of the position, so it works even if the list was
        // never laid out.
        View row = row(a, 0);
        assertEquals("待支付", ((TextView) row.findViewById(R.id.type)).getText().toString());
        // The start is recorded on the application's shadow, where the next line reads it.
        row.findViewById(R.id.yes_bt).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("C900", pay.getStringExtra("orderId"));
        // -1 as the default makes a missing payType fail the comparison.
        assertEquals(PayOrderActivity.PAY_TYPE_NORMAL, pay.getIntExtra("payType", -1));
        // ll_xiang on the second row opens a detail with that row's consultCode C901.
        row(a, 1).findViewById(R.id.ll_xiang).performClick();
        assertEquals("C901", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("consultCode"));
    }

    @Test
    public void orderDetailAndCancel() {
        // The detail answer wraps the single order in a one-element array.
        backend.answer("consult/getdetail/C900", "{\"success\":true,\"data\":[" + String.format(ORDER, "1") + "]}");
        backend.answer("consult/updateConsult", "{\"success\":true}");
        OrderDetailActivity a = start(OrderDetailActivity.class, "C900");
        Await.until(() -> "待支付".equals(text(a, R.id.state)));
        assertEquals("￥30", text(a, R.id.money));
        assertEquals("简历怎么写", text(a, R.id.title_cou));
        // orderTime is shown with only its date part.
        assertEquals("2019-03-01", text(a, R.id.time));
        // Cancel is found inside deal_rl; the confirm button sits in a dialog, which clickText
        // searches when the root holds no such text.
        clickText(a.findViewById(R.id.deal_rl), "取消订单");
        clickText(a.getWindow().getDecorView().getRootView(), "确定");
        // The detail closes once the cancel goes through, so waiting on isFinishing also waits for
        // the update call.
        Await.until(a::isFinishing);
        // Cancelling sends orderStatus 6 for the same consultCode.
        assertEquals("6", backend.last("consult/updateConsult").param("orderStatus"));
        assertEquals("C900", backend.last("consult/updateConsult").param("consultCode"));
        assertEquals("已取消订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailTheServerRefusesCanBeRetried() {
        // A refused detail shows 点击重试; the success answer is registered before the retry tap so
        // the reload finds it.
        backend.answer("consult/getdetail/C900", "{\"success\":false}");
        OrderDetailActivity a = start(OrderDetailActivity.class, "C900");
        Await.until(() -> texts(a.getWindow().getDecorView()).contains("点击重试"));
        backend.answer("consult/getdetail/C900", "{\"success\":true,\"data\":[" + String.format(ORDER, "1") + "]}");
        clickText(a.getWindow().getDecorView(), "点击重试");
        Await.until(() -> "待支付".equals(text(a, R.id.state)));
    }

    @Test
    public void orderAwaitingRefundShowsItsRefundTime() {
        // The template holds one closing brace, so replacing } appends exactly one field,
        // refundTime, at the end of the object.
        backend.answer("consult/getdetail/C900", "{\"success\":true,\"data\":["
                + String.format(ORDER, "4").replace("}", ",\"refundTime\":\"2019-03-04\"}") + "]}");
        OrderDetailActivity a = start(OrderDetailActivity.class, "C900");
        Await.until(() -> "待退款".equals(text(a, R.id.state)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.refund_hint).getVisibility());
        // The hint wraps refundTime in fixed text before and after.
        assertEquals("超过2019-03-04自动退款", text(a, R.id.refund_hint));
    }

    @Test
    public void chatOfAnOrderTheServerNoLongerFindsShowsTheError() {
        backend.answer("consult/getdetail/C900", "{\"success\":true,\"data\":[" + String.format(ORDER, "3") + "]}");
        // Entering the chat asks getCousultStatus with the current user's code; a refusal is
        // expected to end in the network toast.
        backend.answer("consult/getCousultStatus", "{\"success\":false}");
        OrderDetailActivity a = start(OrderDetailActivity.class, "C900");
        Await.until(() -> "咨询中".equals(text(a, R.id.state)));
        a.findViewById(R.id.jin).performClick();
        Await.until(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("U1001", backend.last("consult/getCousultStatus").param("userCode"));
    }

    @Test
    public void studentRatesConsultationFromItsDetail() {
        backend.answer("consult/getdetail/C900", "{\"success\":true,\"data\":[" + String.format(ORDER, "5") + "]}");
        backend.answer("apprise/add", "{\"success\":true}");
        OrderDetailActivity detail = start(OrderDetailActivity.class, "C900");
        Await.until(() -> "待评价".equals(text(detail, R.id.state)));
        clickText(detail.findViewById(R.id.deal_rl), "去评价");
        // The rating screen is started from the detail activity, so its shadow holds the intent.
        Intent rate = shadowOf(detail).getNextStartedActivity();
        assertEquals("C900", rate.getStringExtra("consultCode"));
        // Building the rating screen loads the same order again, the second getdetail call.
        EvaluateActivity a = Robolectric.buildActivity(EvaluateActivity.class, rate).setup().get();
        Await.until(() -> "王老师".equals(text(a, R.id.name)));
        // From here the order reads status 9, so later reloads show 已完成.
        backend.answer("consult/getdetail/C900", "{\"success\":true,\"data\":[" + String.format(ORDER, "9") + "]}");
        ((RatingBar) a.findViewById(R.id.rb_bang)).setRating(5);
        ((RatingBar) a.findViewById(R.id.rb_hui)).setRating(4);
        ((RatingBar) a.findViewById(R.id.rb_tai)).setRating(3);
        // rb_ping is expected to follow the other three as their mean: (5 + 4 + 3) / 3 = 4.
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.rb_ping)).getRating(), 0.01);
        a.findViewById(R.id.fankui).performClick();
        Await.until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("apprise/add");
        assertEquals("T7", sent.param("consultantCode"));
        // The student's rating goes out with appraiseType 0 and the overall score as the whole
        // number 4.
        assertEquals("0", sent.param("appraiseType"));
        assertEquals("4", sent.param("appraise"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // the detail under it reads the order again (beyond its own first load and the rating screen's)
        Await.until(() -> "已完成".equals(text(detail, R.id.state)));
        assertTrue(backend.calls("consult/getdetail/C900").size() > 2);
    }

    @Test
    public void advisorRatesConsultation() {
        // Acting as the advisor T7 from here on.
        Preferences.saveString("account", "T7");
        backend.answer("consult/getdetail/C900", "{\"success\":true,\"data\":[" + String.format(ORDER, "5") + "]}");
        backend.answer("apprise/add", "{\"success\":true}");
        TeacherEvaluateActivity a = start(TeacherEvaluateActivity.class, "C900");
        Await.until(() -> "小林".equals(text(a, R.id.name)));
        a.findViewById(R.id.fankui).performClick();
        Await.until(a::isFinishing);
        // The advisor's rating names the student U1001 and uses appraiseType 1.
        assertEquals("U1001", backend.last("apprise/add").param("userCode"));
        assertEquals("T7", backend.last("apprise/add").param("consultantCode"));
        assertEquals("1", backend.last("apprise/add").param("appraiseType"));
    }

    @Test
    public void advisorOrderDetail() {
        Preferences.saveString("account", "T7");
        backend.answer("consult/getdetail/C900", "{\"success\":true,\"data\":[" + String.format(ORDER, "5") + "]}");
        // start goes through the application context, so the intent is taken from the
        // application's shadow and the screen built from it.
        TeacherOrderDetailsActivity.start(RuntimeEnvironment.getApplication(), "C900");
        TeacherOrderDetailsActivity a = Robolectric.buildActivity(TeacherOrderDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Await.until(() -> "待评价".equals(text(a, R.id.state)));
        assertEquals("小林", text(a, R.id.name));
        assertEquals("简历怎么写", text(a, R.id.title_cou));
        // For a status 5 order the advisor's button opens TeacherEvaluateActivity with the same
        // consultCode.
        a.findViewById(R.id.jin).performClick();
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("C900", rate.getStringExtra("consultCode"));
    }

    @Test
    public void usersConsultationsOnTheirPage() {
        backend.answer("consult/list/stu", "{\"success\":true,\"data\":[" + String.format(ORDER, "9") + "]}");
        backend.answer("consult/list/con", "{\"success\":true,\"data\":[]}");
        // teacherCode T7 with isTeacher true makes the page load both the user's orders and the
        // advisor's consultations.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultActivity.class)
                .putExtra("teacherCode", "T7").putExtra("isTeacher", true);
        ConsultActivity a = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
        Await.until(() -> backend.last("consult/list/stu") != null && backend.last("consult/list/con") != null);
        assertEquals("T7", backend.last("consult/list/stu").param("userCode"));
        // The user's list is requested with orderType 9.
        assertEquals("9", backend.last("consult/list/stu").param("orderType"));
        assertEquals("T7", backend.last("consult/list/con").param("consultantCode"));
        // The label # 求职 # appearing anywhere in the tree marks that the loaded order is shown.
        Await.until(() -> texts(a.getWindow().getDecorView()).contains("# 求职 #"));
    }

    /**
     * Builds the activity straight from an intent carrying consultCode, set up to the resumed
     * state.
     */
    private static <T extends Activity> T start(Class<T> type, String consultCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("consultCode", consultCode);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    /**
     * getView with no convertView builds a new row view for that position; clicks act on this
     * view, not on a row attached to the list.
     */
    private static View row(Activity a, int position) {
        ListView list = list(a);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joins the text of every TextView in the tree, depth first, each followed by |; hidden views
     * are included, unlike in findText.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Clicks the visible view showing this text, in the given view or in a dialog window.
     */
    static void clickText(View root, String text) {
        // Runs pending main-thread work first, so views and dialogs posted by the previous step
        // exist.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View found = findText(root, text);
        // Dialogs have their own windows outside root, so they are searched only when root has no
        // match, and only while showing.
        if (found == null) {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // found == null skips the rest of the dialogs once one has matched.
                if (found == null && dialog.isShowing()) {
                    found = findText(dialog.getWindow().getDecorView(), text);
                }
            }
        }
        assertTrue("no " + text, found != null);
        View row = found;
        // Climbs to the view directly under the nearest AdapterView, if there is one; for a list
        // row the click goes through the list's item click instead of the view's own.
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof android.widget.AdapterView) {
            // a row of a list: the list's item click
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            found.performClick();
        }
        // Idles again so work posted by the click, such as dialogs or started screens, is done
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text under a GONE or INVISIBLE
        // parent never matches.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, not just a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void consultationListsThatFailToLoadCanBeRetried() {
        // The stored value and the login flag are set before the screen starts, so it holds both
        // pages the test looks up below.
        Preferences.saveString("user_teacher_aut", "2");
        info.belmeza.novice.MyApplication.getApp().setIsLogin(true);
        backend.answer("consult/list/stu", "{\"success\":false}");
        // One list is refused and the other gets a body that is not JSON; both pages must end with
        // 点击重试.
        backend.answer("consult/list/con", "not json");
        MyOrderNewActivity a = Robolectric.buildActivity(MyOrderNewActivity.class).setup().get();
        Await.until(() -> texts(page(a, info.belmeza.novice.fragment.MyOrderFragment.class)).contains("点击重试")
                && texts(page(a, info.belmeza.novice.fragment.teacher.TeacherOrderFragment.class)).contains("点击重试"));
        // New answers before the retry taps, one order each, so each page ends with exactly one
        // row.
        backend.answer("consult/list/stu", "{\"success\":true,\"data\":[" + String.format(ORDER, "1") + "]}");
        backend.answer("consult/list/con", "{\"success\":true,\"data\":[" + String.format(ORDER, "3") + "]}");
        clickText(page(a, info.belmeza.novice.fragment.MyOrderFragment.class), "点击重试");
        clickText(page(a, info.belmeza.novice.fragment.teacher.TeacherOrderFragment.class), "点击重试");
        Await.until(() -> rows(page(a, info.belmeza.novice.fragment.MyOrderFragment.class)) == 1
                && rows(page(a, info.belmeza.novice.fragment.teacher.TeacherOrderFragment.class)) == 1);
    }

    /**
     * Returns the view of the first fragment of that type, or fails with an AssertionError naming
     * it.
     */
    private static View page(MyOrderNewActivity a, Class<?> type) {
        for (android.support.v4.app.Fragment fragment : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Counts through the adapter, so rows off screen count as well.
     */
    private static int rows(View page) {
        return ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount();
    }
}
