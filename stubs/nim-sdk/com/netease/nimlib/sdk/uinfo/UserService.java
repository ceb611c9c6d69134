// Stand-in for NetEase NIM SDK's UserService: IM profiles of accounts (see NimUserInfo).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserService {

    public NimUserInfo getUserInfo(String account) {
        return new NimUserInfo(account);
    }
}
