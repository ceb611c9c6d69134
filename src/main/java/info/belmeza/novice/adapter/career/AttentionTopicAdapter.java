/*
 * Backs an expandable list in which each ParentsTopic group holds ChildTopic entries, each with an
 * ifAttention flag: "0" means not followed and any other value shows as followed. A group's
 * follow-all button and each child's follow button change the flags in the shared list first,
 * redraw, and then send insertAttention or cancelAttention for the stored account. If the server
 * replies without success, resetAttention puts the affected children's flags back. A missing body
 * or a network failure only shows a toast and keeps the new flags. isShowAttention runs in step
 * with the group list and decides which groups show the follow-all button.
 */
package info.belmeza.novice.adapter.career;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.career.ChildTopic;
import info.belmeza.novice.bean.career.ParentsTopic;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttentionTopicAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Holds the caller's list by reference, so flag changes made here are seen by the caller too.
     */
    List<ParentsTopic> list;
    /**
     * One flag per group. The constructor sets only the first group to true, so only group 0 shows
     * the follow-all button until setGroupAttention changes it. The size is fixed at construction.
     */
    List<Boolean> isShowAttention = new ArrayList<>();

    public AttentionTopicAdapter(Context context, List<ParentsTopic> list) {
        this.context = context;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                isShowAttention.add(true);
            } else {
                isShowAttention.add(false);
            }
        }

    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getLabelSubs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getLabelSubs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are parsed from the label id string, so every label id must be numeric.
        // Because hasStableIds returns true, the list view can match groups by these ids across
        // data changes.
        return Long.parseLong(list.get(groupPosition).getLabelId());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return list.get(groupPosition).getLabelSubs().get(childPosition).getLabelSubId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * pos indexes both isShowAttention and the group list. notifyDataSetChanged redraws the list
     * so the button appears or disappears.
     */
    public void setGroupAttention(int pos, boolean isFlag) {
        isShowAttention.set(pos, isFlag);
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder;
        // A new row caches its two TextViews in the view tag, and a recycled row reads them back
        // instead of searching the layout again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attention_topic_parents, null);
            holder = new GroupHolder();
            holder.groupName = (TextView) convertView.findViewById(R.id.tv);
            holder.groupAttention = (TextView) convertView.findViewById(R.id.att);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }


        holder.groupName.setText(list.get(groupPosition).getLabelName());
        if (isShowAttention.get(groupPosition)) {
            holder.groupAttention.setVisibility(View.VISIBLE);
        } else {
            holder.groupAttention.setVisibility(View.GONE);
        }

        // Replaced on every bind because convertView may be a recycled row that belonged to
        // another group.
        holder.groupAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only children still at "0" are collected, so a refused request restores just
                // those children. The request sends an empty labelSubId with the group's labelId,
                // covering the whole group in one call. Example: children flagged 1,0,0 give a
                // list of two; all three become 1, and a refusal turns the two back to 0, giving
                // 1,0,0 again.
                List<ChildTopic> unfollowed = new ArrayList<>();
                for (ChildTopic child : list.get(groupPosition).getLabelSubs()) {
                    if (child.getIfAttention().equals("0")) {
                        unfollowed.add(child);
                    }
                }
                insertAttention("", list.get(groupPosition).getLabelId(), unfollowed);
                for (int i = 0; i < list.get(groupPosition).getLabelSubs().size(); i++) {
                    list.get(groupPosition).getLabelSubs().get(i).setIfAttention("1");
                }
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    class GroupHolder {
        public TextView groupName;
        public TextView groupAttention;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attention_topic_child, null);
            holder = new ItemHolder();
            holder.itemName = (TextView) convertView.findViewById(R.id.tv);
            holder.itemAttention = (TextView) convertView.findViewById(R.id.att);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.itemName.setText(list.get(groupPosition).getLabelSubs().get(childPosition).getLabelSubName());
        // "0" shows the follow label on shape1_ebb100. Any other value shows the followed label on
        // shape1_yellow.
        if (list.get(groupPosition).getLabelSubs().get(childPosition).getIfAttention().equals("0")) {
            holder.itemAttention.setText("关注");
            holder.itemAttention.setTextColor(Color.parseColor("#ebb100"));
            holder.itemAttention.setBackgroundResource(R.drawable.shape1_ebb100);
        } else {
            holder.itemAttention.setText("已关注");
            holder.itemAttention.setTextColor(Color.parseColor("#353535"));
            holder.itemAttention.setBackgroundResource(R.drawable.shape1_yellow);
        }


        holder.itemAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before the request is sent. A followed child goes to "0" through
                // cancelAttention; any other child goes to "1" through insertAttention, with its
                // own labelSubId and an empty labelId. The singleton list names just this child
                // for any rollback.
                if (list.get(groupPosition).getLabelSubs().get(childPosition).getIfAttention().equals("1")) {
                    list.get(groupPosition).getLabelSubs().get(childPosition).setIfAttention("0");
                    cancelAttention(String.valueOf(list.get(groupPosition).getLabelSubs().get(childPosition).getLabelSubId()), Collections.singletonList(list.get(groupPosition).getLabelSubs().get(childPosition)));
                } else {
                    list.get(groupPosition).getLabelSubs().get(childPosition).setIfAttention("1");
                    insertAttention(String.valueOf(list.get(groupPosition).getLabelSubs().get(childPosition).getLabelSubId()), "", Collections.singletonList(list.get(groupPosition).getLabelSubs().get(childPosition)));
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ItemHolder {
        public TextView itemName;
        public TextView itemAttention;
    }

    /**
     * Children are not selectable. Only the follow button inside each child row reacts to taps.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Sets every given child to flag and redraws. Both callers use it only to undo the click's
     * change after the server refuses it.
     */
    private void resetAttention(List<ChildTopic> children, String flag) {
        for (ChildTopic child : children) {
            child.setIfAttention(flag);
        }
        notifyDataSetChanged();
    }

    private void insertAttention(String labelSubId, String labelId, List<ChildTopic> children) {
        Call<BaseResponse> call = HttpService.publicApi.insertAttention(Preferences.getUserAccount(), labelSubId, labelId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                // A null body shows a toast but does not roll back, unlike a non-success reply, so
                // the flags stay as the click set them.
                if (response == null) {
                    ToastUtil.show(context.getResources().getString(R.string.error));
                } else if (!response.isSuccess()) {
                    ToastUtil.show(context.getResources().getString(R.string.error));
                    resetAttention(children, "0");
                } else {

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(context.getResources().getString(R.string.error));
            }
        });
    }

    private void cancelAttention(String labelSubId, List<ChildTopic> children) {
        Call<BaseResponse> call = HttpService.publicApi.cancelAttention(Preferences.getUserAccount(), labelSubId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(context.getResources().getString(R.string.error));
                } else if (!response.isSuccess()) {
                    ToastUtil.show(context.getResources().getString(R.string.error));
                    // Rolls back to "1" because the click had already moved these children to "0".
                    resetAttention(children, "1");
                } else {

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(context.getResources().getString(R.string.error));
            }
        });
    }
}
