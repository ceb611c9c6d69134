package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer's PLOnPreparedListener (see widget.PLVideoView).
 */
public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
