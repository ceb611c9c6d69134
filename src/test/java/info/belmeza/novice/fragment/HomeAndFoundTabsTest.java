/*
 * Opens MainNewActivity on the home tab (page 0) or the discover tab (page 2) and checks that both
 * render from one homepage/list reply. It then taps through their sections and checks the intents
 * each tap starts. HOME is that reply, with one entry per section. Tests alter it by string
 * replacement, log in or out through DiscoveryScreens, and answer the follow, consult-status and
 * refresh requests they need. Started intents are read off the activity's queue one at a time, so
 * each tap is followed by reading its intent before the next tap.
 */
package info.belmeza.novice.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.ArticleActivity;
import info.belmeza.novice.activity.CompanyIndexActivity;
import info.belmeza.novice.activity.CompanyListActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.MainNewActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.SearchAllActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.activity.ImP2PMessageActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.view.homepage.ConsultView;
import info.belmeza.novice.view.homepage.DiscoveryScreens;
import info.belmeza.novice.view.homepage.RecTeacherView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.homepage.DiscoveryScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (banner, tiles, company lives, hot positions, companies) and the discover tab
 * (tiles, courses, headlines, articles, advisors) of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndFoundTabsTest {

    /**
     * Shared across tests; it is reset and given the default HOME reply before each test.
     */
    private static BackendStandIn backend;

    /**
     * The default feed: one banner with target type 13 and code C9, one company live, one position
     * P1, one company C1 with 12 positions, and no consult. It also has one headline, one course
     * S9, one article A7 read 88 times, and one advisor T1 not yet followed.
     */
    static final String HOME = "{\"success\":true,\"data\":[{"
            + "\"advlist\":[{\"id\":\"1\",\"link\":\"http://img/a.png\",\"topic\":\"秋招\",\"targetUrl\":\"C9\",\"targetType\":\"13\",\"iflogin\":\"0\"}],"
            + "\"comRecruit\":[{\"liveTitle\":\"腾讯校招宣讲\",\"liveCode\":\"L1\",\"liveStyle\":\"1\",\"coverUrl\":\"\"}],"
            + "\"position\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"comName\":\"腾讯\",\"minSalary\":\"10000\",\"maxSalary\":\"20000\","
            + "\"welfareLabels\":\"五险一金\",\"releaseTime\":\"2020-01-02 10:00:00\",\"industryName\":\"互联网\",\"city\":\"深圳\",\"degree\":\"2\",\"expRequire\":\"1\",\"comLogo\":\"\"}],"
            + "\"company\":[{\"comCode\":\"C1\",\"comName\":\"腾讯科技\",\"positionNum\":\"12\",\"financingPhase\":\"7\",\"city\":\"深圳\","
            + "\"scaleNum\":\"10000人以上\",\"industryName\":\"互联网\",\"companyLabel\":\"\",\"logo\":\"\"}],"
            + "\"consultList\":[],"
            + "\"headline\":[{\"quesId\":\"Q1\",\"quesContent\":\"应届生怎么写简历？\",\"quesLable\":\"简历\",\"labelId\":\"3\"}],"
            + "\"specialSubjects\":[{\"subjectCode\":\"S9\",\"title\":\"面试通关课\",\"coverUrl\":\"\"}],"
            + "\"ganhuo\":[{\"articleId\":\"A7\",\"title\":\"群面的五个技巧\",\"readTotalNum\":\"88\",\"coverUrl\":\"\"}],"
            + "\"questionMost\":[],\"liveList\":[],\"startCon\":[],\"listCounterpart\":[],"
            + "\"listSchool\":[{\"userCode\":\"T1\",\"name\":\"王顾问\",\"conTitle\":\"HR\",\"companyName\":\"腾讯\",\"ifAttention\":0}]"
            + "}]}";

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // Each test starts as a guest, so homepage/list goes out with an empty userCode unless the
        // test logs in.
        DiscoveryScreens.logout();
        backend.answer("homepage/list", HOME);
    }

    @After
    public void close() {
        DiscoveryScreens.closeAll();
    }

    /**
     * The page extra picks the tab MainNewActivity shows first.
     */
    private static MainNewActivity start(int page) {
        return DiscoveryScreens.open(MainNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class).putExtra("page", page));
    }

    private static View home(MainNewActivity main) {
        return DiscoveryScreens.fragment(main, HomePageFragment.class).getView();
    }

    private static View found(MainNewActivity main) {
        return DiscoveryScreens.fragment(main, FoundFragment.class).getView();
    }

    /**
     * Both tabs fill from the same reply, so a company name on home and an article title on
     * discover mean both are done.
     */
    private static MainNewActivity open(int page) {
        MainNewActivity main = start(page);
        Await.until(() -> shows(home(main), "腾讯科技") && shows(found(main), "群面的五个技巧"));
        return main;
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call reads the
     * next one, and null means the queue is empty.
     */
    private static Intent next(MainNewActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /** The feed with one consult between student S1 and advisor T1. */
    private static String withConsult() {
        // Swaps the empty consult list for one consult between S1 and T1. A test logged in as S1
        // sees it as the student, and one logged in as T1 sees it as the advisor.
        return HOME.replace("\"consultList\":[]", "\"consultList\":[{\"userCode\":\"S1\",\"nikeName\":\"小林\","
                + "\"consultantCode\":\"T1\",\"conName\":\"李顾问\"}]");
    }

    /** The consult bar in the discover feed, or null. */
    private static ConsultView consultBar(View found) {
        // Only direct children of main_layout are checked, so a bar nested deeper would not be
        // found.
        ViewGroup feed = found.findViewById(R.id.main_layout);
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (feed.getChildAt(i) instanceof ConsultView) {
                return (ConsultView) feed.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void homeShowsItsSectionsAndEachLeadsOn() {
        MainNewActivity tabs = open(0);
        View home = home(tabs);
        assertEquals("", backend.last("homepage/list").param("userCode"));
        assertTrue(shows(home, "名企热招"));
        assertTrue(shows(home, "腾讯校招宣讲"));
        assertTrue(shows(home, "Java开发"));
        // Salaries 10000 and 20000 show as 10k～20k.
        assertTrue(shows(home, "10k～20k"));
        assertTrue(shows(home, "本科"));
        assertTrue(shows(home, "应届生"));
        assertTrue(shows(home, "正在招聘：12个岗位"));
        assertTrue(shows(home, "深圳  上市公司  10000人以上  互联网"));

        // Each tap is followed at once by next, so the check that follows reads the intent of its
        // own tap.
        tap(home, "腾讯科技");
        Intent company = next(tabs);
        assertEquals(CompanyIndexActivity.class.getName(), screen(company));
        assertEquals("C1", company.getStringExtra("companyCode"));
        tap(home, "更多企业");
        assertEquals(CompanyListActivity.class.getName(), screen(next(tabs)));
        tap(home, "Java开发");
        Intent job = next(tabs);
        assertEquals(RecruitInfoActivity.class.getName(), screen(job));
        // The position code only has to appear somewhere in the extras, under any key.
        assertTrue(job.getExtras().toString().contains("P1"));
        home.findViewById(R.id.search_layout).performClick();
        assertEquals(SearchAllActivity.class.getName(), screen(next(tabs)));

        // the banner: target type 13 is the company's positions tab
        Await.until(() -> ((RecyclerView) home.findViewById(R.id.rv_list)).getChildCount() > 0);
        RecyclerView banner = home.findViewById(R.id.rv_list);
        // The extras carry the banner's targetUrl as companyCode and 1 as position.
        banner.getChildAt(0).performClick();
        Intent ad = next(tabs);
        assertEquals(CompanyIndexActivity.class.getName(), screen(ad));
        assertEquals("C9", ad.getStringExtra("companyCode"));
        assertEquals(1, ad.getIntExtra("position", -1));

        // a guest asking for the assessment is sent to log in
        tap(home, "职业测评");
        assertEquals(LoginNewActivity.class.getName(), screen(next(tabs)));
    }

    @Test
    public void homeRetriesAfterAFailedLoad() {
        // The first load fails, which leaves the error text on home as the thing to tap.
        backend.answer("homepage/list", "{\"success\":false}");
        MainNewActivity tabs = start(0);
        String error = tabs.getString(R.string.error);
        Await.until(() -> shows(home(tabs), error));
        // Counted before the retry, so the later check proves the tap made a new request.
        int before = backend.calls("homepage/list").size();
        backend.answer("homepage/list", HOME);
        tap(home(tabs), error);
        Await.until(() -> shows(home(tabs), "腾讯科技"));
        assertTrue(backend.calls("homepage/list").size() > before);
    }

    @Test
    public void discoverShowsItsSectionsAndFollowsAnAdvisor() {
        // Logged in as S1, so the request carries S1 as userCode, and the article link ends with
        // it.
        DiscoveryScreens.login("S1");
        MainNewActivity tabs = open(2);
        View found = found(tabs);
        assertEquals("S1", backend.last("homepage/list").param("userCode"));
        assertTrue(shows(found, "精品课程"));
        assertTrue(shows(found, "面试通关课"));
        assertTrue(shows(found, "88 人看过"));
        assertTrue(shows(found, "同校精英"));
        assertTrue(shows(found, "王顾问 HR"));
        // the feed has no consult, so there is no consult bar
        assertNull(consultBar(found));

        tap(found, "群面的五个技巧");
        Intent article = next(tabs);
        assertEquals(WebActivity.class.getName(), screen(article));
        // The article URL is the static ARTICLE prefix followed by the article id and the user
        // code: A7 and S1 give the prefix plus A7&userCode=S1.
        assertEquals(Urls.StaticHtml.ARTICLE + "A7&userCode=S1", article.getStringExtra("url"));
        tap(found, "干货");
        assertEquals(ArticleActivity.class.getName(), screen(next(tabs)));

        backend.answer("attention/add", "{\"success\":true}");
        // A follow sends the user and the advisor, and on success the button text turns to 已关注 and
        // a toast shows.
        tap(found, "+关注");
        Await.until(() -> shows(found, "已关注"));
        assertEquals("S1", backend.last("attention/add").param("userCode"));
        assertEquals("T1", backend.last("attention/add").param("consultantCode"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discoverRefusesFollowingYourselfAndSendsGuestsToLogIn() {
        // T1 is the advisor listed in HOME, so the follow is refused on the device with a toast
        // and no attention/add request.
        DiscoveryScreens.login("T1");
        MainNewActivity tabs = open(2);
        tap(found(tabs), "+关注");
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls("attention/add").isEmpty());

        // After logging out on the same screen, the follow tap and the mock interview tile both
        // send the guest to login, and the button stays unfollowed.
        DiscoveryScreens.logout();
        tap(found(tabs), "+关注");
        assertEquals(LoginNewActivity.class.getName(), screen(next(tabs)));
        tap(found(tabs), "模拟面试");
        assertEquals(LoginNewActivity.class.getName(), screen(next(tabs)));
        assertFalse(shows(found(tabs), "已关注"));
    }

    @Test
    public void discoverShowsTheStudentsConsultWhichOpensTheChatAndStaysClosed() throws Exception {
        DiscoveryScreens.login("S1");
        backend.answer("homepage/list", withConsult());
        MainNewActivity tabs = open(2);
        View found = found(tabs);
        ViewGroup feed = found.findViewById(R.id.main_layout);
        Await.until(() -> consultBar(found) != null);
        // The bar is placed first in the feed.
        assertTrue(feed.getChildAt(0) instanceof ConsultView);
        assertTrue(shows(found, "正在咨询："));
        assertTrue(shows(found, "李顾问"));

        backend.answer("consult/getCousultStatus", "{\"success\":true,\"data\":[{\"consultCode\":\"ORD1\",\"orderStatus\":\"3\","
                + "\"consultantcode\":\"T1\",\"price\":\"50\",\"askType\":\"1\",\"suborderStatus\":\"0\",\"answerTime\":\"0\"}]}");
        // Empties the intent queue, so the peek below can only see the intent from tapping the
        // consult bar.
        while (next(tabs) != null) {
        }
        tap(found, "李顾问");
        Await.until(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        // The status request pairs the student as userCode with the consult's advisor as
        // consultantCode.
        assertEquals("S1", backend.last("consult/getCousultStatus").param("userCode"));
        assertEquals("T1", backend.last("consult/getCousultStatus").param("consultantCode"));
        Intent chat = next(tabs);
        // The chat opens on T1 for a student (isTeacher false, with a default of true so a missing
        // extra fails), carrying the order code and state from the reply and the advisor name from
        // the consult.
        assertEquals(ImP2PMessageActivity.class.getName(), screen(chat));
        assertEquals("T1", chat.getStringExtra("account"));
        assertFalse(chat.getBooleanExtra("isTeacher", true));
        P2PExtras extras = (P2PExtras) chat.getSerializableExtra("extras");
        assertEquals("ORD1", extras.orderCode);
        assertEquals("李顾问", extras.nickName);
        assertEquals(P2PExtras.ORDER_STATE_CHATTING, extras.state);

        // The bar is gone from the feed right after the click, with no wait before the check.
        consultBar(found).findViewById(R.id.close_iv).performClick();
        assertNull(consultBar(found));
        assertFalse(shows(found, "李顾问"));

        // pulling to refresh loads the feed again, consult and all, but the bar stays closed (the
        // listener is called as the layout would: the app's header can't animate its GIF here)
        backend.answer("homepage/list", withConsult().replace("群面的五个技巧", "群面的六个技巧"));
        SmartRefreshLayout refresh = found.findViewById(R.id.swipeLayout);
        // mRefreshListener is the layout's private listener field; it is read by reflection so its
        // onRefresh can be called with the layout itself.
        java.lang.reflect.Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(refresh)).onRefresh(refresh);
        // The changed article title shows the new reply is in, and the bar must still be missing
        // after it.
        Await.until(() -> shows(found, "群面的六个技巧"));
        assertNull(consultBar(found));
        assertFalse(shows(found, "正在咨询："));
    }

    @Test
    public void discoverShowsTheAdvisorWhoIsBeingConsulted() {
        DiscoveryScreens.login("T1");
        // The same consult, seen by T1: the bar names the student, and the roles in the request
        // and the chat are swapped.
        backend.answer("homepage/list", withConsult());
        backend.answer("consult/getCousultStatus", "{\"success\":true,\"data\":[{\"consultCode\":\"ORD1\",\"orderStatus\":\"3\","
                + "\"consultantcode\":\"T1\",\"price\":\"50\"}]}");
        MainNewActivity tabs = open(2);
        View found = found(tabs);
        Await.until(() -> consultBar(found) != null);
        assertTrue(shows(found, "有人咨询："));
        assertTrue(shows(found, "小林"));
        assertFalse(shows(found, "正在咨询："));

        while (next(tabs) != null) {
        }
        tap(found, "小林");
        Await.until(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        // As advisor, T1 goes as userCode and the student S1 as consultantCode, and the chat opens
        // on S1 with isTeacher true.
        assertEquals("T1", backend.last("consult/getCousultStatus").param("userCode"));
        assertEquals("S1", backend.last("consult/getCousultStatus").param("consultantCode"));
        Intent chat = next(tabs);
        assertEquals(ImP2PMessageActivity.class.getName(), screen(chat));
        assertEquals("S1", chat.getStringExtra("account"));
        assertTrue(chat.getBooleanExtra("isTeacher", false));
        assertEquals("小林", ((P2PExtras) chat.getSerializableExtra("extras")).nickName);
    }

    @Test
    public void aFailedPullToRefreshOnHomeStopsRefreshing() throws Exception {
        MainNewActivity tabs = open(0);
        // The home tab's refresh layout, driven through autoRefresh this time rather than through
        // its listener.
        SmartRefreshLayout refresh = home(tabs).findViewById(R.id.swipeLayout);
        // the app's header can't show its GIFs here, so the layout refreshes without one
        java.lang.reflect.Field header = SmartRefreshLayout.class.getDeclaredField("mRefreshHeader");
        header.setAccessible(true);
        header.set(refresh, null);
        int before = backend.calls("homepage/list").size();
        // A 500 with an empty body makes the refresh fail. The wait then needs both a new request
        // and the layout back in RefreshState.None, which shows the refresh has stopped.
        backend.answer("homepage/list", 500, "");
        refresh.autoRefresh();
        Await.until(() -> backend.calls("homepage/list").size() > before && refresh.getState() == RefreshState.None);
    }

    @Test
    public void aRefreshWithMoreThanFiveAdvisorsShowsTheirMoreLink() throws Exception {
        MainNewActivity tabs = open(2);
        View found = found(tabs);
        // Builds six advisor objects, T1 to T6 named 顾问1 to 顾问6 and joined by commas, to replace
        // the single advisor in HOME.
        StringBuilder six = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            six.append(i > 1 ? "," : "").append("{\"userCode\":\"T").append(i).append("\",\"name\":\"顾问").append(i)
                    .append("\",\"conTitle\":\"HR\",\"companyName\":\"腾讯\",\"ifAttention\":0}");
        }
        backend.answer("homepage/list", HOME.replace("{\"userCode\":\"T1\",\"name\":\"王顾问\",\"conTitle\":\"HR\",\"companyName\":\"腾讯\",\"ifAttention\":0}", six));
        SmartRefreshLayout refresh = found.findViewById(R.id.swipeLayout);
        java.lang.reflect.Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(refresh)).onRefresh(refresh);
        // 顾问5 showing means the refreshed advisor list is in.
        Await.until(() -> shows(found, "顾问5 HR"));
        View advisors = Views.find(found, "同校精英");
        // Climbs from the section title to the RecTeacherView that holds it, so the 更多 check only
        // looks inside the advisor section.
        while (!(advisors instanceof RecTeacherView)) {
            advisors = (View) advisors.getParent();
        }
        assertTrue(shows(advisors, "更多"));
    }
}
