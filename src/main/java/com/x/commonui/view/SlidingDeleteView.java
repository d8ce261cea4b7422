/*
 * A horizontal scroll row that reveals a delete area by swiping and snaps open or shut when the
 * finger lifts. The delete area is found by id inside its own children on the first measure. Touch
 * handling sends down and move events to normal scrolling and notifies the listener. On up or
 * cancel, settle chooses open or close from how far the row has scrolled. The opened and enabled
 * fields are public, and only open and close change opened.
 */
package com.x.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.x.commonui.CommonuiResources;

/**
 * des: 带删除按钮的侧滑删除View
 */
public class SlidingDeleteView extends HorizontalScrollView {

    private LinearLayout deleteLayout;
    private DeleteStateListener stateListener;

    public boolean enabled = true;
    public boolean opened = false;

    /**
     * true means the delete-area lookup has not run yet. The lookup waits for the first measure,
     * when children from an inflated layout are attached.
     */
    private boolean initialized = true;

    public SlidingDeleteView(Context context) {
        this(context, null);
    }

    public SlidingDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void findDeleteLayout() {
        deleteLayout = findViewById(CommonuiResources.id.commonui_guanzhulist_item_delete_layout);
    }

    /**
     * 回调接口
     */
    public interface DeleteStateListener {

        void onOpen();

        void onClose();

        void onTouchDown();

    }


    /**
     * 在滑动之后，如果滑出的宽度不小于删除View宽度的三分之一，则展开，否则闭合
     */
    private void settle() {
        // For example, with a delete area 300 pixels wide the threshold is 100: a scrollX of 99
        // closes and 100 opens. The check depends on the lookup that runs during the first
        // measure.
        if (getScrollX() < (deleteLayout.getWidth() / 3))
            close();
        else
            open();
    }

    public void setOnDeleteViewStateChangedListener(DeleteStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * 使SlidingDeleteView收起.
     */
    public void close() {
        // The listener is called on every close, even if the row was already closed.
        opened = false;
        smoothScrollTo(0, 0);
        if (stateListener != null) {
            stateListener.onClose();
        }
    }

    /**
     * 使SlidingDeleteView展开.
     */
    public void open() {
        opened = true;
        // Scrolling by exactly the delete area's width shows it fully.
        smoothScrollTo(deleteLayout.getWidth(), 0);
        if (stateListener != null) {
            stateListener.onOpen();
        }
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized) {
            findDeleteLayout();
            initialized = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When enabled, MOVE falls through to the DOWN case, so the listener hears onTouchDown on
        // every move as well. When disabled, MOVE returns false before reaching the scroll view,
        // so the row does not follow the finger.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!enabled)
                    return false;
                // 可滑动时与按下一样通知监听器
            case MotionEvent.ACTION_DOWN:
                if (stateListener != null) {
                    stateListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // UP and CANCEL return without calling super, so the scroll view's own fling does
                // not run and settle alone decides the final position.
                settle();
                return true;
        }
        return super.onTouchEvent(ev);
    }

}
