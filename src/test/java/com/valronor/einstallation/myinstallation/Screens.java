package com.valronor.einstallation.myinstallation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.testing.Ui;

/** Starting and working the older screens as their callers and a user do. */
public final class Screens {
    private Screens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out row at position, once the main looper is idle. */
    public static View row(RecyclerView list, int position) {
        idle();
        return Ui.row(list, position);
    }

    /** A finger that scrolls the list to its end and pulls it further up: the next page loads. */
    public static void pullUp(ViewGroup refreshLayout) {
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            if (refreshLayout.getChildAt(i) instanceof RecyclerView) refreshLayout.getChildAt(i).scrollBy(0, 100000);
        }
        long t = SystemClock.uptimeMillis();
        int h = refreshLayout.getHeight();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h - 5, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, h / 2, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 5, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 5, 0));
    }
}
