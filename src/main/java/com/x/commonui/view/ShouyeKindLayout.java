/*
 * Combines a large image with a grid of small items beneath it in one inflated layout. Callers set
 * the image resource and its click, and pass the item list, column count, spacing and item clicks
 * through to the inner GridViewLayout.
 */
package com.x.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.x.commonui.CommonuiResources;
import com.x.commonui.bean.KindItem;
import com.x.network.model.BaseBean;

import java.util.List;

//通用大图标+小图区域布局
public class ShouyeKindLayout extends LinearLayout {
    private GridViewLayout smallGrid;
    private ImageView bigImg;

    public ShouyeKindLayout(Context context) {
        super(context);
        initView(context);
    }

    public ShouyeKindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(CommonuiResources.layout.commonui_shouye_kind_layout,this);
        bigImg = (ImageView)view.findViewById(CommonuiResources.id.commonui_shouye_kind_big_img);
        // The layout must declare a GridViewLayout at this id for the cast to succeed. That view
        // inflates its own grid in its constructor, so it is ready to use here.
        smallGrid = (GridViewLayout)view.findViewById(CommonuiResources.id.commonui_shouye_kind_small_girdview);
    }

    //设置数据
    public void setData(BaseBean data, List<KindItem> itemList){
        // Forwarded unchanged. The inner view builds a new adapter on each call, so this replaces
        // the items shown rather than adding to them.
        smallGrid.setData(data,itemList);
    }

    //大图添加点击事件
    public void setBigOnClickListener(OnClickListener listener) {
        bigImg.setOnClickListener(listener);
    }

    //大图赋值
    public void setBigViewData(int res) {
        bigImg.setImageResource(res);
    }

    //以下方法设置小图区域GridView的属性和点击事件。
    public void setSmallOnItemClickListener(AdapterView.OnItemClickListener listener) {
        smallGrid.setOnItemClickListener(listener);
    }

    public void setSmallViewColumn(int numColumns) {
        smallGrid.setNumColumns(numColumns);
    }

    /**
     * Spacing applies to the small-item grid only. The big image has no setter of its own for
     * this.
     */
    public void setVerticalSpacing(int spacing) {
        smallGrid.setVerticalSpacing(spacing);
    }
}
