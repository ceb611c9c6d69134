/*
 * Drives the profile screen FillMyInfoActivity, and the forms it opens, under Robolectric with
 * canned backend replies, and checks what each save sends. reset() logs in U1001 with the
 * user_teacher_aut preference, answers user/get with MY_INFO and answers user/upduserinfo with
 * success, so every profile opens filled. profile() starts the screen and waits until the work
 * years appear. Tests then reach each sub-form through ResumeKit's started() and open(), type or
 * pick a value, and read backend.last for the saved field. Several saves are followed by a wait
 * for a second user/get call, and logOut() closes the opened screens and clears the login.
 */
package info.belmeza.novice.activity;

import android.content.Intent;
import android.view.View;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.ResumeKit;
import info.belmeza.novice.activity.teacher.FillTvActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.activity.resume.ResumeKit.click;
import static info.belmeza.novice.activity.resume.ResumeKit.open;
import static info.belmeza.novice.activity.resume.ResumeKit.pick;
import static info.belmeza.novice.activity.resume.ResumeKit.picker;
import static info.belmeza.novice.activity.resume.ResumeKit.started;
import static info.belmeza.novice.activity.resume.ResumeKit.text;
import static info.belmeza.novice.activity.resume.ResumeKit.type;
import static info.belmeza.novice.activity.resume.ResumeKit.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The personal profile and each of its fields, the avatar, and province → city as the other
 * forms (register, company info) open it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * One success reply shared by every save endpoint.
     */
    static final String OK = "{\"success\":true}";
    /**
     * A single user record; the tests check that worklife 5 shows as 5年, manageLife 2 as 2年,
     * imPrice 50 as 50元/次, gender "0" as 男 and degree "2" as 本科, while the label fields are JSON
     * arrays held as strings, hence the doubled escapes.
     */
    public static final String MY_INFO = "{\"success\":true,\"data\":[{\"nikename\":\"小林\",\"name\":\"林一\",\"gender\":\"0\","
            + "\"worklife\":\"5\",\"manageLife\":\"2\",\"imPrice\":\"50\",\"description\":\"十年经验\",\"labelOne\":\"[\\\"团队管理\\\"]\","
            + "\"labelTwo\":\"[\\\"求职\\\",\\\"简历\\\"]\",\"conName\":\"林一\",\"idcard\":\"330106\",\"photo\":\"http://img/old.jpg\","
            + "\"industryList\":[{\"industryName\":\"互联网\",\"industrySubName\":\"电子商务\",\"industrySubCode\":\"S11\"}],"
            + "\"userJobs\":[{\"jobId\":\"UJ1\",\"companyName\":\"某科技\",\"companyTitle\":\"产品经理\",\"lastJob\":\"1\",\"workNature\":\"1\","
            + "\"jobBeginTime\":\"2015-03\",\"jobEndTime\":\"至今\"}],"
            + "\"userEdus\":[{\"eduId\":\"UE1\",\"eduSchool\":\"浙江大学\",\"major\":\"计算机\",\"degree\":\"2\",\"eduBeginTime\":\"2011-09\",\"eduEndTime\":\"2015-06\"}]}]}";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        backend.reset();
        Preferences.saveString("account", "U1001");
        // With this preference, the first test expects the teacherinfo section to be visible.
        Preferences.saveString("user_teacher_aut", "2");
        MyApplication.getApp().setIsLogin(true);
        // The profile reply is keyed by the account saved just above.
        backend.answer("user/get/U1001", MY_INFO);
        backend.answer("user/upduserinfo", OK);
    }

    @After
    public void logOut() {
        // Screens opened during the test are closed before the login state is cleared.
        ResumeKit.closeAll();
        MyApplication.getApp().setIsLogin(false);
        // Cleared so that other test classes do not start with the teacher preference.
        Preferences.saveString("user_teacher_aut", "");
    }

    private static FillMyInfoActivity profile() {
        FillMyInfoActivity.start(ResumeKit.from());
        FillMyInfoActivity a = open(started());
        // Waiting for 5年 means MY_INFO has been applied; without this wait, assertions would read
        // empty views.
        until(() -> "5年".equals(text(a, R.id.jobtime)));
        return a;
    }

    @Test
    public void profileShowsEveryFieldAndChecksTheYears() {
        FillMyInfoActivity a = profile();
        assertEquals("小林", text(a, R.id.nickname));
        assertEquals("男", text(a, R.id.sex));
        assertEquals("2年", text(a, R.id.managerial));
        assertEquals("50元/次", text(a, R.id.money));
        assertEquals("已设置", text(a, R.id.good));
        assertEquals("已编辑", text(a, R.id.introduce));
        assertEquals(View.VISIBLE, a.findViewById(R.id.teacherinfo).getVisibility());
        // Both lists are compared as joined text, with each item followed by |, as the expected
        // fragments show.
        String lists = ResumeKit.texts(a.findViewById(R.id.jobll)) + ResumeKit.texts(a.findViewById(R.id.edull));
        assertTrue(lists, lists.contains("某科技|产品经理|") && lists.contains("浙江大学|本科|"));

        // work years below the management years are refused
        a.findViewById(R.id.jobtimerl).performClick();
        // Index i stands for i + 1 years, so index 0 gives 1 year, below the 2 management years:
        // the change is refused with a toast and nothing is sent.
        picker(a, "options1", 0);
        assertEquals("工作年限需大过管理年限", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("user/upduserinfo"));
        a.findViewById(R.id.jobtimerl).performClick();
        // Index 7 gives 8 years, at least 2, so it is saved as worklife "8".
        picker(a, "options1", 7);
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", backend.last("user/upduserinfo").param("worklife"));
        assertEquals("U1001", backend.last("user/upduserinfo").param("userCode"));
        // After the save, the profile asks for user/get a second time; this wait holds until it
        // has.
        ResumeKit.wait(600);
        until(() -> backend.calls("user/get/U1001").size() >= 2);

        a.findViewById(R.id.managerialrl).performClick();
        // Index 2 gives a manageLife of "3", which is below the 8 work years just saved, so it is
        // accepted.
        picker(a, "options1", 2);
        until(() -> "3".equals(backend.last("user/upduserinfo").param("manageLife")));
    }

    @Test
    public void nicknameForm() {
        FillMyInfoActivity a = profile();
        a.findViewById(R.id.nicknamerl).performClick();
        FillDataActivity fill = open(started());
        assertEquals("昵称", text(fill, R.id.title));
        // An empty nickname is ignored; the 100 ms wait gives any request time to appear before
        // the test asserts that none was sent.
        type(fill, R.id.fill, "");
        click(fill, "保存");
        ResumeKit.wait(100);
        assertNull(backend.last("user/upduserinfo"));
        // The typed text is 10 characters long and the field keeps the first 8.
        type(fill, R.id.fill, "林同学的一个很长昵称");
        assertEquals("林同学的一个很长", text(fill, R.id.fill));
        click(fill, "保存");
        until(fill::isFinishing);
        // The server field is spelled nikename.
        assertEquals("林同学的一个很长", backend.last("user/upduserinfo").param("nikename"));
        until(() -> backend.calls("user/get/U1001").size() >= 2);
    }

    @Test
    public void resumeEmailFormChecksTheAddress() {
        backend.answer("user/updresumeinfo", OK);
        // Opened directly with the 联系邮箱 title; unlike the nickname form, its save goes to
        // user/updresumeinfo as contactEmail.
        FillDataActivity.start(ResumeKit.from(), "联系邮箱", "", true);
        FillDataActivity fill = open(started());
        // An address with nothing after @ is refused with a toast.
        type(fill, R.id.fill, "lin@");
        click(fill, "保存");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(fill, R.id.fill, "lin@example.com");
        click(fill, "保存");
        until(fill::isFinishing);
        assertEquals("lin@example.com", backend.last("user/updresumeinfo").param("contactEmail"));
    }

    @Test
    public void industriesOfTheProfile() {
        // Two industries, with two and three subcategories, each carrying a code that the save
        // sends back.
        backend.answer("resume/getIndustryList2", "{\"success\":true,\"data\":["
                + "{\"industryCode\":\"I1\",\"industryName\":\"互联网\",\"industrySubs\":[{\"industrySubName\":\"电子商务\",\"industrySubCode\":\"S11\"},{\"industrySubName\":\"游戏\",\"industrySubCode\":\"S12\"}]},"
                + "{\"industryCode\":\"I2\",\"industryName\":\"金融\",\"industrySubs\":[{\"industrySubName\":\"银行\",\"industrySubCode\":\"S21\"},{\"industrySubName\":\"保险\",\"industrySubCode\":\"S22\"},{\"industrySubName\":\"证券\",\"industrySubCode\":\"S23\"}]}]}");
        FillMyInfoActivity a = profile();
        a.findViewById(R.id.industryrl).performClick();
        MyInfoIndustryListActivity industries = open(started());
        until(() -> ResumeKit.count(industries, R.id.listView) == 2);
        // The current choice, S11 from MY_INFO, is already shown as a tag before anything is
        // picked.
        assertTrue(ResumeKit.texts(industries.findViewById(R.id.flowlayoutx)).contains("互联网 - 电子商务|"));
        pick(industries, "金融");
        pick(industries, "银行");
        pick(industries, "保险");
        pick(industries, "证券");
        // S11 plus 银行 and 保险 makes three choices, so 证券 as a fourth is refused.
        assertEquals("最多选择3个", ShadowToast.getTextOfLatestToast());
        click(industries, "保存");
        // The screen finishes right away on save, so the request is awaited separately.
        assertTrue(industries.isFinishing());
        until(() -> backend.last("user/upduserinfo") != null);
        // The codes are joined by commas in the order they were chosen.
        assertEquals("S11,S21,S22", backend.last("user/upduserinfo").param("industry"));
    }

    @Test
    public void consultationPriceForm() {
        FillMyInfoActivity a = profile();
        a.findViewById(R.id.pricerl).performClick();
        Intent intent = started();
        assertEquals(FillTvActivity.class.getName(), intent.getComponent().getClassName());
        FillTvActivity price = open(intent);
        assertEquals("咨询价格", text(price, R.id.title));
        // The form opens prefilled with imPrice from MY_INFO.
        assertEquals("50", text(price, R.id.fill_tv_et));
        assertEquals("元/次", text(price, R.id.fill_tv_unit));
        type(price, R.id.fill_tv_et, "");
        click(price, "保存");
        assertEquals("请输入咨询价格", ShadowToast.getTextOfLatestToast());
        type(price, R.id.fill_tv_et, "80");
        click(price, "保存");
        until(price::isFinishing);
        assertEquals("80", backend.last("user/upduserinfo").param("imPrice"));
        // The saved price is also kept locally under user_price.
        assertEquals("80", Preferences.getString("user_price"));
        until(() -> backend.calls("user/get/U1001").size() >= 2);
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() {
        // The URL of the uploaded image comes back in desc.
        backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://img/new.jpg\"}");
        FillMyInfoActivity a = profile();
        a.findViewById(R.id.headrl).performClick();
        HeadActivity head = open(started());
        // ResumeKit.pickAvatar drives the album choice from rightIv; the upload and the profile
        // update follow without further taps.
        ResumeKit.pickAvatar(head, head.findViewById(R.id.rightIv));
        until(() -> backend.last("user/upduserinfo") != null && head.isFinishing());
        // The file is sent as type "0" in a part named file1, and the returned URL becomes photo.
        assertEquals("0", backend.last("file/upFile").param("type"));
        assertTrue(backend.last("file/upFile").files.containsKey("file1"));
        assertEquals("http://img/new.jpg", backend.last("user/upduserinfo").param("photo"));
        assertEquals("U1001", backend.last("user/upduserinfo").param("userCode"));
    }

    @Test
    public void provinceThenCityFromTheRegisterForm() {
        AddressActivity.start(ResumeKit.from());
        Intent intent = started();
        // start() puts type 1, and the city screen must receive the same type.
        assertEquals(1, intent.getIntExtra("type", -1));
        AddressActivity provinces = open(intent);
        // Picking a province starts AddressCityActivity, carrying the province name and its
        // cities; 北京 has exactly one.
        pick(provinces, "北京");
        Intent cities = started();
        assertEquals(AddressCityActivity.class.getName(), cities.getComponent().getClassName());
        assertEquals("北京", cities.getStringExtra("province"));
        assertEquals(1, cities.getStringArrayExtra("cities").length);
        assertEquals(1, cities.getIntExtra("type", -1));
    }
}
