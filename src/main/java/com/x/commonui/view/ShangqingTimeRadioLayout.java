/*
 * Shows a list of time strings in a ListView inflated into this layout and reports the tapped
 * row's position to a ShangqingTimeRadioClickListener. setDatas supplies the rows and the listener
 * setter supplies the receiver. A tap calls the listener directly, so the listener must be set
 * before rows are shown.
 */
package com.x.commonui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.x.commonui.R;

import java.util.List;

/**
 * 时间选择radio
 */

public class ShangqingTimeRadioLayout extends RelativeLayout {

    private Context context;
    private ListView listView;
    private ShangqingTimeRadioClickListener listener;

    public ShangqingTimeRadioLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.commonui_shangqing_shjianradio_layout, this);
        listView = (ListView) view.findViewById(R.id.commonui_shangqing_shijianradio_listvie);

        // item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row index, which is also the index into the list last passed to
                // setDatas.
                listener.onTimeSelected(i);
            }
        });
    }

    /**
     * 设置数据源
     */
    public void setDatas(List<String> times) {
        // Each call builds a new ArrayAdapter that replaces the old one; when given only a layout
        // id, ArrayAdapter expects that item layout to be a TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.commonui_shangqing_shijianradio_item, times);
        listView.setAdapter(adapter);
    }

    /**
     * 设置点击监听
     */
    public void setShangqingTimeRaidoClickListener(ShangqingTimeRadioClickListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义时间选择监听
     */
    public interface ShangqingTimeRadioClickListener {
        void onTimeSelected(int position);
    }
}
