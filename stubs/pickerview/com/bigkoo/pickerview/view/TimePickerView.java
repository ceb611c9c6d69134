/*
 * Android-PickerView draws its wheels with its own WheelView, but this stub builds a platform
 * NumberPicker for each part the type flags. On every wheel turn and on confirm it reads all the
 * wheels back and clamps each part against the range, given the parts above it. It then hands the
 * result to the listeners as a Date.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (not served): a wheel for each part of a time
 * that the type asks for (year, month, day, hour, minute, second), kept inside the range. Parts
 * without a wheel take the lowest value the range allows (day 1, 0 o'clock, ...). A range that
 * ends before it starts holds only its start.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] TAGS = {"year", "month", "day", "hour", "minute", "second"};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final int[] start = new int[6];
    private final int[] end = new int[6];
    private final int[] values = new int[6];
    private final int[] mins = new int[6];
    private final int[] maxs = new int[6];
    private final boolean[] shown = new boolean[6];
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar startDate = options.startDate;
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar endDate = options.endDate;
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        if (endDate.before(startDate)) {
            endDate = startDate;
        }
        for (int i = 0; i < 6; i++) {
            start[i] = startDate.get(FIELDS[i]);
            end[i] = endDate.get(FIELDS[i]);
            shown[i] = options.type != null && i < options.type.length && options.type[i];
        }
        for (int i = 0; i < 6; i++) {
            if (!shown[i]) {
                continue;
            }
            final int unit = i;
            pickers[i] = newWheel(TAGS[i]);
            pickers[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    int shownValue = FIELDS[unit] == Calendar.MONTH ? value + 1 : value;
                    return (shownValue < 10 && unit > 0 ? "0" : "") + shownValue + UNITS[unit];
                }
            });
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                    applyValues();
                    if (TimePickerView.this.options.timeSelectChangeListener != null) {
                        TimePickerView.this.options.timeSelectChangeListener.onTimeSelectChanged(getTime());
                    }
                }
            });
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Turns the wheels to this time (kept inside the range). */
    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        applyValues();
    }

    @Override
    protected void returnData(View clickView) {
        readWheels();
        applyValues();
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }

    private void readWheels() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                values[i] = pickers[i].getValue();
            }
        }
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    /** Keeps each part inside what the range allows given the parts above it, then shows them. */
    private void applyValues() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lowest = i == 2 ? 1 : 0;
            int highest;
            switch (i) {
                case 1:
                    highest = 11;
                    break;
                case 2:
                    Calendar month = Calendar.getInstance();
                    month.clear();
                    month.set(values[0], values[1], 1);
                    highest = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    highest = 23;
                    break;
                default:
                    highest = 59;
                    break;
            }
            mins[i] = atStart ? start[i] : lowest;
            maxs[i] = atEnd ? end[i] : highest;
            values[i] = shown[i] ? Math.max(mins[i], Math.min(maxs[i], values[i])) : mins[i];
            atStart = atStart && values[i] == start[i];
            atEnd = atEnd && values[i] == end[i];
        }
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                setRange(pickers[i], mins[i], maxs[i]);
                pickers[i].setValue(values[i]);
            }
        }
    }
}
