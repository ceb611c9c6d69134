/*
 * Turns a push-notification JSON string into an in-app action. Gson parses it into a Notification,
 * whose scene code picks one branch of the switch. Most branches also parse extrasContent, a
 * second JSON string, into a small holder class and pass one of its fields to a screen's start
 * method. A branch may instead post a chat-list event after a delay, or hand the payload to
 * LiveHelper. Branches that need a user go through checkLogin, which opens the login screen when
 * no account is stored. An empty input, an empty scene or an unlisted scene code does nothing.
 */
package info.belmeza.novice.receiver;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;

import info.belmeza.novice.activity.LiveThematicActivity;
import info.belmeza.novice.activity.LoginNewActivity;
import info.belmeza.novice.activity.OrderDetailActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.WebActivity;
import info.belmeza.novice.activity.WebSDSActivity;
import info.belmeza.novice.activity.career.AnswerDetailsActivity;
import info.belmeza.novice.activity.career.QuestionDetailActivity;
import info.belmeza.novice.activity.quickask.QuickAskActivity;
import info.belmeza.novice.activity.teacher.CommentActivity;
import info.belmeza.novice.activity.teacher.TeacherOrderDetailsActivity;
import info.belmeza.novice.business.personal.activity.MyJobHuntingActivity;
import info.belmeza.novice.business.userinfo.activity.ConsultantPagerActivity;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.http.Urls;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.LiveHelper;
import info.belmeza.novice.util.Preferences;

import org.greenrobot.eventbus.EventBus;

public class NotificationProcessor {
    /**
     * Scene codes are compared as strings with Notification.getScene(); a code missing from this
     * list, such as "35", reaches no case and is ignored.
     */
    private static final String CHAT_LIST = "31"; //聊天列表
    private static final String ORDER_DETAIL = "32"; //订单详情
    private static final String COMMENT = "33"; //收到的评价
    private static final String LIVE_DETAIL = "34"; // 直播显示
    private static final String JOB = "37"; //求职
    private static final String QUICK_ASK = "38"; //随堂问
    private static final String POSITION = "40"; //职位
    private static final String TEACHER = "41";//辅导师
    private static final String QUESTION = "42";  //问题
    private static final String ANSWER = "43"; //答案
    private static final String ARTICLE = "44";  //文章
    private static final String WEB = "45"; //打开外部链接
    private static final String ZHUANTI = "46";  //直播专题
    private static final String CEPING = "47";  //测评

    /**
     * Returns early on null or empty data, on a null parse result and on an empty scene. Gson
     * throws on malformed JSON, and nothing here catches it, so the exception reaches the caller.
     */
    public static void process(Context context, String data) {
        if (TextUtils.isEmpty(data)) return;

        // One Gson instance parses both the outer notification and the scene-specific
        // extrasContent payload.
        Gson gson = new Gson();
        Notification notification = gson.fromJson(data, Notification.class);
        if (notification == null) return;
        L.d("notification --- >" + notification.toString());

        String scene = notification.getScene();  //type编号
        String extrasContent = notification.getExtrasContent(); //json of object
        if (TextUtils.isEmpty(scene)) return;
        // A switch on a String matches with equals, so scene "32" runs the ORDER_DETAIL branch; no
        // default case exists.
        switch (scene) {
            case CHAT_LIST: //聊天列表
                // new Handler() binds to the calling thread's Looper and throws on a thread
                // without one; the event reaches EventBus subscribers 500 ms later, not at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventCenter<String>(EventCenter.JUMP_TO_CHAT_LIST));
                    }
                }, 500);
                break;
            case ORDER_DETAIL: //订单详情
                // The && short-circuits, so with an empty payload checkLogin is never called and
                // no login screen opens.
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    OrderInfoPush info = gson.fromJson(extrasContent, OrderInfoPush.class);
                    // When the order's consultantCode equals the stored account, the user is the
                    // consultant and gets the teacher view. For example, consultantCode "T1" with
                    // account "T1" opens TeacherOrderDetailsActivity, while account "S5" opens
                    // OrderDetailActivity. A payload without consultantCode gives null here, and
                    // calling equals on it throws.
                    if (info.getConsultantCode().equals(Preferences.getUserAccount())) { //辅导师
                        TeacherOrderDetailsActivity.start(context, info.getConsultCode());
                    } else { //学员
                        OrderDetailActivity.start(context, info.getConsultCode());
                    }
                }
                break;
            case COMMENT://收到的评价
                if (checkLogin(context)) {
                    // The screen gets a fixed title and the current account as the user whose
                    // received comments to show.
                    CommentActivity.start(context, "收到的评价", Preferences.getUserAccount());
                }
                break;
            case JOB: //求职
                if (checkLogin(context)) {
                    MyJobHuntingActivity.launchActivity(context);
                }
                break;
            case QUICK_ASK: //随堂问
                if (checkLogin(context)) {
                    QuickAskActivity.start(context);
                }
                break;
            case LIVE_DETAIL: // 直播显示
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    LiveInfoPush info = gson.fromJson(extrasContent, LiveInfoPush.class);
                    L.d("info.toString() --- >" + info.toString());
                    LiveHelper.start(context, info.getLiveStyle(), info.getLiveCode(), info.getConsultantCode());
                }
                break;
            case POSITION: //职位
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    Position position = gson.fromJson(extrasContent,Position.class);
                    RecruitInfoActivity.start(context, position.getPosCode());
                }
                break;
            case TEACHER: //辅导师
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    Teacher teacher = gson.fromJson(extrasContent,Teacher.class);
                    ConsultantPagerActivity.start(context,teacher.getConsultantCode());
                }
                break;
            case QUESTION:  //问题
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    Question question = gson.fromJson(extrasContent,Question.class);
                    QuestionDetailActivity.start(context, question.getQuesId());
                }
                break;
            case ANSWER: //答案
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    Answer answer = gson.fromJson(extrasContent,Answer.class);
                    AnswerDetailsActivity.start(context, answer.getAnswerId());
                }
                break;
            case ARTICLE:  //文章
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    Article article = gson.fromJson(extrasContent,Article.class);
                    // The URL is plain concatenation: articleId "9" and account "u1" give
                    // Urls.StaticHtml.ARTICLE + "9&userCode=u1", so the ARTICLE prefix must end
                    // where a query value can follow.
                    WebActivity.start(context, "文章详情", Urls.StaticHtml.ARTICLE + article.getArticleId() + "&userCode=" + Preferences.getUserAccount(), true);
                }
                break;
            case WEB: //打开外部链接
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    WebUrl webUrl = gson.fromJson(extrasContent,WebUrl.class);
                    // The title is the empty string; only the payload's appUrl decides what opens.
                    WebActivity.start(context, "" ,webUrl.getAppUrl(), true);
                }
                break;
            case ZHUANTI:  //直播专题
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    ZhuanTi zhuanTi = gson.fromJson(extrasContent, ZhuanTi.class);
                    LiveThematicActivity.start(context, zhuanTi.getSubjectId());
                }
                break;
            case CEPING:  //测评
                if (!TextUtils.isEmpty(extrasContent) && checkLogin(context)) {
                    if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                        LoginNewActivity.start(context);
                        return;
                    }
                    CePing cePing = gson.fromJson(extrasContent,CePing.class);
                    // "&userCode=" is appended as-is, so the payload URL must already contain a
                    // query string; "x?id=3" with account "u1" becomes "x?id=3&userCode=u1".
                    String url = cePing.getUrl() + "&userCode=" + Preferences.getUserAccount();

                    WebSDSActivity.start(context, cePing.getSubjectName(), url,
                            false, true);
                }
                break;
        }
    }

    /**
     * Returns true when Preferences.getUserAccount() is non-empty. Otherwise it starts
     * LoginNewActivity as a side effect and returns false, so every guarded branch either
     * navigates to its target or to login, never both.
     */
    private static boolean checkLogin(Context context) {
        boolean isLogin = true;
        if (!TextUtils.isEmpty(Preferences.getUserAccount())) {
        } else {
            isLogin = false;
            LoginNewActivity.start(context);
        }
        return isLogin;
    }
}
