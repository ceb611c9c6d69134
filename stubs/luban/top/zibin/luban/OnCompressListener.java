package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's OnCompressListener (not served), called on the main thread: before a file
 * is worked on, with the resulting file (the original one when it is left as it is), or with the
 * error.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
