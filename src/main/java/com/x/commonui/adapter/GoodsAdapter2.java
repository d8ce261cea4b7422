/*
 * Binds a list of goods models into RecyclerView rows. onCreateViewHolder and onBindViewHolder
 * delegate to createGoodsViewHolder and bindGoods, which fill a GoodsViewHolder with the first
 * image, texts, distance, up to three certificate badges and price, and attach a click handler. A
 * tap either opens the detail screen through ARouter with the item id or, when a PositionListener
 * was given, reports the bound position to it. Because every position is its own view type, a
 * holder is only rebound to the position it was created for.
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
import com.x.commonui.selector.PositionListener;
import com.x.network.model.HuopinModel;

import java.util.List;

public class GoodsAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<HuopinModel> goods;
    /**
     * Optional; when it is null (first constructor), clicks navigate instead of calling back.
     */
    private PositionListener clickListener;

    public GoodsAdapter2(Context context, List<HuopinModel> goods) {
        this.context = context;
        this.goods = goods;
    }
    public GoodsAdapter2(Context context, List<HuopinModel> goods,PositionListener clickListener) {
        this.context = context;
        this.goods = goods;
        this.clickListener=clickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an id follows the slot, not the goods item in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView keeps a
        // separate pool per position and never hands one row's holder to another.
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((GoodsViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createGoodsViewHolder(parent,viewType);
    }


    @Override
    public int getItemCount() {
        // Both branches yield goods.size(); the list must not be null.
        return goods.size()==0? 0:goods.size();
    }

    /**
     * Scratch references that each create and each bind overwrite. bindGoods points them at the
     * holder being bound before using them, so they only reflect the most recent call.
     */
    private View currentItemView;
    private GoodsViewHolder currentHolder;

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout_ attributes are not turned into layout
        // params and RecyclerView applies its layout manager's defaults.
        currentItemView=LayoutInflater.from(context).inflate(CommonuiResources.layout.commonui_goods_item,null);
        currentHolder=new GoodsViewHolder(currentItemView);
        return currentHolder;
    }

    /**
     * 绑定商品
     * @param holder
     * @param position
     */
    public void bindGoods(GoodsViewHolder holder, final int position) {
        currentHolder=holder;
        currentItemView=holder.itemView;
        final HuopinModel item=goods.get(position);
        // Only the first URL is shown; with an empty list no load is started and the image keeps
        // what it had.
        if (item.imageUrl.size()>0){
            Glide.with(context).load(item.imageUrl.get(0))
                    .placeholder(CommonuiResources.drawable.default_business_square)
                    .into(currentHolder.goodsImage);
        }
        currentHolder.titleText.setText(item.titleName);
        currentHolder.nameText.setText(item.realName);
        currentHolder.addressText.setText(item.address);
        if (item.dist!=null) {
            // Distance is hidden when it is missing, empty or the literal "0米". Any other text,
            // e.g. "350米", is shown and made visible again, since the same view may have been
            // hidden on an earlier bind.
            if (item.dist.equals("") || item.dist.equals("0米")) {
                currentHolder.distanceText.setVisibility(View.GONE);
            } else {
                currentHolder.distanceText.setText(item.dist);
                currentHolder.distanceText.setVisibility(View.VISIBLE);
            }
        } else {
            currentHolder.distanceText.setVisibility(View.GONE);
        }
        //先隐藏图片
        currentHolder.certificateImage1.setVisibility(View.GONE);
        currentHolder.certificateImage3.setVisibility(View.GONE);
        currentHolder.certificateImage2.setVisibility(View.GONE);
        // Badges turn on in order: two URLs show badges 1 and 2 and leave 3 hidden, and URLs
        // beyond the third are ignored.
        if (item.authenticationStatusImageUrl.size()>0){
            currentHolder.certificateImage1.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.authenticationStatusImageUrl.get(0))
                    .into(currentHolder.certificateImage1);
            if (item.authenticationStatusImageUrl.size()>1){
                currentHolder.certificateImage2.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.authenticationStatusImageUrl.get(1))
                        .into(currentHolder.certificateImage2);
                if (item.authenticationStatusImageUrl.size()>2){
                    currentHolder.certificateImage3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(item.authenticationStatusImageUrl.get(2))
                            .into(currentHolder.certificateImage3);
                }
            }
        }
        // When the price string is exactly "0.0" the text is not set, so the view keeps its layout
        // text or whatever a previous bind wrote.
        if (!item.unitPriceStr.equals("0.0")){
            currentHolder.priceText.setText(item.unitPriceStr);
        }
        // The minimum batch label wraps the value, e.g. "5.0" becomes "[5.0起批]"; null or "0.0"
        // leaves the view untouched.
        if (item.minimumWeightStr != null) {
            if (!item.minimumWeightStr.equals("0.0")) {
                currentHolder.priceSinceText.setText("["+item.minimumWeightStr+"起批]");
            }
        }
        currentItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is taken only when no listener was given; "sell_id" carries the goods
                // id to the detail screen.
                if (clickListener==null) {
                    ARouter.getInstance()
                            .build("/mainui/HuopinxiangqingActivity")
                            .withInt("sell_id", item.id)
                            .navigation();
                } else {
                    // position is captured at bind time, not a position looked up at the
                    // moment of the click.
                    clickListener.onPositionChanged(position);
                }
            }
        });
    }

    /**
     * Looks up the row's image and text views once at creation, so binds only set content.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView goodsImage;
        private ImageView certificateImage1,certificateImage2,certificateImage3;
        private TextView nameText,titleText,addressText,distanceText,priceText,priceSinceText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_img);
            certificateImage1 = (ImageView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_certificate1);
            certificateImage2 = (ImageView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_certificate2);
            certificateImage3 = (ImageView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_certificate3);
            nameText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_name);
            titleText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_title);
            addressText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_address);
            distanceText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_distance);
            priceText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_price);
            priceSinceText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_goods_price_since);
        }
    }
}
