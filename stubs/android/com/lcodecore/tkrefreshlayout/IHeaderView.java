// Stand-in for com.lcodecore:tkrefreshlayout (TwinklingRefreshLayout): not served by the registry
// here. What TwinklingRefreshLayout needs of the header it shows above its content.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    /** The view shown at the top of the layout while pulling or refreshing. */
    View getView();

    /** The user is pulling down; releaseToRefresh tells whether letting go now starts a refresh. */
    void onPull(boolean releaseToRefresh);

    void onRefreshing();

    void onFinish();
}
