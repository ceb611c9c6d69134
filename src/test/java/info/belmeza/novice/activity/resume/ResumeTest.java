/*
 * Robolectric tests that drive the resume screens against a scripted backend: the list of my
 * resumes with create, delete and attachment, editing one resume, and delivering one to a position
 * or a mock interview. Each test first registers canned replies per endpoint with backend.answer.
 * It then opens a screen through ResumeKit and waits with until for the asynchronous reload to
 * settle. Finally it checks both the views and the parameters of the last recorded call. Before
 * each test the backend is reset and the account is set to U1001, so every userCode assertion
 * expects that value. After each test, all opened screens are closed so none of them carries into
 * the next.
 */
package info.belmeza.novice.activity.resume;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.suke.widget.SwitchButton;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.AttachmentResumeActivity;
import info.belmeza.novice.activity.FillJobActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.bean.job.ResumeInfoData;
import info.belmeza.novice.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static info.belmeza.novice.activity.resume.ResumeKit.RESUME;
import static info.belmeza.novice.activity.resume.ResumeKit.click;
import static info.belmeza.novice.activity.resume.ResumeKit.open;
import static info.belmeza.novice.activity.resume.ResumeKit.started;
import static info.belmeza.novice.activity.resume.ResumeKit.text;
import static info.belmeza.novice.activity.resume.ResumeKit.texts;
import static info.belmeza.novice.activity.resume.ResumeKit.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My resumes (list, create, delete, attachment), editing one resume, and delivering one to a
 * position or a mock interview.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /**
     * Smallest successful reply, for endpoints whose answer body the screens only need to accept
     * as success.
     */
    static final String OK = "{\"success\":true}";
    /**
     * Template for one resume row with four placeholders: resumeId, resumeName, userName and
     * resumeAttachmentURL. Every other field is fixed, so all rows share the same place, career,
     * nature, status and 60 percent completeness.
     */
    private static final String ITEM = "{\"resumeId\":\"%s\",\"resumeName\":\"%s\",\"userName\":\"%s\",\"province\":\"浙江\",\"city\":\"杭州\","
            + "\"expectCareer\":\"产品经理\",\"workNature\":\"1\",\"workStatus\":\"4\",\"precent\":\"60\",\"updateTime\":\"2019-03-01 10:00:00\","
            + "\"resumeAttachmentURL\":\"%s\"}";
    /**
     * Obtained once per class and shared by every test; reset runs before each test so recorded
     * calls and answers from one test never reach the next.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @After
    public void closeScreens() {
        ResumeKit.closeAll();
    }

    @Before
    public void reset() {
        backend.reset();
        // The stored account becomes the userCode the screens send, which the assertions on U1001
        // rely on.
        Preferences.saveString("account", "U1001");
        Preferences.saveBoolean("first_time_show_resume_hint", true);
    }

    /**
     * Builds a list reply from id and name pairs, giving each row the user name 小林 plus its resume
     * name. For example, list("", "R2", "2", "R1", "1") gives R2/小林2 then R1/小林1. Only the first
     * row carries the attachment URL, so the attachment label follows that argument. The arguments
     * must come in pairs, or idNames[i + 1] runs past the end.
     */
    private static String list(String attachment, String... idNames) {
        StringBuilder sb = new StringBuilder("{\"success\":true,\"data\":[");
        for (int i = 0; i < idNames.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(String.format(ITEM, idNames[i], idNames[i + 1], "小林" + idNames[i + 1],
                    i == 0 ? attachment : ""));
        }
        return sb.append("]}").toString();
    }

    @Test
    public void myResumesCreateDeleteAndAttachment() {
        // All answers are registered before the screen opens, because the list request starts as
        // soon as the activity is created.
        backend.answer("resume/getmyresumelist", list("", "R2", "2", "R1", "1"));
        backend.answer("resume/addresumeinfo", OK);
        backend.answer("resume/delmyresume", OK);
        ResumeMainActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ResumeMainActivity.class));
        // The reply lists R2 before R1, yet the next checks expect 小林1 in row 0, so this also
        // proves the screen reorders the rows.
        until(() -> ResumeKit.count(a, R.id.resume_layout) == 2);
        LinearLayout resumes = (LinearLayout) a.findViewById(R.id.resume_layout);
        assertEquals("U1001", backend.last("resume/getmyresumelist").param("userCode"));
        // resume "1" comes first and can't be deleted
        assertEquals("小林1", text(resumes.getChildAt(0), R.id.name));
        assertEquals(View.GONE, resumes.getChildAt(0).findViewById(R.id.close).getVisibility());
        assertTrue(texts(resumes.getChildAt(1)).contains("全职 | 急寻工作"));
        assertEquals("未上传", text(a, R.id.attachment));

        // The list answer is replaced before the add click, so the reload after creation returns
        // three rows; three rows then hide the add entry.
        backend.answer("resume/getmyresumelist", list("", "R2", "2", "R1", "1", "R3", "3"));
        a.findViewById(R.id.add_resume_layout).performClick();
        until(() -> resumes.getChildCount() == 3);
        assertEquals("U1001", backend.last("resume/addresumeinfo").param("userCode"));
        assertEquals(View.GONE, a.findViewById(R.id.add_resume_layout).getVisibility());

        // Row 1 is R2 at this point, which the resumeId check below confirms. The reply after
        // deletion drops R2, so R3 moves into row 1.
        backend.answer("resume/getmyresumelist", list("", "R1", "1", "R3", "3"));
        resumes.getChildAt(1).findViewById(R.id.close).performClick();
        // The delete only runs after confirming the dialog, so the backend sees no delmyresume
        // call until 确定 is clicked.
        click(a, "确定");
        until(() -> resumes.getChildCount() == 2);
        assertEquals("R2", backend.last("resume/delmyresume").param("resumeId"));
        assertEquals("小林3", text(resumes.getChildAt(1), R.id.name));

        resumes.getChildAt(0).performClick();
        // started() takes the next intent the tests have launched; this checks only the intent and
        // does not open the edit screen.
        Intent edit = started();
        assertEquals(FillResumeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("R1", edit.getStringExtra("resumeId"));

        a.findViewById(R.id.attachmentrl).performClick();
        Intent attach = started();
        assertEquals(AttachmentResumeActivity.class.getName(), attach.getComponent().getClassName());
        // The attachment page address is built from the account, so it ends with the saved U1001.
        assertTrue(attach.getStringExtra("url").endsWith("U1001"));
        assertTrue(attach.getBooleanExtra("isShow", false));
    }

    @Test
    public void threeResumesHideTheAddEntry() {
        // Only the first row gets the attachment URL, and a non-empty URL there turns the label to
        // 已上传 instead of 未上传.
        backend.answer("resume/getmyresumelist", list("http://x/cv.pdf", "R1", "1", "R2", "2", "R3", "3"));
        ResumeMainActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ResumeMainActivity.class));
        until(() -> ResumeKit.count(a, R.id.resume_layout) == 3);
        assertEquals(View.GONE, a.findViewById(R.id.add_resume_layout).getVisibility());
        assertEquals("已上传", text(a, R.id.attachment));
    }

    /**
     * Shared setup for the edit tests: answers R1's details with ResumeKit.RESUME, starts the
     * screen from ResumeKit.from(), opens the launched intent, and returns once the title shows
     * the 60 percent completeness. That title proves the reply has been bound.
     */
    private static FillResumeActivity openResume() {
        backend.answer("user/getresumeinfo/R1", "{\"success\":true,\"data\":[" + RESUME + "]}");
        FillResumeActivity.start(ResumeKit.from(), "R1", true);
        FillResumeActivity a = open(started());
        until(() -> "完善度 60%".equals(text(a, R.id.title)));
        return a;
    }

    @Test
    public void editOneResumeShowsEverySectionAndOpensItsForms() {
        FillResumeActivity a = openResume();
        // Every shown text is collected from the scroll view. Each expected string below must be
        // directly followed by the separator, so it has to end a piece of shown text, not just
        // occur inside one.
        String shown = texts(a.findViewById(R.id.sv));
        for (String s : new String[]{"小林", "1998年05月 | 浙江 杭州 | 应届毕业生", "目前正在找工作", "13800000000", "产品经理",
                "互联网 电子商务", "8k-10k", "全职", "浙江大学", "本科 · 计算机", "某科技", "实习·产品助理", "校园二手", "学生会",
                "国家奖学金", "一等奖", "Axure", "掌握", "英语六级", "2018年12月", "GitHub", "认真负责"}) {
            assertTrue(s + " not in " + shown, shown.contains(s + "|"));
        }
        // The add-education entry is hidden here, which the test checks against the education data
        // in RESUME.
        assertEquals(View.GONE, a.findViewById(R.id.add_edu_layout).getVisibility());

        a.findViewById(R.id.info_layout).performClick();
        Intent basic = started();
        assertEquals(FillBasicInfoActivity.class.getName(), basic.getComponent().getClassName());
        assertEquals("小林", ((ResumeInfoData) basic.getSerializableExtra("data")).getUserName());
        a.findViewById(R.id.add_job).performClick();
        Intent job = started();
        assertEquals(FillJobActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("R1", job.getStringExtra("resumeId"));
        assertTrue(job.getBooleanExtra("isResume", false));
        click(a, "英语六级");
        Intent cert = started();
        assertEquals(FillSkillsCertificateActivity.class.getName(), cert.getComponent().getClassName());
        // The certificate entry opens the skills and certificate form with type 2.
        assertEquals(2, cert.getIntExtra("type", -1));

        click(a, "预览");
        assertEquals("R1", started().getStringExtra("resumeId"));
    }

    @Test
    public void aResumeTheServerRefusesOffersARetry() {
        // The first reply reports failure, so the screen shows its retry view instead of the
        // resume.
        backend.answer("user/getresumeinfo/R1", "{\"success\":false}");
        FillResumeActivity.start(ResumeKit.from(), "R1", true);
        FillResumeActivity a = open(started());
        until(() -> a.findViewById(R.id.vary_retry) != null);
        // The answer is replaced before the retry click, so the second request succeeds and the
        // title fills in.
        backend.answer("user/getresumeinfo/R1", "{\"success\":true,\"data\":[" + RESUME + "]}");
        a.findViewById(R.id.vary_retry).performClick();
        until(() -> "完善度 60%".equals(text(a, R.id.title)));
    }

    @Test
    public void photoUploadIsSavedOnTheResume() {
        FillResumeActivity a = openResume();
        backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://img/head.jpg\"}");
        backend.answer("resume/updresumeinfo", OK);
        // ResumeKit.pickAvatar stands for picking an image after the head layout is tapped. It
        // uploads through file/upFile and then saves the returned desc URL onto the resume.
        ResumeKit.pickAvatar(a, a.findViewById(R.id.head_layout));
        until(() -> backend.last("resume/updresumeinfo") != null);
        assertEquals("0", backend.last("file/upFile").param("type"));
        assertEquals("R1", backend.last("resume/updresumeinfo").param("resumeId"));
        assertEquals("http://img/head.jpg", backend.last("resume/updresumeinfo").param("resumePhoto"));
        // the resume photo is not the account's avatar
        assertNull(backend.last("user/upduserinfo"));
        // After saving, the screen fetches the resume again, so at least two detail requests are
        // recorded.
        until(() -> backend.calls("user/getresumeinfo/R1").size() >= 2);
    }

    /**
     * Answers a two-row list, R1 then R2, with an attachment on R1, opens the choose screen and
     * returns once both rows are shown.
     */
    private ChooseResumeActivity choose(Intent intent) {
        backend.answer("resume/getmyresumelist", list("http://x/cv.pdf", "R1", "1", "R2", "2"));
        ChooseResumeActivity a = open(intent);
        // the list loads twice (create and start); the screen's root is swapped out while loading
        until(() -> ResumeKit.count(a, R.id.resume_layout) == 2);
        return a;
    }

    @Test
    public void deliverAResumeToAPosition() {
        backend.answer("user/sendresume", "{\"success\":true,\"data\":[{\"dataComplete\":\"1\"}]}");
        backend.answer("user/addresume", "{\"success\":true,\"code\":\"D1\",\"data\":[{\"ifAttachment\":1}]}");
        // Starts the choose screen for position POS1 at company COM1 with a null third argument,
        // which is the delivery-to-position mode used by the two tests that follow.
        ChooseResumeActivity.start(ResumeKit.from(), "POS1", "COM1", (String) null);
        ChooseResumeActivity a = choose(started());
        // nothing is chosen yet
        a.findViewById(R.id.sendtv).performClick();
        assertNull(backend.last("user/sendresume"));

        // the attachment switch changes only after the question is confirmed
        SwitchButton attach = (SwitchButton) a.findViewById(R.id.send);
        assertEquals(View.VISIBLE, a.findViewById(R.id.sendrl).getVisibility());
        boolean before = attach.isChecked();
        a.findViewById(R.id.sendLayout).performClick();
        click(a, "确认");
        assertEquals(!before, attach.isChecked());

        ((LinearLayout) a.findViewById(R.id.resume_layout)).getChildAt(1).findViewById(R.id.rl).performClick();
        a.findViewById(R.id.sendtv).performClick();
        // Delivery runs in two steps: sendresume checks the resume is complete, and only a
        // complete answer leads on to addresume, the call this waits for.
        until(() -> backend.last("user/addresume") != null);
        assertEquals("R2", backend.last("user/sendresume").param("resumeId"));
        assertEquals("POS1", backend.last("user/sendresume").param("posCode"));
        BackendStandIn.Call sent = backend.last("user/addresume");
        assertEquals("U1001", sent.param("userCode"));
        assertEquals("COM1", sent.param("comCode"));
        assertEquals("R2", sent.param("resumeId"));
        // The switch was flipped once above, so the attachment flag sent is the reverse of its
        // starting state.
        assertEquals(before ? "0" : "1", sent.param("ifAttachment"));
        until(() -> ResumeKit.shows("投递成功\n请耐心等待企业反馈"));
    }

    @Test
    public void theAttachmentGoesOnlyWithTheSwitchOn() {
        backend.answer("user/sendresume", "{\"success\":true,\"data\":[{\"dataComplete\":\"1\"}]}");
        backend.answer("user/addresume", "{\"success\":true,\"code\":\"D1\",\"data\":[{\"ifAttachment\":0}]}");
        ChooseResumeActivity.start(ResumeKit.from(), "POS1", "COM1", (String) null);
        ChooseResumeActivity a = choose(started());
        // The switch is not touched here, so the flag sent must match its starting state.
        boolean on = ((SwitchButton) a.findViewById(R.id.send)).isChecked();
        ((LinearLayout) a.findViewById(R.id.resume_layout)).getChildAt(0).findViewById(R.id.rl).performClick();
        a.findViewById(R.id.sendtv).performClick();
        until(() -> backend.last("user/addresume") != null);
        assertEquals(on ? "1" : "0", backend.last("user/addresume").param("ifAttachment"));
    }

    @Test
    public void anIncompleteResumeIsSentToBeCompleted() {
        // dataComplete 0 marks the chosen resume as incomplete, so delivery stops at a prompt.
        backend.answer("user/sendresume", "{\"success\":true,\"data\":[{\"dataComplete\":\"0\"}]}");
        // Starting with a mock interview id and true opens the screen in mock interview mode, so a
        // complete resume would be sent to moniUser/add.
        ChooseResumeActivity.start(ResumeKit.from(), "SIM9", true);
        ChooseResumeActivity a = choose(started());
        ((LinearLayout) a.findViewById(R.id.resume_layout)).getChildAt(0).findViewById(R.id.rl).performClick();
        a.findViewById(R.id.sendtv).performClick();
        until(() -> ResumeKit.shows("请完善简历后再投递"));
        // The incomplete resume never reaches the mock interview booking.
        assertNull(backend.last("moniUser/add"));
        click(a, "去完善");
        Intent fill = started();
        assertEquals(FillResumeActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals("R1", fill.getStringExtra("resumeId"));
        // The fill screen opens with isSave set, for the same resume R1 that was chosen.
        assertTrue(fill.getBooleanExtra("isSave", false));
    }

    @Test
    public void deliverToAMockInterview() {
        backend.answer("user/sendresume", "{\"success\":true,\"data\":[{\"dataComplete\":\"1\"}]}");
        // With a complete resume in mock interview mode, delivery goes to moniUser/add instead of
        // the position endpoints.
        backend.answer("moniUser/add", OK);
        ChooseResumeActivity.start(ResumeKit.from(), "SIM9", true);
        ChooseResumeActivity a = choose(started());
        ((LinearLayout) a.findViewById(R.id.resume_layout)).getChildAt(0).findViewById(R.id.rl).performClick();
        a.findViewById(R.id.sendtv).performClick();
        until(() -> backend.last("moniUser/add") != null);
        assertEquals("SIM9", backend.last("moniUser/add").param("mianshiId"));
        assertEquals("R1", backend.last("moniUser/add").param("resumeId"));
    }
}
