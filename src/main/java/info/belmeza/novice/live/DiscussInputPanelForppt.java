package info.belmeza.novice.live;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import info.belmeza.novice.live.teacher.DiscussInputPanel;

import java.util.HashMap;
import java.util.Map;

/**
 * The discussion input bar of a PPT live. It is the team chat's input bar; what the host sends is
 * marked with the remote extension "teacher", which the message rows show as the live's guest.
 */
public class DiscussInputPanelForppt extends DiscussInputPanel {
    private final TeacherMark proxy;

    public DiscussInputPanelForppt(ModuleProxy container, View rootView, Context context, String account) {
        this(new TeacherMark(container), rootView, context, account);
    }

    private DiscussInputPanelForppt(TeacherMark proxy, View rootView, Context context, String account) {
        super(proxy, rootView, context, account);
        this.proxy = proxy;
    }

    public void setTeacher(boolean teacher) {
        proxy.teacher = teacher;
    }

    public void onDestroy() {
        collapse(true);
    }

    /** Hands every call on to the screen, marking the host's messages on the way. */
    private static class TeacherMark implements ModuleProxy {
        private final ModuleProxy container;
        /** The host's bar marks its messages unless a viewer's screen turns this off. */
        private boolean teacher = true;

        TeacherMark(ModuleProxy container) {
            this.container = container;
        }

        @Override
        public boolean sendMessage(IMMessage msg) {
            if (teacher) {
                Map<String, Object> ext = new HashMap<>();
                ext.put("teacher", "1");
                msg.setRemoteExtension(ext);
            }
            return container.sendMessage(msg);
        }

        @Override
        public void onInputPanelExpand() {
            container.onInputPanelExpand();
        }

        @Override
        public void shouldCollapseInputPanel() {
            container.shouldCollapseInputPanel();
        }

        @Override
        public boolean isLongClickEnabled() {
            return container.isLongClickEnabled();
        }
    }
}
