/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface under its real name (not served).
 * The members live in the short-named a.i, which extends this; HomeFragment types its listener
 * parameter with this name.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
