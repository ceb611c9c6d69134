/*
 * Checks the app's custom message cards end to end. Each test logs in with loginAs and puts
 * messages into the session through LocalIm. It then opens the chat with
 * SessionHelper.startP2PSession and openStarted. firstRow lays out the message list so the first
 * card can be clicked and the next started activity inspected. Cards made from the app's
 * attachment classes go through their own JSON packing and CustomAttachParser, while one test
 * feeds raw JSON instead. The video-call test finds its button by label with findButton and reads
 * the call message the session then holds.
 */
package info.belmeza.novice.im;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.standin.LocalIm;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.DealDetailActivity;
import info.belmeza.novice.activity.PayOrderActivity;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.SessionHelper;
import info.belmeza.novice.im.session.activity.AVChatActivity;
import info.belmeza.novice.im.session.activity.ImP2PMessageActivity;
import info.belmeza.novice.im.session.extension.CustomAttachParser;
import info.belmeza.novice.im.session.extension.DefaultCustomAttachment;
import info.belmeza.novice.im.session.extension.LiveRealAttachment;
import info.belmeza.novice.im.session.extension.LiveTeacherAttachment;
import info.belmeza.novice.im.session.extension.PayInviteAttachment;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderUnknown;
import info.belmeza.novice.util.XiaobaiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static info.belmeza.novice.im.ConsultChatTest.assertListHasRoom;
import static info.belmeza.novice.im.ConsultChatTest.host;
import static info.belmeza.novice.im.ConsultChatTest.loginAs;
import static info.belmeza.novice.im.ConsultChatTest.openStarted;
import static info.belmeza.novice.im.ConsultChatTest.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom message cards as they arrive through the IM (packed to JSON, read back by the app's
 * parser), where a tap on each leads, and the call buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCardsTest {

    /**
     * Returns the first message row. A RecyclerView only creates its children while it is laid
     * out, so the list is measured (a zero spec means unspecified) and given a 1080 by 1920 box
     * first. Without that, getChildAt(0) would return null.
     */
    private static View firstRow(ImP2PMessageActivity chat) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.messageListView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void payInviteCardLeadsToPayment() {
        loginAs("stu1");
        // The teacher sends stu1 a pay invite for order ORD1 before the chat opens, so the message
        // is already in the session when the list loads.
        LocalIm.get().send("teacher1", MessageBuilder.createCustomMessage("stu1", SessionTypeEnum.P2P, new PayInviteAttachment("50", "ORD1")));
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "teacher1", new P2PExtras(1, null, "ORD1", "王顾问", "", "", "1", "0", "50"), false);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);

        // Reading the attachment back from the session shows that the card survived packing and
        // parsing with its order id intact.
        IMMessage received = session("teacher1").get(0);
        PayInviteAttachment card = (PayInviteAttachment) received.getAttachment();
        assertEquals("ORD1", card.getOrderId());
        assertListHasRoom(chat);
        // Tapping the card's root layout must start the payment screen for the same order, read
        // back from the orderId extra.
        firstRow(chat).findViewById(R.id.root_layout).performClick();
        Intent pay = shadowOf(chat).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("ORD1", pay.getStringExtra("orderId"));
    }

    @Test
    public void moneyNoticeSessionIsReadOnlyAndItsCardOpensTheDeal() {
        loginAs("stu1");
        // the server's notice, as its JSON comes over the wire
        LocalIm.get().send(XiaobaiHelper.MONEY_NOTICE, MessageBuilder.createCustomMessage("stu1", SessionTypeEnum.P2P, new MsgAttachment() {
            @Override
            public String toJson(boolean send) {
                // Only toJson is implemented, so what the app parses is exactly this text, not
                // what one of the app's attachment classes would write.
                return "{\"type\":1,\"data\":{\"price\":\"50\",\"title\":5,\"tranType\":1,\"time\":\"1700000000000\",\"walletCode\":\"W1\",\"paymentMethod\":1}}";
            }
        }));
        FragmentActivity from = host();
        // The notice session is opened with the single-flag P2PExtras form rather than the order
        // form used for ordinary chats.
        SessionHelper.startP2PSession(from, XiaobaiHelper.MONEY_NOTICE, new P2PExtras(true), false);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);

        assertEquals("资金通知", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // The send button's grandparent is taken as the whole input bar; its being GONE is what
        // makes the session read-only.
        View inputBar = (View) chat.findViewById(R.id.buttonSendMessage).getParent().getParent();
        assertEquals(View.GONE, inputBar.getVisibility());
        assertListHasRoom(chat);
        View card = firstRow(chat);
        assertEquals("通知:感谢红包支付", ((TextView) card.findViewById(R.id.notice)).getText().toString());
        // Unlike the pay invite, this card's tap opens the deal detail screen.
        card.findViewById(R.id.root_layout).performClick();
        Intent deal = shadowOf(chat).getNextStartedActivity();
        assertEquals(DealDetailActivity.class.getName(), deal.getComponent().getClassName());
    }

    @Test
    public void unknownCardTypesStillParseAndShow() {
        // An unknown type number such as 99 still yields a DefaultCustomAttachment, while text
        // that isn't JSON yields null. The last line checks that the default attachment is drawn
        // by the unknown-message view holder.
        assertTrue(new CustomAttachParser().parse("{\"type\":99,\"data\":{\"a\":1}}") instanceof DefaultCustomAttachment);
        assertEquals(null, new CustomAttachParser().parse("not json"));
        assertSame(MsgViewHolderUnknown.class, NimUIKit.getMsgItemViewHolder(new DefaultCustomAttachment()));
    }

    @Test
    public void liveNoticesArriveAsTheirOwnCards() {
        loginAs("stu1");
        LocalIm.get().send("teacher1", MessageBuilder.createCustomMessage("stu1", SessionTypeEnum.P2P, new LiveTeacherAttachment("教务答疑", "L1")));
        LocalIm.get().send("teacher1", MessageBuilder.createCustomMessage("stu1", SessionTypeEnum.P2P, new LiveRealAttachment("在线答疑", "L2")));

        // Both live cards are read back in sending order; each keeps its own class and live code
        // (L1, L2), so the two kinds are not merged into one.
        List<IMMessage> received = session("teacher1");
        assertEquals("L1", ((LiveTeacherAttachment) received.get(0).getAttachment()).getLiveCode());
        assertEquals("L2", ((LiveRealAttachment) received.get(1).getAttachment()).getLiveCode());
    }

    @Test
    public void videoCallGoesOutAsAnUnansweredCall() {
        loginAs("stu1");
        FragmentActivity from = host();
        SessionHelper.startP2PSession(from, "teacher1",
                new P2PExtras(3, null, "ORD5", "王顾问", String.valueOf(System.currentTimeMillis()), "", "1", "0", "50"), false);
        ImP2PMessageActivity chat = openStarted(from, ImP2PMessageActivity.class);

        // The button is searched by its label across the whole decor view.
        Button video = findButton(chat.getWindow().getDecorView(), "视频通话");
        assertNotNull(video);
        video.performClick();
        // Running the main looper lets the work queued by the click finish before the session is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        List<IMMessage> messages = session("teacher1");
        // The call is the newest message, so it is taken from the end of the list.
        IMMessage call = messages.get(messages.size() - 1);
        assertEquals(MsgTypeEnum.avchat, call.getMsgType());
        assertEquals(AVChatType.VIDEO, ((AVChatAttachment) call.getAttachment()).getType());
        // Only the toast's ending is checked; it shows that the call closed unanswered.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("无应答"));

        // the call screen itself is started directly only
        assertNotNull(Robolectric.buildActivity(AVChatActivity.class).setup().get());
    }

    /**
     * Depth-first search in tree order that returns the first Button whose label matches, or null
     * when none does. Unlike Views.find, it doesn't skip hidden views.
     */
    public static Button findButton(View view, String text) {
        // contentEquals compares against any CharSequence, so styled button text still matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
