/*
 * Exercises DateTimeHelper's parsing and formatting of server time strings, its fallbacks for bad
 * input, day counts, the online-state text and the publish-time text, plus
 * CommonDateUtils.getTimeDifference. It runs on plain JUnit, with no Android runner.
 */
package info.belmeza.novice.util;

import com.belmeza.novice.commonbase.utils.CommonDateUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Server times ("yyyy-MM-dd HH:mm:ss") and the forms the screens show them in.
 */
public class DateTimeHelperTest {

    @Test
    public void serverTimesAreReformattedForTheScreens() {
        // The parsed millis are the base for every format below; dataOne gives the same instant in
        // seconds, that is millis / 1000.
        long millis = DateTimeHelper.parseDateToLong("2020-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2020-01-02 03:04", DateTimeHelper.getDateToString(millis, "yyyy-MM-dd HH:mm"));
        assertEquals("2020-01", DateTimeHelper.parseLongToDate(millis, "yyyy-MM"));
        assertEquals("2020-01-02", DateTimeHelper.parseLongToDate(millis));
        assertEquals(String.valueOf(millis / 1000), DateTimeHelper.dataOne("2020-01-02 03:04:05"));
        assertEquals("2020年01月02日 03:04", DateTimeHelper.getAlltime("2020-01-02 03:04:05"));
        assertEquals("01月02日 03:04", DateTimeHelper.getAlltime2("2020-01-02 03:04:05"));
        // A year-month pattern with literal characters must survive a parse and format round trip.
        assertEquals("1990年05月", DateTimeHelper.parseLongToDate(
                DateTimeHelper.parseDateToLong("1990年05月", "yyyy年MM月"), "yyyy年MM月"));
    }

    @Test
    public void unparsableTimesGiveZeroNullOrTheInput() {
        // Text that doesn't fit its pattern gives 0 rather than an exception; the other fallbacks
        // are null, the input itself, an empty string and 0.
        assertEquals(0, DateTimeHelper.parseDateToLong("2020-13", "yyyy-MM-dd"));
        assertEquals(0, DateTimeHelper.parseDateToLong(null));
        assertNull(DateTimeHelper.dataOne("soon"));
        assertEquals("soon", DateTimeHelper.getAlltime("soon"));
        assertEquals("", DateTimeHelper.getPosTime(null));
        assertEquals(0, CommonDateUtils.getTimeDifference("soon"));
    }

    @Test
    public void dayCountsAndOnlineState() {
        // The day numbers differ by 2 across the end of a leap-year February, since the 29th lies
        // between.
        assertEquals(2, DateTimeHelper.parseDateToDays("2020-03-01") - DateTimeHelper.parseDateToDays("2020-02-28"));
        // 600 s (under an hour) gives "0", 7205 s rounds down to 2 hours, and 90 days is shown as
        // 30.
        assertEquals("0", DateTimeHelper.getOnLine(600));
        assertEquals("2小时前在线", DateTimeHelper.getOnLine(2 * 3600 + 5));
        assertEquals("3天前在线", DateTimeHelper.getOnLine(3 * 86400));
        assertEquals("30天前在线", DateTimeHelper.getOnLine(90 * 86400L));
    }

    @Test
    public void publishTimeIsRelativeToToday() {
        long now = System.currentTimeMillis();
        // now / 1000 passes the current time in seconds, which shows as just HH:mm; a full time
        // string from another year shows its date part.
        String today = DateTimeHelper.getPosTime(String.valueOf(now / 1000));
        assertEquals(DateTimeHelper.parseLongToDate(now, "HH:mm"), today);
        assertEquals("2001-02-03", DateTimeHelper.getPosTime("2001-02-03 10:00:00"));
        // a start one hour ahead is about 3600 s away
        String inAnHour = DateTimeHelper.parseLongToDate(now + 3600_000L, "yyyy-MM-dd HH:mm:ss");
        // Formatting to whole seconds drops up to 999 ms, and some time passes before the
        // difference is taken, so the result lands just under 3600.
        long diff = CommonDateUtils.getTimeDifference(inAnHour) / 1000;
        assertTrue(diff > 3590 && diff <= 3600);
    }
}
