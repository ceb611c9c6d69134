/*
 * Declares ten no-argument call-control callbacks: camera, mute, speaker, recording, audio-video
 * switching, hang-up, refuse, accept.
 */
package info.belmeza.novice.im.session.avchat;

public interface AVChatUIListener {
    void closeCamera();

    void switchCamera();

    void toggleMute();

    void toggleSpeaker();

    void toggleRecord();

    void audioSwitchVideo();

    void videoSwitchAudio();

    void onHangUp();

    void onRefuse();

    void onReceive();
}
