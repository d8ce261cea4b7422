/*
 * Binds a list of call records to RecyclerView rows, each showing the caller's avatar, name, call
 * time, certificate badges and an in/out icon. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which forward to createItemViewHolder and bindItemViewHolder. The holder looks
 * up its child views once, so binding only sets their content. Tapping a row opens a detail screen
 * through ARouter for that record's userId. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.x.mainui.adapter;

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
import com.x.mainui.MainUiResources;
import com.x.network.model.CalllistModel;

import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter
{
    /**
     * Overwritten by every createItemViewHolder call, so it only holds the most recently inflated
     * row; each holder keeps its own row reference.
     */
    private View itemView;
    private Context context;
    private List<CalllistModel> callList;

    public CallListAdapter(Context context, List<CalllistModel> callList)
    {
        this.context = context;
        this.callList = callList;
    }

    public CallListViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Passing the parent with attachToRoot false keeps the layout params of the item layout's
        // root, while RecyclerView does the attaching.
        itemView = LayoutInflater.from(context).inflate(MainUiResources.Layout.mainui_calllist_item, viewGroup, false);
        return new CallListViewHolder(itemView);
    }

    public void bindItemViewHolder(CallListViewHolder callListViewHolder, int position)
    {
        final CalllistModel model = callList.get(position);
        callListViewHolder.nameView.setText(model.realName);

        // The default head drawable shows while loading and when loading fails, so a failed load
        // does not leave another caller's avatar in a recycled row.
        Glide.with(context).load(model.headImage)
                .placeholder(MainUiResources.Drawable.default_head)
                .error(MainUiResources.Drawable.default_head)
                .into(callListViewHolder.headImageView);

        callListViewHolder.dateView.setText(model.callTime);

        Glide.with(context).load(model.nameCertificate)
                .into(callListViewHolder.nameCertificateView);
        // The company badge is shown only when companyCertificate is non-empty, and hidden
        // otherwise, as a reused holder may show another row's badge. The field must be non-null,
        // since equals is called on it.
        if(!model.companyCertificate.equals(""))
        {
            callListViewHolder.companyCertificateView.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.companyCertificate)
                    .into(callListViewHolder.companyCertificateView);
        }
        else
        {
            callListViewHolder.companyCertificateView.setVisibility(View.GONE);
        }

        // A teleType of 1 selects the incoming-call icon; any other value, such as 0 or 2, selects
        // the outgoing one.
        int res = model.teleType == 1 ? MainUiResources.Drawable.im_call_in : MainUiResources.Drawable.im_call_out;
        callListViewHolder.callTypeView.setImageResource(res);

        callListViewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The userId comes from the model captured at bind time and is passed under
                // AppData.userIdKey; the listener is replaced on every bind, so a recycled row
                // routes to its current record.
                ARouter.getInstance().build("/mainui/MyDetailActivity").withInt(AppData.userIdKey, model.userId).navigation();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return callList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The adapter uses the raw ViewHolder type, so the holder is cast back; the cast holds
        // because onCreateViewHolder only creates CallListViewHolder instances.
        bindItemViewHolder((CallListViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return createItemViewHolder(viewGroup, viewType);
    }

    class CallListViewHolder extends RecyclerView.ViewHolder
    {
        ImageView headImageView;
        ImageView nameCertificateView;
        ImageView companyCertificateView;
        TextView nameView;
        TextView dateView;
        ImageView callTypeView;

        public CallListViewHolder(View itemView)
        {
            super(itemView);

            headImageView = itemView.findViewById(MainUiResources.Id.mainui_calllist_item_img);
            nameCertificateView = itemView.findViewById(MainUiResources.Id.mainui_calllist_item_namecertificate);
            companyCertificateView = itemView.findViewById(MainUiResources.Id.mainui_calllist_item_companycertificate);
            nameView = itemView.findViewById(MainUiResources.Id.mainui_calllist_item_name);
            dateView = itemView.findViewById(MainUiResources.Id.mainui_calllist_item_date);
            callTypeView = itemView.findViewById(MainUiResources.Id.mainui_calllist_item_calltype);
        }
    }
}
