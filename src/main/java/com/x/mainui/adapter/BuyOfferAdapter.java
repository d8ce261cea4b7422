/*
 * Shows a list of buy offers in a RecyclerView, one row per entry, and wires each row's buttons to
 * actions. onCreateViewHolder and onBindViewHolder forward to inflateViewHolder and bindItem,
 * which fills the row from the model at that position. The chat button opens a private RongIM
 * conversation with the offer's user. The call button asks the API for that user's phone number
 * and opens the dialer. Tapping the row routes to a detail screen for the linked seller business,
 * and because the adapter holds the caller's list by reference, the caller must notify it after
 * changing that list.
 */
package com.x.mainui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.x.mainui.R;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.BuyOfferListItemModel;
import com.x.network.model.PhoneModel;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.util.PrefUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyOfferAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, not copied; it may be null, and getItemCount then reports zero rows.
     */
    private List<BuyOfferListItemModel> buyOffers;
    private LayoutInflater inflater;
    /**
     * Overwritten on each inflate, so it only ever holds the most recently created row view.
     */
    private View itemView;

    public BuyOfferAdapter(Context context, List<BuyOfferListItemModel> buyOffers){
        this.context = context;
        this.buyOffers = buyOffers;
        inflater=LayoutInflater.from(this.context);
    }

    /**
     * Looks up the row's subviews once, so each later bind sets them without searching the view
     * tree again.
     */
    public class BuyOfferViewHolder extends RecyclerView.ViewHolder{

        private ImageView image;
        private ImageView certificateOne;
        private ImageView certificateTwo;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        private TextView priceView;
        private TextView weightView;
        private TextView chatButton;
        private TextView callButton;


        public BuyOfferViewHolder(View itemView){
            super(itemView);
            this.image=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_img);
            this.certificateOne=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_certificate1);
            this.certificateTwo=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_certificate2);
            this.nameView=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_name);
            this.timeView=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_time);
            this.contentView=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_content);
            this.priceView=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_baojia_value);
            this.weightView=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_kegongying_value);
            this.chatButton=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_liaoyiliao);
            this.callButton=itemView.findViewById(R.id.mainui_wode_buyofferlist_item_dadianhua);
        }
    }

    /**
     * viewType is not used here, so every row inflates the same layout. The row is inflated with
     * no parent and is attached later by RecyclerView.
     */
    public BuyOfferViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        itemView=inflater.inflate(R.layout.mainui_wode_buyofferlist_item,null);
        return new BuyOfferViewHolder(itemView);
    }

    /**
     * The model is captured as final, so every listener set here acts on the offer bound now
     * rather than looking it up again when clicked.
     */
    public void bindItem(BuyOfferViewHolder holder, final int position){
        try{
            final BuyOfferListItemModel buyOffer=buyOffers.get(position);

            holder.nameView.setText(buyOffer.realName);
            holder.timeView.setText(buyOffer.createTime);
            Glide.with(this.context).load(buyOffer.imageUrl)
                    .error(R.drawable.default_business_square)
                    .into(holder.image);

            // Both authentication fields are handed to Glide as the load source as they stand, so
            // their value alone decides which image, if any, appears.
            Glide.with(this.context).load(buyOffer.authenticationStatus)
                    .into(holder.certificateOne);

            Glide.with(this.context).load(buyOffer.companyAuthenticationStatus)
                    .into(holder.certificateTwo);

            holder.contentView.setText(buyOffer.offerDescribe);
            // "0.0" counts as no value, and the view is then emptied, as a reused holder may still
            // show another offer's value. offerPriceStr and realWeightStr must not be null, since
            // equals is called on them.
            if(!buyOffer.offerPriceStr.equals("0.0")){
                holder.priceView.setText(buyOffer.offerPriceStr);
            }else{
                holder.priceView.setText("");
            }
            if(!buyOffer.realWeightStr.equals("0.0")){
                holder.weightView.setText(buyOffer.realWeightStr);
            }else{
                holder.weightView.setText("");
            }

            holder.chatButton.setOnClickListener(new View.OnClickListener() {//跳转至聊一聊界面
                @Override
                public void onClick(View v) {
                    // A stored value of -1 blocks the chat and shows a login prompt instead; any
                    // other value lets the conversation open.
                    int userId=PrefUtils.getInt(context,"userId");
                    if(userId==-1){
                        Toast.makeText(context,"请登录",Toast.LENGTH_LONG).show();
                    }else{
                        // The peer id is monthUserId as a string. The offer's image, title, price
                        // and date travel as extras with the conversation, together with the fixed
                        // type 2.
                        Bundle bundle = new Bundle();
                        bundle.putString("im_userId", String.valueOf(buyOffer.monthUserId));
                        bundle.putString("im_title", buyOffer.realName);
                        bundle.putInt("im_business_id", buyOffer.sellerBusinessId);
                        bundle.putString("im_business_image", buyOffer.imageUrl);
                        bundle.putString("im_business_title", buyOffer.offerDescribe);
                        bundle.putString("im_business_price", buyOffer.offerPriceStr);
                        bundle.putString("im_business_date", buyOffer.createTime);
                        bundle.putInt("im_business_type", 2);
                        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,
                                String.valueOf(buyOffer.monthUserId), buyOffer.realName, bundle);
                    }
                }
            });//跳转至聊一聊界面



            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request runs on the io scheduler and its result is handled on the main
                    // thread, where Toast and startActivity must run. Each tap sends a fresh
                    // request.
                    ApiClient.getInstance().getApiService()
                            .getTelephone(buyOffer.monthUserId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseBean<PhoneModel>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onNext(BaseBean<PhoneModel> bean) {
                                    // Only status "1" opens the dialer; any other status is passed
                                    // to ApiErrorHandler with the whole response.
                                    if(bean.getStatus().equals("1")) {
                                        String phoneNumber=bean.getResult().phoneNumber;
                                        // ACTION_DIAL only fills the dialer with "tel:" plus the
                                        // number, and the user still places the call. NEW_TASK is
                                        // set because the context held here need not be an
                                        // Activity.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }else{

                                        ApiErrorHandler.showError(context,bean);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                    Toast.makeText(context,"获取电话接口数据报错",Toast.LENGTH_LONG).show();
                                }
                            });
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {//货品详情 onClick
                @Override
                public void onClick(View v) {
                    // Only a positive id routes to the detail screen, passed as sell_id. Zero or a
                    // negative id shows a toast instead.
                    int sellerBusinessId=buyOffer.sellerBusinessId;
                    if(sellerBusinessId > 0) {
                        ARouter.getInstance().build("/mainui/HuopinxiangqingActivity")
                                .withInt("sell_id", sellerBusinessId)
                                .navigation();
                    }else{
                        Toast.makeText(context,"无相关商情匹配",Toast.LENGTH_LONG).show();
                    }
                }
            });//货品详情 onClick

        }catch(IndexOutOfBoundsException ie){
            //列表变短后位置可能越界，此时不绑定
        }
    }

    @Override
    public long getItemId(int position){
        // Ids equal positions, so an item's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return (buyOffers==null)?0:buyOffers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the row
        // at that same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BuyOfferViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
}
