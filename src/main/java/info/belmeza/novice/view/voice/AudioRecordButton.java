/*
 * Touch events drive a MediaRecorder that writes an AMR file to the cache directory. A press
 * starts it, a drag above the button toggles a cancel flag, and release or cancel either deletes
 * the file or passes its length and path to the finish listener. While recording, a main-thread
 * Runnable polls the amplitude every 100 ms and also ends the clip once it reaches the maximum
 * length. finish and stop assume that start has succeeded and set recorder and file.
 */
package info.belmeza.novice.view.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;

/**
 * Hold to record a voice introduction, slide up to cancel, release to finish. A clip must last at
 * least 20 s and stops by itself at 60 s; while recording the voice level (1 to 7) is reported
 * every 100 ms.
 */
public class AudioRecordButton extends AppCompatButton {
    private static final int MIN_SECONDS = 20;
    private static final int MAX_SECONDS = 60;
    private static final int CANCEL_DISTANCE_DP = 50;

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    public interface OnContentClickListener {
        void dimissDialog();

        void recording();

        void wantToCancel();

        void tooShort();

        void updateVoiceLevel(int level);
    }

    private AudioFinishRecorderListener finishListener;
    private OnContentClickListener listener;
    /**
     * Bound to the main looper, so levelTick and every listener callback run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    /**
     * Guards move and release handling, and stops a tick that is already queued from acting after
     * stop.
     */
    private boolean recording;
    private boolean wantCancel;

    private final Runnable levelTick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // Auto-finish at the limit is noticed on the next tick, so it arrives within about 100
            // ms of 60 s.
            if (seconds() >= MAX_SECONDS) {
                finish();
                return;
            }
            int amplitude = 0;
            try {
                // getMaxAmplitude returns the peak since the previous call, from 0 to 32767; a
                // failing call counts as silence.
                amplitude = recorder.getMaxAmplitude();
            } catch (RuntimeException ignored) {
            }
            if (listener != null) {
                // Integer division maps the peak to 1..7: 0 gives 1, 16384 gives 1 + 114688/32768
                // = 4, and 32767 gives 1 + 229369/32768 = 7.
                listener.updateVoiceLevel(1 + 7 * amplitude / 32768);
            }
            handler.postDelayed(this, 100);
        }
    };

    public AudioRecordButton(Context context) {
        super(context);
        setText("按住 录音");
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 录音");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // getY is measured from the button's top, so only points above it are
                    // negative; at density 2 the finger must be more than 100 px above.
                    boolean cancel = event.getY() < -CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    // The label changes only when the finger crosses the line, not on every move.
                    if (cancel != wantCancel) {
                        wantCancel = cancel;
                        setText(cancel ? "松开手指，取消录音" : "松开 结束");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    if (wantCancel) {
                        stop(true);
                        if (listener != null) {
                            listener.wantToCancel();
                        }
                    } else if (seconds() < MIN_SECONDS) {
                        stop(true);
                        if (listener != null) {
                            listener.tooShort();
                        }
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the move and release events coming to this button.
        return true;
    }

    private void start() {
        // The timestamp in the name gives each press its own file.
        file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and recording stays false, so the following move
            // and release events do nothing.
            recorder.release();
            recorder = null;
            if (listener != null) {
                listener.dimissDialog();
            }
            return;
        }
        recording = true;
        wantCancel = false;
        startTime = SystemClock.elapsedRealtime();
        setText("松开 结束");
        if (listener != null) {
            listener.recording();
        }
        handler.postDelayed(levelTick, 100);
    }

    private void finish() {
        // The length is read before stop so the time spent stopping the recorder is not counted.
        float seconds = seconds();
        stop(false);
        if (finishListener != null) {
            finishListener.onFinished(seconds, file.getAbsolutePath());
        }
    }

    private void stop(boolean discard) {
        recording = false;
        // Removing the pending tick prevents a poll on the recorder after it has been released.
        handler.removeCallbacks(levelTick);
        setText("按住 录音");
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any audio arrived
        }
        recorder.release();
        recorder = null;
        if (discard) {
            // Only discarded clips are deleted; a finished file stays for the finish listener.
            file.delete();
        }
    }

    private float seconds() {
        return (SystemClock.elapsedRealtime() - startTime) / 1000f;
    }
}
