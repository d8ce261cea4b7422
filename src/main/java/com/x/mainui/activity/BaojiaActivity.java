/*
 * Lets the user send a price offer on one purchase listing, whose id and category codes and names
 * arrive as intent extras. The user may first pick one of their own listings: the choose button
 * opens the list screen with request code 100, and onActivityResult shows the returned listing in
 * a card and fills in the price and units from it. The close button undoes that pick. Submit sends
 * the buyer id, remark, price, weight and picked listing id in one request and closes the screen
 * on success. onCreate must set context before initViews, because the unit labels are read from
 * settings through it.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.CommonuiResources;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.HuopinModel;
import com.x.util.ApkUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path="/mainui/BaojiaActivity")
public class BaojiaActivity extends BaseTitleActivity implements View.OnClickListener {

    //基本控件
    private Context context;
    /**
     * The choose button, closeButton and chooseTextLayout switch the screen between the prompt
     * state and the picked-card state.
     */
    private ImageView chooseButton;
    private ImageView closeButton;
    private LinearLayout chooseTextLayout;
    private RelativeLayout chooseLayout;
    private RelativeLayout actualRow;
    private ImageView actualStar;
    private RelativeLayout availableRow;
    private ImageView availableStar;
    private EditText priceEdit;
    private EditText weightEdit;
    private EditText moreEdit;
    private TextView actualTitle;
    private TextView actualUnit;
    private TextView availableTitle;
    private TextView availableUnit;
    private TextView submitButton;

    //选择后出现的组件
    private RelativeLayout businessLayout;
    /**
     * The card views below are looked up only when a picked listing comes back, so they stay null
     * until the first OK result for request code 100.
     */
    private ImageView businessImage;
    private ImageView certificateImage; //认证标志
    private TextView businessName; //真实姓名
    private TextView businessTitle; //商情名称
    private TextView businessAddress;
    private TextView businessDistance;
    private TextView businessPrice;
    private TextView priceSince; //起批重量
    private TextView priceDate;
    private TextView offerButton; //报价按钮

    //变量
    private int buyId; //采购商情id
    /**
     * The three codes and names are only passed on to the list screen, so that it lists entries of
     * the same category.
     */
    private String bigCategoryCode; //大分类
    private String middleCategoryCode; //中分类
    private String smallCategoryCode; //小分类
    private String bigCategoryName;
    private String middleCategoryName;
    private String smallCategoryName;
    /**
     * Id of the picked listing, sent unchanged with the offer. -1 means none is picked, and the
     * close handler sets it back to -1.
     */
    private int businessId = -1; //选择了报价商情的id


    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_baojia_activity;
    }

    /**
     * The two fixed rows reuse one item layout, so each of their fields is found inside its row
     * rather than in the whole screen. This method reads unit settings through context, so it must
     * run after context is set.
     */
    public void initViews() {
        setRightImageVisibility(View.GONE);
        setTitle("我要报价");

        chooseButton = (ImageView) findView(MainUiResources.Id.mainui_baojia_choose_btn);
        closeButton = (ImageView) findView(MainUiResources.Id.mainui_baojia_choose_close);
        chooseTextLayout = (LinearLayout) findView(MainUiResources.Id.mainui_baojia_choose_text_layout);
        chooseLayout = (RelativeLayout) findView(MainUiResources.Id.mainui_baojia_choose_layout);
        actualRow = (RelativeLayout) findView(MainUiResources.Id.mainui_baojia_shijibaojia);
        availableRow = (RelativeLayout) findView(MainUiResources.Id.mainui_baojia_kegonghuo);
        actualTitle = (TextView) actualRow.findViewById(MainUiResources.Id.wanshanmingpian_item_title);
        actualStar = (ImageView) actualRow.findViewById(MainUiResources.Id.wanshanmingpian_item_title_star);
        priceEdit = (EditText) actualRow.findViewById(MainUiResources.Id.wanshanmingpian_item_edittext);
        actualUnit = (TextView) actualRow.findViewById(MainUiResources.Id.wanshanmingpian_item_rightimg);
        availableTitle = (TextView) availableRow.findViewById(MainUiResources.Id.wanshanmingpian_item_title);
        availableStar = (ImageView) availableRow.findViewById(MainUiResources.Id.wanshanmingpian_item_title_star);
        weightEdit = (EditText) availableRow.findViewById(MainUiResources.Id.wanshanmingpian_item_edittext);
        availableUnit = (TextView) availableRow.findViewById(MainUiResources.Id.wanshanmingpian_item_rightimg);
        moreEdit = (EditText) findView(MainUiResources.Id.mainui_baojia_more_edit);
        submitButton = (TextView) findView(MainUiResources.Id.mainui_baojia_btn);

        // Only digits and a decimal point can be typed, but the text can still be empty, and
        // submit checks for that.
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The required star is hidden on the weight row only, since submit lets the weight be
        // empty and sends 0 for it.
        availableStar.setVisibility(View.GONE);

        actualTitle.setText("实际报价");
        actualUnit.setText(ApkUtil.getPriceUnitSetting(context));
        availableTitle.setText("可供货");
        availableUnit.setText(ApkUtil.getWeightUnitSetting(context));

        //监听器
        chooseButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initViews();
        readIntentExtras();
    }

    /**
     * Missing string extras stay null and are forwarded to the list screen as null.
     */
    public void readIntentExtras() {
        buyId = getIntent().getIntExtra("buy_id", 0);
        bigCategoryCode = getIntent().getStringExtra("baojia_bigcategory_code"); //大分类
        middleCategoryCode = getIntent().getStringExtra("baojia_middlecategory_code"); //中分类
        smallCategoryCode = getIntent().getStringExtra("baojia_smallcategory_code"); //小分类
        bigCategoryName = getIntent().getStringExtra("baojia_bigcategory_name"); //大分类
        middleCategoryName = getIntent().getStringExtra("baojia_middlecategory_name"); //中分类
        smallCategoryName = getIntent().getStringExtra("baojia_smallcategory_name"); //小分类
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the one used to open the picker, is handled. A result other than
        // OK leaves the form unchanged.
        switch (requestCode) {
            case 100: //选择商情后返回
                if (resultCode == RESULT_OK) {
                    businessLayout = (RelativeLayout) findView(MainUiResources.Id.mainui_baojia_business);
                    businessImage = (ImageView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_img);
                    certificateImage = (ImageView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_name_certificate);
                    businessName = (TextView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_name);
                    businessTitle = (TextView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_title);
                    businessAddress = (TextView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_address);
                    businessDistance = (TextView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_distance);
                    businessPrice = (TextView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_price);
                    priceSince = (TextView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_price_since);
                    priceDate = (TextView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_price_date);
                    offerButton = (TextView) businessLayout.findViewById(CommonuiResources.id.commonui_baojialist_baojiabtn);

                    //绑定数据
                    HuopinModel model = (HuopinModel) data.getSerializableExtra("result_model");
                    businessId = data.getIntExtra("result_business_id", -1); //商情id
                    // Only the first image is loaded. With an empty image list, the card image
                    // keeps what it already shows.
                    if (model.imageUrl.size() > 0) {
                        Glide.with(context).load(model.imageUrl.get(0)).placeholder(MainUiResources.Drawable.default_business_square).into(businessImage);
                    }
                    businessTitle.setText(model.titleName);
                    businessName.setText(model.realName);
                    businessAddress.setText(model.address);

                    // An empty distance string hides the distance text instead of showing a blank.
                    if (model.dist.equals("")) {
                        businessDistance.setVisibility(View.GONE);
                    } else {
                        businessDistance.setText(model.dist);
                        businessDistance.setVisibility(View.VISIBLE);
                    }

                    Glide.with(context).load(model.userAuthenticationImageUrl).into(certificateImage);

                    priceDate.setText(model.createTime);

                    // A price string of "0.0" is treated as no price, so the card price, price box
                    // and units are left as they are. Otherwise the text is split on "元/". For
                    // "3.5元/kg", the box gets "3.5", the price unit becomes "元/kg" and the weight
                    // unit becomes "kg".
                    if (!model.unitPriceStr.equals("0.0")) {
                        businessPrice.setText(model.unitPriceStr);
                        String[] priceStr = model.unitPriceStr.split("元/");
                        priceEdit.setText(priceStr[0]);
                        actualUnit.setText("元/" + priceStr[1]);
                        availableUnit.setText(priceStr[1]);
                    }

                    // The same "0.0" rule applies to the minimum batch weight, which is shown in
                    // brackets when set.
                    if (!model.minimumWeightStr.equals("0.0")) {
                        priceSince.setText("[" + model.minimumWeightStr + "起批]");
                    }

                    // The card's own offer button is hidden, the card replaces the prompt text,
                    // and the close button appears so the pick can be undone.
                    offerButton.setVisibility(View.GONE);
                    businessLayout.setVisibility(View.VISIBLE);
                    chooseTextLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Request code 100 must match the case in onActivityResult. The category extras are
        // forwarded so the picker lists entries of the same category.
        if (vid == MainUiResources.Id.mainui_baojia_choose_btn) {
            ARouter.getInstance().build("/mainui/BaojiaListActivity")
                    .withString("baojia_bigcategory_code", bigCategoryCode)
                    .withString("baojia_middlecategory_code", middleCategoryCode)
                    .withString("baojia_smallcategory_code", smallCategoryCode)
                    .withString("baojia_bigcategory_name", bigCategoryName)
                    .withString("baojia_middlecategory_name", middleCategoryName)
                    .withString("baojia_smallcategory_name", smallCategoryName)
                    .navigation(this, 100);
        } else if (vid == MainUiResources.Id.mainui_baojia_btn) {
            String price = priceEdit.getText().toString();
            // An empty price, or one that is no number (e.g. only a decimal point), is refused
            // here. Any other text goes straight to Double.valueOf in the submit call.
            try {
                Double.valueOf(price);
            } catch (NumberFormatException e) {
                price = "";
            }
            if (price.equals("")) {
                Toast.makeText(context, "请输入实际报价", Toast.LENGTH_LONG).show();
            } else {
                // Weight is optional: an empty or unparseable entry is sent as 0.
                String weightText = weightEdit.getText().toString();
                double weight = 0;
                try  {
                    weight =  Double.valueOf(weightText);
                } catch (NumberFormatException e) {}

                // The price is parsed again here, and the check above ensures it parses. The call
                // runs on the IO scheduler and reports on the main thread, so the toasts and
                // finish can touch the UI.
                ApiClient.getInstance().getApiService().updateBusinessOffer(buyId, moreEdit.getText().toString(), Double.valueOf(price), weight, businessId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onNext(BaseBean bean) {
                                // Status "1" counts as success and closes the screen. Any other
                                // status goes to the shared error handler, and the form stays open
                                // for another try.
                                if (bean.getStatus().equals("1")) {
                                    Toast.makeText(context, "报价成功", Toast.LENGTH_LONG).show();
                                    BaojiaActivity.this.finish();
                                } else {
                                    ApiErrorHandler.showError(context, bean);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The failure message is logged only in debuggable builds. The
                                // user always sees the same failure toast.
                                if (ApkUtil.isDebuggable(context)) {
                                    Log.d("BaojiaActivity", e.getMessage());
                                }
                                Toast.makeText(context, "报价失败", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        } else if (vid == MainUiResources.Id.mainui_baojia_choose_close) {
            // Puts back the choose prompt, detaches the business, clears the prefilled price and
            // restores the units from settings.
            businessId = -1;
            businessLayout.setVisibility(View.GONE);
            chooseTextLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            priceEdit.setText("");
            actualUnit.setText(ApkUtil.getPriceUnitSetting(context));
            availableUnit.setText(ApkUtil.getWeightUnitSetting(context));
        }
    }
}
