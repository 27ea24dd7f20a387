// Stand-in for Android-PickerView (com.bigkoo.pickerview): not served by the registry here.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The user confirmed these positions of the three columns (0 for a column with no items). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
