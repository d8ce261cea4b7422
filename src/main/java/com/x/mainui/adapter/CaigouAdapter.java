/*
 * Binds a list of CaigouModel entries into RecyclerView rows that use one of two layouts, one with
 * a leading image and one without, chosen by whether the entry has any image URLs. Each row shows
 * text fields, up to three certification badges and a button bar that the arrow images fold and
 * unfold. Outside collection mode the bar has a quote-list link, a pause/resume toggle, edit and
 * delete; in collection mode it only removes the entry from the collection. Network calls go
 * through ApiClient with RxJava, running on the io scheduler and answering on the main thread, and
 * the adapter itself never changes caigouList: a confirmed delete or removal only hands the bound
 * position to a listener. Pause state lives in two public lists indexed by position: suspendStates
 * is read at bind time, and displayStates is written at bind time and read when the toggle is
 * clicked.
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
import com.x.commonui.CommonuiResources;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.view.CommonDialog;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CaigouModel;
import com.x.util.ApkUtil;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CaigouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Current state of each row, where bind recognizes 1 and 2. This class only calls get and set
     * on it and never adds, so outside collection mode it must hold an entry for every position
     * before that row is bound, or the row's binding stops at the lookup.
     */
    public List<Integer> suspendStates=new ArrayList<>();
    /**
     * State a status click will send for each row, written during bind as the opposite of
     * suspendStates (1 gives 2, 2 gives 1). It has the same sizing rule as suspendStates, and for
     * any other value its entry is left as it was.
     */
    public List<Integer> displayStates=new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and only read here; a null list reports zero items, but getItemViewType
     * and onBindViewHolder call get on it directly.
     */
    private List<CaigouModel> caigouList;
    private OnItemDeletedListener itemDeletedListener;
    private OnCollectionRemovedListener collectionRemovedListener;
    /**
     * Reassigned on each onCreateViewHolder call, so it only refers to the most recently inflated
     * row.
     */
    private View itemView;
    /**
     * Fixed at construction; it decides which buttons bind shows and wires, and whether delete
     * uses getId or getCollectionId.
     */
    private boolean collectionMode;

    /**
     * Called with the position captured at bind time, once the server confirms a delete; the
     * adapter leaves its list and notifications to the listener.
     */
    public interface OnItemDeletedListener{
        void onItemDeleted(int position);
    }

    /**
     * Called with the position captured at bind time, once the server confirms removal from the
     * collection; as with deletion, the adapter does not drop the row itself.
     */
    public interface OnCollectionRemovedListener{
        void onCollectionRemoved(int position);
    }

    /**
     * The list is not copied, and the inflater is created once from the given context for every
     * row.
     */
    public CaigouAdapter(Context context, List<CaigouModel> list, boolean isCollectionMode){
        this.context=context;
        this.caigouList=list;
        this.collectionMode=isCollectionMode;
        inflater=LayoutInflater.from(this.context);
    }

    /**
     * Builds a centered 15sp prompt as the dialog content and shows the dialog before its button
     * texts are set. The dialog is returned already visible, and each caller attaches the two
     * button listeners afterwards.
     */
    private CommonDialog createConfirmDialog(){
        TextView contentView=new TextView(context);
        ViewGroup.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        contentView.setGravity(Gravity.CENTER);
        contentView.setText("确认删除？");
        contentView.setTextColor(context.getResources().
                getColor(CommonuiResources.ColorRes.base_black_light));
        contentView.setTextSize(15);
        final CommonDialog dialog = new CommonDialog(context, contentView, false);
        dialog.show();
        dialog.setTwoBtnTexts("取消","确定");
        return dialog;
    }

    /**
     * The publish page receives the entry id under buy_id, the same key the quote and detail
     * routes use.
     */
    private void openPublishPage(int id){
        ARouter.getInstance().build("/mainui/FabuActivity").withInt("buy_id",id).navigation();
    }

    /**
     * Sends the row's displayStates value for the given id, and only a reply with status "1"
     * changes suspendStates.
     */
    private void toggleStatus(int id,final int position){
        // This sends the target state worked out at bind time. Example: suspendStates[3] is 1, so
        // the row shows "暂停↓" and displayStates[3] is 2. A click sends 2. On success
        // suspendStates[3] becomes 2, and the rebind shows "恢复↑" and sets displayStates[3] to 1.
        // A second click before the rebind sends 2 again and leaves suspendStates[3] at 2.
        final int displayState=displayStates.get(position);
        // Work is subscribed on the io scheduler and observed on the main thread, so onNext can
        // touch the lists and call notifyItemChanged directly.
        ApiClient.getInstance().getApiService().updateBuyerBusinessStatus(id,displayState).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean){
                String status = baseBean.getStatus();
                // "1" is the only success status; any other status goes to ApiErrorHandler and
                // leaves both lists and the row as they were.
                if(status.equals("1")){
                    // The row takes the state that was sent, which the server now holds.
                    suspendStates.set(position,displayState);
                    notifyItemChanged(position);
                }else{
                    ApiErrorHandler.showError(context,baseBean);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The exception message is logged only in debuggable builds, while the failure
                // toast shows in every build.
                if(ApkUtil.isDebuggable(context)){
                    Log.d("WodeCaigouAdapter",e.getMessage());
                }
                Toast.makeText(context,"操作失败",Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Deletes by the entry's getId. On status "1" the row position captured at bind time goes to
     * itemDeletedListener, which is called without a null check, so it has to be set before a
     * delete can succeed.
     */
    private void deleteItem(int id, final int position){
        ApiClient.getInstance().getApiService().deleteBuyerBusiness(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean){
                String status = baseBean.getStatus();
                if(status.equals("1")){
                    // The row stays in caigouList until the listener changes the list.
                    itemDeletedListener.onItemDeleted(position);
                }else{
                    ApiErrorHandler.showError(context,baseBean);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(ApkUtil.isDebuggable(context)){
                    Log.d("WodeCaigouAdapter",e.getMessage());
                }
                // Transport errors only show a toast; the list and row stay unchanged.
                Toast.makeText(context,"删除失败",Toast.LENGTH_LONG).show();
            }

        });
    }
    /**
     * Removes the collection entry by its getCollectionId, not getId. On status "1" it hands the
     * position to collectionRemovedListener, which, like the delete listener, is called without a
     * null check.
     */
    private void removeFromCollection(int id, final int position){
        ApiClient.getInstance().getApiService().updateCancelFollowCollection(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean){
                String status = baseBean.getStatus();
                if(status.equals("1")){
                    collectionRemovedListener.onCollectionRemoved(position);
                }else{
                    ApiErrorHandler.showError(context,baseBean);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(ApkUtil.isDebuggable(context)){
                    Log.d("WodeCaigouAdapter",e.getMessage());
                }
                // Uses the same failure toast text as deleteItem.
                Toast.makeText(context,"删除失败",Toast.LENGTH_LONG).show();
            }

        });
    }
    /**
     * Must be set before a delete can succeed, since deleteItem calls it unguarded.
     */
    public void setOnItemDeletedListener(OnItemDeletedListener listener){
        this.itemDeletedListener=listener;
    }

    /**
     * Must be set before a collection removal can succeed, for the same reason.
     */
    public void setOnCollectionRemovedListener(OnCollectionRemovedListener listener){
        this.collectionRemovedListener=listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never asks to bind or type any position.
        return caigouList == null ?0 : caigouList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves to another entry when rows before it are
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with no image URLs gets the text-only layout. For example, an entry with zero
        // URLs uses NO_IMAGEVIEW, and one with two URLs uses HAS_IMAGEVIEW and shows the first.
        if(caigouList.get(position).getImageUrl().size()==0){
            return ViewType.NO_IMAGEVIEW.ordinal();
        }else{
            return ViewType.HAS_IMAGEVIEW.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The try covers the whole bind. An IndexOutOfBoundsException from caigouList,
        // suspendStates or displayStates stops it partway, so fields set earlier stay and later
        // ones, including the row click, are not wired.
        try{
            final CaigouModel model=caigouList.get(position);
            // Keeps each bound holder out of RecyclerView's reuse pool, so a holder carrying this
            // row's listeners and arrow visibility is not rebound to another row.
            holder.setIsRecyclable(false);
            if (holder instanceof HasImageViewHolder) {
                // Loads only the first image URL and shows the square placeholder until Glide
                // delivers it.
                if(model.getImageUrl().size()>0){
                    Glide.with(context).load(model.getImageUrl().get(0)).
                            placeholder(MainUiResources.Drawable.default_business_square).
                            into(((HasImageViewHolder)holder).imageView);
                }
                ((HasImageViewHolder)holder).titleView.setText(model.getTitleName());
                // A null address leaves the location view's visibility as the layout or an earlier
                // bind set it; an empty address hides it.
                if(model.getAddress()!=null){
                    if(!model.getAddress().equals("")){
                        ((HasImageViewHolder)holder).locationView.setVisibility(View.VISIBLE);
                        ((HasImageViewHolder)holder).locationView.setText(model.getAddress());
                    }else{
                        ((HasImageViewHolder)holder).locationView.setVisibility(View.GONE);
                    }
                }
                ((HasImageViewHolder)holder).certificate1View.setVisibility(View.GONE);
                ((HasImageViewHolder)holder).certificate2View.setVisibility(View.GONE);
                ((HasImageViewHolder)holder).certificate3View.setVisibility(View.GONE);
                // The three badges were just hidden, and each nested check reveals one more. For
                // example, two URLs show badges 1 and 2 and keep badge 3 hidden, and URLs after
                // the third are ignored.
                if(model.authenticationStatusImageUrl.size()>0){
                    ((HasImageViewHolder)holder).certificate1View.setVisibility(View.VISIBLE);
                    Glide.with(context).load(model.authenticationStatusImageUrl.get(0)).
                            into(((HasImageViewHolder)holder).certificate1View);
                    if(model.authenticationStatusImageUrl.size()>1){
                        ((HasImageViewHolder)holder).certificate2View.setVisibility(View.VISIBLE);
                        Glide.with(context).load(model.authenticationStatusImageUrl.get(1)).
                                into(((HasImageViewHolder)holder).certificate2View);
                        if(model.authenticationStatusImageUrl.size()>2){
                            ((HasImageViewHolder)holder).certificate3View.setVisibility(View.VISIBLE);
                            Glide.with(context).load(model.authenticationStatusImageUrl.get(2)).
                                    into(((HasImageViewHolder)holder).certificate3View);
                        }
                    }
                }
                ((HasImageViewHolder)holder).expectAddrView.setText(model.getExpectedOrigin());
                // A weight string of exactly "0.0" leaves numberView untouched, so it keeps
                // whatever text the layout or a previous bind gave it.
                if(!model.getExpectedWeightStr().equals("0.0")){
                    ((HasImageViewHolder)holder).numberView.setText(model.getExpectedWeightStr());
                }
                ((HasImageViewHolder)holder).timeView.setText(model.getPtime());
                ((HasImageViewHolder)holder).bottomArrowImage.setOnClickListener(new View.OnClickListener() {
                    // Tapping the bottom arrow hides the bottom strip and shows the top strip
                    // holding the status, edit and delete buttons; the top arrow reverses this.
                    // Only visibility changes, and nothing in the adapter's lists.
                    @Override
                    public void onClick(View view) {
                        ((HasImageViewHolder)holder).bottomArrowLayout.setVisibility(View.GONE);
                        ((HasImageViewHolder)holder).topArrowLayout.setVisibility(View.VISIBLE);
                    }
                });
                ((HasImageViewHolder)holder).topArrowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((HasImageViewHolder)holder).bottomArrowLayout.setVisibility(View.VISIBLE);
                        ((HasImageViewHolder)holder).topArrowLayout.setVisibility(View.GONE);
                    }
                });
                // When collectionMode is false, the quote and state buttons are shown, editButton
                // opens the publish page, and deleteButton deletes by getId. In collectionMode only
                // deleteButton remains, and it removes the entry by getCollectionId, so the state
                // lists are never read.
                if(!collectionMode){
                    // A positive count shows the button with the count in its label, for example 3
                    // gives "查看报价（3）"; zero or a negative count hides it.
                    if(model.count>0){
                        ((HasImageViewHolder)holder).quoteButton.setVisibility(View.VISIBLE);
                        ((HasImageViewHolder)holder).quoteButton.setText("查看报价（"+model.count+"）");
                        ((HasImageViewHolder)holder).quoteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The quote list is opened for the entry's getId under buy_id.
                                int id=model.getId();
                                ARouter.getInstance().build("/mainui/WodeBuyBaojiaListActivity").
                                        withInt("buy_id",id).navigation();
                            }
                        });
                    }else{
                        ((HasImageViewHolder)holder).quoteButton.setVisibility(View.GONE);
                    }
                    ((HasImageViewHolder)holder).statusButton.setVisibility(View.VISIBLE);
                    ((HasImageViewHolder)holder).editButton.setVisibility(View.VISIBLE);
                    // Values other than 1 and 2 leave the button's text and background as they
                    // were and leave displayStates[position] unchanged, so a click then sends
                    // whatever that entry already held.
                    int suspendState=suspendStates.get(position);
                    if(suspendState==1){
                        ((HasImageViewHolder)holder).statusButton.setText("暂停↓");
                        ((HasImageViewHolder)holder).statusButton.
                                setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_strokegray_solidwhite_bg);
                        displayStates.set(position,2);
                    }else if(suspendState==2){
                        ((HasImageViewHolder)holder).statusButton.setText("恢复↑");
                        ((HasImageViewHolder)holder).statusButton.
                                setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_searchedit_background);
                        displayStates.set(position,1);
                    }
                    ((HasImageViewHolder)holder).statusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is the one captured when this row was bound, and
                            // toggleStatus reads displayStates at that index when clicked.
                            toggleStatus(model.getId(),position);
                        }
                    });
                    ((HasImageViewHolder)holder).editButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPublishPage(model.getId());
                        }
                    });
                    ((HasImageViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is already showing when its listeners are attached; the
                            // first only dismisses, the second dismisses and then deletes.
                            final CommonDialog dialog=createConfirmDialog();
                            dialog.setTwoBtnListeners(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Deletes by the entry id, and a successful reply reports this
                                    // bound position to itemDeletedListener.
                                    deleteItem(model.getId(),position);
                                }
                            });
                        }
                    });
                }else{
                    ((HasImageViewHolder)holder).quoteButton.setVisibility(View.GONE);
                    ((HasImageViewHolder)holder).statusButton.setVisibility(View.GONE);
                    ((HasImageViewHolder)holder).editButton.setVisibility(View.GONE);
                    ((HasImageViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final CommonDialog dialog=createConfirmDialog();
                            dialog.setTwoBtnListeners(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Collection rows are removed by their collection id, so the
                                    // entry itself is not deleted.
                                    removeFromCollection(model.getCollectionId(),position);
                                }
                            });
                        }
                    });
                }

            }else if (holder instanceof NoImageViewHolder) {
                ((NoImageViewHolder)holder).titleView.setText(model.getTitleName());
                if(model.getAddress()!=null){
                    // Same rule as the image layout: a null address keeps the current visibility,
                    // and an empty one hides the view.
                    if(model.getAddress().equals("")){
                        ((NoImageViewHolder)holder).locationView.setVisibility(View.GONE);
                    }else{
                        ((NoImageViewHolder)holder).locationView.setVisibility(View.VISIBLE);
                        ((NoImageViewHolder)holder).locationView.setText(model.getAddress());
                    }
                }
                ((NoImageViewHolder)holder).expectAddrView.setText(model.getExpectedOrigin());
                // Same "0.0" rule as the image layout: numberView keeps its previous text.
                if(!model.getExpectedWeightStr().equals("0.0")){
                    ((NoImageViewHolder)holder).numberView.setText(model.getExpectedWeightStr());
                }
                ((NoImageViewHolder)holder).timeView.setText(model.getPtime());
                // An empty explanation shows the placeholder "无" instead of a blank field.
                if(model.getOtherExplain().equals("")){
                    ((NoImageViewHolder)holder).otherView.setText("无");
                }else{
                    ((NoImageViewHolder)holder).otherView.setText(model.getOtherExplain());
                }
                ((NoImageViewHolder)holder).certificate1View.setVisibility(View.GONE);
                ((NoImageViewHolder)holder).certificate2View.setVisibility(View.GONE);
                ((NoImageViewHolder)holder).certificate3View.setVisibility(View.GONE);
                ((NoImageViewHolder)holder).bottomArrowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((NoImageViewHolder)holder).bottomArrowLayout.setVisibility(View.GONE);
                        ((NoImageViewHolder)holder).topArrowLayout.setVisibility(View.VISIBLE);
                    }
                });
                ((NoImageViewHolder)holder).topArrowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((NoImageViewHolder)holder).bottomArrowLayout.setVisibility(View.VISIBLE);
                        ((NoImageViewHolder)holder).topArrowLayout.setVisibility(View.GONE);
                    }
                });
                // The badges were hidden just above the arrow listeners, so the same rule applies:
                // one, two or three badges shown in order, and extra URLs are ignored.
                if(model.authenticationStatusImageUrl.size()>0){
                    ((NoImageViewHolder)holder).certificate1View.setVisibility(View.VISIBLE);
                    Glide.with(context).load(model.authenticationStatusImageUrl.get(0)).
                            into(((NoImageViewHolder)holder).certificate1View);
                    if(model.authenticationStatusImageUrl.size()>1){
                        ((NoImageViewHolder)holder).certificate2View.setVisibility(View.VISIBLE);
                        Glide.with(context).load(model.authenticationStatusImageUrl.get(1)).
                                into(((NoImageViewHolder)holder).certificate2View);
                        if(model.authenticationStatusImageUrl.size()>2){
                            ((NoImageViewHolder)holder).certificate3View.setVisibility(View.VISIBLE);
                            Glide.with(context).load(model.authenticationStatusImageUrl.get(2)).
                                    into(((NoImageViewHolder)holder).certificate3View);
                        }
                    }
                }
                // Same split as the image layout: the full button set outside collection mode, and
                // only collection removal inside it.
                if(!collectionMode){
                    if(model.count>0){
                        ((NoImageViewHolder)holder).quoteButton.setVisibility(View.VISIBLE);
                        ((NoImageViewHolder)holder).quoteButton.setText("查看报价（"+model.count+"）");
                        ((NoImageViewHolder)holder).quoteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int id=model.getId();
                                ARouter.getInstance().build("/mainui/WodeBuyBaojiaListActivity").
                                        withInt("buy_id",id).navigation();
                            }
                        });
                    }else{
                        ((NoImageViewHolder)holder).quoteButton.setVisibility(View.GONE);
                    }
                    ((NoImageViewHolder)holder).statusButton.setVisibility(View.VISIBLE);
                    ((NoImageViewHolder)holder).editButton.setVisibility(View.VISIBLE);
                    // The same 1/2 mapping as the image layout, so both layouts keep displayStates
                    // in step with suspendStates.
                    int suspendState=suspendStates.get(position);
                    if(suspendState==1){
                        ((NoImageViewHolder)holder).statusButton.setText("暂停↓");
                        ((NoImageViewHolder)holder).statusButton.
                                setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_strokegray_solidwhite_bg);
                        displayStates.set(position,2);
                    }else if(suspendState==2){
                        ((NoImageViewHolder)holder).statusButton.setText("恢复↑");
                        ((NoImageViewHolder)holder).statusButton.
                                setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_searchedit_background);
                        displayStates.set(position,1);
                    }
                    ((NoImageViewHolder)holder).statusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the position captured at this bind, as in the image layout.
                            toggleStatus(model.getId(),position);
                        }
                    });
                    ((NoImageViewHolder)holder).editButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPublishPage(model.getId());
                        }
                    });
                    ((NoImageViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final CommonDialog dialog=createConfirmDialog();
                            dialog.setTwoBtnListeners(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Deletes by getId after closing the dialog; the listener gets
                                    // the bound position on success.
                                    deleteItem(model.getId(),position);
                                }
                            });
                        }
                    });
                }else{
                    ((NoImageViewHolder)holder).quoteButton.setVisibility(View.GONE);
                    ((NoImageViewHolder)holder).statusButton.setVisibility(View.GONE);
                    ((NoImageViewHolder)holder).editButton.setVisibility(View.GONE);
                    ((NoImageViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final CommonDialog dialog=createConfirmDialog();
                            dialog.setTwoBtnListeners(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Removes by getCollectionId after closing the dialog; the
                                    // listener gets the bound position on success.
                                    removeFromCollection(model.getCollectionId(),position);
                                }
                            });
                        }
                    });
                }
            }
            // In both modes and both layouts, a tap anywhere on the row opens the detail page for
            // the entry's getId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id=model.getId();
                    ARouter.getInstance().build("/mainui/CaigouxiangqingActivity").
                            withInt("buy_id",id).navigation();
                }
            });
        }catch(IndexOutOfBoundsException ex){
            // a position missing from the list or the state lists is skipped
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two ordinals, and getItemViewType never
        // returns any other.
        RecyclerView.ViewHolder holder=null;
        if (viewType == ViewType.HAS_IMAGEVIEW.ordinal()) {
            // Inflated with a null root, so the layout_ attributes on the item's root element are
            // not applied, and RecyclerView gives the row its default layout params.
            itemView= inflater.inflate(MainUiResources.Layout.mainui_wode_caigou_hasimg_item,null);
            holder=new HasImageViewHolder(itemView);
        }
        else if (viewType == ViewType.NO_IMAGEVIEW.ordinal()) {
            itemView = inflater.inflate(MainUiResources.Layout.mainui_wode_caigou_noimg_item,null);
            holder=new NoImageViewHolder(itemView);
        }
        return holder;
    }

    /**
     * Only the ordinals are used as view-type ints, in both getItemViewType and
     * onCreateViewHolder, so reordering the constants changes both sides together.
     */
    public enum ViewType {
        HAS_IMAGEVIEW,
        NO_IMAGEVIEW,
    }

    /**
     * Looks up the image row's views once: the text fields and image inside contentLayout, the
     * badges by CommonuiResources ids, and the status, edit and delete buttons inside the top
     * arrow strip.
     */
    public class HasImageViewHolder extends RecyclerView.ViewHolder {
        private TextView quoteButton;
        private RelativeLayout contentLayout;
        private ImageView imageView;
        private TextView expectAddrView;
        private TextView numberView;
        private TextView titleView;
        private TextView locationView;
        private TextView distanceView;
        private TextView timeView;
        private ImageView certificate1View;
        private ImageView certificate2View;
        private ImageView certificate3View;

        private RelativeLayout topArrowLayout;
        private ImageView topArrowImage;
        private TextView statusButton;
        private TextView editButton;
        private TextView deleteButton;

        private RelativeLayout bottomArrowLayout;
        private ImageView bottomArrowImage;


        /**
         * Each parent layout is found before its children are searched, so the children lookups
         * rely on contentLayout, topArrowLayout and bottomArrowLayout existing in the inflated
         * layout.
         */
        public HasImageViewHolder(View itemView) {
            super(itemView);
            quoteButton=itemView.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_hasimg_item_baojiabtn);
            contentLayout=itemView.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_item_hasimg);
            imageView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_hasimageview_img);
            expectAddrView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_hasimageview__expectaddr);
            numberView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_hasimageview_number);
            titleView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_hasimageview_title);
            locationView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_hasimageview__location);
            distanceView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_hasimageview__distance);
            timeView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_hasimageview_time);
            certificate1View=itemView.findViewById(CommonuiResources.id.
                    commonui_caigou_hasimageview_certificate1);
            certificate2View=itemView.findViewById(CommonuiResources.id.
                    commonui_caigou_hasimageview_certificate2);
            certificate3View=itemView.findViewById(CommonuiResources.id.
                    commonui_caigou_hasimageview_certificate3);


            // The top strip uses shared include ids, where btn1 is the status toggle, btn2 edit
            // and btn3 delete, the same ids the text-only holder uses.
            topArrowLayout=itemView.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_item_hasimg_toparrow);
            topArrowImage=topArrowLayout.findViewById(MainUiResources.Id.
                    commonui_wode_itemarrow_include_arrow);
            statusButton=topArrowLayout.findViewById(MainUiResources.Id.
                    commonui_wode_itemarrow_include_btn1);
            editButton=topArrowLayout.findViewById(MainUiResources.Id.
                    commonui_wode_itemarrow_include_btn2);
            deleteButton=topArrowLayout.findViewById(MainUiResources.Id.
                    commonui_wode_itemarrow_include_btn3);
            bottomArrowLayout=itemView.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_item_hasimg_bottomarrow_layout);
            bottomArrowImage=bottomArrowLayout.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_hasimg_itemarrow_bottomarrow);

        }
    }
    /**
     * Holds the text-only row's views: the same fields as the image holder without the image, plus
     * otherView for the free-text explanation.
     */
    public class NoImageViewHolder extends RecyclerView.ViewHolder {
        private TextView quoteButton;
        private RelativeLayout contentLayout;
        private TextView expectAddrView;
        private TextView numberView;
        private TextView titleView;
        private TextView locationView;
        private TextView distanceView;
        private TextView timeView;
        private TextView otherView;
        private ImageView certificate1View;
        private ImageView certificate2View;
        private ImageView certificate3View;

        private RelativeLayout topArrowLayout;
        private ImageView topArrowImage;
        private TextView statusButton;
        private TextView editButton;
        private TextView deleteButton;

        private RelativeLayout bottomArrowLayout;
        private ImageView bottomArrowImage;

        /**
         * Looks up parents before children, as in the image holder, with noimg layout ids for the
         * content, badges and bottom strip.
         */
        public NoImageViewHolder(View itemView) {
            super(itemView);
            quoteButton=itemView.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_noimg_item_baojiabtn);
            contentLayout=itemView.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_item_noimg);
            expectAddrView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_noimageview__expectaddr);
            numberView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_noimageview_number);
            titleView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_noimageview_title);
            locationView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_noimageview__location);
            distanceView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_noimageview__distance);
            timeView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_noimageview_time);
            // Filled during bind with the entry's explanation, or with "无" when that is empty.
            otherView=contentLayout.findViewById(MainUiResources.Id.
                    commonui_caigou_noimageview__other);
            certificate1View=itemView.findViewById(CommonuiResources.id.
                    commonui_caigou_noimageview_certificate1);
            certificate2View=itemView.findViewById(CommonuiResources.id.
                    commonui_caigou_noimageview_certificate2);
            certificate3View=itemView.findViewById(CommonuiResources.id.
                    commonui_caigou_noimageview_certificate3);
            // The same include as in the image row supplies the arrow and the three buttons, under
            // the same btn1 to btn3 ids.
            topArrowLayout=itemView.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_item_noimg_toparrow);
            topArrowImage=topArrowLayout.findViewById(MainUiResources.Id.
                    commonui_wode_itemarrow_include_arrow);
            statusButton=topArrowLayout.findViewById(MainUiResources.Id.
                    commonui_wode_itemarrow_include_btn1);
            editButton=topArrowLayout.findViewById(MainUiResources.Id.
                    commonui_wode_itemarrow_include_btn2);
            deleteButton=topArrowLayout.findViewById(MainUiResources.Id.
                    commonui_wode_itemarrow_include_btn3);
            bottomArrowLayout=itemView.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_item_noimg_bottomarrow_layout);
            bottomArrowImage=bottomArrowLayout.findViewById(MainUiResources.Id.
                    mainui_wode_caigou_noimg_itemarrow_bottomarrow);
        }

    }

}
