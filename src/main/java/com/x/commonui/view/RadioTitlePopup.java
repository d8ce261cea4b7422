/*
 * Shows a caller-supplied view in a full-width PopupWindow dropped below an anchor view, with an
 * animation style and a white background. The window is built once in the constructor and reused
 * by every show() and dismiss(). Its dismiss callback is forwarded to an optional
 * PopupDismissListener.
 */
package com.x.commonui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.x.commonui.R;

/**
 * 自定义RadioTitle点击PopupWindow
 */

public class RadioTitlePopup {

    /* popup */
    private PopupWindow popupWindow;

    /* 消失监听 */
    private PopupDismissListener listener;

    /* 内容 */
    private View contentView;

    /* 锚点 */
    private View anchorView;

    /**
     * 初始化
     */
    public RadioTitlePopup(View contentView, View anchor) {
        this.contentView = contentView;
        this.anchorView = anchor;
        initPopup();
    }

    /**
     * 初始化
     */
    private void initPopup() {
        // Full parent width, content height, and focusable from the start; setOutsideDismissable
        // can change the last two settings.
        this.popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.commonui_radiotitle_popwindow_anim);

        // 重置背景
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        // A non-null background is set because, on older platform versions, outside-touch
        // dismissal of a PopupWindow depends on having one.
        popupWindow.setBackgroundDrawable(cd);

        // 设置点击外部可消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whatever its cause; with no listener set, nothing is
                // forwarded.
                if(listener != null)
                    listener.onDismiss();
            }
        });
    }

    /**
     * 显示Popup
     */
    public void show() {
        this.popupWindow.showAsDropDown(anchorView);
    }

    /**
     * 设置宽度
     */
    public void setWidth(int width) {
        this.popupWindow.setWidth(width);
    }

    /**
     * 设置点击外部是否消失
     */
    public void setOutsideDismissable(boolean dismissable) {
        this.popupWindow.setOutsideTouchable(dismissable);
        // Focus is toggled together with outside touch, so false also keeps the popup from taking
        // key input such as back.
        this.popupWindow.setFocusable(dismissable);
    }

    /**
     * 取消
     */
    public void dismiss() {
        if(this.popupWindow!=null && this.popupWindow.isShowing()) {
            // The window is kept, so this instance can be shown again; dismissing a hidden popup
            // does nothing.
            this.popupWindow.dismiss();
        }
    }

    /**
     * 消失监听
     */
    public interface PopupDismissListener {
        void onDismiss();
    }
}
