// Stand-in for com.lcodecore:tkrefreshlayout (TwinklingRefreshLayout): not served by the registry
// here. A FrameLayout around one content view: pulling down where the content is at its top starts
// a refresh, pulling up where it is at its end starts a load-more; the listener is told and the
// caller ends them with finishRefreshing / finishLoadmore. The header shows while pulling/refreshing.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final float pullDistance;
    private RefreshListenerAdapter listener;
    private IHeaderView header;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int pulling; // 1 down, -1 up, 0 none

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(IHeaderView headerView) {
        if (header != null) {
            removeView(header.getView());
        }
        header = headerView;
        if (header != null) {
            header.getView().setVisibility(refreshing ? VISIBLE : GONE);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void startRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onRefreshing();
        }
        listener.onRefresh(this);
    }

    public void startLoadMore() {
        if (loadingMore || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        refreshing = false;
        hideHeader();
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    private void hideHeader() {
        if (header != null) {
            header.onFinish();
            header.getView().setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN || pulling != 0;
    }

    /** Follows a gesture; true once it has become a pull this layout handles. */
    private boolean track(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                if (pulling == 0 && dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    pulling = 1;
                } else if (pulling == 0 && dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                    pulling = -1;
                }
                if (pulling == 1 && !refreshing && header != null) {
                    // The library's layout drags the content down with the finger and animates the
                    // header open and shut. Here the content never moves, and the header is only
                    // shown over its top or hidden.
                    header.getView().setVisibility(VISIBLE);
                    header.onPull(dy >= pullDistance);
                }
                return pulling != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = pulling;
                pulling = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulled == 1 && released && dy >= pullDistance) {
                    startRefresh();
                } else if (pulled == -1 && released && -dy >= pullDistance) {
                    startLoadMore();
                }
                if (pulled == 1 && !refreshing) {
                    hideHeader();
                }
                return pulled != 0;
            default:
                return pulling != 0;
        }
    }
}
