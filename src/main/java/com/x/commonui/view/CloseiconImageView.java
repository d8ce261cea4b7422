/*
 * A compound view that inflates a fixed layout holding an image and a close label into itself and
 * exposes the two views through getters so callers can set content and click handling.
 */
package com.x.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.commonui.CommonuiResources;

public class CloseiconImageView extends RelativeLayout{
    private Context context;
    private TextView iconClose;
    private ImageView iconImg;

    public CloseiconImageView(Context context) {
        super(context);
        initView(context);
    }

    public CloseiconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this, so the child views are looked up once. Inflating with this as
     * the root attaches the layout directly under this RelativeLayout, and the ids must exist in
     * that layout or the getters return null.
     */
    private void initView(Context context) {
        this.context =context;
        View view = LayoutInflater.from(this.context).inflate(CommonuiResources.layout.commonui_closeicon_imageview,this);
        iconImg = (ImageView)view.findViewById(CommonuiResources.id.closeicon_img);
        iconClose = (TextView)view.findViewById(CommonuiResources.id.closeicon_img_close);
    }

    public TextView getIconClose() {
        return iconClose;
    }

    public ImageView getIconImg() {
        return iconImg;
    }
}
