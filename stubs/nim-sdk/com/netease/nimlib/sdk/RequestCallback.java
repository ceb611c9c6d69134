// Stand-in for NetEase NIM SDK's RequestCallback: the result of a call, given on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
