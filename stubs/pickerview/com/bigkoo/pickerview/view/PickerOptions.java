package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView (not served): the settings a builder collects for its picker.
 */
public class PickerOptions {
    public final Context context;

    public boolean isDialog;
    public int submitColor = Color.parseColor("#057DFF");
    public int cancelColor = Color.parseColor("#057DFF");
    /** Size of the confirm and cancel words, in sp. */
    public int subCalSize = 17;
    /** Size of the wheels' text, in sp. */
    public int contentTextSize = 18;
    public int textColorCenter = Color.parseColor("#2A2A2A");
    public int dividerColor = Color.parseColor("#D5D5D5");
    public float lineSpacingMultiplier = 1.6f;

    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    /** Which of year, month, day, hour, minute, second get a wheel. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public OnOptionsSelectListener optionsSelectListener;
    public boolean cyclic1;
    public int option1;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
