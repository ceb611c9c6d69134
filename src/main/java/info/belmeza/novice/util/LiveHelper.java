/*
 * Opens the right live-session screen from a style code and the viewer's role. Each bean overload
 * reads the style, live code and consultant code from its own bean type and hands them unchanged
 * to the string overload, which makes the choice. For styles 1 and 2, a logged-in user whose
 * account equals the consultant code gets the teacher screen and everyone else gets the student
 * screen. Style 3 opens one screen for all viewers, and any other number opens nothing.
 */
package info.belmeza.novice.util;

import android.content.Context;
import android.text.TextUtils;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.activity.live.StudentPPTActivity;
import info.belmeza.novice.activity.live.StudentRealPreviewActivity;
import info.belmeza.novice.activity.live.TeacherPPTActivity;
import info.belmeza.novice.activity.live.TeacherRealPreviewActivity;
import info.belmeza.novice.activity.live.VedioNewActivity;
import info.belmeza.novice.bean.LiveListInfoData;
import info.belmeza.novice.bean.commentnews.DynamicListBean;
import info.belmeza.novice.bean.homepage.RecLive;
import info.belmeza.novice.bean.homepage.newversion.HomePageLive;
import info.belmeza.novice.bean.live.TeacherHotList;
import info.belmeza.novice.bean.live.TeacherRecommendList;
import info.belmeza.novice.bean.news.NewsInfoData;

/**
 * liveStyle = 1 ppt直播
 * 2 实地直播
 * 3 视频直播
 */
public class LiveHelper {
    /**
     * ppt直播
     */
    public static final int LIVE_STYLE_PPT      = 1;
    /**
     * 实地直播
     */
    public static final int LIVE_STYLE_REAL     = 2;
    /**
     * 视频直播
     */
    public static final int LIVE_STYLE_VEDIO    = 3;
    /**
     * 企业直播
     */
    public static final int LIVE_TYPE_COMPANY   = 1;
    /**
     * 顾问直播
     */
    public static final int LIVE_TYPE_TEACHER   = 2;

    /**
     * The seven bean overloads differ only in the type they read from, so a change to the routing
     * belongs in the string overload alone.
     */
    public static void start(Context context, LiveListInfoData data) {
        String liveStyle = data.getLiveStyle();
        String liveCode = data.getLiveCode();
        String teacherCode = data.getConsultantCode();
        start(context, liveStyle, liveCode, teacherCode);
    }

    public static void start(Context context, TeacherHotList data) {
        String liveStyle = data.getLiveStyle();
        String liveCode = data.getLiveCode();
        String teacherCode = data.getConsultantCode();
        start(context, liveStyle, liveCode, teacherCode);
    }

    public static void start(Context context, RecLive data) {
        String liveStyle = data.getLiveStyle();
        String liveCode = data.getLiveCode();
        String teacherCode = data.getConsultantCode();
        start(context, liveStyle, liveCode, teacherCode);
    }

    public static void start(Context context, HomePageLive data) {
        String liveStyle = data.getLiveStyle();
        String liveCode = data.getLiveCode();
        String teacherCode = data.getConsultantCode();
        start(context, liveStyle, liveCode, teacherCode);
    }

    public static void start(Context context, DynamicListBean data) {
        String liveStyle = data.getLiveStyle();
        String liveCode = data.getLiveCode();
        String teacherCode = data.getConsultantCode();
        start(context, liveStyle, liveCode, teacherCode);
    }

    public static void start(Context context, NewsInfoData data) {
        String liveStyle = data.getLiveStyle();
        String liveCode = data.getLiveCode();
        String teacherCode = data.getConsultantCode();
        start(context, liveStyle, liveCode, teacherCode);
    }

    public static void start(Context context, TeacherRecommendList data) {
        String liveStyle = data.getLiveStyle();
        String liveCode = data.getLiveCode();
        String teacherCode = data.getConsultantCode();
        start(context, liveStyle, liveCode, teacherCode);
    }

    public static void start(Context context, String liveStyle, String liveCode, String teacherCode) {
        // A null or empty style returns quietly, so no screen opens.
        if (TextUtils.isEmpty(liveStyle))
            return;
        // A style that is not a decimal integer, such as "ppt", makes parseInt throw
        // NumberFormatException, and nothing here catches it.
        int style = Integer.parseInt(liveStyle);
        if (style == LIVE_STYLE_PPT) {
            // Login is checked first, so a logged-out viewer always gets the student screen.
            // teacherCode must be non-null here because equals is called on it. Example: style
            // "1", consultant "c01", logged in as "c01" opens TeacherPPTActivity; logged in as
            // "s02" opens StudentPPTActivity.
            if (MyApplication.getApp().isLogin() && teacherCode.equals(Preferences.getUserAccount())) {
                TeacherPPTActivity.start(context, liveCode);
            } else {
                StudentPPTActivity.start(context, liveCode);
            }
        }
        // These are separate ifs, not else-if, but a parsed style can equal at most one constant,
        // so at most one screen starts.
        if (style == LIVE_STYLE_REAL) {
            if (MyApplication.getApp().isLogin() && teacherCode.equals(Preferences.getUserAccount())) {
                TeacherRealPreviewActivity.start(context, liveCode);
            } else {
                StudentRealPreviewActivity.start(context, liveCode);
            }
        }
        if (style == LIVE_STYLE_VEDIO) {    // 视频直播不分角色
            VedioNewActivity.start(context, liveCode);
        }
    }
}
