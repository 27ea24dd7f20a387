// Stand-in for Android-PickerView (com.bigkoo.pickerview): not served by the registry here. Up to
// three linked wheels: the second lists options2.get(first choice), the third
// options3.get(first).get(second); 确定 hands the three positions to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private boolean filling;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            pickers[i] = addWheel(null, () -> {
                if (!filling) {
                    fill(column + 1);
                }
            });
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        fill(0);
    }

    /** Refills the wheel of this column from the choices left of it, then the ones right of it. */
    private void fill(int column) {
        filling = true;
        for (int i = column; i < 3; i++) {
            List<?> items = items(i);
            NumberPicker wheel = pickers[i];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setValue(0);
            wheel.setMaxValue(Math.max(0, items.size() - 1));
            if (!items.isEmpty()) {
                String[] texts = new String[items.size()];
                for (int j = 0; j < texts.length; j++) {
                    Object item = items.get(j);
                    texts[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                            : String.valueOf(item);
                }
                wheel.setDisplayedValues(texts);
            }
            // A column here is hidden whenever its current list is empty, so it can appear and
            // vanish as the first choice changes. The library's picker hides a column only when
            // its whole list is null.
            wheel.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        }
        filling = false;
    }

    private List<?> items(int column) {
        int first = pickers[0].getValue(), second = pickers[1].getValue();
        if (column == 0 && options1 != null) {
            return options1;
        }
        if (column == 1 && options2 != null && first < options2.size()) {
            return options2.get(first);
        }
        if (column == 2 && options3 != null && first < options3.size() && second < options3.get(first).size()) {
            return options3.get(first).get(second);
        }
        return Collections.emptyList();
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(),
                    pickers[2].getValue(), v);
        }
    }
}
