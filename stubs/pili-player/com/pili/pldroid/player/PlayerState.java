package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer's PlayerState (see widget.PLVideoView).
 */
public enum PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    COMPLETED
}
