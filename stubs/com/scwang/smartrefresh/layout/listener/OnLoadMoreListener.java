/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (not served): called when a pull-up at
 * the bottom of the content is released past the footer.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
