/*
 * Adds a button to the chat input panel, built from the pay_invite_action drawable and the
 * input_panel_pay_invite string, that forwards each click to a PayInviteActionListener. When the
 * listener is null, clicks are ignored.
 */
package info.belmeza.novice.im.session.action;

import com.netease.nim.uikit.session.actions.BaseAction;

import info.belmeza.novice.R;

public class PayInviteAction extends BaseAction {

    private PayInviteActionListener listener;

    public PayInviteAction(PayInviteActionListener listener) {
        super(R.drawable.pay_invite_action, R.string.input_panel_pay_invite);
        this.listener = listener;
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClickPayInvite();
        }
    }

    public interface PayInviteActionListener {
        void onClickPayInvite();
    }
}
