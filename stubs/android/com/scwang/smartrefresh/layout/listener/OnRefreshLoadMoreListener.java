// Stand-in for com.scwang.smartrefresh:SmartRefreshLayout 1.x: not served by the registry here.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    /** A load-more started; end it with finishLoadMore or finishLoadMoreWithNoMoreData. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
