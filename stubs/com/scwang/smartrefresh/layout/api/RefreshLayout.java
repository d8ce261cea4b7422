/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (not served): what a refresh listener
 * receives and what the app calls on a SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** Sets the header shown while pulling down. */
    void setRefreshHeader(ClassicsHeader header);

    /** Sets the footer shown while pulling up. */
    void setRefreshFooter(ClassicsFooter footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether pulling up at the bottom may load more. */
    void setEnableLoadMore(boolean enabled);

    /** Whether load-more works when the content is too short to scroll. */
    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /** Ends a running refresh and hides the header. */
    void finishRefresh();

    /** Ends a running load-more and hides the footer. */
    void finishLoadMore();
}
