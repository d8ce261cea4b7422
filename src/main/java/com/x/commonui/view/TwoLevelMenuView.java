/*
 * Pairs a left ListView with a right panel that holds a see-all button and a three-column indexed
 * grid, and reports left taps, grid taps and see-all taps to one TwoLevelItemClickListener. init
 * inflates the layout, creates the grid adapter in initRightList and only then binds the handlers,
 * because the grid handler is set on that adapter. setLeftMenuDatas fills the left list and
 * setData fills the grid. A left selection hands the listener the grid adapter so it can refill
 * the right side.
 */
package com.x.commonui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.commonui.R;
import com.x.commonui.adapter.IndexableCityAdapter;
import com.x.commonui.adapter.ThreeLevelMenuAdapter;
import com.x.commonui.bean.IndexableItem;

import java.util.ArrayList;
import java.util.List;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 联动菜单布局
 */

public class TwoLevelMenuView extends LinearLayout {

    /* Context */
    private Context context;

    /* 左侧ListView */
    private ListView leftList;

    /* 查看所有按钮 */
    private TextView seeAllBtn;

    /* 右侧索引列表 */
    private IndexableLayout indexableLayout;

    /* 右侧View */
    private RelativeLayout rightContainer;

    /* 左侧adapter */
    private ThreeLevelMenuAdapter leftAdapter;

    /* 右侧adapter */
    private IndexableCityAdapter rightAdapter;

    /* 联动菜单点击监听 */
    private TwoLevelItemClickListener listener;

    /* 数据源 */
    private List<IndexableItem> items = new ArrayList<>();

    /**
     * 联动菜单初始化
     */
    public TwoLevelMenuView(Context context) {
        super(context);
        init(context);

    }

    /**
     * 初始化右侧列表
     */
    private void initRightList() {
        // Three grid columns; the Pinyin setup that follows is process-wide and is redone whenever
        // a view is constructed.
        indexableLayout.setLayoutManager(new GridLayoutManager(context, 3));
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(context)));
        indexableLayout.setCompareMode(0);
        indexableLayout.setOverlayStyle_Center();

        // 设置adapter
        rightAdapter = new IndexableCityAdapter(context);
        // rightAdapter exists from construction on, so setData and the grid click handler can use
        // it any time after the constructor.
        indexableLayout.setAdapter(rightAdapter);
    }

    /**
     * 联动菜单初始化
     */
    private void init(Context context) {
        this.context = context;
        View container = LayoutInflater.from(this.context).inflate(R.layout.commonui_twolevel_connectmenu_layout, this);
        rightContainer = (RelativeLayout) container.findViewById(R.id.commonui_twoconnectingmeun_layout_right);
        leftList = (ListView) container.findViewById(R.id.commonui_twoconnectingmeun_layout_listviewleft);
        seeAllBtn = (TextView) container.findViewById(R.id.commonui_twoconnectingmeun_layout_allbtn);
        indexableLayout = (IndexableLayout) container.findViewById(R.id.commonui_twoconnectingmeun_layout_recycleright);

        // 初始化IndexableLayout
        initRightList();

        // 绑定左边ListView的点击事件
        bindLeftClick();

        // 绑定右边item的点击事件
        bindRightItemClick();

        // 绑定查看所有的点击事件
        bindSeeAll();
    }

    /**
     * 绑定左边ListView的点击事件
     */
    private void bindLeftClick() {
        // Taps go through setLeftSelectedItem, the same path code uses to select a row, so both
        // highlight the row and notify the listener.
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 设置选中项
                setLeftSelectedItem(i);
            }
        });
    }

    /**
     * 绑定右边item的点击事件
     */
    private void bindRightItemClick() {
        // The listener receives the library's originalPosition and the IndexableItem itself, which
        // carries the sort key and code set in setData.
        rightAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<IndexableItem>() {
            @Override
            public void onItemClick(View view, int originalPosition, int currentPosition, IndexableItem item) {
                // 调用监听中的右边点击响应方法
                listener.onRightItemSelected(context, originalPosition, item);
            }
        });
    }

    /**
     * 绑定查看所有的点击事件
     */
    private void bindSeeAll() {
        seeAllBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用监听中的查看所有点击响应方法
                listener.onSeeAllClick();
            }
        });
    }

    /**
     * 设置左右两侧的宽度比重
     *
     * @param leftWeight
     *            左侧比重 <br>
     * @param rightWeight
     *            右侧比重 <br>
     */
    public void setWeights(int leftWeight, int rightWeight) {
        // The left list and the whole right container are weighted, not the grid alone; with
        // WRAP_CONTENT widths, 1 and 2 give the right side two thirds of the leftover width.
        this.leftList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, leftWeight));
        this.rightContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, rightWeight));
    }

    /**
     * 设置右侧列表数据
     */
    public void setData(List<String> sortKeys, List<String> codes) {
        items.clear();
        // sortKeys and codes are paired by index: codes needs at least as many entries as
        // sortKeys, and an empty sortKeys empties the grid.
        for(int i=0; i<sortKeys.size(); i++) {
            // 创建数据并设置
            IndexableItem item = new IndexableItem();
            item.setSortKey(sortKeys.get(i));
            item.setCode(codes.get(i));
            items.add(item);
        }
        // The grid shows only the items built from this call's lists.
        rightAdapter.setDatas(items);
    }

    /**
     * 设置左侧ListView数据
     */
    public void setLeftMenuDatas(List<String> list) {
        // A new adapter per call; setLeftSelectedItem uses leftAdapter, so this must have run
        // before it.
        leftAdapter = new ThreeLevelMenuAdapter(context, list);
        leftList.setAdapter(leftAdapter);
    }

    /**
     * 设置当前左侧选定项
     */
    public void setLeftSelectedItem(int position) {
        // 置选中项
        leftAdapter.setSelectedPosition(position);
        // Redraws the left list so the highlight moves to position. Since code and taps both reach
        // this point, calling it from code also notifies the listener, which therefore must be set
        // first.
        leftAdapter.notifyDataSetChanged();

        // 调用监听中的左边点击响应方法
        listener.onLeftItemSelected(context, position, rightAdapter);
    }

    /**
     * 设置联动菜单监听
     */
    public void setOnTwoLevelItemClickListener(TwoLevelItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置查看所有的可见性
     */
    public void setSeeAllBtnVisible(boolean status) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        if(status) {
            seeAllBtn.setVisibility(VISIBLE);
        } else {
            seeAllBtn.setVisibility(GONE);
        }
    }

    /**
     * 联动菜单点击监听接口
     */
    public interface TwoLevelItemClickListener {
        /**
         * 左边item点击响应
         */
        void onLeftItemSelected(Context context, int position, IndexableCityAdapter rightAdapter);

        /**
         * 右边item点击响应
         */
        void onRightItemSelected(Context context, int position, IndexableItem item);

        /**
         * 查看所有响应
         */
        void onSeeAllClick();
    }

}
