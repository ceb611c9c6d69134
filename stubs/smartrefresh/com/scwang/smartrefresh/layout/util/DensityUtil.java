// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): DensityUtil, dp to pixels on this screen.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
