/*
 * Declares the HTTP endpoints the app calls, covering login and registration, paid quick-ask and
 * consultation orders with their payment and refund steps, rankings, live lessons, job fairs,
 * positions, resumes, company profiles, gifts and coins. Retrofit builds the implementation at
 * runtime and resolves each relative path against the base URL of the Retrofit instance that
 * creates it. Methods returning Call need execute or enqueue before any request is sent. Methods
 * returning rx Observable send their request on subscription, which needs an RxJava call adapter
 * on that instance. The interface keeps no state, so its methods can be called in any order.
 */
package info.belmeza.novice.http;

import com.google.gson.JsonObject;

import info.belmeza.novice.bean.AliPaySign;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.ComInfo;
import info.belmeza.novice.bean.CompanyInfo;
import info.belmeza.novice.bean.CounselorInfo;
import info.belmeza.novice.bean.IsDeliverInfo;
import info.belmeza.novice.bean.JDListInfo;
import info.belmeza.novice.bean.JobListInfo;
import info.belmeza.novice.bean.LiveDetailsInfo;
import info.belmeza.novice.bean.LiveListInfo;
import info.belmeza.novice.bean.LiveQuestionInfo;
import info.belmeza.novice.bean.LoginInfo;
import info.belmeza.novice.bean.MyInfo;
import info.belmeza.novice.bean.MyJobInfo;
import info.belmeza.novice.bean.OrderInfo;
import info.belmeza.novice.bean.OrderState;
import info.belmeza.novice.bean.PosInfo;
import info.belmeza.novice.bean.QuickAskStuState;
import info.belmeza.novice.bean.RankingInfo;
import info.belmeza.novice.bean.ResumeOrderState;
import info.belmeza.novice.bean.StuMyConInfo;
import info.belmeza.novice.bean.TeacherQuickAskState;
import info.belmeza.novice.bean.WxPaySign;
import info.belmeza.novice.bean.job.CitiesResponse;
import info.belmeza.novice.bean.job.InterviewStateResponse;
import info.belmeza.novice.bean.job.IsShowJobFairResponse;
import info.belmeza.novice.bean.job.JobsResponse;
import info.belmeza.novice.bean.job.MyPositionInfo;
import info.belmeza.novice.bean.live.GiftListResponse;
import info.belmeza.novice.bean.live.OcoinResponse;
import info.belmeza.novice.bean.live.PlayUrlResponse;
import info.belmeza.novice.bean.live.StartLiveResponse;
import info.belmeza.novice.bean.quickanwer.AboutMeInfo;
import info.belmeza.novice.bean.quickanwer.AskCommentInfo;
import info.belmeza.novice.bean.quickanwer.AskDetailsInfo;
import info.belmeza.novice.bean.quickanwer.QuickHisrotyInfo;
import info.belmeza.novice.bean.search.HotKeyResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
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

public interface Api {
    //com mine 公司
    @FormUrlEncoded
    @POST("company/login")
    Call<LoginInfo> companyLogin(@Field("comAccount") String comAccount,
                                 @Field("comPassword") String comPassword,@Field("registrationID")String registrationID);

    //获取验证码
    @FormUrlEncoded
    @POST("user/verification")
    Call<BaseResponse> getSms(@Field("phone") String phone);

    @GET("user/regver/{account}")
    Call<BaseResponse> getSms(@Path("account") String account,@Query("type")String type);


    /**
     * All four values go in a form-encoded body, not the URL. A null registrationID removes that
     * key from the form, and the other three are still sent.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<LoginInfo> login(
            @Field("userAccount") String userAccount,
            @Field("userPassword") String userPassword,
            @Field("accountType") String accountType,@Field("registrationID")String registrationID);

    /**
     * Takes no parameters and sends a plain GET. The JSON reply is converted into
     * IsShowJobFairResponse by whatever converter the Retrofit instance registers.
     */
    @GET("homepage/getConfig")
    Call<IsShowJobFairResponse> getConfig();

    // type 0:学生注册 1：校招
    @FormUrlEncoded
    @POST("con/register")
    Call<LoginInfo> register(
            @Field("userAccount") String userAccount,
            @Field("accountType") String accountType, @Field("name") String name,
            @Field("photo") String photo,
            @Field("gender") String gender,@Field("registrationID") String registrationID);

    // type 0:学生注册 1：校招
    @POST("user/register")
    Call<LoginInfo> registerByPhone(@Query("userAccount") String userAccount,
            @Query("userPassword") String userPassword,
            @Query("verCode") String verCode,
            @Query("accountType") String accountType, @Query("phone") String phone,@Query("registrationID")String registrationID);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/modps")
    Call<BaseResponse> getFindPassword(
            @Field("userAccount") String userAccount,
            @Field("verCode") String verCode,
            @Field("password") String password
    );

    //使用钱包支付
    @POST("wallet/pay")
    Call<BaseResponse> payByWallet(
            @Query("userCode") String userCode,
            @Query("consultCode") String consultantCode,
            @Query("type") String type,
            @Query("price") String price,
            @Query("payPassword") String payPassword,
            @Query("couponDetailCode") String couponDetailCode);

    //退款接口
    @PUT("refund/updateRefund/{orderId}")
    Call<BaseResponse> refund(@Path("orderId") String orderId, @Query("status") String status);


    /**
     * 闪问
     */
    @GET("qSeconds/getQSecondStatus/{code}")
    Call<QuickAskStuState> getQuickAskState(@Path("code") String code);


    //添加闪问
    @FormUrlEncoded
    @POST("qSeconds/addQSeconds")
    Call<BaseResponse> addQuickAsk(@Field("userCode") String userCode, @Field("textContent") String textContent
            , @Field("price") String price, @Field("qType") String qType);

    //续时
    @PUT("consult/updateAnswer/{orderId}")
    Call<BaseResponse> updateTime(@Path("orderId") String orderId);


    /**
     * 快问快答老师
     */
    @GET("aSeconds/getASecondsStatus/{code}")
    Call<TeacherQuickAskState> getQuickAnswerState(@Path("code") String code);


    //快问快答回复
    @POST("aSeconds/answerSeconds")
    Call<BaseResponse> replyQuickAnswer(@Query("consultantCode") String consultantCode,
                                        @Query("consultCode") String consultCode,
                                        @Query("userCode") String userCode);

    //张榜
    @PUT("aSeconds/startASeconds/{code}")
    Call<BaseResponse> startQuickAnswer(@Path("code") String code);

    //拆榜
    @PUT("aSeconds/stopASeconds/{code}")
    Call<BaseResponse> stopQuickAnswer(@Path("code") String code);

    //续时
    @PUT("aSeconds/addTime")
    Call<BaseResponse> addTime(@Query("consultCode") String consultCode,
                               @Query("minute") String minute);

    /**
     * 历史条目用这个接口
     */
    @GET("aSeconds/getHisQSeconds")
    Call<QuickHisrotyInfo> getAskHistory(@Query("page") String page,
                                         @Query("pageSize") String pageSize);

    /**
     * 我关于老师的评论用这个接口
     */
    @GET("aSeconds/getMyComments")
    Call<AboutMeInfo> getAskAbout(@Query("receiverCode") String receiverCode);

    //清空我关于老师的评论
    @DELETE("aSeconds/clearMyComments/{code}")
    Call<BaseResponse> getAskClearAbout(@Path("code") String code);

    //我给老师留言的评论 以及老师给我回复的评论
    @GET("aSeconds/getComments")
    Call<AskCommentInfo> getAskDetailsComment(@Query("consultCode") String consultCode);

    //移动端获取专属闪问详情
    @GET("aSeconds/getHisQSeconds")
    Call<AskDetailsInfo> getAskDetails(@Query("consultCode") String consultCode);

    /**
     * Sends the same request as getAskDetailsComment, but returns an Observable instead of a Call.
     * Each subscription triggers a request, so subscribing twice fetches the comments twice.
     */
    @GET("aSeconds/getComments")
    Observable<AskCommentInfo> getQuickAskComment(@Query("consultCode") String consultCode);

    /**
     * Calls the same aSeconds/getHisQSeconds path as getAskHistory and getAskDetails. Only the
     * query keys differ: this one sends consultCode, while getAskHistory sends page and pageSize.
     * The reply is mapped into whichever type the method declares, here AskDetailsInfo.
     */
    @GET("aSeconds/getHisQSeconds")
    Observable<AskDetailsInfo> getQuickAskDetail(@Query("consultCode") String consultCode);

    /**
     * 排行榜用这个接口
     */
    // type
    @GET("rankingCommon/rankingCount")
    Call<RankingInfo> getAsk(@Query("type") String type);

    /**
     * Adds userCode to the one-argument getAsk. Because null queries are dropped, getAsk(null,
     * "1") sends exactly the same URL as getAsk("1"), which is rankingCommon/rankingCount?type=1.
     */
    @GET("rankingCommon/rankingCount")
    Call<RankingInfo> getAsk(@Query("userCode") String userCode, @Query("type") String type);

    //type
    @GET("rankingCommon/getRankingLive")
    Call<RankingInfo> getRankingLive(@Query("type") String type);

    /**
     * Same pattern as the getAsk pair. Passing a userCode adds it as a second query key, and
     * passing null gives the same request as the one-argument getRankingLive.
     */
    @GET("rankingCommon/getRankingLive")
    Call<RankingInfo> getRankingLive(@Query("userCode") String userCode, @Query("type") String type);

    //我的收获排行
    @GET("rankingCommon/rankingTotalWealth")
    Call<RankingInfo> getRankingWealth(@Query("userCode") String userCode, @Query("type") String type);


    // 单独查询排行榜使用的 输入：0每日，1每周，2每月， 3 年度，输出：0全国，1省网
    @GET("rankingCommon/getOne")
    Call<RankingInfo> getOne(@Query("type") String type);

    /**
     * The two-argument getOne keeps the type codes described for the one-argument version and adds
     * userCode. For example, ("u1", "2") becomes rankingCommon/getOne?userCode=u1&type=2. Retrofit
     * URL-encodes both values.
     */
    @GET("rankingCommon/getOne")
    Call<RankingInfo> getOne(@Query("userCode") String userCode, @Query("type") String type);

    /**
     * Uses the con/ prefix rather than rankingCommon/ even though it returns the same RankingInfo
     * type. Both parameters are sent as query values.
     */
    @GET("con/rankingFortune")
    Call<RankingInfo> getRankingBest(@Query("userCode") String userCode, @Query("type") String type);

    /**
     * Has the same endpoint name as getAsk but a different prefix: con/rankingCount here,
     * rankingCommon/rankingCount there. The two are separate URLs on the server and must not be
     * swapped when editing.
     */
    @GET("con/rankingCount")
    Call<RankingInfo> getRankingCount(@Query("userCode") String userCode, @Query("type") String type);

    /**
     * Uses the same HTTP method, path and query keys as getRankingWealth, so both methods produce
     * identical requests for identical arguments.
     */
    @GET("rankingCommon/rankingTotalWealth")
    Call<RankingInfo> getRankingTotalWealth(@Query("userCode") String userCode, @Query("type") String type);

    /**
     * 询单接口
     */
    //验证
    @GET("consult/checkConsult")
    Call<BaseResponse> checkConsult(@Query("userCode") String userCode,
                                    @Query("consultantCode") String consultantCode);


    //微信支付
    @GET("wxpay/wxPayInfo/{orderId}")
    Call<WxPaySign> getWeinxinPaySign(@Path("orderId") String orderId,
                                      @Query("price") String price,
                                      @Query("type") String type,
                                      @Query("userCode") String userCode,
                                      @Query("couponDetailCode") String couponDetailCode);

    /**
     * Mirrors getWeinxinPaySign parameter for parameter. The orderId fills the path and the other
     * four values go in the query string. Price is passed as a string exactly as given: "9.90" is
     * sent as price=9.90 with no numeric formatting.
     */
    @GET("aliPay/aliPayInfo/{orderId}")
    Call<AliPaySign> getAliPaySign(@Path("orderId") String orderId,
                                   @Query("price") String price,
                                   @Query("type") String type,
                                   @Query("userCode") String userCode,
                                   @Query("couponDetailCode") String couponDetailCode);


    //获得我的订单
    @GET("consult/list/con")
    Call<StuMyConInfo> getServeOrderList(@Query("userCode") String usercode);

    //根据orderid获得详情
    @GET("consult/getdetail/{consultCode}")
    Call<OrderInfo> getOrderDetail(@Path("consultCode") String consultCode);

    //咨询成功
    @FormUrlEncoded
    @POST("consult/freeorder")
    Call<BaseResponse> getFree(@Field("consultCode") String consultCode);

    @PUT("consult/updateConsult")
    Call<BaseResponse> updateOrderState(@Query("orderStatus") String status,
                                        @Query("consultCode") String consultCode);

    /**
     * Same path as updateOrderState plus one more query key, whose wire name is exactly the
     * annotation string. A null type drops that key, which makes the request identical to
     * updateOrderState with the same status and code.
     */
    @PUT("consult/updateConsult")
    Call<BaseResponse> updateOrderStatus(@Query("orderStatus") String status,
                                         @Query("consultCode") String consultCode,
                                         @Query("endTpye") String type);

    // 微聊确定了老师在线
    @GET("consult/getCousultStatus")
    Call<OrderState> getOrderStatus(@Query("userCode") String userCode, @Query("consultantCode") String consultantCode);

    //刷新微聊计时
    @PUT("consult/updateAnswer/{orderId}")
    Call<BaseResponse> updateAnswerTime(@Path("orderId") String orderId);

    //通知后台 学生的计时停止了
    @PUT("qSeconds/waiveQSeconds/{orderId}")
    Call<BaseResponse> stopQuickAsk(@Path("orderId") String orderId);

    //通知后台 学生暂停闪问了
    @PUT("qSeconds/stopQSeconds/{orderId}")
    Call<BaseResponse> pauseQuickAsk(@Path("orderId") String orderId);

    //通知后台 学生的计时开始了
    @PUT("qSeconds/againQSeconds/{orderId}")
    Call<BaseResponse> restartQuickAsk(@Path("orderId") String orderId);

    /**
     * 退款
     */
    //step 1 点击闪问退款，step1 如果在微聊退款，step 2
    @GET("refund/getrefundlist/{userCode}")
    Call<StuMyConInfo> getRefundOrderList(@Path("userCode") String userCode, @Query("type") String type);

    //step 2 假如是 微聊的话 允许我会问个问题 假如是闪问的话让你输入这个老师提供的服务有什么问题
    @FormUrlEncoded
    @POST("refund/add")
    Call<BaseResponse> setRefund(@Field("userCode") String userCode, @Field("consultCode") String consultCode,
                                 @Field("refundReason") String refundReason, @Field("title") String title,
                                 @Field("type") String type, @Field("askType") String askType,
                                 @Field("price") String price, @Field("content") String content);

    //打赏
    @POST("gratuity/add")
    Call<BaseResponse> reward(@Query("userCode") String userCode,
                              @Query("consultCode") String consultCode,
                              @Query("consultantCode") String consultantCode,
                              @Query("askType") String askType,
                              @Query("price") String Price);

    /**
     * 私聊老师
     */
    //给老师留言,留言后自动切成关于老师界面
    @FormUrlEncoded
    @POST("aSeconds/addComment/{consultCode}")
        /** receiverCode 给谁留言  initiatorcode 是发件人代码        */
    Call<BaseResponse> addComment(@Path("consultCode") String consultCode,
                                  @Field("initiatorCode") String initiatorCode,
                                  @Field("receiverCode") String receiverCode,
                                  @Field("content") String content);

    //添加项目经历
    @FormUrlEncoded
    @POST("user/addproexp")
    Call<BaseResponse> addproexp(@Field("userCode") String userCode,
                                 @Field("projectName") String projectName,
                                 @Field("assumeRole") String assumeRole,
                                 @Field("beginTime") String beginTime,
                                 @Field("endTime") String endTime,
                                 @Field("workContent") String workContent);

    //修改项目经历
    @FormUrlEncoded
    @PUT("user/updproexp")
    Call<BaseResponse> updproexp(@Field("projectId") String projectId,
                                 @Field("projectName") String projectName,
                                 @Field("assumeRole") String assumeRole,
                                 @Field("beginTime") String beginTime,
                                 @Field("endTime") String endTime,
                                 @Field("workContent") String workContent);

    //删除项目经历
    @DELETE("user/delproexp/{projectId}")
    Call<BaseResponse> delproexp(@Path("projectId") String projectId);


    //修改学历
    @FormUrlEncoded
    @PUT("user/update")
    Call<BaseResponse> setDegree(@Field("userCode") String userCode,
                                 @Field("degree") String degree);

    /**
     * Uses the same form-encoded PUT to user/update as setDegree, but sends school in place of
     * degree. Only the two keys in this signature are put in the form body.
     */
    @FormUrlEncoded
    @PUT("user/update")
    Call<BaseResponse> setSchool(@Field("userCode") String userCode,
                                 @Field("school") String school);


    /**
     * 这里是静态资源
     */
    //获取推荐课程
    @GET("course/getCourseList")
    Call<LiveListInfo> getCourseList(@Query("userCode") String userCode);

    //推荐直播
    @GET("live/getLiveList")
    Call<LiveListInfo> getMyLiveList(@Query("userCode") String userCode, @Query("attention") String attention);

    /**
     * live/getLiveList is reached through several methods, each with a different set of query
     * keys: consultantCode and page here, consultantCode alone in getLiveList2, userCode and
     * attention in getMyLiveList, and four keys in getSearchLiveList. Each method sends only its
     * own keys, all parsed into LiveListInfo.
     */
    @GET("live/getLiveList")
    Call<LiveListInfo> getLiveList(@Query("consultantCode") String consultantCode,
                                   @Query("page") String page);

    //首页随机老师一个课程直播
    @GET("live/getLiveList")
    Call<LiveListInfo> getLiveList2(@Query("consultantCode") String consultantCode);

    //获取老师课程
    @GET("live/getLiveList")
    Call<LiveListInfo> getTeacherLiveList(@Query("consultantCode") String consultantCode,
                                          @Query("auditStatus") String auditStatus);

    //随机老师一个训练直播
    @GET("train/getTrainList")
    Call<LiveListInfo> getTrainList(@Query("userCode") String userCode);

    /**
     * Java cannot have two methods with the same name and parameter types. This one-String
     * getLiveList takes the name, so the consultantCode-only variant has to be getLiveList2.
     * Changing either signature can make Java pick a different overload and change which query key
     * is sent.
     */
    @GET("live/getLiveList")
    Call<LiveListInfo> getLiveList(@Query("userCode") String userCode);


    //学生个人信息
    @GET("user/get/{code}")
    Call<MyInfo> getStudentInfo(@Path("code") String code);

    //get HOT KEYWORDS
    @GET("con/getkeyword")
    Call<HotKeyResponse> getHotKeys();

    /**
     * Same path as getHotKeys with an extra module query. A null module drops the key and sends
     * the same request as getHotKeys.
     */
    @GET("con/getkeyword")
    Call<HotKeyResponse> getHotJobKeys(@Query("module") String module);

    //搜索首页老师
    @GET("con/search")
    Call<CounselorInfo> searchTeacher(@QueryMap Map<String, String> map);

    //推荐老师
    @GET("con/listrec")
    Call<CounselorInfo> getRecommend(@Query("userCode") String userCode);

    //模糊搜索直播课程
    @GET("live/getLiveList")
    Call<LiveListInfo> getSearchLiveList(@Query("userCode") String userCode, @Query("searchValue") String searchValue,
                                         @Query("page") String page, @Query("num") String num);

    //模糊搜索招聘会
    @GET("resume/getJobFairList")
    Call<LiveListInfo> getSearchJobFairList(@Query("userCode") String userCode, @Query("searchValue") String searchValue,
                                            @Query("page") String page, @Query("num") String num);

    //立即校招
    @POST("conlive/addJobFair")
    Call<BaseResponse> addJobFair(@Body JsonObject jsonObject);

    //更新校招
    @POST("conlive/updJobFairLive")
    Call<BaseResponse> updJobFairLive(@Body JsonObject jsonObject);

    /**
     * The liveCode replaces {liveCode} in the path. Retrofit percent-encodes it by default, so a
     * "/" inside the code becomes %2F instead of a new path segment.
     */
    @DELETE("conlive/deleteLive/{liveCode}")
    Call<BaseResponse> delLive(@Path("liveCode") String liveCode);

    /**
     * Looks up company details by live code instead of company code. It returns the same
     * CompanyInfo type as getCompany, so callers can handle both replies the same way.
     */
    @GET("humanLiveCommon/companyinfo/{liveCode}")
    Call<CompanyInfo> getCompanyinfo(@Path("liveCode") String liveCode);

    //公司详情
    @GET("company/getcompanyinfo/{comCode}")
    Call<CompanyInfo> getCompany(@Path("comCode") String comCode);

    /**
     * The one-argument getPosinfo. The later overload uses the same path and appends userCode as a
     * query, and passing null there produces this same request.
     */
    @GET("companycommon/getposinfo/{posCode}")
    Call<PosInfo> getPosinfo(@Path("posCode") String posCode);

    /**
     * 公司直播
     */
    //公司端获取直播提问列表
    @GET("conlive/getqueslist")
    Call<LiveQuestionInfo> getLiveQuestion(@Query("liveCode") String liveCode,
                                           @Query("orderType") String orderType);

    //学生端获取直播提问列表
    @GET("stulive/getqueslist")
    Call<LiveQuestionInfo> getLiveQuestion(@Query("liveCode") String liveCode,
                                           @Query("userCode") String userCode,
                                           @Query("orderType") String orderType);

    //添加直播提问
    @FormUrlEncoded
    @POST("stulive/addques")
    Call<BaseResponse> addLiveQuestion(@Field("liveCode") String liveCode,
                                       @Field("userCode") String userCode,
                                       @Field("consultantsCode") String consultantsCode,
                                       @Field("queContent") String queContent);

    //删除直播回答
    @FormUrlEncoded
    @POST("conlive/delanswer")
    Call<BaseResponse> delanswer(@Field("id") String id);

    //直播提问点赞
    @POST("stulive/likes")
    Call<LiveQuestionInfo> setLiveQuestionZan(@Query("userCode") String userCode,
                                              @Query("queCode") String queCode);

    //学生反馈
    @FormUrlEncoded
    @POST("feedback/add")
    Call<BaseResponse> setFeedback(@Field("userCode") String userCode, @Field("type") String type,
                                   @Field("content") String content, @Field("feedbackUrl") String feedbackUrl
    );

    //学生关注直播
    @FormUrlEncoded
    @POST("stulive/addStuLiveAttention")
    Call<BaseResponse> followLive(@Field("userCode") String userCode,
                                  @Field("liveCode") String liveCode, @Field("consultantCode") String name);

    //学生免费听课
    @FormUrlEncoded
    @POST("stulive/stuLiveFree")
    Call<BaseResponse> freeListener(@Field("userCode") String userCode, @Field("liveCode") String liveCode);

    //直播信息
    @GET("conlive/getdetail/")
    Call<LiveDetailsInfo> getLiveDetail(@Query("liveCode") String liveCode, @Query("userCode") String userCode);

    /**
     * Puts liveCode in the path, while getLiveDetail sends liveCode and userCode as query keys.
     * The URLs differ, but both replies are parsed into LiveDetailsInfo.
     */
    @GET("conlive/getdetail/{liveCode}")
    Call<LiveDetailsInfo> getLiveDetails(@Path("liveCode") String liveCode);

    //老师开始直播
    @FormUrlEncoded
    @POST("conlive/conEnterLive")
    Call<StartLiveResponse> startLive(@Field("liveCode") String liveCode, @Field("consultantCode") String consultantCode);

    //公司学生开始听课
    @GET("stulive/getStuPlayUrl")
    Call<PlayUrlResponse> getPlayUrl(@Query("liveCode") String liveCode, @Query("userCode") String userCode);

    //获取课程回放
    @GET("conlive/conGetReplayUrl")
    Call<PlayUrlResponse> getReplay(@Query("liveCode") String liveCode, @Query("consultantCode") String consultantCode);

    //老师结束直播
    @FormUrlEncoded
    @POST("conlive/conEndLive")
    Call<BaseResponse> finishLive(@Field("liveCode") String liveCode);

    //更新直播当前页
    @POST("conlive/updatePage")
    Call<BaseResponse> updatePage(@Query("liveCode") String liveCode, @Query("currentPage") String currentPage);

    //我的职位

    @GET("resume/getRecruitedInfo")
    Call<MyJobInfo> getRecruitedInfo(@Query("liveCode") String liveCode, @Query("resumeStatus") String resumeStatus);

    /**
     * Uses the same path, query keys and result type as getRecruitedInfo, so the two names send
     * identical requests.
     */
    @GET("resume/getRecruitedInfo")
    Call<MyJobInfo> getJobDetails(@Query("liveCode") String liveCode, @Query("resumeStatus") String resumeStatus);

    //我的职位
    @GET("resume/getAppliedInfo/{userCode}")
    Call<MyJobInfo> getMyJob(@Path("userCode") String userCode, @Query("resumeStatus") String resumeStatus);

    //搜索职位页面
    @GET("resume/getJobFairList")
    Call<LiveListInfo> getJobFairList(@Query("userCode") String userCode);

    //搜索职位页面
    @GET("resume/getJobFairList")
    Call<LiveListInfo> getJobFairList2(@Query("userCode") String userCode, @Query("jobfairType") String jobfairType);

    //公司招聘会列表
    @GET("company/getcomfairlist/{comCode}")
    Call<LiveListInfo> getComfairlist(@Path("comCode") String comCode);

    //添加关注老师
    @POST("attention/add")
    Call<BaseResponse> followTeacher(@Query("userCode") String userCode, @Query("consultantCode") String consultantCode);

    //关注职位
    @FormUrlEncoded
    @POST("attention/attpos")
    Call<BaseResponse> attPos(@Field("userCode") String userCode, @Field("posCode") String posCode);

    //取消关注
    @PUT("attention/cancel")
    Call<BaseResponse> unFollowTeacher(@Query("userCode") String userCode, @Query("consultantCode") String consultantCode);

    //关注状态
    @POST("attention/check")
    Call<BaseResponse> getFollowStatus(@Query("userCode") String userCode, @Query("consultantCode") String consultantCode);

    //老师评价列表
    @GET("apprise/list/{consultantCode}")
    Call<ComInfo> getTeacherCommentList(@Path("consultantCode") String consultantCode);

    /**
     * 直播公司
     */
    //招聘职位表
    @GET("humanLiveCommon/poslist/{liveCode}")
    Call<JobListInfo> getPosList(@Path("liveCode") String liveCode);

    /**
     * Unlike most overloads here, this getPosList changes the whole endpoint:
     * conlive/getComPosition with comCode in the path and liveCode in the query, instead of
     * humanLiveCommon/poslist. Adding or removing an argument at a call site therefore changes
     * which server route is hit.
     */
    @GET("conlive/getComPosition/{comCode}")
    Call<JobListInfo> getPosList(@Path("comCode") String comCode, @Query("liveCode") String liveCode);

    //投递简历
    @FormUrlEncoded
    @POST("user/addresume")
    Call<BaseResponse> sendResume(@Field("userCode") String userCode,
                                  @Field("posCode") String posCode, @Field("comCode") String comCode);

    /**
     * Posts userCode and posCode as a form to user/sendresume and returns an IsDeliverInfo.
     * sendResume posts to user/addresume instead.
     */
    @FormUrlEncoded
    @POST("user/sendresume")
    Call<IsDeliverInfo> getIsDeliver(@Field("userCode") String userCode,
                                     @Field("posCode") String posCode);

    /**
     * Adds liveCode to the same form. A null liveCode drops that key and gives the same request as
     * the two-argument getIsDeliver.
     */
    @FormUrlEncoded
    @POST("user/sendresume")
    Call<IsDeliverInfo> getIsDeliver(@Field("userCode") String userCode,
                                     @Field("posCode") String posCode, @Field("liveCode") String liveCode);

    //投递简历
    @FormUrlEncoded
    @POST("user/addresume")
    Call<BaseResponse> sendResume(@Field("userCode") String userCode,
                                  @Field("posCode") String posCode, @Field("comCode") String comCode,
                                  @Field("liveCode") String liveCode);

    //职位列表 保留小程序里
    @GET("companycommon/getposlist")
    Call<JobListInfo> getComPoslist(@Query("comCode") String comCode, @Query("posStatus") String posStatus);

    //校招职位列表
    @GET("companycommon/getposlist")
    Call<JobListInfo> getComPoslist(@Query("comCode") String comCode);

    //上线职位列表
    @GET("companycommon/getposlist")
    Call<MyPositionInfo> getPosOnLineList(@Query("comCode") String comCode, @Query("posStatus") String posStatus);

    //职位详情
    @GET("companycommon/getposinfo/{posCode}")
    Call<PosInfo> getPosinfo(@Path("posCode") String posCode, @Query("userCode") String userCode);

    //删除和发布职位
    @FormUrlEncoded
    @PUT("companycommon/updposinfo")
    Call<BaseResponse> upDposinfo(@Field("posCode") String posCode, @Field("posStatus") String posStatus);

    //公司更新简介
    @FormUrlEncoded
    @PUT("companycommon/updcominfo")
    Call<BaseResponse> updComIntroduce(@Field("comCode") String comCode, @Field("comIntroduce") String comIntroduce);

    //公司更新地址
    @FormUrlEncoded
    @PUT("companycommon/updcominfo")
    Call<BaseResponse> updComAddress(@Field("comCode") String comCode, @Field("comAddress") String comAddress);

    //公司更新行业
    @FormUrlEncoded
    @PUT("companycommon/updcominfo")
    Call<BaseResponse> updComIndustry(@Field("comCode") String comCode, @Field("subIndustry") String subIndustry);

    //公司更新规模
    @FormUrlEncoded
    @PUT("companycommon/updcominfo")
    Call<BaseResponse> updComNum(@Field("comCode") String comCode, @Field("scaleNum") String scaleNum);


    /**
     * 简历的状态！ 下面的状态只代表了求职者
     * 状态待定
     * -1 忽略 0 初试 1 面试 2 offer 3已面试 4发起面试 -2 已拒绝
     */
    @GET("resume/getresumelist")
    Call<ResumeOrderState> getResumeOrderStatus(@Query("userCode") String userCode, @Query("comCode") String comCode);

    // -1 忽略 0 初试 1 面试 2 offer 3已面试 4发起面试 -2 已拒绝
    @GET("resume/getresumelist")
    Call<InterviewStateResponse> getInterviewStatus(@Query("userCode") String userCode, @Query("comCode") String comCode);

    // 修改【企业】发布的职位简历状态
    @FormUrlEncoded
    @POST("resume/updateResumeStatus/{resumeCode}")
    Call<BaseResponse> updateResumeStatus(@Path("resumeCode") String resumeCode, @Field("resumeStatus") String resumeStatus);

    // 修改【企业】发布的职位简历状态
    @FormUrlEncoded
    @POST("resume/updateResumeStatus/{resumeCode}")
    Call<BaseResponse> updateResumeStatus(@Path("resumeCode") String resumeCode, @Field("resumeStatus") String resumeStatus,
                                          @Field("interviewTime") String interviewTime);

    /**
     * A bare GET with no parameters. The reply is converted into CitiesResponse.
     */
    @GET("resume/getCityList")
    Call<CitiesResponse> getHotCities();

    @POST("resume/searchPosition")
    Call<JobsResponse> searchPosition(@Body JsonObject jsonObject);

    /**
     * Returns an Observable, so the gift list is requested each time it is subscribed to. No
     * parameters are sent.
     */
    @GET("humanLive/getGiftList")
    Observable<GiftListResponse> getGiftList();

    /**
     * The form key comes from the annotation, not the Java parameter name, so the value passed as
     * name is sent under the key title, next to userCode, liveCode and giftId.
     */
    @FormUrlEncoded
    @POST("humanLive/buyGift")
    Call<BaseResponse> sendGift(@Field("userCode") String userCode,
                                @Field("liveCode") String liveCode, @Field("title") String name, @Field("giftId") String giftId);

    //获得学生币
    @GET("humanLive/getOcoinNum/{userCode}")
    Observable<OcoinResponse> getUserCoin(@Path("userCode") String userCode);

    /**
     * Sends consultantCode only in the query string. With no body parameters, Retrofit sends this
     * POST with an empty body.
     */
    @POST("humanLive/cashOcoin")
    Call<BaseResponse> CashOcoin(@Query("consultantCode")String consultantCode);

    //获得京豆
    @GET("humanLive/getOcoinNum/{userCode}")
    Observable<BaseResponse> getJD(@Path("userCode") String userCode);

    //京豆表
    @GET("humanLive/getOcoinList")
    Observable<JDListInfo> getJDList();

    //校验支付密码
    @POST("user/checkPayPassword")
    Call<BaseResponse> getBalance(@Query("userCode") String userCode, @Query("type") String type);

}
