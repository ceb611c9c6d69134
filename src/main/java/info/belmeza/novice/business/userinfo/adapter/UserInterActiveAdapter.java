/*
 * Binds a user's home-page message board to an expandable list: group 0 is a header row with a
 * leave-a-message button, each later group is one message, and its children are that message's
 * replies. All rows read from the one list mMessageListBeans, which addAll seeds with a
 * placeholder at index 0 so that positions line up with the header. Clicks from every row come
 * back to this adapter's onClick, which reads the message id or position from the view's tag and
 * passes the action to the host's UserInterActiveListener. Delete and reply rights are decided by
 * comparing the logged-in account from Preferences with the page owner's code and each author's
 * code.
 */
package info.belmeza.novice.business.userinfo.adapter;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.belmeza.novice.commonbase.utils.CommonDateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.BaseCommonActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.commentnews.MessageListBean;
import info.belmeza.novice.bean.commentnews.MessageReply;
import info.belmeza.novice.http.RetrofitClient;
import info.belmeza.novice.http.rxjava.BaseObserver;
import info.belmeza.novice.http.rxjava.SchedulersUtil;
import info.belmeza.novice.util.GlideUtil;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:用户主页互动列表适配器
 */
public class UserInterActiveAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Cast to BaseCommonActivity in onClick and del, so the adapter must be built with such an
     * activity, not a plain context.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Index 0 holds an empty placeholder bean for the header row; real messages start at index 1.
     */
    private List<MessageListBean> mMessageListBeans;
    /**
     * Every other group falls back to the base class type, which is 0, so the two types are 0 and
     * 1.
     */
    private static final int TYPE_HEAD = 1;
    /**
     * May stay null; most callers check it before use.
     */
    private UserInterActiveListener mListener;
    /**
     * Account code of the page owner, compared with the logged-in account to decide labels and
     * delete rights.
     */
    private String mUserCode;

    public UserInterActiveAdapter(Context content, String userCode) {
        this.mContext = content;
        this.mInflater = LayoutInflater.from(content);
        this.mUserCode = userCode;
        mMessageListBeans = new ArrayList<>();
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Only position 0 is the header, so a recycled header view is never handed to a message
        // row or the other way round.
        return groupPosition == 0 ? TYPE_HEAD : super.getGroupType(groupPosition);
    }

    @Override
    public int getGroupTypeCount() {
        // Two layouts are in use (header and message), so the list keeps a separate recycle pool
        // for each.
        return 2;
    }

    @Override
    public int getGroupCount() {
        return mMessageListBeans == null ? 0 : mMessageListBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A message whose reply list is null counts as having no children instead of failing.
        return mMessageListBeans.get(groupPosition).getMessageReply() == null ? 0 : mMessageListBeans.get(groupPosition).getMessageReply().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mMessageListBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mMessageListBeans.get(groupPosition).getMessageReply().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child positions into one long id.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (getGroupType(groupPosition) == TYPE_HEAD) {
            GroupHeadViewHolder groupHeadViewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_inter_active_head, null);
                groupHeadViewHolder = new GroupHeadViewHolder(convertView);
                convertView.setTag(groupHeadViewHolder);
            } else {
                groupHeadViewHolder = (GroupHeadViewHolder) convertView.getTag();
            }
            // A visitor sees a different button label; on the owner's own page the layout's
            // default text stays.
            if (!Preferences.getUserAccount().equals(mUserCode)) {
                groupHeadViewHolder.tvLeaveMsgGroup.setText("给顾问留言");
            }
            groupHeadViewHolder.tvLeaveMsgGroup.setOnClickListener(this);
        } else {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_inter_active_group, null);
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // The first real message sits directly under the header, so it gets no top gap; every
            // later message gets a 25dp gap above it.
            if (groupPosition == 1) {
                convertView.setPadding(SizeUtils.dp2px(17), 0, SizeUtils.dp2px(17), 0);
            } else {
                convertView.setPadding(SizeUtils.dp2px(17), SizeUtils.dp2px(25), SizeUtils.dp2px(17), 0);
            }
            MessageListBean data = mMessageListBeans.get(groupPosition);
            Glide.with(mContext).load(data.getPhoto()).apply(GlideUtil.getCircleStrokeOption(1, Color.parseColor("#F2F2F2"))).into(groupViewHolder.ivInterAvatar);
            // Delete shows when the viewer owns the page or wrote this message; it is hidden only
            // when neither holds.
            if ((!Preferences.getUserAccount().equals(mUserCode)) && (!data.getUserCode().equals(Preferences.getUserAccount()))) {
                //没有删除的权限
                groupViewHolder.tvInterDel.setVisibility(View.GONE);
            } else {
                groupViewHolder.tvInterDel.setVisibility(View.VISIBLE);
            }
            // The message id is stored under the view's own id as the key, and onClick reads it
            // back with the same key.
            groupViewHolder.tvInterDel.setTag(groupViewHolder.tvInterDel.getId(), data.getMessageId());
            groupViewHolder.tvInterDel.setOnClickListener(this);
            groupViewHolder.tvInterUserName.setText(data.getNikename());
            if (TextUtils.isEmpty(data.getCompanyName())) {
                groupViewHolder.tvInterCompanyName.setVisibility(View.GONE);
            } else {
                groupViewHolder.tvInterCompanyName.setVisibility(View.VISIBLE);
                groupViewHolder.tvInterCompanyName.setText(data.getCompanyName());
            }
            groupViewHolder.tvInterContent.setContent(data.getMessageContent());
            // messageTime is read by character position, so it must hold at least 16 characters in
            // yyyy-MM-dd HH:mm form. If its first 10 characters match today's date, characters 11
            // to 16 (HH:mm) are shown; otherwise characters 5 to 10 (MM-dd) are shown.
            if (CommonDateUtils.getFormatTime("yyyy-MM-dd").equals(data.getMessageTime().substring(0, 10))) {
                groupViewHolder.tvInterTime.setText(data.getMessageTime().substring(11, 16));
            } else {
                groupViewHolder.tvInterTime.setText(data.getMessageTime().substring(5, 10));
            }
            // The group position is kept in the tag so that the shared onClick can find which
            // message was tapped.
            groupViewHolder.flInterTv.setTag(groupViewHolder.flInterTv.getId(), groupPosition);
            groupViewHolder.flInterTv.setOnClickListener(this);
            // The arrow points to the reply block, so it is hidden when there are no replies.
            if (getChildrenCount(groupPosition) == 0) {
                groupViewHolder.ivInterArrow.setVisibility(View.GONE);
            } else {
                groupViewHolder.ivInterArrow.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_inter_active_child, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        //设置margin
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The same 17dp side margins as the message rows keep replies in line under their message.
        params.leftMargin = SizeUtils.dp2px(17);
        params.rightMargin = SizeUtils.dp2px(17);
        childViewHolder.tvInterComment.setLayoutParams(params);

        //设置背景和padding
        if (mMessageListBeans.get(groupPosition).getMessageReply().size() > 1) {//回复数据大于1个的情况
            // The replies form one rounded box: the first reply rounds its top, the last rounds
            // its bottom, and middle ones use a flat fill. The outer padding is 10dp and inner
            // edges use 5dp.
            if (childPosition == 0) {//第一个回复
                childViewHolder.tvInterComment.setBackgroundResource(R.drawable.shape_top_oval_f7f7f8);
                childViewHolder.tvInterComment.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10),
                        SizeUtils.dp2px(10), SizeUtils.dp2px(5));
            } else if (isLastChild) {//最后一个回复
                childViewHolder.tvInterComment.setBackgroundResource(R.drawable.shape_bottom_oval_f7f7f8);
                childViewHolder.tvInterComment.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(5),
                        SizeUtils.dp2px(10), SizeUtils.dp2px(10));
            } else {//中间回复
                childViewHolder.tvInterComment.setBackgroundColor(mContext.getResources().getColor(R.color.color_F7F7F8));
                childViewHolder.tvInterComment.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(5),
                        SizeUtils.dp2px(10), SizeUtils.dp2px(5));
            }
        } else {//只有一个回复的情况
            // A lone reply gets the fully rounded shape and 10dp padding on every side.
            childViewHolder.tvInterComment.setBackgroundResource(R.drawable.shape_f7f7f8);
            childViewHolder.tvInterComment.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10),
                    SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        }
        String inputData = "";
        // Declared final so that the click listeners below can use it.
        final MessageReply messageReply = mMessageListBeans.get(groupPosition).getMessageReply().get(childPosition);
        //高亮显示
        if (TextUtils.isEmpty(messageReply.getNikenameTo())) {
            // With no addressee, the text is "sender：content", and only the sender's name is
            // coloured.
            inputData = messageReply.getNikenameFrom() + "：" + messageReply.getReplyContent();
            SpannableString msp = new SpannableString(inputData);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#4C77F2")), 0, messageReply.getNikenameFrom().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            childViewHolder.tvInterComment.setText(msp);
        } else {
            // For "sender回复addressee：content", the addressee's span starts after the two
            // characters of "回复". For example, a 3-character sender and a 2-character addressee
            // give coloured ranges [0,3) and [5,7).
            inputData = messageReply.getNikenameFrom() + "回复" + messageReply.getNikenameTo() + "：" + messageReply.getReplyContent();
            SpannableString msp = new SpannableString(inputData);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#4C77F2")), 0, messageReply.getNikenameFrom().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#4C77F2")), messageReply.getNikenameFrom().length() + 2, messageReply.getNikenameFrom().length() + 2 + messageReply.getNikenameTo().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            childViewHolder.tvInterComment.setText(msp);
        }
        // A new listener is set on each bind, so recycled rows never keep the previous reply's
        // data.
        childViewHolder.llInterChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of replying.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {
                    // Tapping your own reply does nothing. Otherwise the host gets the parent
                    // message id plus the sender's code and name, so it can start a reply to that
                    // person.
                    if (!messageReply.getUserFrom().equals(Preferences.getUserAccount())) {
                        if (mListener != null) {
                            mListener.sendReply(mMessageListBeans.get(groupPosition).getMessageId(), messageReply.getUserFrom(), messageReply.getNikenameFrom(), groupPosition);
                        }
                    }
                }
            }
        });
        childViewHolder.llInterChild.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the reply's author is offered deletion.
                if (messageReply.getUserFrom().equals(Preferences.getUserAccount())) {
                    if (mListener != null) {
                        mListener.onLongClickDelete(messageReply.getReplyId(), groupPosition, childPosition);
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows handle their own taps through the listeners above, so the list's own child
        // selection is turned off.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Header, delete and comment views share this one handler, keyed by view id.
        switch (v.getId()) {
            // Asks for confirmation first; only the positive choice sends the delete request.
            case R.id.tv_inter_del:
                //删除留言
                final String msgId = (String) v.getTag(R.id.tv_inter_del);
                ((BaseCommonActivity) mContext).showAlertDialog("是否删除该留言", "是", "否", new AlertDialog.OnChooseClickListener() {
                    @Override
                    public void onPositiveClick() {
                        del(msgId);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
                break;
            case R.id.fl_inter_tv:
                //评论
                int position = (int) v.getTag(R.id.fl_inter_tv);
                // Logged-out users are sent to login instead of commenting.
                if (!MyApplication.getApp().isLogin()) {
                    LoginNewActivity.start(mContext);
                } else {
                    // Commenting on your own message is ignored; for others the host gets the
                    // message id and group position.
                    if (!mMessageListBeans.get(position).getUserCode().equals(Preferences.getUserAccount())) {
                        if (mListener != null) {
                            mListener.sendComment(mMessageListBeans.get(position).getMessageId(), position);
                        }
                    }
                }
                break;
            // Only the listener reacts here; the adapter holds no leave-message logic of its own.
            case R.id.tv_leave_msg_group:
                //给顾问留言
                if (mListener != null) {
                    mListener.onLeaveMsg();
                }
                break;
        }
    }

    /**
     * 删除
     *
     * @param id 留言id
     */
    private void del(final String id) {
        // The delete request is run through the scheduler helper tied to the hosting activity, and
        // its result is handled on the callbacks below.
        RetrofitClient.getApiForPublic().delmessageOb(id)
                .compose(SchedulersUtil.io_main_life((BaseCommonActivity) mContext)).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // A null body is treated the same as a network error.
                if (baseResponse == null) {
                    ToastUtil.show(mContext.getResources().getString(R.string.error));
                } else {
                    if (baseResponse.isSuccess()) {
                        if (mMessageListBeans != null) {
                            // The list is not edited locally; the host is asked to reload, which
                            // rebuilds the rows without the deleted message.
                            mListener.refreshDataAfterDel();
                        }
                        ToastUtil.show("删除成功");
                    } else {
                        // On a server-side refusal, the server's own description is shown.
                        ToastUtil.show(baseResponse.getDesc());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base observer handles the error first, then a generic error message is
                // shown.
                ToastUtil.show(mContext.getResources().getString(R.string.error));
            }
        });
    }

    /**
     * 添加数据
     *
     * @param messageListBeans 留言列表数据
     */
    public void addAll(List<MessageListBean> messageListBeans) {
        // Puts the header placeholder in front of the first page, so this is meant for a fresh or
        // cleared list. Each call adds another placeholder.
        mMessageListBeans.add(new MessageListBean());
        mMessageListBeans.addAll(messageListBeans);
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     *
     * @param messageListBeans 留言列表数据
     */
    public void addMore(List<MessageListBean> messageListBeans) {
        // Appends later pages with no placeholder, keeping index 0 as the single header.
        mMessageListBeans.addAll(messageListBeans);
        notifyDataSetChanged();
    }

    /**
     * 添加item
     *
     * @param groupPosition
     * @param messageReply
     */
    public void addItem(int groupPosition, MessageReply messageReply) {
        // The group's reply list must not be null, since the reply is appended to it directly. The
        // new reply shows last, and the previous last reply's background is recomputed on rebind.
        mMessageListBeans.get(groupPosition).getMessageReply().add(messageReply);
        notifyDataSetChanged();
    }

    /**
     * 移除item
     *
     * @param groupPosition
     * @param childPosition
     */
    public void removeItem(int groupPosition, int childPosition) {
        // childPosition is the index within that message's reply list, as passed to
        // onLongClickDelete.
        mMessageListBeans.get(groupPosition).getMessageReply().remove(childPosition);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Removes the header placeholder as well, so addAll must be used afterwards, not addMore.
        mMessageListBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the message row's views in the row's tag so that rebinding skips the findViewById
     * lookups.
     */
    class GroupViewHolder {
        private CircleImageView ivInterAvatar;
        private TextView tvInterUserName;//用户名
        private TextView tvInterCompanyName;//公司名称
        private TextView tvInterDel;//删除
        private TextView tvInterTime;//留言时间，mm-dd，当天显示hh:mm
        private ExpandableTextView tvInterContent;//留言内容
        private FrameLayout flInterTv;//评论
        private ImageView ivInterArrow;//三角形

        public GroupViewHolder(View view) {
            ivInterAvatar = (CircleImageView) view.findViewById(R.id.iv_inter_avatar);
            tvInterUserName = (TextView) view.findViewById(R.id.tv_inter_user_name);
            tvInterCompanyName = (TextView) view.findViewById(R.id.tv_inter_company_name);
            tvInterDel = (TextView) view.findViewById(R.id.tv_inter_del);
            tvInterTime = (TextView) view.findViewById(R.id.tv_inter_time);
            tvInterContent = (ExpandableTextView) view.findViewById(R.id.tv_inter_content);
            flInterTv = (FrameLayout) view.findViewById(R.id.fl_inter_tv);
            ivInterArrow = (ImageView) view.findViewById(R.id.iv_inter_arrow);
        }
    }

    /**
     * Holds one reply row; llInterChild is the target for both tap and long press.
     */
    class ChildViewHolder {
        private TextView tvInterComment;//回复
        private LinearLayout llInterChild;//根布局

        public ChildViewHolder(View view) {
            tvInterComment = (TextView) view.findViewById(R.id.tv_inter_comment);
            llInterChild = (LinearLayout) view.findViewById(R.id.ll_inter_child);
        }
    }

    /**
     * Holds the header's only interactive view, the leave-message button.
     */
    class GroupHeadViewHolder {
        private TextView tvLeaveMsgGroup;

        public GroupHeadViewHolder(View view) {
            tvLeaveMsgGroup = (TextView) view.findViewById(R.id.tv_leave_msg_group);
        }
    }

    /**
     * The host should set this before rows are tapped. Until then, most taps fall through
     * silently.
     */
    public void setUserInterActiveListener(UserInterActiveListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks the host implements; the adapter only decides rights and gathers ids, and the host
     * does the network work and the list updates.
     */
    public interface UserInterActiveListener {
        /**
         * Called for a tap on a message by someone other than the viewer, with the message id and
         * group position.
         */
        void sendComment(String msgCode, int position);

        /**
         * userCode and userName identify the reply's sender, so the host can address the new reply
         * to them.
         */
        void sendReply(String msgCode, String userCode, String userName, int position);

        /**
         * replayCode is the reply's id; the positions fit removeItem.
         */
        void onLongClickDelete(String replayCode, int groupPosition, int childPosition);

        /**
         * Fired by the header button.
         */
        void onLeaveMsg();

        /**
         * Called after a confirmed delete succeeds on the server; the host is expected to reload
         * the list.
         */
        void refreshDataAfterDel();
    }
}
