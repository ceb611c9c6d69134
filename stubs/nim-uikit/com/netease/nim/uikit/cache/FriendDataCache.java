// Stand-in for NetEase NIM UIKit's FriendDataCache: tells its observers of changes to the
// logged-in account's blacklist (the SDK stand-in has no friend lists, so none of friends).
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FriendDataCache {

    private static final FriendDataCache INSTANCE = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public interface FriendDataChangedObserver {

        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> account);

        void onRemoveUserFromBlackList(List<String> account);
    }

    private final List<FriendDataChangedObserver> observers = new CopyOnWriteArrayList<>();

    private final Observer<BlackListChangedNotify> blackListObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify notify) {
            for (FriendDataChangedObserver observer : observers) {
                if (!notify.getAddedAccounts().isEmpty()) {
                    observer.onAddUserToBlackList(notify.getAddedAccounts());
                }
                if (!notify.getRemovedAccounts().isEmpty()) {
                    observer.onRemoveUserFromBlackList(notify.getRemovedAccounts());
                }
            }
        }
    };

    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
        // Registered again each time: the SDK stand-in drops its observers when NIMClient.init runs.
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListObserver, !observers.isEmpty());
    }
}
