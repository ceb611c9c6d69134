/*
 * Sets up the IM SDK and its UI kit for the app and registers the app's custom message types with
 * them. initIm runs these steps in order. First it initialises the SDK with any saved login and
 * the notification options, then it initialises the UI kit. After that it registers the attachment
 * parser with the message service. Last, it pairs each custom attachment class with the view
 * holder that draws it in a chat. getLoginInfo reads the saved account and token from Preferences,
 * and getOptions points notification taps at WelcomeActivity.
 */
package info.belmeza.novice.im;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.WelcomeActivity;
import info.belmeza.novice.im.session.extension.CustomAttachParser;
import info.belmeza.novice.im.session.extension.FailMessageAttachment;
import info.belmeza.novice.im.session.extension.FirstMessageAttachment;
import info.belmeza.novice.im.session.extension.InterviewAttachment;
import info.belmeza.novice.im.session.extension.InviteChatAttachment;
import info.belmeza.novice.im.session.extension.InviteResumeAttachment;
import info.belmeza.novice.im.session.extension.LiveAnswerAttachment;
import info.belmeza.novice.im.session.extension.MoneyNoticeAttachment;
import info.belmeza.novice.im.session.extension.PassMessageAttachment;
import info.belmeza.novice.im.session.extension.PayInviteAttachment;
import info.belmeza.novice.im.session.extension.RewardAttachment;
import info.belmeza.novice.im.session.extension.SendResumeAttachment;
import info.belmeza.novice.im.session.extension.SimTestAttachment;
import info.belmeza.novice.im.session.extension.StuffAttachment;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderFailMessage;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderFirstMessage;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderInterview;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderInviteChat;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderInvitePay;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderInviteResume;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderLiveAnswerMessage;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderMoneyNotice;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderPassMessage;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderReward;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderSendResume;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderSimTestMessage;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderStuffMessage;
import info.belmeza.novice.util.Preferences;

/**
 * 云信初始化：SDK（用上次登录的帐号自动登录）、UIKit、自定义消息的解析和显示
 */
public class ImManager {

    /**
     * The application object handed to both the SDK and the UI kit.
     */
    private MyApplication app;

    public ImManager(MyApplication app) {
        this.app = app;
    }

    public void initIm() {
        // NIMClient.init has to come first, because the services fetched below go through
        // NIMClient. With null from getLoginInfo, the SDK starts with no account logged in.
        NIMClient.init(app, getLoginInfo(), getOptions());
        com.netease.nim.uikit.api.model.NimUIKit.init(app);
        // Custom messages are decoded by CustomAttachParser. The attachment classes mapped to
        // views in registerViewHolders are the types it yields.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // This runs after the UI kit's init, since each registration goes to the kit.
        registerViewHolders();
    }

    /**
     * 通知栏消息：点击后由 WelcomeActivity 进入（它读 com.netease.nim.EXTRA.NOTIFY_CONTENT）
     */
    private SDKOptions getOptions() {
        // Only the notification entrance and the small icon are set; every other option keeps the
        // SDK default.
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = WelcomeActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        options.statusBarNotificationConfig = config;
        return options;
    }

    /**
     * 上次登录保存的帐号和 token，未登录时为 null
     */
    private LoginInfo getLoginInfo() {
        // Both values are required. A saved account with an empty token, or a token with no
        // account, gives null and no login.
        String account = Preferences.getString("account");
        String token = Preferences.getString("token");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        }
        return null;
    }

    /**
     * There are thirteen pairs, one per attachment class. A message row's view holder is chosen by
     * the class of its attachment, so a new custom type needs a line here to get its own view.
     */
    private void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(StuffAttachment.class, MsgViewHolderStuffMessage.class);
        NimUIKit.registerMsgItemViewHolder(MoneyNoticeAttachment.class, MsgViewHolderMoneyNotice.class);
        NimUIKit.registerMsgItemViewHolder(RewardAttachment.class, MsgViewHolderReward.class);
        NimUIKit.registerMsgItemViewHolder(FirstMessageAttachment.class, MsgViewHolderFirstMessage.class);
        NimUIKit.registerMsgItemViewHolder(PassMessageAttachment.class, MsgViewHolderPassMessage.class);
        NimUIKit.registerMsgItemViewHolder(FailMessageAttachment.class, MsgViewHolderFailMessage.class);
        NimUIKit.registerMsgItemViewHolder(LiveAnswerAttachment.class, MsgViewHolderLiveAnswerMessage.class);
        NimUIKit.registerMsgItemViewHolder(SimTestAttachment.class, MsgViewHolderSimTestMessage.class);
        NimUIKit.registerMsgItemViewHolder(InterviewAttachment.class, MsgViewHolderInterview.class);
        NimUIKit.registerMsgItemViewHolder(InviteChatAttachment.class, MsgViewHolderInviteChat.class);
        NimUIKit.registerMsgItemViewHolder(SendResumeAttachment.class, MsgViewHolderSendResume.class);
        NimUIKit.registerMsgItemViewHolder(InviteResumeAttachment.class, MsgViewHolderInviteResume.class);
        NimUIKit.registerMsgItemViewHolder(PayInviteAttachment.class, MsgViewHolderInvitePay.class);
    }
}
