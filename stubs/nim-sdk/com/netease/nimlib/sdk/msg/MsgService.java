// Stand-in for NetEase NIM SDK's MsgService: sends, stores and reads the messages and sessions of
// the logged-in account on this device (standin.LocalIm).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.standin.LocalFuture;
import com.netease.nimlib.sdk.standin.LocalIm;

import java.util.List;

public class MsgService {

    /** For setChattingAccount: no session is being viewed. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    /** The app's parser for its custom attachments (MessageBuilder.createCustomMessage). */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalIm.get().registerParser(parser);
    }

    /**
     * Stores message in the sender's session and with its receivers; the callback hears success,
     * or the failure code when the receiver keeps the sender in its blacklist.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String account = LocalIm.get().account();
        if (account == null) {
            message.setStatus(MsgStatusEnum.fail);
            return LocalFuture.exception(new IllegalStateException("IM: not logged in"));
        }
        int code = LocalIm.get().send(account, message);
        return code == ResponseCode.RES_SUCCESS ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failed(code);
    }

    /** Stores message in the logged-in account's session; with notify its receive observers get it. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (!LocalIm.get().saveLocal(message, notify)) {
            return LocalFuture.exception(new IllegalStateException("IM: not logged in"));
        }
        return LocalFuture.success(null);
    }

    /** The session now on screen (MSG_CHATTING_ACCOUNT_NONE for none): its unread count is cleared. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        LocalIm.get().setChatting(account, sessionType);
    }

    /** The logged-in account's sessions, the latest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LocalFuture.success(LocalIm.get().recents());
    }

    /**
     * Up to limit messages of anchor's session before (QUERY_OLD) or after (QUERY_NEW) anchor; an
     * anchor from MessageBuilder.createEmptyMessage with time 0 stands for now.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        return LocalFuture.success(LocalIm.get().history(anchor, direction == QueryDirectionEnum.QUERY_OLD, limit, asc));
    }

    /** queryMessageListEx, answered at once. */
    public List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return LocalIm.get().history(anchor, direction == QueryDirectionEnum.QUERY_OLD, limit, asc);
    }

    /** The logged-in account has read the one-to-one session sessionId up to message. */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        String account = LocalIm.get().account();
        if (account == null) {
            return LocalFuture.exception(new IllegalStateException("IM: not logged in"));
        }
        LocalIm.get().sendReceipt(account, sessionId, message);
        return LocalFuture.success(null);
    }
}
