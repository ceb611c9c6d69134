/*
 * Builds multipart POST requests from form fields and files, sends them on the shared client from
 * OkHttpHelper and posts the outcome back to the main thread. Callers reach this only through
 * getUploadDelegate, which returns the delegate of the lazily made singleton. UploadDelegate
 * builds the request and deliver runs it. ResultCallback learns its target type from its direct
 * generic superclass, and deliver either hands back the raw body text or parses it with the
 * lenient Gson from GsonFactory. Both failure paths, network and parsing, end in onError on the
 * main thread.
 */
package info.belmeza.novice.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import info.belmeza.novice.http.okhttp.OkHttpHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart uploads outside Retrofit (images, resumes): files under their field names plus plain
 * form fields, on the app's OkHttpClient. The answer is parsed into the callback's type and
 * delivered on the main thread.
 */
public class OkHttpClientManager {

    private static OkHttpClientManager instance;

    private final Gson gson = GsonFactory.make();
    /**
     * The handler is bound to the main looper, so onResponse and onError both run on the UI thread
     * whatever thread OkHttp answers on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpClientManager() {
    }

    /**
     * synchronized ensures the lazy creation happens only once, even if two threads ask first at
     * the same time.
     */
    private static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().uploadDelegate;
    }

    /**
     * UploadDelegate is an inner-class instance, so its requests reach this manager's Gson and
     * handler through deliver.
     */
    private final UploadDelegate uploadDelegate = new UploadDelegate();

    /**
     * A form field of an upload.
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * The answer of an upload, parsed into T, or the error that stopped it.
     */
    public static abstract class ResultCallback<T> {
        final Type type;

        public ResultCallback() {
            // T is read from the class that extends ResultCallback directly, which works for an
            // anonymous subclass such as new ResultCallback<User>() {}. A deeper subclass whose
            // direct superclass is not parameterized falls back to String.class and receives the
            // raw body text.
            Type superclass = getClass().getGenericSuperclass();
            type = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public class UploadDelegate {

        public void postAsyn(String url, String fileKey, File file, Param[] params, ResultCallback<?> callback, Object tag) {
            postAsyn(url, new String[]{fileKey}, new File[]{file}, params, callback, tag);
        }

        public void postAsyn(String url, String[] fileKeys, File[] files, Param[] params, ResultCallback<?> callback, Object tag) {
            // Plain form fields go into the body first, then the files, each in array order.
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Param param : params) {
                    body.addFormDataPart(param.key, param.value);
                }
            }
            // fileKeys must have at least as many entries as files. Each file is paired with the
            // key at the same index and sent under its own file name as application/octet-stream.
            for (int i = 0; i < files.length; i++) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), files[i]);
                body.addFormDataPart(fileKeys[i], files[i].getName(), fileBody);
            }
            Request request = new Request.Builder().url(url).post(body.build()).tag(tag).build();
            deliver(request, callback);
        }
    }

    private void deliver(final Request request, final ResultCallback callback) {
        OkHttpHelper.getAppClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so it ends in onError like a
                    // network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String text = response.body().string();
                    // Reading and parsing happen on OkHttp's thread; only the finished object is
                    // posted to the main thread.
                    final Object result = callback.type == String.class ? text : gson.fromJson(text, callback.type);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // This catches both the status IOException and any Gson or body-read error, so
                    // a bad answer reaches onError rather than escaping OkHttp's callback.
                    failed(request, e, callback);
                } finally {
                    // Closing in finally releases the response on every path, including when
                    // string() or parsing throws.
                    response.close();
                }
            }
        });
    }

    private void failed(final Request request, final Exception e, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
