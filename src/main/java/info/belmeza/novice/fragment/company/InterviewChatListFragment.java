/*
 * Narrows the shared recent-contact list to the company's chats with candidates. Contacts whose
 * ids XiaobaiHelper counts as system codes are dropped, the unread total goes out as a
 * SHOW_UNREAD_NUM event, and a tapped row opens as an interview between that contact and the
 * logged-in account.
 */
package info.belmeza.novice.fragment.company;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.fragment.RecentContactListFragment;
import info.belmeza.novice.im.InterviewRecentViewHolder;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.XiaobaiHelper;

/**
 * 企业的消息页：与候选人的面试会话。未读数以事件 6 直接发给首页的消息栏红点。
 */
public class InterviewChatListFragment extends RecentContactListFragment {

    @Override
    protected boolean accept(RecentContact recent) {
        return !XiaobaiHelper.isSystemCode(recent.getContactId());
    }

    @Override
    protected void onUnreadCount(int unreadCount) {
        postUnread(EventCenter.SHOW_UNREAD_NUM, unreadCount);
    }

    @Override
    protected void openSession(RecentContact recent, InterviewRecentViewHolder holder) {
        // The peer's id comes from the contact; our side is the account stored in Preferences.
        openInterview(recent, holder, recent.getContactId(), Preferences.getUserAccount(), true);
    }
}
