/*
 * Checks whether a string parses as a Java double.
 */
package info.belmeza.novice.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 是否为数字（整数或小数）
     */
    public static boolean isDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and surrounding
            // spaces, so these count as numbers too.
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
