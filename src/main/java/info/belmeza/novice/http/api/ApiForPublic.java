/*
 * Declares the HTTP contract that Retrofit turns into client requests for accounts, resumes, live
 * sessions, message boards, coupons, the wallet, paid consultations, search, career questions and
 * SimTest items; it holds no state and contains no logic. Each method's annotations give the HTTP
 * verb and a path relative to the Retrofit base URL. Its parameters fill path segments, query
 * strings or form-encoded bodies, and the configured converter maps each response body onto the
 * named bean type. Many endpoints appear twice: a Call variant that the caller executes or
 * enqueues once, and an rx Observable variant that needs an RxJava 1 call adapter and sends the
 * request on every subscription. The requests are independent of each other, so nothing here
 * forces an order between methods.
 */
package info.belmeza.novice.http.api;

import info.belmeza.novice.bean.BaseListResponse;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.CheckConsult;
import info.belmeza.novice.bean.ComInfo;
import info.belmeza.novice.bean.ConsultOrder;
import info.belmeza.novice.bean.CounselorInfo;
import info.belmeza.novice.bean.CouponsListResponse;
import info.belmeza.novice.bean.DealDetailInfo;
import info.belmeza.novice.bean.IsDeliverInfo;
import info.belmeza.novice.bean.IsTeacherResponse;
import info.belmeza.novice.bean.JDListInfo;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.LiveCoinListInfo;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LiveQuestionInfo;
import info.belmeza.novice.bean.LoginInfo;
import info.belmeza.novice.bean.MessageBoardResponse;
import info.belmeza.novice.bean.MyCoinInfo;
import info.belmeza.novice.bean.MyCounselorInfo;
import info.belmeza.novice.bean.MyInfo;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.bean.OrderInfo;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.PosCity;
import info.belmeza.novice.bean.QuickAskStuState;
import info.belmeza.novice.bean.RankingInfo;
import info.belmeza.novice.bean.SearchCompany;
import info.belmeza.novice.bean.SelectCouponsResponse;
import info.belmeza.novice.bean.SendResumeResponse;
import info.belmeza.novice.bean.StuMyConInfo;
import info.belmeza.novice.bean.TaecherMainResponse;
import info.belmeza.novice.bean.TeacherChargingResponse;
import info.belmeza.novice.bean.TeacherQuickAskState;
import info.belmeza.novice.bean.WalletInto;
import info.belmeza.novice.bean.article.ArticleInfo;
import info.belmeza.novice.bean.article.ArticleLabelInfo;
import info.belmeza.novice.bean.career.AnswerDetailResponse;
import info.belmeza.novice.bean.career.CareerIndexAnswerNewResponse;
import info.belmeza.novice.bean.career.CareerIndexAnswerResponse;
import info.belmeza.novice.bean.career.CareerNoticeResponse;
import info.belmeza.novice.bean.career.CommentResponse;
import info.belmeza.novice.bean.career.CustomLabelResponse;
import info.belmeza.novice.bean.career.HotFollowResponse;
import info.belmeza.novice.bean.career.InviteTeacherResponse;
import info.belmeza.novice.bean.career.MyAnswerResponse;
import info.belmeza.novice.bean.career.MyCareerResponse;
import info.belmeza.novice.bean.career.MyLikeResponse;
import info.belmeza.novice.bean.career.MyQuestionResponse;
import info.belmeza.novice.bean.career.NoticeNumResponse;
import info.belmeza.novice.bean.career.QuestionAnswerResponse;
import info.belmeza.novice.bean.career.QuestionDetailResponse;
import info.belmeza.novice.bean.career.QuestionIDResponse;
import info.belmeza.novice.bean.career.TopicInfoResponse;
import info.belmeza.novice.bean.career.TopicResponse;
import info.belmeza.novice.bean.commentnews.MessageReplyResponse;
import info.belmeza.novice.bean.company.CheckInfoResponse;
import info.belmeza.novice.bean.homepage.newversion.HomePageResponse;
import info.belmeza.novice.bean.job.CitiesResponse;
import info.belmeza.novice.bean.job.IndustryResponse;
import info.belmeza.novice.bean.job.IndustryResponse2;
import info.belmeza.novice.bean.job.InterviewStateResponse;
import info.belmeza.novice.bean.job.JobsResponse;
import info.belmeza.novice.bean.job.ResumeInfo;
import info.belmeza.novice.bean.live.PlayUrlResponse;
import info.belmeza.novice.bean.live.TeacherLiveResponse;
import info.belmeza.novice.bean.live.TeacherTypeLiveResponse;
import info.belmeza.novice.bean.news.NewsInfo;
import info.belmeza.novice.bean.resume.ResumeListInfo;
import info.belmeza.novice.bean.search.HotKeyResponse;
import info.belmeza.novice.bean.search.SearchAllResponse;
import info.belmeza.novice.bean.search.SearchArticleResponse;
import info.belmeza.novice.bean.search.SearchCareerResponse;
import info.belmeza.novice.bean.search.SearchCompanyLiveResponse;
import info.belmeza.novice.bean.search.SearchFuzzyResponse;
import info.belmeza.novice.bean.search.SearchLiveResponse;
import info.belmeza.novice.bean.search.SearchTeacherResponse;
import info.belmeza.novice.bean.simtest.SimTestDetailResponse;
import info.belmeza.novice.bean.simtest.SimTestListResponse;
import info.belmeza.novice.bean.simtest.SimTestResultListResponse;
import info.belmeza.novice.bean.simtest.SimTestResultResponse;
import info.belmeza.novice.bean.startup.StartUpResponse;
import info.belmeza.novice.business.company.bean.ProductList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Has no implementation: Retrofit.create builds a proxy that parses each method's annotations when
 * that method is used. Annotation mistakes therefore surface as an IllegalArgumentException at
 * call time, not at compile time. Overloaded names are allowed because Retrofit keys on each
 * java.lang.reflect.Method separately. Adding or removing an argument at a call site can silently
 * switch to a different overload, and in some cases to a different endpoint.
 */
public interface ApiForPublic {

    /**
     * Sends four form fields, which Retrofit percent-encodes into an
     * application/x-www-form-urlencoded body. A null argument drops its field from the body
     * instead of sending an empty value. It returns LoginInfo, the same bean as loginSMS,
     * bindPhone and register, so one response handler can serve all four.
     */
    @POST("user/login")
    @FormUrlEncoded
    Call<LoginInfo> login(@Field("userAccount") String account,
                          @Field("userPassword") String password,
                          @Field("accountType") String accountType,
                          @Field("registrationID") String registrationID);

    /**
     * Differs from login only in its path, user/applogin, and in sending verCode where login sends
     * userPassword. accountType and registrationID travel the same way and also return LoginInfo.
     */
    @POST("user/applogin")
    @FormUrlEncoded
    Call<LoginInfo> loginSMS(@Field("userAccount") String account,
                             @Field("verCode") String verification,
                             @Field("accountType") String accountType,
                             @Field("registrationID") String registrationID);

    /**
     * Sends both the new phone and the existing userAccount, plus verCode, accountType and
     * registrationID, as five separate form keys. Argument order matters because every parameter
     * is a String, so a swap still compiles.
     */
    @POST("user/boundphone")
    @FormUrlEncoded
    Call<LoginInfo> bindPhone(@Field("phone") String phone,
                              @Field("verCode") String verification,
                              @Field("userAccount") String account,
                              @Field("accountType") String accountType,
                              @Field("registrationID") String registrationID);

    /**
     * Takes accountType as an int, while login takes it as a String. Retrofit form-encodes both
     * through toString, so passing 2 here or "2" to login yields the same accountType=2 pair. The
     * key is spelled nikename and must match the server. setNikeName uses the same key.
     */
    @POST("user/register")
    @FormUrlEncoded
    Call<LoginInfo> register(@Field("userAccount") String userAccount,
                             @Field("userPassword") String userPassword,
                             @Field("accountType") int accountType,
                             @Field("photo") String photo,
                             @Field("nikename") String nikename,
                             @Field("phone") String phone,
                             @Field("province") String province,
                             @Field("city") String city,
                             @Field("gender") String gender,
                             @Field("registrationID") String registrationID);

    @POST("user/regver")
    Observable<BaseResponse> regverObservable(@Query("userAccount") String userAccount,
                                              @Query("type") String type);

    /**
     * Builds the same URL and empty body as regverObservable. Use this variant when a Callback via
     * enqueue is wanted rather than a subscription. A Call instance runs only once, so retry with
     * clone().
     */
    @POST("user/regver")
    Call<BaseResponse> getVercode(@Query("userAccount") String userAccount,
                                  @Query("type") String type);

    @FormUrlEncoded
    @POST("user/verification")
    Call<BaseResponse> getSms(@Field("userAccount") String userAccount);

    /**
     * Observable counterpart of getSms whose only other difference is that userAccount travels as
     * a query parameter with an empty body. Because it is an Observable, each subscription issues
     * a new POST.
     */
    @POST("user/verification")
    Observable<BaseResponse> getVercodeObservable(@Query("userAccount") String userAccount);

    /**
     * Sends both values in the query of an empty-bodied POST. The outcome is a plain BaseResponse,
     * so the result is read from that bean's fields rather than from a dedicated type.
     */
    @POST("user/checkvercode")
    Call<BaseResponse> checkVercode(@Query("userAccount") String userAccount,
                                    @Query("verCode") String verCode);

    /**
     * The new password goes under the key password, unlike userPassword in login and register.
     * Keep each key exactly as the server expects when editing.
     */
    @FormUrlEncoded
    @POST("user/modps")
    Call<BaseResponse> changePassword(@Field("userAccount") String userAccount,
                                      @Field("verCode") String verCode,
                                      @Field("password") String password);

    /**
     * Sends six form fields, including token and registrationID. Any null argument is left out of
     * the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/boundaccount")
    Call<BaseResponse> setBindingOther(@Field("userCode") String userCode,
                                       @Field("userAccount") String userAccount,
                                       @Field("userRole") String userRole,
                                       @Field("accountType") String accountType,
                                       @Field("token") String token,
                                       @Field("registrationID") String registrationID);

    @GET("user/get/{userCode}")
    Call<MyInfo> getMytInfo(@Path("userCode") String userCode);

    /**
     * Observable twin of getMytInfo. A non-2xx status reaches subscribers as an HttpException in
     * onError, where the Call variant would hand back a Response with a null body instead.
     */
    @GET("user/get/{userCode}")
    Observable<MyInfo> getUserInfo(@Path("userCode") String userCode);

    /**
     * Shares the user/getresumeinfo/{...} template with getResume and getComResume. Retrofit
     * substitutes only the text, so which kind of identifier the server receives depends entirely
     * on the argument the caller passes.
     */
    @GET("user/getresumeinfo/{resumeId}")
    Call<ResumeInfo> getResumeId(@Path("resumeId") String resumeId);

    /**
     * Observable twin of getResumeId. The request is sent when the Observable is subscribed, not
     * when this method is called.
     */
    @GET("user/getresumeinfo/{resumeId}")
    Observable<ResumeInfo> getResumeIdObservable(@Path("resumeId") String resumeId);

    /**
     * The first parameter is named userCode in Java but is sent under the key resumeId. This PUT
     * goes to resume/updresumeinfo, the same path as setResumeDescribe and
     * updresumeinfoObservable, each of which sends a different field set. Null arguments are
     * omitted, so passing null for expectSalary sends only the other five keys.
     */
    @FormUrlEncoded
    @PUT("resume/updresumeinfo")
    Observable<BaseResponse> getResumeIntentionObservable(@Field("resumeId") String userCode,
                                                          @Field("expectIndustry") String expectIndustry,
                                                          @Field("expectCareer") String expectCareer,
                                                          @Field("expectRegion") String expectRegion,
                                                          @Field("expectSalary") String expectSalary,
                                                          @Field("workNature") String workNature);


    /**
     * The Java parameter UserId is sent as the query key userPid. A null value drops the key,
     * producing a bare user/findUserResumeInfo request.
     */
    @GET("user/findUserResumeInfo")
    Call<ResumeInfo> getResumeCode(@Query("userPid") String UserId);

    /**
     * Observable twin of getResumeCode with the same query.
     */
    @GET("user/findUserResumeInfo")
    Observable<ResumeInfo> getResumeCodeObservable(@Query("userPid") String UserId);

    /**
     * The template names userCode, but the URL has the same shape as getResumeId. For an argument
     * abc, both methods request user/getresumeinfo/abc.
     */
    @GET("user/getresumeinfo/{userCode}")
    Call<ResumeInfo> getResume(@Path("userCode") String userCode);

    /**
     * Observable twin of getResume.
     */
    @GET("user/getresumeinfo/{userCode}")
    Observable<ResumeInfo> getResumeObservable(@Path("userCode") String userCode);

    /**
     * Adds comCode as a query, giving user/getresumeinfo/{id}?comCode=.... A null comCode drops
     * that parameter and yields exactly the getResumeId request.
     */
    @GET("user/getresumeinfo/{resumeId}")
    Call<ResumeInfo> getComResume(@Path("resumeId") String resumeId, @Query("comCode") String comCode);

    /**
     * Observable twin of getComResume.
     */
    @GET("user/getresumeinfo/{resumeId}")
    Observable<ResumeInfo> getComResumeObservable(@Path("resumeId") String resumeId, @Query("comCode") String comCode);

    /**
     * The path ends in a slash, which Retrofit keeps, so the URL is
     * user/seecontact/?resumeId=...&comCode=.... It returns CheckInfoResponse rather than the
     * resume itself.
     */
    @GET("user/seecontact/")
    Call<CheckInfoResponse> getSeecontact(@Query("resumeId") String resumeId, @Query("comCode") String comCode);

    /**
     * Observable twin of getSeecontact.
     */
    @GET("user/seecontact/")
    Observable<CheckInfoResponse> getSeecontactObservable(@Query("resumeId") String resumeId, @Query("comCode") String comCode);

    /**
     * One of several PUTs to user/upduserinfo. Each sends userCode plus exactly one other key,
     * here nikename, which is the same key register uses.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setNikeName(@Field("userCode") String userCode,
                                   @Field("nikename") String name);

    /**
     * Same endpoint as setNikeName, carrying industry as the single extra key.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setIndustry(@Field("userCode") String userCode,
                                   @Field("industry") String industry);

    /**
     * Sends the key name, which is distinct from nikename set by setNikeName.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setName(@Field("userCode") String userCode,
                               @Field("name") String name);

    /**
     * Sends the key description. setDescribeObservable builds the identical request as an
     * Observable.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setDescribe(@Field("userCode") String userCode,
                                   @Field("description") String description);

    /**
     * Observable twin of setDescribe.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Observable<BaseResponse> setDescribeObservable(@Field("userCode") String userCode,
                                                   @Field("description") String description);

    /**
     * Sends worklife to the user record. setResumeWorklife sends the same key to a different path,
     * user/updresumeinfo.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setWorklife(@Field("userCode") String userCode,
                                   @Field("worklife") String worklife);

    /**
     * Sends the key photo, the same key register uses for the profile image.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Call<BaseResponse> setPhoto(@Field("userCode") String userCode,
                                @Field("photo") String photo);

    /**
     * Observable twin of setPhoto.
     */
    @FormUrlEncoded
    @PUT("user/upduserinfo")
    Observable<BaseResponse> setPhotoObservable(@Field("userCode") String userCode,
                                                @Field("photo") String photo);


    /**
     * PUTs to user/updresumeinfo, keyed by userCode. This is a different path from
     * resume/updresumeinfo, which the resumeId-keyed methods use. The Java parameter phone is sent
     * as contactPhone.
     */
    @FormUrlEncoded
    @PUT("user/updresumeinfo")
    Call<BaseResponse> setResumePhone(@Field("userCode") String userCode,
                                      @Field("contactPhone") String phone);
    /**
     * Same endpoint as setResumePhone; the email travels under contactEmail.
     */
    @FormUrlEncoded
    @PUT("user/updresumeinfo")
    Call<BaseResponse> setResumeEmail(@Field("userCode") String userCode,
                                      @Field("contactEmail") String email);

    /**
     * Sends resumePhoto keyed by userCode. updresumeheadObservable sends the same key to
     * resume/updresumeinfo keyed by resumeId instead.
     */
    @FormUrlEncoded
    @PUT("user/updresumeinfo")
    Call<BaseResponse> setResumeHead(@Field("userCode") String userCode,
                                     @Field("resumePhoto") String resumePhoto);

    /**
     * The Java parameter name is sent as resumeName, whereas updresumeinfoObservable sends a key
     * called name.
     */
    @FormUrlEncoded
    @PUT("user/updresumeinfo")
    Call<BaseResponse> setResumeName(@Field("userCode") String userCode,
                                     @Field("resumeName") String name);

    /**
     * Sends province and city together in one body, so both change in a single request.
     */
    @FormUrlEncoded
    @PUT("user/updresumeinfo")
    Call<BaseResponse> setRESProvince(@Field("userCode") String userCode,
                                      @Field("province") String province,
                                      @Field("city") String city);

    /**
     * Sends birthday as the caller's String, unchanged. Retrofit applies no date formatting.
     */
    @FormUrlEncoded
    @PUT("user/updresumeinfo")
    Call<BaseResponse> setResumeBirthday(@Field("userCode") String userCode,
                                         @Field("birthday") String birthday);

    /**
     * Sends the key workStatus; updresumeinfoObservable uses the same key on the resume/ path.
     */
    @FormUrlEncoded
    @PUT("user/updresumeinfo")
    Call<BaseResponse> setResumeStatus(@Field("userCode") String userCode,
                                       @Field("workStatus") String workStatus);

    /**
     * Sends worklife to user/updresumeinfo, unlike setWorklife, which targets user/upduserinfo.
     */
    @FormUrlEncoded
    @PUT("user/updresumeinfo")
    Call<BaseResponse> setResumeWorklife(@Field("userCode") String userCode,
                                         @Field("worklife") String worklife);

    /**
     * The first parameter is named userCode but is sent as resumeId, alongside advantage.
     * setResumeDescribeObservable builds the identical request.
     */
    @FormUrlEncoded
    @PUT("resume/updresumeinfo")
    Call<BaseResponse> setResumeDescribe(@Field("resumeId") String userCode,
                                         @Field("advantage") String advantage);
    /**
     * Substitutes userCode into humanLive/getOcoinDetail/{userCode} and maps the result to
     * LiveCoinListInfo.
     */
    @GET("humanLive/getOcoinDetail/{userCode}")
    Call<LiveCoinListInfo> getCoinList(@Path("userCode") String userCode);

    /**
     * The path segment here is a consultantCode, not a userCode, and the result is MyCoinInfo.
     */
    @GET("humanLive/getOcoinNum/{consultantCode}")
    Observable<MyCoinInfo> getOcoinNum(@Path("consultantCode") String consultantCode);

    /**
     * Takes no parameters. humanLive/getOcoinList is mapped to JDListInfo.
     */
    @GET("humanLive/getOcoinList")
    Observable<JDListInfo> getJDList();

    /**
     * Takes no parameters; the whole list comes back in ArticleInfo.
     */
    @GET("article/getArticleList")
    Observable<ArticleInfo> getArticleListObservable();

    /**
     * Fetches article labels. Their content is what callers pass to getArticlesByLabel.
     */
    @GET("article/getArticleLabels")
    Observable<ArticleLabelInfo> getArticleLabelsObservable();

    /**
     * Sends content and type as query parameters. getArticlesByLabelObservable builds the same
     * request.
     */
    @GET("article/getArticlesByLabel")
    Call<ArticleInfo> getArticlesByLabel(@Query("content") String content,
                                         @Query("type") String type);

    /**
     * The int paging arguments become decimal query text; for example, page 1 with size 10 yields
     * pageIndex=1&pageSize=10.
     */
    @GET("live/getAttentionByType")
    Observable<LiveListInfo> getAttentionByType(@Query("userCode") String userCode,
                                                @Query("type")String type,
                                                @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize);

    /**
     * Observable twin of getArticlesByLabel.
     */
    @GET("article/getArticlesByLabel")
    Observable<ArticleInfo> getArticlesByLabelObservable(@Query("content") String content,
                                                         @Query("type") String type);

    /**
     * Hits live/getLiveList with userCode and attention. The five-argument overload of the same
     * name targets live/getLiveListIJoin, so the argument count decides the endpoint.
     */
    @GET("live/getLiveList")
    Observable<LiveListInfo> getMyLiveListObservable(@Query("userCode") String userCode,
                                                     @Query("attention") String attention);

    /**
     * Same live/getLiveList path but with consultantCode and auditStatus. Query keys that this
     * method does not declare are never sent.
     */
    @GET("live/getLiveList")
    Observable<LiveListInfo> getTeacherLiveList(@Query("consultantCode") String consultantCode,
                                                @Query("auditStatus") String auditStatus);

    /**
     * Filters by liveStatus. It returns TeacherTypeLiveResponse, the same type as the
     * special-subject and content lists.
     */
    @GET("live/getConsultantsList")
    Call<TeacherTypeLiveResponse> getConsultantsList(@Query("liveStatus") String liveStatus);

    /**
     * pageIndex is an int while pageSize is a String. Both end up as query text, so
     * getSpecialSubjectList(2, "10") sends pageIndex=2&pageSize=10.
     */
    @GET("specialSubject/getSpecialSubjectList")
    Observable<TeacherTypeLiveResponse> getSpecialSubjectList(@Query("pageIndex") int pageIndex,@Query("pageSize") String pageSize);
    /**
     * Adds keyWord. A null keyWord is omitted, which makes the request identical to the
     * two-argument overload.
     */
    @GET("specialSubject/getSpecialSubjectList")
    Observable<TeacherTypeLiveResponse> getSpecialSubjectList(@Query("pageIndex") int pageIndex,@Query("pageSize") String pageSize,@Query("keyWord") String keyWord);
    /**
     * Takes no parameters and returns TeacherLiveResponse.
     */
    @GET("live/getPageList")
    Call<TeacherLiveResponse> getPageList();

    /**
     * The Java parameter typeCode is sent as the query key contentType.
     */
    @GET("live/getContentList")
    Observable<TeacherTypeLiveResponse> getContentListObservable(@Query("contentType") String typeCode);

    /**
     * Overload that targets live/getLiveListIJoin, adding joinType and int paging to userCode and
     * attention.
     */
    @GET("live/getLiveListIJoin")
    Observable<LiveListInfo> getMyLiveListObservable(@Query("userCode") String userCode,
                                                     @Query("attention") String attention,
                                                     @Query("joinType")String joinType,
                                                     @Query("pageIndex") int pageIndex,
                                                     @Query("pageSize") int pageSize);

    /**
     * Requests stulive/getStuPlayUrl for a live and user pair. The result is a PlayUrlResponse.
     */
    @GET("stulive/getStuPlayUrl")
    Observable<PlayUrlResponse> getPlayUrlObservable(@Query("liveCode") String liveCode,
                                                     @Query("userCode") String userCode);

    /**
     * orderType is passed through as given to control the server's ordering of the question list.
     */
    @GET("stulive/getqueslist")
    Observable<LiveQuestionInfo> getLiveQuestion(@Query("liveCode") String liveCode,
                                                 @Query("userCode") String userCode,
                                                 @Query("orderType") String orderType);

    /**
     * Posts content against a queCode. This method uses the key consultantCode, whereas
     * addLiveQuestion sends consultantsCode, so the spelling must follow each endpoint.
     */
    @FormUrlEncoded
    @POST("conlive/answer")
    Call<BaseResponse> answer(@Field("queCode") String queCode,
                              @Field("consultantCode") String consultantCode,
                              @Field("content") String content);

    /**
     * A POST whose only parameter is in the query, so the body is empty. The method name starts
     * with a capital C and callers must use it as written.
     */
    @POST("humanLive/cashOcoin")
    Call<BaseResponse> CashOcoin(@Query("consultantCode") String consultantCode);

    /**
     * The path keeps its trailing slash. getCheckChatNumObservable sends the same query, and
     * getUpCheckChatNum sends the same two values as a PUT body.
     */
    @GET("company/checkChatNum/")
    Call<BaseResponse> getCheckChatNum(@Query("userCode") String userCode,
                                       @Query("comCode") String comCode);

    /**
     * Observable twin of getCheckChatNum.
     */
    @GET("company/checkChatNum/")
    Observable<BaseResponse> getCheckChatNumObservable(@Query("userCode") String userCode,
                                                       @Query("comCode") String comCode);

    /**
     * Sends the same two identifiers as getCheckChatNum, but as form fields in a PUT to
     * company/updateChatNum/.
     */
    @FormUrlEncoded
    @PUT("company/updateChatNum/")
    Call<BaseResponse> getUpCheckChatNum(@Field("userCode") String userCode,
                                         @Field("comCode") String comCode);

    /**
     * Retrofit keeps the generic return type, so the converter can build a BaseListResponse whose
     * elements are PosCity. The experience and salary lists below reuse that element type.
     */
    @GET("company/positionCityList/{comCode}")
    Observable<BaseListResponse<PosCity>> positionCityList(@Path("comCode") String comCode);

    /**
     * Takes no parameters and uses the same PosCity element type as positionCityList.
     */
    @GET("company/positionExperienceRequiredList")
    Observable<BaseListResponse<PosCity>> positionExperienceRequiredList();

    /**
     * Also parameterless and PosCity-typed, so one adapter can render any of these three lists.
     */
    @GET("company/salaryRangeList")
    Observable<BaseListResponse<PosCity>> salaryRangeList();

    /**
     * The element type ProductList comes from the business.company.bean package, not the shared
     * bean package.
     */
    @GET("company/productList/{comCode}")
    Observable<BaseListResponse<ProductList>> getProductList(@Path("comCode") String comCode);

    /**
     * Posts three form fields to stulive/addStuLiveAttention. followLiveObservable builds the same
     * body.
     */
    @FormUrlEncoded
    @POST("stulive/addStuLiveAttention")
    Call<BaseResponse> followLive(@Field("userCode") String userCode,
                                  @Field("liveCode") String liveCode,
                                  @Field("consultantCode") String consultantCode);

    /**
     * Observable twin of followLive.
     */
    @FormUrlEncoded
    @POST("stulive/addStuLiveAttention")
    Observable<BaseResponse> followLiveObservable(@Field("userCode") String userCode,
                                                  @Field("liveCode") String liveCode,
                                                  @Field("consultantCode") String consultantCode);

    /**
     * Posts userCode and liveCode to stulive/stuLiveFree. couponsFreeListener uses the same path
     * with one extra field.
     */
    @FormUrlEncoded
    @POST("stulive/stuLiveFree")
    Call<BaseResponse> freeListener(@Field("userCode") String userCode,
                                    @Field("liveCode") String liveCode);

    /**
     * Observable twin of freeListener.
     */
    @FormUrlEncoded
    @POST("stulive/stuLiveFree")
    Observable<BaseResponse> freeListenerObservable(@Field("userCode") String userCode,
                                                    @Field("liveCode") String liveCode);

    /**
     * Adds couponDetailCode to the freeListener body. A null code drops that field, so the request
     * becomes identical to freeListener.
     */
    @FormUrlEncoded
    @POST("stulive/stuLiveFree")
    Call<BaseResponse> couponsFreeListener(@Field("userCode") String userCode,
                                           @Field("liveCode") String liveCode,
                                           @Field("couponDetailCode") String couponDetailCode);

    /**
     * Uses the key consultantsCode and sends the question text as queContent.
     */
    @FormUrlEncoded
    @POST("stulive/addques")
    Observable<BaseResponse> addLiveQuestion(@Field("liveCode") String liveCode,
                                             @Field("userCode") String userCode,
                                             @Field("consultantsCode") String consultantsCode,
                                             @Field("queContent") String queContent);

    /**
     * Sends nine String form fields to apprise/add. Because every parameter is a String, swapping
     * two arguments compiles but sends values under the wrong keys.
     * getTeacherCommentListObservable reads from apprise/list.
     */
    @FormUrlEncoded
    @POST("apprise/add")
    Call<BaseResponse> getAddEvaluate(@Field("userCode") String userCode,
                                      @Field("consultCode") String consultCode,
                                      @Field("consultantCode") String consultantCode,
                                      @Field("appraiseType") String appraiseType,
                                      @Field("serviceAttitude") String serviceAttitude,
                                      @Field("requirements") String requirements,
                                      @Field("satisfaction") String satisfaction,
                                      @Field("appraise") String appraise,
                                      @Field("content") String content);

    /**
     * Posts a board message to con/addmessage. Only an Observable variant exists.
     */
    @FormUrlEncoded
    @POST("con/addmessage")
    Observable<BaseResponse> addmessageOb(@Field("userCode") String userCode,
                                          @Field("consultantCode") String consultantCode,
                                          @Field("messageContent") String messageContent);

    /**
     * This Call variant maps the reply to MessageReplyResponse, whereas replymessageOb sends the
     * same body but maps to BaseResponse. Switching between them changes which response fields are
     * available.
     */
    @FormUrlEncoded
    @POST("con/replymessage")
    Call<MessageReplyResponse> replymessage(@Field("messageId") String messageId,
                                            @Field("userFrom") String userFrom,
                                            @Field("replyContent") String replyContent);

    /**
     * Same three fields as replymessage, returned as a plain BaseResponse.
     */
    @FormUrlEncoded
    @POST("con/replymessage")
    Observable<BaseResponse> replymessageOb(@Field("messageId") String messageId,
                                            @Field("userFrom") String userFrom,
                                            @Field("replyContent") String replyContent);

    /**
     * Adds userTo between userFrom and replyContent. A null userTo is omitted, which makes the
     * body identical to replymessage.
     */
    @FormUrlEncoded
    @POST("con/replymessage")
    Call<MessageReplyResponse> replymessage2(@Field("messageId") String messageId,
                                             @Field("userFrom") String userFrom,
                                             @Field("userTo") String userTo,
                                             @Field("replyContent") String replyContent);

    /**
     * Observable twin of replymessage2, typed as BaseResponse.
     */
    @FormUrlEncoded
    @POST("con/replymessage")
    Observable<BaseResponse> replymessage2Ob(@Field("messageId") String messageId,
                                             @Field("userFrom") String userFrom,
                                             @Field("userTo") String userTo,
                                             @Field("replyContent") String replyContent);

    /**
     * Deletes by messageId through a form POST rather than an HTTP DELETE.
     */
    @FormUrlEncoded
    @POST("con/delmessage")
    Call<BaseResponse> delmessage(@Field("messageId") String messageId);

    /**
     * Observable twin of delmessage.
     */
    @FormUrlEncoded
    @POST("con/delmessage")
    Observable<BaseResponse> delmessageOb(@Field("messageId") String messageId);
    /**
     * Removes a reply by replyId, again through a form POST.
     */
    @FormUrlEncoded
    @POST("con/delreply")
    Call<BaseResponse> delreply(@Field("replyId") String replyId);


    /**
     * Observable twin of delreply.
     */
    @FormUrlEncoded
    @POST("con/delreply")
    Observable<BaseResponse> delreplyOb(@Field("replyId") String replyId);


    /**
     * This Call variant sends only consultantCode, with no paging keys. The Observable variant
     * below adds pageIndex and pageSize.
     */
    @GET("con/getconms")
    Call<MessageBoardResponse> getconms(@Query("consultantCode") String consultantCode);

    /**
     * Paged version of getconms. The int arguments become decimal query values.
     */
    @GET("con/getconms")
    Observable<MessageBoardResponse> getconmsOb(@Query("consultantCode") String consultantCode,
                                                @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize);

    /**
     * Requests stulive/getLivePosList/{liveCode}. The two-argument overload with the same name
     * goes to conlive/getComPosition instead.
     */
    @GET("stulive/getLivePosList/{liveCode}")
    Call<JobListInfo> getPosList(@Path("liveCode") String liveCode);

    /**
     * Hits ranking/rankingCount with userCode and type, and returns RankingInfo like the other
     * ranking calls.
     */
    @GET("ranking/rankingCount")
    Call<RankingInfo> getAsk(@Query("userCode") String userCode,@Query("type") String type);

    /**
     * Requests conlive/getComPosition/{comCode} with no query. It matches the getPosList overload
     * below when that overload receives a null liveCode.
     */
    @GET("conlive/getComPosition/{comCode}")
    Call<JobListInfo> getPosList2(@Path("comCode") String comCode);
    /**
     * Overload of getPosList that shares the getPosList2 path and adds liveCode as a query
     * parameter.
     */
    @GET("conlive/getComPosition/{comCode}")
    Call<JobListInfo> getPosList(@Path("comCode")String comCode,@Query("liveCode") String liveCode);
    /**
     * A POST whose parameters are both in the query, so the body is empty. unFollowTeacher uses a
     * PUT to attention/cancel, and checkAttention sends the same pair as form fields.
     */
    @POST("attention/add")
    Call<BaseResponse> followTeacher(@Query("userCode") String userCode,
                                     @Query("consultantCode") String consultantCode);

    /**
     * Targets the careerQuestion label attention that insertAttention posts, not the attention/
     * endpoints around it. Both values go in the query because this DELETE carries no body.
     */
    @DELETE("careerQuestion/cancelAttention")
    Call<BaseResponse> cancelAttention(@Query("userCode") String userCode,@Query("labelId")
                String labelId);
    /**
     * Observable twin of followTeacher.
     */
    @POST("attention/add")
    Observable<BaseResponse> followTeacherOb(@Query("userCode") String userCode,
                                     @Query("consultantCode") String consultantCode);

    /**
     * Sends the same pair as followTeacher, but as form fields.
     */
    @FormUrlEncoded
    @POST("attention/check")
    Observable<BaseResponse> checkAttention(@Field("userCode") String userCode,
                                            @Field("consultantCode") String consultantCode);

    @PUT("attention/cancel")
    Call<BaseResponse> unFollowTeacher(@Query("userCode") String userCode,
                                       @Query("consultantCode") String consultantCode);

    /**
     * Observable twin of unFollowTeacher.
     */
    @PUT("attention/cancel")
    Observable<BaseResponse> unFollowTeacherOb(@Query("userCode") String userCode,
                                               @Query("consultantCode") String consultantCode);
    /**
     * Posts userCode and posCode to sds/invisiblePos.
     */
    @FormUrlEncoded
    @POST("sds/invisiblePos")
    Call<BaseResponse> invisiblePos(@Field("userCode") String userCode,@Field("posCode") String posCode);

    /**
     * Paging and sort values travel as Strings. The resume key is resume_code, with an underscore,
     * unlike the camelCase keys elsewhere.
     */
    @FormUrlEncoded
    @POST("resume/recommend")
    Observable<JobsResponse> postMatch(@Field("page") String page,
                                       @Field("num") String num,
                                       @Field("sort") String sort,
                                       @Field("resume_code") String resume_code);

    /**
     * Posts eight String fields. Retrofit sends each match value exactly as the caller formatted
     * it, so number formatting is the caller's responsibility.
     */
    @FormUrlEncoded
    @POST("userPositionMatchWs/add")
    Observable<BaseResponse> userPositionMatchWs(@Field("userCode") String userCode,
                                                 @Field("posCode") String posCode,
                                                 @Field("comprehensiveMatch") String comprehensiveMatch,
                                                 @Field("majorMatch") String majorMatch,
                                                 @Field("intentionMatch") String intentionMatch,
                                                 @Field("jobMatch") String jobMatch,
                                                 @Field("projectMatch") String projectMatch,
                                                 @Field("resumeId") String resumeId);

    /**
     * Posts userCode and posCode to attention/attpos.
     */
    @FormUrlEncoded
    @POST("attention/attpos")
    Call<BaseResponse> attPos(@Field("userCode") String userCode,
                            @Field("posCode") String posCode);

    /**
     * The path is evaluting/getRecommandJobList/{userCode}, spelled as the server expects.
     */
    @GET("evaluting/getRecommandJobList/{userCode}")
    Call<JobListInfo> getSDSJobList(@Path("userCode") String userCode);

    /**
     * Returns MyCounselorInfo for the given user, with userCode substituted into the path.
     */
    @GET("attention/list/{userCode}")
    Observable<MyCounselorInfo> getAttentionObservable(@Path("userCode") String userCode);

    /**
     * Sends userCode as a query parameter rather than a path segment, unlike
     * getAttentionObservable.
     */
    @GET("resume/getAttentionPositions")
    Observable<JobsResponse> getAttentionPositionsObservable(@Query("userCode") String userCode);

    /**
     * A POST with no parameters, so both the query and the body are empty.
     */
    @POST("resume/topTenPosCountScan")
    Observable<BaseResponse> topTenPosCountScan();

    /**
     * Sends userCode and posCode as query parameters and maps the result to JobsResponse.
     */
    @GET("company/getRelatedPosition")
    Observable<JobsResponse> getRelatedPosition(@Query("userCode") String userCode,
                                                @Query("posCode") String posCode);

    /**
     * One of six methods posting to user/sendresume; they differ only in which of resumeId and
     * liveCode they include. This one sends userCode, posCode and resumeId.
     */
    @FormUrlEncoded
    @POST("user/sendresume")
    Call<IsDeliverInfo> getIsDeliver(@Field("userCode") String userCode,
                                     @Field("posCode") String posCode,
                                     @Field("resumeId") String resumeId);

    /**
     * Adds liveCode. The form body follows parameter order, giving userCode, posCode, liveCode,
     * resumeId.
     */
    @FormUrlEncoded
    @POST("user/sendresume")
    Call<IsDeliverInfo> getIsDeliver(@Field("userCode") String userCode,
                                     @Field("posCode") String posCode,
                                     @Field("liveCode") String liveCode,
                                     @Field("resumeId") String resumeId);
    /**
     * Sends neither resumeId nor liveCode, only userCode and posCode.
     */
    @FormUrlEncoded
    @POST("user/sendresume")
    Call<IsDeliverInfo> getIsDeliver2(@Field("userCode") String userCode,
                                      @Field("posCode") String posCode);

    /**
     * Adds liveCode to getIsDeliver2 but still omits resumeId.
     */
    @FormUrlEncoded
    @POST("user/sendresume")
    Call<IsDeliverInfo> getIsDeliver2(@Field("userCode") String userCode,
                                      @Field("posCode") String posCode,
                                      @Field("liveCode") String liveCode);
    /**
     * Observable form of the two-field getIsDeliver2 request.
     */
    @FormUrlEncoded
    @POST("user/sendresume")
    Observable<IsDeliverInfo> getIsDeliverObservable2(@Field("userCode") String userCode,
                                      @Field("posCode") String posCode);

    /**
     * Observable form of getIsDeliver2 with liveCode.
     */
    @FormUrlEncoded
    @POST("user/sendresume")
    Observable<IsDeliverInfo> getIsDeliverObservable2(@Field("userCode") String userCode,
                                      @Field("posCode") String posCode,
                                      @Field("liveCode") String liveCode);

    /**
     * Requests resume/getCityList with no parameters and maps the result to CitiesResponse.
     */
    @GET("resume/getCityList")
    Call<CitiesResponse> getHotCities();

    /**
     * Takes no parameters. getIndustryList2 uses a different path and a different response type.
     */
    @GET("resume/getIndustryList")
    Call<IndustryResponse> getIndustryList();

    /**
     * Maps resume/getIndustryList2 to IndustryResponse2, which is not interchangeable with
     * IndustryResponse.
     */
    @GET("resume/getIndustryList2")
    Call<IndustryResponse2> getIndustryList2();
    /**
     * Filters job fairs by jobfairType, with page and num passed as Strings.
     */
    @GET("resume/getJobFairList")
    Observable<LiveListInfo> getJobFairListObservable(@Query("userCode") String userCode,
                                                      @Query("jobfairType") String jobfairType,
                                                      @Query("page") String page,
                                                      @Query("num") String num);
    /**
     * Same endpoint as getJobFairListObservable but sends searchValue instead of jobfairType. Keys
     * that a method does not declare are never sent.
     */
    @GET("resume/getJobFairList")
    Observable<LiveListInfo> getSearchJobFairList(@Query("userCode") String userCode,
                                                      @Query("searchValue") String searchValue,
                                                  @Query("page") String page,
                                                  @Query("num") String num);

    /**
     * Filters the user's coupon details by status. getLiveCouponDetailList adds businessCode.
     */
    @GET("coupon/getCouponDetailList")
    Call<CouponsListResponse> getCouponDetailList(@Query("userCode") String userCode,
                                                  @Query("status") String status);

    /**
     * Sends a coupon detail code and a businessCode, and maps the result to SelectCouponsResponse.
     */
    @GET("coupon/getPrice")
    Call<SelectCouponsResponse> getPrice(@Query("userCode") String userCode,
                                         @Query("couponDetailCode") String couponDetailCode,
                                         @Query("businessCode") String businessCode);
    /**
     * Same path as getCouponDetailList plus businessCode. A null businessCode yields the plain
     * getCouponDetailList request.
     */
    @GET("coupon/getCouponDetailList")
    Call<CouponsListResponse> getLiveCouponDetailList(@Query("userCode") String userCode,
                                                      @Query("status") String status,
                                                      @Query("businessCode") String businessCode);

    /**
     * Posts only userCode to coupon/deleteCouponDetail, so the request itself names no specific
     * coupon.
     */
    @FormUrlEncoded
    @POST("coupon/deleteCouponDetail")
    Call<BaseResponse> deleteCouponDetail(@Field("userCode") String userCode);

    /**
     * Requests adv/startup with no parameters and maps the result to StartUpResponse.
     */
    @GET("adv/startup")
    Call<StartUpResponse> getActivity();

    /**
     * Takes no parameters; the result arrives as a plain BaseResponse.
     */
    @GET("version/getVersionCode")
    Observable<BaseResponse> getVersionCode();

    /**
     * Sends userCode, receiveCode and receiveType as form fields.
     */
    @FormUrlEncoded
    @POST("coupon/receiveCoupon")
    Call<BaseResponse> receiveCoupon(@Field("userCode") String userCode,
                                     @Field("receiveCode") String receiveCode,
                                     @Field("receiveType") String receiveType);
    /**
     * Same two query keys as the other ranking calls, sent to ranking/getOne.
     */
    @GET("ranking/getOne")
    Call<RankingInfo> getOne(@Query("userCode") String userCode,@Query("type") String type);
    /**
     * Sends userCode and type to ranking/getRankingLive.
     */
    @GET("ranking/getRankingLive")
    Call<RankingInfo> getRankingLive(@Query("userCode") String userCode,
                                     @Query("type") String type);

    /**
     * Sends userCode and type to ranking/rankingTotalWealth, also typed RankingInfo.
     */
    @GET("ranking/rankingTotalWealth")
    Call<RankingInfo> getRankingTotalWealth(@Query("userCode") String userCode,
                                     @Query("type") String type);
    /**
     * Returns SearchFuzzyResponse, the type shared with the company, school and associate lookups.
     */
    @GET("associative/getAssociativeMajor")
    Observable<SearchFuzzyResponse> getAssociativeMajor(@Query("keyWord") String keyWord);
    /**
     * Loads homepage/list for the user as a Call. The Observable twin follows.
     */
    @GET("homepage/list")
    Call<HomePageResponse> getHomePageData(@Query("userCode") String userCode);

    /**
     * Observable twin of getHomePageData.
     */
    @GET("homepage/list")
    Observable<HomePageResponse> getHomePageDataObservable(@Query("userCode") String userCode);
    /**
     * Sends num before page. The names, not the position in the URL, identify each value to the
     * server.
     */
    @GET("homepage/getCompanyList")
    Observable<BaseListResponse<SearchCompany>> getCompanyList(@Query("userCode") String userCode
    ,@Query("num") int num,@Query("page") int page);
    /**
     * num is an int that Retrofit writes as decimal text. searchAllObservable builds the same
     * request.
     */
    @GET("homepage/searchAll")
    Call<SearchAllResponse> searchAll(@Query("searchValue") String searchValue,
                                      @Query("num") int num,
                                      @Query("userCode") String userCode);

    /**
     * Targets homepage/searchCons and maps the result to SearchTeacherResponse.
     */
    @GET("homepage/searchCons")
    Call<SearchTeacherResponse> searchAllTeacher(@Query("searchValue") String searchValue,
                                      @Query("num") int num,
                                      @Query("userCode") String userCode);

    /**
     * Targets homepage/searchLives with the same three query keys as searchAll.
     */
    @GET("homepage/searchLives")
    Call<SearchLiveResponse> searchAllLive(@Query("searchValue") String searchValue,
                                           @Query("num") int num,
                                           @Query("userCode") String userCode);

    /**
     * Targets homepage/searchLabels and maps the result to SearchCareerResponse.
     */
    @GET("homepage/searchLabels")
    Call<SearchCareerResponse> searchAllCareer(@Query("searchValue") String searchValue,
                                               @Query("num") int num,
                                               @Query("userCode") String userCode);
    /**
     * Observable twin of searchAll.
     */
    @GET("homepage/searchAll")
    Observable<SearchAllResponse> searchAllObservable(@Query("searchValue") String searchValue,
                                                      @Query("num") int num,
                                                      @Query("userCode") String userCode);


    /**
     * Targets homepage/searchArticles with the shared searchValue, num and userCode keys.
     */
    @GET("homepage/searchArticles")
    Observable<SearchArticleResponse> searchAllArticleObservable(@Query("searchValue") String searchValue,
                                                                 @Query("num") int num,
                                                                 @Query("userCode") String userCode);


    /**
     * Targets homepage/searchJobFairs and maps the result to SearchCompanyLiveResponse.
     */
    @GET("homepage/searchJobFairs")
    Observable<SearchCompanyLiveResponse> searchAllCompanyLiveObservable(@Query("searchValue") String searchValue,
                                                                         @Query("num") int num,
                                                                         @Query("userCode") String userCode);

    /**
     * Pages by page and num and sends no userCode, unlike the other homepage searches.
     */
    @GET("homepage/searchCompany")
    Observable<BaseListResponse<SearchCompany>> searchCompany(@Query("searchValue") String searchValue,
                                                    @Query("num") int num,
                                                    @Query("page") int page);
    /**
     * Each map entry becomes a query parameter; for example, a map holding a with value 1 yields
     * con/search?a=1. A null map, key or value makes Retrofit throw IllegalArgumentException, and
     * an empty map sends bare con/search.
     */
    @GET("con/search")
    Observable<CounselorInfo> searchTeacher(@QueryMap Map<String, String> options);

    /**
     * Sends the query key word to con/getFuzzyCompany.
     */
    @GET("con/getFuzzyCompany")
    Observable<SearchFuzzyResponse> getFuzzyCompany(@Query("word") String word);

    /**
     * Same shape as getFuzzyCompany, sent to con/getFuzzySchool.
     */
    @GET("con/getFuzzySchool")
    Observable<SearchFuzzyResponse> getFuzzySchool(@Query("word") String word);

    /**
     * Sends word to resume/getAssociate, reusing SearchFuzzyResponse.
     */
    @GET("resume/getAssociate")
    Observable<SearchFuzzyResponse> getAssociate(@Query("word") String word);

    /**
     * Reads careerQuestion/getLikeIncrease into NoticeNumResponse. resetLikeCount posts to a
     * separate endpoint.
     */
    @GET("careerQuestion/getLikeIncrease")
    Call<NoticeNumResponse> getLikeCount(@Query("userCode") String userCode);

    /**
     * Posts userCode alone to careerQuestion/resetLikeCount.
     */
    @FormUrlEncoded
    @POST("careerQuestion/resetLikeCount")
    Call<BaseResponse> resetLikeCount(@Field("userCode") String userCode);

    /**
     * Builds the same request as getLiveDetail; only the method name differs.
     */
    @GET("conlive/getdetail")
    Call<LiveDetailsInfo> getLiveDetails(@Query("liveCode") String liveCode,
                                         @Query("userCode") String userCode);

    /**
     * Identical request and type to getLiveDetails.
     */
    @GET("conlive/getdetail")
    Call<LiveDetailsInfo> getLiveDetail(@Query("liveCode") String liveCode,
                                        @Query("userCode") String userCode);

    /**
     * Observable form of conlive/getdetail.
     */
    @GET("conlive/getdetail")
    Observable<LiveDetailsInfo> getLiveDetailObservable(@Query("liveCode") String liveCode,
                                       @Query("userCode") String userCode);


    /**
     * Same request as getLiveDetailObservable under a different name.
     */
    @GET("conlive/getdetail")
    Observable<LiveDetailsInfo> getLiveDetailsObservable(@Query("liveCode") String liveCode,
                                         @Query("userCode") String userCode);

    /**
     * Requests hot keywords for the given module value.
     */
    @GET("con/getkeyword")
    Call<HotKeyResponse> getHotKeys(@Query("module") String module);

    /**
     * The Java parameter code is sent as consultantsCode, and the result maps to
     * IsTeacherResponse.
     */
    @GET("con/getRealNameVerify")
    Observable<IsTeacherResponse> getRealNameVerify(@Query("consultantsCode") String code);

    /**
     * Call form of con/getConsBoard with userCode and type.
     */
    @GET("con/getConsBoard")
    Call<CounselorInfo> getConsBoard(@Query("userCode") String userCode,
                                     @Query("type") String type);

    /**
     * Observable form of getConsBoard.
     */
    @GET("con/getConsBoard")
    Observable<CounselorInfo> getConsBoardOb(@Query("userCode") String userCode,
                                             @Query("type") String type);

    /**
     * Builds the same request as getConsBoardOb under another name.
     */
    @GET("con/getConsBoard")
    Observable<CounselorInfo> getConsBoardObservable(@Query("userCode") String userCode,
                                                     @Query("type") String type);

    /**
     * Sends qType together with page and num as Strings.
     */
    @GET("con/getConsByType")
    Call<TeacherChargingResponse> getConsByType(@Query("qType") String qType,
                                                @Query("page") String page,
                                                @Query("num") String num);

    /**
     * Observable twin of getConsByType.
     */
    @GET("con/getConsByType")
    Observable<TeacherChargingResponse> getConsByTypeObservable(@Query("qType") String qType,
                                                                @Query("page") String page,
                                                                @Query("num") String num);

    /**
     * Requests con/getConsTotallBoard, spelled as the server expects, and maps the result to
     * TaecherMainResponse.
     */
    @GET("con/getConsTotallBoard")
    Call<TaecherMainResponse> getConsTotallBoard(@Query("userCode") String userCode);

    /**
     * Observable twin of getConsTotallBoard.
     */
    @GET("con/getConsTotallBoard")
    Observable<TaecherMainResponse> getConsTotallBoardObservable(@Query("userCode") String userCode);

    /**
     * Observable twin of setResumeDescribe. The parameter named userCode is sent as resumeId.
     */
    @FormUrlEncoded
    @PUT("resume/updresumeinfo")
    Observable<BaseResponse> setResumeDescribeObservable(@Field("resumeId") String userCode,
                                                         @Field("advantage") String advantage);

    /**
     * Posts userCode, type and payPassword to user/setPayPw.
     */
    @FormUrlEncoded
    @POST("user/setPayPw")
    Call<BaseResponse> setPayPassword(@Field("userCode") String userCode,
                                      @Field("type") String type,
                                      @Field("payPassword") String payPassword);

    /**
     * Java names do not match the keys: type is sent as phone, payPassword as verCode,
     * payPassword2 as payPassword, and type2 as type. Callers must therefore pass arguments in key
     * order: userCode, phone, verCode, payPassword, type.
     */
    @FormUrlEncoded
    @POST("user/setPayPw")
    Call<BaseResponse> getFindPayPassword(@Field("userCode") String userCode,
                                      @Field("phone") String type,
                                      @Field("verCode") String payPassword,
                                      @Field("payPassword") String payPassword2,
                                      @Field("type") String type2);

    /**
     * The second parameter is named payPassword but is sent as type. Only userCode and type reach
     * user/checkPayPassword.
     */
    @FormUrlEncoded
    @POST("user/checkPayPassword")
    Call<BaseResponse> getPayPassword(@Field("userCode") String userCode,
                                      @Field("type") String payPassword);

    /**
     * Same path as getPayPassword but also sends payPassword.
     */
    @POST("user/checkPayPassword")
    @FormUrlEncoded
    Call<BaseResponse> checkPayPassword(@Field("userCode") String userCode,
                                        @Field("type") String type,
                                        @Field("payPassword") String payPassword);

    /**
     * userCode is a path segment, while page and num go in the query as Strings.
     */
    @GET("wallet/list/{userCode}")
    Call<WalletInto> getWalletList(@Path("userCode") String userCode,
                                   @Query("page") String page,
                                   @Query("num") String num);

    /**
     * walletCode is a path segment and tradeType a query value. The result maps to DealDetailInfo.
     */
    @GET("wallet/getTradeDetail/{walletCode}")
    Call<DealDetailInfo> getTradeDetail(@Path("walletCode") String walletCode,
                                        @Query("tradeType") String tradeType);

    /**
     * Posts six String fields to wallet/tixian. price is sent as the caller's text, unchanged.
     */
    @FormUrlEncoded
    @POST("wallet/tixian")
    Call<BaseResponse> upMoney(@Field("userCode") String userCode,
                               @Field("type") String type,
                               @Field("payAccount") String payAccount,
                               @Field("payPassword") String payPassword,
                               @Field("payName") String payName,
                               @Field("price") String price);

    /**
     * Sends seven fields including price and maps the response to ConsultOrder.
     */
    @FormUrlEncoded
    @POST("consult/addConsult")
    Call<ConsultOrder> addConsult(@Field("userCode") String userCode,
                                  @Field("consultantCode") String consultantCode,
                                  @Field("askType") String askType,
                                  @Field("textContent") String textContent,
                                  @Field("consultType") String consultType,
                                  @Field("price") String price,
                                  @Field("qType") String qType);

    /**
     * Same fields as addConsult minus price, sent to consult/addFreeConsult, and also mapped to
     * ConsultOrder.
     */
    @FormUrlEncoded
    @POST("consult/addFreeConsult")
    Call<ConsultOrder> addFreeConsult(@Field("userCode") String userCode,
                                      @Field("consultantCode") String consultantCode,
                                      @Field("askType") String askType,
                                      @Field("textContent") String textContent,
                                      @Field("consultType") String consultType,
                                      @Field("qType") String qType);

    /**
     * Sends userCode and consultantCode as a query, mapped to CheckConsult.
     */
    @GET("consult/checkConsult")
    Call<CheckConsult> checkConsult(@Query("userCode") String userCode,
                                    @Query("consultantCode") String consultantCode);

    /**
     * Observable twin of checkConsult.
     */
    @GET("consult/checkConsult")
    Observable<CheckConsult> checkConsultOb(@Query("userCode") String userCode,
                                            @Query("consultantCode") String consultantCode);

    /**
     * consultCode is substituted into the path, and the result maps to OrderInfo.
     */
    @GET("consult/getdetail/{consultCode}")
    Call<OrderInfo> getOrderDetail(@Path("consultCode") String consultCode);

    /**
     * Sends orderStatus first and then consultCode in a PUT body.
     */
    @FormUrlEncoded
    @PUT("consult/updateConsult")
    Call<BaseResponse> updateConsult(@Field("orderStatus") String orderStatus,
                                     @Field("consultCode") String consultCode);

    /**
     * Filters the order list by orderType and maps the result to StuMyConInfo.
     */
    @GET("consult/list/stu")
    Call<StuMyConInfo> getOrderList(@Query("userCode") String userCode,
                                    @Query("orderType") String orderType);

    /**
     * The path is spelled consult/getCousultStatus; the result maps to OrderState.
     */
    @GET("consult/getCousultStatus")
    Observable<OrderState> getOrderStatus(@Query("userCode") String userCode,
                                          @Query("consultantCode") String consultantCode);

    /**
     * 企业获取简历列表
     *
     * @param userCode
     * @return
     */
    @GET("resume/getresumelist")
    Observable<InterviewStateResponse> getInterviewStatus(@Query("userCode") String userCode, @Query("comCode") String comcode);

    /**
     * Lists the user's resumes as a Call.
     */
    @GET("resume/getmyresumelist")
    Call<ResumeListInfo> getResumelist(@Query("userCode") String userCode);
    /**
     * Observable twin of getResumelist.
     */
    @GET("resume/getmyresumelist")
    Observable<ResumeListInfo> getResumelistObservable(@Query("userCode") String userCode);

    /**
     * Posts to user/addresume, a different path from user/sendresume used by getIsDeliver.
     * ifAttachment is sent as the caller's String.
     */
    @FormUrlEncoded
    @POST("user/addresume")
    Call<SendResumeResponse> sendResume(@Field("userCode") String userCode,
                                        @Field("posCode") String posCode,
                                        @Field("comCode") String comCode,
                                        @Field("resumeId") String resumeId,
                                        @Field("ifAttachment") String ifAttachment);
    /**
     * Overload that inserts liveCode before resumeId. A null liveCode makes the body match the
     * five-argument overload.
     */
    @FormUrlEncoded
    @POST("user/addresume")
    Call<SendResumeResponse> sendResume(@Field("userCode") String userCode,
                                        @Field("posCode") String posCode,
                                        @Field("comCode") String comCode,
                                        @Field("liveCode") String liveCode,
                                        @Field("resumeId") String resumeId,
                                        @Field("ifAttachment") String ifAttachment);

    /**
     * 增加用户工作经历信息接口
     *
     * @param resumeId
     * @param companyName
     * @param title
     * @param beginTime
     * @param endTime
     * @param workContent
     * @param workNature
     * @return
     */
    @FormUrlEncoded
    @POST("user/addresjob")
    Call<BaseResponse> addresjob(@Field("resumeId") String resumeId,
                                 @Field("companyName") String companyName,
                                 @Field("title") String title,
                                 @Field("workContent") String workContent,
                                 @Field("beginTime") String beginTime,
                                 @Field("endTime") String endTime,
                                 @Field("workNature") String workNature);

    /**
     * 修改用户工作经历信息接口
     *
     * @param jobId
     * @param companyName
     * @param title
     * @param workContent
     * @param beginTime
     * @param endTime
     * @param workNature
     * @return
     */
    @FormUrlEncoded
    @PUT("user/updresjob")
    Call<BaseResponse> updresjob(@Field("jobId") String jobId,
                                 @Field("companyName") String companyName,
                                 @Field("title") String title,
                                 @Field("workContent") String workContent,
                                 @Field("beginTime") String beginTime,
                                 @Field("endTime") String endTime,
                                 @Field("workNature") String workNature);

    /**
     * 删除用户工作经历信息接口
     *
     * @param jobId
     * @return
     */
    @DELETE("user/delresjob/{jobId}")
    Call<BaseResponse> delresjob(@Path("jobId") String jobId);

    /**
     * 增加用户专业技能信息接口
     *
     * @param resumeId
     * @param skillsName
     * @param skillsLevel
     * @param skillsDesc
     * @return
     */
    @FormUrlEncoded
    @POST("user/addresski")
    Call<BaseResponse> addresski(@Field("resumeId") String resumeId,
                                 @Field("skillsName") String skillsName,
                                 @Field("skillsLevel") String skillsLevel,
                                 @Field("skillsDesc") String skillsDesc);

    /**
     * 修改用户专业技能信息接口
     *
     * @param skiId
     * @param skillsName
     * @param skillsLevel
     * @param skillsDesc
     * @return
     */
    @FormUrlEncoded
    @PUT("user/updresski")
    Call<BaseResponse> updresski(@Field("skiId") String skiId,
                                 @Field("skillsName") String skillsName,
                                 @Field("skillsLevel") String skillsLevel,
                                 @Field("skillsDesc") String skillsDesc);

    /**
     * 删除用户专业技能信息接口
     *
     * @param skiId
     * @return
     */
    @DELETE("user/delresski/{skiId}")
    Call<BaseResponse> delresski(@Path("skiId") String skiId);

    /**
     * 上传简历附件地址接口
     *
     * @param userCode
     * @param resumeAttachmentURL  URL 地址
     * @param resumeAttachmentName 附件名称
     * @return
     */
    @PUT("resume/updresumeattach?")
    Observable<BaseResponse> updresumeattach(@Query("userCode") String userCode,
                                             @Query("resumeAttachmentURL") String resumeAttachmentURL,
                                             @Query("resumeAttachmentName") String resumeAttachmentName);

    /**
     * 删除简历附件接口
     *
     * @return
     */
    @DELETE("resume/delresumeattach?")
    Observable<BaseResponse> delresumeattachObservable(@Query("userCode") String userCode);

    /**
     * 删除简历附件接口
     *
     * @return
     */
    @DELETE("resume/delresumeattach?")
    Call<BaseResponse> delresumeattach(@Query("userCode") String userCode);

    /**
     * 投递状态
     *
     * @param userCode
     * @param resumeStatus 简历状态
     * @return
     */
    @GET("resume/getAppliedInfo/{userCode}")
    Observable<MyJobInfo> getMyJob(@Path("userCode") String userCode,
                                   @Query("resumeStatus") String resumeStatus);

    /**
     * 增加工作项目信息接口
     *
     * @param resumeId
     * @param projectName
     * @param projectRole
     * @param beginTime
     * @param endTime
     * @param projectDesc
     * @param projectLink
     * @return
     */
    @FormUrlEncoded
    @POST("user/addrespro")
    Observable<BaseResponse> addresproObservable(@Field("resumeId") String resumeId,
                                                 @Field("projectName") String projectName,
                                                 @Field("projectRole") String projectRole,
                                                 @Field("beginTime") String beginTime,
                                                 @Field("endTime") String endTime,
                                                 @Field("projectDesc") String projectDesc,
                                                 @Field("projectLink") String projectLink);

    /**
     * 增加用户学历信息接口
     *
     * @param resumeId
     * @param school
     * @param major
     * @param degree
     * @param beginTime
     * @param endTime
     * @return
     */
    @FormUrlEncoded
    @POST("user/addresedu")
    Observable<BaseResponse> addreseduObservable(@Field("resumeId") String resumeId,
                                                 @Field("school") String school,
                                                 @Field("major") String major,
                                                 @Field("degree") String degree,
                                                 @Field("beginTime") String beginTime,
                                                 @Field("endTime") String endTime);

    /**
     * 修改用户教育经历信息接口
     *
     * @param eduId
     * @param school
     * @param major
     * @param degree
     * @param beginTime
     * @param endTime
     * @return
     */
    @FormUrlEncoded
    @PUT("user/updresedu")
    Observable<BaseResponse> updreseduObservable(@Field("eduId") String eduId,
                                                 @Field("school") String school,
                                                 @Field("major") String major,
                                                 @Field("degree") String degree,
                                                 @Field("beginTime") String beginTime,
                                                 @Field("endTime") String endTime);

    /**
     * 删除用户教育经历信息接口
     *
     * @param eduId
     * @return
     */
    @DELETE("user/delresedu/{eduId}")
    Observable<BaseResponse> delreseduObservable(@Path("eduId") String eduId);

    /**
     * 修改用户项目经历信息接口
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("user/updrespro")
    Observable<BaseResponse> updresproObservable(@Field("proId") String proId,
                                                 @Field("projectName") String projectName,
                                                 @Field("projectRole") String projectRole,
                                                 @Field("beginTime") String beginTime,
                                                 @Field("endTime") String endTime,
                                                 @Field("projectDesc") String projectDesc,
                                                 @Field("projectLink") String projectLink);

    /**
     * 删除用户项目经历信息接口
     *
     * @param proId
     * @return
     */
    @DELETE("user/delrespro/{proId}")
    Observable<BaseResponse> delresproObservable(@Path("proId") String proId);

    /**
     * 修改用户简历信息接口
     *
     * @param resumeId
     * @param name
     * @param birthday
     * @param workStatus
     * @param province
     * @param city
     * @param worklife
     * @param contactPhone
     * @param contactEmail
     * @return
     */
    @FormUrlEncoded
    @PUT("resume/updresumeinfo")
    Observable<BaseResponse> updresumeinfoObservable(@Field("resumeId") String resumeId,
                                                     @Field("name") String name,
                                                     @Field("birthday") String birthday,
                                                     @Field("workStatus") String workStatus,
                                                     @Field("province") String province,
                                                     @Field("city") String city,
                                                     @Field("worklife") String worklife,
                                                     @Field("contactPhone") String contactPhone,
                                                     @Field("contactEmail") String contactEmail);

    /**
     * 修改用户简历头像接口
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("resume/updresumeinfo")
    Observable<BaseResponse> updresumeheadObservable(@Field("resumeId") String resumeId,
                                                     @Field("resumePhoto") String resumePhoto);

    /**
     * 增加技能
     *
     * @param resumeId
     * @param skillsName  技能名称
     * @param skillsLevel 熟练程度
     * @param skillsDesc  技能描述
     * @return
     */
    @FormUrlEncoded
    @POST("user/addresski")
    Observable<BaseResponse> addresskiObservable(@Field("resumeId") String resumeId,
                                                 @Field("skillsName") String skillsName,
                                                 @Field("skillsLevel") String skillsLevel,
                                                 @Field("skillsDesc") String skillsDesc);

    /**
     * 修改技能
     *
     * @param skiId
     * @param skillsName  技能名称
     * @param skillsLevel 熟练程度
     * @param skillsDesc  技能描述
     * @return
     */
    @FormUrlEncoded
    @PUT("user/updresski")
    Observable<BaseResponse> updresskiObservable(@Field("skiId") String skiId,
                                                 @Field("skillsName") String skillsName,
                                                 @Field("skillsLevel") String skillsLevel,
                                                 @Field("skillsDesc") String skillsDesc);

    /**
     * 删除技能
     *
     * @return
     */
    @DELETE("user/delresski/{skiId}")
    Observable<BaseResponse> delresskiObservable(@Path("skiId") String skiId);

    /**
     * 添加简历资格证书
     *
     * @param resumeId
     * @param certificateName 证书名称
     * @param certificateNum  证书编号
     * @param getTime         证书获得时间
     * @return
     */
    @FormUrlEncoded
    @POST("resumeCertificate/add")
    Call<BaseResponse> addresumeCertificate(@Field("resumeId") String resumeId, @Field("certificateName") String certificateName,
                                            @Field("certificateNum") String certificateNum, @Field("getTime") String getTime);

    /**
     * 添加简历校内经历
     *
     * @param resumeId
     * @param organizeName 组织名称
     * @param positionName 职位名称
     * @param beginTime    开始时间
     * @param endTime      结束时间
     * @param workContent  工作内容
     * @return
     */
    @FormUrlEncoded
    @POST("resumeSchoolPosition/add")
    Call<BaseResponse> addresumeSchoolPosition(@Field("resumeId") String resumeId, @Field("organizeName") String organizeName,
                                               @Field("positionName") String positionName, @Field("beginTime") String beginTime,
                                               @Field("endTime") String endTime, @Field("workContent") String workContent);

    /**
     * 添加简历校内荣誉
     *
     * @param resumeId
     * @param prizeName  获得奖项名称
     * @param prizeGrade 奖项级别
     * @param awardTime  获得奖项时间
     * @return
     */
    @FormUrlEncoded
    @POST("resumeSchoolHonor/add")
    Call<BaseResponse> addresumeSchoolHonor(@Field("resumeId") String resumeId, @Field("prizeName") String prizeName,
                                            @Field("prizeGrade") String prizeGrade, @Field("awardTime") String awardTime);

    /**
     * 添加简历资格证书
     *
     * @param resumeId
     * @param certificateName 证书名称
     * @param certificateNum  证书编号
     * @param getTime         证书获得时间
     * @return
     */
    @FormUrlEncoded
    @POST("resumeCertificate/add")
    Observable<BaseResponse> addresumeCertificateObservable(@Field("resumeId") String resumeId,
                                                            @Field("certificateName") String certificateName,
                                                            @Field("certificateNum") String certificateNum,
                                                            @Field("getTime") String getTime);


    /**
     * 修改简历资格证书
     *
     * @param id
     * @param certificateName 证书名称
     * @param certificateNum  证书编号
     * @param getTime         证书获得时间
     * @return
     */
    @FormUrlEncoded
    @PUT("resumeCertificate/updateByCondition")
    Call<BaseResponse> updateByCondition(@Field("id") String id, @Field("certificateName") String certificateName,
                                         @Field("certificateNum") String certificateNum, @Field("getTime") String getTime);

    /**
     * 修改简历资格证书
     *
     * @param id
     * @param certificateName 证书名称
     * @param certificateNum  证书编号
     * @param getTime         证书获得时间
     * @return
     */
    @FormUrlEncoded
    @PUT("resumeCertificate/updateByCondition")
    Observable<BaseResponse> updateByConditionObservable(@Field("id") String id, @Field("certificateName") String certificateName,
                                                         @Field("certificateNum") String certificateNum, @Field("getTime") String getTime);

    /**
     * 删除简历资格证书
     *
     * @param id
     * @return
     */
    @DELETE("resumeCertificate/delete/{id}")
    Call<BaseResponse> deleteCertificate(@Path("id") String id);

    /**
     * 删除简历资格证书
     *
     * @param id
     * @return
     */
    @DELETE("resumeCertificate/delete/{id}")
    Observable<BaseResponse> deleteCertificateObservable(@Path("id") String id);

    /**
     * 添加简历校内经历
     *
     * @param resumeId
     * @param organizeName 组织名称
     * @param positionName 职位名称
     * @param beginTime    开始时间
     * @param endTime      结束时间
     * @param workContent  工作内容
     * @return
     */
    @FormUrlEncoded
    @POST("resumeSchoolPosition/add")
    Observable<BaseResponse> addresumeSchoolPositionObservable(@Field("resumeId") String resumeId,
                                                               @Field("organizeName") String organizeName,
                                                               @Field("positionName") String positionName,
                                                               @Field("beginTime") String beginTime,
                                                               @Field("endTime") String endTime,
                                                               @Field("workContent") String workContent);

    /**
     * 修改简历校内经历
     *
     * @param id
     * @param organizeName 组织名称
     * @param positionName 职位名称
     * @param beginTime    开始时间
     * @param endTime      结束时间
     * @param workContent  工作内容
     * @return
     */
    @FormUrlEncoded
    @PUT("resumeSchoolPosition/updateByCondition")
    Call<BaseResponse> updateSchoolPosition(@Field("id") String id,
                                            @Field("organizeName") String organizeName,
                                            @Field("positionName") String positionName,
                                            @Field("beginTime") String beginTime,
                                            @Field("endTime") String endTime,
                                            @Field("workContent") String workContent);

    /**
     * 修改简历校内经历
     *
     * @param id
     * @param organizeName 组织名称
     * @param positionName 职位名称
     * @param beginTime    开始时间
     * @param endTime      结束时间
     * @param workContent  工作内容
     * @return
     */
    @FormUrlEncoded
    @PUT("resumeSchoolPosition/updateByCondition")
    Observable<BaseResponse> updateSchoolPositionObservable(@Field("id") String id,
                                                            @Field("organizeName") String organizeName,
                                                            @Field("positionName") String positionName,
                                                            @Field("beginTime") String beginTime,
                                                            @Field("endTime") String endTime,
                                                            @Field("workContent") String workContent);

    /**
     * 删除简历校内经历
     *
     * @param id
     * @return
     */
    @DELETE("resumeSchoolPosition/delete/{id}")
    Observable<BaseResponse> deleteSchoolPositionObservable(@Path("id") String id);

    /**
     * 添加简历校内荣誉
     *
     * @param resumeId
     * @param prizeName  获得奖项名称
     * @param prizeGrade 奖项级别
     * @param awardTime  获得奖项时间
     * @return
     */
    @FormUrlEncoded
    @POST("resumeSchoolHonor/add")
    Observable<BaseResponse> addresumeSchoolHonorObservable(@Field("resumeId") String resumeId,
                                                            @Field("prizeName") String prizeName,
                                                            @Field("prizeGrade") String prizeGrade,
                                                            @Field("awardTime") String awardTime);

    /**
     * 修改简历校内荣誉
     *
     * @param id
     * @param prizeName  获得奖项名称
     * @param prizeGrade 奖项级别
     * @param awardTime  获得奖项时间
     * @return
     */
    @FormUrlEncoded
    @PUT("resumeSchoolHonor/updateByCondition")
    Call<BaseResponse> updateSchoolHonor(@Field("id") String id,
                                         @Field("prizeName") String prizeName,
                                         @Field("prizeGrade") String prizeGrade,
                                         @Field("awardTime") String awardTime);

    /**
     * 修改简历校内荣誉
     *
     * @param id
     * @param prizeName  获得奖项名称
     * @param prizeGrade 奖项级别
     * @param awardTime  获得奖项时间
     * @return
     */
    @FormUrlEncoded
    @PUT("resumeSchoolHonor/updateByCondition")
    Observable<BaseResponse> updateSchoolHonorObservable(@Field("id") String id,
                                                         @Field("prizeName") String prizeName,
                                                         @Field("prizeGrade") String prizeGrade,
                                                         @Field("awardTime") String awardTime);

    /**
     * 删除简历校内荣誉
     *
     * @param id
     * @return
     */
    @DELETE("resumeSchoolHonor/delete/{id}")
    Observable<BaseResponse> deleteSchoolHonorObservable(@Path("id") String id);

    /**
     * 删除简历
     *
     * @param resumeId
     * @return
     */
    @DELETE("resume/delmyresume")
    Observable<BaseResponse> delResumeObservable(@Query("resumeId") String resumeId);

    /**
     * 添加简历个人信息
     *
     * @param userCode
     * @return
     */
    @FormUrlEncoded
    @POST("resume/addresumeinfo")
    Observable<BaseResponse> addResumeObservable(@Field("userCode") String userCode);

    /**
     * Posts education fields together with id and type to user/useredu. delEduObservable targets
     * the same path.
     */
    @FormUrlEncoded
    @POST("user/useredu")
    Observable<BaseResponse> addEduObservable(@Field("userCode") String userCode,
                                              @Field("id") String id,
                                              @Field("type") String type,
                                              @Field("school") String school,
                                              @Field("major") String major,
                                              @Field("degree") String degree,
                                              @Field("degreeUrl") String degreeUrl,
                                              @Field("beginTime") String beginTime,
                                              @Field("endTime") String endTime);

    /**
     * Same POST path as addEduObservable but sends only userCode, id and type. Any difference in
     * outcome therefore comes from those values, which the caller chooses.
     */
    @FormUrlEncoded
    @POST("user/useredu")
    Observable<BaseResponse> delEduObservable(@Field("userCode") String userCode,
                                              @Field("id") String id,
                                              @Field("type") String type);

    /**
     * Posts job fields together with id and type to user/userjob. delJob uses the same path.
     */
    @FormUrlEncoded
    @POST("user/userjob")
    Call<BaseResponse> addJob(@Field("userCode") String userCode,
                              @Field("id") String id,
                              @Field("type") String type,
                              @Field("companyName") String companyName,
                              @Field("title") String title,
                              @Field("postUrl") String postUrl,
                              @Field("lastJob") String lastJob,
                              @Field("beginTime") String beginTime,
                              @Field("endTime") String endTime,
                              @Field("workNature") String workNature);

    /**
     * Same path as addJob with only userCode, id and type, so the caller's values decide what the
     * server does.
     */
    @FormUrlEncoded
    @POST("user/userjob")
    Call<BaseResponse> delJob(@Field("userCode") String userCode,
                              @Field("id") String id,
                              @Field("type") String type);

    //-----------------------------模拟面试开始----------------------------------

    /**
     * 提交模拟面试
     *
     * @param mianshiId 模拟面试记录ID
     * @param resumeId  简历ID
     * @return
     */
    @FormUrlEncoded
    @POST("moniUser/add")
    Call<BaseResponse> sendSimTestResume(@Field("mianshiId") String mianshiId, @Field("resumeId") String resumeId,
                                         @Field("ifAttachment") String ifAttachment);

    /**
     * page is an int written as decimal text, sent with userCode.
     */
    @GET("MoniMianshi/findListMoniMianShiType")
    Observable<SimTestListResponse> getSimTestListObservable(@Query("page") int page, @Query("userCode") String userCode);

    /**
     * Substitutes userCode into the path and pages with pageIndex and pageSize.
     */
    @GET("user/getTaDynamic/{userCode}")
    Observable<NewsInfo> getTaDynamicObservable(@Path("userCode") String userCode, @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize);

    /**
     * Sends id and userCode to MoniMianshi/findMoni; getSimTestDetail is the Call twin.
     */
    @GET("MoniMianshi/findMoni")
    Observable<SimTestDetailResponse> getSimTestDetailObservable(@Query("id") String id, @Query("userCode") String userCode);

    /**
     * Call twin of getSimTestDetailObservable.
     */
    @GET("MoniMianshi/findMoni")
    Call<SimTestDetailResponse> getSimTestDetail(@Query("id") String id, @Query("userCode") String userCode);

    /**
     * Mixes int page and num with String userCode and status, all sent as query text.
     */
    @GET("moniUser/selectByStatus")
    Call<SimTestResultListResponse> getSimTestResultList(@Query("page") int page,
                                                         @Query("userCode") String userCode,
                                                         @Query("num") int num,
                                                         @Query("status") String status);

    /**
     * Sends resumeCode and maps the result to SimTestResultResponse.
     */
    @GET("moniAppraise/queryAppraiseContent")
    Call<SimTestResultResponse> queryAppraiseContent(@Query("resumeCode") String resumeCode);


    /**
     * Reads apprise/list/{consultantCode}, the list side of the entries getAddEvaluate posts to
     * apprise/add.
     */
    @GET("apprise/list/{consultantCode}")
    Observable<ComInfo> getTeacherCommentListObservable(@Path("consultantCode") String consultantCode);
    //-----------------------------模拟面试结束----------------------------------

    // ---------------------------职业问答开始---------------------------------

    /**
     * 获取职业问答热门话题
     */
    @GET("careerQuestion/getHotLabels")
    Observable<HotFollowResponse> getHotFollowObservable(@Query("userCode") String userCode);

    /**
     * 获取可邀请回答的用户
     */
    @GET("careerQuestion/getInviteUsers")
    Call<InviteTeacherResponse> getInviteUsers(@Query("questionId") String questionId, @Query("fromUserCode") String userCode, @Query("page") String page
            , @Query("num") String num);
    /**
     * 获取自定义标签
     */
    @POST("careerQuestion/addCustomLabel")
    @FormUrlEncoded
    Call<CustomLabelResponse> addCustomLabel(@Field("labelName") String labelName);

    /**
     * 获取职业问答列表
     */
    @GET("careerQuestion/questions")
    Observable<CareerIndexAnswerNewResponse> getCareerIndexQuestionsObservable(@Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize, @Query("orderBy") String orderBy,
                                                         @Query("userCode") String userCode);

    /**
     * 获取问题详情
     */
    @GET("careerQuestion/getQuestionDetail")
    Call<QuestionDetailResponse> getCareerQuestionDetail(@Query("questionId") String questionId, @Query("userCode") String userCode);


    /**
     * 获取回答列表2
     */
    @GET("careerQuestion/getAnswers")
    Observable<QuestionAnswerResponse> getCareerQuestionAnswersObservable(@Query("userCode") String userCode, @Query("questionId") String
            questionId, @Query("page") String page, @Query("num") String pageSize);

    /**
     * 获取其他问题列表
     */
    @GET("careerQuestion/getOtherQuestions")
    Observable<CareerIndexAnswerResponse> getCareerOtherQuestionsObservable(@Query("page") String page, @Query("num") String pageSize, @Query("userCode") String userCode);

    /**
     * 获取其他问题列表
     */
    @GET("careerQuestion/getOtherQuestions")
    Call<CareerIndexAnswerResponse> getCareerOtherQuestions(@Query("page") String page, @Query("num") String pageSize, @Query("userCode") String userCode);


    /**
     * 获取问题动态
     */
    @GET("careerQuestion/getQuestionUpdates")
    Call<CareerNoticeResponse> getCareerNotice(@Query("userCode") String userCode, @Query("type")
            String type, @Query("page") String page, @Query("num") String num);

    /**
     * 获取回答详情
     */
    @GET("careerQuestion/getAnswerDetail")
    Call<AnswerDetailResponse> getAnswerDetail(@Query("userCode") String userCode, @Query("answerId")
            String answerId);

    /**
     * 获取热门话题
     */
    @GET("careerQuestion/getAttentions")
    Call<TopicResponse> getCareerTopics();

    /**
     * 获取热门话题
     */
    @GET("careerQuestion/getAttentions")
    Call<TopicResponse> getCareerTopics(@Query("userCode") String userCode);

    /**
     * 添加关注
     */
    @FormUrlEncoded
    @POST("careerQuestion/insertAttention")
    Call<BaseResponse> insertAttention(@Field("userCode") String userCode,
                                       @Field("labelId") String labelId,
                                       @Field("parentId") String parentId);

    /**
     * 添加提问
     */
    @FormUrlEncoded
    @POST("careerQuestion/addQuestion")
    Call<QuestionIDResponse> addQuestion(@Field("userCode") String userCode,
                                         @Field("labelIds") String labelId,
                                         @Field("customLabelIds") String customId,
                                         @Field("content") String content,
                                         @Field("description") String description,
                                         @Field("ifAnonymous") String ifAnonymous);

    /**
     * 添加回答
     */
    @FormUrlEncoded
    @POST("careerQuestion/addAnswer")
    Call<BaseResponse> addAnswer(@Field("userCode") String userCode,
                                 @Field("content") String content,
                                 @Field("questionId") String questionId,
                                 @Field("ifAnonymous") String ifAnonymous);

    /**
     * 添加回答的追加评价
     */
    @FormUrlEncoded
    @POST("careerQuestion/addAppraise")
    Call<BaseResponse> addAppraise(@Field("userCode") String userCode,
                                   @Field("content") String content,
                                   @Field("answerId") String answerId,
                                   @Field("toAppraiseId") String toAppraiseId);

    /**
     * 删除回答追评
     */
    @FormUrlEncoded
    @POST("careerQuestion/delAppraise")
    Call<BaseResponse> delAppraise(@Field("userCode") String userCode,
                                   @Field("appraiseId") String appraiseId);

    /**
     * 删除回答
     */
    @FormUrlEncoded
    @POST("careerQuestion/delAnswer")
    Call<BaseResponse> delAnswer(@Field("userCode") String userCode,
                                 @Field("answerId") String answerId);

    /**
     * 邀请回答
     */
    @FormUrlEncoded
    @POST("careerQuestion/inviteUser")
    Call<BaseResponse> inviteUser(@Field("fromUserCode") String fromUserCode,
                                  @Field("toUserCode") String toUserCode,
                                  @Field("questionId") String questionId);

    /**
     * 我的求职/招聘情况 -用户
     *
     * @return my
     */
    @GET("careerQuestion/getMyCareerQuestion")
    Call<MyCareerResponse> getMyCareerQuestion(@Query("userCode") String userCode);

    /**
     * 我的求职/招聘情况 -用户提问
     *
     * @return my
     */
    @GET("careerQuestion/getMyQuestions")
    Call<MyQuestionResponse> getMyQuestions(@Query("userCode") String userCode);

    /**
     * 我的求职/招聘情况 -用户回答
     *
     * @return my
     */
    @GET("careerQuestion/getMyAnswers")
    Call<MyAnswerResponse> getMyAnswers(@Query("userCode") String userCode);

    /**
     * 我的求职/招聘情况 -赞同我的
     *
     * @return my
     */
    @GET("careerQuestion/getMyLikes")
    Call<MyLikeResponse> getMyLikes(@Query("userCode") String userCode);

    /**
     * 点赞
     *
     * @return my
     */
    @FormUrlEncoded
    @POST("careerQuestion/setInclination")
    Call<BaseResponse> setInclination(@Field("userCode") String userCode, @Field("inclination")
            String inclination, @Field("answerId") String answerId);

    /**
     * 获取评论列表
     *
     * @return my
     */
    @GET("careerQuestion/getAppraises")
    Observable<CommentResponse> getAppraisesObservable(@Query("page") String page, @Query("num") String pageSize,
                                                       @Query("answerId") String answerId, @Query("orderBy") String orderBy);

    /**
     * 获取话题内容
     *
     * @return my
     */
    @GET("careerQuestion/getlabdetail")
    Call<TopicInfoResponse> getTopicInfo(@Query("labelId") String labelId, @Query("userCode")
            String userCode);

    /**
     * 获取话题问题列表
     *
     * @return my
     */
    @GET("careerQuestion/getquesbylab")
    Call<CareerIndexAnswerResponse> getQuestionsByTopic(@Query("userCode") String userCode, @Query("page") String
            page, @Query("num") String num, @Query("orderBy") String orderBy, @Query("labelId") String labelId);

    /**
     * 添加社交主页资料
     *
     * @return my
     */
    @FormUrlEncoded
    @POST("user/addResSoc")
    Observable<BaseResponse> addResSoc(@Field("resumeId") String resumeId, @Field("homeName")
            String homeName, @Field("homeUrl") String homeUrl);

    /**
     * Update counterpart of addResSoc, keyed by socId instead of resumeId.
     */
    @FormUrlEncoded
    @PUT("user/updResSoc")
    Observable<BaseResponse> updResSoc(@Field("socId") String socId, @Field("homeName")
                                       String homeName, @Field("homeUrl") String homeUrl);

    /**
     * Deletes by socId substituted into the path. A null socId makes Retrofit throw.
     */
    @DELETE("user/delResSoc/{socId}")
    Observable<BaseResponse> delResSoc(@Path("socId") String socId);
// ---------------------------职业问答结束---------------------------------

    @GET("qSeconds/getQSecondStatus/{code}")
    Observable<QuickAskStuState> getQuickAskState(@Path("code") String code);

    /**
     * Mirrors getQuickAskState: that method reads qSeconds/getQSecondStatus/{code}, while this one
     * reads aSeconds/getASecondsStatus/{code} into TeacherQuickAskState.
     */
    @GET("aSeconds/getASecondsStatus/{code}")
    Observable<TeacherQuickAskState> getQuickAnswerState(@Path("code") String code);

}
