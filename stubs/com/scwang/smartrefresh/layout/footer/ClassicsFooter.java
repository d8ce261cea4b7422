/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (not served): a line of text below the
 * content telling the pull-up state.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    private static final String[] TEXTS = {"上拉加载", "释放加载", "正在加载"};

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        showState(0);
    }

    /** 0 pulling, 1 far enough to load on release, 2 loading. */
    public void showState(int state) {
        setText(TEXTS[state]);
    }
}
