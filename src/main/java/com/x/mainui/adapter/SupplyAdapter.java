/*
 * Shows supply listings in a RecyclerView, each row with a collapsible action bar whose contents
 * depend on readOnly. In editable mode the bar toggles stock, opens editing and deletes the
 * listing. In read-only mode stock and edit are hidden, and delete cancels a collection entry
 * instead. The caller must fill stockStates and targetStockStates in step with items before
 * binding, since bind reads and writes them by position. Every delete goes to the server first,
 * and only a success response reaches the registered removal listener; the adapter itself never
 * removes anything from items.
 */
package com.x.mainui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.view.CommonDialog;
import com.x.mainui.R;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.HuopinModel;
import com.x.util.ApkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SupplyAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference; getItemCount calls size on it, so it must not be null.
     */
    private List<HuopinModel> items;
    private View itemView;
    private SupplyViewHolder currentHolder;
    /**
     * Picks which action set bindItem wires up. Only the constructor sets it, so it stays fixed
     * for the adapter's life.
     */
    private boolean readOnly;
    private CollectionRemovedListener collectionRemovedListener;
    /**
     * Each listener must be set before a delete of its kind can succeed, since onNext calls it
     * without a check.
     */
    private SupplyRemovedListener supplyRemovedListener;
    /**
     * Runs parallel to items: index i holds the stock state of items.get(i). Callers fill it
     * before binding, and the adapter only sets a value to the state a stock click sent.
     */
    public List<Integer> stockStates=new ArrayList<>();//库存状态,1-代表未缺货,2-代表卖完了
    /**
     * Also parallel to items: bind stores at index i the state a click on row i will request,
     * which is the opposite of stockStates.get(i). It must already hold an entry at every index,
     * because set cannot grow the list.
     */
    public List<Integer> targetStockStates=new ArrayList<>();

    /**
     * The top layout holds an arrow and three action buttons, and the bottom layout holds the
     * arrow that reveals them. The arrow listeners in bindItem show one of the two and hide the
     * other.
     */
    public class SupplyViewHolder extends RecyclerView.ViewHolder{

        private ImageView image;
        private TextView titleView;
        private TextView descriptionView;
        private TextView priceView;
        private TextView priceSinceView;
        private TextView dateView;
        //下滑显示的部分开始
        private RelativeLayout topLayout;
        private ImageView topArrow;
        private TextView stockButton;
        private TextView editButton;
        private TextView deleteButton;
        //下滑显示的部分结束
        private RelativeLayout bottomLayout;
        private ImageView bottomArrow;

        public SupplyViewHolder(View itemView){
            super(itemView);
            this.image=itemView.findViewById(R.id.mainui_wode_gongying_item_img);
            this.titleView=itemView.findViewById(R.id.mainui_wode_gongying_item_title);
            this.descriptionView=itemView.findViewById(R.id.mainui_wode_gongying_item_description);
            this.priceView=itemView.findViewById(R.id.mainui_wode_gongying_item_price);
            this.priceSinceView=itemView.findViewById(R.id.mainui_wode_gongying_item_price_since);
            this.dateView=itemView.findViewById(R.id.mainui_wode_gongying_item_date);
            //下滑显示的部分开始
            this.topLayout=itemView.findViewById(R.id.mainui_wode_gongying_item_toparrow);
            this.topArrow=topLayout.findViewById(R.id.commonui_wode_itemarrow_include_arrow);
            this.stockButton=topLayout.findViewById(R.id.commonui_wode_itemarrow_include_btn1);
            this.editButton=topLayout.findViewById(R.id.commonui_wode_itemarrow_include_btn2);
            this.deleteButton=topLayout.findViewById(R.id.commonui_wode_itemarrow_include_btn3);
            //下滑显示的部分结束
            this.bottomLayout=itemView.findViewById(R.id.mainui_wode_gongying_item_bottomarrow_layout);
            this.bottomArrow=bottomLayout.findViewById(R.id.mainui_wode_gongying_itemarrow_bottomarrow);
        }

    }

    public SupplyAdapter(Context context, List<HuopinModel> items, boolean readOnly){
        this.context=context;
        this.items=items;
        this.readOnly=readOnly;
    }

    /**
     * Shows the dialog before setting its button texts, and the caller attaches listeners
     * afterwards. The texts are given cancel first and confirm second, the same order the call
     * sites pass their listeners.
     */
    private CommonDialog createDeleteDialog(){
        TextView notificationTv=new TextView(context);
        notificationTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        notificationTv.setGravity(Gravity.CENTER);
        notificationTv.setText("确认删除？");
        notificationTv.setTextColor(context.getResources().getColor(com.x.commonui.R.color.base_black_light));
        notificationTv.setTextSize(15);
        CommonDialog dialog=new CommonDialog(context,notificationTv,false);
        dialog.show();
        dialog.setTwoBtnTexts("取消","确定");
        return dialog;
    }

    /**
     * Opens the publish screen with the listing id as sell_id, the same extra key the detail
     * screen uses.
     */
    private void startEdit(int sellId){
        ARouter.getInstance().build("/mainui/FabuActivity")
                .withInt("sell_id",sellId)
                .navigation();
    }

    /**
     * Asks the server to delete the seller business. Only status "1" hands the position to
     * supplyRemovedListener; that position is the one captured when the delete button was bound.
     */
    private void deleteSupply(int sellId, final int position){
        ApiClient.getInstance().getApiService()
                .deleteSellerBusiness(sellId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>(){
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if(bean.getStatus().equals("1")) {
                            supplyRemovedListener.onRemoved(position);
                        }else{

                            ApiErrorHandler.showError(context,bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is logged only on debuggable builds, while the
                        // toast shows either way.
                        if(ApkUtil.isDebuggable(context))Log.d("WodeGongyingAdapter",e.getMessage());
                        Toast.makeText(context,"删除失败",Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Follows the same flow as deleteSupply, but cancels a collection by its collection id and
     * reports to collectionRemovedListener.
     */
    private void deleteCollection(int collectionId, final int position){
        ApiClient.getInstance().getApiService()
                .updateCancelFollowCollection(collectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>(){
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onNext(BaseBean bean) {
                        if(bean.getStatus().equals("1")) {
                            collectionRemovedListener.onRemoved(position);
                        }else{

                            ApiErrorHandler.showError(context,bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(ApkUtil.isDebuggable(context))Log.d("WodeGongyingAdapter",e.getMessage());
                        Toast.makeText(context,"删除失败",Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * viewType is ignored, so every view type inflates the same layout.
     */
    public SupplyViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        itemView = LayoutInflater.from(this.context)
                .inflate(R.layout.mainui_wode_gongying_item,null);
        currentHolder = new SupplyViewHolder(itemView);
        return currentHolder;
    }

    public void setCollectionRemovedListener(CollectionRemovedListener collectionRemovedListener){
        this.collectionRemovedListener=collectionRemovedListener;
    }

    public void setSupplyRemovedListener(SupplyRemovedListener supplyRemovedListener){
        this.supplyRemovedListener=supplyRemovedListener;
    }

    /**
     * Every call sets each listener again, so listeners left from the holder's earlier binding are
     * replaced. Holder fields are read inside those listeners, which needs holder to stay
     * effectively final.
     */
    public void bindItem(SupplyViewHolder holder, final int position){
        try{
            final HuopinModel supply=items.get(position);
            // Only the first URL is shown, and an empty list loads nothing.
            if(supply.imageUrl.size()>0) {
                Glide.with(this.context).load(supply.imageUrl.get(0))
                        .error(R.drawable.default_business_square)
                        .into(holder.image);
            }
            holder.titleView.setText(supply.titleName);
            holder.descriptionView.setText(supply.description);
            // A value of "0.0" skips setting the text. The minimum weight gets a fixed suffix, so
            // "5" is shown as "5起批".
            if(!supply.unitPriceStr.equals("0.0")){
                holder.priceView.setText(supply.unitPriceStr);
            }
            if(!supply.minimumWeightStr.equals("0.0")){
                holder.priceSinceView.setText(supply.minimumWeightStr+"起批");
            }
            holder.dateView.setText(supply.updateTimeStr);

            holder.itemView.setOnClickListener(new View.OnClickListener() {//货品详情 onClick
                @Override
                public void onClick(View v) {
                    int sellerBusinessId=supply.id;
                    ARouter.getInstance().build("/mainui/HuopinxiangqingActivity")
                            .withInt("sell_id", sellerBusinessId)
                            .navigation();
                }
            });//货品详情 onClick

            // The two arrows swap which layout is visible: the bottom arrow reveals the action
            // bar, and the top arrow hides it again.
            holder.bottomArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.bottomLayout.setVisibility(View.GONE);
                    holder.topLayout.setVisibility(View.VISIBLE);
                }
            });

            holder.topArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    holder.topLayout.setVisibility(View.GONE);
                }
            });

            if(!readOnly) {

                holder.stockButton.setVisibility(View.VISIBLE);
                holder.editButton.setVisibility(View.VISIBLE);
                //根据库存状态来显示 上架补货 按钮
                int stockState=this.stockStates.get(position);
                // Example: a state of 1 offers marking out of stock and stores target 2, and a
                // state of 2 offers restoring and stores target 1. Any other value sets neither
                // the text nor the target, so the previous target stays.
                if(stockState == 1){
                    holder.stockButton.setText("缺货↓");
                    holder.stockButton.setBackgroundResource(R.drawable.commonui_roundcorner_strokegray_solidwhite_bg);
                    this.targetStockStates.set(position,2);
                }else if(stockState == 2) {
                    holder.stockButton.setText("恢复↑");
                    holder.stockButton.setBackgroundResource(R.drawable.commonui_roundcorner_searchedit_background);
                    this.targetStockStates.set(position,1);
                }
                holder.stockButton.setOnClickListener(new View.OnClickListener() { //缺货 上架 补货 onClick
                    @Override
                    public void onClick(View v) {

                        // This sends the target stored at bind time, not a value worked out on
                        // click. A second tap before the row rebinds sends the same target.
                        final int targetStockState=targetStockStates.get(position);
                        // Sends the listing id with the stored target. The local state changes
                        // only after the server confirms it.
                        ApiClient.getInstance().getApiService()
                                .updateSellerBusinessStatus(supply.id,targetStockState)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseBean>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(BaseBean bean) {
                                        if(bean.getStatus().equals("1")) {
                                            // The row takes the state the server now holds, so two
                                            // answers to the same target leave it as one does.
                                            stockStates.set(position,targetStockState);
                                            // Rebinding recomputes the button and the next target
                                            // from that state.
                                            notifyItemChanged(position);
                                        }else{

                                            ApiErrorHandler.showError(context,bean);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if(ApkUtil.isDebuggable(context))Log.d("WodeGongyingAdapter",e.getMessage());
                                        // On failure stockStates is left unchanged, so the button
                                        // keeps offering the same change.
                                        Toast.makeText(context,"操作失败",Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                });//缺货 补货 onClick

                holder.editButton.setOnClickListener(new View.OnClickListener() {//编辑信息 onClick
                    @Override
                    public void onClick(View v) {
                        startEdit(supply.id);
                    }
                });//编辑信息 onClick

                // The delete runs only when the second dialog button is pressed; the first just
                // closes the dialog.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {//delete onClick
                    @Override
                    public void onClick(View v) {
                        final CommonDialog dialog=createDeleteDialog();
                        dialog.setTwoBtnListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Editable rows delete the listing itself, by its id.
                                deleteSupply(supply.id,position);
                            }
                        });
                    }
                });//delete onClick
            }else{
                // Read-only rows hide stock and edit, but the delete button stays and cancels the
                // collection entry by its collection id.
                holder.stockButton.setVisibility(View.GONE);
                holder.editButton.setVisibility(View.GONE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {//delete onClick
                    @Override
                    public void onClick(View v) {
                        final CommonDialog dialog=createDeleteDialog();
                        dialog.setTwoBtnListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteCollection(supply.getCollectionId(),position);
                            }
                        });
                    }
                });//delete onClick
            }
        }catch(IndexOutOfBoundsException ie){
            //列表变短后位置可能越界，此时不绑定
        }
    }

    /**
     * Both listeners receive the position captured at bind time. Since the adapter never removes
     * items itself, the receiver must change the list and notify the adapter.
     */
    public interface CollectionRemovedListener{
        void onRemoved(int position);
    }

    public interface SupplyRemovedListener{
        void onRemoved(int position);
    }

    @Override
    public long getItemId(int position){
        // Ids equal positions, so an item's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns items.size() in every case; the zero branch gives the same result.
        if(items.size() == 0)
            return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the row
        // at that same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SupplyViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
}
