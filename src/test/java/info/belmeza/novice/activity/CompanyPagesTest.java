/*
 * Robolectric tests of the company list and a company's home page, run as a guest. setUp clears
 * the shared BackendStandIn, logs out and answers every endpoint the screens call for company
 * "C1"; close shuts the screens opened through DiscoveryScreens after each test. A test that needs
 * a different reply answers the same path again before opening a screen. openCompany starts
 * CompanyIndexActivity for "C1", optionally on a given tab, and returns once the company name is
 * shown. Assertions read both the rendered texts and the parameters of the requests the backend
 * recorded, so a test checks what a screen asked for as well as what it showed.
 */
package info.belmeza.novice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.business.company.activity.CompanyAllProductActivity;
import info.belmeza.novice.business.job.map.JobMapActivity;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.homepage.DiscoveryScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.testing.Views.shows;
import static info.belmeza.novice.testing.Views.tap;
import static info.belmeza.novice.view.homepage.DiscoveryScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.support.v7.widget.RecyclerView;
import info.belmeza.novice.fragment.CompanyRecruitPosFragment;
import java.util.List;

/**
 * The company list, and a company's home page: about (intro, address, photos, products), its
 * positions with filters, its job fairs, share.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyPagesTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        DiscoveryScreens.logout();
        // The position list holds one P1 row, the experience filter two options, the city filter
        // two cities, and the fair list one fair with liveStatus "3" and one with "7"; the company
        // info has one picture and one product.
        backend.answer("homepage/getCompanyList", "{\"success\":true,\"data\":[{\"comCode\":\"C1\",\"comName\":\"腾讯科技\",\"positionNum\":\"2\",\"financingPhase\":\"7\",\"scaleNum\":\"10000人以上\",\"industryName\":\"互联网\"}]}")
                .answer("company/getcompanyinfo/C1", "{\"success\":true,\"data\":[{\"comName\":\"腾讯科技\",\"comLogo\":\"\",\"industryName\":\"互联网\",\"scaleNum\":\"10000人以上\",\"positionNum\":\"2\","
                        + "\"comIntroduce\":\"一家互联网公司\",\"comAddress\":\"深圳市南山区科技园\",\"pictureList\":[{\"picUrl\":\"http://p/1.png\"}],"
                        + "\"productList\":[{\"proName\":\"微信\",\"proLink\":\"http://wx\",\"proUrl\":\"\",\"proDesc\":\"聊天\"}]}]}")
                .answer("company/getposlist", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"minSalary\":\"10000\",\"maxSalary\":\"20000\",\"workCity\":\"深圳\",\"degree\":\"2\",\"expRequire\":\"1\",\"status\":\"0\"}]}")
                .answer("company/positionExperienceRequiredList", "{\"success\":true,\"data\":[{\"id\":\"0\",\"name\":\"经验不限\"},{\"id\":\"2\",\"name\":\"1年以内\"}]}")
                .answer("company/positionCityList/C1", "{\"success\":true,\"data\":[{\"city\":\"深圳\"},{\"city\":\"北京\"}]}")
                .answer("company/getcomfairlist/C1", "{\"success\":true,\"data\":[{\"title\":\"腾讯专场招聘会\",\"liveStatus\":\"3\",\"entryNum\":\"20\",\"coverUrl\":\"\"},"
                        + "{\"title\":\"取消的招聘会\",\"liveStatus\":\"7\",\"entryNum\":\"1\",\"coverUrl\":\"\"}]}");
    }

    @After
    public void close() {
        DiscoveryScreens.closeAll();
    }

    /**
     * A null tab leaves the "position" extra out, so the screen opens on its default page, 0 in
     * aboutTabJobFairsAndShare; passing 1 opens the positions page.
     */
    private static CompanyIndexActivity openCompany(Integer tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyIndexActivity.class).putExtra("companyCode", "C1");
        if (tab != null) {
            intent.putExtra("position", tab);
        }
        CompanyIndexActivity screen = DiscoveryScreens.open(CompanyIndexActivity.class, intent);
        Await.until(() -> shows(screen, "腾讯科技"));
        return screen;
    }

    @Test
    public void companyListAsGuestLeadsToACompanyAndToLogin() {
        CompanyListActivity screen = DiscoveryScreens.open(CompanyListActivity.class);
        Await.until(() -> shows(screen, "腾讯科技"));
        // As a guest, the list request carries an empty userCode, and the first request asks for
        // page "1".
        assertEquals("", backend.last("homepage/getCompanyList").param("userCode"));
        assertEquals("1", backend.last("homepage/getCompanyList").param("page"));
        assertTrue(shows(screen, "找公司"));
        // The "2" in the row comes from the positionNum field of the list reply.
        assertTrue(shows(screen, "正在招聘：2个岗位"));

        tap(screen, "腾讯科技");
        Intent company = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompanyIndexActivity.class.getName(), screen(company));
        assertEquals("C1", company.getStringExtra("companyCode"));
        // The login banner opens LoginNewActivity; closing it with close_logo removes the banner
        // text from the screen.
        tap(screen, "登录后查看更多企业动态 去登录");
        assertEquals(LoginNewActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
        screen.findViewById(R.id.close_logo).performClick();
        assertFalse(shows(screen, "登录后查看更多企业动态 去登录"));
    }

    @Test
    public void positionsTabWithACityFilter() {
        CompanyIndexActivity screen = openCompany(1);
        Await.until(() -> shows(screen, "Java开发"));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        // The count in the tab title comes from positionNum "2" in the company info, not from the
        // single row in the position list.
        assertTrue(shows(screen, "招聘职位(2)"));
        // Industry name and scale are joined by a bar with spaces on both sides.
        assertTrue(shows(screen, "互联网   |   10000人以上"));
        // The first position request carries no city filter: city is empty, posStatus "1", comCode
        // "C1".
        BackendStandIn.Call first = backend.calls("company/getposlist").get(0);
        assertEquals("C1", first.param("comCode"));
        assertEquals("1", first.param("posStatus"));
        assertEquals("", first.param("city"));

        // layout1 opens the city dropdown filled from positionCityList; choosing a city reloads
        // positions with that city and sets select_list_layout to INVISIBLE.
        screen.findViewById(R.id.layout1).performClick();
        Await.until(() -> shows(screen, "北京"));
        tap(screen, "北京");
        Await.until(() -> "北京".equals(backend.last("company/getposlist").param("city")));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.select_list_layout).getVisibility());
        assertTrue(shows(screen, "北京"));

        tap(screen, "Java开发");
        assertEquals(RecruitInfoActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void aboutTabJobFairsAndShare() {
        CompanyIndexActivity screen = openCompany(null);
        Await.until(() -> shows(screen, "一家互联网公司"));
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(shows(screen, "深圳市南山区科技园"));
        assertTrue(shows(screen, "微信"));

        // Tapping the address opens JobMapActivity with the company name as title and the address
        // text as extras.
        tap(screen, "深圳市南山区科技园");
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(JobMapActivity.class.getName(), screen(map));
        assertEquals("腾讯科技", map.getStringExtra("title"));
        assertEquals("深圳市南山区科技园", map.getStringExtra("address"));
        screen.findViewById(R.id.product_more).performClick();
        Intent products = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompanyAllProductActivity.class.getName(), screen(products));
        assertEquals("C1", products.getStringExtra("comCode"));

        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 of the pager holds the fairs; the fair with liveStatus "7" is left out, while the
        // one with "3" shows its entryNum 20 as "20人报名".
        Await.until(() -> shows(screen, "腾讯专场招聘会"));
        assertFalse(shows(screen, "取消的招聘会"));
        assertTrue(shows(screen, "20人报名"));

        // rightIv opens the share dialog; in the test environment, tapping a target there is
        // expected to end with the share-cancelled toast.
        screen.findViewById(R.id.rightIv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.getWindow().getDecorView(), "微信");
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCompanyAnswerOffersARetryAndNothingToShare() {
        // success false in the company info should leave the retry text on screen and no share
        // dialog to open.
        backend.answer("company/getcompanyinfo/C1", "{\"success\":false}");
        CompanyIndexActivity screen = DiscoveryScreens.open(CompanyIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyIndexActivity.class).putExtra("companyCode", "C1"));
        Await.until(() -> shows(screen, "网络不给力，请稍后重试"));
        screen.findViewById(R.id.rightIv).performClick();
        // The null check holds only if no dialog has been shown earlier in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterPagesOfPositionsKeepTheFirstPagesExperienceFilter() {
        // Builds ten position rows, P1 to P10, with commas only between them, so the reply fills
        // what the test treats as a full first page.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"posCode\":\"P").append(i).append("\",\"posName\":\"职位").append(i)
                    .append("\",\"minSalary\":\"10000\",\"maxSalary\":\"20000\",\"workCity\":\"深圳\",\"degree\":\"2\",\"expRequire\":\"1\",\"status\":\"0\"}");
        }
        backend.answer("company/getposlist", "{\"success\":true,\"data\":[" + page + "]}");
        CompanyIndexActivity screen = openCompany(1);
        Await.until(() -> shows(screen, "职位1"));
        // the experience list has come (the dropdown shows it) before the next page is asked for
        screen.findViewById(R.id.layout2).performClick();
        Await.until(() -> shows(screen, "1年以内"));
        screen.findViewById(R.id.layout2).performClick();
        RecyclerView list = DiscoveryScreens.fragment(screen, CompanyRecruitPosFragment.class).getView().findViewById(R.id.rv_list);
        // Scrolling to position 10, past the tenth row, is expected to make the list ask for page
        // "2".
        list.scrollToPosition(10);
        Await.until(() -> "2".equals(backend.last("company/getposlist").param("page")));
        List<BackendStandIn.Call> calls = backend.calls("company/getposlist");
        // The page-2 request must repeat the experienceRequiredId sent by the request just before
        // it, comparing the last two calls in recorded order.
        assertEquals(calls.get(calls.size() - 2).param("experienceRequiredId"), calls.get(calls.size() - 1).param("experienceRequiredId"));
    }

    @Test
    public void aLongIntroCanBeExpanded() {
        // Six lines joined by newline escapes make the intro long enough to be folded, so "展开"
        // appears; tapping it switches the label to "收起".
        backend.answer("company/getcompanyinfo/C1", "{\"success\":true,\"data\":[{\"comName\":\"腾讯科技\",\"comLogo\":\"\",\"comIntroduce\":"
                + "\"一家互联网公司\\n做社交\\n做游戏\\n做支付\\n做云\\n总部在深圳\",\"comAddress\":\"深圳市南山区科技园\",\"pictureList\":[],\"productList\":[]}]}");
        CompanyIndexActivity screen = openCompany(null);
        Await.until(() -> shows(screen, "展开"));
        tap(screen, "展开");
        Await.until(() -> shows(screen, "收起"));
    }
}
