// Stand-in for Android-PickerView's wheel view library (com.contrarywind): not served by the
// registry here. An item of an OptionsPickerView column that gives its own text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
