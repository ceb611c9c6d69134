package info.belmeza.novice.im.session.action;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import info.belmeza.novice.R;

/**
 * Input panel button for an audio or a video call. A click goes to the listener, which decides
 * whether the call may start.
 */
public class AVChatAction extends BaseAction {

    private AVChatType avChatType;
    private AVChatActionListener listener;

    public AVChatAction(AVChatType avChatType, AVChatActionListener listener) {
        super(avChatType == AVChatType.AUDIO ? R.drawable.avchat_audio_action : R.drawable.avchat_video_action,
                avChatType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.avChatType = avChatType;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClickAVChat(avChatType);
        }
    }

    public interface AVChatActionListener {
        void onClickAVChat(AVChatType avChatType);
    }
}
