/*
 * Keeps every message of the session in items and the visible subset in shown, which is what the
 * adapter reads. History is queried once at construction and put at the front; sent and incoming
 * messages are appended. Every change goes through adapterNotifyDataSetChanged, which rebuilds
 * shown from items under the filter, refreshes the list and scrolls to the bottom. The filter
 * button switches between all messages and those isTeacher accepts, and a touch on the list asks
 * the container to collapse the input panel.
 */
package info.belmeza.novice.live;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.im.session.viewholder.MsgViewHolderText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The discussion of a PPT live: the team's text messages, earlier ones loaded from the history.
 * The filter button switches between everyone's messages and the host's (the teacher code's, or
 * those marked "teacher").
 */
public class LiveMessageListPanel {
    /**
     * How many messages the single history query made at construction asks for.
     */
    private static final int LOAD_MESSAGE_COUNT = 100;

    private final Container container;
    /**
     * All messages known to the panel: history goes to the front and new messages to the back.
     */
    private final List<IMMessage> items = new ArrayList<>();
    /**
     * The filtered copy that the adapter shows. Adapter positions always index this list, never
     * items.
     */
    private final List<IMMessage> shown = new ArrayList<>();
    private final RecyclerView listView;
    private final RecyclerView.Adapter<RowHolder> adapter;
    private final TextView filterIv;
    private String teacherCode;
    private boolean onlyTeacher;

    public LiveMessageListPanel(Container container, RelativeLayout rootView, boolean recordOnly, boolean remote) {
        this.container = container;
        listView = new RecyclerView(container.activity);
        listView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @Override
            public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                MsgViewHolderText holder = new MsgViewHolderText();
                return new RowHolder(holder, holder.getView(LayoutInflater.from(parent.getContext()), parent));
            }

            @Override
            public void onBindViewHolder(RowHolder row, int position) {
                // Binding from shown keeps positions consistent with getItemCount while the filter
                // is on.
                row.holder.refresh(shown.get(position), false);
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Only the start of a gesture collapses the input panel. Returning false leaves
                // scrolling and taps to the list.
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    LiveMessageListPanel.this.container.proxy.shouldCollapseInputPanel();
                }
                return false;
            }
        });
        rootView.addView(listView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        filterIv = new TextView(container.activity);
        filterIv.setText("只看嘉宾");
        filterIv.setTextColor(Color.parseColor("#5E84F2"));
        filterIv.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // This padding is in raw pixels, not dp.
        filterIv.setPadding(24, 12, 24, 12);
        filterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag alone changes nothing on screen; the rebuild below applies it.
                // The label names the mode that the next tap switches to.
                onlyTeacher = !onlyTeacher;
                filterIv.setText(onlyTeacher ? "查看全部" : "只看嘉宾");
                adapterNotifyDataSetChanged();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        filterIv.setGravity(Gravity.CENTER);
        rootView.addView(filterIv, params);
        loadHistory();
    }

    public void setTeacherCode(String teacherCode) {
        // The new code takes effect at the next rebuild of shown, not at once.
        this.teacherCode = teacherCode;
    }

    /** The host sees every message: no filter button. */
    public void hideFilterIv() {
        filterIv.setVisibility(View.GONE);
    }

    public int getItemSize() {
        // Counts all messages, not only those shown under the filter.
        return items.size();
    }

    public void onMsgSend(IMMessage message) {
        items.add(message);
        adapterNotifyDataSetChanged();
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        // Incoming messages are appended as given, without the text-only check that history goes
        // through.
        items.addAll(messages);
        adapterNotifyDataSetChanged();
    }

    public void adapterNotifyDataSetChanged() {
        // Rebuilt from scratch on every call, so each new message rescans all of items.
        shown.clear();
        for (IMMessage message : items) {
            if (!onlyTeacher || isTeacher(message)) {
                shown.add(message);
            }
        }
        adapter.notifyDataSetChanged();
        if (!shown.isEmpty()) {
            listView.scrollToPosition(shown.size() - 1);
        }
    }

    /**
     * A message counts as the host's if it comes from teacherCode's account or carries a non-null
     * "teacher" remote extension, whatever that value is. While teacherCode is null, the account
     * test matches only a null sender.
     */
    private boolean isTeacher(IMMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        return TextUtils.equals(message.getFromAccount(), teacherCode)
                || (ext != null && ext.get("teacher") != null);
    }

    private void loadHistory() {
        // An empty message stamped with the current time is the query anchor, so QUERY_OLD returns
        // up to 100 messages older than now.
        IMMessage anchor = MessageBuilder.createEmptyMessage(container.account, container.sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A null result leaves the list as it is, whatever the result code.
                        if (result == null) {
                            return;
                        }
                        List<IMMessage> history = new ArrayList<>();
                        for (IMMessage message : result) {
                            // Only text messages with non-empty content are kept, since every row
                            // is a text holder.
                            if (message.getMsgType() == MsgTypeEnum.text && !TextUtils.isEmpty(message.getContent())) {
                                history.add(message);
                            }
                        }
                        // History is inserted at the front, ahead of any message added while the
                        // query ran.
                        items.addAll(0, history);
                        adapterNotifyDataSetChanged();
                    }
                });
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderText holder;

        RowHolder(MsgViewHolderText holder, View view) {
            super(view);
            this.holder = holder;
        }
    }
}
