/*
 * Turns server date strings into milliseconds and turns milliseconds back into display text.
 * Parsing goes through parseDateToLong, or through a UTC variant when counting days. Each
 * formatter builds a fresh SimpleDateFormat per call, because that class keeps mutable state and
 * cannot be shared between threads. Locale.CHINA fixes the pattern's output whatever the device
 * language is. Failed parses map to 0 or null, and the display helpers turn that into "" or the
 * input text.
 */
package info.belmeza.novice.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期和时间的解析与格式化。服务器时间为 "yyyy-MM-dd HH:mm:ss"，按设备时区解析；解析失败时返回0或null
 */
public class DateTimeHelper {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    /**
     * "yyyy-MM-dd" 转毫秒，解析失败为0
     */
    public static long parseDateToLong(String date) {
        return parseDateToLong(date, DAY);
    }

    /**
     * 按 pattern 解析为毫秒，解析失败为0
     */
    public static long parseDateToLong(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // The string is parsed in the device's time zone, so the same text yields different
            // millis on devices set to different zones.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒按 pattern 格式化
     */
    public static String parseLongToDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒格式化为 "yyyy-MM-dd"
     */
    public static String parseLongToDate(long time) {
        return parseLongToDate(time, DAY);
    }

    public static String getDateToString(long time, String pattern) {
        return parseLongToDate(time, pattern);
    }

    /**
     * "yyyy-MM-dd" 换算为从1970-01-01起的天数（用于两天相减），解析失败为0
     */
    public static int parseDateToDays(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
            // In UTC, midnight is an exact multiple of a day in millis, so the division never
            // loses a day to a zone offset. "1970-01-02" gives 1, and subtracting two results
            // gives the gap in days.
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return (int) (format.parse(date).getTime() / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 距上次登录的秒数转为在线状态："0" 表示在线（1小时内），其后为 "N小时前在线"、"N天前在线"，
     * 满30天为 "30天前在线"
     */
    public static String getOnLine(long second) {
        // Worked values: 1800 gives "0", 7200 gives "2小时前在线", 259200 (3 days) gives "3天前在线", and
        // 45 days is clamped to "30天前在线".
        if (second < 60 * 60) {
            return "0";
        }
        if (second < 24 * 60 * 60) {
            return (second / (60 * 60)) + "小时前在线";
        }
        long days = second / (24 * 60 * 60);
        if (days >= 30) {
            return "30天前在线";
        }
        return days + "天前在线";
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为秒数的字符串，解析失败为 null
     */
    public static String dataOne(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            // Integer division drops the milliseconds, so the string holds whole seconds since the
            // epoch.
            return String.valueOf(new SimpleDateFormat(FULL, Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 职位发布时间（秒数，或 "yyyy-MM-dd HH:mm:ss"）：今天为 "HH:mm"，昨天为 "昨天"，今年为 "MM月dd日"，
     * 更早为 "yyyy-MM-dd"；无法识别为 ""
     */
    public static String getPosTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis;
        // An all-digit string is taken as seconds and multiplied up to millis; any other text must
        // match the full server pattern.
        if (time.matches("\\d+")) {
            millis = Long.parseLong(time) * 1000;
        } else {
            millis = parseDateToLong(time, FULL);
            if (millis == 0) {
                return "";
            }
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // The day-of-year difference only works within one year. A time from last December seen in
        // January falls through to the full date, even when it was yesterday.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return parseLongToDate(millis, "HH:mm");
            }
            if (days == 1) {
                return "昨天";
            }
            return parseLongToDate(millis, "MM月dd日");
        }
        return parseLongToDate(millis, DAY);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "yyyy年MM月dd日 HH:mm"；无法解析时原样返回
     */
    public static String getAlltime(String time) {
        return reformat(time, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "MM月dd日 HH:mm"；无法解析时原样返回
     */
    public static String getAlltime2(String time) {
        return reformat(time, "MM月dd日 HH:mm");
    }

    private static String reformat(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis = parseDateToLong(time, FULL);
        // On a parse failure the input is returned unchanged rather than blank, so unexpected
        // server text still shows.
        if (millis == 0) {
            return time;
        }
        return parseLongToDate(millis, pattern);
    }
}
