// Stand-in for NetEase NIM UIKit's NimUIKit: the kit's context and the IM account logged in on this
// device (the SDK stand-in's session).
package com.netease.nim.uikit.api.model;

import android.content.Context;

import com.netease.nimlib.sdk.standin.LocalIm;

public class NimUIKit {

    private static Context context;

    /** After init the kit's caches (teams, blacklist) are served by the SDK stand-in at once. */
    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static boolean isInitComplete() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }

    /** The logged-in IM account, or null. */
    public static String getAccount() {
        return LocalIm.get().account();
    }
}
