/*
 * Carries one event as an int code plus an optional payload of any type T. Both are fixed at
 * construction and exposed only through getters, with no setters. The class also defines 92 public
 * int constants, each a distinct value from 1 to 92, usable as the code. HONG_BAO holds 76 even
 * though it sits among the low numbers, so reading order skips from 75 to 77 and a new constant
 * should take 93. A mutable payload object can still change after the event is built, because only
 * its reference is held.
 */
package info.belmeza.novice.eventbus;

/**
 * 接受通知消息的类，eventCode 为消息码
 */

public class EventCenter<T> {
    /**
     * 选择地址回调
     */
    public static final int FILL_ADDRESS = 1;
    /**
     * Code 2 has no description of its own; a receiver testing for FILL_ADDRESS (1) will not match
     * it.
     */
    public static final int FILL_ADDRESS2 = 2;
    /**
     * 刷新快速提问 状态
     */
    public static final int REFRESH_QUICK_ASK_STATE = 3;
    /**
     * 刷新支付密码
     */
    public static final int REFRESH_PAY_PWD = 4;
    /**
     * 老师回答快速提问问题刷新个人页面 刷新快速提问状态
     */
    public static final int TEACHER_ANSWER_QUICK_ASK = 5;

    /**
     * 点击私信增加私信未读数量
     */
    public static final int SHOW_UNREAD_NUM = 6;


    /**
     * 刷新个人页面
     */
    public static final int REFRESH_ME = 7;
    /**
     * 刷新订单状态
     */
    public static final int REFRESH_ORDER = 8;

    /**
     * 刷新订单数量状态
     */
    public static final int REFRESH_ORDER_NUM = 9;

    /**
     * 去订单详情
     */
    public static final int ORDER_DETAILS = 10;
    /**
     * 退出登录
     */
    public static final int LOGOUT = 11;
    /**
     * 付款直播聊天
     */
    public static final int PAY_LIVE_SUCCESS = 12;
    /**
     * 刷新直播页面
     */
    public static final int REFRESH_LIVE = 13;
    /**
     * 删除直播A缓存
     */
    public static final int REMOVE_ACACHE = 14;
    /**
     * 开始直播倒计时
     */
    public static final int LIVE_START = 15;
    /**
     * 付款成功回调
     */
    public static final int PAY_COIN_SUCCESS = 16;
    /**
     * 刷新账户金额
     */
    public static final int REFRESH_COIN = 17;
    /**
     * 开始直播界面倒计时结束
     */
    public static final int REAL_LIVE_START = 18;

    /**
     * 红包变化
     */
    public static final int HONG_BAO = 76;
    /**
     * 红包1变化
     */
    public static final int HONG_BAO1 = 19;
    /**
     * 更新在线回复通知
     */
    public static final int REFRESH_CHAT_LIST = 20;
    /**
     * 刷新最新聊天信息
     */
    public static final int REFRESH_CHAT_NUMBER = 21;
    /**
     * 刷新招聘邀请数
     */
    public static final int REFRESH_INTERVIEW_NUMBER = 22;
    /**
     * 显示招聘新申请
     */
    public static final int SHOW_NEW_APPLY_ARRIVE = 23;
    /**
     * 赋值跳转新招聘
     */
    public static final int HIDE_NEW_APPLY_ARRIVE = 24;
    /**
     * 显示fragment 小红点
     */
    public static final int SHOW_FRAGMENT_DOTS = 25;
    /**
     * 跳转 点击下面的消息
     */
    public static final int NEW_JOB_HINTS = 26;
    /**
     * 刷新直播主页面
     */
    public static final int LIVE_ISSUE_LIST = 27;
    /**
     * 直播刷新我的提问
     */
    public static final int FILL_JOB_LIVE = 28;

    /**
     * 直播点赞跳转详情
     */
    public static final int LIVE_DETAILS = 29;

    /**
     * 刷新列表主页 小红点状态
     */
    public static final int SHOW_RED_DOT = 30;

    /**
     * 隐藏列表小红点状态
     */
    public static final int HIDE_RED_DOT = 31;
    /**
     * 发布快速提问后商家刷新状态
     */
    public static final int COMPANY_ME = 32;
    /**
     * 发布招聘刷新红点个数
     */
    public static final int REFRESH_JOB_DOT = 33;
    /**
     * 刷新主页发展
     */
    public static final int REFRESH_ME_FRAGMENT = 34;
    /**
     * 刷新职位信息
     */
    public static final int REFRESH_JOB = 35;
    /**
     * 独立招聘页刷新信息
     */
    public static final int COMPANY_INFO = 36;
    /**
     * 隐藏快速回复开关
     */
    public static final int HIDE_QUICK_ANSWER_SWITCH = 37;

    /**
     * 刷新快速回复
     */
    public static final int QUICK_ANSWER_REFRESH = 38;
    /**
     * 增加一条快速回复
     */
    public static final int QUICK_ANSWER_ADD = 39;
    /**
     * 删除一条快速回复
     */
    public static final int QUICK_ANSWER_DELETE = 40;
    /**
     * 刷新老师信息
     */
    public static final int TEACHER_INFO = 41;
    /**
     * 刷新老师列表
     */
    public static final int TEACHER_ORDER_LIST = 42;
    /**
     * 点评学员
     */
    public static final int TEACHER_COMMENT_STUDENT = 43;
    /**
     * 刷新个人信息
     */
    public static final int REFRESH_ME_INFO = 44;
    /**
     * 发送行业分类
     */
    public static final int SEND_INDUSTRY = 45;
    /**
     * 刷新简历
     */
    public static final int MY_RESUME = 46;
    /**
     * 城市选择去填写
     */
    public static final int FILL_TEACHER = 47;
    /**
     * 高级自定义列表
     */
    public static final int FILL_INTENTION = 48;
    /**
     * 更改职位状态  刷新列表
     */
    public static final int TALENTS = 49;

    /**
     * 删除列表
     */
    public static final int CANCEL_LIST = 50;
    /**
     * 老师页刷新信息
     */
    public static final int TEACHER_INDEX = 51;
    /**
     * 发送行业分类到外部进行跳转
     */
    public static final int SEND_INDUSTRY_MYINFO = 52;
    /**
     * 刷新我的消息
     */
    public static final int REFRESH_ME_MESSAGE = 53;
    /**
     * 点击输入框变化
     */
    public static final int INPUNT = 54;
    /**
     * 编辑框输入信息
     */
    public static final int INPUNT2 = 55;
    /**
     * The INPUNT codes run from 54 to 57 in order; each is a separate value and must be matched on
     * its own.
     */
    public static final int INPUNT3 = 56;
    /**
     * 没有电话可进行寻找微信客服
     */
    public static final int INPUNT4 = 57;
    /**
     * 删除本地消息
     */
    public static final int DELETE_MESSAGE = 58;
    /**
     * 重置IM
     */
    public static final int DELETE_MESSAGE2 = 59;
    /**
     * 重新加载我的关注
     */
    public static final int REFRESH_MESSAGE = 60;
    /**
     * 刷新我的关注
     */
    public static final int REFRESH_ATTENTION_LIVE = 61;
    /**
     * 刷新我的简历 简历头像
     */
    public static final int REFRESH_RESUME_HEAD = 62;
    /**
     * 刷新我的简历 主页
     */
    public static final int REFRESH_RESUME_MAIN = 63;
    /**
     * 刷新我的转发红点
     */
    public static final int REFRESH_SDS = 64;
    /**
     * 选择了一张优惠卷
     */
    public static final int SELECTCOUPONS = 65;
    /**
     * 刷新职涯
     */
    public static final int REFRESH_CAREER_TOPIC = 66;
    /**
     * 刷新免费求职
     */
    public static final int REFRESH_STUFF = 67;
    /**
     * 从app端直播跳转企业直播
     */
    public static final int JUMP_TO_COMPANY_LIVE = 68;
    /**
     * 从app跳转到IM聊天列表
     */
    public static final int JUMP_TO_CHAT_LIST = 69;
    /**
     * 从outeapp跳转到招聘主页
     */
    public static final int JUMP_TO_JOB_MAIN = 70;
    /**
     * 刷新职涯提问详情
     */
    public static final int REFRESH_CAREER_QUESTION_DETAIL = 71;
    /**
     * 刷新首页
     */
    public static final int REFRESH_HOME_PAGE = 72;
    /**
     * 刷新首页 跳转主页
     */
    public static final int REFRESH_MAIN_AVTIVITY = 73;
    /**
     * 简历界面点击邀请
     */
    public static final int INVITE_RESUME = 74;
    /**
     * 登陆免费体验刷新职涯
     */
    public static final int CAREER_QUESTIONS = 75;
    /**
     * 朋友直播跳转报名
     */
    public static final int LIVE_NEW_QUESTION = 77;
    /**
     * 红包页面点击提问问题
     */
    public static final int LIVE_NEW_QUESTION2 = 78;
    /**
     * 选择职位城市
     */
    public static final int SELECT_JOB_CITY = 79;
    /**
     * 刷新首页 刷新招聘
     */
    public static final int REFRESH_MAIN_JOB = 80;
    /**
     * 简历主页网络连接弱显示网络超时界面
     */
    public static final int SHOW_NET_ERROR = 81;
    /**
     * 隐藏网络超时界面
     */
    public static final int HIDE_NET_ERROR = 82;
    /**
     * 模拟直播结束跳转报考老师
     */
    public static final int FAKE_LIVE_FINISH_STUDENT = 83;
    /**
     * 模拟直播结束跳转机构介绍
     */
    public static final int FAKE_LIVE_FINISH_COMPANY = 84;

    /**
     * 刷新我的模拟面试数量
     */
    public static final int REFRESH_SIMTEST = 85;
    /**
     * 刷新账户金额
     */
    public static final int REFRESH_MONEY = 86;
    /**
     * 刷新子账号数量
     */
    public static final int REFRESH_CHIL_JOB = 87;
    /**
     * 刷新聊天界面发送简历
     */
    public static final int REFRESH_CHAT_RESUME = 88;
    /**
     * 判断職問是否有問題
     */
    public static final int LIVE_ISSUE_LIST_NO_DATA = 89;
    /**
     * 跳转职位聊天列表
     */
    public static final int JUMP_TO_CHAT_LIST_JOB = 90;
    /**
     * 刷新机构信息
     */
    public static final int COMPANY_CHANGE = 91;
    /**
     * 机构外部跳转招聘列表
     */
    public static final int JOB_NUM = 92;


    /**
     * Both constructors overwrite the -1 default, so it is never seen; it also lies outside the
     * 1–92 range of the constants. REFRESH_COIN (17) and REFRESH_MONEY (86) share a description
     * but remain different codes, so a receiver must check the exact one it needs.
     */
    private int eventCode = -1;

    /**
     * Null when built with the one-argument constructor. Because T is erased at run time, a
     * payload of the wrong type is not caught here; it fails with a ClassCastException only where
     * a receiver uses it as its expected type.
     */
    private T data;

    /**
     * The code is not checked, so any int is accepted, including values that match no constant.
     * The data reference is stored as given, without a copy, so later changes to a mutable payload
     * show through getData.
     */
    public EventCenter(int code, T data) {
        this.eventCode = code;
        this.data = data;
    }

    /**
     * Delegates with null data; for example, new EventCenter<>(LOGOUT) carries code 11, and
     * getData() returns null.
     */
    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    /**
     * Returns the code given at construction; nothing can change it afterwards.
     */
    public int getEventCode() {
        return this.eventCode;
    }

    /**
     * May be null; callers must know from the event code which payload type to expect.
     */
    public T getData() {
        return this.data;
    }


}
