package com.x.commonui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不滑动ViewPager
 */
public class UnSlideViewPager extends ViewPager {

    /**
     * Defaults to false, so swiping between pages is off until setCanSlide(true); setCurrentItem
     * still changes pages from code. Touches the pager does not take (taps) go on to its pages.
     */
    boolean canSlide = false;

    public UnSlideViewPager(Context context) {
        super(context);
    }

    public UnSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canSlide && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canSlide && super.onTouchEvent(event);
    }

    /**
     * 设置是否可以滑动
     *
     * @param canSlide
     *            false 不可滑动 <br>
     *            true 可滑动
     */
    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

}
