/*
 * Lays out a vertical RecyclerView list that wraps around endlessly, so the first item follows the
 * last in both directions. onLayoutChildren stacks items from position 0 until the viewport is
 * full. Each scroll then has fill attach at most one neighbour at the uncovered edge, shifts all
 * children, and lets recyclerHideView recycle those that left the view. Smooth scrolls use an
 * inner scroller that snaps the target item to the top.
 */
package com.valronor.einstallation.widget.manager

import android.content.Context
import android.graphics.PointF
import android.util.Log
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Class: 纵向循环滚动的布局管理器
 */
class CircularLayoutManager(val context: Context) : LinearLayoutManager(context) {

    /**
     * Fixed at true, so fill always wraps to the other end instead of returning 0 and stopping the
     * scroll.
     */
    private val looperEnable = true

    private val TAG = "LooperLayoutManager"

    private inner class CircularSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            // Only the sign matters: first visible 2 and target 5 give (0, 3), scrolling toward
            // later items.
            return PointF(0f, (targetPosition - findFirstVisibleItemPosition()).toFloat())
        }
    }


    override fun canScrollVertically(): Boolean {
        return true
    }


    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // 滚动到第一个可见的item位置
        if (childCount > 0) {
            // Re-anchors the first visible item at offset 0 through LinearLayoutManager, which
            // also requests another layout.
            scrollToPositionWithOffset(findFirstVisibleItemPosition(), 0)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val circularSmoothScroller = CircularSmoothScroller(recyclerView.context)
        circularSmoothScroller.targetPosition = position
        startSmoothScroll(circularSmoothScroller)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount <= 0) {
            return
        }
        if (state.isPreLayout) {
            return
        }
        // All children go to scrap, so the list is rebuilt from position 0 whatever the scroll
        // state was.
        detachAndScrapAttachedViews(recycler)
        var top = 0
        var bottom: Int
        var preBottom = 0
        // With 100px rows and a 250px view, rows land at 0-100, 100-200, 200-300, then 300 > 250
        // stops the loop.
        for (position in 0 until itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            bottom = top + getDecoratedMeasuredHeight(view)
            top = preBottom
            layoutDecorated(view, 0, top, width, bottom)
            top = bottom
            preBottom = bottom
            if (bottom > height) {
                break
            }
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // fill returns dy whenever a child exists, so the whole distance is consumed and the list
        // never reaches an end.
        val value = fill(dy, recycler, state)
        if (value == 0) {
            return 0
        }
        offsetChildrenVertical(value * -1)
        recyclerHideView(dy, recycler, state) //回收隐藏的view
        return value
    }

    private fun fill(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val view: View?
        if (dy > 0) {
            //向上滚动
            view = getChildAt(childCount - 1)
            if (view == null) return 0
            var mView: View? = null
            val pos = getPosition(view)
            // A row is needed once the last child's moved bottom rises above the bottom edge:
            // bottom 900, dy 50, height 860 gives 850 < 860.
            if (view.bottom - dy < height) {
                if (pos == itemCount - 1) {
                    if (looperEnable) {
                        mView = recycler!!.getViewForPosition(0)
                    } else {
                        return 0
                    }

                } else {
                    mView = recycler!!.getViewForPosition(pos + 1)
                }
                if (mView == null) return 0
                addView(mView)
                measureChildWithMargins(mView, 0, 0)
                val height = getDecoratedMeasuredHeight(mView)
                // The new row sits right under the last child and takes that child's right edge as
                // its width.
                layoutDecorated(mView, 0, view.bottom, view.right, view.bottom + height)
            }
        } else {
            //向下滚动
            view = getChildAt(0)
            if (view == null) return 0
            var mView: View? = null
            val pos = getPosition(view)
            // dy is negative here, so top - dy grows; a positive result means a gap opened above
            // the first child.
            if (view.top - dy > 0) {
                if (pos == 0) {
                    if (looperEnable) {
                        // Wraps to the last position: with pos 0 and 5 items, mPos is 4.
                        val mPos = pos - 1 + itemCount
                        mView = recycler!!.getViewForPosition(mPos)
                    } else {
                        return 0
                    }

                } else {
                    mView = recycler!!.getViewForPosition(pos - 1)
                }
                if (mView == null) return 0
                // Index 0 keeps children ordered top to bottom, which the getChildAt(0) and
                // last-child lookups rely on.
                addView(mView, 0)
                measureChildWithMargins(mView, 0, 0)
                val width = getDecoratedMeasuredWidth(mView)
                val height = getDecoratedMeasuredHeight(mView)
                layoutDecorated(mView, 0, view.top - height, view.right, view.top)
            }
        }
        return dy
    }


    private fun recyclerHideView(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        var view: View?
        for (i in childCount - 1 downTo 0) {
            view = getChildAt(i)
            if (view != null) { //当view不为空的时候
                if (dy > 0) { //如果view的底部超出上边界50dp，那么将它移除
                    val toDp = 50
                    // Converts 50dp to pixels for this screen, e.g. 100px at density 2.
                    val distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            toDp.toFloat(),
                            context.getResources().getDisplayMetrics()).toInt()
                    if (view.bottom < -distance) {
                        removeAndRecycleView(view, recycler!!)

                        Log.e(TAG, "循环: 移除 一个view  childCount=" + childCount)
                    }
                } else { //如果view的顶部超出下边界，那么将它移除
                    // Rows below the bottom edge are dropped as soon as their top passes it, with
                    // no margin.
                    if (view.top > height) {
                        removeAndRecycleView(view, recycler!!)
                        Log.e(TAG, "循环: 移除 一个view  childCount=" + childCount)
                    }
                }
            }
        }
    }
}
