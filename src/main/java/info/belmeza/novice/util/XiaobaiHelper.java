/*
 * Gathers app-wide helpers that turn server values into display text, keep per-screen search
 * histories, cache the profile and open chat screens. Search histories and the profile cache both
 * go through Preferences. saveHistory and getHistory store each list as one comma-joined string,
 * and cacheInfo writes the profile fields that isPerfect and isComplete later read back. The
 * salary, label and duration helpers depend only on their arguments. The UI helpers change the
 * EditText, TabLayout or dialog passed in.
 */
package info.belmeza.novice.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.StrictMode;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;

import info.belmeza.novice.bean.MyInfoData;
import info.belmeza.novice.bean.MyInfoDataUserJobs;
import info.belmeza.novice.bean.OrderStateData;
import info.belmeza.novice.bean.job.InterviewState;
import info.belmeza.novice.im.session.InterviewP2PExtras;
import info.belmeza.novice.im.session.P2PExtras;
import info.belmeza.novice.im.session.SessionHelper;
import info.belmeza.novice.im.session.activity.ImInterviewP2PMessageActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具：薪资、工作年限、搜索历史、倒计时文字、输入框限制、个人信息缓存、打开聊天
 */
public class XiaobaiHelper {

    /**
     * 友盟AppKey
     */
    public static final String UMENGAPPKEY = "UMENG_APP_KEY_PLACEHOLDER";

    /**
     * 系统助手的云信账号
     */
    public static final String SYSTEM_HELPER = "system_helper";

    /**
     * 资金通知的云信账号
     */
    public static final String MONEY_NOTICE = "money_notice";

    /**
     * 每种搜索历史最多保存的条数
     */
    private static final int MAX_SEARCH_HISTORY = 10;

    /**
     * 搜索词里去掉的字符：空格、全角逗号、半角逗号（历史记录用逗号分隔）
     */
    private static final String SEARCH_DROP_CHARS = " ，,";

    // ---------------------------------------------------------------- 文字规则

    /**
     * 薪资文字，单位千元：空或"0"都算0，两端都为0时为"面议"；
     * 例如 "5000","8000" 为 "5k～8k"，"4500","6000" 为 "4.5k～6k"；只有一端时为 "5k以上" / "8k以下"
     */
    public static String getSalaryString(String minSalary, String maxSalary) {
        // Both ends go through parseMoney, so blank, non-numeric or negative values behave like 0:
        // "5000","" gives "5k以上" and "","" gives "面议".
        double min = parseMoney(minSalary);
        double max = parseMoney(maxSalary);
        if (min <= 0 && max <= 0) {
            return "面议";
        }
        if (max <= 0) {
            return toK(min) + "以上";
        }
        if (min <= 0) {
            return toK(max) + "以下";
        }
        // The values are compared after parsing, so "5000" and "5000.0" collapse to a single "5k".
        if (min == max) {
            return toK(min);
        }
        return toK(min) + "～" + toK(max);
    }

    private static double parseMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first; any other text that cannot be parsed counts as
            // 0.
            return Double.parseDouble(money.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String toK(double money) {
        // Rounds to the nearest hundred before showing thousands: 4550 gives round(45.5) = 46, so
        // 4.6k, and 4449 gives 44, so 4.4k.
        double k = Math.round(money / 100d) / 10d;
        // Whole values drop the decimal, so 6000 shows as "6k" rather than "6.0k".
        if (k == Math.floor(k)) {
            return (long) k + "k";
        }
        return k + "k";
    }

    /**
     * 工作年限："-1" 在校生，"0" 应届毕业生，其他数字为 "N年"，空为 ""
     */
    public static String getWorklife(String worklife) {
        if (TextUtils.isEmpty(worklife)) {
            return "";
        }
        if ("-1".equals(worklife)) {
            return "在校生";
        }
        if ("0".equals(worklife)) {
            return "应届毕业生";
        }
        // Any other text is used as it is, so "3" becomes "3年" without a check that it is a
        // number.
        return worklife + "年";
    }

    /**
     * 标签串（逗号分隔）拆成列表，空项去掉；空串返回空列表
     */
    public static List<String> getLabels(String labels) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(labels)) {
            return list;
        }
        // Splits on both half-width and full-width commas and trims each part, so "设计, ,运营，" gives
        // [设计, 运营].
        for (String label : labels.split("[,，]")) {
            if (!TextUtils.isEmpty(label.trim())) {
                list.add(label.trim());
            }
        }
        return list;
    }

    /**
     * 投递状态对应到本地记录的分类（与我的求职页的标签一致）：
     * "0","1" 待沟通为0；"3","6" 面试中为1；"4" 面试通过为2；"2","5" 不通过为3；其他为-1
     */
    public static int getJobApplyStatus(String resumeStatus) {
        // A switch on a null String would throw, so null is mapped to -1 first.
        if (resumeStatus == null) {
            return -1;
        }
        switch (resumeStatus) {
            case "0":
            case "1":
                return 0;
            case "3":
            case "6":
                return 1;
            case "4":
                return 2;
            case "2":
            case "5":
                return 3;
            default:
                return -1;
        }
    }

    public static boolean isNumeric(String str) {
        // Only ASCII digits match, so "-1", "1.5" and " 12" are false. Empty input is ruled out
        // before the regex, which would otherwise accept it.
        return !TextUtils.isEmpty(str) && Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        String check = "^[a-z0-9A-Z]([-|_.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        return Pattern.compile(check).matcher(email).matches();
    }

    /**
     * 6位随机数字串（请求头的 Nonce）
     */
    public static String get6Random() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Each of the six positions is an independent digit from 0 to 9, so leading zeros occur
        // and the length is always 6.
        for (int i = 0; i < 6; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 参数按字母顺序排列（签名用）
     */
    public static List<String> getZiMu(List<String> params) {
        // Sorts a copy, leaving the caller's list untouched. String order compares UTF-16 code
        // units, so "B" sorts before "a".
        List<String> list = new ArrayList<>(params);
        Collections.sort(list);
        return list;
    }

    public static boolean isSystemCode(String account) {
        // The constant is the receiver of equals, so a null account gives false.
        return SYSTEM_HELPER.equals(account) || MONEY_NOTICE.equals(account);
    }

    public static String getSystemCodeName(String account) {
        if (MONEY_NOTICE.equals(account)) {
            return "资金通知";
        }
        if (SYSTEM_HELPER.equals(account)) {
            return "系统助手";
        }
        // Any other account, including null, gives "".
        return "";
    }

    // ---------------------------------------------------------------- 时间文字

    /**
     * 距开始的毫秒数转为 "X天X小时X分钟"，高位为0时省略，不足1分钟为 "1分钟"
     */
    public static String formatDuring(long mss) {
        // The divisors are int products well under Integer.MAX_VALUE, and they are promoted to
        // long when used with mss.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        // Anything under one minute, including zero or negative input, shows as "1分钟" rather than
        // "0分钟".
        if (days <= 0 && hours <= 0 && minutes <= 0) {
            return "1分钟";
        }
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Hours appear whenever days do, even at zero: 1 day 5 minutes gives "1天0小时5分钟", and
        // 90061000 ms gives "1天1小时1分钟".
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分钟");
        return sb.toString();
    }

    /**
     * 已等待的毫秒数转为 "mm:ss"，满1小时为 "HH:mm:ss"
     */
    public static String formatDuring2(int mss) {
        // Truncates to whole seconds: 3725000 gives "01:02:05", and 65000 gives "01:05".
        int total = mss / 1000;
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 距开始的秒数转为 "X天X小时X分"（三段都有，列表里按这三个字着色）；已开始（不大于0）为 ""
     */
    public static String parseDateToTime(int second) {
        if (second <= 0) {
            return "";
        }
        // All three parts always appear, even at zero: 90061 gives "1天1小时1分", and 59 gives
        // "0天0小时0分".
        int days = second / (60 * 60 * 24);
        int hours = (second % (60 * 60 * 24)) / (60 * 60);
        int minutes = (second % (60 * 60)) / 60;
        return days + "天" + hours + "小时" + minutes + "分";
    }

    /**
     * 直播开始时间（毫秒）转为 "MM月dd日 HH:mm"
     */
    public static String parseDateToTimeLive(long time) {
        // Formats in the device's time zone through DateTimeHelper.
        return DateTimeHelper.parseLongToDate(time, "MM月dd日 HH:mm");
    }

    /**
     * 剩余秒数转为 "HH:mm:ss"
     */
    public static String parseSecToTime(int time) {
        // Non-positive input shows as all zeros. %02d is only a minimum width, so 100 hours prints
        // as "100:00:00".
        if (time <= 0) {
            return "00:00:00";
        }
        int hours = time / 3600;
        int minutes = (time % 3600) / 60;
        int seconds = time % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    // ---------------------------------------------------------------- 搜索

    /**
     * 搜索词去掉空格和逗号，null 为 ""
     */
    public static String makeSearchString(String key) {
        if (key == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            // Besides the space and both commas, any character Character.isWhitespace accepts,
            // such as a tab or newline, is dropped, so " java, 工程师 " becomes "java工程师". Removing
            // commas is what lets the history use a comma as its separator.
            if (SEARCH_DROP_CHARS.indexOf(c) < 0 && !Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void saveSearchKey(String key) {
        // Each screen's history lives under its own C key, so the four lists are capped and
        // ordered independently.
        saveHistory(C.SEARCH_HISTORY, key);
    }

    public static String[] getSearchKey() {
        return getHistory(C.SEARCH_HISTORY);
    }

    public static void saveSearchJobKey(String key) {
        saveHistory(C.SEARCH_JOB_HISTORY, key);
    }

    public static String[] getSearchJobKey() {
        return getHistory(C.SEARCH_JOB_HISTORY);
    }

    public static void saveSearchTalentsKey(String key) {
        saveHistory(C.SEARCH_TALENTS_HISTORY, key);
    }

    public static String[] getSearchTalentsKey() {
        return getHistory(C.SEARCH_TALENTS_HISTORY);
    }

    public static void saveAllSearchKey(String key) {
        saveHistory(C.SEARCH_ALL_HISTORY, key);
    }

    public static String[] getSearchAllKey() {
        return getHistory(C.SEARCH_ALL_HISTORY);
    }

    /**
     * 最新的放最前，重复的移到最前，最多保存 MAX_SEARCH_HISTORY 条；逗号分隔存入偏好
     */
    private static void saveHistory(String prefKey, String key) {
        // An entry that is empty after cleaning is not saved, and the history stays unchanged.
        String item = makeSearchString(key);
        if (TextUtils.isEmpty(item)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(item);
        String[] old = getHistory(prefKey);
        if (old != null) {
            for (String s : old) {
                // The old copy of a repeated entry is skipped, and adding stops once the cap is
                // reached, so the oldest entries fall off. With "a,b,c" stored, adding "b" stores
                // "b,a,c".
                if (!s.equals(item) && list.size() < MAX_SEARCH_HISTORY) {
                    list.add(s);
                }
            }
        }
        // Entries contain no commas after makeSearchString, so the split in getHistory restores
        // the same list.
        Preferences.saveString(prefKey, TextUtils.join(",", list));
    }

    /**
     * 没有历史时为 null
     */
    private static String[] getHistory(String prefKey) {
        String history = Preferences.getString(prefKey);
        if (TextUtils.isEmpty(history)) {
            return null;
        }
        // The split restores the comma-joined list written by saveHistory.
        return history.split(",");
    }

    // ---------------------------------------------------------------- 城市

    public static ArrayList<String> getAllCity() {
        // Returns a fresh, resizable list on each call, so callers may add or remove cities
        // without changing ALL_CITIES. Arrays.asList alone would be fixed-size and write through
        // to the array.
        return new ArrayList<>(Arrays.asList(ALL_CITIES));
    }

    /**
     * Declared after getAllCity but filled during class initialization, before any static method
     * can run.
     */
    private static final String[] ALL_CITIES = {
            "北京", "上海", "天津", "重庆", "石家庄", "唐山", "保定", "太原", "大同", "呼和浩特", "包头",
            "沈阳", "大连", "鞍山", "长春", "吉林", "哈尔滨", "大庆", "南京", "苏州", "无锡", "常州",
            "南通", "徐州", "扬州", "杭州", "宁波", "温州", "绍兴", "嘉兴", "金华", "台州", "合肥", "芜湖",
            "福州", "厦门", "泉州", "南昌", "赣州", "济南", "青岛", "烟台", "潍坊", "临沂", "郑州", "洛阳",
            "武汉", "宜昌", "襄阳", "长沙", "株洲", "岳阳", "广州", "深圳", "珠海", "佛山", "东莞", "中山",
            "惠州", "汕头", "南宁", "桂林", "柳州", "海口", "三亚", "成都", "绵阳", "贵阳", "遵义", "昆明",
            "拉萨", "西安", "咸阳", "兰州", "西宁", "银川", "乌鲁木齐", "香港", "澳门", "台北"
    };

    // ---------------------------------------------------------------- 个人信息

    /**
     * 把个人信息存入偏好，供各页面直接读取
     */
    public static void cacheInfo(MyInfoData data) {
        if (data == null) {
            return;
        }
        // Each profile field below is written through save, so a null field replaces the stored
        // value with "" instead of leaving an old one.
        save(Constant.USER_HEAD, data.getPhoto());
        save(Constant.USER_NIKENAME, data.getNikename());
        save(Constant.USER_NAME, data.getName());
        save(Constant.USER_STU_SEX, data.getGender());
        save(Constant.USER_STU_SCHOOL, data.getSchool());
        save(Constant.USER_TOP_EDU, data.getSchool());
        save(Constant.USER_STU_MAJOR, data.getMajor());
        save(Constant.USER_DEGREE, data.getDegree());
        save(Constant.USER_PROVINCE, data.getProvince());
        save(Constant.USER_CITY, data.getCity());
        save(Constant.USER_GRADUATE_TIME, data.getGraduation());
        save(Constant.DESCRIBE, data.getDescription());
        save(Constant.USER_PRICE, data.getImPrice());
        save(Constant.USER_LABELONE, data.getLabelOne());
        save(Constant.USER_LABELTWO, data.getLabelTwo());
        save(Constant.USER_IDCARDFRONT, data.getIdcardFront());
        save(Constant.USER_JOB_TIME, data.getWorklife());
        save(Constant.USER_MANAGE_TIME, data.getManageLife());
        save(Constant.USER_INDUSTRY, data.getIndustryName());
        save(Constant.USER_MONEY, data.getTotalMoney());
        save(Constant.USER_CONTACTPHONE, data.getContactPhone());
        save(Constant.USER_EMAIL, data.getContactEmail());
        save(Constant.USER_MODIFYTIME, data.getModifytime());
        save(Constant.QQ_BINDING, data.getQqstatus());
        save(Constant.WX_BINDING, data.getWxstatus());
        save(Constant.SINA_BINDING, data.getWbstatus());
        // Only the number of education records is stored, as a decimal string; a missing list
        // counts as 0.
        save(Constant.USER_EDU_SIZE, String.valueOf(data.getUserEdus() == null ? 0 : data.getUserEdus().size()));
        if (data.getUserJobs() != null) {
            for (MyInfoDataUserJobs job : data.getUserJobs()) {
                // Only the first job flagged "1" as the last job is cached; the break stops the
                // loop there.
                if ("1".equals(job.getLastJob())) {
                    save(Constant.LAST_JOB_ID, job.getJobId());
                    save(Constant.LAST_JOB_NAME, job.getCompanyName());
                    save(Constant.LAST_JOB_TITLE, job.getCompanyTitle());
                    save(Constant.LAST_JOB_INDUSTRY, job.getIndustry());
                    save(Constant.LAST_JOB_PHOTO, job.getPostUrl());
                    save(Constant.LAST_JOB_STARTTIME, job.getJobBeginTime());
                    save(Constant.LAST_JOB_ENDTIME, job.getJobEndTime());
                    break;
                }
            }
        }
    }

    private static void save(String key, String value) {
        // Null becomes "", which Preferences.getString also returns for a missing key, so the
        // readers below treat null and missing values alike.
        Preferences.saveString(key, value == null ? "" : value);
    }

    /**
     * 顾问资料的必填项（昵称、个人描述、擅长行业）是否都已填写
     */
    public static boolean isPerfect() {
        // Reads only the cached values, so the result reflects the last cacheInfo call or other
        // writes to these keys.
        return !TextUtils.isEmpty(Preferences.getString(Constant.USER_NIKENAME))
                && !TextUtils.isEmpty(Preferences.getString(Constant.DESCRIBE))
                && !TextUtils.isEmpty(Preferences.getString(Constant.USER_INDUSTRY));
    }

    /**
     * 个人主页资料（头像、昵称）是否已完善
     */
    public static boolean isComplete() {
        return !TextUtils.isEmpty(Preferences.getString(Constant.USER_HEAD))
                && !TextUtils.isEmpty(Preferences.getString(Constant.USER_NIKENAME));
    }

    // ---------------------------------------------------------------- 聊天

    /**
     * 打开咨询聊天，订单状态等取自 data
     */
    public static void startChat(Context context, OrderStateData data, String account, String nickName) {
        // data is dereferenced, so it must not be null; this overload takes the price from the
        // order itself.
        startChat(context, data, account, nickName, data.price);
    }

    public static void startChat(Context context, OrderStateData data, String account, String nickName, String price) {
        int state = 0;
        try {
            // A missing or unparsable order status leaves state at 0.
            state = Integer.parseInt(data.orderStatus);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        P2PExtras extras = new P2PExtras(state, null, data.consultCode, nickName, data.answerTime,
                data.extraTime, data.askType, data.suborderStatus, price);
        // 当前用户是这笔咨询的顾问时，以顾问身份进入
        SessionHelper.startP2PSession(context, account, extras, Preferences.getUserAccount().equalsIgnoreCase(data.consultantcode));
    }

    /**
     * 打开面试聊天
     */
    public static void startChat2(Context context, List<InterviewState> list, String account, String nickName,
                                  boolean isCompany, boolean isSimTest) {
        // isCompany and isSimTest are set on the extras before start, so the chat screen opens
        // with them.
        InterviewP2PExtras extras = new InterviewP2PExtras(list, nickName);
        extras.isCompany = isCompany;
        extras.setSimTest(isSimTest);
        ImInterviewP2PMessageActivity.start(context, account, null, extras);
    }

    // ---------------------------------------------------------------- 界面

    public static void toastNotWifi() {
        ToastUtil.show("当前为非WiFi环境，请注意流量消耗");
    }

    /**
     * 允许 file:// 的图片地址交给相机和裁剪（Android 7 以上）
     */
    public static void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    /**
     * 输入框不能输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // setFilters replaces any filters already on the view, including a maxLength from the
        // layout, which is why the overload below adds its own LengthFilter.
        editText.setFilters(new InputFilter[]{SPACE_FILTER});
    }

    /**
     * 输入框不能输入空格，最多 maxLength 个字
     */
    public static void setEditTextInhibitInputSpace(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{SPACE_FILTER, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The filter holds no state, so one instance serves every EditText.
     */
    private static final InputFilter SPACE_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Only the ASCII space is removed; tabs and other whitespace are accepted.
                if (c == ' ') {
                    changed = true;
                } else {
                    sb.append(c);
                }
            }
            // Returning null tells the framework to accept the input unchanged. Otherwise the
            // space-free text replaces it, so pasting "a b" inserts "ab".
            return changed ? sb.toString() : null;
        }
    };

    /**
     * 价格输入：最多两位小数，以"."开头时补"0"，"0"后只能跟"."
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // setText re-enters this listener, and each branch returns after it, so the second
                // pass sees the corrected text and changes nothing. Example: typing a third
                // decimal into "12.34" gives "12.345", which is cut back to "12.34".
                if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
                    text = text.substring(0, text.indexOf(".") + 3);
                    editText.setText(text);
                    editText.setSelection(text.length());
                    return;
                }
                // ".5" becomes "0.5", with the cursor placed after the dot.
                if (text.startsWith(".")) {
                    text = "0" + text;
                    editText.setText(text);
                    editText.setSelection(2);
                    return;
                }
                // A leading zero may only be followed by a dot, so "05" or "00" is cut back to
                // "0".
                if (text.startsWith("0") && text.length() > 1 && !text.substring(1, 2).equals(".")) {
                    editText.setText(text.substring(0, 1));
                    editText.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 时间选择器以对话框形式从底部弹出
     */
    public static void setBottomDialog(TimePickerView pvTime) {
        Dialog dialog = pvTime.getDialog();
        // Nothing changes when the picker has no dialog or the dialog has no window.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, so the picker sits along the bottom edge.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 调整 TabLayout 每个标签的宽度为文字宽度，左右各留 margin dp
     */
    public static void reflex(final TabLayout tabLayout, final int margin) {
        // Posted so that it runs after the TabLayout has been laid out and the tab text views have
        // real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The first child is expected to be the LinearLayout that holds the tab views;
                // anything else leaves the tabs as they are.
                if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
                    return;
                }
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                // Converts dp to px, rounded to the nearest pixel as in dip2px: 10dp at density 3
                // gives 30px on each side.
                int px = (int) (margin * tabLayout.getResources().getDisplayMetrics().density + 0.5f);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    TextView textView = findTabText(tabView);
                    tabView.setPadding(0, 0, 0, 0);
                    int width = 0;
                    if (textView != null) {
                        width = textView.getWidth();
                        // A view that has not been laid out yet reports 0. measure(0, 0) passes
                        // unspecified specs and so gives the text's natural width.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Weight is set to zero so that the strip's space sharing does not override
                    // the fixed width. When no width is found, only the padding and margins
                    // change.
                    if (width > 0) {
                        params.width = width;
                        params.weight = 0;
                    }
                    params.leftMargin = px;
                    params.rightMargin = px;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    private static TextView findTabText(View tabView) {
        // Tries two possible field names. getDeclaredField looks only at the tab view's own class,
        // not its superclasses. Any lookup, access or cast failure moves on to the next name, and
        // the method returns null after both.
        for (String name : new String[]{"textView", "mTextView"}) {
            try {
                Field field = tabView.getClass().getDeclaredField(name);
                field.setAccessible(true);
                return (TextView) field.get(tabView);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // Reads the platform's config_showNavigationBar flag by name; getIdentifier returns 0 when
        // the resource does not exist, which gives false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }

    /**
     * 虚拟按键栏的高度（屏幕实际高度减去可用高度）
     */
    public static int getvVirtuaButtonHeight(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        // getMetrics reports the usable height, which leaves out areas such as the navigation bar.
        // usable is read before getRealMetrics overwrites the same object with the full display
        // size. Example: a real height of 2340 and a usable height of 2208 give 132.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int usable = metrics.heightPixels;
        display.getRealMetrics(metrics);
        // Clamped so the result is never negative.
        return Math.max(0, metrics.heightPixels - usable);
    }
}
