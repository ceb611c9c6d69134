/*
 * Shows the message list of a team chat session inside rootView and acts as its ModuleProxy. A
 * message the panel sends goes through sendMessage, which requires a login, sends it through NIM,
 * adds it to the list and notifies an optional listener. The host passes received messages to
 * onIncomingMessage, which filters them before display. A placeholder is shown when the list is
 * empty on first view and hidden after a send.
 */
package info.belmeza.novice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.live.LiveMessageListPanel;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailDiscussDialogFragment extends BaseCommonFragment implements ModuleProxy{

    @Bind(R.id.root_view)
    RelativeLayout rootView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.no_one)
    ImageView emptyIv;

    /**
     * Built in initViewsAndEvents, and rebuilt in onUserVisible if it is null.
     */
    private LiveMessageListPanel messageListPanel;
    private String groupCode;
    /**
     * Optional. sendMessage calls it only when it is set.
     */
    private OnMsgSend onMsgSendListener;
    private boolean isBuy;

    public void setOnMsgSendListener(OnMsgSend onMsgSendListener) {
        this.onMsgSendListener = onMsgSendListener;
    }

    public static LiveDetailDiscussDialogFragment newInstance(String groupCode) {
        LiveDetailDiscussDialogFragment fragment = new LiveDetailDiscussDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupCode", groupCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        groupCode = getArguments().getString("groupCode");

        // The container binds the group code as a team session, with this fragment as the proxy
        // that handles sends.
        Container container = new Container(getActivity(), groupCode, SessionTypeEnum.Team, this);
        messageListPanel = new LiveMessageListPanel(container, rootView, false, true);
    }

    public void onFinish() {
        // Removes only this fragment from its manager, with a plain commit.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    protected void onFirstUserVisible() {
        // Waits 250 ms before deciding whether to show the placeholder. It reads messageListPanel,
        // so the panel must exist by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showEmptyLayout();
            }
        }, 250);
    }

    @Override
    protected void onUserVisible() {
        if (messageListPanel == null) {
            Container container = new Container(getActivity(), groupCode, SessionTypeEnum.Team, LiveDetailDiscussDialogFragment.this);
            messageListPanel = new LiveMessageListPanel(container, rootView, false, true);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_discuss2;
    }

    private void showInputLayout() {
    }

    public void hasBuyLive(boolean hasBuyLive) {
        isBuy = hasBuyLive;
    }

    private void showEmptyLayout() {
        if (messageListPanel.getItemSize() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        boolean result;

        // A logged-out user gets a toast and false, and nothing is sent or added to the list.
        if (!MyApplication.getApp().isLogin()) {
            result = false;
            ToastUtil.show("登录报名才能发言哦");
        } else {
            // 发送网易消息
            NIMClient.getService(MsgService.class).sendMessage(msg, false);
            // The sent message is added to the local list right away.
            messageListPanel.onMsgSend(msg);
            if (onMsgSendListener != null) {
                onMsgSendListener.onHolderSend(msg);
            }
            // The placeholder is hidden once the user has sent something.
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
            result = true;
        }
        return result;
    }

    @Override
    public void onInputPanelExpand() {
    }

    @Override
    public void shouldCollapseInputPanel() {
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are turned off.
        return false;
    }

    /**
     * Member-change notifications and messages with empty content are dropped. For example, a join
     * notice, an empty message and "hi" leave only "hi". Nothing happens if the list is empty or
     * the panel does not exist yet.
     */
    public void onIncomingMessage(List<IMMessage> messages) {
        if (messages.size() > 0 && messageListPanel != null) {
            List<IMMessage> newList = new ArrayList<>();
            for(IMMessage msg : messages) {
                if (msg.getAttachment() != null && msg.getAttachment() instanceof MemberChangeAttachment) {
                    continue;
                }

                if (!TextUtils.isEmpty(msg.getContent())) {
                    newList.add(msg);
                }
            }

            if (newList.size() > 0) {
                messageListPanel.onIncomingMessage(newList);
                messageListPanel.adapterNotifyDataSetChanged();
            }
        }
    }

    /**
     * Called once for each message sent through sendMessage.
     */
    public interface OnMsgSend {
        void onHolderSend(IMMessage msg);
    }
}
