/*
 * Helper shared by the indicator adapters in this package for making one tab view.
 */
package info.belmeza.novice.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import info.belmeza.novice.util.DisplayUtils;

/**
 * The text tab the indicator adapters show; OnTransitionTextListener recolours it.
 */
class IndicatorTabs {

    static TextView textTab(Context context, View convertView, String name) {
        // A recycled TextView is reused; anything else, null included, gives a new one.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DisplayUtils.dip2px(context, 12);
        tab.setPadding(padding, padding, padding, padding);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(14);
        // Every call resets the grey colour, padding, gravity and 14sp size, so a reused tab
        // starts from the same look before it is recoloured.
        tab.setTextColor(Color.parseColor("#999999"));
        tab.setText(name);
        return tab;
    }
}
