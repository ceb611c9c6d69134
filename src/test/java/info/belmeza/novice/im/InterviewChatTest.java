/*
 * Drives the interview chat screen opened by XiaobaiHelper.startChat2, for a company account and
 * for a student account. Login, opening, clicks, dialog lookup and session reads use the static
 * helpers of ConsultChatTest. The tests cover the company's resume invite and the student's reply
 * with a resume card, chosen through ChooseResumeActivity and posted on EventBus. They also cover
 * call buttons refused before a matching resume, ending an interview through stacked bottom
 * dialogs, and the invite dialog after recreation. Backend answers are registered before the
 * action that requests them, and the backend is reset before each test.
 */
package info.belmeza.novice.im;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.resume.ChooseResumeActivity;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.bean.job.InterviewState;
import info.belmeza.novice.eventbus.SendResume;
import info.belmeza.novice.im.session.activity.ImInterviewP2PMessageActivity;
import info.belmeza.novice.im.session.extension.InviteResumeAttachment;
import info.belmeza.novice.im.session.extension.SendResumeAttachment;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.XiaobaiHelper;
import info.belmeza.novice.view.InviteResumeDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static info.belmeza.novice.im.ConsultChatTest.assertListHasRoom;
import static info.belmeza.novice.im.ConsultChatTest.click;
import static info.belmeza.novice.im.ConsultChatTest.dialog;
import static info.belmeza.novice.im.ConsultChatTest.host;
import static info.belmeza.novice.im.ConsultChatTest.loginAs;
import static info.belmeza.novice.im.ConsultChatTest.openStarted;
import static info.belmeza.novice.im.ConsultChatTest.session;
import static info.belmeza.novice.im.ConsultChatTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interview chat on both sides, opened as XiaobaiHelper.startChat2 opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewChatTest {

    /**
     * Fetched once for the class in startBackend and reset before every test.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        // Runs before every test so that answers and calls from an earlier test do not carry over
        // into the counts checked below.
        backend.reset();
    }

    /**
     * Builds a one-element list for the chat's single position, with fixed resume status "-1",
     * interview type "1", resume id R1 and resume code RC00000001. The end-interview test later
     * finds that code in the request path and in the tip.
     */
    private static List<InterviewState> chatAbout(String posCode, String positionName) {
        InterviewState state = new InterviewState();
        state.setPosCode(posCode);
        state.setPositionName(positionName);
        state.setResumeStatus("-1");
        state.setInterviewType("1");
        state.setResumeCode("RC00000001");
        state.setResumeId("R1");
        List<InterviewState> list = new ArrayList<>();
        list.add(state);
        return list;
    }

    @Test
    public void companyInvitesTheCandidateToDeliverAResume() {
        loginAs("com1");
        Preferences.saveString("user_phone", "hr@company.com");
        // Two positions are answered; the invite dialog must show the one whose posCode matches
        // the chat's P1, not the first in the list.
        backend.answer("conlive/getComPosition/com1",
                "{\"success\":true,\"data\":[{\"posCode\":\"P9\",\"posName\":\"测试\"},{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"workCity\":\"上海\"}]}");
        FragmentActivity from = host();
        // The boolean after the display name is true when a company opens the chat and false when
        // a student does.
        XiaobaiHelper.startChat2(from, chatAbout("P1", "Java开发"), "stu1", "小明", true, false);
        ImInterviewP2PMessageActivity chat = openStarted(from, ImInterviewP2PMessageActivity.class);

        assertEquals("小明", text(chat, R.id.title));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.invite_layout).getVisibility());
        click(chat, R.id.invite_layout);
        Await.until(() -> backend.calls("conlive/getComPosition/com1").size() == 1);
        // Waits until the newest attached fragment is the invite dialog, because the dialog
        // appears only after the positions request is answered.
        Await.until(() -> !chat.getSupportFragmentManager().getFragments().isEmpty()
                && chat.getSupportFragmentManager().getFragments().get(chat.getSupportFragmentManager().getFragments().size() - 1) instanceof InviteResumeDialog);
        View invite = dialog(chat, InviteResumeDialog.class).getView();
        assertEquals("Java开发", ((TextView) invite.findViewById(R.id.position_name)).getText().toString());
        assertTrue(invite.findViewById(R.id.comfirm).performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Confirming sends a custom message whose InviteResumeAttachment holds the position code,
        // and a message text built around the position name.
        IMMessage sent = session("stu1").get(0);
        InviteResumeAttachment card = (InviteResumeAttachment) sent.getAttachment();
        assertEquals("P1", card.getPosCode());
        assertEquals("我觉得你很适合我们的Java开发岗位，可以发我一份简历吗？", card.getMgs());
        assertListHasRoom(chat);
    }

    @Test
    public void studentAnswersTheInviteWithAResumeCard() {
        // the company's invite card, as it reaches the student through the IM
        loginAs("stu1");
        Preferences.saveString("user_phone", "13800000000");
        InviteResumeAttachment card = new InviteResumeAttachment();
        card.setPosCode("P1");
        card.setPosName("Java开发");
        card.setMgs("可以发我一份简历吗？");
        // The card is sent from com1 to stu1 and is already in the session when the chat opens.
        LocalIm.get().send("com1", MessageBuilder.createCustomMessage("stu1", SessionTypeEnum.P2P, card));

        FragmentActivity from = host();
        XiaobaiHelper.startChat2(from, chatAbout("P1", "Java开发"), "com1", "某公司", false, false);
        ImInterviewP2PMessageActivity chat = openStarted(from, ImInterviewP2PMessageActivity.class);
        assertListHasRoom(chat);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.messageListView);
        list.measure(0, 0);
        // A fixed layout box makes the list bind its first row, so the card's row can be read and
        // clicked.
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("可以发我一份简历吗？", ((TextView) row.findViewById(R.id.content)).getText().toString());

        // Clicking the card opens ChooseResumeActivity with the card's posCode and the other
        // side's account as comCode.
        assertTrue(row.findViewById(R.id.message_item_content).performClick());
        Intent choose = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChooseResumeActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("P1", choose.getStringExtra("posCode"));
        assertEquals("com1", choose.getStringExtra("comCode"));

        // ChooseResumeActivity posts the delivered resume; the chat sends it as a card
        SendResume delivered = new SendResume();
        delivered.name = "小明的简历";
        delivered.resumeId = "R7";
        delivered.resumeCode = "RC00000007";
        // Handled by the open chat once the looper is idled, which sends the resume as the newest
        // message of the session with com1.
        EventBus.getDefault().post(delivered);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<IMMessage> messages = session("com1");
        SendResumeAttachment resume = (SendResumeAttachment) messages.get(messages.size() - 1).getAttachment();
        assertEquals("R7", resume.getResumeId());
        assertEquals("小明的简历", resume.getName());
    }

    @Test
    public void studentCannotCallBeforeSendingAResume() {
        loginAs("stu1");
        Preferences.saveString("user_phone", "13800000000");
        FragmentActivity from = host();
        XiaobaiHelper.startChat2(from, chatAbout("P1", "Java开发"), "com1", "某公司", false, false);
        ImInterviewP2PMessageActivity chat = openStarted(from, ImInterviewP2PMessageActivity.class);

        // With no resume card in the session, the call button only shows this toast and sends
        // nothing.
        MessageCardsTest.findButton(chat.getWindow().getDecorView(), "视频通话").performClick();
        assertEquals("投递了简历才能视频语音通话", ShadowToast.getTextOfLatestToast());
        assertTrue(session("com1").isEmpty());
    }

    /**
     * Finds the last attached fragment of dialogClass that has a view, so a second
     * ListBottomDialog2 shown after a first one is the one used. It clicks the list item at
     * position and, for ListBottomDialog2 only, also presses confirm when that view exists. If no
     * matching dialog is shown, findViewById throws a NullPointerException.
     */
    private static void choose(FragmentActivity activity, Class<?> dialogClass, int position) {
        View dialogView = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (dialogClass.isInstance(f) && f.isAdded() && f.getView() != null) {
                dialogView = f.getView();
            }
        }
        android.widget.ListView items = (android.widget.ListView) dialogView.findViewById(R.id.view_list_bottom_dialog_itemLv);
        // The row view is built fresh from the adapter for the click, and the position is also
        // passed as the item id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        View confirm = dialogView.findViewById(R.id.confirm);
        if (confirm != null && dialogClass == info.belmeza.novice.view.ListBottomDialog2.class) {
            confirm.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void companyEndsAnInterviewAndTheCandidatesChatFollows() {
        loginAs("com1");
        Preferences.saveString("user_phone", "hr@company.com");
        List<InterviewState> going = chatAbout("P1", "Java开发");
        // Starts from resume status "3" with an interview time set; ending the interview then
        // sends status "4".
        going.get(0).setResumeStatus("3");
        going.get(0).setInterviewTime("2020-01-01 10:00:00");
        backend.answer("resume/updateResumeStatus/RC00000001", "{\"success\":true}");
        FragmentActivity from = host();
        XiaobaiHelper.startChat2(from, going, "stu1", "小明", true, false);
        ImInterviewP2PMessageActivity chat = openStarted(from, ImInterviewP2PMessageActivity.class);

        click(chat, R.id.rightTv);
        choose(chat, info.belmeza.novice.view.ListBottomDialog.class, 0);   // 结束面试
        choose(chat, info.belmeza.novice.view.ListBottomDialog2.class, 0);  // the position
        choose(chat, info.belmeza.novice.view.ListBottomDialog2.class, 0);  // 通过
        // Both the request and the tip are sent asynchronously after the last choice, so each is
        // awaited.
        Await.until(() -> backend.calls("resume/updateResumeStatus/RC00000001").size() == 1);
        assertEquals("4", backend.last("resume/updateResumeStatus/RC00000001").param("resumeStatus"));
        Await.until(() -> !session("stu1").isEmpty());
        IMMessage ended = session("stu1").get(0);
        assertEquals("面试已结束", ended.getContent());
        // The tip carries the resume code under endInterview, tying it to this candidate's resume.
        assertEquals("RC00000001", ended.getRemoteExtension().get("endInterview"));
        assertListHasRoom(chat);
    }

    @Test
    public void anotherCandidatesResumeDoesNotOpenCallsWithThisOne() {
        loginAs("com1");
        Preferences.saveString("user_phone", "hr@company.com");
        FragmentActivity from = host();
        XiaobaiHelper.startChat2(from, chatAbout("P1", "Java开发"), "stu1", "小明", true, false);
        ImInterviewP2PMessageActivity chat = openStarted(from, ImInterviewP2PMessageActivity.class);

        SendResumeAttachment resume = new SendResumeAttachment();
        resume.setName("小红");
        resume.setResumeCode("RC00000002");
        resume.setResumeId("R2");
        // A resume card from stu2, a different candidate, arrives at com1 while the chat with stu1
        // is open.
        LocalIm.get().send("stu2", MessageBuilder.createCustomMessage("com1", SessionTypeEnum.P2P, resume));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MessageCardsTest.findButton(chat.getWindow().getDecorView(), "视频通话").performClick();
        // This toast differs from the student-side one, and calls stay locked because the resume
        // belongs to another candidate.
        assertEquals("未投递简历不可开启语音或视频通话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResumeInviteClosesWhenTheScreenIsRecreated() {
        loginAs("com1");
        Preferences.saveString("user_phone", "hr@company.com");
        backend.answer("conlive/getComPosition/com1", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\"}]}");
        FragmentActivity from = host();
        XiaobaiHelper.startChat2(from, chatAbout("P1", "Java开发"), "stu1", "小明", true, false);
        // Kept as a controller instead of openStarted so the activity can be recreated below.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<ImInterviewP2PMessageActivity> controller =
                org.robolectric.Robolectric.buildActivity(ImInterviewP2PMessageActivity.class, intent).setup();
        click(controller.get(), R.id.invite_layout);
        Await.until(() -> controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InviteResumeDialog));

        // Recreation rebuilds the activity from its saved state; afterwards no InviteResumeDialog
        // may be attached.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof InviteResumeDialog));
    }
}
