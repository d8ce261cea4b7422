/*
 * Stand-in for SmartRefreshLayout's RefreshKernel (not served): gives helpers such as the
 * project's h.c_2 access to the layout they work for.
 */
package com.scwang.smartrefresh.layout.a;

public interface h {

    /** getRefreshLayout. */
    i a();
}
