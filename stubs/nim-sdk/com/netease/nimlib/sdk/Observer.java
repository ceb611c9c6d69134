// Stand-in for NetEase NIM SDK's Observer: what the app registers to hear of incoming messages,
// receipts, notifications and recent-contact changes on this device.
package com.netease.nimlib.sdk;

public interface Observer<T> {

    void onEvent(T t);
}
