/*
 * Loads the IM SDK's recent contacts, keeps those the subclass accepts in items and shows them in
 * a ListView through RecentAdapter. A recent-contact observer, registered in initViewsAndEvents
 * and removed in onDestroy, triggers refresh on every change. Each refresh rebuilds items, sums
 * the unread counts of the kept rows and hands that sum to onUnreadCount. A tap passes the row's
 * contact and its view holder to openSession. The static helpers read up to 50 local messages of a
 * session to classify it, and subclasses share openInterview and postUnread.
 */
package info.belmeza.novice.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.InterviewState;
import info.belmeza.novice.bean.job.InterviewStateResponse;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.UnreadCount;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.im.InterviewRecentViewHolder;
import info.belmeza.novice.im.recent.CommonInterviewRecentViewHolder;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 最近会话列表（消息页的聊天、面试两栏和企业的消息页）：从 IM 取最近会话，由子类挑出本栏的会话，
 * 本栏未读数由子类发出，点击由子类打开对应的聊天。
 */
public abstract class RecentContactListFragment extends BaseCommonFragment {

    /**
     * 查找会话类型时看的历史消息条数
     */
    private static final int SESSION_KIND_MESSAGES = 50;

    /**
     * This stays null until initViewsAndEvents runs; refresh checks it to drop results that arrive
     * before the views exist.
     */
    private ListView listView;
    private View emptyView;
    /**
     * Holds the accepted contacts in SDK order and is rebuilt in place on every refresh. The
     * adapter and the click listener both index it by position, so they always see the same list.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecentAdapter adapter;

    /**
     * 本栏是否显示该会话
     */
    protected abstract boolean accept(RecentContact recent);

    /**
     * 本栏的未读总数变化
     */
    protected abstract void onUnreadCount(int unreadCount);

    /**
     * Called on a row tap with that row's contact and the holder taken from the row view's tag,
     * which getView sets.
     */
    protected abstract void openSession(RecentContact recent, InterviewRecentViewHolder holder);

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recent_contact_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        listView = (ListView) getView().findViewById(R.id.recent_list);
        emptyView = getView().findViewById(R.id.recent_empty);
        adapter = new RecentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items directly because no header rows are added, and the
                // tag is the holder getView attached to this row.
                openSession(items.get(position), (InterviewRecentViewHolder) view.getTag());
            }
        });
        // The observer is registered before the first refresh, so a change that arrives while the
        // first query runs still causes a second refresh.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false removes the same observer instance registered with true. Without this, the
        // SDK would keep a reference to this fragment and keep calling refresh after it is
        // destroyed.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
    }

    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // The changed contacts carried by the event are ignored; the whole list is queried
            // again, so filtering and the unread sum stay in refresh alone.
            refresh();
        }
    };

    /**
     * 重新读取最近会话
     */
    public void refresh() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // refresh is public, so this callback can run before initViewsAndEvents has set
                // the views; in that case it does nothing.
                if (listView == null) {
                    return;
                }
                // items is cleared even when result is null, so a failed query shows the empty
                // view and reports zero unread.
                items.clear();
                int unread = 0;
                if (result != null) {
                    for (RecentContact recent : result) {
                        if (accept(recent)) {
                            items.add(recent);
                            // Only accepted rows count. For example, 2 and 3 unread in this tab's
                            // contacts plus 5 in a rejected one give this tab 5.
                            unread += recent.getUnreadCount();
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                // The count is reported on every refresh, including zero, so the receiver can
                // clear its badge.
                onUnreadCount(unread);
            }
        });
    }

    /**
     * 咨询会话：会话的消息带有订单号（orderID）
     */
    protected static boolean isConsultSession(RecentContact recent) {
        // The first fetched message whose remote extension has an orderID key decides. A session
        // whose orderID messages all lie beyond the 50 fetched counts as not a consult session.
        for (IMMessage message : sessionMessages(recent)) {
            Map<String, Object> map = message.getRemoteExtension();
            if (map != null && map.containsKey("orderID")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 咨询会话中当前用户是否为顾问：顾问发出的消息带 teacherCount，咨询者的带 studentCount
     */
    protected static boolean isTeacherInSession(RecentContact recent) {
        String me = Preferences.getUserAccount();
        for (IMMessage message : sessionMessages(recent)) {
            Map<String, Object> map = message.getRemoteExtension();
            if (map == null) {
                continue;
            }
            boolean fromMe = me.equalsIgnoreCase(message.getFromAccount());
            if (map.containsKey("teacherCount")) {
                return fromMe;
            }
            if (map.containsKey("studentCount")) {
                return !fromMe;
            }
        }
        // When no fetched message carries either key, the result falls back to the user side
        // rather than the advisor side.
        return false;
    }

    private static List<IMMessage> sessionMessages(RecentContact recent) {
        final List<IMMessage> messages = new ArrayList<>();
        // An empty message stamped with the current time serves as the anchor, so the query walks
        // back from now through the session's stored history.
        IMMessage anchor = MessageBuilder.createEmptyMessage(recent.getContactId(), recent.getSessionType(), System.currentTimeMillis());
        // This fetches at most SESSION_KIND_MESSAGES messages and returns them directly. Because
        // the helpers that use it run inside accept, each refresh pays this cost for every
        // non-system contact it tests.
        List<IMMessage> result = NIMClient.getService(MsgService.class)
                .queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_OLD, SESSION_KIND_MESSAGES, false);
        // A null result leaves the list empty, so callers find no match and return false.
        if (result != null) {
            messages.addAll(result);
        }
        return messages;
    }

    /**
     * 面试会话：先取与对方的面试记录，再打开面试聊天
     */
    protected void openInterview(final RecentContact recent, final InterviewRecentViewHolder holder,
                                 final String userCode, final String comCode, final boolean isCompany) {
        showLoading();
        Call<InterviewStateResponse> call = HttpService.api.getInterviewStatus(userCode, comCode);
        // The call replaces any earlier call held in the inherited request field.
        request = call;
        call.enqueue(new Callback<InterviewStateResponse>() {
            @Override
            public void onResponse(Call<InterviewStateResponse> call, Response<InterviewStateResponse> res) {
                dismissLoading();
                InterviewStateResponse response = res.body();
                // A missing body gives the generic error and a body with no records gives the
                // invalid-record toast. Otherwise every record is passed on, not only the first.
                if (response == null) {
                    ToastUtil.show(getString(R.string.error));
                } else if (response.getData() == null || response.getData().size() == 0) {
                    ToastUtil.show("无效面试记录");
                } else {
                    List<InterviewState> data = response.getData();
                    // A null holder counts as not a sim test; otherwise the holder's interview
                    // type "2" marks one.
                    boolean isSimTest = holder != null && "2".equals(holder.getInterviewType());
                    XiaobaiHelper.startChat2(mContext, data, recent.getContactId(),
                            UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()), isCompany, isSimTest);
                }
            }

            @Override
            public void onFailure(Call<InterviewStateResponse> call, Throwable t) {
                // A cancelled call leaves without dismissing the loading view or showing a toast.
                if (call.isCanceled()) return;
                dismissLoading();
                ToastUtil.show(getString(R.string.error));
            }
        });
    }

    protected void postUnread(int eventCode, int unreadCount) {
        // Every tab posts the same EventCenter type with the count wrapped in UnreadCount, so
        // eventCode is the only thing that tells one tab's count from another's.
        EventBus.getDefault().post(new EventCenter<>(eventCode, new UnreadCount(unreadCount)));
    }

    private class RecentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InterviewRecentViewHolder holder;
            // A recycled row reuses the holder stored in its tag. That same tag is what the click
            // listener casts back to InterviewRecentViewHolder.
            if (convertView == null) {
                holder = new CommonInterviewRecentViewHolder();
                convertView = holder.getView(LayoutInflater.from(parent.getContext()), parent);
                convertView.setTag(holder);
            } else {
                holder = (InterviewRecentViewHolder) convertView.getTag();
            }
            // The holder gets its position and the total count on every bind, because a recycled
            // row may now stand at a different place.
            holder.setPosition(position, items.size());
            holder.refresh(items.get(position));
            return convertView;
        }
    }
}
