/*
 * Runs the discussion tab of a live session page. It builds an input panel and a message list
 * panel for the team chat named by groupCode, and acts as the ModuleProxy those panels call back
 * into. The host must be TeacherLiveDetailActivity; on each visibility change, the host's live
 * state decides whether input is allowed and whether the closed notice shows. Sent messages go
 * through the chat SDK's MsgService, into the list panel and to the activity, while messages given
 * to onIncomingMessage are filtered before reaching the list. An empty-state layout reflects
 * whether the list holds any items.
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
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.teacher.TeacherLiveDetailActivity;
import info.belmeza.novice.fragment.BaseCommonFragment;
import info.belmeza.novice.live.teacher.DiscussInputPanel;
import info.belmeza.novice.live.teacher.LiveMessageListPanel;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailDiscussFragment extends BaseCommonFragment implements ModuleProxy {

    private String groupCode;
    private DiscussInputPanel inputPanel;
    private LiveMessageListPanel messageListPanel;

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

    public static LiveDetailDiscussFragment newInstance(String groupCode) {
        LiveDetailDiscussFragment fragment = new LiveDetailDiscussFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read back with getString; this works because a String is
        // Serializable and Bundle.getString returns the stored value when it is a String.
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
        // Both panels are created here, so the visibility hooks, sendMessage and
        // shouldCollapseInputPanel all depend on this method having run first.
        Container container = new Container(getActivity(), groupCode, SessionTypeEnum.Team, this);
         inputPanel = new DiscussInputPanel(this, inputLayout, mContext, groupCode);
         messageListPanel = new LiveMessageListPanel(container, rootView, false, false);
    }

    @Override
    protected void onFirstUserVisible() {
        showInputLayout();

        // On the first visit the empty check runs 250 ms later instead of at once, so the list
        // size is read after any items the panel gains in that interval; later visits check
        // immediately.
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

    /**
     * Each state is tested on its own. Replay and cancelled hide input and show the closed notice,
     * not-started hides both, and going-on shows input only. Any other state value leaves the
     * panel and the notice as they were.
     */
    private void showInputLayout(){

        //直播已结束不能发言
        if (((TeacherLiveDetailActivity) getActivity()).getLiveState() == TeacherLiveDetailActivity.STATE_REPLAY) {
            inputPanel.hide();
            closeTv.setVisibility(View.VISIBLE);
        }

        if (((TeacherLiveDetailActivity) getActivity()).getLiveState() == TeacherLiveDetailActivity.STATE_NOT_START) {
            inputPanel.hide();
            closeTv.setVisibility(View.GONE);
        }

        if (((TeacherLiveDetailActivity) getActivity()).getLiveState() == TeacherLiveDetailActivity.STATE_GOING_ON) {
            inputPanel.show();
            closeTv.setVisibility(View.GONE);
        }
        if (((TeacherLiveDetailActivity) getActivity()).getLiveState() == TeacherLiveDetailActivity.STATE_CANCEL) {
           inputPanel.hide();
            closeTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示空评论界面
     */
    private void showEmptyLayout() {
        // Driven only by the panel's item count at call time; sendMessage hides the layout
        // directly rather than recounting.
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
        // The message is sent, added to the local list and reported to the activity without
        // waiting for delivery, and the method returns true in every case.
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        messageListPanel.onMsgSend(msg);
        ((TeacherLiveDetailActivity) getActivity()).onMsgSend(msg);
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
        return true;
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

    /**
     * Does nothing for an empty batch or before initViewsAndEvents has created the list panel.
     * Messages with a NotificationAttachment or MemberChangeAttachment, or with empty content, are
     * dropped. For example, a batch holding one text message and one MemberChangeAttachment
     * message passes on only the text message. The panel is called only if at least one message
     * survives.
     */
    public void onIncomingMessage(List<IMMessage> messages) {
        if (messages.size() > 0 && messageListPanel != null) {
            List<IMMessage> newList = new ArrayList<>();
            for (IMMessage msg : messages) {
                if (msg.getAttachment() != null && msg.getAttachment() instanceof NotificationAttachment) {
                    continue;
                }
                if (msg.getAttachment() != null && msg.getAttachment() instanceof MemberChangeAttachment) {
                    continue;
                }
                if(TextUtils.isEmpty(msg.getContent())){
                    continue;
                }
                newList.add(msg);
            }
            if (newList.size() > 0) {
                messageListPanel.onIncomingMessage(newList);
            }
        }
    }
}
