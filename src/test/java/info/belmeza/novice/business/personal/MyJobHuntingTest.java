/*
 * Checks the applications screen and the all-records screen. On the first, each tab shows the rows
 * of one status from what the backend returns for U1; the second lists every row with its status.
 * A JobApply record written through JobApplyDao before the screen opens puts a red dot on one tab,
 * and viewing that tab hides the dot and rewrites the record. page() finds a tab's fragment by the
 * tag FragmentPagerAdapter gives it, and dot() finds the dot inside a tab's custom view.
 */
package info.belmeza.novice.business.personal;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.personal.activity.AllMyJobHuntingActivity;
import info.belmeza.novice.business.personal.activity.MyJobHuntingActivity;
import info.belmeza.novice.db.bean.JobApply;
import info.belmeza.novice.db.dao.JobApplyDao;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.job.JobScreens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.job.JobScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My applications by status (待沟通/面试中/面试通过/不合适) with a dot on a tab whose records changed,
 * and all records.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobHuntingTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        JobScreens.login("U1");
        // OrmLite keeps its database helper across tests
        new JobApplyDao(RuntimeEnvironment.getApplication()).clear();
        // Three rows with resumeStatus 0, 3 and 5, which the tests expect on the 待沟通, 面试中 and 不合适
        // tabs; only the second has an interview time.
        backend.answer("resume/getAppliedInfo/U1", "{\"success\":true,\"data\":["
                + row("00000001", "0", "Java开发", "P1", "")
                + "," + row("00000002", "3", "产品经理", "P2", "2019-06-01 14:30:00")
                + "," + row("00000003", "5", "测试工程师", "P3", "") + "]}");
    }

    /**
     * Builds one application row: code is appended to a fixed prefix to form resumeCode, and every
     * row shares the company and submission time, so only status, position, posCode and interview
     * time tell rows apart.
     */
    private static String row(String code, String status, String position, String posCode, String interviewTime) {
        return "{\"resumeCode\":\"R2019" + code + "\",\"resumeStatus\":\"" + status + "\",\"positionName\":\"" + position
                + "\",\"posCode\":\"" + posCode + "\",\"companyName\":\"腾讯科技\",\"resumeTime\":\"2019-05-01 10:00:00\","
                + "\"interviewTime\":\"" + interviewTime + "\"}";
    }

    /** The content of a tab's page, or an empty view while the pager hasn't made it yet. */
    private static View page(MyJobHuntingActivity screen, int tab) {
        // A pager fragment whose view isn't created yet gives an empty View, so shows() returns
        // false and Await.until keeps polling instead of failing on null.
        Fragment page = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_application + ":" + tab);
        return page == null || page.getView() == null ? new View(screen) : page.getView();
    }

    private static View dot(MyJobHuntingActivity screen, int tab) {
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tl_application_lable);
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.iv_tab_red_dot);
    }

    @Test
    public void applicationsByStatusWithADotOnAChangedTab() {
        // Stores a record with jid 2, jobstatus 1 and checkedByUser 0 before the screen opens; the
        // dot on tab 1 is expected for it, and checkedByUser is expected to change once that tab
        // is viewed.
        JobApplyDao dao = new JobApplyDao(RuntimeEnvironment.getApplication());
        JobApply changed = new JobApply();
        changed.setJid(2);
        changed.setJobstatus(1);
        changed.setCheckedByUser(0);
        dao.sava(changed);

        MyJobHuntingActivity screen = Robolectric.buildActivity(MyJobHuntingActivity.class).setup().get();
        Await.until(() -> shows(page(screen, 0), "Java开发"));
        assertEquals("1", backend.last("resume/getAppliedInfo/U1").param("resumeStatus"));
        assertTrue(shows(screen, "我的应聘"));
        assertTrue(shows(screen, "待沟通"));
        assertTrue(shows(screen, "不合适"));
        assertFalse(shows(page(screen, 0), "产品经理"));
        assertTrue(shows(page(screen, 3), "测试工程师"));
        // Only tab 1, the tab the stored record marks, shows its dot; an unmarked tab keeps it
        // INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, dot(screen, 1).getVisibility());
        assertEquals(View.INVISIBLE, dot(screen, 3).getVisibility());

        // The dot's disappearance is waited for rather than asserted at once, so the test doesn't
        // depend on when the screen applies it.
        tap(screen, "面试中");
        Await.until(() -> dot(screen, 1).getVisibility() == View.INVISIBLE);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_application)).getCurrentItem());
        // The row's interview time is shown reformatted with year, month and day characters and
        // without seconds.
        assertTrue(shows(page(screen, 1), "面试时间：2019年06月01日 14:30"));
        assertFalse(shows(page(screen, 1), "Java开发"));
        // Viewing the tab rewrites the stored checkedByUser from 0 to 2; findAll() holds only this
        // record because setUp cleared the table.
        assertEquals(2, dao.findAll().get(0).getCheckedByUser());

        // Tapping a row opens the job detail with that row's posCode and the isGone flag set.
        tap(page(screen, 1), "产品经理");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecruitInfoActivity.class.getName(), screen(detail));
        assertEquals("P2", detail.getStringExtra(RecruitInfoActivity.POSCODE));
        assertTrue(detail.getBooleanExtra("isGone", false));

        // The 全部记录 entry opens the all-records screen.
        tap(screen, "全部记录");
        assertEquals(AllMyJobHuntingActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void allRecordsShowEveryApplicationWithItsStatus() {
        // Every row appears on one list with its status word, and the submission time is
        // reformatted the same way as the interview time.
        AllMyJobHuntingActivity screen = Robolectric.buildActivity(AllMyJobHuntingActivity.class).setup().get();
        Await.until(() -> shows(screen, "测试工程师"));
        assertTrue(shows(screen, "全部记录"));
        assertTrue(shows(screen, "Java开发"));
        assertTrue(shows(screen, "待沟通"));
        assertTrue(shows(screen, "面试中"));
        assertTrue(shows(screen, "不合适"));
        assertTrue(shows(screen, "投递时间：2019年05月01日 10:00"));
        tap(screen, "测试工程师");
        assertEquals("P3", shadowOf(screen).getNextStartedActivity().getStringExtra(RecruitInfoActivity.POSCODE));
    }

    @Test
    public void noApplicationsShowTheEmptyNotice() {
        // Overrides setUp's answer before the screen is built, so the very first load returns
        // nothing.
        backend.answer("resume/getAppliedInfo/U1", "{\"success\":true,\"data\":[]}");
        AllMyJobHuntingActivity screen = Robolectric.buildActivity(AllMyJobHuntingActivity.class).setup().get();
        Await.until(() -> shows(screen, "暂无应聘记录"));
    }
}
