/*
 * RecyclerView adapter for BuyBuzModel rows with two layouts, chosen by whether the model has any
 * image URLs. getItemViewType returns an enum ordinal, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills the texts, up to three badge images and, for image rows,
 * the first image. It also wires a row click that opens a detail route with the model's buzId. The
 * itemView and holder fields are shared scratch that every create and bind call overwrites.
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
import com.x.network.model.BuyBuzModel;

import java.util.List;

public class  BuyBuzAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinals are the view type ints used by getItemViewType and onCreateViewHolder, so
     * HAS_IMAGEVIEW is 0 and NO_IMAGEVIEW is 1.
     */
    public enum BuyBuzViewType{
        HAS_IMAGEVIEW, NO_IMAGEVIEW
    }

    private Context context;
    private List<BuyBuzModel> items;
    /**
     * This field and the two holder fields below hold whatever was last created or bound, not any
     * particular row.
     */
    private View itemView;
    private NoImageViewHolder noImageHolder;
    private HasImageViewHolder hasImageHolder;
    private LayoutInflater inflater;
    /**
     * Holder for rows with a lead image.
     */
    public class HasImageViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView titleText;
        private TextView locationText;
        private TextView distanceText;
        private TextView expectAddrText;
        private TextView numberText;
        private TextView timeText;
        private ImageView certificate1Image;
        private ImageView certificate2Image;
        private ImageView certificate3Image;
        public HasImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview_img);
            expectAddrText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview__expectaddr);
            numberText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview_number);
            titleText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview_title);
            locationText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview__location);
            distanceText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview__distance);
            timeText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview_time);
            certificate1Image = (ImageView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview_certificate1);
            certificate2Image = (ImageView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview_certificate2);
            certificate3Image = (ImageView) itemView.findViewById(CommonuiResources.id.commonui_caigou_hasimageview_certificate3);
        }
    }
    /**
     * Holder for rows without an image. It adds otherText, which shows the description.
     */
    public class NoImageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView locationText;
        private TextView distanceText;
        private TextView expectAddrText;
        private TextView numberText;
        private TextView timeText;
        private TextView otherText;
        private ImageView certificate1Image;
        private ImageView certificate2Image;
        private ImageView certificate3Image;

        public NoImageViewHolder(View itemView) {
            super(itemView);
            expectAddrText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview__expectaddr);
            numberText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview_number);
            titleText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview_title);
            locationText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview__location);
            distanceText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview__distance);
            timeText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview_time);
            otherText = (TextView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview__other);
            certificate1Image = (ImageView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview_certificate1);
            certificate2Image = (ImageView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview_certificate2);
            certificate3Image = (ImageView) itemView.findViewById(CommonuiResources.id.commonui_caigou_noimageview_certificate3);
        }

    }


    /**
     * The list reference is stored as given, and the inflater is built from the same context.
     */
    public BuyBuzAdapter(Context context, List<BuyBuzModel> items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items==null?0:items.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an item's id changes when it moves.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an empty imageUrl gives NO_IMAGEVIEW (1), and one or more URLs give
        // HAS_IMAGEVIEW (0). imageUrl must not be null.
        return items.get(position).imageUrl.size()==0? BuyBuzViewType.NO_IMAGEVIEW.ordinal():BuyBuzViewType.HAS_IMAGEVIEW.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are not returned to the pool, so a row that scrolls off is not reused for
        // another position.
        viewHolder.setIsRecyclable(false);
        itemView = viewHolder.itemView;
        final BuyBuzModel model  = items.get(position);

        if(viewHolder instanceof HasImageViewHolder) {
            hasImageHolder = (HasImageViewHolder) viewHolder;
            // The placeholder shows until Glide has loaded the first URL.
            if(model.imageUrl.size() > 0) Glide.with(this.context).load(model.imageUrl.get(0)).placeholder(CommonuiResources.drawable.default_business_square).into(hasImageHolder.imageView);
            hasImageHolder.titleText.setText(model.title);
            // With an empty address the location icon is removed, so no icon appears without text.
            if(model.addressDesc.equals("")) hasImageHolder.locationText.setCompoundDrawables(null,null,null,null);
            hasImageHolder.locationText.setText(model.addressDesc);
            // All three badges are hidden first, then one is shown per URL. Two URLs show badges 1
            // and 2 and leave badge 3 gone, and URLs past the third are ignored.
            hasImageHolder.certificate1Image.setVisibility(View.GONE);
            hasImageHolder.certificate2Image.setVisibility(View.GONE);
            hasImageHolder.certificate3Image.setVisibility(View.GONE);
            if(model.authenticationStatusImageUrl.size()>0) {
                hasImageHolder.certificate1Image.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(model.authenticationStatusImageUrl.get(0)).into(hasImageHolder.certificate1Image);
                if(model.authenticationStatusImageUrl.size()>1) {
                    hasImageHolder.certificate2Image.setVisibility(View.VISIBLE);
                    Glide.with(this.context).load(model.authenticationStatusImageUrl.get(1)).into(hasImageHolder.certificate2Image);
                    if(model.authenticationStatusImageUrl.size()>2) {
                        hasImageHolder.certificate3Image.setVisibility(View.VISIBLE);
                        Glide.with(this.context).load(model.authenticationStatusImageUrl.get(2)).into(hasImageHolder.certificate3Image);
                    }
                }
            }
            hasImageHolder.expectAddrText.setText(model.goodsOrigin);
            // A weight of exactly "0.0" leaves numberText as the layout defines it.
            if(!model.weightStr.equals("0.0")) hasImageHolder.numberText.setText(model.weightStr);
            hasImageHolder.timeText.setText(model.createTime);
            hasImageHolder.distanceText.setText(model.dist);
        }else if(viewHolder instanceof NoImageViewHolder){
            noImageHolder = (NoImageViewHolder) viewHolder;
            noImageHolder.titleText.setText(model.title);
            noImageHolder.certificate1Image.setVisibility(View.GONE);
            noImageHolder.certificate2Image.setVisibility(View.GONE);
            noImageHolder.certificate3Image.setVisibility(View.GONE);
            if(model.authenticationStatusImageUrl.size()>0) {
                noImageHolder.certificate1Image.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(model.authenticationStatusImageUrl.get(0)).into(noImageHolder.certificate1Image);
                if(model.authenticationStatusImageUrl.size()>1) {
                    noImageHolder.certificate2Image.setVisibility(View.VISIBLE);
                    Glide.with(this.context).load(model.authenticationStatusImageUrl.get(1)).into(noImageHolder.certificate2Image);
                    if(model.authenticationStatusImageUrl.size()>2) {
                        noImageHolder.certificate3Image.setVisibility(View.VISIBLE);
                        Glide.with(this.context).load(model.authenticationStatusImageUrl.get(2)).into(noImageHolder.certificate3Image);
                    }
                }
            }
            if(model.addressDesc.equals("")) noImageHolder.locationText.setCompoundDrawables(null,null,null,null);
            noImageHolder.locationText.setText(model.addressDesc);
            noImageHolder.expectAddrText.setText(model.goodsOrigin);
            if(!model.weightStr.equals("0.0")) noImageHolder.numberText.setText(model.weightStr);
            noImageHolder.timeText.setText(model.createTime);
            // An empty description shows the fixed text "无" instead of a blank.
            if(model.description.equals("")) noImageHolder.otherText.setText("无");
            else noImageHolder.otherText.setText(model.description);
            noImageHolder.distanceText.setText(model.dist);
        }
        // The listener captures this row's model, so a click routes with that row's buzId as the
        // "buy_id" extra.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int buzId = model.buzId;
                ARouter.getInstance().build("/mainui/CaigouxiangqingActivity").withInt("buy_id",buzId).navigation();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A view type other than the two ordinals returns null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == BuyBuzViewType.HAS_IMAGEVIEW.ordinal()) {
            // Inflated with a null parent, so the root's layout_* attributes are not applied. The
            // same holds in the other branch.
            itemView = inflater.inflate(CommonuiResources.layout.commonui_caigou_hasimageview_item,null);
            hasImageHolder  = new HasImageViewHolder(itemView);
            holder = hasImageHolder;
        } else if (viewType == BuyBuzViewType.NO_IMAGEVIEW.ordinal()) {
            itemView = inflater.inflate(CommonuiResources.layout.commonui_caigou_noimageview_item,null);
            noImageHolder = new NoImageViewHolder(itemView);
            holder = noImageHolder;
        }
        return holder;
    }
}
