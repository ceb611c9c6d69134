// Stand-in for NetEase NIM UIKit's ModuleProxy: the chat screen the panels work for (the app's
// chat fragments and live screens implement it).
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {

    /** @return whether the message was sent */
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();
}
