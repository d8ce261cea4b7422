/*
 * Backs a ListView of plain strings, one text row each, and marks one selected position by
 * changing which border lines are drawn. getView reuses offered views through a MenuItemHolder
 * kept as the view's tag. It then sets the text and the four line visibilities from
 * selectedPosition.
 */
package com.x.commonui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.x.commonui.R;

import java.util.List;

public class ThreeLevelMenuAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    /**
     * -1 matches no index, so no row is marked until a position is set.
     */
    private int selectedPosition = -1;

    public ThreeLevelMenuAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
    }
    /**
     * Only stores the index. Rows already drawn keep their lines until the list redraws them, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int i) {
        return items.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated and its holder stored as the tag only when no view is offered for
        // reuse; reused views give back their stored holder.
        if(view==null) {
            holder = new MenuItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.commonui_threelevel_connectmenu_item, null);
            holder.textView = (TextView) view.findViewById(R.id.commonui_threelevel_text);
            holder.leftLine = view.findViewById(R.id.commonui_threelevel_leftline);
            holder.topLine = view.findViewById(R.id.commonui_threelevel_topline);
            holder.rightLine = view.findViewById(R.id.commonui_threelevel_rightline);
            holder.bottomLine = view.findViewById(R.id.commonui_threelevel_bottomline);
            view.setTag(holder);
        } else {
            holder = (MenuItemHolder) view.getTag();
        }
        holder.textView.setText(items.get(i));
        // The selected row shows its left, top and bottom lines and hides the right one, while
        // every other row shows only the right line. Both branches set all four lines, so a reused
        // view never keeps its old state.
        if(selectedPosition == i) {
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.VISIBLE);
            holder.rightLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.leftLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Shared scratch field; each getView call reassigns it before using it.
     */
    private MenuItemHolder holder;
    class MenuItemHolder {
        TextView textView;
        View leftLine;
        View topLine;
        View rightLine;
        View bottomLine;
    }
}
