/*
 * Wraps an AlertDialog around a caller-supplied content view and picks a one-button or a
 * two-button layout when show() runs. The constructor creates the dialog and blocks dismissal by
 * outside touch and by the back key. show() inflates the chosen layout, places the content in its
 * inner LinearLayout and finds the button views. Because the buttons are found only in show(), the
 * text and listener setters must be called after show(), and only the setters that match the
 * singleButton choice. dismiss() drops the dialog, which ends this instance's use.
 */
package com.x.commonui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.x.commonui.R;

/** 通用对话框类 <br>
 *
 * content 自定义Content，用LinerLayout填充 <br>
 * singleButton 是否是单按钮 <br>
 */

public class CommonDialog {

    /***
     * 上下文
     */
    private Context context;

    /***
     * 自定义Content
     * 用LinerLayout填充
     */
    private View content;

    /**
     * Inner LinearLayout of whichever layout show() inflated; the caller's content view is added
     * to it as a child.
     */
    private LinearLayout container;

    /***
     * 单按钮 or 两个按钮
     */
    private boolean singleButton;

    /***
     * 当只有一个按钮的时候，唯一按钮
     */
    private TextView singleBtn;

    /***
     * 当有两个按钮的时候，左边的按钮
     */
    private TextView leftBtn;

    /***
     * 当有两个按钮的时候，右边的按钮
     */
    private TextView rightBtn;

    /***
     * 对话框
     */
    private AlertDialog dialog;

    /**
     * hasSingleBtn fixes which layout show() will use; content is only stored here and is not
     * attached until show().
     */
    public CommonDialog(Context context, View content, boolean hasSingleBtn) {
        this.context = context;
        this.content = content;
        this.singleButton = hasSingleBtn;
        dialog = new AlertDialog.Builder(this.context).create();

        // 点击Dialog外不消失
        dialog.setCanceledOnTouchOutside(false);

        // 设置不能用返回键取消
        dialog.setCancelable(false);
    }

    /***
     * 显示自定义对话框
     */
    public void show() {
        View container;
        if (this.singleButton) {
            container = LayoutInflater.from(context).inflate(R.layout.commonui_dialog_singlebtn_layout, null);
            this.container = (LinearLayout) container.findViewById(R.id.singlebtn_dialog_layout);
            this.container.addView(this.content);
            this.singleBtn = (TextView) container.findViewById(R.id.singlebtn_dialog_btn);
            dialog.setView(container);
            dialog.show();
            // Applied once the dialog is showing, so the window's default background becomes
            // transparent and only the inflated layout's own drawing appears.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            container = LayoutInflater.from(context).inflate(R.layout.commonui_dialog_twobtn_layout, null);
            this.container = (LinearLayout) container.findViewById(R.id.twobtn_dialog_layout);
            this.container.addView(this.content);
            this.leftBtn = (TextView) container.findViewById(R.id.twobtn_dialog_leftbtn);
            this.rightBtn = (TextView) container.findViewById(R.id.twobtn_dialog_rightbtn);
            dialog.setView(container);
            dialog.show();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /***
     * 设置单按钮对话框的单按钮监听
     */
    public void setSingleBtnListener(View.OnClickListener listener) {
        // singleBtn is assigned only on the single-button branch of show(), so this works after
        // show() on a dialog built with hasSingleBtn true.
        this.singleBtn.setOnClickListener(listener);
    }

    /***
     * 设置双按钮对话框的双按钮监听
     */
    public void setTwoBtnListeners(View.OnClickListener leftListener,
                                   View.OnClickListener rightListener) {
        this.leftBtn.setOnClickListener(leftListener);
        this.rightBtn.setOnClickListener(rightListener);
    }

    /** 设置单按钮显示的文字 **/
    public void setSingleBtnText(String text) {
        this.singleBtn.setText(text);
    }

    /** 设置双按钮显示的文字 **/
    public void setTwoBtnTexts(String leftText, String rightText) {
        this.leftBtn.setText(leftText);
        this.rightBtn.setText(rightText);
    }

    /** 设置点击对话框以外的区域Dialog是否能消失 <br />
     *
     * false 不消失 <br />
     * true 消失 <br />
     **/
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /** 取消对话框 **/
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // The reference is dropped after dismissing, so calls that use the dialog belong
            // before dismiss(); a second dismiss() is skipped by the null check.
            dialog = null;
        }
    }

    /* 设置点击返回键是否取消对话框 */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /* 获取自定义内容View */
    public View getContent() {
        return content;
    }
}
