// Stand-in for Android-PickerView (com.bigkoo.pickerview): not served by the registry here.
// Collects the settings of an OptionsPickerView and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String value) {
        options.titleText = value;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int value) {
        options.titleColor = value;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int value) {
        options.titleBgColor = value;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int value) {
        options.bgColor = value;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int value) {
        options.cancelColor = value;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int value) {
        options.submitColor = value;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int value) {
        options.textColorCenter = value;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int value) {
        options.dividerColor = value;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int value) {
        options.contentTextSize = value;
        return this;
    }

    /** Shows the picker as a centred dialog instead of at the bottom of the screen. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
