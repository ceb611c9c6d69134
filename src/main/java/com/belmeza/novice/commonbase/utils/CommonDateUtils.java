/*
 * Formats the current time with a caller's pattern, and measures how far a "yyyy-MM-dd HH:mm:ss"
 * time lies from now. Each call builds its own SimpleDateFormat with the China locale, so no
 * formatter is shared between threads.
 */
package com.belmeza.novice.commonbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class CommonDateUtils {

    /**
     * 当前时间按 pattern 格式化，例如 "MM-dd"
     */
    public static String getFormatTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 从现在到 "yyyy-MM-dd HH:mm:ss" 的毫秒数，已过去为负数；无法解析为0
     */
    public static long getTimeDifference(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // The text is parsed in the device's default time zone. For example, a time one minute
            // ahead gives about 60000 and one minute past gives about -60000.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return date.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return 0;
        }
    }
}
