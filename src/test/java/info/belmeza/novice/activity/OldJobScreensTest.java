/*
 * Covers the applications screen with its status tabs and all-records page, and the job search
 * screen with keyword, degree, industry and city filters, against canned backend answers. setUp
 * gives user U1 three applications with statuses 0, 3 and 5, which the tabs are expected to split;
 * tests needing other data override single answers afterwards. The search test parses the JSON
 * body of the last resume/searchPosition call to see which filters each tap added. It drives the
 * last search by posting a city event on the default EventBus.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.JobCity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.view.job.JobScreens;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.job.JobScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older screens that stay: my applications with all records, and the filtered job search.
 */
@RunWith(RobolectricTestRunner.class)
public class OldJobScreensTest {

    /**
     * Created once for the class and shared by every test; setUp resets it before each one.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        JobScreens.login("U1");
        // Status 0 is expected under the default tab, 3 under 面试中 with an interview time, and 5
        // under 不合适; only the status 3 row has an interviewTime.
        backend.answer("resume/getAppliedInfo/U1", "{\"success\":true,\"data\":["
                + row("00000001", "0", "Java开发", "P1", "")
                + "," + row("00000002", "3", "产品经理", "P2", "2019-06-01 14:30:00")
                + "," + row("00000003", "5", "测试工程师", "P3", "") + "]}")
                .answer("resume/getresumelist", "{\"success\":true,\"data\":[]}");
    }

    /**
     * Builds one application object: code is appended to R2019 for the resumeCode, and every row
     * shares comCode C1, the company and the resumeTime, so rows differ only in status, position,
     * posCode and interview time.
     */
    private static String row(String code, String status, String position, String posCode, String interviewTime) {
        return "{\"resumeCode\":\"R2019" + code + "\",\"resumeStatus\":\"" + status + "\",\"positionName\":\"" + position
                + "\",\"posCode\":\"" + posCode + "\",\"comCode\":\"C1\",\"companyName\":\"腾讯科技\","
                + "\"resumeTime\":\"2019-05-01 10:00:00\",\"interviewTime\":\"" + interviewTime + "\"}";
    }

    @Test
    public void myApplicationsByStatusAndAllRecords() {
        // No intent extras are given; the user comes from the login in setUp.
        MyJobActivity screen = Robolectric.buildActivity(MyJobActivity.class).setup().get();
        Await.until(() -> shows(screen, "Java开发"));
        // resumeTime is shown with its seconds cut off.
        assertTrue(shows(screen, "2019-05-01 10:00"));
        // The default tab holds only status 0, so the status 3 row must stay hidden.
        assertFalse(shows(screen, "产品经理"));

        tap(screen, "面试中");
        Await.until(() -> shows(screen, "产品经理"));
        // The interviewTime also loses its seconds and gets the 面试时间： prefix.
        assertTrue(shows(screen, "面试时间：2019-06-01 14:30"));
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The row's type view asks for that company's records with comCode C1; the empty list
        // answered in setUp is expected to end in the 无效面试记录 toast.
        list.getChildAt(0).findViewById(R.id.type).performClick();
        Await.until(() -> "无效面试记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("C1", backend.last("resume/getresumelist").param("comCode"));

        tap(screen, "不合适");
        Await.until(() -> shows(screen, "测试工程师"));
        // Tapping the status 5 row opens the job detail with that row's posCode P3.
        JobScreens.tapItem(list, "测试工程师");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("P3", detail.getStringExtra(RecruitInfoActivity.POSCODE));

        tap(screen, "全部记录");
        // screen gives the class name of the started intent; the all-records screen is then built
        // separately, since Robolectric only records the start.
        assertEquals(MyAllJobActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
        MyAllJobActivity all = Robolectric.buildActivity(MyAllJobActivity.class).setup().get();
        Await.until(() -> shows(all, "测试工程师"));
        // The all-records page shows every position and every status label together.
        for (String shown : new String[]{"Java开发", "产品经理", "待沟通", "面试中", "不合适"}) {
            assertTrue(shown, shows(all, shown));
        }
    }

    @Test
    public void noApplicationListShowsTheEmptyPages() {
        // success true with no data field must lead both screens to their empty layout.
        backend.answer("resume/getAppliedInfo/U1", "{\"success\":true}");
        MyJobActivity screen = Robolectric.buildActivity(MyJobActivity.class).setup().get();
        Await.until(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        MyAllJobActivity all = Robolectric.buildActivity(MyAllJobActivity.class).setup().get();
        Await.until(() -> all.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    private static JsonObject lastSearch() {
        return new JsonParser().parse(backend.last("resume/searchPosition").body).getAsJsonObject();
    }

    @Test
    public void jobSearchByKeywordFiltersAndCity() {
        // Clears stored history so the 历史搜索 section must stay hidden.
        Preferences.removeString("search_job_history");
        backend.answer("con/getkeyword", "{\"success\":true,\"data\":[{\"word\":\"Java\"}]}")
                .answer("resume/getIndustryList", "{\"success\":true,\"data\":[{\"industryCode\":\"I1\",\"industryName\":\"互联网\"}]}")
                .answer("resume/searchPosition", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"comName\":\"腾讯科技\"}]}");
        SearchJobActivity screen = Robolectric.buildActivity(SearchJobActivity.class).setup().get();
        Await.until(() -> shows(screen, "Java"));
        // Hot keywords are requested with module 2.
        assertEquals("2", backend.last("con/getkeyword").param("module"));
        assertFalse(shows(screen, "历史搜索"));

        tap(screen, "Java");
        Await.until(() -> shows(screen, "Java开发"));
        // A keyword tap searches for that keyword on page 1 with 20 results per page.
        JsonObject search = lastSearch();
        assertEquals("Java", search.get("searchValue").getAsString());
        assertEquals("1", search.get("page").getAsString());
        assertEquals("20", search.get("num").getAsString());
        JobScreens.tapItem(((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView(), "Java开发");
        assertEquals("P1", shadowOf(screen).getNextStartedActivity().getStringExtra(RecruitInfoActivity.POSCODE));

        tap(screen, "要求");
        tap(screen, "本科");
        // Picking 本科 and confirming adds degreeList holding 2; the wait on has lets the new search
        // arrive before the comparison.
        tap(screen, "确定");
        Await.until(() -> lastSearch().has("degreeList"));
        assertEquals("[\"2\"]", lastSearch().get("degreeList").toString());

        tap(screen, "行业");
        // Industry names come from resume/getIndustryList, so the wait makes sure they loaded; the
        // chosen code I1 goes into subIndustryList.
        Await.until(() -> shows(screen, "互联网"));
        tap(screen, "互联网");
        tap(screen, "确定");
        Await.until(() -> lastSearch().has("subIndustryList"));
        assertEquals("[\"I1\"]", lastSearch().get("subIndustryList").toString());

        tap(screen, "全国");
        // 全国 starts JobSelectCity; instead of driving that screen, the test posts a
        // SELECT_JOB_CITY event with 杭州, which the search screen is expected to take as the chosen
        // city.
        assertEquals(JobSelectCity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
        // Swapped before the event, so the search it triggers gets no rows and shows 暂无相关职位.
        backend.answer("resume/searchPosition", "{\"success\":true,\"data\":[]}");
        EventBus.getDefault().post(new EventCenter<>(EventCenter.SELECT_JOB_CITY, new JobCity("杭州")));
        Await.until(() -> shows(screen, "暂无相关职位"));
        assertEquals("杭州", lastSearch().get("city").getAsString());
        assertTrue(shows(screen, "杭州"));
    }

    @Test
    public void allRecordsOfferARetryAfterAFailedAnswer() {
        // A refused answer on the all-records page must bring up the retry text.
        backend.answer("resume/getAppliedInfo/U1", "{\"success\":false}");
        MyAllJobActivity all = Robolectric.buildActivity(MyAllJobActivity.class).setup().get();
        Await.until(() -> shows(all, "网络不给力，请稍后重试"));
    }
}
