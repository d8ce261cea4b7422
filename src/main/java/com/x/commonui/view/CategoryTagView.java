/*
 * Builds a tag from an inflated layout that holds a label TextView and a close TextView, attached
 * directly to this RelativeLayout; callers set the label and wire the close action through the two
 * getters.
 */
package com.x.commonui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.commonui.R;

/***
 * 带关闭图标的文本标签布局
 */
public class CategoryTagView extends RelativeLayout {

    private TextView iconTextView;

    private TextView iconCloseTextView;

    private Context context;

    public CategoryTagView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With this as root, the inflated children attach to this view, so container is this
        // layout itself and both lookups search it.
        View container = LayoutInflater.from(this.context).inflate(R.layout.commonui_closeicon_textview, this);
        iconTextView = (TextView) container.findViewById(R.id.closeicon_tv);
        iconCloseTextView = (TextView) container.findViewById(R.id.closeicon_tv_close);
    }

    /***
     * 获取关闭按钮的TextView
     */
    public TextView getIconCloseBtnTextView() {
        return this.iconCloseTextView;
    }

    /**
     * 获取标签文本的TextView
     */
    public TextView getIconTextView() {
        return this.iconTextView;
    }


}
