// Stand-in for NetEase NIM SDK's AbortableFuture: the pending result of a login.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    boolean abort();
}
