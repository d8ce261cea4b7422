/*
 * Stand-in for SmartRefreshLayout's CoordinatorLayoutListener (not served): told by the
 * project's DesignUtil whether an AppBarLayout in the content is fully expanded / fully collapsed.
 */
package com.scwang.smartrefresh.layout.listener;

public interface CoordinatorLayoutListener {

    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
