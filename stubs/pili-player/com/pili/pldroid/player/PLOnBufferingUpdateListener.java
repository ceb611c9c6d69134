package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer's PLOnBufferingUpdateListener (see widget.PLVideoView).
 */
public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
