/*
 * Builds two Retrofit instances during static initialization, so the first access to any field of
 * this class performs the setup. Both instances use the same Gson converter from
 * GsonFactory.make(), the RxJava call adapter, the client from OkHttpHelper.getAppClient() and the
 * callback executor from OkHttpHelper.mainThread().
 */
package info.belmeza.novice.http;

import info.belmeza.novice.http.api.ApiForCompany;
import info.belmeza.novice.http.api.ApiForPublic;
import info.belmeza.novice.http.api.ApiForTeacher;
import info.belmeza.novice.http.okhttp.OkHttpHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpService {

    static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Urls.MAIN2)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.make()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(OkHttpHelper.getAppClient())
            .callbackExecutor(OkHttpHelper.mainThread())
            .build();
    /**
     * All four public API proxies below come from this instance, so their relative endpoint paths
     * resolve against MAIN_NEW.
     */
    static Retrofit retrofit2_2 = new Retrofit.Builder()
            .baseUrl(Urls.MAIN_NEW)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.make()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(OkHttpHelper.getAppClient())
            .callbackExecutor(OkHttpHelper.mainThread())
            .build();

    public static Api api = retrofit2_2.create(Api.class);
    public static ApiForPublic publicApi = retrofit2_2.create(ApiForPublic.class);
    public static ApiForTeacher teacherApi = retrofit2_2.create(ApiForTeacher.class);
    public static ApiForCompany companyApi = retrofit2_2.create(ApiForCompany.class);
}
