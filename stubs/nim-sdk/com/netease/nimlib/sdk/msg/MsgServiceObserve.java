// Stand-in for NetEase NIM SDK's MsgServiceObserve: the app's observers of what reaches the
// logged-in account on this device. register=false removes the observer.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.standin.LocalIm;

import java.util.List;

public class MsgServiceObserve {

    /** Messages other accounts send to the logged-in account, and local ones saved with notify. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LocalIm.get().observeReceive(observer, register);
    }

    /** The other side of a one-to-one chat has read the logged-in account's messages. */
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        LocalIm.get().observeReceipt(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        LocalIm.get().observeNotification(observer, register);
    }

    /** Sessions whose latest message or unread count changed. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        LocalIm.get().observeRecent(observer, register);
    }
}
