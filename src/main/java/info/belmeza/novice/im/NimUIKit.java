package info.belmeza.novice.im;

import android.content.Context;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import info.belmeza.novice.im.session.viewholder.MsgViewHolderBase;
import info.belmeza.novice.im.session.viewholder.MsgViewHolderUnknown;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the IM kit: the logged-in IM account and context (from the UIKit), and which
 * view holder shows each custom attachment in the app's chats (registered by ImManager).
 */
public final class NimUIKit {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> msgViewHolders = new HashMap<>();

    private NimUIKit() {
    }

    public static String getAccount() {
        return com.netease.nim.uikit.api.model.NimUIKit.getAccount();
    }

    public static Context getContext() {
        return com.netease.nim.uikit.api.model.NimUIKit.getContext();
    }

    /**
     * 注册自定义消息附件的显示方式
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        msgViewHolders.put(attach, viewHolder);
    }

    /**
     * 未注册的附件（及无附件的消息）显示为 MsgViewHolderUnknown
     */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(MsgAttachment attachment) {
        Class<? extends MsgViewHolderBase> viewHolder = null;
        if (attachment != null) {
            viewHolder = msgViewHolders.get(attachment.getClass());
        }
        return viewHolder == null ? MsgViewHolderUnknown.class : viewHolder;
    }
}
