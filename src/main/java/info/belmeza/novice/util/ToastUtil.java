package info.belmeza.novice.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import info.belmeza.novice.MyApplication;

/**
 * Short toasts from anywhere; a call off the main thread is posted to it. A new toast replaces
 * the one still showing.
 */
public class ToastUtil {

    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.getApp(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(int resId) {
        show(MyApplication.getApp().getString(resId));
    }
}
