/*
 * Stand-in for SmartRefreshLayout's SmartUtil (not served): b(View) tells whether a view scrolls
 * its own content vertically, so the project's h.d does not look inside it.
 */
package com.scwang.smartrefresh.layout.h;

import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ScrollingView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class e {

    public static boolean b(View view) {
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof WebView
                || view instanceof ScrollingView
                || view instanceof NestedScrollingChild;
    }
}
