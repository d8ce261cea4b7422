/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (not served): called when a pull-down is
 * released past the header. Overriding either spelling of a_ works: the layout calls a_(a.i),
 * whose default forwards to a_(RefreshLayout).
 */
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface d {

    default void a_(i refreshLayout) {
        a_((RefreshLayout) refreshLayout);
    }

    default void a_(RefreshLayout refreshLayout) {
    }
}
