/*
 * The same panel under the teacher package: it passes every argument to the live package's
 * LiveMessageListPanel and adds no behaviour of its own.
 */
package info.belmeza.novice.live.teacher;

import android.widget.RelativeLayout;

import com.netease.nim.uikit.session.module.Container;

/**
 * The host's twin of {@link info.belmeza.novice.live.LiveMessageListPanel}, which it is.
 */
public class LiveMessageListPanel extends info.belmeza.novice.live.LiveMessageListPanel {

    public LiveMessageListPanel(Container container, RelativeLayout rootView, boolean recordOnly, boolean remote) {
        super(container, rootView, recordOnly, remote);
    }
}
