package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's PayResp: WeChat's answer to a PayReq (see
 * com.tencent.mm.sdk.openapi.IWXAPI).
 */
public class PayResp extends BaseResp {
    public String prepayId;
}
