/*
 * Shows certificate status entries as RecyclerView rows, each with a content text and a creation
 * time. The inflater is created once in the constructor and reused for every row. Binding copies
 * the two strings from the entry at the given position.
 */
package com.x.mainui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.x.mainui.MainUiResources;
import com.x.network.model.CertificateStatusModel;

import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter
{
    private View itemView;
    private Context context;
    private LayoutInflater inflater;
    private List<CertificateStatusModel.CertificateStatusData> items;

    public CertificateAdapter(Context context, List<CertificateStatusModel.CertificateStatusData> items)
    {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    public CertificateViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType)
    {
        itemView = inflater.inflate(MainUiResources.Layout.mainui_wode_certificate_item, viewGroup, false);
        return new CertificateViewHolder(itemView);
    }

    public void bindItemViewHolder(CertificateViewHolder certificateViewHolder, final int position)
    {
        CertificateStatusModel.CertificateStatusData data = items.get(position);
        certificateViewHolder.contentView.setText(data.content);
        certificateViewHolder.timeView.setText(data.createTime);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are the positions themselves; they only take effect if stable ids are enabled on
        // this adapter.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every position gets its own view type, so a holder is only recycled for the same
        // position and onCreateViewHolder runs once for each new position shown;
        // createItemViewHolder ignores the viewType when inflating.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindItemViewHolder((CertificateViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return createItemViewHolder(viewGroup, viewType);
    }

    public class CertificateViewHolder extends RecyclerView.ViewHolder
    {
        private TextView timeView;
        private TextView contentView;

        public CertificateViewHolder(View itemView)
        {
            super(itemView);

            timeView = itemView.findViewById(MainUiResources.Id.mainui_wode_certificate_item_time);
            contentView = itemView.findViewById(MainUiResources.Id.mainui_wode_certificate_item_content);
        }
    }
}
