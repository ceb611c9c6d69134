package info.belmeza.novice.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.UnreadCount;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main tabs (student and company), their events and exit, and the Me tab for a guest and for
 * a logged-in student.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Shared by every test; fetched once and reset before each test.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
    }

    /**
     * Controllers in start order; start adds to it, and so does the settings screen in the logout
     * test.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * The main tabs hold five fragments each: closed after each test, as leaving them costs memory.
     */
    @org.junit.After
    public void close() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            // Runs the lifecycle down in order for every recorded screen, so no fragments stay
            // alive into the next test.
            c.pause().stop().destroy();
        }
    }

    /**
     * The page extra picks the starting tab; for example, 4 starts on the Me tab, as meTabLoggedIn
     * checks through getCurrentItem.
     */
    private MainNewActivity open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class).putExtra("page", page);
        return start(intent);
    }

    private MainNewActivity start(Intent intent) {
        org.robolectric.android.controller.ActivityController<MainNewActivity> c = Robolectric.buildActivity(MainNewActivity.class, intent).setup();
        opened.add(c);
        MainNewActivity a = c.get();
        Await.until(() -> true);
        return a;
    }

    /**
     * Joins the custom tab texts with single spaces and trims the last one, so five student tabs
     * read 首页 找工作 发现 消息 我.
     */
    private static String tabTitles(MainNewActivity a) {
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabhost);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            sb.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_textview)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void studentTabsEventsAndExit() {
        MainNewActivity a = open(0);
        assertEquals("首页 找工作 发现 消息 我", tabTitles(a));
        NoScrollViewPager pager = (NoScrollViewPager) a.findViewById(R.id.pager);
        // The job-main event must move the pager to index 1.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.JUMP_TO_JOB_MAIN));
        assertEquals(1, pager.getCurrentItem());
        // An unread count of 3 must show as a visible dot reading 3 on tab index 3.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.SHOW_UNREAD_NUM, new UnreadCount(3)));
        TextView dot = (TextView) ((TabLayout) a.findViewById(R.id.tabhost)).getTabAt(3).getCustomView().findViewById(R.id.dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("3", dot.getText().toString());
        // The first back press only shows the press-again toast instead of leaving.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyAccountGetsCompanyTabs() {
        // A saved phone that holds an e-mail account, together with the login flag, must give the
        // four company tabs.
        Preferences.saveString("user_phone", "hr@example.com");
        MyApplication.getApp().setIsLogin(true);
        MainNewActivity a = open(0);
        assertEquals("人才 消息 直播 我", tabTitles(a));
    }

    @Test
    public void meTabGuestGoesToLogin() {
        MainNewActivity a = open(4);
        // A guest sees no_login_layout, and the wallet entry sends the guest to LoginNewActivity.
        Await.until(() -> a.findViewById(R.id.no_login_layout) != null
                && a.findViewById(R.id.no_login_layout).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.my_wallet).performClick();
        assertEquals(LoginNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabLoggedIn() {
        Preferences.saveString("account", "U1001");
        Preferences.saveString("user_nikename", "旧名");
        MyApplication.getApp().setIsLogin(true);
        // The fetched nickname 小林 must replace the saved 旧名.
        backend.answer("user/get/U1001", "{\"success\":true,\"data\":[{\"nikename\":\"小林\",\"photo\":\"\"}]}");
        MainNewActivity a = open(4);
        assertEquals(4, ((NoScrollViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        Await.until(() -> a.findViewById(R.id.userName) != null
                && "小林".equals(((TextView) a.findViewById(R.id.userName)).getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.profile_layout).getVisibility());
        a.findViewById(R.id.my_wallet).performClick();
        assertEquals(WalletNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.my_ask).performClick();
        assertEquals(MyOrderNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabShowsResumeCompletenessAndZeroAfterLogout() {
        Preferences.saveString("account", "U1001");
        MyApplication.getApp().setIsLogin(true);
        // 9 of the 14 parts filled (education, skills, phone, advantage, region, status, photo,
        // birthday, city): 9/14 = 64.3%. Empty work and e-mail, the resume photo, the career and
        // salary wishes and the server's own "precent" don't count.
        String resume = "{\"success\":true,\"data\":[{"
                + "\"resumeEdus\":[{\"school\":\"浙江大学\"}],\"resumeSkills\":[{\"skillsName\":\"Java\"}],\"resumeJobs\":[],"
                + "\"contactPhone\":\"13800000000\",\"advantage\":\"认真\",\"expectRegion\":\"杭州\",\"workStatus\":\"1\","
                + "\"photo\":\"http://x/p.png\",\"birthday\":\"1998-05\",\"city\":\"杭州\",\"contactEmail\":\"\","
                + "\"resumePhoto\":\"http://x/r.png\",\"expectCareer\":\"产品经理\",\"expectSalary\":\"8k-10k\",\"precent\":\"99%\","
                + "\"industryName\":\"互联网\",\"industrySubName\":\"电子商务\"}]}";
        backend.answer("user/getresumeinfo/U1001", resume);
        MainNewActivity a = open(4);
        Await.until(() -> a.findViewById(R.id.resume_complete) != null
                && "完善度：64%".equals(((TextView) a.findViewById(R.id.resume_complete)).getText().toString()));
        // Opening the tab makes exactly one resume request.
        assertEquals(1, backend.calls("user/getresumeinfo/U1001").size());
        assertEquals("产品经理", Preferences.getString("expectcareer"));
        // The industry name and sub-name are saved joined by one space.
        assertEquals("互联网 电子商务", Preferences.getString("expectindustry"));

        // a resume screen that saved posts event 7: with the e-mail added, 10/14 = 71.4%
        backend.answer("user/getresumeinfo/U1001", resume.replace("\"contactEmail\":\"\"", "\"contactEmail\":\"lin@example.com\""));
        // This event reloads the resume; 10 of 14 parts gives 71.4%, shown as 71.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.REFRESH_ME));
        Await.until(() -> "完善度：71%".equals(((TextView) a.findViewById(R.id.resume_complete)).getText().toString()));

        // logging out in the settings sends event 7 while logged out
        org.robolectric.android.controller.ActivityController<MenuAcitivity> menu = Robolectric.buildActivity(MenuAcitivity.class).setup();
        // Added to opened, so close destroys the settings screen as well.
        opened.add(menu);
        menu.get().findViewById(R.id.logout).performClick();
        // Confirms the logout dialog by tapping its 确定 button.
        OrderTest.clickText(menu.get().getWindow().getDecorView(), "确定");
        // Once logged out, the label reads 0 without a percent sign, and no new request is made,
        // so the count stays at 2.
        Await.until(() -> "完善度：0".equals(((TextView) a.findViewById(R.id.resume_complete)).getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_login_layout).getVisibility());
        assertEquals(2, backend.calls("user/getresumeinfo/U1001").size());
    }

    @Test
    public void promoPopupOpensItsTarget() {
        // a 1x1 picture, so that the promo image loads without a network
        String picture = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        // Only the second slot holds a promo; the test expects a tap on its picture to open
        // WebActivity with targetUrl under the url extra.
        backend.answer("adv/startup", "{\"success\":true,\"data\":[{\"one\":null,\"two\":{\"link\":\"" + picture
                + "\",\"day\":1,\"time\":1,\"targetType\":\"8\",\"targetUrl\":\"http://example.test/a\"}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class).putExtra("showLoginActivity", true);
        MainNewActivity a = start(intent);
        Await.until(() -> a.getSupportFragmentManager().findFragmentByTag("") instanceof info.belmeza.novice.view.PromoDialog
                && a.getSupportFragmentManager().findFragmentByTag("").getView() != null);
        a.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.promo_pic).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.test/a", web.getStringExtra("url"));

        // shown once a day: the next start shows no promo
        MainNewActivity b = start(intent);
        // The sleep and the wait give a promo time to appear before the check that none was added.
        PayOrderTest.sleep(500);
        Await.until(() -> true);
        assertEquals(null, b.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void meTabOfAStudentWithoutAResume() {
        Preferences.saveString("account", "U1001");
        MyApplication.getApp().setIsLogin(true);
        backend.answer("user/get/U1001", "{\"success\":true,\"data\":[{\"nikename\":\"小林\",\"photo\":\"\"}]}");
        // The resume answer has an empty data list.
        backend.answer("user/getresumeinfo/U1001", "{\"success\":true,\"data\":[]}");
        MainNewActivity a = open(4);
        Await.until(() -> backend.last("user/getresumeinfo/U1001") != null);
        PayOrderTest.sleep(500);
        // Waits for the resume request and its handling first, then checks that the nickname and
        // profile still show without a resume.
        Await.until(() -> "小林".equals(((TextView) a.findViewById(R.id.userName)).getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.profile_layout).getVisibility());
    }
}
