/*
 * Measures a pager so that its height fits the tallest page it currently holds.
 */
package com.x.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager placed inside a ScrollView: it takes the height of its tallest page, since the scroll
 * view gives it no height of its own. Swiping follows UnSlideViewPager's setCanSlide.
 */
public class InScrollViewViewPager extends UnSlideViewPager {

    public InScrollViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with an unspecified height, so it reports its full content
            // height; only pages the pager has already created count.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The tallest height is forced as an exact one, for example pages of 200 and 350 give 350;
        // with no pages the pager is 0 tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
