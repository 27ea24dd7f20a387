// Stand-in for com.lcodecore:tkrefreshlayout (TwinklingRefreshLayout): not served by the registry
// here. The listener a TwinklingRefreshLayout calls; callers override the events they handle.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    /** A refresh started (pulled down, or startRefresh); end it with finishRefreshing. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** A load-more started (pulled up at the end of the content); end it with finishLoadmore. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
