/*
 * These Robolectric tests open MainNewActivity as the app does for a company account and check
 * each company tab: talents, messages, lives and me. setUp stores the account and an e-mail-style
 * phone, marks the app logged in, logs into the IM client, and scripts answers for positions,
 * recommendations, lives, company info and recruited info, so every tab can load without more
 * setup. openTab starts the main screen through MainNewActivity.start with a page index, and tab
 * finds a tab fragment by class. Tests wait with Await.until before reading views and recorded
 * calls. The failed-reload tests reach refresh listeners by reflection or by a simulated drag.
 */
package info.belmeza.novice.fragment.company;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.MainNewActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.WelcomeActivity;
import info.belmeza.novice.activity.company.CompanyJobNewActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.ptr.PullToRefreshListView;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.SingleDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static info.belmeza.novice.activity.company.EmployerScreensTest.dialog;
import static info.belmeza.novice.activity.company.EmployerScreensTest.row;
import static info.belmeza.novice.activity.company.EmployerScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company's tabs of MainNewActivity (人才, 直播, 我), opened as the app opens them for a company
 * account (stored user_phone with '@').
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyTabsTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // The account com1 reappears in later requests: as the suffix of the company-info path and
        // as the consultantCode of the live list.
        Preferences.saveString("account", "com1");
        Preferences.saveString("user_phone", "hr@company.com");
        MyApplication.getApp().setIsLogin(true);
        NIMClient.getService(AuthService.class).login(new LoginInfo("com1", "token"));
        // Two open positions. The first, P1, is the one the talents tab picks first, and P2 is
        // picked later from the list.
        backend.answer("company/getposlist", "{\"success\":true,\"data\":["
                + "{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"posStatus\":\"1\"},"
                + "{\"posCode\":\"P2\",\"posName\":\"测试\",\"posStatus\":\"1\"}]}");
        // A single candidate with an 85 match rate. It is enough for the talents tab to have rows
        // to load.
        backend.answer("resume/comrecommend", "{\"success\":true,\"data\":[{\"userCode\":\"stu1\",\"resumeId\":\"R1\","
                + "\"name\":\"小明\",\"gender\":\"0\",\"matchRate\":\"85\",\"lastLoginTime\":\"0\",\"degree\":\"2\",\"worklife\":\"0\"}]}");
        // L2 has liveStatus "6" and a verifyDescription. The lives tab shows it as a failed review
        // with that cause, and it is the last row.
        backend.answer("live/getLiveList", "{\"success\":true,\"data\":["
                + "{\"liveCode\":\"L1\",\"title\":\"校招宣讲\",\"liveStatus\":\"1\",\"liveType\":\"1\",\"price\":\"0\"},"
                + "{\"liveCode\":\"L2\",\"title\":\"被驳回的宣讲\",\"liveStatus\":\"6\",\"liveType\":\"1\",\"price\":\"0\",\"verifyDescription\":\"封面不清晰\"}]}");
        backend.answer("company/getcompanyinfo/com1", "{\"success\":true,\"data\":[{\"comName\":\"某公司\",\"industryName\":\"互联网\"}]}");
        backend.answer("resume/getRecruitedInfo", "{\"success\":true,\"data\":[]}");
    }

    /**
     * MainNewActivity.start is called from a throwaway activity. The intent it starts is captured
     * and used to build the real main screen, so the page index travels exactly as the app sets
     * it. idle() runs the posted tasks so the chosen tab is in place before returning.
     */
    private static MainNewActivity openTab(int page) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainNewActivity.start(from, page);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the view of the first fragment of the given class, which may still be null. If no
     * such fragment exists, it fails at once instead of polling.
     */
    private static View tab(MainNewActivity main, Class<?> clazz) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (clazz.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + clazz.getSimpleName());
    }

    @Test
    public void talentRecommendationsFollowThePickedPosition() {
        MainNewActivity main = openTab(0);
        View tab = tab(main, TalentsFragment.class);
        // The title shows the chosen position name followed by " ▼". "Java开发 ▼" means P1 was
        // picked from the position list.
        Await.until(() -> "Java开发 ▼".equals(((TextView) tab.findViewById(R.id.title)).getText().toString()));
        TextView title = (TextView) tab.findViewById(R.id.title);
        Await.until(() -> backend.calls("resume/comrecommend").size() >= 1);
        assertEquals("P1", backend.last("resume/comrecommend").param("pos_code"));
        // The position list is requested with posStatus "1".
        assertEquals("1", backend.last("company/getposlist").param("posStatus"));

        // Clicking the title opens the position picker, job_layout.
        title.performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.job_layout).getVisibility());
        android.support.v7.widget.RecyclerView positions = (android.support.v7.widget.RecyclerView) tab.findViewById(R.id.pos_list);
        // The list is measured and laid out by hand so the RecyclerView has child rows to click.
        // Child 1 is P2, following the order of the scripted answer.
        positions.measure(0, 0);
        positions.layout(0, 0, 1080, 1920);
        // The count is taken before the click, so the wait below reacts only to the new
        // recommendation request.
        int before = backend.calls("resume/comrecommend").size();
        positions.getChildAt(1).performClick();
        assertEquals("测试 ▼", title.getText().toString());
        Await.until(() -> backend.calls("resume/comrecommend").size() > before);
        assertEquals("P2", backend.last("resume/comrecommend").param("pos_code"));
    }

    @Test
    public void companyLivesByReviewStateAndPublishing() {
        MainNewActivity main = openTab(2);
        View tab = tab(main, CompanyLiveIssueFragment.class);
        Await.until(() -> {
            ListView shown = ((PullToRefreshListView) tab.findViewById(R.id.listview)).getRefreshableView();
            return backend.calls("live/getLiveList").size() >= 1 && shown.getAdapter() != null && shown.getAdapter().getCount() > 0;
        });
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("com1", backend.last("live/getLiveList").param("consultantCode"));

        // The last row is L2, the rejected live. Its type reads 审核失败 and its cause starts with
        // 审核失败： followed by the verifyDescription.
        View failed = row(list, list.getAdapter().getCount() - 1);
        assertEquals("审核失败", ((TextView) failed.findViewById(R.id.type)).getText().toString());
        assertTrue(((TextView) failed.findViewById(R.id.cause)).getText().toString().startsWith("审核失败：封面不清晰"));

        // The publish button opens WebActivity with the company publish page as its url extra.
        tab.findViewById(R.id.rightIv).performClick();
        Intent publish = started(main);
        assertEquals(WebActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(Urls.StaticHtml.COMPANY_PUBLISH, publish.getStringExtra("url"));
    }

    @Test
    public void companyMeShowsTheCompanyAndAsksForANewLoginWhenTheAccountChanged() {
        MainNewActivity main = openTab(3);
        View tab = tab(main, CompanyMeFragment.class);
        Await.until(() -> "某公司".equals(((TextView) tab.findViewById(R.id.namey)).getText().toString()));
        assertEquals("互联网", ((TextView) tab.findViewById(R.id.company)).getText().toString());

        tab.findViewById(R.id.myjob).performClick();
        assertEquals(CompanyJobNewActivity.class.getName(), started(main).getComponent().getClassName());

        // Posting COMPANY_CHANGE makes the me tab show a SingleDialog. Its cancel button leads to
        // WelcomeActivity, which is read from the application's shadow rather than the activity's,
        // so it was started through the application.
        EventBus.getDefault().post(new EventCenter<>(EventCenter.COMPANY_CHANGE));
        shadowOf(Looper.getMainLooper()).idle();
        View relogin = dialog(main, SingleDialog.class).getView();
        relogin.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent welcome = shadowOf(MyApplication.getApp()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
    }

    @Test
    public void companyMessagesTabListsCandidatesWithTheUnreadDot() {
        // A message from stu1 to com1 is put into LocalIm before the tab opens, so the recent list
        // starts with one unread conversation.
        IMMessage hello = MessageBuilder.createTextMessage("com1", SessionTypeEnum.P2P, "您好，我投递了简历");
        hello.setRemoteExtension(new java.util.HashMap<String, Object>());
        LocalIm.get().send("stu1", hello);
        MainNewActivity main = openTab(1);
        View tab = tab(main, InterviewChatListFragment.class);
        Await.until(() -> ((ListView) tab.findViewById(R.id.recent_list)).getAdapter().getCount() == 1);
        ListView list = (ListView) tab.findViewById(R.id.recent_list);
        // Laid out by hand so the list creates row 0, whose unread tip must read "1".
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.unread_number_tip)).getText().toString());
        // The custom view of tab 1 carries a dot that must show the same unread total and be
        // visible.
        TextView tabDot = (TextView) ((android.support.design.widget.TabLayout) main.findViewById(R.id.tabhost)).getTabAt(1).getCustomView().findViewById(R.id.dot);
        Await.until(() -> "1".equals(tabDot.getText().toString()) && tabDot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnsuccessfulReloadOfTheCompanyLivesEndsThePull() {
        MainNewActivity main = openTab(2);
        View tab = tab(main, CompanyLiveIssueFragment.class);
        PullToRefreshListView lives = (PullToRefreshListView) tab.findViewById(R.id.listview);
        Await.until(() -> lives.getRefreshableView().getAdapter() != null && lives.getRefreshableView().getAdapter().getCount() > 0);
        // The failing answer is set only after the first load has shown rows, so only the pull
        // hits it.
        backend.answer("live/getLiveList", "{\"success\":false}");

        // The drag must start a refresh, which the assertion below checks.
        info.belmeza.novice.util.ptr.PullToRefreshListViewTest.drag(lives, 100, 600);
        assertTrue(lives.isRefreshing());
        // The clock is advanced by one second before waiting for refreshing to end, and the error
        // string is expected as the latest toast.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Await.until(() -> !lives.isRefreshing());
        assertEquals(main.getString(R.string.error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The view of the talents tab's first page (综合推荐, type 0), or null before it is made. */
    private static View firstTalentsPage(MainNewActivity main) {
        // Only a TalentsFragment's child fragments are searched; any other fragment contributes an
        // empty list. The page must have type 0 in its arguments and an existing view.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : f instanceof TalentsFragment ? f.getChildFragmentManager().getFragments()
                    : java.util.Collections.<android.support.v4.app.Fragment>emptyList()) {
                if (page instanceof TalentsChilFragment && page.getArguments().getInt("type") == 0 && page.getView() != null) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    /** The pages the first tab (综合推荐, sort 0) asked for, in order. */
    private static java.util.List<String> recommended() {
        // Keeps the order in which the backend recorded the calls. Calls whose sort is not "0"
        // belong to other talent pages and are skipped.
        java.util.List<String> pages = new java.util.ArrayList<>();
        for (BackendStandIn.Call call : backend.calls("resume/comrecommend")) {
            if ("0".equals(call.param("sort"))) {
                pages.add(call.param("page"));
            }
        }
        return pages;
    }

    @Test
    public void talentsPageOnAfterAFailedRefresh() throws Exception {
        // Builds ten candidate rows for one page. The test later expects scrolling to the last row
        // to ask for the next page.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"userCode\":\"stu").append(i).append("\",\"resumeId\":\"R").append(i)
                    .append("\",\"name\":\"学生").append(i).append("\",\"gender\":\"0\",\"lastLoginTime\":\"0\",\"degree\":\"2\",\"worklife\":\"0\"}");
        }
        String page = "{\"success\":true,\"data\":[" + rows + "]}";
        backend.answer("resume/comrecommend", page);
        MainNewActivity main = openTab(0);
        Await.until(() -> firstTalentsPage(main) != null
                && ((android.support.v7.widget.RecyclerView) firstTalentsPage(main).findViewById(R.id.rv_list)).getAdapter().getItemCount() >= 10);
        View tab = firstTalentsPage(main);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) tab.findViewById(R.id.rv_list);

        backend.answer("resume/comrecommend", "{\"success\":false}");
        // The number of sort-0 requests so far, taken before the failing refresh.
        int before = recommended().size();
        // the listener is called as the layout would: the app's header can't animate its GIF here
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = tab.findViewById(R.id.swipeLayout);
        // The private mRefreshListener of SmartRefreshLayout is read by reflection and called
        // directly.
        java.lang.reflect.Field listener = refresh.getClass().getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((com.scwang.smartrefresh.layout.listener.OnRefreshListener) listener.get(refresh)).onRefresh(refresh);
        // Waits for the failed refresh request. The good page is restored before scrolling.
        Await.until(() -> recommended().size() > before);
        backend.answer("resume/comrecommend", page);
        // Scrolls to the end on every poll until one more sort-0 request appears after the
        // refresh.
        Await.until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return recommended().size() > before + 1;
        });
        // The load after the failed refresh must ask for page before+1. For example, with one
        // first-page request before, the refresh is entry 1, and entry 2 must ask for page "2".
        assertEquals(String.valueOf(before + 1), recommended().get(before + 1));
    }

    @Test
    public void anUnsuccessfulPositionListOnTheTalentsTabOffersARetry() {
        // A failed position list makes the talents tab show the error text. After a good answer is
        // scripted, tapping that text loads the list and fills the title.
        backend.answer("company/getposlist", "{\"success\":false}");
        MainNewActivity main = openTab(0);
        View tab = tab(main, TalentsFragment.class);
        String error = main.getString(R.string.error);
        Await.until(() -> info.belmeza.novice.testing.Views.shows(tab, error));
        backend.answer("company/getposlist", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"posStatus\":\"1\"}]}");
        info.belmeza.novice.testing.Views.tap(tab, error);
        Await.until(() -> "Java开发 ▼".equals(((TextView) tab.findViewById(R.id.title)).getText().toString()));
    }
}
