/*
 * Renders a message board as an expandable list, where each group is a top-level message and its
 * children are the replies to it. Views are built and recycled through holder objects, and the
 * author and the teacher code decide name colouring and whether a delete control appears. Taps and
 * long presses do not change the data themselves: they record the tapped group and child in
 * gPosition and cPosition and post EventBus events. Callers then use addItem or removeItem, which
 * act on those recorded positions. Deleting a whole message goes through the confirmation dialog
 * and an HTTP call, then posts a refresh event.
 */
package info.belmeza.novice.adapter.messageBoard;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.commentnews.MessageListBean;
import info.belmeza.novice.bean.commentnews.MessageReply;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.ImageUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the list passed to the constructor directly, so changes made through addItem and
 * removeItem change the caller's list too.
 */
public class MessageBoardAdapter extends BaseExpandableListAdapter {

    Context context;
    List<MessageListBean> list;
    /**
     * User code whose messages get the highlighted name colour and who may delete any message.
     */
    String teacherCode;//老师的userCode

    /**
     * Group index recorded by the most recent message tap, reply tap or reply long press; addItem
     * and removeItem rely on it.
     */
    int gPosition;
    /**
     * Reply index recorded by the most recent tap: the reply's own index, or the current reply
     * count when the message itself was tapped.
     */
    int cPosition;

    public MessageBoardAdapter(Context context, List<MessageListBean> list, String teacherCode) {
        this.context = context;
        this.list = list;
        this.teacherCode = teacherCode;
    }

    /**
     * Appends to the group recorded by the latest click handler, so it must run after such a
     * click; the caller still has to call notifyDataSetChanged.
     */
    public void addItem(MessageReply newItem) {
        list.get(gPosition).getMessageReply().add(newItem);
    }

    /**
     * Removes the reply at the recorded position, then resets cPosition to 0, so a second call
     * without a new click would remove the group's first reply.
     */
    public void removeItem() {
        list.get(gPosition).getMessageReply().remove(cPosition);
        cPosition = 0;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getMessageReply().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getMessageReply().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Requires messageId to be a decimal number, or Long.parseLong throws
        // NumberFormatException.
        return Long.parseLong(list.get(groupPosition).getMessageId());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A reply with an empty or null replyId gets id 0, so several such replies in one group
        // share that id even though hasStableIds reports true.
        return TextUtils.isEmpty(list.get(groupPosition).getMessageReply().get(childPosition).getReplyId()) ? 0 : Long.parseLong(list.get(groupPosition).getMessageReply().get(childPosition).getReplyId());
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public int getgPosition() {
        return gPosition;
    }

    public int getcPosition() {
        return cPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // Inflates and caches child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_group, null);
            groupHolder = new GroupHolder();
            groupHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
            groupHolder.messageTv = (TextView) convertView.findViewById(R.id.message);
            groupHolder.dateTv = (TextView) convertView.findViewById(R.id.date);
            groupHolder.delTv = (TextView) convertView.findViewById(R.id.del);
            groupHolder.headIv = (ImageView) convertView.findViewById(R.id.head);
            groupHolder.wire = convertView.findViewById(R.id.xian);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        final MessageListBean data = list.get(groupPosition);

        // Hides the separator above the first group only.
        if (groupPosition == 0) {
            groupHolder.wire.setVisibility(View.GONE);
        } else {
            groupHolder.wire.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(data.getPhoto(), groupHolder.headIv, ImageUtil.initYDisplayImageOptions());
        if (data.getUserCode().equals(teacherCode)) {
            groupHolder.nameTv.setTextColor(Color.parseColor("#ebb100"));
        } else {
            groupHolder.nameTv.setTextColor(Color.parseColor("#353535"));
        }
        // The delete control shows when the logged-in account is the teacher, or when it wrote
        // this message.
        if (Preferences.getUserAccount().equals(teacherCode) || data.getUserCode().equals(Preferences.getUserAccount())) {
            groupHolder.delTv.setVisibility(View.VISIBLE);
        } else {
            groupHolder.delTv.setVisibility(View.GONE);
        }
        groupHolder.nameTv.setText(data.getNikename() + "  " + data.getCompanyName() + list.get(groupPosition).getTitle());
        groupHolder.messageTv.setText(data.getMessageContent());

        // messageTime must be at least 16 characters, with month-day at indices 5 to 9 and
        // hour-minute at 11 to 15, as in a value shaped yyyy-MM-dd HH:mm. If the month-day part
        // equals today's MM-dd, the hour-minute part is shown; otherwise the month-day part is
        // shown.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        String month = dateFormat.format(new Date());
        String date0 = data.getMessageTime().substring(5, 10);
        String date1;
        if (month.equals(date0)) {
            date1 = data.getMessageTime().substring(11, 16);
        } else {
            date1 = date0;
        }
        groupHolder.dateTv.setText(date1);

        // Confirming the dialog calls del with this message's id; declining does nothing.
        groupHolder.delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseCommonActivity) context).showAlertDialog("是否删除该留言", "是", "否", new AlertDialog.OnChooseClickListener() {
                    @Override
                    public void onPositiveClick() {
                        del(data.getMessageId());
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });


            }
        });

        groupHolder.messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of replying.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(context);
                } else {
                    // Tapping your own message does nothing. Otherwise an INPUNT3 event carries
                    // the messageId, and cPosition is set to the reply count, the index a new
                    // reply would take when appended.
                    if (!data.getUserCode().equals(Preferences.getUserAccount())) {
                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.INPUNT3, data.getMessageId()));
                        gPosition = groupPosition;
                        cPosition = list.get(groupPosition).getMessageReply().size();

                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_child, null);
            itemHolder = new ItemHolder();
            itemHolder.contentTv = (TextView) convertView.findViewById(R.id.content);
            itemHolder.view = convertView.findViewById(R.id.jiao);
            itemHolder.wire = convertView.findViewById(R.id.wire);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // The marker shows on the first reply only, and the separator shows on the last reply
        // only.
        if (childPosition == 0) {
            itemHolder.view.setVisibility(View.VISIBLE);
        } else {
            itemHolder.view.setVisibility(View.GONE);
        }
        if (childPosition == list.get(groupPosition).getMessageReply().size() - 1) {
            itemHolder.wire.setVisibility(View.VISIBLE);
        } else {
            itemHolder.wire.setVisibility(View.GONE);
        }
        // A reply with no target name is shown as "sender:  content", and the span covers the
        // sender name plus the colon; for "Ann" that is indices 0 to 4.
        if (TextUtils.isEmpty(list.get(groupPosition).getMessageReply().get(childPosition).getNikenameTo())) {
            String str = list.get(groupPosition).getMessageReply().get(childPosition).getNikenameFrom() + ":  " + list.get(groupPosition).getMessageReply().get(childPosition).getReplyContent();
            SpannableString msp = new SpannableString(str);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#43589c")), 0, (list.get(groupPosition).getMessageReply().get(childPosition).getNikenameFrom().length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.contentTv.setText(msp);
        } else {
            // A reply to someone is shown as sender, a four-character separator, the target name,
            // then the content. The first span covers the sender name only.
            String str = list.get(groupPosition).getMessageReply().get(childPosition).getNikenameFrom() + " 回复 " + list.get(groupPosition).getMessageReply().get(childPosition).getNikenameTo() + ":  " + list.get(groupPosition).getMessageReply().get(childPosition).getReplyContent();
            SpannableString msp = new SpannableString(str);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#43589c")), 0, list.get(groupPosition).getMessageReply().get(childPosition).getNikenameFrom().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#43589c"));
            // For sender "Ann" and target "Bob", start is 3+4=7, the index of "B", and the span
            // end is 3+(3+6)=12.
            int start = list.get(groupPosition).getMessageReply().get(childPosition).getNikenameFrom().length() + 4;
            int end = list.get(groupPosition).getMessageReply().get(childPosition).getNikenameFrom().length() + 6;
            msp.setSpan(span, start, list.get(groupPosition).getMessageReply().get(childPosition).getNikenameTo().length() + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.contentTv.setText(msp);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(context);
                } else {
                    // Tapping a reply written by someone else records its position and posts
                    // INPUNT4 carrying a three-item list in this order: messageId, sender code,
                    // sender name.
                    if (!list.get(groupPosition).getMessageReply().get(childPosition).getUserFrom().equals(Preferences.getUserAccount())) {
                        gPosition = groupPosition;
                        cPosition = childPosition;
                        List<String> dataList = new ArrayList<String>();
                        dataList.add(list.get(groupPosition).getMessageId());
                        dataList.add(list.get(groupPosition).getMessageReply().get(childPosition).getUserFrom());
                        dataList.add(list.get(groupPosition).getMessageReply().get(childPosition).getNikenameFrom());
                        EventBus.getDefault().post(new EventCenter<List<String>>(EventCenter.INPUNT4, dataList));
                    }
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the reply's own sender can trigger DELETE_MESSAGE2, which carries the
                // replyId after the positions are recorded for removeItem.
                if (list.get(groupPosition).getMessageReply().get(childPosition).getUserFrom().equals(Preferences.getUserAccount())) {
                    gPosition = groupPosition;
                    cPosition = childPosition;
                    EventBus.getDefault().post(new EventCenter<String>(EventCenter.DELETE_MESSAGE2, list.get(groupPosition).getMessageReply().get(childPosition).getReplyId()));
                }
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable through the list; their taps are handled by the listeners
        // set on each row view.
        return false;
    }

    /**
     * Caches the group row's subviews so recycled rows skip findViewById.
     */
    class GroupHolder {
        public TextView nameTv;
        public TextView messageTv;
        public TextView dateTv;
        public ImageView headIv;
        public TextView delTv;
        public View wire;
    }

    /**
     * Caches the reply row's text, its first-reply marker and its last-reply separator.
     */
    class ItemHolder {
        public TextView contentTv;
        public View view;
        public View wire;
    }

    /**
     * Sends the delete request asynchronously. A null body or a network failure shows the generic
     * error string, and a server refusal shows the server's description.
     */
    private void del(String messageId) {
        Call<BaseResponse> call = HttpService.publicApi.delmessage(messageId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (response == null) {
                    ToastUtil.show(context.getResources().getString(R.string.error));
                } else {
                    if (response.isSuccess()) {
                        // On success this posts REFRESH_MESSAGE so that listeners can reload, but
                        // the adapter's list itself is not changed here.
                        EventBus.getDefault().post(new EventCenter(EventCenter.REFRESH_MESSAGE));
                        ToastUtil.show("删除成功");
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.show(response.getDesc());
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(context.getResources().getString(R.string.error));
            }
        });
    }
}
