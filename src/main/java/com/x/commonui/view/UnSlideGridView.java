/*
 * A GridView that measures itself at full content height, so all rows show at once instead of
 * scrolling inside the grid.
 */
package com.x.commonui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

public class UnSlideGridView extends GridView {

    public UnSlideGridView(Context context) {
        super(context);
    }

    public UnSlideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 去掉item点击后的背景色
        setSelector(new ColorDrawable(0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使GridView展开显示全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits a MeasureSpec keeps beside
        // its 2 mode bits; AT_MOST lets the grid grow up to that height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
