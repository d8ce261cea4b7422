/*
 * A reusable action bar with three actions: a call area, a chat area and a save label, inflated
 * from one layout into this view. Callers wire behaviour after construction.
 * setOnCallClickListener fetches a phone number from the server and opens the dialer.
 * setupBaojiaClick puts a category-based quote flow on the same call area. setupTalkClick starts a
 * private chat with business details attached. Each handler first checks the stored userId and
 * stops with a toast when it is -1. Network work runs on the io scheduler and its results come
 * back on the main thread, where toasts, dialogs and navigation happen.
 */
package com.x.commonui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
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
import com.x.commonui.CommonuiResources;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.HuopinModel;
import com.x.network.model.PhoneModel;
import com.x.util.ApkUtil;
import com.x.util.PrefUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//拨打电话，收藏，联系的布局
public class ContactLayout extends RelativeLayout{
    Context context;
    View rootView;
    TextView shoucang,contact;
    LinearLayout callLayout,talkLayout;
    ImageView contactImg;

    public ContactLayout(Context context) {
        super(context);
        initView(context);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Runs from both constructors. The fields filled here are the views that the click setup
     * methods attach listeners to, so any of those methods called before this would find null
     * fields.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(CommonuiResources.layout.commonui_baojia_liaoyiliao_include,this);
        shoucang = rootView.findViewById(CommonuiResources.id.commonui_contact_save);
        callLayout = rootView.findViewById(CommonuiResources.id.commonui_contact_call_layout);
        contactImg = rootView.findViewById(CommonuiResources.id.commonui_contact_call_img);
        contact = rootView.findViewById(CommonuiResources.id.commonui_contact_call);
        talkLayout = rootView.findViewById(CommonuiResources.id.commonui_contact_talk_layout);


    }

    public TextView getContact() {
        return contact;
    }

    public ImageView getContactImg() {
        return contactImg;
    }

    public LinearLayout getContactLayout() {
        return callLayout;
    }

    public TextView getShoucang() {
        return shoucang;
    }

    public LinearLayout getTalkLayout() {
        return talkLayout;
    }

    /**
     * These setters only swap the field reference; they do not add or remove views in the layout.
     * Because the click setup methods read the fields when called, setting callLayout or
     * talkLayout here first redirects where the next listener goes.
     */
    public void setContact(TextView contact) {
        this.contact = contact;
    }

    public void setContactImg(ImageView contactImg) {
        this.contactImg = contactImg;
    }

    public void setContactLayout(LinearLayout contactLayout) {
        this.callLayout = contactLayout;
    }

    public void setShoucang(TextView shoucang) {
        this.shoucang = shoucang;
    }

    public void setTalkLayout(LinearLayout talkLayout) {
        this.talkLayout = talkLayout;
    }

    //拨打电话查询后台号码
    public void setOnCallClickListener(final int phoneId) {
        // This replaces any click listener on callLayout, including one from setupBaojiaClick, so
        // whichever of the two runs last wins. phoneId is fixed at the time of this call.
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored userId of -1 is treated as signed out, so only a toast is shown and no
                // request is made. The check runs on every click, so signing in later takes effect
                // without rebinding.
                if (PrefUtils.getInt(context,"userId") == -1){
                    Toast.makeText(context,"请登录",Toast.LENGTH_LONG).show();
                }else {
                    // A fresh request is made on every click. subscribeOn moves the call to an io
                    // thread and observeOn returns the result to the main thread, which the Toast
                    // and startActivity below require.
                    ApiClient.getInstance().getApiService()
                            .getTelephone(phoneId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseBean<PhoneModel>>() {
                                @Override
                                public void onNext(BaseBean<PhoneModel> phoneResponse) {
                                    // Only the status string "1" counts as success here; any other
                                    // status goes to the shared error display rather than a local
                                    // toast.
                                    if (phoneResponse.getStatus().equals("1")){
                                        String phone = phoneResponse.getResult().phoneNumber;
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call itself. NEW_TASK is set
                                        // because context is not known to be an Activity, and
                                        // starting an activity from a non-Activity context needs
                                        // that flag.
                                        Intent intent =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }else {
                                        ApiErrorHandler.showError(context,phoneResponse);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The exception message is logged only in debuggable builds,
                                    // while the user sees the same fixed toast either way.
                                    if (ApkUtil.isDebuggable(context)) {
                                        Log.d("ContactLayout", e.getMessage());
                                    }
                                    Toast.makeText(context, "获取电话接口数据报错",Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                }
            }
        });
    }

    //报价的时候设置点击事件
    public void setupBaojiaClick(final int buyId, final String bigCategoryCode, final String middleCategoryCode, final String smallCategoryCode, final String bigCategoryName, final String middleCategoryName, final String smallCategoryName){
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PrefUtils.getInt(context,"userId") == -1){
                        Toast.makeText(context,"请登录",Toast.LENGTH_LONG).show();
                    }else {
                        // The three category codes and the literal 5 and 1 are sent as given. Of
                        // the result, only whether the returned list is empty decides the branch
                        // below.
                        ApiClient.getInstance().getApiService().getOffBusinessListByCategory(bigCategoryCode,middleCategoryCode,smallCategoryCode,5,1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<HuopinModel>>>() {
                            @Override
                            public void onNext(BaseBean<List<HuopinModel>> huopinResponse) {
                                if (huopinResponse.getStatus().equals("1")){
                                    // An empty list means the user has nothing published in this
                                    // category, so a dialog offers to give up or go publish. Any
                                    // non-empty list goes straight to the quote screen with no
                                    // dialog.
                                    if (huopinResponse.getResult().size() == 0){
                                        TextView textView = new TextView(context);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                        textView.setLayoutParams(params);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setText("您还未发布相关商品，无法报价");
                                        textView.setTextColor(getResources().getColor(CommonuiResources.ColorRes.base_black_light));
                                        textView.setTextSize(15);
                                        // The message view is built in code and handed to the
                                        // dialog as its content. The dialog is kept in a final
                                        // local so both button listeners can dismiss it.
                                        final CommonDialog dialog = new CommonDialog(context,textView,false);
                                        dialog.show();
                                        dialog.setTwoBtnTexts("放弃报价","立刻发布");
                                        dialog.setTwoBtnListeners(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        },new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                // Dismisses first, then routes to the publish
                                                // screen. It passes userType read from preferences
                                                // plus the three category names and codes captured
                                                // when setupBaojiaClick was called.
                                                ARouter.getInstance().build("/mainui/FabuActivity").withInt("fabu_userType",PrefUtils.getInt(context,"userType")).withString("fabu_bigcategory_name",bigCategoryName).withString("fabu_middlecategory_name",middleCategoryName).withString("fabu_smallcategory_name",smallCategoryName).withString("fabu_bigcategory_code",bigCategoryCode).withString("fabu_middlecategory_code",middleCategoryCode).withString("fabu_smallcategory_code",smallCategoryCode).navigation();
                                            }
                                        });
                                    }else {
                                        // buyId and all six category values come from the
                                        // arguments fixed when this listener was set, not from the
                                        // response.
                                        ARouter.getInstance().build("/mainui/BaojiaActivity").withInt("buy_id",buyId).withString("baojia_bigcategory_code",bigCategoryCode).withString("baojia_middlecategory_code",middleCategoryCode).withString("baojia_smallcategory_code",smallCategoryCode).withString("baojia_bigcategory_name",bigCategoryName).withString("baojia_middlecategory_name",middleCategoryName).withString("baojia_smallcategory_name",smallCategoryName).navigation();
                                    }
                                }else {
                                    // Unlike the call flow, a failed status here shows the
                                    // response's error text directly in a toast.
                                    Toast.makeText(context,huopinResponse.getError(),Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (ApkUtil.isDebuggable(context)) {
                                    Log.d("ContactLayout", e.getMessage());
                                }
                                Toast.makeText(context,"获取发布次数失败，请稍后",Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
                    }
                }
            });
    }

    //聊一聊方法
    public void setupTalkClick(final String im_userId, final String im_title, final int im_business_id,final int im_business_type, final String im_business_image,final String im_business_title,final String im_business_price, final String im_business_date){
        // All eight values are captured at setup time, so changing the business shown requires
        // calling this method again. Each call replaces the previous talk listener.
        talkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefUtils.getInt(context,"userId") == -1){
                    Toast.makeText(context,"请登录",Toast.LENGTH_LONG).show();
                }else {
                    // The extras bundle travels with the conversation request alongside the target
                    // id and title. Keys are fixed strings, so the receiving side must read the
                    // same names.
                    Bundle extras = new Bundle();
                    extras.putString("im_userId", im_userId);//提供者IMid
                    extras.putString("im_title", im_title);//提供者IM昵称
                    extras.putInt("im_business_id", im_business_id);
                    extras.putString("im_business_image", im_business_image);
                    extras.putString("im_business_title", im_business_title);//产品title
                    extras.putString("im_business_price", im_business_price);
                    extras.putString("im_business_date", im_business_date);
                    extras.putInt("im_business_type", im_business_type);
                    // Opens a PRIVATE conversation in which im_userId is the target id and
                    // im_title is the title. The same two values are also repeated inside extras.
                    RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, im_userId, im_title, extras);
                }
            }
        });
    }
}
