/*
 * Single-layout RecyclerView adapter for HuopinModel offers. onCreateViewHolder and
 * onBindViewHolder pass to createItemHolder and bindItemHolder, which fill the avatar, name,
 * title, address, distance, badge, price, minimum batch and date. A row click opens a detail route
 * with the offer id. The bid button returns the model and id as the activity result and then
 * closes the top screen, so the context must be a BaseFragmentActivity.
 */
package com.x.commonui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.x.base.baseui.BaseFragmentActivity;
import com.x.commonui.CommonuiResources;
import com.x.network.model.HuopinModel;

import java.util.List;

public class HuopinAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must not be null: getItemCount and bindItemHolder use it directly.
     */
    private List<HuopinModel> items;
    private View itemView;
    /**
     * This field and itemView hold the last created or bound holder and are overwritten on each
     * call.
     */
    private HuopinViewHolder currentHolder;

    public class HuopinViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private ImageView certificateImage;
        private TextView nameText;
        private TextView titleText;
        private TextView addressText;
        private TextView distanceText;
        private TextView priceText;
        private TextView priceSinceText;
        private TextView priceDateText;
        private TextView bidButton;
        public HuopinViewHolder(View itemView) {
            super(itemView);
            this.avatarImage = (ImageView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_img);
            this.certificateImage = (ImageView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_name_certificate);
            this.nameText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_name);
            this.titleText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_title);
            this.addressText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_address);
            this.distanceText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_distance);
            this.priceText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_price);
            this.priceSinceText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_price_since);
            this.priceDateText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_price_date);
            this.bidButton = (TextView) itemView.findViewById(CommonuiResources.id.commonui_baojialist_baojiabtn);
        }

    }

    public HuopinAdapter(Context context, List<HuopinModel> items){
        this.context = context;
        this.items = items;
    }

    public HuopinViewHolder createItemHolder(ViewGroup viewGroup, int viewType){
        // Inflated with a null parent, so the root's layout_* attributes are not applied.
        itemView = LayoutInflater.from(this.context).inflate(CommonuiResources.layout.commonui_baojialist_item,null);
        currentHolder = new HuopinViewHolder(itemView);
        return currentHolder;
    }

    public void bindItemHolder(HuopinViewHolder viewHolder, int position){
        currentHolder = viewHolder;
        itemView = viewHolder.itemView;
        final HuopinModel model =  this.items.get(position);
        // Without a URL, the default image is set directly so a reused holder does not keep an
        // earlier avatar.
        if(model.imageUrl.size()>0)Glide.with(this.context).load(model.imageUrl.get(0)).placeholder(CommonuiResources.drawable.default_business_square).into(currentHolder.avatarImage);
        else currentHolder.avatarImage.setImageResource(CommonuiResources.drawable.default_business_square);
        currentHolder.titleText.setText(model.titleName);
        currentHolder.nameText.setText(model.realName);
        currentHolder.addressText.setText(model.address);
        // Both branches set the visibility, because a reused holder may have been hidden by an
        // earlier row.
        if(model.dist.equals(""))
            currentHolder.distanceText.setVisibility(View.GONE);
        else{
            currentHolder.distanceText.setText(model.dist);
            currentHolder.distanceText.setVisibility(View.VISIBLE);
        }
        // Hidden without a badge, because a reused holder may show the last item's.
        currentHolder.certificateImage.setVisibility(model.authenticationStatusImageUrl.size()>0 ? View.VISIBLE : View.GONE);
        if(model.authenticationStatusImageUrl.size()>0)Glide.with(this.context).load(model.authenticationStatusImageUrl.get(0)).into(currentHolder.certificateImage);
        currentHolder.priceText.setText(model.unitPriceStr);
        // Example: a minimumWeightStr of "50" shows "[50起批]".
        currentHolder.priceSinceText.setText("["+model.minimumWeightStr+"起批]");
        currentHolder.priceDateText.setText(model.createTime);

        // Captured as a final local so both click listeners see this row's id.
        final int businessId = model.id;
        currentHolder.bidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before handleBackKey finishes the top screen, so the caller
                // receives the model under "result_model" and the id under "result_business_id".
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result_model", model);
                returnIntent.putExtra("result_business_id", businessId);
                ((BaseFragmentActivity)context).setResult(Activity.RESULT_OK,returnIntent);
                ((BaseFragmentActivity)context).handleBackKey();
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail route with the offer id as the "sell_id" extra.
                ARouter.getInstance().build("/mainui/HuopinxiangqingActivity").withInt("sell_id",businessId).navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The default type is 0, so every row shares one layout and one holder type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HuopinViewHolder.
        bindItemHolder((HuopinViewHolder)viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return  createItemHolder(viewGroup,viewType);
    }
}
