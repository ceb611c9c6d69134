/*
 * Shared constants: string keys for stored user, resume, company and third-party-binding values,
 * plus small int and string codes for request types, input modes, gender, refund states, login
 * platforms and user role. Values repeat across groups: the int 1 is both EDU and TEXT, and the
 * string "1" is TEXTP, WOMAN, REFUND1, WEIXIN and COUNSELOR. So a code only has meaning together
 * with the group it was read for.
 */
package info.belmeza.novice.util;

/**
 * 常量
 */
public class Constant {

    /**
     * 辅导师身份认证
     */
    public static final String USER_COU_AUT = "user_cou_aut";

    /**
     * 请求类型
     */
    /**
     * 职位
     */
    public static final int JOB = 0;
    /**
     * 教育
     */
    public static final int EDU = 1;
    /**
     * 实习项目
     */
    public static final int PROJECT = 2;
    /**
     * 技能
     */
    public static final int SKILL = 3;
    /**
     * 编辑框
     */
    public static final int TEXT = 1;
    /**
     * 语音框
     */
    public static final int VOICE = 2;
    /**
     * Edit判断
     */
    public static final String TEXTP = "1";
    /**
     * String form of the input mode, pairing with TEXTP "1" the way VOICE = 2 pairs with TEXT = 1
     * among the int codes.
     */
    public static final String VOICEP = "2";
    /**
     * 用户信息:
     */
    public static final String USER_HEAD = "user_head";
    /**
     * Key strings are stored exactly as written, including the spelling "user_nikename", so
     * editing any of them loses access to values saved under the old text.
     */
    public static final String USER_NIKENAME = "user_nikename";
    public static final String USER_NAME = "user_name";
    public static final String USER_INDUSTRY = "user_industry";
    public static final String USER_LABELONE = "user_labelone";
    public static final String USER_LABELTWO = "user_labeltwo";
    public static final String USER_PROVINCE = "user_province";
    public static final String USER_CITY = "user_city";
    public static final String USER_DEGREE = "user_degree";
    public static final String USER_STU_SCHOOL = "user_stu_school";
    public static final String USER_STU_MAJOR = "user_stu_major";
    public static final String USER_STU_JOB = "user_stu_job";
    public static final String USER_STU_SEX = "user_stu_sex";
    public static final String USER_STU_DIS = "user_stu_dis";
    public static final String USER_TEACHER_AUT = "user_teacher_aut";
    public static final String USER_TOP_EDU = "user_top_edu";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_PWD = "user_pwd";
    public static final String USER_PRICE = "user_price";
    public static final String USER_CONTACTPHONE = "user_contactphone";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_MODIFYTIME = "user_modifytime";
    public static final String USER_MONEY = "user_money";
    public static final String QQ_BINDING = "qq_binding";
    public static final String WX_BINDING = "wx_binding";
    public static final String SINA_BINDING = "sina_binding";
    public static final String USER_EDU_SIZE = "user_edu_size";
    public static final String USER_ID = "user_id";
    public static final String FIRST_LOGIN = "first_login";
    /**
     * A directory fragment rather than a storage key; it starts and ends with "/".
     */
    public static final String HEAD_ICON_DIR = "/belmeza/icon/";
    /**
     * Gender is kept as a string code, "1" for WOMAN and "0" for MAN, not as an int or boolean.
     */
    public static final String WOMAN = "1";
    public static final String MAN = "0";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String OTHER_NAME = "other_name";
    public static final String OTHER_HEAD = "other_head";
    public static final String OTHER_ID = "other_id";
    public static final String OTHER_GENDER = "other_gender";
    public static final String OTHER_TYPE = "other_type";
    public static final String RESUME_CITY = "resume_city";
    public static final String USER_MANAGE_TIME = "user_manage_time";
    public static final String USER_JOB_TIME = "user_job_time";
    public static final String USER_GRADUATE_TIME = "user_graduate_time";
    /**
     * 学历
     */
    public static final String EDU_NUM = "edu_num";
    /**
     * Unlike the lowercase keys around it, this value is mixed case, and lookups must use it
     * exactly.
     */
    public static final String REGISTRATIONID = "RegistrationID";
    //期望条件：职位，行业，薪资，地点，类型
    public static final String EXPECTCAREER = "expectcareer";
    /**
     * Industry is kept under two keys, one for its name and EXPECTINDUSTRYCODE for its code, so
     * updating one does not update the other.
     */
    public static final String EXPECTINDUSTRY = "expectindustry";
    public static final String EXPECTINDUSTRYCODE = "expectindustrycode";
    public static final String EXPECTSALARY = "expectsalary";
    public static final String EXPECTREGION = "expectregion";
    public static final String EXPECTWORKNATURE = "expectworknature";
    /**
     * 期望简历的ID
     */
    public static final String EXPECTRESUMEID = "expectresumeid";
    /**
     * 求职状态
     */
    public static final String USER_RESUME_WORKSTATUS = "user_resume_workstatus";
    public static final String USER_IDCARDFRONT = "user_idcardfront";
    public static final String IFATTACHMENT = "ifattachment";

    public static final String DESCRIBE = "describe";
    /**
     * The value ends in uppercase "ID", unlike the other last_job_ keys.
     */
    public static final String LAST_JOB_ID = "last_job_ID";
    public static final String LAST_JOB_NAME = "last_job_name";
    public static final String LAST_JOB_INDUSTRY = "last_job_industry";
    public static final String LAST_JOB_PHOTO = "last_job_photo";
    public static final String LAST_JOB_TITLE = "last_job_title";
    public static final String LAST_JOB_STARTTIME = "last_job_starttime";
    public static final String LAST_JOB_ENDTIME = "last_job_endtime";

    public static final String COMPANY_NAME = "company_name";
    public static final String COMPANY_ADDRESS = "company_address";
    public static final String COMPANY_CITY = "company_city";
    public static final String COMPANY_EMAIL = "company_email";
    public static final String COMPANY_NUMBER = "company_number";
    public static final String COMPANY_NATURE = "company_nature";
    public static final String COMPANY_INTRODUCE = "company_introduce";
    public static final String COMPANY_INDUSTRY = "company_industry";
    public static final String COMPANY_PHONE = "company_phone";
    public static final String COMPANY_MOBILEPHONE = "company_mobilephone";
    public static final String COMPANY_WEBSITE = "company_website";
    public static final String COMPANY_LOGO = "company_logo";

    /**
     * The constant name is spelled ACCOUTN while its string is "platform_account_type"; code
     * refers to it by the name as written.
     */
    public static final String PLATFORM_ACCOUTN_TYPE = "platform_account_type";
    public static final String PLATFORM_USER_ID = "platform_user_id";

    public static final String AUT_NOTIFICATION = "aut_notification";
    /**
     * Four refund codes, "1" to "4"; what each state means is not defined in this class.
     */
    public static final String REFUND1 = "1";
    public static final String REFUND2 = "2";
    public static final String REFUND3 = "3";
    public static final String REFUND4 = "4";
    /**
     * Login platform codes "1" to "3" share their strings with REFUND1 to REFUND3, so a stored "2"
     * means QQ only where a platform code is expected.
     */
    public static final String WEIXIN = "1";
    public static final String QQ = "2";
    public static final String WEIBO = "3";

    /**
     * 辅导师
     */
    public static final String COUNSELOR = "1";
    /**
     * 用户端
     */
    public static final String BENDI = "0";
}
