package info.belmeza.novice.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the app: every request carries the signing headers of
 * CookieInterceptor.
 */
public class OkHttpHelper {

    private static OkHttpClient appClient;

    public static synchronized OkHttpClient getAppClient() {
        if (appClient == null) {
            appClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new CookieInterceptor())
                    .build();
        }
        return appClient;
    }

    /**
     * Runs the answers of Call.enqueue on the main thread. Retrofit picks this itself only where it
     * recognises the Android runtime, so the services name it.
     */
    public static Executor mainThread() {
        return new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
}
