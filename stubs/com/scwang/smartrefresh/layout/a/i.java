/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface, short name (not served): what a
 * refresh listener receives and what the app calls on a SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface i extends RefreshLayout {

    /** Sets the header shown while pulling down (setRefreshHeader). */
    void a(com.scwang.smartrefresh.layout.d.b_2 header);

    /** Sets the footer shown while pulling up (setRefreshFooter). */
    void a(com.scwang.smartrefresh.layout.c.b_2 footer);

    /** setOnRefreshListener. */
    void a(com.scwang.smartrefresh.layout.g.d listener);

    /** setOnLoadMoreListener. */
    void a(com.scwang.smartrefresh.layout.g.b_2 listener);

    /** setEnableLoadMore: whether pulling up at the bottom may load more. */
    void b(boolean enabled);

    /** setEnableLoadMoreWhenContentNotFull: whether load-more works when the content is too short to scroll. */
    void c(boolean enabled);

    /** finishRefresh: ends a running refresh and hides the header. */
    void g();

    /** finishLoadMore: ends a running load-more and hides the footer. */
    void h();
}
