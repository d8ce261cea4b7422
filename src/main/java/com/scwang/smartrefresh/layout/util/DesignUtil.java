/*
 * Hooks a refresh layout up to a CoordinatorLayout content. When the content is one, load-more on
 * short content is turned off. Every AppBarLayout directly inside it then reports to the given
 * CoordinatorLayoutListener, on each offset change, whether it is fully expanded and whether it is
 * fully collapsed. checkCoordinatorLayout is the entry point and listenToAppBarLayouts does the
 * scan. Nothing is stored, so each call adds one more new listener to every bar.
 */
package com.scwang.smartrefresh.layout.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;

public class DesignUtil {


    /**
     * Only a CoordinatorLayout content gets offset listeners. Anything thrown during setup is
     * swallowed, so a failure leaves the content without listeners and reports nothing.
     */
    public static void checkCoordinatorLayout(View content, RefreshKernel kernel,
                         final CoordinatorLayoutListener listener) {
        try {
            if (content instanceof CoordinatorLayout) {
                // This runs before the scan, so if the scan throws, load-more stays turned off
                // even though no listener was added.
                kernel.getRefreshLayout().setEnableLoadMoreWhenContentNotFull(false);
                CoordinatorLayout layout = (CoordinatorLayout) content;
                listenToAppBarLayouts(layout,listener);
            }
        } catch (Throwable ignored) {
        }
    }

    // 监听每个 AppBarLayout 的偏移，回传是否展开到顶部、是否完全折叠
    private static void listenToAppBarLayouts(ViewGroup content,final CoordinatorLayoutListener listener) {
        // Only direct children are scanned, last to first. An AppBarLayout nested deeper gets no
        // listener.
        for (int i = content.getChildCount()-1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The first flag is true only at offset 0. The second is true once the
                        // offset reaches minus the total range, e.g. range 300 and offset -300.
                        listener.onCoordinatorUpdate(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }

}
