// Stand-in for NetEase NIM SDK's NimUserInfo: an account's IM profile. Profiles live on NetEase's
// server, which is not here, so an account's name is the account itself.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public class NimUserInfo implements Serializable {

    private final String account;

    public NimUserInfo(String account) {
        this.account = account;
    }

    public String getName() {
        return account;
    }
}
