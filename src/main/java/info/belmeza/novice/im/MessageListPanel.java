/*
 * Keeps one in-memory list of chat messages and shows it in a RecyclerView. The constructor starts
 * an asynchronous history query; its result is filtered by role, put at the front of the list, and
 * then used to report the current round. Sent and incoming messages are added at the end. The
 * adapter picks a view holder class for each message and turns each class into a view type number.
 * isTeacher and roundObserver are read only when the query's callback runs, so setTeacher and
 * setRoundObserver take effect if they are called before the result arrives.
 */
package info.belmeza.novice.im;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.R;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderBase;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderText;
import info.belmeza.novice.util.MessageFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面的消息列表：载入本地历史，显示收发的消息，每条消息按附件类型选择 NimUIKit 注册的 view holder。
 * 历史中最后一条带回合数的消息（studentCount / teacherCount）通过 RoundObserver 告知界面当前回合。
 */
public class MessageListPanel {

    /**
     * 两条消息相隔超过 5 分钟时显示时间
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;
    /**
     * Each history query asks for at most this many messages; filtered messages are dropped
     * afterwards, so fewer may be shown.
     */
    private static final int LOAD_MESSAGE_COUNT = 100;

    /**
     * Not final because reload swaps it; supplies the activity, the session account and type, and
     * the proxy.
     */
    private Container container;
    private final View rootView;
    private final RecyclerView messageListView;
    /**
     * The single list behind the adapter: an index here is the adapter position, history goes in
     * at the front and new messages at the end.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;
    private RoundObserver roundObserver;
    private boolean isTeacher;
    /**
     * Goes up by one on each loadHistory; a callback whose captured number no longer matches is
     * ignored, so a query started before a reload cannot add rows to the cleared list.
     */
    private int loadGeneration;

    public MessageListPanel(Container container, View rootView, boolean recordOnly, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        messageListView = (RecyclerView) rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter();
        messageListView.setAdapter(adapter);
        // A touch-down anywhere on the list asks the container's proxy to collapse the input
        // panel.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    MessageListPanel.this.container.proxy.shouldCollapseInputPanel();
                }
                // Returning false leaves the event to the RecyclerView, so scrolling still works.
                return false;
            }
        });
        loadHistory();
    }

    /**
     * The list is cleared and the adapter notified before the new query, so old rows are not shown
     * while it runs.
     */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        items.clear();
        adapter.notifyDataSetChanged();
        loadHistory();
    }

    public void setRoundObserver(RoundObserver roundObserver) {
        this.roundObserver = roundObserver;
    }

    /**
     * 顾问端与学生端过滤掉的消息不同（MessageFilter）
     */
    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void setChattingBackground(String uriString, int color) {
        if (!TextUtils.isEmpty(uriString)) {
            Drawable drawable = Drawable.createFromPath(uriString.startsWith("file://") ? uriString.substring(7) : uriString);
            if (drawable != null) {
                messageListView.setBackgroundDrawable(drawable);
                return;
            }
        }
        if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Appended without a session check and announced as a single insert at the last position.
     */
    public void onMsgSend(IMMessage message) {
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    /**
     * Only messages of this session are kept; the adapter is refreshed once after the loop, and
     * only if at least one message was added.
     */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message)) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public void scrollToBottom() {
        // With an empty list there is no position to scroll to, since size - 1 would be -1.
        if (items.size() > 0) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * 对最后一条收到的消息发送已读回执
     */
    public void sendReceipt() {
        // Scans the whole list, so the last message sent by someone other than the logged-in
        // account wins: for [peer A, me B, peer C, me D] the receipt is for C. If there is no such
        // message, nothing is sent.
        IMMessage last = null;
        for (IMMessage message : items) {
            if (!TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount())) {
                last = message;
            }
        }
        if (last != null) {
            NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, last);
        }
    }

    public void receiveReceipt() {
        adapter.notifyDataSetChanged();
    }

    private boolean isMyMessage(IMMessage message) {
        // A message belongs here only when both its session type and its session id match the
        // container.
        return message.getSessionType() == container.sessionType
                && TextUtils.equals(message.getSessionId(), container.account);
    }

    private void loadHistory() {
        final int generation = ++loadGeneration;
        // An empty message stamped with the current time is the anchor, so QUERY_OLD returns
        // messages older than now.
        IMMessage anchor = MessageBuilder.createEmptyMessage(container.account, container.sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A failed query gives no list, and a stale one is discarded, so in both
                        // cases the list is left alone.
                        if (result == null || generation != loadGeneration) {
                            return;
                        }
                        List<IMMessage> history = new ArrayList<>();
                        for (IMMessage message : result) {
                            boolean filtered = isTeacher ? MessageFilter.shouldFilterMessageToTeacher(message)
                                    : MessageFilter.shouldFilterMessageToStudent(message);
                            if (!filtered) {
                                history.add(message);
                            }
                        }
                        // Inserted at index 0, so messages sent or received while the query was
                        // pending stay after the history.
                        items.addAll(0, history);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                        // Only filtered history is searched, so a count carried by a hidden
                        // message is not seen.
                        notifyRound(history);
                    }
                });
    }

    /**
     * 历史中最后一条带 teacherCount 或 studentCount 的消息给出当前回合；没有时为第一回合
     */
    private void notifyRound(List<IMMessage> history) {
        // Without an observer nothing is reported, not even the default first round.
        if (roundObserver == null) {
            return;
        }
        // Walks back from the newest message. teacherCount is checked before studentCount, so a
        // message with both reports the teacher's count. toString lets both 3 and "3" parse; for
        // example {"studentCount": "3"} gives onNotify(false, 3). A value that is not a number
        // skips the rest of that message and moves on to an earlier one.
        for (int i = history.size() - 1; i >= 0; i--) {
            Map<String, Object> map = history.get(i).getRemoteExtension();
            if (map == null) {
                continue;
            }
            Object teacherCount = map.get("teacherCount");
            Object studentCount = map.get("studentCount");
            try {
                if (teacherCount != null) {
                    roundObserver.onNotify(true, Integer.parseInt(teacherCount.toString()));
                    return;
                }
                if (studentCount != null) {
                    roundObserver.onNotify(false, Integer.parseInt(studentCount.toString()));
                    return;
                }
            } catch (NumberFormatException e) {
                // a count that isn't a number doesn't tell the round
            }
        }
        // Reached when no message gives a count, including when the history is empty.
        roundObserver.onNotify(false, 1);
    }

    private boolean showTime(int position) {
        if (position == 0) {
            return true;
        }
        // The first row always gets a time header; later rows get one only when the gap is
        // strictly over 5 minutes, so a gap of exactly 300000 ms shows none.
        return items.get(position).getTime() - items.get(position - 1).getTime() > SHOW_TIME_INTERVAL;
    }

    /**
     * 回合数的接收者（咨询界面）
     */
    public interface RoundObserver {
        /**
         * @param isTeacher 回合数是否来自顾问的消息（teacherCount）
         * @param round     回合数
         */
        void onNotify(boolean isTeacher, int round);
    }

    private class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The index of a class in this list is its view type; the list grows as new classes
         * appear, so type numbers follow the order in which classes are first seen and keep their
         * meaning for the adapter's life.
         */
        private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            Class<? extends MsgViewHolderBase> clazz = viewHolderClass(items.get(position));
            int type = types.indexOf(clazz);
            if (type < 0) {
                types.add(clazz);
                type = types.size() - 1;
            }
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MsgViewHolderBase holder;
            try {
                // Needs a public no-argument constructor; a reflection failure is rethrown
                // unchecked.
                holder = types.get(viewType).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            View view = holder.getView(LayoutInflater.from(parent.getContext()), parent);
            return new RowHolder(view, holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((RowHolder) viewHolder).holder.refresh(items.get(position), showTime(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Text and tip messages are decided here; every other type uses the holder registered for its
     * attachment class, or MsgViewHolderUnknown.
     */
    private static Class<? extends MsgViewHolderBase> viewHolderClass(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        }
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return MsgViewHolderTip.class;
        }
        return NimUIKit.getMsgItemViewHolder(message.getAttachment());
    }

    /**
     * Pairs the RecyclerView holder with the app's holder so onBindViewHolder can reach it.
     */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        RowHolder(View itemView, MsgViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    /**
     * 提示消息：居中的灰色小字
     */
    public static class MsgViewHolderTip extends MsgViewHolderBase {

        @Override
        protected int getContentResId() {
            return R.layout.nim_message_item_text;
        }

        @Override
        protected void inflateContentView() {
            // Restyles the shared text body once at inflate time: tip background, 12sp grey text,
            // padding in pixels.
            TextView tipTv = (TextView) findViewById(R.id.nim_message_item_text_body);
            tipTv.setBackgroundResource(R.drawable.nim_message_tip_bg);
            tipTv.setTextSize(12);
            tipTv.setTextColor(0xFF666666);
            tipTv.setPadding(20, 6, 20, 6);
        }

        @Override
        protected void bindContentView() {
            ((TextView) findViewById(R.id.nim_message_item_text_body)).setText(message.getContent());
        }

        @Override
        protected boolean isMiddleItem() {
            // Centres the row and drops the portraits and bubble background.
            return true;
        }
    }
}
