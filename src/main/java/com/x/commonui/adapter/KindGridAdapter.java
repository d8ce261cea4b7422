/*
 * Fills a grid with at most eight category cells. Each cell holds a name and a Glide-loaded icon,
 * with a default background shown while loading or when the URL is null. Cells reuse recycled
 * views through a KindViewHolder stored in the view tag.
 */
package com.x.commonui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.x.commonui.CommonuiResources;
import com.x.commonui.bean.KindItem;

import java.util.List;

public class KindGridAdapter extends BaseAdapter {

    private Context context;
    private List<KindItem> kinds;

    public KindGridAdapter(Context context, List<KindItem> kinds) {
        this.context = context;
        this.kinds = kinds;
    }

    @Override
    public int getCount() {
        // Caps the count at eight: 5 kinds give 5 cells and 12 give 8, so kinds past the eighth
        // are never shown.
        return kinds.size()<8?kinds.size():8;
    }

    @Override
    public Object getItem(int position) {
        return kinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final KindViewHolder holder;
        // A fresh view gets its holder attached as the tag, and a recycled one returns it, which
        // skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(CommonuiResources.layout.commonui_shouye_kind_small_gridview, null);
            holder = new KindViewHolder();
            holder.nameText= (TextView) convertView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_kind_small_girdview_tv);
            holder.iconImage = (ImageView) convertView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_kind_small_girdview_img);
            convertView.setTag(holder);
        } else {
            holder = (KindViewHolder) convertView.getTag();
        }
        KindItem kindItem = kinds.get(position);
        holder.nameText.setText(kindItem.getName());
        // Each bind starts a new load into the same ImageView, and Glide replaces the earlier
        // request for that view, so a recycled cell does not end up with an older icon.
        Glide.with(context)
                .load(kindItem.getImageUrl())
                .placeholder(CommonuiResources.drawable.shouye_kind_default_bg)
                .fallback(CommonuiResources.drawable.shouye_kind_default_bg).into(holder.iconImage);
        return convertView;
    }

    class KindViewHolder{
        TextView nameText;
        ImageView iconImage;
    }

}
