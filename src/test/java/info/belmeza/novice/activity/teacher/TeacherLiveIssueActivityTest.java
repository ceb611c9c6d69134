/*
 * Drives TeacherLiveIssueActivity, which lists the host's published lives in tabs by audit state.
 * Rows are built by row(), and assertions read the tab whose "type" argument is "0". Tests check
 * the state label and next-step button for each liveStatus, and the parameters of every list
 * request. They also cover deleting a turned-down live followed by a reload, the empty screen
 * offering to apply, and an empty later page leaving the loaded rows in place. Storage and audio
 * permissions are granted in setUp before any screen opens.
 */
package info.belmeza.novice.activity.teacher;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.fragment.teacher.TeacherLiveIssueFragment;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.view.AlertDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import static info.belmeza.novice.activity.teacher.HostingKit.*;
import static info.belmeza.novice.testing.Views.find;
import static info.belmeza.novice.testing.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's published lives by review state: each row's state and next step, and deleting a
 * turned-down one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // room for three rows
public class TeacherLiveIssueActivityTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        loginHost("T1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Builds one JSON live record in which only code, status and title vary. As the tests use it,
     * status "1" shows 审核中 with 直播预览, "5" shows 回放 with 收益统计, and "6" shows 审核失败 with 删除记录.
     */
    private static String row(String code, String status, String title) {
        return "{\"liveCode\":\"" + code + "\",\"liveStatus\":\"" + status + "\",\"title\":\"" + title
                + "\",\"startTime\":\"2030-05-01 19:30:00\",\"price\":\"9.90\",\"liveType\":\"2\",\"liveStyle\":\"1\","
                + "\"consultantCode\":\"T1\"}";
    }

    /** As MyLiveNewActivity's "我发布的" opens it (TeacherLiveIssueActivity.start). */
    private static TeacherLiveIssueActivity open() {
        return Robolectric.buildActivity(TeacherLiveIssueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherLiveIssueActivity.class)).setup().get();
    }

    /** The page of the "全部" tab. */
    private static View allTab(TeacherLiveIssueActivity a) {
        // Several TeacherLiveIssueFragment pages are attached, and the same answer serves every
        // auditStatus. Picking the one whose "type" is "0" keeps assertions to one page. Throws if
        // no such page exists.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherLiveIssueFragment && "0".equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no 全部 tab");
    }

    @Test
    public void theLivesShowTheirStateAndLeadToTheNextStep() {
        backend.answer("live/getLiveList", "{\"success\":true,\"data\":[" + row("L1", "1", "简历怎么写") + ","
                + row("L5", "5", "面试怎么准备") + "," + row("L6", "6", "薪资怎么谈") + "]}");
        TeacherLiveIssueActivity a = open();
        Await.until(() -> shows(allTab(a), "薪资怎么谈"));
        assertTrue(shows(a, "我发布的"));
        assertTrue(shows(allTab(a), "审核中"));
        assertTrue(shows(allTab(a), "回放"));
        assertTrue(shows(allTab(a), "审核失败"));
        // Across all list requests, each must name T1, and the set of auditStatus values sent must
        // be exactly {0, 1, 2, 3}; a missing or extra value fails.
        Set<String> states = new HashSet<>();
        for (BackendStandIn.Call call : backend.calls("live/getLiveList")) {
            assertEquals("T1", call.param("consultantCode"));
            states.add(call.param("auditStatus"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("0", "1", "2", "3")), states);

        // The L1 row's preview opens LiveCheckActivity for L1.
        click(find(allTab(a), "直播预览"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1", next.getStringExtra("liveCode"));

        // The L5 row's 收益统计 opens LiveSumActivity for L5 with type "2".
        click(find(allTab(a), "收益统计"));
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveSumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L5", next.getStringExtra("liveCode"));
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void aTurnedDownLiveIsDeletedAndTheListReloads() {
        backend.answer("live/getLiveList", "{\"success\":true,\"data\":[" + row("L6", "6", "薪资怎么谈") + ","
                + row("L5", "5", "面试怎么准备") + "]}")
                .answer("conlive/deleteLive/L6", "{\"success\":true}");
        TeacherLiveIssueActivity a = open();
        Await.until(() -> shows(allTab(a), "删除记录"));
        // The answer is replaced before the click, so the reload after deletion returns only L5.
        backend.answer("live/getLiveList", "{\"success\":true,\"data\":[" + row("L5", "5", "面试怎么准备") + "]}");
        click(find(allTab(a), "删除记录"));
        // Deletion waits for 确定 in an AlertDialog. The request is sent to a path carrying L6 with
        // HTTP DELETE.
        answer(a, AlertDialog.class, "确定");
        Await.until(() -> !shows(allTab(a), "薪资怎么谈"));
        assertEquals("DELETE", backend.last("conlive/deleteLive/L6").method);
        // the row that moves up keeps its own button
        assertTrue(shows(allTab(a), "收益统计"));
    }

    @Test
    public void withoutLivesTheScreenOffersToApply() {
        backend.answer("live/getLiveList", "{\"success\":true,\"data\":[]}");
        TeacherLiveIssueActivity a = open();
        // With an empty list, no_data_layout shows and the top add button hides; add2 in the empty
        // view leads to FillLiveActivity.
        Await.until(() -> a.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.add).getVisibility());
        click(a.findViewById(R.id.add2));
        assertEquals(FillLiveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyLaterPageKeepsTheLivesShown() {
        StringBuilder rows = new StringBuilder();
        // Builds ten rows, L0 to L9, all with status 5; only the first has no leading comma.
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append(row("L" + i, "5", "第" + i + "场"));
        }
        backend.answer("live/getLiveList", "{\"success\":true,\"data\":[" + rows + "]}");
        TeacherLiveIssueActivity a = open();
        Await.until(() -> shows(allTab(a), "第0场"));
        // Every later list request now returns no rows.
        backend.answer("live/getLiveList", "{\"success\":true,\"data\":[]}");
        android.support.v7.widget.RecyclerView list = allTab(a).findViewById(R.id.rv_list);
        // Scrolling to the last row makes the list ask for the next page. The test expects 没有更多数据了
        // at the end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Await.until(() -> shows(allTab(a), "没有更多数据了"));
        // An empty later page must not switch to the empty layout or hide the add button while
        // rows are shown.
        assertEquals(View.GONE, a.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.add).getVisibility());
    }
}
