package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer's PLOnCompletionListener (see widget.PLVideoView).
 */
public interface PLOnCompletionListener {
    void onCompletion();
}
