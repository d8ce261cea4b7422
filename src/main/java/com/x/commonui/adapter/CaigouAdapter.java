/*
 * Shows purchase-request items (CaigouModel) in a RecyclerView using two row layouts, one with a
 * picture and one without. getItemViewType picks the layout from the size of the model's image URL
 * list. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the
 * holder's views from the model at that position. A row tap either opens the purchase detail route
 * with the item's id or, when a SelectionListener was passed in, reports the position to it. The
 * adapter keeps the list reference it was given and reads it on every call, so that list's current
 * contents decide counts and bindings.
 */
package com.x.commonui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.x.commonui.R;
import com.x.commonui.selector.SelectionListener;
import com.x.network.model.CaigouModel;

import java.util.List;

public class CaigouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CaigouModel> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set only by the three-argument constructor. While it is null, taps open the detail screen
     * instead of calling a listener.
     */
    private SelectionListener itemClickListener;
    /**
     * Holds the view inflated most recently by onCreateViewHolder; each call to it replaces this
     * value.
     */
    private View currentItemView;

    /**
     * Leaves itemClickListener null, so every tap routes to the purchase detail screen.
     */
    public CaigouAdapter(Context context, List<CaigouModel> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }
    public CaigouAdapter(Context context, List<CaigouModel> items, SelectionListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.itemClickListener = itemClickListener;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and never calls into
        // the list.
        return items == null ? 0 : items.size();
    }
    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves, so an item's id changes when rows above it are
        // inserted or removed.
        return i;
    }
    @Override
    public int getItemViewType(int i) {
        // Expects getImageUrl() to return a non-null list. Example: zero URLs gives NO_IMAGEVIEW,
        // ordinal 1; one or more URLs gives HAS_IMAGEVIEW, ordinal 0.
        CaigouModel model = items.get(i);
        return (model.getImageUrl().size() == 0 ? ItemType.NO_IMAGEVIEW : ItemType.HAS_IMAGEVIEW).ordinal();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CaigouModel model = items.get(position);
        // Keeps this holder out of the recycled view pool. Any views that the code below leaves
        // unset therefore keep the values from the freshly inflated layout.
        holder.setIsRecyclable(false);

        if(holder instanceof HasImageViewHolder) {
            if(model.getImageUrl().size()>0){
                // Only the first image URL is loaded; the placeholder drawable shows while the
                // load runs.
                Glide.with(this.context).load(model.getImageUrl().get(0)).placeholder(R.drawable.default_business_square).into(((HasImageViewHolder) holder).imageView);
            }
            ((HasImageViewHolder) holder).titleView.setText(model.getTitleName());
            ((HasImageViewHolder) holder).locationView.setText(model.getAddress());
            ((HasImageViewHolder) holder).certificate1View.setVisibility(View.GONE);
            ((HasImageViewHolder) holder).certificate2View.setVisibility(View.GONE);
            ((HasImageViewHolder) holder).certificate3View.setVisibility(View.GONE);
            // The three certificate views were all hidden just above. Only certificate1View is
            // shown again, with the first authentication image, when that list has any entries.
            if(model.authenticationStatusImageUrl.size()>0){
                ((HasImageViewHolder) holder).certificate1View.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(model.authenticationStatusImageUrl.get(0)).into(((HasImageViewHolder) holder).certificate1View);
            }
            // A null or empty origin leaves expectAddressView as inflated, here and in the layout
            // without images. Otherwise the text is prefixed with the origin label.
            if(model.getExpectedOrigin() != null && !model.getExpectedOrigin().equals("")){
                ((HasImageViewHolder) holder).expectAddressView.setText("期望产地："+model.getExpectedOrigin());
            }
            // The weight is compared as text. Exactly "0.0" leaves weightView as inflated, while
            // any other string, even "0" or "0.00", is shown as is.
            if(!model.getExpectedWeightStr().equals("0.0")){
                ((HasImageViewHolder) holder).weightView.setText(model.getExpectedWeightStr());
            }
            ((HasImageViewHolder) holder).timeView.setText(model.getPtime());
        } else if(holder instanceof NoImageViewHolder){
            ((NoImageViewHolder) holder).titleView.setText(model.getTitleName());
            ((NoImageViewHolder) holder).certificate1View.setVisibility(View.GONE);
            ((NoImageViewHolder) holder).certificate2View.setVisibility(View.GONE);
            ((NoImageViewHolder) holder).certificate3View.setVisibility(View.GONE);
            // Same certificate rule as in the picture layout: certificate1View is the only one
            // that can become visible.
            if(model.authenticationStatusImageUrl.size()>0){
                ((NoImageViewHolder) holder).certificate1View.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(model.authenticationStatusImageUrl.get(0)).into(((NoImageViewHolder) holder).certificate1View);
            }
            ((NoImageViewHolder) holder).locationView.setText(model.getAddress());
            if(model.getExpectedOrigin() != null && !model.getExpectedOrigin().equals("")){
                ((NoImageViewHolder) holder).expectAddressView.setText("期望产地："+model.getExpectedOrigin());
            }
            if(!model.getExpectedWeightStr().equals("0.0")){
                ((NoImageViewHolder) holder).weightView.setText(model.getExpectedWeightStr());
            }
            ((NoImageViewHolder) holder).timeView.setText(model.getPtime());
            // Only this layout has otherView. A null explanation leaves it as inflated, an empty
            // one shows the fixed text "无", and any other value is shown verbatim.
            if(model.getOtherExplain() != null){
                if(model.getOtherExplain().equals("")){
                    ((NoImageViewHolder) holder).otherView.setText("无");
                } else {
                    ((NoImageViewHolder) holder).otherView.setText(model.getOtherExplain());
                }
            }
        }
        // A new listener is attached on each bind. It captures the model and the position of this
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener == null)
                {
                    // With no listener, navigates through ARouter to the purchase detail route,
                    // passing the model's id under "buy_id".
                    ARouter.getInstance().build("/mainui/CaigouxiangqingActivity").withInt("buy_id", model.getId()).navigation();
                } else {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    itemClickListener.onSelected(position);
                }
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only yields these two ordinals, so one of the two branches always runs
        // for types this adapter produced.
        if(viewType == ItemType.HAS_IMAGEVIEW.ordinal()) {
            currentItemView = inflater.inflate(R.layout.commonui_caigou_hasimageview_item, null);
            holder = new HasImageViewHolder(currentItemView);
        }else if(viewType == ItemType.NO_IMAGEVIEW.ordinal()) {
            currentItemView = inflater.inflate(R.layout.commonui_caigou_noimageview_item, null);
            holder = new NoImageViewHolder(currentItemView);
        }
        return holder;
    }
    /**
     * Looks up the picture row's child views once per inflation, so binding only sets values on
     * them.
     */
    public class HasImageViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private ImageView imageView;
        private TextView expectAddressView;
        private TextView locationView;
        private TextView distanceView;
        private TextView titleView;
        private TextView weightView;
        private TextView timeView;
        private ImageView certificate1View, certificate2View, certificate3View;

        public HasImageViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.commonui_caigou_hasimageview);
            imageView = (ImageView) itemView.findViewById(R.id.commonui_caigou_hasimageview_img);
            expectAddressView = (TextView) itemView.findViewById(R.id.commonui_caigou_hasimageview__expectaddr);
            weightView = (TextView) itemView.findViewById(R.id.commonui_caigou_hasimageview_number);
            titleView = (TextView) itemView.findViewById(R.id.commonui_caigou_hasimageview_title);
            locationView = (TextView) itemView.findViewById(R.id.commonui_caigou_hasimageview__location);
            distanceView = (TextView) itemView.findViewById(R.id.commonui_caigou_hasimageview__distance);
            timeView = (TextView) itemView.findViewById(R.id.commonui_caigou_hasimageview_time);
            certificate1View = (ImageView) itemView.findViewById(R.id.commonui_caigou_hasimageview_certificate1);
            certificate2View = (ImageView) itemView.findViewById(R.id.commonui_caigou_hasimageview_certificate2);
            certificate3View = (ImageView) itemView.findViewById(R.id.commonui_caigou_hasimageview_certificate3);
        }
    }
    /**
     * Same role as HasImageViewHolder for the layout without a picture, plus otherView for the
     * extra explanation text.
     */
    public class NoImageViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private TextView expectAddressView;
        private TextView timeView;
        private TextView distanceView;
        private TextView locationView;
        private TextView titleView;
        private TextView weightView;
        private TextView otherView;
        private ImageView certificate1View, certificate2View, certificate3View;

        public NoImageViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.commonui_caigou_noimageview);
            expectAddressView = (TextView) itemView.findViewById(R.id.commonui_caigou_noimageview__expectaddr);
            weightView = (TextView) itemView.findViewById(R.id.commonui_caigou_noimageview_number);
            titleView = (TextView) itemView.findViewById(R.id.commonui_caigou_noimageview_title);
            locationView = (TextView) itemView.findViewById(R.id.commonui_caigou_noimageview__location);
            distanceView = (TextView) itemView.findViewById(R.id.commonui_caigou_noimageview__distance);
            timeView = (TextView) itemView.findViewById(R.id.commonui_caigou_noimageview_time);
            otherView = (TextView) itemView.findViewById(R.id.commonui_caigou_noimageview__other);
            certificate1View = (ImageView) itemView.findViewById(R.id.commonui_caigou_noimageview_certificate1);
            certificate2View = (ImageView) itemView.findViewById(R.id.commonui_caigou_noimageview_certificate2);
            certificate3View = (ImageView) itemView.findViewById(R.id.commonui_caigou_noimageview_certificate3);
        }
    }
    /**
     * The ordinals serve as the view-type ints. Both getItemViewType and onCreateViewHolder go
     * through ordinal(), so reordering the constants keeps the two in step.
     */
    public enum ItemType{HAS_IMAGEVIEW, NO_IMAGEVIEW}
}
