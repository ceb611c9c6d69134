/*
 * Keeps system-code contacts and consult sessions from the recent list and, on a tap, opens the
 * matching chat. A system contact opens at once. A consult session first asks the server for its
 * order state, with the two accounts ordered by the current user's role in that session. The chat
 * then starts with the first order returned. The base class runs refresh and unread counting and
 * calls these hooks.
 */
package info.belmeza.novice.fragment;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.InterviewRecentViewHolder;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.SessionHelper;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息页"聊天"栏：系统助手、资金通知和咨询会话。未读数以事件 21 发给 ChatListMainFragment。
 */
public class ChatListFragment extends RecentContactListFragment {

    @Override
    protected boolean accept(RecentContact recent) {
        // The system-code test runs first, so a system contact is taken without reading any
        // messages. Every other contact costs a local history scan in isConsultSession.
        return XiaobaiHelper.isSystemCode(recent.getContactId()) || isConsultSession(recent);
    }

    @Override
    protected void onUnreadCount(int unreadCount) {
        // This is called on every refresh, zero included, so the tab count drops back to zero once
        // all accepted sessions are read.
        postUnread(EventCenter.REFRESH_CHAT_NUMBER, unreadCount);
    }

    @Override
    protected void openSession(final RecentContact recent, InterviewRecentViewHolder holder) {
        final String contactId = recent.getContactId();
        if (XiaobaiHelper.isSystemCode(contactId)) {
            // System sessions skip the order lookup and open straight away with P2PExtras(true),
            // so the loading view is never shown for them.
            SessionHelper.startP2PSession(mContext, contactId, new P2PExtras(true), false);
            return;
        }
        // 订单状态：顾问一方以对方为用户、自己为顾问查询
        boolean isTeacher = isTeacherInSession(recent);
        String me = Preferences.getUserAccount();
        showLoading();
        // The order query takes the user account first and the advisor account second, so the two
        // swap by role. With me "a" and contact "b", an advisor calls getOrderStatus("b", "a") and
        // a consulting user calls getOrderStatus("a", "b").
        Call<OrderState> call = HttpService.api.getOrderStatus(isTeacher ? contactId : me, isTeacher ? me : contactId);
        // The call is stored in the inherited request field, which openInterview also overwrites,
        // so the field holds only the latest lookup.
        request = call;
        call.enqueue(new Callback<OrderState>() {
            @Override
            public void onResponse(Call<OrderState> call, Response<OrderState> res) {
                dismissLoading();
                OrderState response = res.body();
                // A missing body, a null data list and an empty list all end in the same generic
                // error toast. Only the first order of a non-empty list is used.
                if (response == null || response.data == null || response.data.size() == 0) {
                    ToastUtil.show(getString(R.string.error));
                } else {
                    XiaobaiHelper.startChat(mContext, response.data.get(0), contactId,
                            UserInfoHelper.getUserTitleName(contactId, recent.getSessionType()));
                }
            }

            @Override
            public void onFailure(Call<OrderState> call, Throwable t) {
                // A cancelled call returns here without dismissing the loading view or showing a
                // toast.
                if (call.isCanceled()) return;
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }
}
