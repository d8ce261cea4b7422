/*
 * Stand-in for SmartRefreshLayout's CoordinatorLayoutListener (not served): told by the
 * project's h.c_2 whether an AppBarLayout in the content is fully expanded / fully collapsed.
 */
package com.scwang.smartrefresh.layout.g;

public interface a_2 {

    void a(boolean enableRefresh, boolean enableLoadMore);
}
