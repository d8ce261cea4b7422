/*
 * Stand-in for SmartRefreshLayout 1.1.0's SmartRefreshLayout (not served): wraps one content
 * view; pulling down at its top refreshes, pulling up at its bottom loads more.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DesignUtil;
import com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil;

/**
 * Wraps one content view and follows each vertical drag in dispatchTouchEvent: a pull that starts
 * where the content is at its top moves content and header down by half the finger's travel, and
 * one that starts at its bottom moves them up, and a release past the extent calls the listener.
 * Unlike SmartRefreshLayout, every move here jumps at once with no animation, including the return
 * after finishRefresh or finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL = 0;
    private static final int RELEASE = 1;
    private static final int BUSY = 2;

    private final int slop;
    // Height of header and footer; a drag released at least this far refreshes / loads.
    private final int extent;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableLoadMore;
    private boolean loadMoreWhenNotFull = true;
    // Set through DesignUtil when the content is a CoordinatorLayout with an AppBarLayout.
    private boolean refreshByContent = true;
    private boolean loadMoreByContent = true;

    private boolean refreshing;
    private boolean loading;

    private float downX;
    private float downY;
    // 0 no pull, 1 pulling the header down, -1 pulling the footer up.
    private int direction;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        extent = Math.round(60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content != null) {
            DesignUtil.checkCoordinatorLayout(content, () -> this, (refresh, loadMore) -> {
                refreshByContent = refresh;
                loadMoreByContent = loadMore;
            });
        }
    }

    @Override
    public void setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, extent, Gravity.TOP));
        moveTo(offset);
    }

    @Override
    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        footer.setVisibility(enableLoadMore ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, extent, Gravity.BOTTOM));
        moveTo(offset);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        if (footer != null) {
            footer.setVisibility(enabled ? VISIBLE : GONE);
        }
        if (!enabled) {
            finishLoadMore();
        }
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenNotFull = enabled;
    }

    @Override
    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            moveTo(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (loading) {
            loading = false;
            moveTo(0);
        }
    }

    /** The wrapped view: the first child that is neither header nor footer. */
    private View content() {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                direction = 0;
                super.dispatchTouchEvent(ev);
                // Keep the gesture even when no child takes it, so a pull can start later.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0 && !refreshing && !loading) {
                    startPull(content, ev);
                }
                if (direction != 0) {
                    float dy = ev.getY() - downY;
                    moveTo(direction > 0 ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction != 0) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Starts a pull once the finger moved past the slop and the content is at that edge. */
    private void startPull(View content, MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= slop) {
            return;
        }
        PointF point = new PointF(downX - content.getLeft(), downY - content.getTop());
        if (dy > 0 && refreshByContent && ScrollBoundaryUtil.canRefresh(content, point)) {
            direction = 1;
        } else if (dy < 0 && enableLoadMore && loadMoreByContent
                && ScrollBoundaryUtil.canLoadMore(content, point, loadMoreWhenNotFull)) {
            direction = -1;
        } else {
            // The content scrolls itself; a pull may start from here once it reaches its edge.
            downY = ev.getY();
            return;
        }
        downY += direction * slop;
        // The children lose the rest of this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void release(boolean up) {
        if (direction > 0 && up && offset >= extent && refreshListener != null) {
            direction = 0;
            refreshing = true;
            moveTo(extent);
            refreshListener.onRefresh(this);
        } else if (direction < 0 && up && -offset >= extent && loadMoreListener != null) {
            direction = 0;
            loading = true;
            moveTo(-extent);
            loadMoreListener.onLoadMore(this);
        } else {
            direction = 0;
            moveTo(0);
        }
    }

    /** Shifts content, header and footer by the pull distance and updates their texts. */
    private void moveTo(int newOffset) {
        offset = newOffset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(offset - extent);
            header.showState(refreshing ? BUSY : offset >= extent ? RELEASE : PULL);
        }
        if (footer != null) {
            footer.setTranslationY(offset + extent);
            footer.showState(loading ? BUSY : -offset >= extent ? RELEASE : PULL);
        }
    }
}
