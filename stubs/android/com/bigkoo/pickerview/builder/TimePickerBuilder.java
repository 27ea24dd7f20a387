// Stand-in for Android-PickerView (com.bigkoo.pickerview): not served by the registry here.
// Collects the settings of a TimePickerView and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setTitleText(String value) {
        options.titleText = value;
        return this;
    }

    public TimePickerBuilder setTitleColor(int value) {
        options.titleColor = value;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int value) {
        options.titleBgColor = value;
        return this;
    }

    public TimePickerBuilder setBgColor(int value) {
        options.bgColor = value;
        return this;
    }

    public TimePickerBuilder setCancelColor(int value) {
        options.cancelColor = value;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int value) {
        options.submitColor = value;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int value) {
        options.textColorCenter = value;
        return this;
    }

    public TimePickerBuilder setDividerColor(int value) {
        options.dividerColor = value;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int value) {
        options.contentTextSize = value;
        return this;
    }

    /** Which of year, month, day, hour, minute, second to show. */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins,
            String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
