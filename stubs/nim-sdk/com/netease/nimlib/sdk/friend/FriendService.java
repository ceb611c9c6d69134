// Stand-in for NetEase NIM SDK's FriendService: the logged-in account's blacklist on this device.
// A blacklisted account's one-to-one messages to it are refused.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.standin.LocalFuture;
import com.netease.nimlib.sdk.standin.LocalIm;

public class FriendService {

    public boolean isInBlackList(String account) {
        return LocalIm.get().isInBlackList(account);
    }

    public InvocationFuture<Void> addToBlackList(String account) {
        LocalIm.get().setBlack(account, true);
        return LocalFuture.success(null);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        LocalIm.get().setBlack(account, false);
        return LocalFuture.success(null);
    }
}
