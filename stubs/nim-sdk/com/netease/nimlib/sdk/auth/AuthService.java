// Stand-in for NetEase NIM SDK's AuthService: login opens a local session for the account the app
// passes (any token is taken; there is no server to check it); logout closes it.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.standin.LocalFuture;
import com.netease.nimlib.sdk.standin.LocalIm;

public class AuthService {

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return LocalFuture.failed(ResponseCode.RES_EPASSWORD);
        }
        LocalIm.get().login(info.getAccount());
        return LocalFuture.success(info);
    }

    public void logout() {
        LocalIm.get().logout();
    }
}
