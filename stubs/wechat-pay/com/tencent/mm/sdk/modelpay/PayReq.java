package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's PayReq (WeChat and its pay server can't be had here): the signed
 * payment request the app's server gives for WeChat Pay, in the fields the app sets (see
 * com.tencent.mm.sdk.openapi.IWXAPI).
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
