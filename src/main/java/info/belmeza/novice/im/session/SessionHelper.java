package info.belmeza.novice.im.session;

import android.content.Context;

import info.belmeza.novice.im.session.activity.ImP2PMessageActivity;

/**
 * 打开咨询单聊
 */
public class SessionHelper {

    /**
     * @param account   对方的 IM 帐号
     * @param extras    订单信息
     * @param isTeacher 当前用户是否以顾问身份进入
     */
    public static void startP2PSession(Context context, String account, P2PExtras extras, boolean isTeacher) {
        ImP2PMessageActivity.start(context, account, null, extras, isTeacher);
    }
}
