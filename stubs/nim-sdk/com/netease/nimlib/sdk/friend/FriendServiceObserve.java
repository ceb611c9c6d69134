// Stand-in for NetEase NIM SDK's FriendServiceObserve: hears changes of the logged-in account's
// blacklist (the UIKit's FriendDataCache passes them on).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.standin.LocalIm;

public class FriendServiceObserve {

    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        LocalIm.get().observeBlackList(observer, register);
    }
}
