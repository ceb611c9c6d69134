/*
 * Checks the two kinds of user page, each built from an intent whose teacherCode extra names the
 * user. The advisor page for T1 loads ADVISOR plus the answers set in setUp. It shows counts, four
 * tabs and the profile, lets the user follow, and starts a paid consultation; a guest tapping
 * follow is sent to login instead. The job-seeker page for U2 has two tabs and a feed whose rows
 * take their layout from each entry's type.
 */
package info.belmeza.novice.business.userinfo.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.QuestionActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.userinfo.AdvisorScreens;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's page: an advisor's (four tabs, follow, consult) or a job seeker's (two tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagerActivityTest {

    /**
     * Public so UserInterActiveFragmentTest can reuse this profile. Both counts shown are 5:
     * releaseCourseNum 3 plus enteredCourseNum 2 gives the live count, answerConsultNum 1 plus
     * submitConsultNum 4 gives the consultation count, and no other pairing of the four numbers
     * makes both 5. imPrice 9.9 goes into the consult button text.
     */
    public static final String ADVISOR = "{\"success\":true,\"data\":[{\"realnameVerify\":\"2\",\"conName\":\"王顾问\","
            + "\"nikename\":\"wang\",\"imPrice\":\"9.9\",\"photo\":\"\",\"gender\":\"0\",\"releaseCourseNum\":3,"
            + "\"enteredCourseNum\":2,\"answerConsultNum\":1,\"submitConsultNum\":4,\"description\":\"十年招聘经验\","
            + "\"userJobs\":[],\"userEdus\":[],\"labelOne\":\"[\\\"面试\\\"]\",\"labelTwo\":\"[]\"}]}";

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        AdvisorScreens.login("S1");
        // attention/check answers status 0, which leaves the follow button reading +关注; the
        // message, feed and rating answers are empty lists.
        backend.answer("user/get/T1", ADVISOR)
                .answer("attention/check", "{\"success\":true,\"status\":0}")
                .answer("consult/checkConsult", "{\"success\":true,\"status\":1}")
                .answer("con/getconms", "{\"success\":true,\"num\":0,\"data\":[]}")
                .answer("user/getTaDynamic/T1", "{\"success\":true,\"data\":[]}")
                .answer("apprise/list/T1", "{\"success\":true,\"data\":[{\"appriselist\":[]}]}");
    }

    /**
     * Both page kinds read the user from the same teacherCode extra.
     */
    private static Intent pageOf(Class<?> screen, String code) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("teacherCode", code);
    }

    @Test
    public void advisorPageShowsProfileAndFollowsThenConsults() {
        ConsultantPagerActivity page = Robolectric.buildActivity(ConsultantPagerActivity.class,
                pageOf(ConsultantPagerActivity.class, "T1")).setup().get();
        // Waits on the consult button text, which needs imPrice from the loaded profile.
        Await.until(() -> Views.shows(page, "免费聊两句，再咨询9.9元/次"));

        assertTrue(Views.shows(page, "王顾问"));
        assertEquals("5", ((TextView) page.findViewById(R.id.tv_personal_live_num)).getText().toString());
        assertEquals("5", ((TextView) page.findViewById(R.id.tv_personal_advisory_num)).getText().toString());
        assertTrue(Views.shows(page, "TA的直播"));
        TabLayout tabs = page.findViewById(R.id.tl_personal_lable);
        assertEquals(4, tabs.getTabCount());
        assertEquals("评论", tabs.getTabAt(3).getText().toString());
        // The follow check pairs the logged-in S1 with the page's T1.
        assertEquals("S1", backend.last("attention/check").param("userCode"));
        assertEquals("T1", backend.last("attention/check").param("consultantCode"));
        // the 资料 tab got the profile through the shared view model
        Await.until(() -> Views.shows(page, "十年招聘经验"));

        backend.answer("attention/add", "{\"success\":true,\"desc\":\"关注成功\"}");
        // The follow button is found by its text anywhere in the window.
        AdvisorScreens.click(Views.find(page.getWindow().getDecorView(), "+关注"));
        // Once the add call succeeds, the button text changes to 已关注.
        Await.until(() -> Views.shows(page, "已关注"));
        assertEquals("T1", backend.last("attention/add").param("consultantCode"));

        // The chat button starts the question screen with the advisor's code, name and price.
        AdvisorScreens.click(page.findViewById(R.id.tv_personal_chat));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T1", next.getStringExtra("consultantCode"));
        assertEquals("王顾问", next.getStringExtra("username"));
        assertEquals("9.9", next.getStringExtra("price"));
    }

    @Test
    public void aGuestIsSentToLoginToFollow() {
        // Logging out clears the account and the login flag, so the follow tap leads to login and
        // no add request is sent.
        AdvisorScreens.logout();
        ConsultantPagerActivity page = Robolectric.buildActivity(ConsultantPagerActivity.class,
                pageOf(ConsultantPagerActivity.class, "T1")).setup().get();
        Await.until(() -> Views.shows(page, "+关注"));

        AdvisorScreens.click(Views.find(page.getWindow().getDecorView(), "+关注"));
        assertEquals(LoginNewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.calls("attention/add").isEmpty());
    }

    @Test
    public void jobSeekerPageHasTwoTabs() {
        backend.answer("user/get/U2", "{\"success\":true,\"data\":[{\"realnameVerify\":\"0\",\"nikename\":\"小李\","
                + "\"gender\":\"1\",\"userJobs\":[],\"userEdus\":[]}]}")
                .answer("user/getTaDynamic/U2", "{\"success\":true,\"data\":[{\"type\":\"2\",\"createTime\":\"2020-03-01 10:20:00\","
                        + "\"title\":\"简历诊断直播\",\"name\":\"王顾问\",\"entryNum\":\"30\",\"liveCode\":\"L1\"},{\"type\":\"7\","
                        + "\"createTime\":\"2020-03-02 09:00:00\",\"questionId\":\"Q9\",\"questionContent\":\"先就业还是先考研\","
                        + "\"description\":\"纠结\",\"watchNum\":\"5\",\"attentionNum\":\"1\"}]}");
        JobSeekerPagerActivity page = Robolectric.buildActivity(JobSeekerPagerActivity.class,
                pageOf(JobSeekerPagerActivity.class, "U2")).setup().get();
        Await.until(() -> Views.shows(page, "小李"));

        TabLayout tabs = page.findViewById(R.id.tl_personal_lable);
        assertEquals(2, tabs.getTabCount());
        assertEquals("动态", tabs.getTabAt(1).getText().toString());
        // The feed's first request, already made before its tab is tapped, asks for page 1.
        assertEquals("1", backend.last("user/getTaDynamic/U2").param("pageIndex"));
        // The tab's own view is clicked, as a user would, rather than setting the pager directly.
        AdvisorScreens.click(tabs.getTabAt(1).view);
        // the feed picks a row kind by type: 2 is joining a live, 7 is posting a question
        Await.until(() -> Views.shows(page, "参加直播") && Views.shows(page, "发布问题"));
        // entryNum 30 becomes 30人参加, and questionContent is prefixed with 问题：.
        assertTrue(Views.shows(page, "30人参加"));
        assertTrue(Views.shows(page, "问题：先就业还是先考研"));
    }
}
