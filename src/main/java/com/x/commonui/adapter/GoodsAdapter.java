/*
 * Lists goods for sale (SellBuzModel) in a RecyclerView with a single row layout.
 * onCreateViewHolder and onBindViewHolder hand off to createItemHolder and bindViewHolder. These
 * inflate a row and fill its image, text, certificate and price views from the model at that
 * position. Tapping a row opens the goods detail route with the item's buzId.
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
import com.x.commonui.R;
import com.x.network.model.SellBuzModel;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter {
    private List<SellBuzModel> goodsList;
    private Context context;
    /**
     * Holder and view from the latest createItemHolder call; each call overwrites both.
     */
    private GoodsViewHolder holder;
    private View itemView;

    public GoodsAdapter(Context context, List<SellBuzModel> list) {
        this.context = context;
        this.goodsList = list;
    }
    /**
     * Ignores parent and viewType. It inflates the row without a parent and returns a new holder
     * on each call.
     */
    public GoodsViewHolder createItemHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.commonui_goods_item, null);
        holder = new GoodsViewHolder(itemView);
        return holder;
    }
    public void bindViewHolder(GoodsViewHolder holder, int position) {
        SellBuzModel model = goodsList.get(position);
        // With no image URL, imageView shows the default picture, as the layout does.
        if(model.imageUrl.size()>0) {
            Glide.with(this.context).load(model.imageUrl.get(0)).placeholder(R.drawable.default_business_square).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.default_business_square);
        }
        holder.titleView.setText(model.title);
        holder.nameView.setText(model.seller);
        holder.addressView.setText(model.addressDesc);
        // dist must be non-null. An empty string hides distanceView; any other value is shown and
        // the view is made visible again, undoing a hide from an earlier bind of this holder.
        if(model.dist.equals("")) {
            holder.distanceView.setVisibility(View.GONE);
        } else {
            holder.distanceView.setText(model.dist);
            holder.distanceView.setVisibility(View.VISIBLE);
        }
        // Hides all three certificates, then shows one per authentication URL. Example: two URLs
        // show certificate1View and certificate2View with entries 0 and 1, and certificate3View
        // stays hidden. URLs after the third are ignored.
        holder.certificate1View.setVisibility(View.GONE);
        holder.certificate3View.setVisibility(View.GONE);
        holder.certificate2View.setVisibility(View.GONE);
        if(model.authenticationStatusImageUrl.size()>0){
            holder.certificate1View.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(model.authenticationStatusImageUrl.get(0)).into(holder.certificate1View);
            if(model.authenticationStatusImageUrl.size()>1){
                holder.certificate2View.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(model.authenticationStatusImageUrl.get(1)).into(holder.certificate2View);
                if(model.authenticationStatusImageUrl.size()>2){
                    holder.certificate3View.setVisibility(View.VISIBLE);
                    Glide.with(this.context).load(model.authenticationStatusImageUrl.get(2)).into(holder.certificate3View);
                }
            }
        }
        // The string "0.0" means no price and empties priceView. The compare is textual.
        if(!model.unitPriceStr.equals("0.0")){
            holder.priceView.setText(model.unitPriceStr);
        } else {
            holder.priceView.setText("");
        }
        // A minimum weight string such as "5.0" becomes "[5.0起批]". Exactly "0.0" clears the text.
        if(!model.minimumWeightStr.equals("0.0")){
            holder.priceSinceView.setText("["+ model.minimumWeightStr +"起批]");
        } else {
            holder.priceSinceView.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through ARouter to the goods detail screen, passing buzId under
                // "sell_id".
                ARouter.getInstance().build("/mainui/HuopinxiangqingActivity").withInt("sell_id", model.buzId).navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        // goodsList must be non-null, since this count does no null check.
        return goodsList.size();
    }
    @Override
    public long getItemId(int i) {
        // Ids equal positions, not item identities.
        return i;
    }
    // every position gets its own view type
    @Override
    public int getItemViewType(int i) {
        // Types are unique, so a pooled holder can only be rebound to the same position, though
        // to another item there once the list is replaced; bind therefore sets the image, price
        // and minimum fields for every item. Every position costs its own inflation.
        return i;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GoodsViewHolder instances.
        bindViewHolder((GoodsViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Caches the row's child views by id, so bindViewHolder sets them without any lookups.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView certificate1View;
        private ImageView certificate2View;
        private ImageView certificate3View;
        private TextView nameView;
        private TextView titleView;
        private TextView addressView;
        private TextView distanceView;
        private TextView priceView;
        private TextView priceSinceView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.commonui_goods_img);
            certificate1View = (ImageView) itemView.findViewById(R.id.commonui_goods_certificate1);
            certificate2View = (ImageView) itemView.findViewById(R.id.commonui_goods_certificate2);
            certificate3View = (ImageView) itemView.findViewById(R.id.commonui_goods_certificate3);
            nameView = (TextView) itemView.findViewById(R.id.commonui_goods_name);
            titleView = (TextView) itemView.findViewById(R.id.commonui_goods_title);
            addressView = (TextView) itemView.findViewById(R.id.commonui_goods_address);
            distanceView = (TextView) itemView.findViewById(R.id.commonui_goods_distance);
            priceView = (TextView) itemView.findViewById(R.id.commonui_goods_price);
            priceSinceView = (TextView) itemView.findViewById(R.id.commonui_goods_price_since);
        }
    }
}
