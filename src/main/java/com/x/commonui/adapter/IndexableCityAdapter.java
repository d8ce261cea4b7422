/*
 * Feeds an indexable RecyclerView with items grouped under index keys. The library asks for title
 * and content holders separately, then binds each header with its index key and each row with the
 * item's sort key. Headers use the platform simple_list_item_1 layout with its text recolored;
 * rows use a grid item layout with a bottom margin added.
 */
package com.x.commonui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.x.commonui.CommonuiResources;
import com.x.commonui.bean.IndexableItem;
import com.x.util.DisplayUtil;

import me.yokeyword.indexablerv.IndexableAdapter;

public class IndexableCityAdapter extends IndexableAdapter<IndexableItem> {
    private Context context;
    private LayoutInflater inflater;

    public IndexableCityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View v = inflater.inflate(CommonuiResources.layout.commonui_twolevel_recycleright_item, parent, false);
        return new RightItemViewHolder(v);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, IndexableItem item) {
        RightItemViewHolder itemHolder = (RightItemViewHolder) holder;
        itemHolder.nameText.setText(item.getSortKey());
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexKey) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.titleText.setText(indexKey);
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(android.R.id.text1);
            // The color is set once per holder, since recycled headers keep their text view.
            titleText.setTextColor(context.getResources().getColor(CommonuiResources.ColorRes.base_black_light));
        }

    }

    private class RightItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public RightItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_textview_gridview_tv);
            // The cast only succeeds when the text view carries params generated by the
            // RecyclerView's GridLayoutManager, as happens when it is the root inflated against
            // parent; otherwise construction throws ClassCastException.
            RecyclerView.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) nameText.getLayoutParams();
            // Zeroes the left, top and right margins and sets the bottom to 8dp converted to
            // pixels, spacing the rows vertically.
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dp2px(context, 8.0F));
        }
    }
}
