/*
 * Interview tab: takes exactly the contacts ChatListFragment rejects and opens each through the
 * base class's interview lookup, with the current user on the user side.
 */
package info.belmeza.novice.fragment;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.im.InterviewRecentViewHolder;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.XiaobaiHelper;

/**
 * 消息页"面试"栏：与企业的面试会话。未读数以事件 22 发给 ChatListMainFragment。
 */
public class InterviewListFragment extends RecentContactListFragment {

    @Override
    protected boolean accept(RecentContact recent) {
        // This is the negation of ChatListFragment.accept, so for the same stored messages each
        // contact lands in one of the two tabs and never both.
        return !XiaobaiHelper.isSystemCode(recent.getContactId()) && !isConsultSession(recent);
    }

    @Override
    protected void onUnreadCount(int unreadCount) {
        postUnread(EventCenter.REFRESH_INTERVIEW_NUMBER, unreadCount);
    }

    @Override
    protected void openSession(RecentContact recent, InterviewRecentViewHolder holder) {
        // The current account goes in as userCode and the contact as comCode, with isCompany
        // false. InterviewChatListFragment passes them the other way round.
        openInterview(recent, holder, Preferences.getUserAccount(), recent.getContactId(), false);
    }
}
