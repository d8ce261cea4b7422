/*
 * Shows the users being followed, one row per GuanzhulistItemModel, with each row wrapped in a
 * SlidingDeleteView. bindViewHolder fills in the name, avatar and certificate images and wires
 * four click targets. Delete sends an unfollow request and removes the row on success, talk opens
 * a RongIM private conversation, call fetches the user's phone number and opens the dialer, and
 * the row body opens the user's detail route. Network calls run on the io scheduler and deliver
 * results on the main thread, so list changes, toasts and activity starts happen on the UI thread.
 * The deletable flag decides both whether a row can slide and whether delete does anything.
 */
package com.x.commonui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.x.base.AppData;
import com.x.commonui.R;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.view.SlidingDeleteView;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.GuanzhulistItemModel;
import com.x.network.model.PhoneModel;
import com.x.util.DisplayUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuanzhuListAdapter extends RecyclerView.Adapter {
    private List<GuanzhulistItemModel> guanzhuList;
    private Context context;
    /**
     * Fixed at construction. Bind applies it to every row's sliding view, and the delete handler
     * checks it again.
     */
    private boolean deletable;

    public GuanzhuListAdapter(Context context, List<GuanzhulistItemModel> list, boolean deletable) {
        this.context = context;
        this.guanzhuList = list;
        this.deletable = deletable;
    }
    public GuanzhuViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets layout params for the
        // RecyclerView, which attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.commonui_guanzhulist_item, parent, false);
        return new GuanzhuViewHolder(itemView);
    }

    public void bindViewHolder(GuanzhuViewHolder holder, int position) {
        RelativeLayout layout = (RelativeLayout) holder.slidingView.findViewById(R.id.commonui_guanzhulist_item_layout);
        // Sets the inner content layout to the full screen width on every bind, independent of the
        // row's own measured width.
        layout.getLayoutParams().width = DisplayUtil.getScreenWidth(this.context);

        final GuanzhulistItemModel model = guanzhuList.get(position);
        // Sliding is enabled only when the adapter was built as deletable.
        if(deletable) {
            holder.slidingView.setEnable(true);
        } else {
            holder.slidingView.setEnable(false);
        }
        holder.nameView.setText(model.realName);
        // The avatar falls back to the default head drawable both while loading and when the load
        // fails.
        Glide.with(this.context).load(model.imageUrl).placeholder(R.drawable.default_head).error(R.drawable.default_head).into(holder.avatarView);
        Glide.with(this.context).load(model.authenticationImageUrl).into(holder.nameCertificateView);
        // companyAuthenticationImageUrl must be non-null. An empty string hides the company
        // certificate; otherwise it is made visible again and loaded, undoing a hide from an
        // earlier bind of this holder.
        if(model.companyAuthenticationImageUrl.equals("")) {
            holder.companyCertificateView.setVisibility(View.GONE);
        } else {
            holder.companyCertificateView.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(model.companyAuthenticationImageUrl).into(holder.companyCertificateView);
        }
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the adapter is not deletable, a tap on delete does nothing.
                if(deletable) {
                    // Sends status 0 for this user. userId is a string and must parse as an int
                    // after trimming; otherwise parseInt throws NumberFormatException on the
                    // click.
                    ApiClient.getInstance().getApiService()
                            .updateFollowUserStatus(Integer.parseInt(model.userId.trim()), 0)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseBean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable tr) {
                                    Toast.makeText(context, "关注接口请求失败", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onNext(BaseBean response) {
                                    // Only the status "1" counts as success; any other status is
                                    // passed to ApiErrorHandler.
                                    if (!response.getStatus().equals("1")) {
                                        ApiErrorHandler.showError(context, response);
                                    } else {
                                        // Removes this row's user where it is now, since rows
                                        // above may have gone while the request was out (and the
                                        // list may have been reloaded without it), then sends both
                                        // a single-item removal and a full change notification.
                                        int index = guanzhuList.indexOf(model);
                                        // An index of -1 means the model is no longer in the list.
                                        // Nothing is removed then, but the full refresh below
                                        // still runs.
                                        if (index >= 0) {
                                            guanzhuList.remove(index);
                                            notifyItemRemoved(index);
                                        }
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        });
        holder.talkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bundle carries the user id, the display name and a business id of 0 as
                // extras for the conversation.
                Bundle bundle = new Bundle();
                bundle.putString("im_userId", model.userId);
                bundle.putString("im_title", model.realName);
                bundle.putInt("im_business_id", 0);
                // The conversation's target id is the userId string as stored, untrimmed, unlike
                // the parsed ids used for the network calls.
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, model.userId, model.realName, bundle);

            }
        });
        holder.callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses userId the same way as the delete request, with the same
                // NumberFormatException on non-numeric text.
                ApiClient.getInstance().getApiService()
                        .getTelephone(Integer.parseInt(model.userId.trim()))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean<PhoneModel>>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable tr) {
                                Toast.makeText(context, "获取电话接口数据报错", Toast.LENGTH_LONG).show();
                            }
                            @Override
                            public void onNext(BaseBean<PhoneModel> response) {
                                if (!response.getStatus().equals("1")) {
                                    ApiErrorHandler.showError(context, response);
                                } else {
                                    String number = response.getResult().phoneNumber;
                                    // ACTION_DIAL only fills the dialer with the number; the user
                                    // still places the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                                    // Starting an activity from a Context that is not an Activity
                                    // requires a new task, and this context is used as given.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }
                        });
            }
        });
        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Navigates to the user detail route, passing the parsed user id under
                // AppData.userIdKey.
                ARouter.getInstance().build("/mainui/MyDetailActivity").withInt(AppData.userIdKey, Integer.parseInt(model.userId.trim())).navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        // guanzhuList must be non-null; the delete handler shrinks it directly, so this count
        // follows removals.
        return guanzhuList.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GuanzhuViewHolder instances.
        bindViewHolder((GuanzhuViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Looks up the row's child views once per inflation; bindViewHolder reads these fields
     * directly.
     */
    class GuanzhuViewHolder extends RecyclerView.ViewHolder {
        SlidingDeleteView slidingView;
        ImageView avatarView;
        ImageView nameCertificateView;
        ImageView companyCertificateView;
        TextView nameView;
        TextView talkView;
        TextView callView;
        TextView deleteView;

        public GuanzhuViewHolder(View itemView) {
            super(itemView);
            slidingView = (SlidingDeleteView) itemView.findViewById(R.id.commonui_guanzhulist_item_slidingdeleteview);
            avatarView = (ImageView) itemView.findViewById(R.id.commonui_guanzhulist_item_img);
            nameCertificateView = (ImageView) itemView.findViewById(R.id.commonui_guanzhulist_item_namecertificate);
            companyCertificateView = (ImageView) itemView.findViewById(R.id.commonui_guanzhulist_item_companycertificate);
            nameView = (TextView) itemView.findViewById(R.id.commonui_guanzhulist_item_name);
            talkView = (TextView) itemView.findViewById(R.id.commonui_guanzhulist_item_talk);
            callView = (TextView) itemView.findViewById(R.id.commonui_guanzhulist_item_call);
            deleteView = (TextView) itemView.findViewById(R.id.commonui_guanzhulist_item_delete);
        }
    }
}
