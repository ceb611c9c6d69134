/*
 * Feeds the static text helpers fixed inputs and compares the exact strings, lists and tab numbers
 * they return. The history test reads back keys it saved itself, so its asserts depend on the
 * order of those saves.
 */
package info.belmeza.novice.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The text rules job lists, resumes and live screens show through XiaobaiHelper, and the search
 * history the search screens keep.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaobaiHelperTest {

    @Test
    public void salaryIsShownInThousandsOrAsNegotiable() {
        // Yuan are divided by 1000, with a decimal only when needed: 4500 gives 4.5k.
        assertEquals("5k～8k", XiaobaiHelper.getSalaryString("5000", "8000"));
        assertEquals("4.5k～6k", XiaobaiHelper.getSalaryString("4500", "6000"));
        // Empty, null or zero means no bound; only a minimum gives 以上, only a maximum gives 以下.
        assertEquals("面议", XiaobaiHelper.getSalaryString("", "0"));
        assertEquals("面议", XiaobaiHelper.getSalaryString(null, null));
        assertEquals("5k以上", XiaobaiHelper.getSalaryString("5000", "0"));
        assertEquals("8k以下", XiaobaiHelper.getSalaryString("0", "8000"));
    }

    @Test
    public void worklifeLabelsAndApplyStatus() {
        assertEquals("在校生", XiaobaiHelper.getWorklife("-1"));
        assertEquals("应届毕业生", XiaobaiHelper.getWorklife("0"));
        assertEquals("3年", XiaobaiHelper.getWorklife("3"));
        assertEquals("", XiaobaiHelper.getWorklife(null));

        // Splits on both the ASCII and the full-width comma, and drops the empty piece after the
        // trailing comma.
        assertEquals(Arrays.asList("五险一金", "带薪年假", "双休"), XiaobaiHelper.getLabels("五险一金,带薪年假，双休,"));
        assertTrue(XiaobaiHelper.getLabels(null).isEmpty());

        // the tabs of "my applications": waiting 0/1, interviewing 3/6, passed 4, failed 2/5
        int[] expected = {0, 0, 3, 1, 2, 3, 1};
        for (int status = 0; status <= 6; status++) {
            assertEquals("status " + status, expected[status], XiaobaiHelper.getJobApplyStatus(String.valueOf(status)));
        }
        // A status outside 0 to 6 gives -1.
        assertEquals(-1, XiaobaiHelper.getJobApplyStatus("9"));
    }

    @Test
    public void countdownTexts() {
        // the live lists colour the digits before 天, 小时 and 分
        assertEquals("1天1小时1分", XiaobaiHelper.parseDateToTime(24 * 3600 + 3600 + 61));
        // Above, 90061 seconds gives 1天1小时1分 with the leftover second dropped; zero days and hours
        // are still written while time is left, and only zero seconds gives an empty string.
        assertEquals("0天0小时5分", XiaobaiHelper.parseDateToTime(300));
        assertEquals("", XiaobaiHelper.parseDateToTime(0));
        assertEquals("2小时5分钟", XiaobaiHelper.formatDuring(2 * 3600_000L + 5 * 60_000L));
        // Takes milliseconds; days are left out when zero, but zero hours and minutes after a day
        // stay.
        assertEquals("1天0小时0分钟", XiaobaiHelper.formatDuring(24 * 3600_000L));
        assertEquals("01:05", XiaobaiHelper.formatDuring2(65_000));
        assertEquals("00:10:00", XiaobaiHelper.parseSecToTime(600));
    }

    @Test
    public void searchKeysAreCleanedAndHistoryKeepsTheLatestTen() {
        assertEquals("产品经理", XiaobaiHelper.makeSearchString(" 产品 经理，,"));
        assertNull(XiaobaiHelper.getSearchAllKey());

        XiaobaiHelper.saveAllSearchKey("java");
        XiaobaiHelper.saveAllSearchKey("销售");
        // Saving java again leaves one copy, ahead of 销售, so the newest save comes first.
        XiaobaiHelper.saveAllSearchKey("java");
        assertArrayEquals(new String[]{"java", "销售"}, XiaobaiHelper.getSearchAllKey());
        // each search screen has its own history
        assertNull(XiaobaiHelper.getSearchJobKey());

        for (int i = 0; i < 12; i++) {
            XiaobaiHelper.saveSearchJobKey("k" + i);
        }
        // Twelve saves keep the ten newest, k11 down to k2; k0 and k1 are gone.
        String[] jobKeys = XiaobaiHelper.getSearchJobKey();
        assertEquals(10, jobKeys.length);
        assertEquals("k11", jobKeys[0]);
        assertEquals("k2", jobKeys[9]);
    }

    @Test
    public void phoneAndEmailChecks() {
        assertTrue(XiaobaiHelper.isNumeric("13800000000"));
        assertTrue(!XiaobaiHelper.isNumeric("1380000000a"));
        assertTrue(XiaobaiHelper.isValidEmail("hr@company.example"));
        // A domain without a dot is rejected.
        assertTrue(!XiaobaiHelper.isValidEmail("hr@company"));
    }
}
