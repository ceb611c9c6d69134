/*
 * Retrofit interface for company-side requests; each method maps one HTTP request, resolved
 * against the base URL of the Retrofit that creates it. Many endpoints appear twice: once
 * returning Call, for execute or enqueue, and once returning an RxJava Observable. Such a pair
 * shares its path and parameters, so a change to one must be mirrored in the other. Methods marked
 * FormUrlEncoded send Field values as a form body, Path values fill the braces in the path, and
 * Query values become URL parameters.
 */
package info.belmeza.novice.http.api;

import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.CompanyInfo;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LoginInfo;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.bean.PosInfo;
import info.belmeza.novice.bean.job.MyPositionInfo;
import info.belmeza.novice.bean.job.ResumeInfo;
import info.belmeza.novice.bean.job.TalentsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiForCompany {

    /**
     * The four credentials go as form fields; Retrofit leaves any null field out of the body.
     */
    @FormUrlEncoded
    @POST("company/login")
    Call<LoginInfo> companyLogin(@Field("comAccount") String comAccount, @Field("comPassword") String comPassword, @Field("registrationID") String registrationID, @Field("terminal") String terminal);

    /**
     * Retrofit URL-encodes Path values before substitution, so a comCode containing a slash does
     * not add a path segment.
     */
    @GET("company/getcomfairlist/{comCode}")
    Call<LiveListInfo> getComfairlist(@Path("comCode") String comCode);

    /**
     * Observable twin of getComfairlist; with RxJavaCallAdapterFactory.create() the request runs
     * on subscription, on the subscribing thread unless a scheduler is applied.
     */
    @GET("company/getcomfairlist/{comCode}")
    Observable<LiveListInfo> getComfairlistOb(@Path("comCode") String comCode);

    //更新简历状态
    @FormUrlEncoded
    @POST("resume/updateResumeStatus/{resumeCode}")
    Call<BaseResponse> updateResumeStatus(@Path("resumeCode") String resumeCode, @Field("resumeStatus") String resumeStatus);

    @FormUrlEncoded
    @POST("resume/updateResumeStatus/{resumeCode}")
    Observable<BaseResponse> updateResumeStatusObservable(@Path("resumeCode") String resumeCode, @Field("resumeStatus") String resumeStatus);

    //更新简历状态,面试后添加面试时间
    @FormUrlEncoded
    @POST("resume/updateResumeStatus/{resumeCode}")
    Call<BaseResponse> updateResumeStatus(@Path("resumeCode") String resumeCode, @Field("resumeStatus") String resumeStatus, @Field("interviewTime") String interviewTime); //面试后添加面试时间

    /**
     * Passing null as interviewTime makes Retrofit drop that field, which gives the same body as
     * the two-field overload.
     */
    @FormUrlEncoded
    @POST("resume/updateResumeStatus/{resumeCode}")
    Observable<BaseResponse> updateResumeStatusObservable(@Path("resumeCode") String resumeCode, @Field("resumeStatus") String resumeStatus, @Field("interviewTime") String interviewTime); //面试后添加面试时间

    //获取简历
    @GET("con/comresumeinfo")
    Call<ResumeInfo> getResume(@Query("resumeId") String resumeId, @Query("resumeCode") String resumeCode);


    /**
     * A null resumeId or resumeCode is omitted from the URL instead of being sent empty.
     */
    @GET("con/comresumeinfo")
    Observable<ResumeInfo> getResumeObservable(@Query("resumeId") String resumeId, @Query("resumeCode") String resumeCode);


    //获取职位详情
    @GET("company/getposinfo/{posCode}")
    Call<PosInfo> getPosinfo(@Path("posCode") String posCode, @Query("userCode") String userCode);

    @GET("company/getposinfo/{posCode}")
    Observable<PosInfo> getPosinfoObservable(@Path("posCode") String posCode, @Query("userCode") String userCode);
    //获取职位列表

    @GET("company/getposlist")
    Call<JobListInfo> getComPoslist(@Query("comCode") String comCode, @Query("posStatus") String posStatus);

    /**
     * The int page and num are always sent, while null String filters are dropped: with comCode
     * c1, every other filter null, page 1 and num 10, the request is
     * company/getposlist?comCode=c1&page=1&num=10.
     */
    @GET("company/getposlist")
    Observable<JobListInfo> getComPoslistOb(@Query("comCode") String comCode, @Query("city") String city, @Query("experienceRequiredId") String experienceRequiredId, @Query("salaryRangeId") String salaryRangeId, @Query("posStatus") String posStatus, @Query("page") int page, @Query("num") int num);

    //获取主页人才推荐
    @GET("resume/recResume")
    Call<TalentsResponse> getTalents(@Query("posCode") String posCode, @Query("page") int page, @Query("num") int num);


    //获取人才搜索
    @GET("resume/resumeSearch")
    Call<TalentsResponse> getSearchTalents(@Query("searchValue") String searchValue, @Query("worklifeCode") String worklifeCode, @Query("degree") String degree, @Query("salaryCode") String salaryCode, @Query("city") String city, @Query("page") int page, @Query("num") int num);

    //获取人才推荐详情列表 单个职位
    @GET("resume/getComResume/{comCode}")
    Call<TalentsResponse> getComResume(@Path("comCode") String comCode);

    /**
     * Paging and sorting values are Strings here, and the Java parameter named all fills the
     * pos_code form field.
     */
    @FormUrlEncoded
    @POST("resume/comrecommend")
    Observable<TalentsResponse> postTalents(@Field("page") String page, @Field("num") String num, @Field("sort") String sort, @Field("pos_code") String all);

    @GET("resume/getComResume/{comCode}")
    Observable<TalentsResponse> getComResumeObservable(@Path("comCode") String comCode);

    //公司信息
    @GET("company/getcompanyinfo/{comCode}")
    Call<CompanyInfo> getCompany(@Path("comCode") String comCode);

    /**
     * Same endpoint as getCompany, but the response is parsed into the CompanyInfo class from the
     * bean.company package, a different type from the one getCompany returns.
     */
    @GET("company/getcompanyinfo/{account}")
    Call<info.belmeza.novice.bean.company.CompanyInfo> getCompanyData(@Path("account") String account);

    @GET("company/getcompanyinfo/{comCode}")
    Observable<CompanyInfo> getCompanyObservable(@Path("comCode") String comCode);

    /**
     * Each upd method down to updTelephone uses PUT on company/updcominfo and sends comCode plus
     * exactly one other named form field.
     */
    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updComLogo(@Field("comCode") String comCode, @Field("comLogo") String comLogo);

    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updComIntroduce(@Field("comCode") String comCode, @Field("comIntroduce") String comIntroduce);

    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updComIndustry(@Field("comCode") String comCode, @Field("subIndustry") String subIndustry);

    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updComCity(@Field("comCode") String comCode, @Field("city") String city);

    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updComNum(@Field("comCode") String comCode, @Field("scaleNum") String scaleNum);

    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updComNatureName(@Field("comCode") String comCode, @Field("companyNature") String companyNature);

    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updComAddress(@Field("comCode") String comCode, @Field("comAddress") String comAddress);

    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updComEmail(@Field("comCode") String comCode, @Field("comEmail") String comEmail);

    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updMobilePhone(@Field("comCode") String comCode, @Field("mobilePhone") String mobilePhone);

    @FormUrlEncoded
    @PUT("company/updcominfo")
    Call<BaseResponse> updTelephone(@Field("comCode") String comCode, @Field("phone") String phone);

    //招聘会显示我的简历 显示用到
    @GET("resume/getRecruitedInfo")
    Call<MyJobInfo> getMyJob(@Query("consultantCode") String consultantCode, @Query("resumeStatus") String resumeStatus);

    //招聘会显示我的简历 直播招聘
    @GET("resume/getRecruitedInfo")
    Call<MyJobInfo> getMyJob2(@Query("liveCode") String liveCode, @Query("resumeStatus") String resumeStatus);

    //发布者获取自己发布的职位列表
    @GET("company/getposlist")
    Call<MyPositionInfo> getPosList(@Query("comCode") String comCode);

    //发布者获取自己在线的职位列表
    @GET("company/getposlist")
    Call<MyPositionInfo> getPosOnLineList(@Query("comCode") String comCode, @Query("posStatus") String posStatus);

    //修改职位是否在线
    @FormUrlEncoded
    @PUT("company/updposinfo")
    Call<BaseResponse> upDposinfo(@Field("posCode") String posCode, @Field("posStatus") String posStatus);

    //教师端和企业端聊天信息统计接口
    @FormUrlEncoded
    @POST("company/talktota")
    Call<BaseResponse> talktota(@Field("userCode") String userCode, @Field("posCode") String posCode);
}
