/*
 * Shows reference-price entries as RecyclerView rows with an image, a title and a creation time,
 * and opens the matching detail screen through ARouter when a row is tapped. Creation and binding
 * go through createReferenceViewHolder and bindReference, and each position is its own view type.
 */
package com.x.commonui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.x.commonui.CommonuiResources;
import com.x.network.model.ReferenceData;

import java.util.List;

public class ReferenceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ReferenceData> references;

    public ReferenceAdapter(Context context, List<ReferenceData> references) {
        this.context = context;
        this.references = references;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the position it was first created for.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReference((ReferenceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReferenceViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list gives no rows.
        return references.size();
    }

    /**
     * Shared scratch field written at create and at bind. The click listener is attached to the
     * value bindReference just set, which is the bound holder's row.
     */
    private View itemView;

    public ReferenceViewHolder createReferenceViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the root's XML layout_ attributes are not applied and
        // RecyclerView fills in default params.
        itemView = LayoutInflater.from(context).inflate(CommonuiResources.layout.commonui_shouye_reference_item, null);
        return new ReferenceViewHolder(itemView);
    }

    /**
     * 绑定参考价格
     *
     * @param holder
     * @param i
     */
    public void bindReference(ReferenceViewHolder holder, int i) {
        itemView = holder.itemView;
        final ReferenceData reference = references.get(i);
        // The rectangle placeholder fills the image until Glide delivers the picture.
        Glide.with(context).load(reference.imageUrl)
                .placeholder(CommonuiResources.drawable.default_business_rectangle)
                .into(holder.image);
        holder.titleText.setText(reference.title);
        holder.dateText.setText(reference.createTime);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes under "referencedetail_id"; reference is final, so the listener
                // reads the entry bound here.
                ARouter.getInstance()
                        .build("/mainui/ReferenceDetailActivity")
                        .withInt("referencedetail_id", reference.id)
                        .navigation();
            }
        });
    }

    public class ReferenceViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText, dateText;

        ReferenceViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_reference_img);
            titleText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_reference_title);
            dateText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_reference_date);
        }
    }
}
