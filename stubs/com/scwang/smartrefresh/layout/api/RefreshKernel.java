/*
 * Stand-in for SmartRefreshLayout's RefreshKernel (not served): gives helpers such as the
 * project's DesignUtil access to the layout they work for.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
