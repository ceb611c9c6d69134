// Stand-in for NetEase NIM UIKit's SessionCustomization: how a chat screen looks (its background).
package com.netease.nim.uikit.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {

    /** A file or content URI of the chat's background picture, or null. */
    public String backgroundUri;

    /** The chat's background colour, or 0 for none. */
    public int backgroundColor;
}
