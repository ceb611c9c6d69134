package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer's PLOnInfoListener (see widget.PLVideoView). The app also checks the
 * codes MEDIA_INFO_CONNECTED (200) and MEDIA_INFO_AUDIO_RENDERING_START (10002) as numbers.
 */
public interface PLOnInfoListener {
    int MEDIA_INFO_CONNECTED = 200;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    int MEDIA_INFO_VIDEO_FRAME_RENDERING = 10004;

    void onInfo(int what, int extra);
}
