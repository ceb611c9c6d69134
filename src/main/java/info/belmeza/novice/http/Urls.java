/*
 * Holds the server endpoint strings, all built on a host that EnvironmentSwitcher picks at
 * runtime. Interface fields are implicitly static final, so HOST and every value derived from it
 * are computed once, when Urls is first initialized. The application object from
 * MyApplication.getApp() must therefore already be available at that point. A later environment
 * switch does not change these values within the same process.
 */
package info.belmeza.novice.http;

import com.xiaomai.environmentswitcher.EnvironmentSwitcher;

import info.belmeza.novice.MyApplication;

public interface Urls {

    String DEV = "http://203.0.113.10";//开发服务器
    String BETA = "https://beta.example";
    String RELEASE = "https://www.release.example";

    /**
     * MAIN_URL and every page path start with a slash and are appended directly to this value, so
     * it must not end with one; if it equals BETA, MAIN2 becomes BETA followed by /zdmj/.
     */
    String HOST = EnvironmentSwitcher.getAppEnvironment(MyApplication.getApp().getApplicationContext(), false);
    String MAIN_URL = "/zdmj/";
    /**
     * MAIN2 and MAIN_NEW hold the same string, and it ends with a slash, which Retrofit requires
     * of a base URL for relative endpoint paths to resolve under it.
     */
    String MAIN2 = HOST + MAIN_URL;
    String MAIN_NEW = HOST + MAIN_URL;


    /**
     * These are complete endpoint strings built by concatenation, not paths relative to a Retrofit
     * base URL; CHECK_UPDATE, for example, is MAIN2 followed by version/getlastest.
     */
    String UPPHOTO = MAIN_NEW + "file/upFile";//上传图片
    String CHECK_UPDATE = MAIN2 + "version/getlastest";//app版本更新接口

    /**
     * These pages sit directly under HOST, outside MAIN_URL. Constants ending in = are prefixes,
     * and the caller appends the identifier value to them.
     */
    class StaticHtml {
        public static final String SERVICE_TERMS = HOST + "/appPage/serviceProvision/index.html";//服务条款 html页面
        public static final String ABOUT_US = HOST + "/appPage/help/about-us.html"; //关于我们 html页面
        public static final String WITHDRAW_EXPLAIN = HOST + "/appPage/withdrawalRule/index.html";//提现规则
        public static final String HELP = HOST + "/appPage/help/index.html";//帮助中心
        public static final String CONTACT = HOST + "/appPage/help/contact-us.html";//联系我们
        public static final String RECRUITINF = HOST + "/appPage/recruitInfo/job-info.html?posId=";//招聘帖详情
        public static final String COMPANY = HOST + "/appPage/recruitInfo/company-info.html?liveCode=";//公司详情
        public static final String COMPANY_SHARE = HOST + "/appPage/recruitInfo/share-job.html?posId=";//公司分享
        public static final String LOGO = HOST + "/res/img/student_icon.png";

        public static final String DOWNLOAD = HOST + "/appPage/student-download/index.html";//app下载包
        public static final String COMPANY_PUBLISH = HOST + "/appPage/guidance/index.html";//发布校招信息
        public static final String SHARE_REG = HOST + "/appPage/register-user/student-register.html?userCode=";//分享给其他人注册

        public static final String COMPANY_INDEX = HOST + "/appPage/recruit-comany/index.html?comCode=";//公司首页
        public static final String POS_INFO = HOST + "/appPage/recruit-comany/job-info.html?posCode=";//职位信息
        public static final String ARTICLE = HOST + "/appPage/article-show/?id=";//文章
        public static final String OFFLINE = HOST + "/appPage/weixinzhaopin/?userCode=";//线下招聘

        public static final String MEOFFLINE = HOST + "/appPage/weixinzhaopin/?frome=me&userCode=";//获取自己线下招聘url

        public static final String QUESTIONDETAIL = HOST + "/appPage/question/question.html?questionId=";//提问详情
        public static final String ANSWERDETAIL = HOST + "/appPage/answer/answer.html?userCode=";//回答详情
        /**
         * It begins with & and has no host, so it only forms a valid query when appended after a
         * string that already has a ? part, such as ANSWERDETAIL plus a user code.
         */
        public static final String ANSWERDETAIL2 = "&answerId=";
        public static final String LIVETHEMATIC = HOST + "/appPage/subjectLive/index.html?subjectCode=";//直播专题Code
        public static final String LIVETHEMATICSHARE = HOST + "/appPage/subject/subject-share.html?subjectCode=";//直播专题分享
        public static final String THEME = HOST + "/appPage/theme/index.html?liveCode=";//直播专题Code
        public static final String USERRULE = HOST + "/appPage/userule/index.html";//用户规则
        public static final String SDS = HOST + "/appPage/testH5/index.html?userCode=";//SDS测试

        public static final String UPATTACHMENTRESUME = HOST + "/appPage/myResume2/index.html?userCode=";//更新附件简历
        public static final String ATTACHMENTRESUME = HOST + "/appPage/myResume/index.html?userCode=";//附件简历

        public static final String INVITATION = HOST + "/appPage/unitiveH5/index.html?userCode=";//集邀请函
        public static final String SDS_MIAN = HOST + "/appPage/newtestH5/index.html?userCode=";//SDS_mian测试
        public static final String SDS_MYREVIEW = HOST + "/appPage/newtestH5/page/myReview.html?userCode=";//SDS面试回顾

        /**
         * The parameter comes after the # fragment, which browsers do not send to the server, so
         * only the page's own client-side routing reads it.
         */
        public static final String AUTUMN_RECRUIT = HOST + "/appPage/appInvite/#/home?userCode=";//秋季招聘邀请函

        public static final String SIMTEST_DETAIL = HOST + "/appPage/preorderDetail/index.html?id=";//模拟八字详情
        public static final String SUPERH5 = HOST + "/appPage/cbactiveH5/index.html?userCode=";//活动H5
    }


}
