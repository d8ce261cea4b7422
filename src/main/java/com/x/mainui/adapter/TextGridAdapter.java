/*
 * Feeds a list of strings to a grid, one text cell per item, and reuses cells through a holder
 * kept in each view's tag.
 */
package com.x.mainui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.x.mainui.MainUiResources;

import java.util.List;

public class TextGridAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public TextGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new cell is inflated and given a holder only when no view is offered for reuse. A reused
     * view brings its holder back through the tag, so the label lookup runs once per cell and each
     * call only sets the text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        if (convertView == null) {
            //导入布局并赋值给convertview
            convertView = LayoutInflater.from(context).inflate(MainUiResources.Layout.mainui_xuanzeshenfen_gridview, null);
            holder = new GridHolder();
            holder.label = convertView.findViewById(MainUiResources.Id.mainui_textview_gridview_tv);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position));

        return convertView;
    }

    /**
     * Caches the cell's label so it is not looked up on every bind.
     */
    class GridHolder {
        TextView label;
    }
}
