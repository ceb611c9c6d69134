/*
 * Hosts a team chat for a live session. initViewsAndEvents builds an input panel and a message
 * list panel on the group code from the arguments. sendMessage sends through the NIM message
 * service and adds the message to the list, while onIncomingMessage filters received messages and
 * forwards them. The input panel's visibility follows the purchase flag and the company-user
 * check, and an empty layout covers the list while it has no items.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.live.DiscussInputPanelForppt;
import info.belmeza.novice.live.LiveMessageListPanel;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailDiscussFragment extends BaseCommonFragment implements ModuleProxy{
    @Bind(R.id.messageActivityBottomLayout)
    LinearLayout inputLayout;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.no_one)
    ImageView emptyIv;

    private String groupCode;
    private String teacherCode;
    private DiscussInputPanelForppt inputPanel;

    private LiveMessageListPanel messageListPanel;

    private OnMsgSend onMsgSendListener;
    /**
     * Starts false, so for non-company users the input panel stays hidden until hasBuyLive(true)
     * is called.
     */
    private boolean isBuy;
    public void setOnMsgSendListener(OnMsgSend onMsgSendListener) {
        this.onMsgSendListener = onMsgSendListener;
    }

    public interface OnMsgSend {
        void onHolderSend(IMMessage imMessage);
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Both codes are stored with putSerializable and read back with getString, which works because
     * the stored values are Strings.
     */
    public static LiveDetailDiscussFragment newInstance(String groupCode,String teacherCode) {
        LiveDetailDiscussFragment myFragment = new LiveDetailDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupCode", groupCode);
        bundle.putSerializable("teacherCode", teacherCode);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected void initViewsAndEvents() {
        groupCode = getArguments().getString("groupCode");
        teacherCode = getArguments().getString("teacherCode");
        // modules
        final Container container = new Container(getActivity(), groupCode, SessionTypeEnum.Team, this);
        inputPanel = new DiscussInputPanelForppt(this,inputLayout,getContext(),groupCode);
        inputPanel.setTeacher(false);
        messageListPanel = new LiveMessageListPanel(container, rootView,false,true);
        messageListPanel.setTeacherCode(teacherCode);
    }

    @Override
    protected void onFirstUserVisible() {
        showInputLayout();
        // The empty check runs 250 ms later, so messages put into the list panel during that time
        // count toward the item size and keep the empty layout hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showEmptyLayout();
            }
        },250);
    }

    @Override
    protected void onUserVisible() {
        showInputLayout();
        showEmptyLayout();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_discuss;
    }

    /**
     * The company check runs last and can only show the panel, so a company user sees it even when
     * isBuy is false; other users see it only when isBuy is true.
     */
    private void showInputLayout() {
        //该账号已经购买直播课程
        if (isBuy) {
            inputPanel.show();
        }else {
            inputPanel.hide();
        }

        //企业用户可以直接开启输入聊天
        if (MyApplication.getApp().isCompanyCode()) {
            inputPanel.show();
        }
    }

    public void hasBuyLive(boolean hasBuyLive) {
        this.isBuy = hasBuyLive;
        // Before initViewsAndEvents the panel does not exist yet, so only the flag is stored, and
        // showInputLayout applies it on the next visibility callback.
        if (inputPanel != null) showInputLayout();
    }


    private void showEmptyLayout() {
            if (messageListPanel.getItemSize() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            }else {
                emptyLayout.setVisibility(View.GONE);
            }
    }


    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {

        return false;
    }

    // 发送消息后，更新本地消息列表
    @Override
    public boolean sendMessage(IMMessage msg) {
        // Without login the message is not sent and false is returned, so the list, the listener
        // and the empty layout all stay unchanged.
        boolean isLogin = MyApplication.getApp().isLogin();
        if (!isLogin) {
            ToastUtil.show("登录报名才能发言哦");
            return false;
        }
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        msg.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        messageListPanel.onMsgSend(msg);
        if (onMsgSendListener != null) {
            onMsgSendListener.onHolderSend(msg);
        }

        //发送消息后隐藏空布局
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * 收到消息，过滤掉成员变更通知和内容为空的消息
     * @param messages 收到的消息
     */
    public void onIncomingMessage(List<IMMessage> messages) {
        // An empty batch, or one that arrives before the list panel exists, is ignored; otherwise
        // the empty layout is hidden even if every message is then filtered out.
        if (messages.size() > 0 && messageListPanel!= null) {
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
            List<IMMessage> newList = new ArrayList<>();
            for (IMMessage msg : messages) {
                // Because && binds tighter than ||, a message is skipped when it carries a member
                // change attachment or when its text content is null or empty.
                if (msg.getAttachment()!= null && msg.getAttachment() instanceof MemberChangeAttachment || TextUtils.isEmpty(msg.getContent()))
                    continue;
                newList.add(msg);
            }
            if (newList.size() > 0)
                messageListPanel.onIncomingMessage(newList);
        }
    }

    @Override
    public void onDestroy() {
        inputPanel.onDestroy();
        super.onDestroy();
    }

}
