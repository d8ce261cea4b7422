/*
 * Shows the header of a private chat with one user: their name, a follow prompt and an optional
 * business card that can be sent into the chat. onCreate reads every value from intent extras in
 * initData, looks up views and wires clicks in initViews, then bindData fills the header. bindData
 * then calls loadUserInfo, which fetches the other user's profile to decide whether the follow
 * prompt shows and to update the IM user cache. A click either follows the user or sends the card
 * through RongIM, and onRightTextClick fetches the user's phone number and opens the dialer. Each
 * network call runs on the io scheduler and delivers its result on the main thread.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.KeyboardHeightObserver;
import com.x.base.baseui.BaseFragmentActivity;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.im.ImResources;
import com.x.im.message.BusinessMessage;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.PhoneModel;
import com.x.network.model.UserModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/mainui/ConversionActivity")
public class ConversionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Context context;
    private RelativeLayout titleLayout, followLayout, businessLayout;
    private TextView usernameView, followBtn, businessDateView, businessTitleView, businessContentView, businessBtn;
    private ImageView businessImgView;

    /**
     * Filled only from intent extras in initData; a businessId of 0 means no card was passed.
     */
    private String title, businessImage, businessTitle, businessPrice, businessDate;
    private int userId, businessId, followStatus, businessType;
    private void bindData() {
        usernameView.setText(title);
        // businessId defaults to 0 when the extra is missing, which is how a chat without a card
        // is detected and its card area hidden.
        if (businessId != 0) {
            businessDateView.setText(businessDate);
            // Glide shows the placeholder drawable until the card image loads.
            Glide.with(context).load(businessImage).placeholder(ImResources.Drawable.default_business_square).into(businessImgView);
            businessTitleView.setText(businessTitle);
            businessContentView.setText(businessPrice);
        } else {
            businessLayout.setVisibility(View.GONE);
        }

        loadUserInfo();
    }

    private void loadUserInfo() {
        // Fetches the other user's profile. Only status "1" is acted on, and any other status
        // leaves the follow prompt and cache unchanged.
        ApiClient.getInstance().getApiService().getUserById(userId, 1, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<UserModel>>() {
            @Override
            public void onNext(BaseBean<UserModel> baseData) {
                if (baseData.getStatus().equals("1")) {
                    UserModel userModel = baseData.getResult();
                    followStatus = userModel.getIsFollowUser();
                    // followStatus 1 means the user is already followed, so the prompt is hidden;
                    // any other value shows it.
                    if (followStatus == 1) {
                        followLayout.setVisibility(View.GONE);
                    } else {
                        followLayout.setVisibility(View.VISIBLE);
                    }

                    // Puts the fetched name and avatar into RongIM's user cache under this user
                    // id, so the chat shows them for this user.
                    if (RongIM.getInstance() != null) {
                        UserInfo userInfo = new UserInfo(String.valueOf(userId), userModel.getRealName(), Uri.parse(userModel.getImageUrl()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and only in debuggable builds; the header keeps what the
                // extras gave it.
                if (ApkUtil.isDebuggable(context)) {
                    Log.d("ConversionActivity", e.getMessage());
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void initViews() {
        titleLayout = (RelativeLayout) findViewById(ImResources.Id.im_conversion_title_layout);
        DisplayUtil.setTopMargin(context, titleLayout, 12);
        usernameView = (TextView) findViewById(ImResources.Id.im_conversion_title_username);
        followLayout = (RelativeLayout) findViewById(ImResources.Id.im_conversion_guanzhu_layout);
        followBtn = (TextView) findViewById(ImResources.Id.im_conversion_guanzhu_btn);
        businessLayout = (RelativeLayout) findViewById(ImResources.Id.im_conversion_business_layout);
        businessDateView = (TextView) findViewById(ImResources.Id.im_conversion_business_date);
        businessImgView = (ImageView) findViewById(ImResources.Id.im_conversion_business_img);
        businessTitleView = (TextView) findViewById(ImResources.Id.im_conversion_business_title);
        businessContentView = (TextView) findViewById(ImResources.Id.im_conversion_business_content);
        businessBtn = (TextView) findViewById(ImResources.Id.im_conversion_business_btn);

        // Both buttons go to onClick, which tells them apart by view id.
        followBtn.setOnClickListener(this);
        businessBtn.setOnClickListener(this);
    }

    public void initData() {
        Intent intent = getIntent();
        // im_userId arrives as a string and is trimmed and parsed, so a missing or non-numeric
        // extra makes onCreate throw.
        userId = Integer.parseInt(intent.getStringExtra("im_userId").trim());
        title = intent.getStringExtra("im_title");
        businessId = intent.getIntExtra("im_business_id", 0);
        businessImage = intent.getStringExtra("im_business_image");
        businessPrice = intent.getStringExtra("im_business_price");
        businessTitle = intent.getStringExtra("im_business_title");
        businessDate = intent.getStringExtra("im_business_date");
        // Defaults to 0 when absent and is passed unchanged into the business message.
        businessType = intent.getIntExtra("im_business_type", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ImResources.Layout.im_conversion_layout);
        KeyboardHeightObserver.attach(this, null);
        context = this;

        // initData must run first because bindData reads its fields, and initViews must come
        // before bindData because bindData writes to the views.
        initData();
        initViews();
        bindData();
    }

    public void onBackClick(View v) {
        handleBackKey();
    }

    /**
     * Looks up the user's phone number and opens the dialer with it filled in. A status other than
     * "1" shows the server error through ApiErrorHandler, and a failed request shows a toast.
     */
    public void onRightTextClick(View v) {
        ApiClient.getInstance().getApiService().getTelephone(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<PhoneModel>>() {
                    @Override
                    public void onNext(BaseBean<PhoneModel> baseData) {
                        if (baseData.getStatus().equals("1")) {
                            PhoneModel phoneModel = baseData.getResult();
                            String phoneString = phoneModel.phoneNumber;
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneString));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            ApiErrorHandler.showError(context, baseData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "获取电话接口数据报错", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Sends a follow request with value 1; on success the prompt is hidden, and otherwise the
        // server error is shown.
        if (id == ImResources.Id.im_conversion_guanzhu_btn) {
            ApiClient.getInstance().getApiService()
                    .updateFollowUserStatus(userId, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                @Override
                public void onNext(BaseBean baseBean) {
                    if (baseBean.getStatus().equals("1")) {
                        followLayout.setVisibility(View.GONE);
                        // Updates the static field on MyDetailActivity so this user's page also
                        // sees the new follow state.
                        MyDetailActivity.followStatus.put(userId, 1);
                    } else {
                        ApiErrorHandler.showError(context, baseBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (ApkUtil.isDebuggable(context)) {
                        Log.d("ConversionActivity", e.getMessage());
                    }
                    Toast.makeText(context, "关注接口请求失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCompleted() {

                }
            });
        } else if (id == ImResources.Id.im_conversion_business_btn) {
            // Builds the card from the values received in the extras, with the current IM user id
            // parsed as the sender; a non-numeric id throws here.
            BusinessMessage businessMessage = BusinessMessage.obtain(
                    Integer.parseInt(RongIMClient.getInstance().getCurrentUserId().trim()),
                    businessId,
                    businessImage,
                    businessTitle,
                    businessPrice,
                    businessType
                    );
            // The card goes to this user as a private message. Only success changes the UI: the
            // button switches to a disabled sent state, so the same card can't be sent twice from
            // this screen.
            RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(userId), Conversation.ConversationType.PRIVATE, businessMessage), "[你收到一条商情信息]", null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    businessBtn.setBackgroundResource(ImResources.Drawable.im_15roundcorner_strokegreen_solidwhite_bg);
                    businessBtn.setText("已发送");
                    businessBtn.setTextColor(getResources().getColor(ImResources.Color.base_green_dark));
                    businessBtn.setEnabled(false);
                    businessBtn.setFocusable(false);
                    businessBtn.setClickable(false);
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }
}
