// Stand-in for NetEase NIM UIKit's StringUtil.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    /** The number of characters (code points) in s. */
    public static int counterChars(String s) {
        return s == null ? 0 : s.codePointCount(0, s.length());
    }
}
