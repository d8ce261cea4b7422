/*
 * Decides whether a pull at a touch point may start a refresh or a load more. canRefresh and
 * canLoadMore walk from the target down to the child under the point, using
 * isTransformedTouchPointInView to find that child and shift the point into its coordinates. They
 * stop with false at the first visible view on that path that can still scroll the way the pull
 * would go. canScrollUp and canScrollDown answer that question for one view, with a list-specific
 * check below API 14.
 */
package com.scwang.smartrefresh.layout.util;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class ScrollBoundaryUtil {

    /**
     * True when the view can still scroll up. Below API 14 a list is judged by its first visible
     * position and its first child's top against the top padding.
     */
    public static boolean canScrollUp(View scrollableView) {
        if (Build.VERSION.SDK_INT < 14) {
            if (scrollableView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollableView;
                // An empty list has nothing to scroll, so it counts as being at the top.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < scrollableView.getPaddingTop());
            } else {
                return scrollableView.getScrollY() > 0;
            }
        } else {
            // A negative direction asks about scrolling toward the top of the content.
            return scrollableView.canScrollVertically(-1);
        }
    }

    /**
     * 判断触摸点处的视图是否都不能向上滚动
     * @param target 目标视图
     * @param point 触摸点
     * @return 不能向上滚动时为 true
     */
    public static boolean canRefresh(View target,PointF point){
        // A visible view under the point that can still scroll up ends the search with false.
        if (canScrollUp(target) && target.getVisibility() == View.VISIBLE) {
            return false;
        } else if(target instanceof ViewGroup && point != null){
            ViewGroup viewGroup = (ViewGroup) target;
            int count = viewGroup.getChildCount();
            PointF offset = new PointF();
            // Children are tried last to first, so the topmost drawn child wins. Only the first
            // child under the point is descended into.
            for (int i = count; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isTransformedTouchPointInView(viewGroup, child, point.x, point.y, offset)) {
                    // The point is moved into the child's coordinates for the recursive call and
                    // moved back after it, so callers see it unchanged.
                    point.offset(offset.x, offset.y);
                    boolean consumed = canRefresh(child, point);
                    point.offset(-offset.x, -offset.y);
                    return consumed;
                }
            }
        }
        // Reached when the target cannot scroll up and the point lies in none of its visible
        // children, for example on the group's padding.
        return true;
    }

    /**
     * 判断触摸点处的视图是否都不能向下滚动
     * @param target 目标视图
     * @param point 触摸点
     * @param fallback 为 true 时，找不到可处理的子视图即返回 true
     * @return 不能向下滚动且 fallback 为 true 或可向上滚动时为 true
     */
    public static boolean canLoadMore(View target, PointF point, boolean fallback){
        // Views for which SmartUtil.isScrollableView returns true are not descended into. Unlike the upward check,
        // children are tried first to last.
        if (canScrollDown(target) && target.getVisibility() == View.VISIBLE) {
            return false;
        } else if(target instanceof ViewGroup && point != null && !SmartUtil.isScrollableView(target)){
            ViewGroup viewGroup = (ViewGroup) target;
            int count = viewGroup.getChildCount();
            PointF offset = new PointF();
            for (int i = 0 ; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (isTransformedTouchPointInView(viewGroup, child, point.x, point.y, offset)) {
                    point.offset(offset.x, offset.y);
                    // fallback is passed down unchanged, so the deepest view under the point
                    // decides. With fallback false, a list scrolled to its end that can still
                    // scroll up gives true, and a list too short to scroll at all gives false.
                    boolean consumed = canLoadMore(child, point, fallback);
                    point.offset(-offset.x, -offset.y);
                    return consumed;
                }
            }
        }
        // With fallback false, the result is whether the target itself can scroll up.
        return fallback || canScrollUp(target);
    }

    // 判断点是否落在可见的子视图内，out 得到转换到子视图坐标所需的偏移
    public static boolean isTransformedTouchPointInView(View parent, View child, float x, float y, PointF out) {
        if (child.getVisibility() == View.VISIBLE) {
            // The caller's x and y are copied into this array, so the point passed in is never
            // changed here; only out receives the shift.
            float[] point = new float[]{x, y};
            int parentScrollX = parent.getScrollX();
            int left = child.getLeft();
            // Example: x 50, parent scrollX 0 and child left 20 give 30 in child coordinates, so
            // out.x becomes -20.
            point[0] += parentScrollX - left;
            int parentScrollY = parent.getScrollY();
            int top = child.getTop();
            // Same for y: a parent scrolled down by 100 with a child at top 40 turns y 10 into 70.
            point[1] += parentScrollY - top;
            // The right and bottom edges are exclusive.
            boolean isInView = point[0] >= 0.0f && point[1] >= 0.0f && point[0] < child.getWidth() && point[1] < child.getHeight();
            if (isInView && out != null) {
                // out holds the parent's scroll minus the child's left and top, which callers add
                // to their point before recursing.
                out.set(point[0] - x, point[1] - y);
            }
            return isInView;
        }

        // An invisible child never contains the point, so the search moves on to the next child.
        return false;
    }

    /**
     * 判断能否向下滚动
     */
    public static boolean canScrollDown(View scrollableView) {
        // Downward counterpart of canScrollUp. From API 14 it uses canScrollVertically(1).
        if (Build.VERSION.SDK_INT < 14) {
            if (scrollableView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollableView;
                int count = absListView.getChildCount();
                // As in the upward check, an empty list cannot scroll.
                return count > 0
                        && (absListView.getLastVisiblePosition() < count - 1
                            || absListView.getChildAt(count - 1).getBottom() > scrollableView.getPaddingBottom());
            } else {
                return scrollableView.getScrollY() < 0;
            }
        } else {
            // A positive direction asks about scrolling toward the end of the content.
            return scrollableView.canScrollVertically(1);
        }
    }
}
