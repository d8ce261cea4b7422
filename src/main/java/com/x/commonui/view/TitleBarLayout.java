/*
 * Inflates a title bar that holds a back ImageView, an EditText and an XRadioButton into this
 * RelativeLayout. Every constructor, including the XML ones, runs the same init, and the back
 * button's click listener is the one thing exposed.
 */
package com.x.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.x.commonui.R;

/**
 * 自定义标题栏
 */

public class TitleBarLayout extends RelativeLayout {

    private Context context;

    private View titleBar;

    /* 返回按钮 */
    private ImageView backButton;

    /* 标题栏文本 */
    private EditText editText;

    /* 自定义RadioButton */
    private XRadioButton radioButton;

    public TitleBarLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // With this as root, the views attach here and inflate returns this layout, so titleBar
        // refers to this view itself.
        titleBar = LayoutInflater.from(context).inflate(R.layout.commonui_titlebar_layout, this);
        backButton = (ImageView) titleBar.findViewById(R.id.commonui_titlebar_layout_back);
        editText = (EditText) titleBar.findViewById(R.id.commonui_titlebar_layout_edittext);
        // The view with this id must be an XRadioButton in the layout, or the cast fails.
        radioButton = (XRadioButton) titleBar.findViewById(R.id.commonui_titlebar_layout_spinner);
    }

    /**
     * 为返回按钮设置点击事件监听
     */
    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

}
