package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI (see WXAPIFactory).
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when WeChat can't take it. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent it started the app's entry activity with. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
