/*
 * Drives the advisor-application screens under Robolectric against a shared backend object that
 * records each request and replays canned JSON per path. Before each test the backend is reset,
 * the account is set to U1001 with the teacher flag "0", and the profile answer from
 * ProfileTest.MY_INFO is registered. Each test then opens a screen through ResumeKit, clicks and
 * waits with until. It checks what the screen shows, the toasts, and the parameters of the last
 * call the backend recorded for a path. ResumeKit.closeAll runs after every test so no screen
 * outlives its test.
 */
package info.belmeza.novice.activity.teacher;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.ProfileTest;
import info.belmeza.novice.activity.TeacherPosterActivity;
import info.belmeza.novice.activity.resume.ResumeKit;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.bean.MyInfo;
import info.belmeza.novice.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import static info.belmeza.novice.activity.resume.ResumeKit.click;
import static info.belmeza.novice.activity.resume.ResumeKit.open;
import static info.belmeza.novice.activity.resume.ResumeKit.started;
import static info.belmeza.novice.activity.resume.ResumeKit.text;
import static info.belmeza.novice.activity.resume.ResumeKit.type;
import static info.belmeza.novice.activity.resume.ResumeKit.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying to become an advisor: the poster, the certification form with its steps (current job,
 * identity, labels, price, description) and the submission.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvisorCertificationTest {
    /**
     * Minimal success body, answered for the paths whose reply these tests never read beyond
     * success.
     */
    private static final String OK = "{\"success\":true}";
    /**
     * Fetched once for the class and re-armed before every test, so any path a test needs beyond
     * the profile must be answered inside that test.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void reset() {
        // Reset comes first so the answers registered below are not followed by a wipe.
        backend.reset();
        Preferences.saveString("account", "U1001");
        // Starting the flag at "0" lets applyFromThePosterAndSubmit see it become "1" only through
        // the submission dialog.
        Preferences.saveString("user_teacher_aut", "0");
        // The profile path embeds the account code saved just above; changing one without the
        // other leaves the form without its data.
        backend.answer("user/get/U1001", ProfileTest.MY_INFO);
    }

    @After
    public void closeScreens() {
        // Runs after every test, failing ones included, so screens left open do not leak into the
        // next test.
        ResumeKit.closeAll();
    }

    /**
     * Opens the form the way a caller does: start() with ResumeKit's context, then open the Intent
     * that start() fired. It returns only once the job-time field shows the profile's 5 years, so
     * callers act on a loaded form.
     */
    private static FillTeacherInfoActivity form() {
        FillTeacherInfoActivity.start(ResumeKit.from());
        FillTeacherInfoActivity a = open(started());
        until(() -> "5年".equals(text(a, R.id.jobtime)));
        return a;
    }

    @Test
    public void applyFromThePosterAndSubmit() {
        // The poster posts to con/applycon and the form submits to the verify path, so both need a
        // success answer before anything is clicked.
        backend.answer("con/applycon", OK);
        backend.answer("con/update/verify/U1001", OK);
        TeacherPosterActivity.start(ResumeKit.from());
        TeacherPosterActivity poster = open(started());
        poster.findViewById(R.id.go).performClick();
        // The poster finishes itself after the apply call, and only then is the next started
        // Intent read.
        until(poster::isFinishing);
        assertEquals("U1001", backend.last("con/applycon").param("userCode"));
        Intent next = started();
        assertEquals(FillTeacherInfoActivity.class.getName(), next.getComponent().getClassName());

        FillTeacherInfoActivity a = open(next);
        until(() -> "5年".equals(text(a, R.id.jobtime)));
        // The identity row shows a filled-in marker rather than the number itself.
        assertEquals("已填写", text(a, R.id.idcard));
        assertEquals("2年", text(a, R.id.managerial));
        // imPrice 50 from the profile is shown with a currency sign and a per-session suffix, not
        // as the bare number.
        assertEquals("￥ 50 元/次", text(a, R.id.money));
        assertEquals("十年经验", text(a, R.id.description));
        assertEquals("某科技", text(a, R.id.name));
        // The profile carries three labels, so the tag layout's adapter counts 3.
        assertEquals(3, ((com.zhy.view.flowlayout.TagFlowLayout) a.findViewById(R.id.id_flowlayout)).getAdapter().getCount());
        a.findViewById(R.id.next).performClick();
        // Submitting sends a PUT to the verify path and then shows a dialog saying the review
        // result will be sent by message. Tapping the dialog's acknowledge button stores "1" in
        // user_teacher_aut and finishes the form.
        until(() -> ResumeKit.shows("运营人员将及时审核，并由系统小秘书通知审核结果，请留意"));
        assertEquals("PUT", backend.last("con/update/verify/U1001").method);
        click(a, "知道了");
        assertEquals("1", Preferences.getString("user_teacher_aut"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMissingPriceStopsTheSubmission() {
        // Blanking imPrice in the profile JSON is enough to make the form treat the price as
        // missing.
        backend.answer("user/get/U1001", ProfileTest.MY_INFO.replace("\"imPrice\":\"50\"", "\"imPrice\":\"\""));
        FillTeacherInfoActivity a = form();
        a.findViewById(R.id.next).performClick();
        assertEquals("请添加咨询定价", ShadowToast.getTextOfLatestToast());
        // The missing-price toast comes before any request, so the verify path has no recorded
        // call.
        assertNull(backend.last("con/update/verify/U1001"));
        a.findViewById(R.id.add_money).performClick();
        // The add-price button still works after the failed check and opens FillTvActivity.
        assertEquals(FillTvActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void currentJob() {
        // The job screen saves to user/userjob, so that path is answered before the form opens.
        backend.answer("user/userjob", OK);
        FillTeacherInfoActivity a = form();
        a.findViewById(R.id.lastjoblayout).performClick();
        // The job screen opens prefilled with the profile's company and start month.
        TeacherFillLastJobActivity job = open(started());
        assertEquals("某科技", text(job, R.id.et1));
        assertEquals("2015-03", text(job, R.id.start_time));
        // An empty company name stops the save with the empty-field toast.
        type(job, R.id.et1, "");
        job.findViewById(R.id.save).performClick();
        assertEquals("填写项不能为空", ShadowToast.getTextOfLatestToast());
        type(job, R.id.et1, "新科技");
        job.findViewById(R.id.job_typerl).performClick();
        ResumeKit.pick(job, "全职");
        // no photo of the job yet
        job.findViewById(R.id.save).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // The job photo is supplied through the last_job_photo preference, and a fresh job screen
        // is opened only after it is written.
        Preferences.saveString("last_job_photo", "http://img/card.jpg");
        TeacherFillLastJobActivity again = open(new Intent(RuntimeEnvironment.getApplication(), TeacherFillLastJobActivity.class));
        again.findViewById(R.id.save).performClick();
        until(again::isFinishing);
        // The fresh screen sends the profile's job id UJ1, marks it as current with lastJob "1"
        // and keeps the profile's company name, not the name typed into the first screen.
        BackendStandIn.Call sent = backend.last("user/userjob");
        assertEquals("UJ1", sent.param("id"));
        assertEquals("1", sent.param("lastJob"));
        assertEquals("某科技", sent.param("companyName"));
        assertEquals("http://img/card.jpg", sent.param("postUrl"));
    }

    @Test
    public void currentJobAfterAFailedLoad() {
        // A success:false profile answer makes the form show the generic error toast instead of
        // filling in.
        backend.answer("user/get/U1001", "{\"success\":false}");
        FillTeacherInfoActivity.start(ResumeKit.from());
        FillTeacherInfoActivity a = open(started());
        until(() -> a.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        // Even without a loaded profile, the add-job button opens the job screen.
        a.findViewById(R.id.add_lastjob).performClick();
        assertEquals(TeacherFillLastJobActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void chooseTheCurrentJobAmongTheJobs() {
        // Setting lastJob to "0" leaves no job marked current, so the chooser starts with nothing
        // selected.
        MyInfo info = new Gson().fromJson(ProfileTest.MY_INFO.replace("\"lastJob\":\"1\"", "\"lastJob\":\"0\""), MyInfo.class);
        SelectLastJobActivity.start(ResumeKit.from(), info.getData().get(0));
        SelectLastJobActivity a = open(started());
        a.findViewById(R.id.set_lastjob).performClick();
        // Confirming with no row chosen stops on the choose-current-job toast.
        assertEquals("请选择当前工作", ShadowToast.getTextOfLatestToast());
        click(a, "某科技");
        a.findViewById(R.id.set_lastjob).performClick();
        Intent fill = started();
        assertEquals(TeacherFillLastJobActivity.class.getName(), fill.getComponent().getClassName());
        // After the company row is tapped, the job screen is started with that job as a
        // Serializable extra, and its id is UJ1.
        assertEquals("UJ1", ((info.belmeza.novice.bean.MyInfoDataUserJobs) fill.getSerializableExtra("MyInfoDataUserJobs")).getJobId());
    }

    @Test
    public void identityWithTheIdPhoto() throws Exception {
        // Upload answers carry the stored file's URL in desc, which the screen then sends as the
        // ID photo's address.
        backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://img/id.jpg\"}");
        backend.answer("user/upduserinfo", OK);
        // The three permissions are granted up front so tapping the photo slot goes straight to
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IdentityActivity a = open(new Intent(RuntimeEnvironment.getApplication(), IdentityActivity.class));
        // An empty name stops the save with the name-required toast before any upload.
        type(a, R.id.name, "");
        click(a, "保存");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        // The front-photo slot opens PhotoPicker for a result, checked here by its request code.
        a.findViewById(R.id.id_qian).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CODE, picker.requestCode);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.jpg");
        // A real JPEG is written to the cache directory and handed back as the picker's selection,
        // the same way PhotoPicker returns a choice.
        ResumeKit.writeJpeg(photo);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(a).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
        // Receiving a photo hides the slot's hint.
        assertEquals(View.GONE, a.findViewById(R.id.hint_idqian).getVisibility());

        type(a, R.id.name, "林一");
        type(a, R.id.fill, "330106199001011234");
        click(a, "保存");
        until(a::isFinishing);
        // The ID photo is uploaded with type "1" first, and then user/upduserinfo carries the
        // name, the ID number and the uploaded URL in idcardFront.
        assertEquals("1", backend.last("file/upFile").param("type"));
        BackendStandIn.Call sent = backend.last("user/upduserinfo");
        assertEquals("林一", sent.param("conName"));
        assertEquals("330106199001011234", sent.param("idcard"));
        assertEquals("http://img/id.jpg", sent.param("idcardFront"));
    }

    @Test
    public void labels() {
        // The label source answers three labels; user/upduserinfo receives the chosen ones.
        backend.answer("label/getLabels/-1", "{\"success\":true,\"data\":[\"团队管理\",\"简历\",\"面试\"]}");
        backend.answer("user/upduserinfo", OK);
        TerritoryActivity a = open(new Intent(RuntimeEnvironment.getApplication(), TerritoryActivity.class));
        // the scroll view is swapped out while the labels load
        until(() -> a.findViewById(R.id.flowlayoutx) != null
                && ((com.zhy.view.flowlayout.TagFlowLayout) a.findViewById(R.id.flowlayoutx)).getAdapter() != null);
        // Saving with no label chosen stops on the choose-direction toast.
        click(a, "保存");
        assertEquals("请选择指导方向", ShadowToast.getTextOfLatestToast());
        // tv3 picks the category that is sent as labelTwo, and the tapped label goes into
        // labelOne.
        a.findViewById(R.id.tv3).performClick();
        click(a, "团队管理");
        click(a, "保存");
        until(a::isFinishing);
        BackendStandIn.Call sent = backend.last("user/upduserinfo");
        // Both label fields are sent as JSON arrays of strings, even with one entry each.
        assertEquals("[\"团队管理\"]", sent.param("labelOne"));
        assertEquals("[\"职场\"]", sent.param("labelTwo"));
    }

    @Test
    public void theWorkYearsPickerOpenedAgainListsEachYearOnce() {
        FillTeacherInfoActivity a = form();
        // The picker is opened, cancelled and opened again, so any list built on each opening
        // would show twice.
        a.findViewById(R.id.jobtimerl).performClick();
        click(a, "取消");
        a.findViewById(R.id.jobtimerl).performClick();
        android.widget.NumberPicker years = (android.widget.NumberPicker) a.getWindow().getDecorView().findViewWithTag("options1");
        // Years 1 to 40 make 40 entries, which gives a max index of 39 with "40" at index 39. A
        // duplicated list would give 79.
        assertEquals(39, years.getMaxValue());
        assertEquals("40", years.getDisplayedValues()[39]);
    }
}
