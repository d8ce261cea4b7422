/*
 * Shows the user's own offers, one row each. Each row has the purchase listing it answers on top
 * and the offer details below. Adjacent rows for the same purchase are grouped by hiding the
 * purchase part on all but the first. Taps open the purchase details by buyer listing id, or the
 * offered listing's details by seller listing id, through routed paths. Each position reports its
 * own view type, so RecyclerView only recycles a holder back into the same position.
 */
package com.x.mainui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.x.mainui.MainUiResources;
import com.x.network.model.BaojiaModel;

import java.util.List;

public class BaojiaAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BaojiaModel> models;
    private LayoutInflater inflater;
    private View currentView;

    public BaojiaAdapter(Context context, List<BaojiaModel> models) {
        this.context = context;
        this.models = models;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 加载Item的布局并创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return 创建好的ViewHolder的一个实例化
     */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        //设置页面显示的布局
        currentView = inflater.inflate(MainUiResources.Layout.mainui_wode_baojia_item, null);
        return new ItemHolder(currentView);
    }

    /**
     * 对页面上的控件设置值，并对控件添加监听
     *
     * @param holder 在方法createItemHolder里创建的ViewHolder，已经对相应的控件进行了实例化
     */
    public void bindItemHolder(ItemHolder holder, final int position) {
        try {

            BaojiaModel model = models.get(position);
            final int buyerBusinessId = model.getBuyerBusinessId();

            // The purchase part, date and divider are shown first and hidden again below only for
            // a repeat of the previous row's purchase. This way a holder never keeps a stale
            // hidden state.
            holder.noImageLayout.setVisibility(View.VISIBLE);
            holder.dateView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);

            // Status -1 shows the deleted label, and 2 or 3 the delisted label, both in grey. Such
            // rows get no other purchase fields bound and no tap handler.
            if (model.getBusinessStatus() == -1) { //删除
                holder.itemTitleView.setText("该商情已删除");
                holder.itemTitleView.setTextColor(context.getResources().getColor(MainUiResources.Color.base_gray_dark));
            } else if (model.getBusinessStatus() == 2 || model.getBusinessStatus() == 3) { //已下架
                holder.itemTitleView.setText("该商情已下架");
                holder.itemTitleView.setTextColor(context.getResources().getColor(MainUiResources.Color.base_gray_dark));
            } else {
                holder.itemTitleView.setTextColor(context.getResources().getColor(MainUiResources.Color.base_black_light));

                holder.dateView.setText(model.getPtime());
                holder.itemTitleView.setText(model.getTitleName());

                // An empty address hides the location line instead of leaving a blank.
                if (model.getAddress().equals("")) {
                    holder.locationView.setVisibility(View.GONE);
                } else {
                    holder.locationView.setVisibility(View.VISIBLE);
                    holder.locationView.setText(model.getAddress());
                }
                holder.expectAddrView.setText(model.getExpectedOrigin()); //原产地

                // An expected weight of "0.0" is not set, so the view keeps its layout text.
                if (!model.getExpectedWeightStr().equals("0.0")) {
                    holder.numberView.setText(model.getExpectedWeightStr());
                }

                // Time and distance are always hidden in this list.
                holder.timeView.setVisibility(View.GONE);
                holder.distanceView.setVisibility(View.GONE);

                // An empty remark hides the remark title. The remark text is set only when it is
                // non-empty.
                if (model.getOtherExplain().equals("")) {
                    holder.otherTitleView.setVisibility(View.GONE);
                } else {
                    holder.otherTitleView.setVisibility(View.VISIBLE);
                    holder.otherView.setText(model.getOtherExplain());
                }

                // buyerBusinessId is copied to a final local so the listener can still read it
                // after binding ends.
                holder.noImageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //采购详情页
                        ARouter.getInstance().build("/mainui/CaigouxiangqingActivity").withInt("buy_id", buyerBusinessId).navigation();
                    }
                });
            }

            //如果当前id和上一个id一样
            if (position > 0 && buyerBusinessId == models.get(position-1).getBuyerBusinessId()) {
                // Grouping only compares neighbours. With buyer ids 7, 7, 9, the second row hides
                // its purchase part, date and divider, while 7, 9, 7 shows all three. Position 0
                // is skipped because it has no previous model to compare.
                holder.noImageLayout.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }

            //报价
            holder.titleView.setText("我的报价：");

            // "0.0" is treated as no price and hides the unit. Otherwise the text is split on "元",
            // so "3.5元/kg" puts "3.5" in the price view and "元/kg" in the unit view.
            if (!model.getOfferUnitPriceStr().equals("0.0")) {
                String[] priceStr = model.getOfferUnitPriceStr().split("元");
                holder.priceView.setText(priceStr[0]);
                holder.priceUnitView.setText("元"+priceStr[1]);
                holder.priceUnitView.setVisibility(View.VISIBLE);
            } else {
                holder.priceUnitView.setVisibility(View.GONE);
            }

            //重量
            if (!model.getOfferRealWeightStr().equals("0.0")) {
                holder.weightView.setText(model.getOfferRealWeightStr());
            }

            holder.bizDateView.setText(model.getOfferTime()); //报价时间


            holder.contentView.setText(model.getContent()); //报价内容

            // Offer status uses the same codes as the purchase status: -1 is deleted, 2 or 3 is
            // delisted. Those rows get a plain label with no background and no click handler.
            // Other rows get a button that opens the offered listing.
            if (model.getOfferStatus() == -1) { //删除
                holder.buttonView.setText("该商情已删除");
                holder.buttonView.setBackground(null);
            } else if (model.getOfferStatus() == 2 || model.getOfferStatus() == 3) { //已下架
                holder.buttonView.setText("该商情已下架");
                holder.buttonView.setBackground(null);
            } else {
                holder.buttonView.setText("查看报价商情");
                holder.buttonView.setBackgroundResource(MainUiResources.Drawable.commonui_15roundcorner_baojia_background);
                holder.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //货品详情页
                        ARouter.getInstance().build("/mainui/HuopinxiangqingActivity").withInt("sell_id", model.getSellerBusinessId()).navigation();
                    }
                });
            }
        } catch (IndexOutOfBoundsException ex) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return models == null?0:models.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Holds the views of one row. The purchase fields sit inside noImageLayout and are looked up
     * there; the offer fields are looked up in the whole row.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private View divider;
        private TextView titleView;
        private TextView dateView;
        private RelativeLayout noImageLayout;
        private TextView expectAddrView;
        private TextView numberView;
        private TextView itemTitleView;
        private TextView locationView;
        private TextView distanceView;
        private TextView timeView;
        private TextView otherView;
        private TextView otherTitleView;
        private TextView priceView;
        private TextView weightView;
        private TextView buttonView;
        private TextView contentView;
        private TextView bizDateView;
        private TextView priceUnitView;



        public ItemHolder(View itemView) {
            super(itemView);
            //初始化页面项目
            divider = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_line2);
            dateView = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_date);
            titleView = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_business_title);

            noImageLayout = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_noimg);
            expectAddrView = noImageLayout.findViewById(MainUiResources.Id.commonui_caigou_noimageview__expectaddr);
            numberView = noImageLayout.findViewById(MainUiResources.Id.commonui_caigou_noimageview_number);
            itemTitleView = noImageLayout.findViewById(MainUiResources.Id.commonui_caigou_noimageview_title);
            locationView = noImageLayout.findViewById(MainUiResources.Id.commonui_caigou_noimageview__location);
            distanceView = noImageLayout.findViewById(MainUiResources.Id.commonui_caigou_noimageview__distance);
            timeView = noImageLayout.findViewById(MainUiResources.Id.commonui_caigou_noimageview_time);
            otherView = noImageLayout.findViewById(MainUiResources.Id.commonui_caigou_noimageview__other);
            otherTitleView = noImageLayout.findViewById(MainUiResources.Id.commonui_caigou_noimageview__other_title);

            //底部
            priceView = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_business_price);
            weightView = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_business_weight);
            buttonView = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_business_btn);
            contentView = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_business_content);
            bizDateView = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_business_date);
            priceUnitView = itemView.findViewById(MainUiResources.Id.mainui_wode_baojia_item_business_price_unit);
        }
    }
}
