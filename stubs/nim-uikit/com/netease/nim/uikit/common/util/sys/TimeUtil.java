// Stand-in for NetEase NIM UIKit's TimeUtil: times as chat lists show them.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Today "HH:mm", yesterday "昨天" (with the time unless abbreviate), earlier this year "M月d日"
     * (with the time unless abbreviate), other years "yyyy-MM-dd".
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Date date = new Date(milliseconds);
        String time = format("HH:mm", date);
        if (!then.before(today)) {
            return time;
        }
        if (!then.before(yesterday)) {
            return abbreviate ? "昨天" : "昨天 " + time;
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return abbreviate ? format("M月d日", date) : format("M月d日", date) + " " + time;
        }
        return format("yyyy-MM-dd", date);
    }

    /** Seconds as "mm:ss", or "H:mm:ss" from an hour on. */
    public static String secToTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
