// Stands in for shizhefei's ViewPagerIndicator (com.shizhefei.view.indicator): ColorBar, the plain coloured bar an
// indicator draws under its current tab (the tab's width unless setWidth gives one, in px).
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar {

    private final int color;
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    /** The bar's width under a tab of tabWidth. */
    public int getWidth(int tabWidth) {
        return width > 0 ? width : tabWidth;
    }
}
