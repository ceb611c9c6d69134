/*
 * Robolectric tests for every resume form screen. Each test registers canned replies on one shared
 * BackendStandIn, opens a screen through the intent the previous step started, and fills it with
 * the ResumeKit helpers. It then checks the toast a bad entry raises and the parameters of the
 * last request sent to each endpoint. The backend and the stored account are reset before every
 * test and all screens are closed after it, so tests do not see each other's requests or open
 * activities.
 */
package info.belmeza.novice.activity.resume;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.AddressActivity;
import info.belmeza.novice.activity.AddressCityActivity;
import info.belmeza.novice.activity.FillJobActivity;
import info.belmeza.novice.activity.FillSkillActivity;
import info.belmeza.novice.activity.IndustryListActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.fragment.resume.FillSchoolHonorFragment;
import info.belmeza.novice.fragment.resume.FillSchoolPositionFragment;
import info.belmeza.novice.fragment.resume.FillSkillFragment;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.LoadingBigDataDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static info.belmeza.novice.activity.resume.ResumeKit.click;
import static info.belmeza.novice.activity.resume.ResumeKit.open;
import static info.belmeza.novice.activity.resume.ResumeKit.pick;
import static info.belmeza.novice.activity.resume.ResumeKit.picker;
import static info.belmeza.novice.activity.resume.ResumeKit.resume;
import static info.belmeza.novice.activity.resume.ResumeKit.started;
import static info.belmeza.novice.activity.resume.ResumeKit.text;
import static info.belmeza.novice.activity.resume.ResumeKit.type;
import static info.belmeza.novice.activity.resume.ResumeKit.until;
import static info.belmeza.novice.activity.resume.ResumeTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The forms of one resume: basic info (with province → city), education (with school
 * suggestions), intention (with industry and city), work, projects, school positions and honours,
 * skills and certificates, social pages and the self-introduction. Each with good input and with a
 * mistake the form checks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeSectionsTest {
    /**
     * One backend instance serves the whole class; it is taken once in startBackend and cleared
     * per test in reset rather than rebuilt.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test, so every test shares this same instance.
        backend = BackendStandIn.get();
    }

    @After
    public void closeScreens() {
        // Closes whatever screens the test left open, so a later test's started() cannot pick up
        // an intent or activity from this one.
        ResumeKit.closeAll();
    }

    @Before
    public void reset() {
        // Clears recorded calls and replies before each test; without this, last(...) could return
        // a request made by an earlier test.
        backend.reset();
        // The stored account is what anEmptyIntroductionIsNotSaved later expects to see sent as
        // userCode, so the value must match that assertion.
        Preferences.saveString("account", "U1001");
    }

    /**
     * Builds an explicit intent for the given activity class on the test application, copies the
     * extras onto it and opens it. The older screens are opened this way because the tests start
     * them with raw extras rather than through a start method.
     */
    private static <T extends android.app.Activity> T form(Class<T> type, Intent extras) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras));
    }

    /**
     * Every activity-level form here uses the same save button id; fragment pages are saved
     * through their own view instead, because their button lives inside the page.
     */
    private static void save(android.app.Activity a) {
        a.findViewById(R.id.save).performClick();
    }

    /** Picks a province, then a city, as the address screens show them. */
    static void chooseCity(int type, String province, String city) {
        // The caller must already have clicked the address row, so the newest started intent is
        // the province screen; the extra "type" tells which form asked for it (1 from basic info,
        // 2 from intention in these tests).
        Intent address = started();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals(type, address.getIntExtra("type", -1));
        AddressActivity provinces = open(address);
        pick(provinces, province);
        // Picking a province starts the city screen, which receives that province as an extra.
        AddressCityActivity cities = open(started());
        assertEquals(province, cities.getIntent().getStringExtra("province"));
        pick(cities, city);
        // After a city is picked both address screens are expected to finish, handing the result
        // back to the form that opened them.
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
    }

    @Test
    public void basicInfoWithProvinceAndCity() {
        // The reply must be registered before save, or the form would get no answer and never
        // finish.
        backend.answer("resume/updresumeinfo", OK);
        // Started from a neutral launcher activity; open(started()) then creates the activity from
        // the intent that start produced.
        FillBasicInfoActivity.start(ResumeKit.from(), "R1", resume());
        FillBasicInfoActivity a = open(started());
        // The location shown comes from the resume() data, before anything is edited.
        assertEquals("浙江 杭州", text(a, R.id.city));
        a.findViewById(R.id.city_layout).performClick();
        chooseCity(1, "江苏", "南京");
        assertEquals("江苏 南京", text(a, R.id.city));

        a.findViewById(R.id.state_layout).performClick();
        // Choosing this work state is what later sends workStatus "4".
        pick(a, "急寻工作");
        a.findViewById(R.id.job_timerl).performClick();
        // Option index 5 of the first wheel shows "4年" and later sends worklife "4", so the wheel
        // index and the stored number differ by one here.
        picker(a, "options1", 5);
        assertEquals("4年", text(a, R.id.job_time));

        // A seven-digit phone fails the phone check before the email is looked at.
        type(a, R.id.phone, "1380000");
        save(a);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone, "13900000000");
        // With the phone fixed, an address with nothing after '@' trips the email check.
        type(a, R.id.email, "lin@");
        save(a);
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // Neither failed save may reach the backend; only the third save, with both fields valid,
        // sends a request.
        assertNull(backend.last("resume/updresumeinfo"));

        type(a, R.id.email, "lin@example.com");
        save(a);
        // until polls until the condition holds, because the request and the finish happen
        // asynchronously after the click.
        until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("resume/updresumeinfo");
        assertEquals("R1", sent.param("resumeId"));
        // Name and birthday are not touched by the test; they are sent back as they came in the
        // resume() data.
        assertEquals("小林", sent.param("name"));
        assertEquals("1998年05月", sent.param("birthday"));
        assertEquals("4", sent.param("workStatus"));
        assertEquals("江苏", sent.param("province"));
        assertEquals("南京", sent.param("city"));
        assertEquals("4", sent.param("worklife"));
        assertEquals("13900000000", sent.param("contactPhone"));
    }

    @Test
    public void matchJobsGoesThroughBasicInfoEducationAndIntention() {
        backend.answer("resume/updresumeinfo", OK);
        backend.answer("user/updresedu", OK);
        // The extra true starts the three-step flow, whose save buttons read "next (n/3)" and
        // "submit (3/3)" instead of a plain save.
        FillBasicInfoActivity.start(ResumeKit.from(), "R1", resume(), true);
        FillBasicInfoActivity basic = open(started());
        assertEquals("下一步  (1/3）", text(basic, R.id.save));
        save(basic);
        until(basic::isFinishing);
        FillEducationActivity edu = open(started());
        assertEquals("下一步  (2/3）", text(edu, R.id.save));
        // The school name is prefilled from the resume's education entry.
        assertEquals("浙江大学", text(edu, R.id.et1));
        save(edu);
        until(edu::isFinishing);
        // Because the resume already has education entry E1, step two updates it through updresedu
        // instead of adding a new one.
        assertEquals("E1", backend.last("user/updresedu").param("eduId"));
        FillIntentionActivity intention = open(started());
        assertEquals("提交  (3/3）", text(intention, R.id.save));
        save(intention);
        // Waiting for expectCareer to appear matters: the step-one call to the same endpoint
        // carries no expectCareer, so last() would return it until the intention request arrives.
        until(() -> backend.last("resume/updresumeinfo").param("expectCareer") != null);
        assertEquals("产品经理", backend.last("resume/updresumeinfo").param("expectCareer"));
        // the matching dialog closes the flow by itself
        until(intention::isFinishing);
    }

    @Test
    public void educationWithSchoolSuggestions() {
        // Two suggestions are queued for the fuzzy school lookup, so the adapter is expected to
        // end with exactly two rows.
        backend.answer("con/getFuzzySchool", "{\"success\":true,\"data\":[{\"schoolName\":\"浙江大学\"},{\"schoolName\":\"浙江工业大学\"}]}");
        backend.answer("user/addresedu", OK);
        FillEducationActivity.start(ResumeKit.from(), "R1", true, "1", false);
        FillEducationActivity a = open(started());
        // Saving a blank form shows the empty-field toast and sends nothing.
        save(a);
        assertEquals("填写项不能为空", ShadowToast.getTextOfLatestToast());

        AutoCompleteTextView school = (AutoCompleteTextView) a.findViewById(R.id.et1);
        school.setText("浙江");
        // Waits 450 ms before polling, so any delay the field puts before its lookup has passed.
        ResumeKit.wait(450);
        until(() -> school.getAdapter() != null && school.getAdapter().getCount() == 2);
        // The lookup sends the typed text as the "word" parameter.
        assertEquals("浙江", backend.last("con/getFuzzySchool").param("word"));
        assertEquals("浙江工业大学", school.getAdapter().getItem(1));
        school.setText("浙江工业大学");
        type(a, R.id.et3, "软件工程");
        a.findViewById(R.id.et2).performClick();
        pick(a, "硕士");
        a.findViewById(R.id.endtime_layout).performClick();
        // Graduation is set to 2019 month index 5 and entry to 2020 month index 8, so graduation
        // comes first and the order check must refuse the save.
        picker(a, "year", 2019, "month", 5);
        a.findViewById(R.id.starttime_layout).performClick();
        picker(a, "year", 2020, "month", 8);
        save(a);
        assertEquals("毕业时间需晚于入学时间", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.endtime_layout).performClick();
        // Month index 5 of 2023 is sent as "2023-06" and index 8 of 2020 as "2020-09", so the
        // picker's month index is zero-based and stored plus one.
        picker(a, "year", 2023, "month", 5);
        save(a);
        until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("user/addresedu");
        assertEquals("R1", sent.param("resumeId"));
        assertEquals("浙江工业大学", sent.param("school"));
        assertEquals("软件工程", sent.param("major"));
        // The degree picked by name is sent as its code; "硕士" becomes "3".
        assertEquals("3", sent.param("degree"));
        assertEquals("2020-09", sent.param("beginTime"));
        assertEquals("2023-06", sent.param("endTime"));
        // The success toast is shown after the reply arrives and the form closes.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intentionWithIndustryAndCity() {
        // Two industries, each with at least one sub-industry, so the list is expected to show two
        // rows.
        backend.answer("resume/getIndustryList2", "{\"success\":true,\"data\":["
                + "{\"industryCode\":\"I1\",\"industryName\":\"互联网\",\"industrySubs\":[{\"industrySubName\":\"电子商务\",\"industrySubCode\":\"S11\"},{\"industrySubName\":\"游戏\",\"industrySubCode\":\"S12\"}]},"
                + "{\"industryCode\":\"I2\",\"industryName\":\"金融\",\"industrySubs\":[{\"industrySubName\":\"银行\",\"industrySubCode\":\"S21\"}]}]}");
        backend.answer("resume/updresumeinfo", OK);
        FillIntentionActivity.start(ResumeKit.from(), "R1", resume());
        FillIntentionActivity a = open(started());
        // The current industry comes from the resume data as "industry sub-industry".
        assertEquals("互联网 电子商务", text(a, R.id.fill_industry));

        a.findViewById(R.id.fill_industry_layout).performClick();
        IndustryListActivity industries = open(started());
        // The industry screen receives the current text as an extra so it can mark what is already
        // chosen.
        assertEquals("互联网 电子商务", industries.getIntent().getStringExtra("expectindustry"));
        until(() -> ResumeKit.count(industries, R.id.listView) == 2);
        // 金融 has a single sub-industry, 银行; after saving, the form shows "金融 银行" and sends its
        // code S21.
        pick(industries, "金融");
        click(industries, "保存");
        assertTrue(industries.isFinishing());
        assertEquals("金融 银行", text(a, R.id.fill_industry));

        a.findViewById(R.id.fill_address_layout).performClick();
        chooseCity(2, "广东", "深圳");
        assertEquals("广东 深圳", text(a, R.id.fill_address));
        a.findViewById(R.id.fill_money_layout).performClick();
        // Index 3 of the salary wheel is sent as "10k-20k".
        picker(a, "options1", 3);
        save(a);
        until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("resume/updresumeinfo");
        assertEquals("R1", sent.param("resumeId"));
        // The industry is sent as the sub-industry code, not as the shown text.
        assertEquals("S21", sent.param("expectIndustry"));
        assertEquals("产品经理", sent.param("expectCareer"));
        // The region is sent as the same "province city" text the form shows.
        assertEquals("广东 深圳", sent.param("expectRegion"));
        assertEquals("10k-20k", sent.param("expectSalary"));
        assertEquals("1", sent.param("workNature"));
        // resume "1" is the default one, whose intention is kept on the device
        assertEquals("S21", Preferences.getString("expectindustrycode"));
    }

    @Test
    public void industriesWithoutSubsAndAStoredIndustryNoLongerListed() {
        // Only the first industry has sub-industries; the other two have empty lists.
        backend.answer("resume/getIndustryList2", "{\"success\":true,\"data\":["
                + "{\"industryCode\":\"I1\",\"industryName\":\"互联网\",\"industrySubs\":[{\"industrySubName\":\"电子商务\",\"industrySubCode\":\"S11\"}]},"
                + "{\"industryCode\":\"I2\",\"industryName\":\"金融\",\"industrySubs\":[]},"
                + "{\"industryCode\":\"I3\",\"industryName\":\"教育\",\"industrySubs\":[]}]}");
        // The stored industry text is not among the listed ones, and the screen must still open
        // and load.
        IndustryListActivity.start(ResumeKit.from(), "传媒 广告");
        IndustryListActivity a = open(started());
        // A count of 1 shows that industries with an empty sub-list are left out of the main list.
        until(() -> ResumeKit.count(a, R.id.listView) == 1);
        pick(a, "互联网");
        // Picking the one listed industry fills the second list with its single sub-industry.
        assertEquals(1, ResumeKit.count(a, R.id.listView2));
    }

    @Test
    public void intentionWithAnEmptyFieldIsNotSent() {
        // No reply is registered here, so a request would find no answer; the test only checks
        // that none is made.
        FillIntentionActivity.start(ResumeKit.from(), "R1", resume());
        FillIntentionActivity a = open(started());
        // Clearing the job field makes one required field empty.
        type(a, R.id.fill_job, "");
        save(a);
        ResumeKit.wait(100);
        // Passes either when no call was made at all or when none went to the resume update
        // endpoint.
        assertTrue(backend.calls().isEmpty() || backend.last("resume/updresumeinfo") == null);
        // The screen stays open after a refused save.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void workExperienceAddEditAndDelete() {
        backend.answer("user/addresjob", OK);
        backend.answer("user/delresjob/J1", OK);
        // Opened with raw extras in add mode for a resume entry; "resumeId" is the one sent with
        // the new job.
        FillJobActivity a = form(FillJobActivity.class, new Intent().putExtra("type", FillJobActivity.ADD)
                .putExtra("isResume", true).putExtra("resumeId", "R1"));
        type(a, R.id.et1, "某科技");
        type(a, R.id.et2, "产品助理");
        save(a);
        // Company and title alone are not enough; job type and dates are still missing.
        assertEquals("填写信息不完整", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.job_typerl).performClick();
        // Picking "实习" is what sends workNature "2".
        pick(a, "实习");
        a.findViewById(R.id.endtime_layout).performClick();
        picker(a, "year", 2019, "month", 2);
        a.findViewById(R.id.starttime_layout).performClick();
        // Entry 2020 month index 4 comes after the leaving date of 2019 month index 2, so the
        // date-order toast is expected.
        picker(a, "year", 2020, "month", 4);
        type(a, R.id.contact, "需求分析");
        save(a);
        assertEquals("离职时间需晚于入职时间", ShadowToast.getTextOfLatestToast());
        // The del control clears the leaving date; the job is then sent as ongoing with endTime
        // "至今", and the date-order check no longer fails.
        a.findViewById(R.id.del).performClick();
        save(a);
        until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("user/addresjob");
        assertEquals("R1", sent.param("resumeId"));
        assertEquals("某科技", sent.param("companyName"));
        assertEquals("产品助理", sent.param("title"));
        assertEquals("2", sent.param("workNature"));
        // Month index 4 is sent as "05", the same plus-one rule as in the education form.
        assertEquals("2020-05", sent.param("beginTime"));
        assertEquals("至今", sent.param("endTime"));
        assertEquals("需求分析", sent.param("workContent"));

        // an entry on the resume opens for editing and can be deleted
        backend.answer("user/getresumeinfo/R1", "{\"success\":true,\"data\":[" + ResumeKit.RESUME + "]}");
        // The resume screen loads R1 from getresumeinfo, whose reply was set just above from
        // ResumeKit.RESUME.
        FillResumeActivity.start(ResumeKit.from(), "R1", true);
        FillResumeActivity resume = open(started());
        // Exactly one job row is expected from that data; clicking its inner row opens the job for
        // editing.
        until(() -> ResumeKit.count(resume, R.id.joblayout) == 1);
        resume.findViewById(R.id.joblayout).findViewById(R.id.rl).performClick();
        FillJobActivity edit = open(started());
        // The edit screen shows the job type of the stored entry.
        assertEquals("实习", text(edit, R.id.job_type));
        click(edit, "删除");
        // Deletion needs a confirming "是" after "删除"; the request then goes to the entry's own
        // path.
        click(edit, "是");
        until(edit::isFinishing);
        // The delete is sent with the HTTP DELETE method.
        assertEquals("DELETE", backend.last("user/delresjob/J1").method);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOngoingJobIsSavedAsItWas() {
        backend.answer("user/updresjob", OK);
        // Type "2" with a job id and filled extras opens an existing job for editing; its end date
        // is "至今", the ongoing marker.
        FillJobActivity a = form(FillJobActivity.class, new Intent().putExtra("type", "2").putExtra("isResume", true)
                .putExtra("jid", "J1").putExtra("data1", "某科技").putExtra("data2", "产品助理").putExtra("workNature", "2")
                .putExtra("beginTime", "2019-07").putExtra("endTime", "至今").putExtra("workContent", "需求分析"));
        save(a);
        until(a::isFinishing);
        assertEquals("J1", backend.last("user/updresjob").param("jobId"));
        // Saving without changes keeps the ongoing marker rather than replacing it with a date.
        assertEquals("至今", backend.last("user/updresjob").param("endTime"));
    }

    @Test
    public void projectExperience() {
        backend.answer("user/addrespro", OK);
        // Started with the FIRSTJUMP mode and resume R1; the save goes to addrespro.
        FillProjectActivity.start(ResumeKit.from(), FillProjectActivity.FIRSTJUMP, "R1");
        FillProjectActivity a = open(started());
        type(a, R.id.project_et, "校园二手");
        save(a);
        // A project name alone is incomplete.
        assertEquals("填写信息不完整", ShadowToast.getTextOfLatestToast());
        type(a, R.id.responsibility_et, "组长");
        type(a, R.id.url_et, "https://x.cn");
        type(a, R.id.contact, "做了一个小程序");
        a.findViewById(R.id.starttime_layout).performClick();
        // Month index 2 of 2018 is sent as "2018-03".
        picker(a, "year", 2018, "month", 2);
        save(a);
        until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("user/addrespro");
        assertEquals("R1", sent.param("resumeId"));
        assertEquals("校园二手", sent.param("projectName"));
        assertEquals("组长", sent.param("projectRole"));
        assertEquals("2018-03", sent.param("beginTime"));
        assertEquals("做了一个小程序", sent.param("projectDesc"));
        assertEquals("https://x.cn", sent.param("projectLink"));
    }

    /**
     * Returns the view of the first fragment in the activity that is of the given class.
     */
    private static <F extends Fragment> View page(android.support.v4.app.FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test when no fragment of that class is present, naming the missing class.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void schoolPositionAndHonour() {
        backend.answer("resumeSchoolPosition/add", OK);
        backend.answer("resumeSchoolHonor/updateByCondition", OK);
        backend.answer("resumeSchoolHonor/delete/SH1", OK);
        // ADDALL mode holds both the position page and the honour page; the page(...) calls check
        // that both exist.
        FillSchoolExperienceActivity.start(ResumeKit.from(), "R1", FillSchoolExperienceActivity.ADDALL);
        FillSchoolExperienceActivity a = open(started());
        View position = page(a, FillSchoolPositionFragment.class);
        page(a, FillSchoolHonorFragment.class);
        ((TextView) position.findViewById(R.id.et1)).setText("学生会");
        // Each page has its own save button inside its view, which is why the activity-level save
        // helper is not used.
        position.findViewById(R.id.save).performClick();
        assertEquals("填写信息不完整", ShadowToast.getTextOfLatestToast());
        ((TextView) position.findViewById(R.id.et2)).setText("部长");
        position.findViewById(R.id.starttime_layout).performClick();
        picker(a, "year", 2017, "month", 8);
        position.findViewById(R.id.save).performClick();
        // Saving one page closes the whole screen.
        until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("resumeSchoolPosition/add");
        assertEquals("R1", sent.param("resumeId"));
        assertEquals("学生会", sent.param("organizeName"));
        assertEquals("部长", sent.param("positionName"));
        // Month index 8 of 2017 is sent as "2017-09".
        assertEquals("2017-09", sent.param("beginTime"));

        ResumeInfoData data = resume();
        // HONORS mode with an existing honour opens only that entry for editing.
        FillSchoolExperienceActivity.start(ResumeKit.from(), "R1", FillSchoolExperienceActivity.HONORS,
                data.getResumeShcoolHonors().get(0));
        FillSchoolExperienceActivity honor = open(started());
        View page = page(honor, FillSchoolHonorFragment.class);
        // The grade text shown comes from the stored entry.
        assertEquals("一等奖", ((TextView) page.findViewById(R.id.tv1)).getText().toString());
        page.findViewById(R.id.tv1).performClick();
        pick(honor, "特等奖");
        page.findViewById(R.id.save).performClick();
        until(honor::isFinishing);
        sent = backend.last("resumeSchoolHonor/updateByCondition");
        assertEquals("SH1", sent.param("id"));
        assertEquals("国家奖学金", sent.param("prizeName"));
        // Re-picking the grade as "特等奖" sends prizeGrade "1".
        assertEquals("1", sent.param("prizeGrade"));
        // The award time is not changed, so the stored value is sent back.
        assertEquals("2018-10", sent.param("awardTime"));

        // The same honour opened again for the delete path; data still holds entry SH1.
        FillSchoolExperienceActivity.start(ResumeKit.from(), "R1", FillSchoolExperienceActivity.HONORS,
                data.getResumeShcoolHonors().get(0));
        FillSchoolExperienceActivity delete = open(started());
        click(delete, "删除");
        click(delete, "是");
        until(delete::isFinishing);
        assertEquals("DELETE", backend.last("resumeSchoolHonor/delete/SH1").method);
    }

    @Test
    public void skillAndCertificate() {
        backend.answer("user/addresski", OK);
        backend.answer("resumeCertificate/updateByCondition", OK);
        // ADDALL mode shows the skill page; the certificate page is looked up only in CERTIFICATE
        // mode below.
        FillSkillsCertificateActivity.start(ResumeKit.from(), "R1", FillSkillsCertificateActivity.ADDALL);
        FillSkillsCertificateActivity a = open(started());
        View skill = page(a, FillSkillFragment.class);
        // a new skill starts at level 1
        assertEquals(View.VISIBLE, skill.findViewById(R.id.pic1).getVisibility());
        // The default level is not enough; a save without a skill name is refused.
        skill.findViewById(R.id.save).performClick();
        assertEquals("填写信息不完整", ShadowToast.getTextOfLatestToast());
        ((TextView) skill.findViewById(R.id.skill_et)).setText("Axure");
        skill.findViewById(R.id.level2).performClick();
        // Clicking level 2 and then level 4 leaves only level 4 marked and sends skillsLevel "4".
        skill.findViewById(R.id.level4).performClick();
        assertEquals(View.VISIBLE, skill.findViewById(R.id.pic4).getVisibility());
        assertEquals(View.GONE, skill.findViewById(R.id.pic2).getVisibility());
        ((TextView) skill.findViewById(R.id.et)).setText("原型设计");
        skill.findViewById(R.id.save).performClick();
        until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("user/addresski");
        assertEquals("R1", sent.param("resumeId"));
        assertEquals("Axure", sent.param("skillsName"));
        assertEquals("4", sent.param("skillsLevel"));
        assertEquals("原型设计", sent.param("skillsDesc"));

        // CERTIFICATE mode with the first certificate of the resume data opens it for editing.
        FillSkillsCertificateActivity.start(ResumeKit.from(), "R1", FillSkillsCertificateActivity.CERTIFICATE, resume().getResumeCertificates().get(0));
        FillSkillsCertificateActivity cert = open(started());
        View page = page(cert, info.belmeza.novice.fragment.resume.FillCertificateFragment.class);
        // The second field is prefilled from the stored certificate.
        assertEquals("No.6", ((TextView) page.findViewById(R.id.et2)).getText().toString());
        ((TextView) page.findViewById(R.id.et1)).setText("英语专八");
        page.findViewById(R.id.save).performClick();
        until(cert::isFinishing);
        sent = backend.last("resumeCertificate/updateByCondition");
        assertEquals("C1", sent.param("id"));
        assertEquals("英语专八", sent.param("certificateName"));
        // The date is sent back as stored, in the year-month text form rather than "yyyy-MM".
        assertEquals("2018年12月", sent.param("getTime"));
    }

    @Test
    public void oldSkillScreenStartedDirectlyDeletesASkill() {
        backend.answer("user/delresski/S1", OK);
        // The older skill screen is opened directly with the DELETE type and the skill's fields as
        // extras.
        FillSkillActivity a = form(FillSkillActivity.class, new Intent().putExtra("type", FillSkillActivity.DELETE)
                .putExtra("skillId", "S1").putExtra("skill", "Axure").putExtra("skillLevel", "3"));
        assertEquals("Axure", text(a, R.id.skill_et));
        // The stored level "3" shows the third level marker.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pic3).getVisibility());
        click(a, "删除");
        click(a, "是");
        until(a::isFinishing);
        assertEquals("DELETE", backend.last("user/delresski/S1").method);
    }

    @Test
    public void socialPages() {
        backend.answer("user/addResSoc", OK);
        backend.answer("user/delResSoc/SO1", OK);
        // A null entry opens the screen for adding.
        FillSocActivity.start(ResumeKit.from(), "R1", null);
        FillSocActivity a = open(started());
        type(a, R.id.et1, "GitHub");
        save(a);
        // A page name without its address is incomplete.
        assertEquals("填写信息不完整", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et2, "https://github.com/lin");
        save(a);
        until(a::isFinishing);
        assertEquals("R1", backend.last("user/addResSoc").param("resumeId"));
        assertEquals("GitHub", backend.last("user/addResSoc").param("homeName"));
        assertEquals("https://github.com/lin", backend.last("user/addResSoc").param("homeUrl"));

        // Passing the resume's first social entry opens it for editing, where delete is offered.
        FillSocActivity.start(ResumeKit.from(), "R1", resume().getResumeSocial().get(0));
        FillSocActivity edit = open(started());
        click(edit, "删除");
        click(edit, "是");
        until(edit::isFinishing);
        // The entry id SO1 is part of the delete path.
        assertEquals("DELETE", backend.last("user/delResSoc/SO1").method);
    }

    @Test
    public void selfIntroductionIsCutAt140() {
        backend.answer("resume/updresumeinfo", OK);
        // The title, current text and resume id are passed in; with a resume id the text is saved
        // to the resume as "advantage".
        IntroduceActivity.start(ResumeKit.from(), "自我评价", "认真负责", "R1");
        IntroduceActivity a = open(started());
        // The counter shows the current text's length, 4 characters, against the 140 limit.
        assertEquals("4/140", text(a, R.id.input_length));
        // 150 characters are typed; the field keeps only the first 140.
        char[] tooLong = new char[150];
        Arrays.fill(tooLong, '好');
        type(a, R.id.et, new String(tooLong));
        assertEquals(140, text(a, R.id.et).length());
        assertEquals("140/140", text(a, R.id.input_length));
        a.findViewById(R.id.save).performClick();
        until(a::isFinishing);
        assertEquals("R1", backend.last("resume/updresumeinfo").param("resumeId"));
        // The sent text is the cut 140-character one, not the 150 typed.
        assertEquals(140, backend.last("resume/updresumeinfo").param("advantage").length());
    }

    @Test
    public void anEmptyIntroductionIsNotSaved() {
        // No text and no resume id: this path saves to the user profile instead of a resume.
        IntroduceActivity.start(ResumeKit.from(), "个人描述", null, null);
        IntroduceActivity a = open(started());
        // With nothing typed, save sends no request.
        a.findViewById(R.id.save).performClick();
        ResumeKit.wait(100);
        assertNull(backend.last("user/upduserinfo"));

        // The reply is registered only after the empty save, so an empty request would have found
        // no answer.
        backend.answer("user/upduserinfo", OK);
        type(a, R.id.et, "十年产品经验");
        a.findViewById(R.id.save).performClick();
        until(a::isFinishing);
        // The user code sent is the account stored in reset.
        assertEquals("U1001", backend.last("user/upduserinfo").param("userCode"));
        assertEquals("十年产品经验", backend.last("user/upduserinfo").param("description"));
        // The saved text is also kept in preferences under "describe".
        assertEquals("十年产品经验", Preferences.getString("describe"));
    }

    @Test
    public void aCertificateTheServerRejectsSaysSoAndStaysOpen() {
        // A reply with success false makes the form show the error string.
        backend.answer("resumeCertificate/updateByCondition", "{\"success\":false}");
        FillSkillsCertificateActivity.start(ResumeKit.from(), "R1", FillSkillsCertificateActivity.CERTIFICATE, resume().getResumeCertificates().get(0));
        FillSkillsCertificateActivity a = open(started());
        page(a, info.belmeza.novice.fragment.resume.FillCertificateFragment.class).findViewById(R.id.save).performClick();
        until(() -> a.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        // After a refused reply the screen does not close.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void anHonourWithoutAGradeIsNotSent() {
        backend.answer("resumeSchoolHonor/add", OK);
        FillSchoolExperienceActivity.start(ResumeKit.from(), "R1", FillSchoolExperienceActivity.ADDALL);
        FillSchoolExperienceActivity a = open(started());
        View page = page(a, FillSchoolHonorFragment.class);
        ((TextView) page.findViewById(R.id.et1)).setText("国家奖学金");
        // tv2 opens the award-time picker; the grade on tv1 is left unset.
        page.findViewById(R.id.tv2).performClick();
        picker(a, "year", 2018, "month", 9);
        page.findViewById(R.id.save).performClick();
        assertEquals("填写信息不完整", ShadowToast.getTextOfLatestToast());
        ResumeKit.wait(100);
        // With no grade the add request is never made.
        assertNull(backend.last("resumeSchoolHonor/add"));

        page.findViewById(R.id.tv1).performClick();
        pick(a, "二等奖");
        page.findViewById(R.id.save).performClick();
        until(a::isFinishing);
        // Choosing "二等奖" sends prizeGrade "3".
        assertEquals("3", backend.last("resumeSchoolHonor/add").param("prizeGrade"));
    }

    @Test
    public void schoolSuggestionsComeAgainAfterAFailedRequest() {
        // The first lookup gets status 500, so it yields no suggestions.
        backend.answer("con/getFuzzySchool", 500, "{}");
        FillEducationActivity.start(ResumeKit.from(), "R1", true, "1", false);
        FillEducationActivity a = open(started());
        AutoCompleteTextView school = (AutoCompleteTextView) a.findViewById(R.id.et1);
        school.setText("浙");
        ResumeKit.wait(450);
        // Waits until the failed request has been made before changing the reply.
        until(() -> backend.last("con/getFuzzySchool") != null);

        backend.answer("con/getFuzzySchool", "{\"success\":true,\"data\":[{\"schoolName\":\"浙江大学\"}]}");
        // A new text must trigger a new lookup even though the last one failed.
        school.setText("浙江");
        ResumeKit.wait(450);
        until(() -> school.getAdapter() != null && school.getAdapter().getCount() == 1);
        // The adapter holds the one school from the second reply.
        assertEquals("浙江大学", school.getAdapter().getItem(0));
    }

    @Test
    public void theMatchingDialogClosesTheFlowAfterTheUserLeft() {
        backend.answer("resume/updresumeinfo", OK);
        FillIntentionActivity.start(ResumeKit.from(), "R1", resume(), true);
        org.robolectric.android.controller.ActivityController<FillIntentionActivity> controller =
                org.robolectric.Robolectric.buildActivity(FillIntentionActivity.class, started()).setup();
        FillIntentionActivity intention = controller.get();
        save(intention);
        // Waits until the matching dialog fragment is attached after the submit.
        until(() -> intention.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoadingBigDataDialog));
        // home pressed while the dialog spins
        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        // The screen must still finish after it has been stopped.
        until(intention::isFinishing);
        // Destroys the activity so the controller leaves nothing running for later tests.
        controller.destroy();
    }
}
