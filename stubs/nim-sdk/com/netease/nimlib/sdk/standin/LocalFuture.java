// Part of the NetEase NIM SDK stand-in: a finished result (success, failure code or exception),
// handed to the callback on the main thread as the SDK does.
package com.netease.nimlib.sdk.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class LocalFuture<T> implements AbortableFuture<T> {

    private final T result;
    private final int failCode;
    private final Throwable exception;

    private LocalFuture(T result, int failCode, Throwable exception) {
        this.result = result;
        this.failCode = failCode;
        this.exception = exception;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(result, 0, null);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(null, code, null);
    }

    public static <T> LocalFuture<T> exception(Throwable exception) {
        return new LocalFuture<>(null, 0, exception);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        LocalIm.post(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    callback.onException(exception);
                } else if (failCode != 0) {
                    callback.onFailed(failCode);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** The work is already done when the future is handed out. */
    @Override
    public boolean abort() {
        return false;
    }
}
