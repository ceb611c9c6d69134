/*
 * Plays one audio file at a time through a single MediaPlayer that is created on first use and
 * reset between files. pause stops playback without losing the position. release frees the player,
 * and the next playSound then builds a new one.
 */
package info.belmeza.novice.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放一段语音
 */
public class MediaManager {

    /**
     * Null until the first playSound, and null again after release.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * 播放 filePath，播完回调 onCompletionListener；出错时停止并释放
     */
    public void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // The error listener is installed only when a player is created. It stays in place
            // across resets of that player.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Reset returns the player to the idle state so a later playSound can set a
                    // new source.
                    mp.reset();
                    return false;
                }
            });
        } else {
            // A reused player must be reset first, because setDataSource only works in the idle
            // state.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            // The reference is kept because release nulls the field. The caller's completion
            // listener still runs, receiving the released player.
            MediaPlayer failedPlayer = mMediaPlayer;
            release();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(failedPlayer);
            }
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
