/*
 * Shows recommended users as RecyclerView rows. Creation inflates a row into a UserViewHolder, and
 * binding fills the avatar, name, info count, address, distance, company, up to three certificate
 * badges and the main business line. Tapping a row opens the user's detail screen through ARouter
 * with the user id. All rows share one view type, so holders are recycled across positions and
 * every bind must reset what it may have changed.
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
import com.x.base.AppData;
import com.x.commonui.CommonuiResources;
import com.x.network.model.RecommendUserModel;

import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RecommendUserModel> users;

    public RecommendUserAdapter(Context context, List<RecommendUserModel> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The default gives every position the same type, which is why the bind hides all badges
        // and clears the business text before filling them.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUser((UserViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createUserViewHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the row count.
        return users.size();
    }

    /**
     * Scratch references that every create and bind rewrites. bindUser repoints them at its holder
     * first, so the click listener goes on the row being bound.
     */
    private View currentItemView;
    private UserViewHolder currentHolder;

    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root's XML layout_ attributes are dropped and
        // RecyclerView supplies default layout params.
        currentItemView=LayoutInflater.from(context).inflate(CommonuiResources.layout.commonui_shouye_goodseller_item,null);
        currentHolder=new UserViewHolder(currentItemView);
        return currentHolder;
    }

    /**
     * 绑定商户
     * @param holder
     * @param i
     */
    public void bindUser(UserViewHolder holder, int i) {
        currentHolder=holder;
        currentItemView=holder.itemView;
        final RecommendUserModel user=users.get(i);
        // The default head image shows while loading and when the load fails.
        Glide.with(context).load(user.imageUrl)
                .placeholder(CommonuiResources.drawable.default_head)
                .error(CommonuiResources.drawable.default_head)
                .into(currentHolder.avatarImage);
        currentHolder.nameText.setText(user.realName);
        // A count of 5 renders as "／ 5条商情".
        currentHolder.countText.setText("／ "+user.infoCount+"条商情");
        currentHolder.addressText.setText(user.addressDesc);
        // Distance and the other texts are set on every bind, so a recycled row never keeps
        // another user's values.
        currentHolder.distanceText.setText(user.dist);
        currentHolder.companyText.setText(user.company);

        //先隐藏图片
        currentHolder.certificateImage1.setVisibility(View.GONE);
        currentHolder.certificateImage2.setVisibility(View.GONE);
        currentHolder.certificateImage3.setVisibility(View.GONE);
        // Badges appear in order: one URL shows only badge 1, three or more show all three, and
        // any beyond the third are ignored.
        if (user.authenticationStatusImageUrl.size()>0){
            currentHolder.certificateImage1.setVisibility(View.VISIBLE);
            Glide.with(context).load(user.authenticationStatusImageUrl.get(0))
                    .into(currentHolder.certificateImage1);
            if (user.authenticationStatusImageUrl.size()>1){
                currentHolder.certificateImage2.setVisibility(View.VISIBLE);
                Glide.with(context).load(user.authenticationStatusImageUrl.get(1))
                        .into(currentHolder.certificateImage2);
                if (user.authenticationStatusImageUrl.size()>2){
                    currentHolder.certificateImage3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(user.authenticationStatusImageUrl.get(2))
                            .into(currentHolder.certificateImage3);
                }
            }
        }
        // For example, ["A","B"] becomes "主营:A B ", and every name is followed by a space. When
        // buz is null or empty, mainSellText is emptied.
        StringBuffer mainSell = new StringBuffer("主营:");
        // Clearing the text in the else branch matters because a recycled holder may still show
        // another user's business list.
        if (user.buz!=null && user.buz.size()>0){
            for (String buz : user.buz) {
                mainSell.append(buz+" ");
            }
            currentHolder.mainSellText.setText(mainSell.toString());
        } else {
            currentHolder.mainSellText.setText("");
        }
        currentItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route carries user.id under AppData.userIdKey; user is final, so the
                // listener keeps the model bound here.
                ARouter.getInstance()
                        .build("/mainui/MyDetailActivity")
                        .withInt(AppData.userIdKey, user.id)
                        .navigation();
            }
        });
    }

    /**
     * Resolves each row view once, so bindUser only sets content.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarImage;
        private ImageView certificateImage1,certificateImage2,certificateImage3;
        private TextView nameText,countText,addressText,distanceText,companyText,mainSellText;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_img);
            certificateImage1 = (ImageView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_certificate1);
            certificateImage2 = (ImageView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_certificate2);
            certificateImage3 = (ImageView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_certificate3);
            nameText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_name);
            countText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_count);
            addressText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_address);
            distanceText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_distance);
            companyText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_company);
            mainSellText = (TextView) itemView.findViewById(com.x.commonui.CommonuiResources.id.commonui_shouye_goodseller_mainsell);
        }
    }
}
