/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (not served): called when a pull-up at
 * the bottom of the content is released past the footer.
 */
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.i;

public interface b_2 {

    void a(i refreshLayout);
}
