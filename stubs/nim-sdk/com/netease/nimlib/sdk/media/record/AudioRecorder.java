// Stand-in for NetEase NIM SDK's AudioRecorder: the app only declares a field of this type, so the
// stand-in holds nothing.
package com.netease.nimlib.sdk.media.record;

public class AudioRecorder {
}
