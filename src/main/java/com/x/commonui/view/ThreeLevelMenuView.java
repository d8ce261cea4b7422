/*
 * Lays out three ListViews side by side as a linked menu; this view keeps only the selection
 * highlight and the caller does the linking. Each setXxxMenuDatas call builds a fresh
 * ThreeLevelMenuAdapter for its column. A left or middle tap marks that row in its adapter,
 * redraws it and hands the listener the adapters of the columns to its right so it can reload
 * them, while a right tap only reports its position. init binds all three click handlers once, so
 * data and listener can be set in any order before the user taps.
 */
package com.x.commonui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.x.commonui.R;
import com.x.commonui.adapter.ThreeLevelMenuAdapter;

import java.util.List;

/**
 * 联动菜单布局
 */

public class ThreeLevelMenuView extends LinearLayout {

    /* Context */
    private Context context;

    /* 左侧ListView */
    private ListView leftList;

    /* 中部ListView */
    private ListView middleList;

    /* 右侧ListView */
    private ListView rightList;

    /* 左侧adapter */
    private ThreeLevelMenuAdapter leftAdapter;

    /* 右侧adapter */
    private ThreeLevelMenuAdapter rightAdapter;

    /* 中部adapter */
    private ThreeLevelMenuAdapter middleAdapter;

    /* 联动菜单点击监听 */
    private ThreeLevelItemClickListener listener;

    /**
     * 联动菜单初始化
     */
    public ThreeLevelMenuView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 联动菜单初始化
     */
    private void init(Context context) {
        this.context = context;
        // With this as root, the three lists become children of this LinearLayout, which is why
        // setWeights can give them LinearLayout params.
        View container = LayoutInflater.from(context).inflate(R.layout.commonui_threelevel_connectmenu_layout, this);
        leftList = (ListView) container.findViewById(R.id.commonui_connectingmeun_layout_listviewleft);
        middleList = (ListView) container.findViewById(R.id.commonui_connectingmeun_layout_listviewmiddle);
        rightList = (ListView) container.findViewById(R.id.commonui_connectingmeun_layout_listviewright);

        // 绑定左边ListView的点击事件
        bindLeftClick();

        // 绑定中间ListView的点击事件
        bindMiddleClick();

        // 绑定右边ListView的点击事件
        bindRightClick();
    }

    /**
     * 获得对应项的文本
     */
    public String getItemText(int column, int position) {
        // column: 0 left, 1 middle, 2 right; any other value returns an empty
        // string. The adapter must hold Strings and position must be inside its count.
        if (column == 0) {
            return (String) this.leftList.getAdapter().getItem(position);
        } else if (column == 2) {
            return (String) this.rightList.getAdapter().getItem(position);
        } else if (column == 1) {
            return (String) this.middleList.getAdapter().getItem(position);
        }
        return "";
    }

    /**
     * 绑定左边ListView的点击事件
     */
    public void bindLeftClick() {
        // The handler reads leftAdapter at tap time, so it uses whatever adapter setLeftMenuDatas
        // set last.
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 置选中项
                leftAdapter.setSelectedPosition(i);
                // Redrawing moves the highlight to the new row. A left tap reaches the listener
                // through onLeftItemSelected with the middle and right adapters, which stay null
                // until setMiddleMenuDatas and setRightMenuDatas have run.
                leftAdapter.notifyDataSetChanged();

                // 调用监听中的左边点击响应方法
                listener.onLeftItemSelected(context, i, middleAdapter, rightAdapter);
            }
        });
    }

    /**
     * 设置各个ListView的宽度比重
     *
     * @param lweight
     *            左侧比重 <br>
     * @param mweight
     *            中部比重 <br>
     * @param rweight
     *            右侧比重 <br>
     */
    public void setWeights(int lweight, int mweight, int rweight) {
        // With WRAP_CONTENT widths, the weights split only the width left after each list's own
        // width; for example, 1, 2, 1 gives the middle list half of that leftover and the other
        // two a quarter each.
        this.leftList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, lweight));
        this.middleList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, mweight));
        this.rightList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, rweight));
    }

    /**
     * 绑定中间ListView的点击事件
     */
    public void bindMiddleClick() {
        middleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 置选中项
                middleAdapter.setSelectedPosition(i);
                // A middle tap reaches the listener through onMiddleItemSelected, with only the
                // right adapter.
                middleAdapter.notifyDataSetChanged();

                // 调用监听中的Middle点击响应方法
                listener.onMiddleItemSelected(context, i, rightAdapter);
            }
        });
    }

    /**
     * 绑定右边ListView的点击事件
     */
    public void bindRightClick() {
        // Right taps change no highlight and pass no adapter, only the row index.
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 调用监听中的右边点击响应方法
                listener.onRightItemSelected(i);
            }
        });
    }

    /**
     * 设置左侧ListView数据
     */
    public void setLeftMenuDatas(List<String> list) {
        // Each call builds a new adapter, so a selection set on the previous left adapter does not
        // carry over.
        leftAdapter = new ThreeLevelMenuAdapter(context, list);
        leftList.setAdapter(leftAdapter);
    }

    /**
     * 设置中间ListView数据
     */
    public void setMiddleMenuDatas(List<String> list) {
        middleAdapter = new ThreeLevelMenuAdapter(context, list);
        // Left taps pass middleAdapter to onLeftItemSelected, so after this call later taps hand
        // out the new adapter; a listener that kept an earlier reference still holds the old one.
        middleList.setAdapter(middleAdapter);
    }

    /**
     * 设置联动菜单监听
     */
    public void setOnThreeLevelItemClickListener(ThreeLevelItemClickListener listener) {
        // Read at tap time, so a new listener takes effect on the next tap.
        this.listener = listener;
    }

    /**
     * 设置右侧ListView数据
     */
    public void setRightMenuDatas(List<String> list) {
        // Both left and middle taps pass rightAdapter to the listener.
        rightAdapter = new ThreeLevelMenuAdapter(context, list);
        rightList.setAdapter(rightAdapter);
    }

    /**
     * 联动菜单点击监听接口
     */
    public interface ThreeLevelItemClickListener {
        /**
         * 中部item点击响应
         */
        void onMiddleItemSelected(Context context, int position, BaseAdapter rightAdapter);

        /**
         * 右边item点击响应
         */
        void onRightItemSelected(int position);

        /**
         * 左边item点击响应
         */
        void onLeftItemSelected(Context context, int position, BaseAdapter middleAdapter, BaseAdapter rightAdapter);
    }
}
