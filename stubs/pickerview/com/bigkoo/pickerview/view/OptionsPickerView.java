package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served): one wheel over a list of
 * options; "确定" hands the chosen position to the listener (the second and third are 0).
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;
    private int count;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = newWheel("options1");
    }

    /** The options, shown as their text. */
    public void setPicker(List<T> optionsItems) {
        count = optionsItems == null ? 0 : optionsItems.size();
        wheel.setDisplayedValues(null);
        if (count == 0) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(optionsItems.get(i));
        }
        setRange(wheel, 0, count - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(options.cyclic1);
        wheel.setValue(Math.max(0, Math.min(count - 1, options.option1)));
        wheel.setVisibility(View.VISIBLE);
    }

    /** The position the wheel shows. */
    public void setSelectOptions(int option1) {
        options.option1 = option1;
        if (count > 0) {
            wheel.setValue(Math.max(0, Math.min(count - 1, option1)));
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (count > 0 && options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
