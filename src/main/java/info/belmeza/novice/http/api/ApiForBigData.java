/*
 * Declares one POST endpoint that sends a JSON object body; its absolute URL replaces any Retrofit
 * base URL.
 */
package info.belmeza.novice.http.api;

import com.google.gson.JsonObject;

import info.belmeza.novice.bean.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiForBigData {

    @POST("http://203.0.113.2:8888/ai/api/v1.0/job/recommend")
    Observable<BaseResponse> postMatch(@Body JsonObject object);
}
