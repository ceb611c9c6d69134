package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer's PLOnErrorListener (see widget.PLVideoView), with the codes the
 * app's own switches name beside their numbers.
 */
public interface PLOnErrorListener {
    int ERROR_CODE_OPEN_FAILED = -2;
    int ERROR_CODE_IO_ERROR = -3;
    int ERROR_CODE_SEEK_FAILED = -4;
    int ERROR_CODE_HW_DECODE_FAILURE = -2003;
    int ERROR_CODE_PLAYER_DESTROYED = -2008;
    int ERROR_CODE_PLAYER_VERSION_NOT_MATCH = -9527;

    boolean onError(int errorCode);
}
