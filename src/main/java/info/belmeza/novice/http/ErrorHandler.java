package info.belmeza.novice.http;

import com.google.gson.JsonParseException;

import info.belmeza.novice.util.L;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Logs why a request failed: the server's HTTP status, no network, or an answer that doesn't
 * parse. Each screen shows its own message in its onError.
 */
public class ErrorHandler {

    private static final String TAG = "http_info";

    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            L.d(TAG, "server answered HTTP " + ((HttpException) e).code());
        } else if (e instanceof JsonParseException) {
            L.d(TAG, "answer does not parse: " + e.getMessage());
        } else if (e instanceof IOException) {
            L.d(TAG, "network error: " + e);
        } else {
            L.d(TAG, "request failed: " + e);
        }
    }
}
