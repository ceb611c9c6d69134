/*
 * Keeps a capped list of live-room messages and shows it in a RecyclerView that fills danmuLayout.
 * onMsgSend and onIncomingMessage append through add, which drops the oldest message past
 * MAX_ITEMS. show then refreshes the adapter and scrolls to the newest. Each row is a
 * MsgViewHolderDanmu whose view is built once per view holder and then rebound with refresh.
 */
package info.belmeza.novice.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.im.session.viewholder.MsgViewHolderDanmu;

import java.util.ArrayList;
import java.util.List;

/**
 * The danmu over a live's player: the room's latest messages, newest at the bottom, one
 * MsgViewHolderDanmu row each.
 */
public class DanmuMessageListPanel {
    /** Only the latest lines stay on the player. */
    private static final int MAX_ITEMS = 50;

    private final List<IMMessage> items = new ArrayList<>();
    private final RecyclerView listView;
    private final RecyclerView.Adapter<RowHolder> adapter;

    public DanmuMessageListPanel(Container container, RelativeLayout danmuLayout, boolean recordOnly, boolean remote) {
        listView = new RecyclerView(container.activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.activity);
        // Stacking from the end keeps a short list against the bottom, so the newest line sits
        // just above the panel's lower edge.
        layoutManager.setStackFromEnd(true);
        listView.setLayoutManager(layoutManager);
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @Override
            public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The danmu holder owns its inflated view, and RowHolder keeps the holder so that
                // binding can reach refresh.
                MsgViewHolderDanmu holder = new MsgViewHolderDanmu();
                return new RowHolder(holder, holder.getView(LayoutInflater.from(parent.getContext()), parent));
            }

            @Override
            public void onBindViewHolder(RowHolder row, int position) {
                row.holder.refresh(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        listView.setAdapter(adapter);
        danmuLayout.addView(listView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void onMsgSend(IMMessage message) {
        add(message);
        show();
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            add(message);
        }
        show();
    }

    private void add(IMMessage message) {
        items.add(message);
        // One removal per add keeps the size at most 50: the 51st message pushes out the first,
        // and a batch of 60 incoming messages ends with only its last 50.
        if (items.size() > MAX_ITEMS) {
            items.remove(0);
        }
    }

    private void show() {
        // A full refresh is used because an add may also have removed the head of the list. The
        // scroll is skipped on an empty list, where index -1 would be invalid.
        adapter.notifyDataSetChanged();
        if (!items.isEmpty()) {
            listView.scrollToPosition(items.size() - 1);
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderDanmu holder;

        RowHolder(MsgViewHolderDanmu holder, android.view.View view) {
            super(view);
            this.holder = holder;
        }
    }
}
