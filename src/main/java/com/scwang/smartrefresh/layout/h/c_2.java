package com.scwang.smartrefresh.layout.h;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.h;

public class c_2 {


    /**
     * Only a CoordinatorLayout content gets offset listeners. Anything thrown during setup is
     * swallowed, so a failure leaves the content without listeners and reports nothing.
     */
    public static void a(View content, h kernel,
                         final com.scwang.smartrefresh.layout.g.a_2 listener) {
        try {
            if (content instanceof CoordinatorLayout) {
                kernel.a().c(false);
                CoordinatorLayout layout = (CoordinatorLayout) content;
                a(layout,listener);
            }
        } catch (Throwable ignored) {
        }
    }

    // 监听每个 AppBarLayout 的偏移，回传是否展开到顶部、是否完全折叠
    private static void a(ViewGroup content,final com.scwang.smartrefresh.layout.g.a_2 listener) {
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
                        listener.a(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }

}
