/*
 * Retrofit interface for requests keyed by a user code, consultant code or live code: profile
 * updates, live-session creation, editing and deletion, listings, income, orders, fans and replay
 * addresses. Several profile setters share PUT user/upduserinfo and differ only in which form
 * fields they send. Creating and editing a live session each have a Call and an Observable form
 * with identical fields, so these pairs must change together.
 */
package info.belmeza.novice.http.api;

import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.StuMyConInfo;
import info.belmeza.novice.bean.TerritoryInfo;
import info.belmeza.novice.bean.fans.Fans;
import info.belmeza.novice.bean.fans.FollowAndMsgResponse;
import info.belmeza.novice.bean.live.LiveSumInfo;
import info.belmeza.novice.bean.live.PlayUrlResponse;
import info.belmeza.novice.bean.live.StartLiveResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiForTeacher {

    //老师或企业注册成为直播嘉宾
    @FormUrlEncoded
    @POST("con/applycon")
    Call<BaseResponse> applyCon(@Field("userCode") String userCode);

    /**
     * The last job goes with an id and a type, all as form strings.
     */
    @FormUrlEncoded
    @POST("user/userjob")
    Call<BaseResponse> setLastJob(@Field("userCode") String userCode, @Field("id") String id, @Field("type") String type, @Field("lastJob") String lastJob);

    /**
     * Shares user/upduserinfo with setLable, setId and setImPrice; each request carries userCode
     * plus only its own fields, here manageLife.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setManageLife(@Field("userCode") String userCode, @Field("manageLife") String manageLife);


    //设置用户标签
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setLable(@Field("userCode") String userCode, @Field("labelOne") String labelOne, @Field("labelTwo") String labelTwo);

    //直播嘉宾验证
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setId(@Field("userCode") String userCode, @Field("conName") String conName, @Field("idcard") String idcard, @Field("idcardFront") String idcardFront);

    /**
     * No form body: the only input is the userCode placed in the path.
     */
    @PUT("con/update/verify/{userCode}")
    Call<BaseResponse> upVerify(@Path("userCode") String userCode);

    /**
     * imPrice is a String form field, so the caller formats the number; Retrofit does no numeric
     * conversion.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setImPrice(@Field("userCode") String userCode, @Field("imPrice") String imPrice);

    //生活领域
    @GET("label/getLabels/-1")
    Call<TerritoryInfo> getLabel();


    //添加直播信息
    @FormUrlEncoded
    @POST("conlive/add")
    Call<BaseResponse> addLive(@Field("consultantCode") String consultantCode, @Field("coverUrl") String coverUrl,
                               @Field("liveType") String liveType, @Field("liveStyle") String liveStyle, @Field("title") String title,
                               @Field("startTime") String startTime, @Field("estimateLiveTime") String estimateLiveTime, @Field("contentType") String contentType,
                               @Field("price") String price, @Field("briefVoice") String briefVoice, @Field("detail") String detail, @Field("originalPrice") String originalPrice);

    /**
     * Observable counterpart of addLive; its twelve form fields match addLive's, so a field added
     * to one belongs in the other.
     */
    @FormUrlEncoded
    @POST("conlive/add")
    Observable<BaseResponse> addLiveObservable(@Field("consultantCode") String consultantCode, @Field("coverUrl") String coverUrl,
                                               @Field("liveType") String liveType, @Field("liveStyle") String liveStyle, @Field("title") String title,
                                               @Field("startTime") String startTime, @Field("estimateLiveTime") String estimateLiveTime, @Field("contentType") String contentType,
                                               @Field("price") String price, @Field("briefVoice") String briefVoice, @Field("detail") String detail, @Field("originalPrice") String originalPrice);

    //编辑直播信息
    @FormUrlEncoded
    @POST("conlive/updlive")
    Call<BaseResponse> upLive(@Field("liveCode") String liveCode, @Field("coverUrl") String coverUrl,
                              @Field("liveType") String liveType, @Field("liveStyle") String liveStyle, @Field("title") String title,
                              @Field("startTime") String startTime, @Field("estimateLiveTime") String estimateLiveTime, @Field("contentType") String contentType,
                              @Field("price") String price, @Field("briefVoice") String briefVoice, @Field("detail") String detail, @Field("originalPrice") String originalPrice);

    /**
     * Identifies the session by liveCode where addLive uses consultantCode; the other eleven
     * fields are the same as in addLive.
     */
    @FormUrlEncoded
    @POST("conlive/updlive")
    Observable<BaseResponse> upLiveObservable(@Field("liveCode") String liveCode, @Field("coverUrl") String coverUrl,
                                              @Field("liveType") String liveType, @Field("liveStyle") String liveStyle, @Field("title") String title,
                                              @Field("startTime") String startTime, @Field("estimateLiveTime") String estimateLiveTime, @Field("contentType") String contentType,
                                              @Field("price") String price, @Field("briefVoice") String briefVoice, @Field("detail") String detail, @Field("originalPrice") String originalPrice);

    /**
     * Sends only consultantCode; the Observable variant below adds auditStatus and paging.
     */
    @GET("live/getLiveList")
    Call<LiveListInfo> getLiveList2(@Query("consultantCode") String consultantCode);

    /**
     * The int page and num always appear in the URL and a null auditStatus is dropped, so page 2
     * and num 20 with auditStatus null yields only consultantCode, page and num.
     */
    @GET("live/getLiveList")
    Observable<LiveListInfo> getLiveList2Observable(@Query("consultantCode") String consultantCode, @Query("auditStatus") String auditStatus, @Query("page") int page, @Query("num") int num);

    /**
     * DELETE request with the live code in the path and no body.
     */
    @DELETE("conlive/deleteLive/{liveCode}")
    Call<BaseResponse> delLive(@Path("liveCode") String liveCode);

    @GET("conlive/getIncome/{liveCode}")
    Call<LiveSumInfo> getLiveSum(@Path("liveCode") String liveCode);

    /**
     * A null orderType is omitted from the query string.
     */
    @GET("consult/list/con")
    Call<StuMyConInfo> getServeOrderList(@Query("consultantCode") String consultantCode, @Query("orderType") String orderType);



    /**
     * Exists only as an Observable, so the request is sent only when something subscribes.
     */
    @FormUrlEncoded
    @POST("conlive/conEnterLive")
    Observable<StartLiveResponse> startLiveObservable(@Field("liveCode") String liveCode, @Field("consultantCode") String consultantCode);

    /**
     * 获取粉丝列表
     *
     * @param userCode 用户唯一码
     * @return Call(Fans) 粉丝响应实体类
     */
    @GET("attention/getMyFans/{userCode}")
    Call<Fans> getMyFans(@Path("userCode") String userCode);

    /**
     * 获取我的关注和我的消息
     *
     * @param userCode 用户唯一码
     * @return Call(FollowAndMsgResponse) 关注和消息响应实体类
     */
    @GET("attention/getAttentionMsg/{userCode}")
    Call<FollowAndMsgResponse> getMyFollowAndMessage(@Path("userCode") String userCode);


    /**
     * 获取直播的回播地址
     *
     * @param liveCode       直播码
     * @param consultantCode 用户码
     * @return Observable(PlayUrlResponse) 回播地址
     */
    @GET("conlive/conGetReplayUrl")
    Observable<PlayUrlResponse> getReplayObservable(@Query("liveCode") String liveCode, @Query("consultantCode") String consultantCode);
}
