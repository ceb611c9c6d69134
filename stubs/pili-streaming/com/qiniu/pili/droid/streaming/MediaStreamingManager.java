package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

/**
 * Stand-in for PLDroidMediaStreaming's MediaStreamingManager (Qiniu's streaming SDK and its RTMP
 * servers can't be had here): it captures and sends no media but goes through a streamer's
 * states. An audio-only manager is ready once prepared; a camera manager once prepared and
 * resumed (READY). startStreaming then pushes to the profile's url (CONNECTING, STREAMING);
 * pause and destroy stop it (SHUTDOWN); resume makes it ready again. States come to the listener
 * on the main thread after the call.
 */
public class MediaStreamingManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean withCamera;
    private AVCodecType encodingType;
    private StreamingProfile profile;
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private boolean prepared;
    private boolean ready;
    private boolean streaming;
    private boolean muted;
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId;

    /** An audio-only streamer. */
    public MediaStreamingManager(Context context, AVCodecType codecType) {
        this.withCamera = false;
        this.encodingType = codecType;
    }

    /** A streamer of the camera, previewed in the frame. */
    public MediaStreamingManager(Context context, AspectFrameLayout previewFrame, GLSurfaceView previewView,
                                 AVCodecType codecType) {
        this.withCamera = true;
        this.encodingType = codecType;
    }

    public void prepare(StreamingProfile streamingProfile) {
        prepare(null, null, null, streamingProfile);
    }

    public void prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, Object watermark,
                        StreamingProfile streamingProfile) {
        cameraSetting = camera;
        microphoneSetting = microphone;
        profile = streamingProfile;
        prepared = true;
        if (!withCamera) {
            becomeReady();
        }
    }

    public void resume() {
        if (prepared && !ready) {
            becomeReady();
        }
    }

    /** Starts pushing; false when the streamer isn't ready or has no url to push to. */
    public boolean startStreaming() {
        if (!ready) {
            return false;
        }
        if (profile == null || !profile.hasPublishUrl()) {
            post(StreamingState.INVALID_STREAMING_URL);
            return false;
        }
        if (!streaming) {
            streaming = true;
            post(StreamingState.CONNECTING);
            post(StreamingState.STREAMING);
        }
        return true;
    }

    public void pause() {
        stop();
    }

    public void destroy() {
        stop();
        prepared = false;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public void updateEncodingType(AVCodecType codecType) {
        encodingType = codecType;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (!withCamera || !ready) {
            return false;
        }
        cameraFacingId = facingId;
        post(StreamingState.CAMERA_SWITCHED);
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    private void becomeReady() {
        ready = true;
        post(StreamingState.PREPARING);
        post(StreamingState.READY);
    }

    private void stop() {
        if (ready) {
            ready = false;
            streaming = false;
            post(StreamingState.SHUTDOWN);
        }
    }

    private void post(final StreamingState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state, null);
                }
            }
        });
    }
}
