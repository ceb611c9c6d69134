/*
 * Shows the discussion chat for a live class team and lets the teacher send messages to it.
 * newInstance stores the team and teacher codes, and initViewsAndEvents builds a message list
 * panel and an input panel around a team-session Container that has this fragment as its
 * ModuleProxy, so the panels call back into sendMessage and the other proxy methods. Each time the
 * fragment becomes visible, the input is shown or replaced by a closed notice depending on the
 * host activity's live state. An empty placeholder is shown while the list has no items. The host
 * activity passes new messages to onIncomingMessage, which filters them before they reach the
 * list.
 */
package info.belmeza.novice.fragment.teacher;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.live.TeacherPPTActivity;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.live.DiscussInputPanelForppt;
import info.belmeza.novice.live.LiveMessageListPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论
 */
public class TeacherLiveDetailDiscussFragment extends BaseCommonFragment implements ModuleProxy {

    @Bind(R.id.messageActivityBottomLayout)
    LinearLayout inputLayout;

    @Bind(R.id.root_view)
    RelativeLayout rootView;

    @Bind(R.id.closeTv)
    TextView closeTv;

    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @Bind(R.id.no_one)
    ImageView emptyIv;

    private LiveMessageListPanel messageListPanel;
    private DiscussInputPanelForppt inputPanel;
    private String groupCode;
    private String teacherCode;

    /**
     * The keys must match the ones read in initViewsAndEvents. The String values stored with
     * putSerializable come back through getString.
     */
    public static TeacherLiveDetailDiscussFragment newInstance(String groupCode, String teacherCode) {
        TeacherLiveDetailDiscussFragment fragment = new TeacherLiveDetailDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupCode", groupCode);
        bundle.putSerializable("teacherCode", teacherCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // getArguments is expected to hold both codes, which is only the case when the fragment
        // was built by newInstance.
        groupCode = getArguments().getString("groupCode");
        teacherCode = getArguments().getString("teacherCode");
        // The group code is used as the team session id. Passing this as the proxy sends the
        // panels' send and collapse requests to this fragment.
        final Container container = new Container(getActivity(), groupCode,
                SessionTypeEnum.Team, this);
        inputPanel = new DiscussInputPanelForppt(this, inputLayout, mContext, groupCode);
        messageListPanel = new LiveMessageListPanel(container, rootView, false, true);
        messageListPanel.hideFilterIv();
        //设置老师账号
        messageListPanel.setTeacherCode(teacherCode);
    }

    @Override
    protected void onFirstUserVisible() {
        // The input bar is updated right away, but the empty check waits 250 ms, so it reads the
        // list's item count a little later.
        showInputLayout();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showEmptyLayout();
            }
        }, 250);
    }

    @Override
    protected void onUserVisible() {
        showInputLayout();
        showEmptyLayout();
    }

    private void showInputLayout() {
        // The input panel is shown first and hidden again only for a cancelled live, so every
        // other live state leaves it usable. The cast expects the host to be TeacherPPTActivity
        // and fails with a ClassCastException under any other host.
        inputPanel.show();
        closeTv.setVisibility(View.GONE);
        int state = ((TeacherPPTActivity) getActivity()).getLiveState();
        if (state == TeacherPPTActivity.STATE_CANCEL) {
            inputPanel.hide();
            closeTv.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyLayout() {
        // The placeholder depends only on whether the list panel currently has any items.
        if (messageListPanel.getItemSize() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_discuss;
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        // Unread counting is turned off for each message sent from here before it is handed to the
        // SDK, with resend set to false.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        msg.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        // The sent message is added to the local list and passed to the host activity at once, and
        // the placeholder is hidden because the list is no longer empty.
        messageListPanel.onMsgSend(msg);
        ((TeacherPPTActivity) getActivity()).onMsgSend(msg);
        if (emptyLayout.getVisibility() == View.VISIBLE)
            emptyLayout.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {
        // Collapses the input panel when the list module asks for it.
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are turned off for this session.
        return false;
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        // An empty batch, or a call made before initViewsAndEvents has built the panel, is
        // ignored. The placeholder is hidden before filtering, so it goes away even if every
        // message is later dropped.
        if (messages.size() > 0 && messageListPanel != null) {
            if (emptyLayout.getVisibility() == View.VISIBLE)
                emptyLayout.setVisibility(View.GONE);
            List<IMMessage> newList = new ArrayList<>();
            for (IMMessage msg : messages) {
                // Member-change notices are skipped, as is any message with empty content,
                // whatever its type. For example, from a member-change notice, an empty message
                // and "hi", only "hi" reaches the list.
                if (msg.getAttachment() != null && msg.getAttachment() instanceof MemberChangeAttachment) {
                    continue;
                }

                if (!TextUtils.isEmpty(msg.getContent()))
                    newList.add(msg);
            }

            // The list panel is called only when at least one message is left after filtering.
            if (newList.size() > 0)
                messageListPanel.onIncomingMessage(newList);
        }
    }

}
