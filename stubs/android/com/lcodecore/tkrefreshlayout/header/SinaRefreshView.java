// Stand-in for com.lcodecore:tkrefreshlayout (TwinklingRefreshLayout): not served by the registry
// here. A plain header: one line of text telling the pull and refresh state.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends FrameLayout implements IHeaderView {
    private final TextView text;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's SinaRefreshView also shows an arrow that turns when release would refresh,
        // and a spinning icon while refreshing. This stub shows only this line of text.
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF666666);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(0xFFF2F2F2);
    }

    @Override
    public SinaRefreshView getView() {
        return this;
    }

    @Override
    public void onPull(boolean releaseToRefresh) {
        text.setText(releaseToRefresh ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        text.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        text.setText("刷新完成");
    }
}
