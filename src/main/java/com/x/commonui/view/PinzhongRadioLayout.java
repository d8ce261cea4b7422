/*
 * Inflates a see-all button above an indexed three-column grid and turns both kinds of tap into
 * calls on one PinzhongRadioItemClickListener. The constructor runs init, which inflates the
 * layout, configures the grid and its adapter in initList, and then binds the button. setData
 * later turns parallel lists of sort keys and codes into IndexableItems and hands them to that
 * adapter. Both click paths share the listener field, so it has to be set before the user can tap.
 */
package com.x.commonui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.x.commonui.R;
import com.x.commonui.adapter.IndexableCityAdapter;
import com.x.commonui.bean.IndexableItem;

import java.util.ArrayList;
import java.util.List;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 品种选择布局
 */

public class PinzhongRadioLayout extends LinearLayout{
    private Context context;
    private TextView seeAllBtn;
    private IndexableLayout indexableLayout;
    private IndexableCityAdapter adapter;
    private PinzhongRadioItemClickListener listener;
    /**
     * Reused across setData calls: it is cleared and refilled rather than replaced.
     */
    private List<IndexableItem> items = new ArrayList<>();

    public PinzhongRadioLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // Three cells per grid row.
        indexableLayout.setLayoutManager(new GridLayoutManager(context, 3));
        // The Pinyin setup is process-wide and is repeated each time a layout is constructed,
        // before the adapter is set.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(context)));
        indexableLayout.setCompareMode(0);
        indexableLayout.setOverlayStyle_Center();

        // 设置adapter
        adapter = new IndexableCityAdapter(context);
        // The adapter is created here, during construction, so setData and the item handler below
        // find it in place.
        indexableLayout.setAdapter(adapter);

        // 设置监听器
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<IndexableItem>() {
            @Override
            public void onItemClick(View view, int originalPosition, int currentPosition, IndexableItem item) {
               // The sort key, not the code, is passed on as the selected value; a listener must
               // be set before any item is tapped.
               listener.onItemClick(originalPosition, item.getSortKey());
            }
        });
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.commonui_pinzhong_radiobutton_layout, this);
        seeAllBtn = (TextView) view.findViewById(R.id.commonui_pinzhong_radio_btn);
        indexableLayout = (IndexableLayout) view.findViewById(R.id.commonui_pinzhong_radio_recycler);

        // 初始化列表
        initList();

        // 绑定监听
        bindListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        seeAllBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarded with no arguments to whichever listener was set last.
                listener.onSeeAllClick();
            }
        });
    }

    /**
     * 获取查看所有控件
     */
    public TextView getSeeAllBtn() { return seeAllBtn; }

    /**
     * 设置数据源
     */
    public void setData(List<String> sortKeys, List<String> codes) {
        items.clear();
        // sortKeys and codes are paired by index: codes needs at least as many entries as
        // sortKeys, extra codes are ignored, and an empty sortKeys leaves the list empty.
        for(int i=0; i<sortKeys.size(); i++) {
            // 创建数据并设置
            IndexableItem item = new IndexableItem();
            item.setSortKey(sortKeys.get(i));
            item.setCode(codes.get(i));
            items.add(item);
        }
        // Each call replaces the grid contents with items built from this call's lists alone.
        adapter.setDatas(items);
    }

    /**
     * 设置PinzhongRadioItem的监听器
     */
    public void setOnPinzhongRadioItemClickListener(PinzhongRadioItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置查看所有控件
     */
    public void setSeeAllBtn(TextView seeAllBtn) {
        // Only the field changes: the click handler bound in init stays on the inflated button,
        // and the passed view gets no handler from this class.
        this.seeAllBtn = seeAllBtn;
    }

    /**
     * PinzhongRadioItem的监听器
     */
    public interface PinzhongRadioItemClickListener {
        /**
         * 查看所有点击效果
         */
        void onSeeAllClick();

        /**
         * 单个item的点击效果
         */
        void onItemClick(int position, String pinzhong);
    }
}
