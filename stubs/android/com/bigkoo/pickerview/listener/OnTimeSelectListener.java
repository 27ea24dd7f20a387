// Stand-in for Android-PickerView (com.bigkoo.pickerview): not served by the registry here.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The user confirmed date; v is the confirming view. */
    void onTimeSelect(Date date, View v);
}
