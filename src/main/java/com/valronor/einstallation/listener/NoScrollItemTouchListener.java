/*
 * Once added with addOnItemTouchListener, claims every touch at the intercept stage and then
 * discards it in empty callbacks. As a result, neither the list nor its item views react to
 * touches.
 */
package com.valronor.einstallation.listener;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置一个监听器，直接拦截所有触摸事件，让RecyclerView无法滚动
 */
public class NoScrollItemTouchListener implements RecyclerView.OnItemTouchListener
{
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
