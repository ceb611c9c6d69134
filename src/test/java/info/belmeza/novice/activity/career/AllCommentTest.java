/*
 * Checks the comment list of an answer: how it is reached from the answer page, the query it sends
 * for sorting and paging, replies to a tapped comment, blank input and deleting. Each test starts
 * from a cleared backend with S1 logged in through CareerKit. openFromAnswer scripts the answer
 * detail and a two-comment page, one by U2 and one by S1 replying to it, opens answer A1, taps its
 * comment area and builds the AllCommentActivity that tap started, returning once the first
 * comment shows. Answers are written with single quotes and passed through CareerKit.json.
 */
package info.belmeza.novice.activity.career;

import android.app.AlertDialog;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import info.belmeza.novice.R;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static info.belmeza.novice.activity.career.CareerKit.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the comments of an answer (from the answer's "评论"): sorting, replying, deleting mine.
 */
@RunWith(RobolectricTestRunner.class)
public class AllCommentTest {

    /**
     * Shared by every test, fetched once and cleared before each test so recorded calls start
     * empty.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // S1 is the author of comment 12, which is what makes that comment deletable in the delete
        // test.
        CareerKit.login("S1");
    }

    /**
     * Goes through the answer page instead of starting the comment screen directly, so the
     * answerId extra comes from the real tap.
     */
    private static AllCommentActivity openFromAnswer() {
        AnswerDetailsTest.detail();
        // Comment 12 carries a toName, so it shows as a reply, with the reply label asserted in
        // the first test.
        backend.answer("careerQuestion/getAppraises", json("{'success':true,'data':["
                + "{'appraiseId':'11','userCode':'U2','userName':'小王','userRole':'0','content':'说得好',"
                + "'createtime':'1700000000000','toName':''},"
                + "{'appraiseId':'12','userCode':'S1','userName':'我','userRole':'0','content':'谢谢',"
                + "'createtime':'1700000000000','toName':'小王'}]}"));
        AnswerDetailsActivity answer = AnswerDetailsTest.open("A1");
        CareerKit.awaitText(answer, "多投简历");
        CareerKit.click(answer.findViewById(R.id.comment_layout));
        AllCommentActivity screen = CareerKit.open(AllCommentActivity.class, CareerKit.started(answer, AllCommentActivity.class));
        // Comments arrive after the screen starts, so the helper returns only once the first one
        // is shown.
        Await.until(() -> Views.shows(screen, "说得好"));
        return screen;
    }

    @Test
    public void commentsAreListedSortedAndRepliedTo() {
        backend.answer("careerQuestion/addAppraise", json("{'success':true}"));
        AllCommentActivity screen = openFromAnswer();
        assertTrue(Views.texts(screen).containsAll(java.util.Arrays.asList("所有评论", "小王", "说得好", "我", "回复", "谢谢")));
        BackendStandIn.Call asked = backend.last("careerQuestion/getAppraises");
        assertEquals("A1", asked.param("answerId"));
        // The first load uses order 1 and page 1; the ascending entry of the sort menu below
        // switches orderBy to 2.
        assertEquals("1", asked.param("orderBy"));
        assertEquals("1", asked.param("page"));


        // sorting: the first entry asks for the oldest first
        CareerKit.click(screen.findViewById(R.id.rightIv));
        // The sort menu is a PopupWindow, read from the application's shadow.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CareerKit.click(Views.find(sort.getContentView(), "按时间正序排"));
        // A changed sort re-queries, seen as a second recorded getAppraises call.
        Await.until(() -> backend.calls("careerQuestion/getAppraises").size() == 2);
        assertEquals("2", backend.last("careerQuestion/getAppraises").param("orderBy"));

        // a tap on someone else's comment makes the next comment a reply to it
        CareerKit.click(CareerKit.rowOf(Views.find(screen, "说得好")));
        EditText input = (EditText) screen.findViewById(R.id.inputEt);
        // The hint names the tapped comment's author, and that comment's id, 11, is sent as
        // toAppraiseId.
        assertEquals("回复小王:", input.getHint().toString());
        input.setText("同意");
        CareerKit.click(screen.findViewById(R.id.send));
        // A successful send reloads the list, giving a third getAppraises call.
        Await.until(() -> backend.calls("careerQuestion/getAppraises").size() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        BackendStandIn.Call sent = backend.last("careerQuestion/addAppraise");
        assertEquals("S1", sent.param("userCode"));
        assertEquals("A1", sent.param("answerId"));
        assertEquals("同意", sent.param("content"));
        assertEquals("11", sent.param("toAppraiseId"));
        // After sending, the input is emptied and the hint returns to the plain prompt, so the
        // next comment is no longer a reply.
        assertEquals("", input.getText().toString());
        assertEquals("我来评论", input.getHint().toString());
    }

    @Test
    public void aReplyGoesToTheTappedCommentAlsoAfterTheNextPage() {
        // Twenty comments, ids 1 to 20, users U1 to U20, fill the first page.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{'appraiseId':'").append(i).append("','userCode':'U").append(i)
                    .append("','userName':'用户").append(i).append("','userRole':'0','content':'评论").append(i)
                    .append("','createtime':'1700000000000','toName':''}");
        }
        backend.answer("careerQuestion/getAppraises", json("{'success':true,'data':[" + page + "]}"));
        AllCommentActivity screen = CareerKit.open(AllCommentActivity.class,
                CareerKit.intent(AllCommentActivity.class).putExtra("answerId", "A1"));
        Await.until(() -> Views.shows(screen, "评论1"));
        // Page 2 is scripted before scrolling so the load-more request gets comment 21.
        backend.answer("careerQuestion/getAppraises", json("{'success':true,'data':[{'appraiseId':'21','userCode':'U21',"
                + "'userName':'用户21','userRole':'0','content':'评论21','createtime':'1700000000000','toName':''}]}"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_list);
        list.scrollToPosition(20);
        // Waits for the second request and for the adapter to grow past 21 items.
        CareerKit.await(screen, () -> backend.calls("careerQuestion/getAppraises").size() == 2 && list.getAdapter().getItemCount() > 21);
        assertEquals("2", backend.last("careerQuestion/getAppraises").param("page"));

        // Back at the top and laid out again, tapping comment 2 must still address user 2: the
        // reply target follows the tapped row after the next page was appended.
        list.scrollToPosition(0);
        CareerKit.layout(screen);
        CareerKit.click(CareerKit.rowOf(Views.find(screen, "评论2")));
        assertEquals("回复用户2:", ((EditText) screen.findViewById(R.id.inputEt)).getHint().toString());
    }

    @Test
    public void aBlankCommentIsNotSentAndOnlyMyOwnCommentCanBeDeleted() {
        backend.answer("careerQuestion/delAppraise", json("{'success':true}"));
        AllCommentActivity screen = openFromAnswer();

        ((EditText) screen.findViewById(R.id.inputEt)).setText("   ");
        // Text of spaces only is not sent: no addAppraise call is recorded.
        CareerKit.click(screen.findViewById(R.id.send));
        assertNull(backend.last("careerQuestion/addAppraise"));

        CareerKit.rowOf(Views.find(screen, "说得好")).performLongClick();
        // A long press on another user's comment opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        CareerKit.rowOf(Views.find(screen, "谢谢")).performLongClick();
        // A long press on S1's own comment opens a menu whose first item deletes, followed by a
        // confirmation dialog.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除该条评论", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        CareerKit.click(CareerKit.inDialog(screen, "确认删除评论？").getRootView().findViewById(R.id.comfirm));
        Await.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12", backend.last("careerQuestion/delAppraise").param("appraiseId"));
        assertEquals("S1", backend.last("careerQuestion/delAppraise").param("userCode"));
        // Lays the screen out again so the removed row is gone from the views before its text is
        // looked up.
        CareerKit.layout(screen);
        assertNull(Views.find(screen, "谢谢"));
        assertTrue(Views.shows(screen, "说得好"));
    }
}
