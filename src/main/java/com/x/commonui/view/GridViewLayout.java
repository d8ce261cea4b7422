/*
 * Wraps a single UnSlideGridView inflated from a layout and forwards data, click and layout
 * settings to it, so callers configure the grid through this container.
 */
package com.x.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.x.commonui.CommonuiResources;
import com.x.commonui.adapter.KindGridAdapter;
import com.x.commonui.bean.KindItem;
import com.x.network.model.BaseBean;

import java.util.List;

public class GridViewLayout extends RelativeLayout {
    private Context context;
    private UnSlideGridView gridView;

    public GridViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public GridViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The inflated layout must contain a view of type UnSlideGridView at this id, or the cast
        // throws a ClassCastException when the view is built.
        gridView = (UnSlideGridView) LayoutInflater.from(this.context).inflate(CommonuiResources.layout.commonui_gridview_layout, this).findViewById(CommonuiResources.id.commonui_gridview);
    }

    //设置数据
    public void setData(BaseBean data, List<KindItem> itemList){
        // Each call builds a fresh adapter, so the grid shows exactly itemList and drops whatever
        // it showed before.
        KindGridAdapter adapter = new KindGridAdapter(context,itemList);
        gridView.setAdapter(adapter);
    }

    //以下方法设置内部GridView的属性和点击事件。
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    @Override
    public void setBackgroundColor(int color) {
        // This override colours the inner grid, not this container, so any area of the container
        // the grid does not cover keeps its own background.
        gridView.setBackgroundColor(color);
    }

    /**
     * Like setBackgroundColor, the resource is applied to the inner grid only.
     */
    public void setBackgroundRescource(int res) {
        gridView.setBackgroundResource(res);
    }

    public void setColumnWidth(int width) {
        gridView.setColumnWidth(width);
    }

    public void setHorizontalSpacing(int spacing) {
        gridView.setHorizontalSpacing(spacing);
    }

    public void setNumColumns(int numColumns) {
        gridView.setNumColumns(numColumns);
    }

    public void setVerticalSpacing(int spacing) {
        gridView.setVerticalSpacing(spacing);
    }
}
