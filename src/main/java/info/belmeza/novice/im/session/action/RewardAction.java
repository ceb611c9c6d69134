/*
 * Adds a button to the chat input panel, built from the reward_action drawable and the
 * input_panel_reward string, that forwards each click to a RewardActionListener. When the listener
 * is null, clicks do nothing.
 */
package info.belmeza.novice.im.session.action;

import com.netease.nim.uikit.session.actions.BaseAction;

import info.belmeza.novice.R;

public class RewardAction extends BaseAction {

    private RewardActionListener listener;

    public RewardAction(RewardActionListener listener) {
        super(R.drawable.reward_action, R.string.input_panel_reward);
        this.listener = listener;
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClickReward();
        }
    }

    public interface RewardActionListener {
        void onClickReward();
    }
}
