/*
 * Lazily creates and caches Retrofit proxies for the API interfaces. A getApiFor call goes to
 * getApi, which looks up a proxy by the interface's simple name. On a miss, getApi asks
 * getRetrofit for the Retrofit cached under the base URL, which createRetrofit builds if absent,
 * and then stores the new proxy. Every Retrofit built here uses the OkHttpClient held in client.
 */
package info.belmeza.novice.http;

import info.belmeza.novice.http.api.ApiForBigData;
import info.belmeza.novice.http.api.ApiForCompany;
import info.belmeza.novice.http.api.ApiForPublic;
import info.belmeza.novice.http.api.ApiForTeacher;
import info.belmeza.novice.http.okhttp.OkHttpHelper;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {
    private static OkHttpClient client;

    /**
     * Keyed by the exact base URL string, so each distinct URL gets one Retrofit, which later
     * getRetrofit calls reuse.
     */
    private static HashMap<String, Retrofit> retrofitPool = new HashMap();
    /**
     * Keyed by simple class name only, so once an interface has a proxy, later getApi calls return
     * it whatever baseUrl they pass.
     */
    private static HashMap<String, Object> apiPool = new HashMap();

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (RetrofitClient.class) {
                client = OkHttpHelper.getAppClient();
            }
        }
        return client;
    }

    /**
     * The Gson converter here is created with no arguments, so it uses Gson's default settings and
     * not GsonFactory.make().
     */
    private static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpClient())
                .callbackExecutor(OkHttpHelper.mainThread())
                .build();
    }

    private static Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitPool.get(baseUrl);
        if (retrofit == null) {
            retrofit = createRetrofit(baseUrl);
            retrofitPool.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static <T> T getApi(Class<T> service, String baseUrl) {
        T api = (T) apiPool.get(service.getSimpleName());
        if (api == null) {
            api = getRetrofit(baseUrl).create(service);
            apiPool.put(service.getSimpleName(), api);
        }
        return api;
    }

    public static ApiForBigData getApiForBigData() {
        // Retrofit needs an absolute base url; the endpoint itself is absolute
        return getApi(ApiForBigData.class, Urls.MAIN2);
    }

    public static ApiForPublic getApiForPublic() {
        return getApi(ApiForPublic.class, Urls.MAIN2);
    }

    public static ApiForTeacher getApiForTeacher() {
        return getApi(ApiForTeacher.class, Urls.MAIN2);
    }

    public static ApiForCompany getApiForCompany() {
        return getApi(ApiForCompany.class, Urls.MAIN2);
    }
}
