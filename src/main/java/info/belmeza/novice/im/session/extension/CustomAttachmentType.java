/*
 * Integer codes carried in the "type" field of a custom message body; CustomAttachParser switches
 * on them to choose the attachment class.
 */
package info.belmeza.novice.im.session.extension;

public interface CustomAttachmentType {
    /**
     * Codes must stay distinct, because equal values would become duplicate case labels in the
     * parser's switch, which fails to compile.
     */
    int NEW_TYPE = 0;
    int MONEY_NOTICE = 1;
    int REWARD = 2;
    int FIRST_WELCOME = 3;
    int APPROVE_PASS = 4;
    int APPROVE_FAIL = 5;
    int LIVE = 7;
    int LIVE_NOT_PASS = 8;
    int LIVE_PASS = 9;
    int LIVE_REAL_PASS = 17;
    int LIVE_REAL_NOT_PASS = 18;
    int LIVE_ZHAOPIN = 19; //实时路演的招聘官

    int LIVE_REAL = 21;
    int LIVE_ANSWER = 22;
    int LIVE_FAKE= 23;

    int PPT_CHANGE = 50;

    int SIMTEST_DETAIL = 52;
    int SIMTEST = 39; // 模拟面试
    int ZAN = 40; // 赞了你图片
    int GIFT = 30; // 礼物

    int INTERVIEW = 60; //面试邀约卡片
    int INVITE_CHAT = 61; //主动向候选人打招呼
    int RESUME_SEND = 62; //主动发简历卡片

    int RESUME_INVITE = 70; //招聘官发出面试邀约
    int PAY_INVITE=80; //付费约面
}
