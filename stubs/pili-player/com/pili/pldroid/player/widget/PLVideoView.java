package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;

/**
 * Stand-in for PLDroidPlayer's PLVideoView (Qiniu's player and the streams can't be had here): a
 * plain view that plays no media but goes through a player's states with its clock. After
 * setVideoPath it is prepared (onPrepared); start() plays (onInfo connected, audio rendering
 * start and video frame rendering, then a full buffer); a video that is not a live stream and
 * does not loop completes (onCompletion) when its length has played. The length of every video
 * is 0 unless a run or test gives one with {@link #setMediaDuration}. A path that is empty fails
 * to open (onError ERROR_CODE_OPEN_FAILED). Callbacks come on the main thread after the call.
 */
public class PLVideoView extends FrameLayout {
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private static long mediaDuration;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options = new AVOptions();
    private String path;
    private PlayerState state = PlayerState.IDLE;
    private boolean startWhenPrepared;
    private boolean looping;
    private int aspectRatio;
    private long position;
    private long playingSince;

    private PLOnPreparedListener onPreparedListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnErrorListener onErrorListener;
    private PLOnInfoListener onInfoListener;
    private PLOnBufferingUpdateListener onBufferingUpdateListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = mediaDuration;
            state = PlayerState.COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    };

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** For runs and tests only: the length, in ms, of every video played from now on. */
    public static void setMediaDuration(long durationMs) {
        mediaDuration = durationMs;
    }

    public void setAVOptions(AVOptions avOptions) {
        options = avOptions;
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setLooping(boolean loop) {
        looping = loop;
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    /** Opens the video and prepares it. */
    public void setVideoPath(String videoPath) {
        handler.removeCallbacksAndMessages(null);
        path = videoPath;
        position = 0;
        startWhenPrepared = false;
        state = PlayerState.PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(path)) {
                    state = PlayerState.IDLE;
                    if (onErrorListener != null) {
                        onErrorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
                    }
                    return;
                }
                state = PlayerState.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(0);
                }
                if (startWhenPrepared) {
                    play();
                }
            }
        });
    }

    /** Plays once prepared; goes on after a pause; plays again from the start after completion. */
    public void start() {
        switch (state) {
            case PREPARING:
                startWhenPrepared = true;
                break;
            case PREPARED:
            case PAUSED:
                play();
                break;
            case COMPLETED:
                position = 0;
                play();
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            position = getCurrentPosition();
            handler.removeCallbacks(completion);
            state = PlayerState.PAUSED;
        }
        startWhenPrepared = false;
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.IDLE;
        path = null;
        position = 0;
        startWhenPrepared = false;
    }

    public void seekTo(long msec) {
        position = Math.max(0, isLiveStream() ? msec : Math.min(msec, mediaDuration));
        if (state == PlayerState.PLAYING) {
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    /** The video's length in ms; 0 for a live stream. */
    public long getDuration() {
        return isLiveStream() ? 0 : mediaDuration;
    }

    public long getCurrentPosition() {
        if (state != PlayerState.PLAYING) {
            return position;
        }
        long played = position + SystemClock.uptimeMillis() - playingSince;
        if (isLiveStream()) {
            return played;
        }
        if (looping && mediaDuration > 0) {
            return played % mediaDuration;
        }
        return Math.min(played, mediaDuration);
    }

    /** Nothing is left to load once the video is prepared. */
    public int getBufferPercentage() {
        return state == PlayerState.IDLE || state == PlayerState.PREPARING ? 0 : 100;
    }

    private boolean isLiveStream() {
        return options.getInteger(AVOptions.KEY_LIVE_STREAMING, 0) == 1;
    }

    private void play() {
        boolean first = state == PlayerState.PREPARED;
        state = PlayerState.PLAYING;
        playingSince = SystemClock.uptimeMillis();
        if (first) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_CONNECTED, 0);
                        onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START, 0);
                        onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_FRAME_RENDERING, 0);
                    }
                    if (onBufferingUpdateListener != null) {
                        onBufferingUpdateListener.onBufferingUpdate(100);
                    }
                }
            });
        }
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (!isLiveStream() && !looping) {
            handler.postDelayed(completion, Math.max(0, mediaDuration - position));
        }
    }
}
