/*
 * String keys for values the app stores locally: one-time hint flags, several search-history lists
 * and the current splash-ad entry with its duration and start time. These are keys only; where and
 * how the values are stored is decided elsewhere.
 */
package info.belmeza.novice.util;

public class C {
    public static final String FIRST_TIME_SHOW_SDS_HINT = "first_time_show_sds_hint"; //测评新手引导
    public static final String FIRST_TIME_SHOW_RESUME_HINT = "first_time_show_resume_hint";  //完善求职信息
    public static final String SHOW_CAREER_SUBSCRIBE = "show_career_subscribe"; //职业引导订阅
    public static final String FIRST_TIME_SHOW_CAREER_HINT = "first_time_show_career_hint";  //发布职业问题

    public static final String FIRST_TIME_SHOW_JOB_HINT = "first_time_show_job_hint";  //使用求职
    /**
     * The key string is stored exactly as written, so changing its spelling would leave earlier
     * stored values under the old key.
     */
    public static final String FIRST_TIME_SHOW_TEACHER_HINT = "first_time_show_teahcer_hint";  //咨询辅导师
    /**
     * The stored string drops the first_time_ prefix the constant name carries; renaming the
     * constant is harmless, but changing the string is not.
     */
    public static final String FIRST_TIME_SHOW_REWARD_HINT = "show_reward_hint";  //打赏辅导师
    public static final String FIRST_TIME_SHOW_LIVE_MESSAGE_HINT = "show_message_live_hint";  //直播聊天
    public static final String FIRST_TIME_SHOW_ATTACHMENT = "first_time_show_attachment"; //简历附件
    public static final String FIRST_TIME_GET_JOB_DATA = "first_time_get_job_data";  //跳转到招聘首页

    /**
     * Hint flags tagged with a version; the key string itself contains dots.
     */
    public static final String FIRST_TIME_HINT_2_0 = "first_time_hint_2.0";

    public static final String FIRST_TIME_HINT_1_7 = "first_time_hint_1.7";

    /**
     * 本地搜索历史
     */
    public static final String SEARCH_HISTORY = "search_history";
    /**
     * 职场搜索历史
     */
    public static final String SEARCH_JOB_HISTORY = "search_job_history";

    /**
     * 人才搜索历史
     */
    public static final String SEARCH_TALENTS_HISTORY = "search_talents_history";

    /**
     * 全局搜索历史
     */
    public static final String SEARCH_ALL_HISTORY = "search_all_history";

    /**
     * 当前闪屏广告
     */
    public static final String CURRENT_ADV = "current_adv";

    /**
     * 当前闪屏广告维持的时间
     */
    public static final String CURRENT_ADV_TIME = "current_adv_time";

    /**
     *启动时间
     */
    public static final String CURRENT_ADV_DATE = "current_adv_date";
}
