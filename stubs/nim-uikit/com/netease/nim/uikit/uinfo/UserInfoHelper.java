// Stand-in for NetEase NIM UIKit's UserInfoHelper: the names to show for accounts and sessions,
// from the SDK stand-in's profiles (an account's name is the account).
package com.netease.nim.uikit.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;

public class UserInfoHelper {

    public static String getUserDisplayName(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account).getName();
    }

    /** A one-to-one session is titled with the other account's name, a team with its id. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            return getUserDisplayName(id);
        }
        return id;
    }
}
