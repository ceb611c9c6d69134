package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for PLDroidMediaStreaming's MicrophoneStreamingSetting (see MediaStreamingManager).
 */
public class MicrophoneStreamingSetting {
    private boolean bluetoothSCOEnabled;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        // Kept only: this stub records no audio, so the flag changes nothing.
        bluetoothSCOEnabled = enabled;
        return this;
    }
}
