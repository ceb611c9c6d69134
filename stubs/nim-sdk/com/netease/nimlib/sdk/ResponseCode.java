// Stand-in for NetEase NIM SDK's ResponseCode: the result codes the stand-in gives.
package com.netease.nimlib.sdk;

public class ResponseCode {

    public static final short RES_SUCCESS = 200;

    /** The login account is empty. */
    public static final short RES_EPASSWORD = 302;

    /** The other side keeps the sender in its blacklist. */
    public static final short RES_IN_BLACK_LIST = 7101;

    public static final short RES_EXCEPTION = 1000;
}
