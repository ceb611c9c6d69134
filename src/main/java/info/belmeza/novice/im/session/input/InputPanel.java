package info.belmeza.novice.im.session.input;

import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;

import java.util.List;

/**
 * The consultation and interview chats' input bar: the kit's input panel (text, send, one button
 * per action) placed in the chat layout's messageActivityBottomLayout.
 */
public class InputPanel extends com.netease.nim.uikit.session.module.input.InputPanel {

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        super(container, view, actions);
    }
}
