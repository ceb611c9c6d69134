/*
 * Single-method callback that hands back a NotchProperty.
 */
package com.belmeza.novice.commonbase.utils.notchtools.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
