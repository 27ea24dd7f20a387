// Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.x: not served by the registry here. A
// FrameLayout around one content view: pulling down where the content is at its top refreshes,
// pulling up (or, with auto load-more, scrolling) to its end loads more; listeners are told and the
// caller ends each with finishRefresh / finishLoadMore. A header line shows while refreshing.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final TextView header;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true, autoLoadMore = true, noMoreData;
    private boolean refreshing, loadingMore;
    private float downY;
    private int pulling; // 1 down, -1 up, 0 none
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = () -> {
        View content = content();
        if (autoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("正在刷新...");
        header.setBackgroundColor(0xFFF2F2F2);
        header.setTextColor(0xFF666666);
        header.setVisibility(GONE);
        setHeaderHeight(60);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is added only here, so a layout built in code rather than inflated from XML
        // never shows it. The library adds its default header when the layout is attached instead.
        addView(header);
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float heightDp) {
        int px = (int) (heightDp * getResources().getDisplayMetrics().density);
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, px, Gravity.TOP));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loadingMore || refreshListener == null) {
            return false;
        }
        refreshing = true;
        noMoreData = false;
        header.setVisibility(VISIBLE);
        refreshListener.onRefresh(this);
        return true;
    }

    private void loadMore() {
        if (enableLoadMore && !noMoreData && !refreshing && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored, and the header hides at once. In the library the flag is
        // passed on to the header, which shows the outcome briefly before the header closes.
        refreshing = false;
        header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loadingMore = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(true);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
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
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0 && dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    pulling = 1;
                } else if (pulling == 0 && dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                    pulling = -1;
                }
                return pulling != 0;
            case MotionEvent.ACTION_UP:
                int pulled = pulling;
                pulling = 0;
                if (pulled == 1 && dy >= header.getLayoutParams().height) {
                    autoRefresh();
                } else if (pulled == -1 && -dy >= header.getLayoutParams().height) {
                    loadMore();
                }
                return pulled != 0;
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                return false;
            default:
                return pulling != 0;
        }
    }
}
