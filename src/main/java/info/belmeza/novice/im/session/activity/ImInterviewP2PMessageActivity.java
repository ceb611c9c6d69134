/*
 * Hosts a one-to-one interview chat. start() packs the contact account, a SessionCustomization and
 * an InterviewP2PExtras into the Intent, and fragment() reuses those extras as the arguments for
 * either the company or the candidate message fragment, chosen by isCompany. onCreate registers
 * two observers and requests camera, microphone and storage permission, and onDestroy unregisters
 * the observers through the same method. Custom notifications for this P2P session appear as
 * toasts only between onResume and onStop, and friend or blacklist changes refresh the title.
 */
package info.belmeza.novice.im.session.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.PermissionActivity;
import info.belmeza.novice.im.session.InterviewP2PExtras;
import info.belmeza.novice.im.session.fragment.BaseImFragment;
import info.belmeza.novice.im.session.fragment.CompanyInterviewImMessageFragment;
import info.belmeza.novice.im.session.fragment.InterviewImMessageFragment;

import java.util.List;

public class ImInterviewP2PMessageActivity extends BaseImMessageActivity {


    private boolean isCompany;
    /**
     * Set in onResume and cleared in onStop rather than onPause, so notifications are still shown
     * while the activity is paused but visible.
     */
    private boolean isResume = false;
    private int REQUEST_CODE_REQUEST_PERMISSION = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * fragment() reads the "extras" key back, casts it to InterviewP2PExtras and reads isCompany
     * without a null check, so p2PExtras must not be null.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, InterviewP2PExtras p2PExtras) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.putExtra("extras", p2PExtras);
        intent.setClass(context, ImInterviewP2PMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseAppManager.getInstance().addActivity(this);
        requestBuddyInfo();
        registerObservers(true);
        // The superPermission callback is empty, so granting the permissions triggers no further
        // step here.
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
            }
        }, "需要允许权限才能使用语音与视频功能", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    private void requestBuddyInfo() {
    }

    /**
     * A single flag registers (true) or unregisters (false) both observers, which keeps onCreate
     * and onDestroy symmetric.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Each of the four callbacks ignores the account list and recomputes the title for the
            // current sessionId.
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    /**
     * 命令消息接收观察者
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Drops notifications from other sessions or from non-P2P sessions before any parsing.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    protected void showCommandMessage(CustomNotification message) {
        // Notifications that arrive while the activity is not resumed are discarded, not queued.
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            // getIntValue yields 0 when "id" is absent, so such messages are still shown. Content
            // that fails to parse throws and ends in the empty catch, so nothing is shown.
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            // id 为 1 的通知不提示
            if (id != 1) {
                Toast.makeText(this, "command: " + content, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
        }
    }

    @Override
    protected BaseImFragment fragment() {
        // Relies on the Intent carrying an "extras" entry, which start() puts there. The same
        // Bundle, with "type" set to P2P, then becomes the fragment's arguments.
        final InterviewP2PExtras extra = (InterviewP2PExtras) getIntent().getExtras().get("extras");
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        BaseImFragment fragment;
            if (extra.isCompany) {
                fragment = new CompanyInterviewImMessageFragment();
            } else {
                fragment = new InterviewImMessageFragment();
            }

        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }


}
