package info.belmeza.novice.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.live.LiveKit;
import info.belmeza.novice.activity.live.StudentPPTActivity;
import info.belmeza.novice.activity.live.StudentRealPreviewActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advisor live hub (now-live and upcoming strips, recommendations, category pages), the full
 * now-live and upcoming lists, and the course topics.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHubTest {
    /**
     * Shared by every test; fetched once and reset before each test.
     */
    private static BackendStandIn backend;

    /**
     * Builds one live item as JSON, with the same text in title and liveTitle so the title shows
     * whichever field a screen reads. Only code, title, status and style vary; entryNum 12,
     * consultantCode T1 and type 1 are fixed, and later tests rely on the 12 and on type 1 when
     * they rewrite it.
     */
    static String live(String code, String title, String status, String style) {
        return "{\"liveCode\":\"" + code + "\",\"title\":\"" + title + "\",\"liveTitle\":\"" + title + "\",\"name\":\"王老师\",\"companyName\":\"某司\","
                + "\"positionName\":\"HR\",\"entryNum\":\"12\",\"liveStatus\":\"" + status + "\",\"liveStyle\":\"" + style + "\","
                + "\"consultantCode\":\"T1\",\"type\":\"1\",\"startTime\":\"1893456000000\"}";
    }

    /**
     * Gathers the contentType parameter of every getContentList call into a TreeSet, so duplicates
     * fold and the order is sorted: four pages asking 3, 1, 4, 2 give the text [1, 2, 3, 4].
     */
    private static String contentTypes() {
        java.util.Set<String> types = new java.util.TreeSet<>();
        for (BackendStandIn.Call call : backend.calls("live/getContentList")) {
            types.add(call.param("contentType"));
        }
        return types.toString();
    }

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
        // Logs in a student before each test; the search and topic tests then expect userCode U1
        // in their requests and in the page URL.
        LiveKit.loginStudent();
    }

    @After
    public void close() {
        // Closes the screens opened through LiveKit, so none carries over into the next test.
        LiveKit.closeAll();
    }

    @Test
    public void hubShowsStripsRecommendationsAndCategories() {
        // Three lives are on now, with one upcoming, one recommendation and one hot live. The
        // strip is expected to hold only the first two, so 薪资 must be missing and live_more must
        // show. With a single upcoming live, foretell_more stays gone.
        backend.answer("live/getPageList", "{\"success\":true,\"data\":[{"
                + "\"livingList\":[" + live("L1", "面试技巧", "3", "1") + "," + live("L2", "简历", "3", "2") + "," + live("L3", "薪资", "3", "1") + "],"
                + "\"predictList\":[" + live("L4", "群面", "2", "1") + "],"
                + "\"recommendList\":[{\"liveCode\":\"L5\",\"liveTitle\":\"推荐一\",\"liveStyle\":\"2\",\"consultantCode\":\"T9\"}],"
                + "\"hotList\":[" + live("L6", "热门课", "5", "1") + "]}]}");
        backend.answer("live/getContentList", "{\"success\":true,\"data\":[" + live("L7", "求职课", "5", "1") + "]}");
        TeacherLiveNewActivity a = Robolectric.buildActivity(TeacherLiveNewActivity.class).setup().get();
        // Two children in live_layout means the now-live strip has been filled from the answer
        // above.
        Await.until(() -> ((LinearLayout) a.findViewById(R.id.live_layout)).getChildCount() == 2);
        String shown = LiveKit.words(a);
        assertTrue(shown, shown.contains("面试技巧") && shown.contains("简历") && !shown.contains("薪资"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_more).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.foretell_more).getVisibility());
        assertTrue(shown, shown.contains("群面") && shown.contains("推荐一"));
        // The hot list is awaited on its own, as it may fill after the strips.
        Await.until(() -> LiveKit.words(a).contains("热门课"));

        // each category page asks for its own content type
        Await.until(() -> contentTypes().equals("[1, 2, 3, 4]"));
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Every category page gets the same getContentList answer, so 求职课 showing after the move
        // to page 1 proves a category page filled its list.
        Await.until(() -> LiveKit.words(a).contains("求职课"));

        // a live of the strip opens its viewer screen by its style
        ((LinearLayout) a.findViewById(R.id.live_layout)).getChildAt(1).performClick();
        // Child 1 of the strip is L2, whose style 2 must open StudentRealPreviewActivity, with the
        // code under the liveCode extra.
        Intent opened = LiveKit.next();
        LiveKit.assertStarted(StudentRealPreviewActivity.class, opened);
        assertEquals("L2", opened.getStringExtra("liveCode"));

        // The more link of the strip opens the full now-live list, and the search bar opens live
        // search.
        a.findViewById(R.id.live_more).performClick();
        LiveKit.assertStarted(TeacherLivingActivity.class, LiveKit.next());
        a.findViewById(R.id.search_root).performClick();
        LiveKit.assertStarted(SearchLiveActivity.class, LiveKit.next());
    }

    @Test
    public void nowLiveAndUpcomingLists() {
        // A row whose style is 3 is expected to open VedioNewActivity, with the code under liveId
        // rather than liveCode.
        backend.answer("live/getConsultantsList", "{\"success\":true,\"data\":[" + live("L1", "面试技巧", "3", "3") + "]}");
        TeacherLivingActivity living = Robolectric.buildActivity(TeacherLivingActivity.class).setup().get();
        Await.until(() -> ((ListView) living.findViewById(R.id.listview)).getAdapter() != null);
        ListView list = (ListView) living.findViewById(R.id.listview);
        // The now-live list asks with liveStatus 3; the upcoming list below asks with 2.
        assertEquals("3", backend.last("live/getConsultantsList").param("liveStatus"));
        // The row is built straight through the adapter with a null convertView, so the check does
        // not depend on the ListView having laid out its rows.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(LiveKit.words(row).contains("面试技巧"));
        row.findViewById(R.id.root).performClick();
        Intent opened = LiveKit.next();
        LiveKit.assertStarted(info.belmeza.novice.activity.live.VedioNewActivity.class, opened);
        assertEquals("L1", opened.getStringExtra("liveId"));

        // The answer is replaced before the second screen starts, so the upcoming list reads L4
        // with status 2.
        backend.answer("live/getConsultantsList", "{\"success\":true,\"data\":[" + live("L4", "群面", "2", "1") + "]}");
        TeacherLiveTrailerActivity trailer = Robolectric.buildActivity(TeacherLiveTrailerActivity.class).setup().get();
        Await.until(() -> ((ListView) trailer.findViewById(R.id.listview)).getAdapter() != null);
        ListView list2 = (ListView) trailer.findViewById(R.id.listview);
        assertEquals("2", backend.last("live/getConsultantsList").param("liveStatus"));
        View row2 = list2.getAdapter().getView(0, null, list2);
        // For an upcoming live, the row shows its time view and hides the live marker.
        assertEquals(View.VISIBLE, row2.findViewById(R.id.time).getVisibility());
        assertEquals(View.GONE, row2.findViewById(R.id.live).getVisibility());
    }

    @Test
    public void aTopicInTheNowLiveListCountsItsLivesAndItsPeople() {
        // Turns the item into a topic by swapping type 1 for type 2 and adding liveNum 3. The row
        // must join liveNum with the fixed entryNum 12 into 共3场直播 | 12人参加.
        backend.answer("live/getConsultantsList", "{\"success\":true,\"data\":[" + live("L1", "求职专题", "3", "1")
                .replace("\"type\":\"1\"", "\"type\":\"2\",\"liveNum\":\"3\",\"consultantsName\":\"王老师\"") + "]}");
        TeacherLivingActivity living = Robolectric.buildActivity(TeacherLivingActivity.class).setup().get();
        Await.until(() -> ((ListView) living.findViewById(R.id.listview)).getAdapter() != null);
        ListView list = (ListView) living.findViewById(R.id.listview);
        String shown = LiveKit.words(list.getAdapter().getView(0, null, list));
        assertTrue(shown, shown.contains("共3场直播 | 12人参加"));
    }

    @Test
    public void searchLives() {
        SearchLiveActivity a = Robolectric.buildActivity(SearchLiveActivity.class).setup().get();
        // With an empty box, the search shows a toast and sends nothing; the empty call list
        // proves that no request went out.
        a.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls().isEmpty());

        // This item has style 1 and status 5, and the test expects it to open StudentPPTActivity,
        // with the code under liveId.
        backend.answer("live/getLiveList", "{\"success\":true,\"data\":[{\"liveCode\":\"L8\",\"title\":\"群面技巧\",\"entryNum\":\"3\","
                + "\"liveStatus\":\"5\",\"liveStyle\":\"1\",\"consultantCode\":\"T1\"}]}");
        ((EditText) a.findViewById(R.id.et)).setText("群面");
        a.findViewById(R.id.search_tv).performClick();
        Await.until(() -> LiveKit.words(a).contains("群面技巧"));
        assertEquals("群面", backend.last("live/getLiveList").param("searchValue"));
        assertEquals("U1", backend.last("live/getLiveList").param("userCode"));
        // Clicks the result row, which is found by the id mian.
        a.findViewById(R.id.mian).performClick();
        Intent opened = LiveKit.next();
        LiveKit.assertStarted(StudentPPTActivity.class, opened);
        assertEquals("L8", opened.getStringExtra("liveId"));
    }

    @Test
    public void searchShowsAnUpcomingLiveWhoseStartIsATimestamp() {
        SearchLiveActivity a = Robolectric.buildActivity(SearchLiveActivity.class).setup().get();
        // Search result with the full live item, whose startTime is a numeric string and whose
        // status is 2; the test passes once the row renders and its title shows.
        backend.answer("live/getLiveList", "{\"success\":true,\"data\":[" + live("L9", "简历精讲", "2", "1") + "]}");
        ((EditText) a.findViewById(R.id.et)).setText("简历");
        a.findViewById(R.id.search_tv).performClick();
        Await.until(() -> LiveKit.words(a).contains("简历精讲"));
    }

    @Test
    public void courseTopicsSearchAndTopicPage() {
        // One topic; the list row must join liveNum and entryNum into 共3个课程 | 40人参加, and a click
        // passes subjectCode on as the code extra.
        String topic = "{\"subjectCode\":\"S1\",\"title\":\"求职必修\",\"type\":\"2\",\"consultantsName\":\"王老师\",\"liveNum\":\"3\",\"entryNum\":\"40\"}";
        backend.answer("specialSubject/getSpecialSubjectList", "{\"success\":true,\"data\":[" + topic + "]}");
        SelectedCoursesListActivity a = Robolectric.buildActivity(SelectedCoursesListActivity.class).setup().get();
        Await.until(() -> LiveKit.words(a).contains("求职必修"));
        // The first load asks for pageIndex 1.
        assertEquals("1", backend.last("specialSubject/getSpecialSubjectList").param("pageIndex"));
        assertTrue(LiveKit.words(a).contains("共3个课程 | 40人参加"));
        a.findViewById(R.id.rl_quality_course).performClick();
        Intent page = LiveKit.next();
        LiveKit.assertStarted(LiveThematicActivity.class, page);
        assertEquals("S1", page.getStringExtra("code"));

        a.findViewById(R.id.rightIv).performClick();
        // LiveKit.open builds the screen named by the intent that the search icon started.
        SearchSelectedcoursesActivity search = LiveKit.open(LiveKit.next());
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        backend.reset();
        backend.answer("specialSubject/getSpecialSubjectList", "{\"success\":true,\"data\":[" + topic + "]}");
        ((EditText) search.findViewById(R.id.et)).setText("求职");
        search.findViewById(R.id.search_tv).performClick();
        Await.until(() -> LiveKit.words(search).contains("求职必修"));
        assertEquals("求职", backend.last("specialSubject/getSpecialSubjectList").param("keyWord"));

        // the topic page is the site's page of the topic; a live on it opens by its style
        LiveThematicActivity thematic = LiveKit.open(page);
        // The web view is taken as the first child of root.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) thematic.findViewById(R.id.root)).getChildAt(0);
        // Advances the main looper by 200 ms, so work queued on it within that time has run before
        // the last loaded URL is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/appPage/subjectLive/index.html?subjectCode=S1&userCode=U1"));
        // The page reaches the app through the interface registered as newActive; jumpPage with a
        // style 2 live opens the same viewer that the hub strip opens.
        LiveThematicActivity.AndroidtoJs js = (LiveThematicActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("newActive");
        js.jumpPage("{\"liveCode\":\"L9\",\"liveStyle\":\"2\",\"consultantCode\":\"T1\"}");
        Intent live = LiveKit.next();
        LiveKit.assertStarted(StudentRealPreviewActivity.class, live);
        assertEquals("L9", live.getStringExtra("liveCode"));
    }

    @Test
    public void aFailedHubLoadOffersARetry() {
        // The first hub load fails with a 500, which brings up the vary_retry view.
        backend.answer("live/getPageList", 500, "{}");
        backend.answer("live/getContentList", "{\"success\":true,\"data\":[]}");
        TeacherLiveNewActivity a = Robolectric.buildActivity(TeacherLiveNewActivity.class).setup().get();
        Await.until(() -> a.findViewById(R.id.vary_retry) != null);
        // The answer is replaced before the retry, so the click makes a fresh request that now
        // succeeds.
        backend.answer("live/getPageList", "{\"success\":true,\"data\":[{\"livingList\":[],\"predictList\":[],"
                + "\"recommendList\":[],\"hotList\":[" + live("L6", "热门课", "5", "1") + "]}]}");
        a.findViewById(R.id.vary_retry).performClick();
        Await.until(() -> LiveKit.words(a).contains("热门课"));
    }

    @Test
    public void onlyAnAdvisorGoesLiveFromTheHub() {
        // An empty hub, so only the header's go-live action is under test.
        backend.answer("live/getPageList", "{\"success\":true,\"data\":[{\"livingList\":[],\"predictList\":[],\"recommendList\":[],\"hotList\":[]}]}");
        backend.answer("live/getContentList", "{\"success\":true,\"data\":[]}");
        TeacherLiveNewActivity student = Robolectric.buildActivity(TeacherLiveNewActivity.class).setup().get();
        // Without the advisor preference, the go-live action stays hidden.
        assertEquals(View.GONE, student.findViewById(R.id.rightTv).getVisibility());

        // Saving user_teacher_aut as 2 before building the next hub makes 我要直播 appear, and tapping
        // it opens FillLiveActivity.
        info.belmeza.novice.util.Preferences.saveString("user_teacher_aut", "2");
        TeacherLiveNewActivity advisor = Robolectric.buildActivity(TeacherLiveNewActivity.class).setup().get();
        LiveKit.tap(advisor, "我要直播");
        LiveKit.assertStarted(info.belmeza.novice.activity.teacher.FillLiveActivity.class, LiveKit.next());
    }
}
