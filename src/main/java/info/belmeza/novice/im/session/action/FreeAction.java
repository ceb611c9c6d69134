/*
 * Adds a button to the chat input panel, built from the free_action drawable and the
 * input_panel_free string, that forwards each click to a FreeActionListener. When the listener is
 * null, clicks do nothing.
 */
package info.belmeza.novice.im.session.action;

import com.netease.nim.uikit.session.actions.BaseAction;

import info.belmeza.novice.R;

public class FreeAction extends BaseAction {

    private FreeActionListener listener;

    public FreeAction(FreeActionListener listener) {
        super(R.drawable.free_action, R.string.input_panel_free);
        this.listener = listener;
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClickFree();
        }
    }

    public interface FreeActionListener {
        void onClickFree();
    }
}
