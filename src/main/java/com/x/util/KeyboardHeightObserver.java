/*
 * Tracks the soft keyboard through the window's visible display frame: on each global layout of
 * the activity's first content child, when the visible height has changed, it sets that child's
 * height from the frame bottom and tells the listener whether the bottom differs from the one
 * measured at attach time. attach is the only entry point, and the observer is referenced only by
 * the layout listener it registers.
 */
package com.x.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightObserver{
    private View contentView;
    private int previousHeight;
    private FrameLayout.LayoutParams contentParams;
    private Rect visibleFrame;
    private boolean translucentEnabled;

    private KeyboardListener listener;

    private KeyboardHeightObserver(Activity activity, boolean translucentEnabled, KeyboardListener listener) {
        this.translucentEnabled = translucentEnabled;
        this.listener = listener;
        FrameLayout contentFl = activity.findViewById(android.R.id.content);
        contentView = contentFl.getChildAt(0);
        // The cast holds because the child sits inside android.R.id.content, which is a
        // FrameLayout.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateKeyboardHeight();
            }
        });

        View rootView = activity.getWindow().getDecorView().getRootView();
        visibleFrame = new Rect();
        // This frame, taken once at construction, is the baseline the keyboard status is compared
        // against.
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
    }

    private void updateKeyboardHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        int currentHeight = frame.height();
        // previousHeight starts at 0, so the first layout always updates; layouts that leave the
        // visible height unchanged are skipped, which keeps the requestLayout below from
        // repeating.
        if (currentHeight != previousHeight) {
            int height = frame.bottom;
            // Below Android 4.3 the frame top is subtracted, so the height counts only the visible
            // area below it.
            if (translucentEnabled) height -= frame.top;
            contentParams.height = height;
            if(listener != null){
                if(visibleFrame.bottom != frame.bottom){
                    listener.onKeyboardChanged(1);
                }else{
                    listener.onKeyboardChanged(0);
                }
            }
            contentView.requestLayout();
            previousHeight = currentHeight;
        }
    }

    public static void attach(Activity activity,KeyboardListener listener) {
        boolean translucentEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
        new KeyboardHeightObserver(activity, translucentEnabled,listener);
    }

    public interface KeyboardListener{
        /**
         @param keyboardStatus 键盘状态
         0 可见区域底部与初始相同
         1 可见区域底部与初始不同
         */
        void onKeyboardChanged(int keyboardStatus);

    }

}
