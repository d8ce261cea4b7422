/*
 * Shows one purchase request's detail screen, opened through the router with a buy_id int extra.
 * onCreate runs initViews, which binds the views and the four reusable title/value rows, and then
 * loadDetail, which fetches the detail on an IO thread and fills the views on the main thread. The
 * response also sets fields (titleName, otherExplain, publisherUserId, collectState,
 * firstImageUrl) that the share, report, publisher-profile, collect and chat handlers read later,
 * so those handlers see real values only once the detail has arrived. setCollect sends a collect
 * or uncollect request and changes collectState and the button only after a success status.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.x.base.AppData;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.selector.ReportHelper;
import com.x.commonui.view.ContactLayout;
import com.x.mainui.MainUiResources;
import com.x.mainui.MainUiResources.Id;
import com.x.mainui.MainUiResources.Layout;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.BuyDetailModel;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.MediaUtils;
import com.x.util.PrefUtils;
import com.x.util.WxShare;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Routed under this path; callers pass the posting id as the buy_id int extra, which loadDetail
 * reads with 0 as the default when it is absent.
 */
@Route(path= "/mainui/CaigouxiangqingActivity")
public class CaigouxiangqingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Set at the start of loadDetail, which runs synchronously in onCreate, so the detail request,
     * share path, report, collect toggle, quote and chat setup all see the same value.
     */
    private int buyId;
    private Context context;
    private RelativeLayout nameLayout;
    /**
     * Four rows built from one shared item layout; each row holds its own title and value TextView
     * found by the same pair of ids inside it.
     */
    private RelativeLayout productLayout,quantityLayout,landLayout,receiveTimeLayout;
    private ImageView nameImage;
    private ImageView certificateImage1,certificateImage2,certificateImage3;
    private TextView nameText;
    private TextView companyText,locationText;
    private TextView detailText;
    private TextView productTitle,productValue;
    private TextView quantityTitle,quantityValue;
    private TextView landTitle,locationValue;
    private TextView timeTitle,timeValue;
    private LinearLayout imageContainer;
    private ContactLayout contactLayout;
    /**
     * 1 means collected and 2 not collected, copied from the server's idCollection. Any other
     * value leaves the button as laid out and makes its click do nothing, since the handler only
     * acts on 1 or 2.
     */
    private int collectState;
    private String titleName;
    /**
     * The posting's monthUserId; compared with the stored userId to decide whether the contact bar
     * shows, and sent to the profile screen on a header tap. It holds the int default 0 until the
     * detail arrives.
     */
    private int publisherUserId;
    /**
     * Shown as the detail text and also used as the share description.
     */
    private String otherExplain;
    /**
     * Starts empty and takes the first detail image when there is one; it is the picture passed to
     * the chat setup.
     */
    private String firstImageUrl="";

    @Override
    public int getContentLayoutId() {
        return Layout.mainui_buydetail_activity;
    }

    /**
     * Binds views and the header listener only; no values are filled here. It also sets context,
     * which loadDetail's callbacks and Glide calls use, so it must run before loadDetail. The
     * right-hand text slot is turned into a report button by drawing the report icon to the right
     * of a blank label.
     */
    public void initViews() {
        context=this;

        setTitle("采购详情");
        setRightImage(MainUiResources.Drawable.share);
        Drawable drawable = getResources().getDrawable(MainUiResources.Drawable.wode_jubao);
        // setCompoundDrawables uses the drawable's bounds as given, so the icon is sized to its
        // minimum width and height before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawables(null,null,drawable,null);
        // The label is only spaces, so the icon is what the user sees in that slot.
        setRightText("  ");
        setRightTextVisibility(View.VISIBLE);

        nameLayout = (RelativeLayout) findContentView(Id.mainui_buydetail_name_layout);
        productLayout = (RelativeLayout) findContentView(Id.mainui_buydetail_caigoushangpin);
        quantityLayout = (RelativeLayout) findContentView(Id.mainui_buydetail_caigoushuliang);
        landLayout = (RelativeLayout) findContentView(Id.mainui_buydetail_qiwangchandi);
        receiveTimeLayout = (RelativeLayout) findContentView(Id.mainui_buydetail_shouhuoshijian);

        nameImage = (ImageView) findContentView(Id.mainui_buydetail_name_img);
        certificateImage1 = (ImageView) findContentView(Id.mainui_buydetail_certificate_1);
        certificateImage2 = (ImageView) findContentView(Id.mainui_buydetail_certificate_2);
        certificateImage3 = (ImageView) findContentView(Id.mainui_buydetail_certificate_3);
        nameText = (TextView) findContentView(Id.mainui_buydetail_name);
        companyText = (TextView) findContentView(Id.mainui_buydetail_name_company);
        locationText = (TextView) findContentView(Id.mainui_buydetail_name_location);
        detailText = (TextView) findContentView(Id.mainui_buydetail_detail_text);
        imageContainer = (LinearLayout) findContentView(Id.mainui_buydetail_detail_addimage_layout);
        contactLayout = (ContactLayout) findContentView(Id.mainui_buydetail_contact_layout);

        // The four rows repeat the same ids, so each title and value view is looked up inside its
        // own row; a lookup from the whole content would return only one of the matching views.
        productTitle = (TextView) productLayout.findViewById(Id.commonui_buydetail_item_include_title);
        quantityTitle = (TextView) quantityLayout.findViewById(Id.commonui_buydetail_item_include_title);
        landTitle = (TextView) landLayout.findViewById(Id.commonui_buydetail_item_include_title);
        timeTitle = (TextView) receiveTimeLayout.findViewById(Id.commonui_buydetail_item_include_title);
        productValue = (TextView) productLayout.findViewById(Id.commonui_buydetail_item_include_value);
        quantityValue = (TextView) quantityLayout.findViewById(Id.commonui_buydetail_item_include_value);
        locationValue = (TextView) landLayout.findViewById(Id.commonui_buydetail_item_include_value);
        timeValue = (TextView) receiveTimeLayout.findViewById(Id.commonui_buydetail_item_include_value);

        // Only the publisher header goes through onClick; the collect, quote and chat buttons get
        // their own listeners once the detail loads.
        nameLayout.setOnClickListener(this);

    }

    /**
     * Sets the four row titles, reads buyId, shows the loading indicator and sends the detail
     * request, adding the subscription to the inherited requests collection. On status "1" the
     * views are filled from the buyerBusiness and user parts of the result; any other status shows
     * the server's error text, and a failed request shows a generic failure toast. The loading
     * indicator is hidden on both paths.
     */
    private void loadDetail(){

        productTitle.setText("采购商品");
        quantityTitle.setText("采购数量");
        landTitle.setText("期望产地");
        timeTitle.setText("收货时间");
        buyId=getIntent().getIntExtra("buy_id",0);
        showLoading();
        requests.add(ApiClient.getInstance().getApiService().getBuyerBusinessDetail(buyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<BuyDetailModel>>() {
                    @Override
                    public void onNext(BaseBean<BuyDetailModel> result) {
                        hideLoading();
                        if(result.getStatus().equals("1")){

                            BuyDetailModel model = result.getResult();
                            BuyDetailModel.BuyerBusiness buyModel = model.buyerBusiness;
                            BuyDetailModel.User user = model.user;

                            // The profile photo falls back to the default head image both while
                            // loading and when the load fails.
                            Glide.with(context).load(user.profilePhotoUrl)
                                    .error(MainUiResources.Drawable.default_head)
                                    .placeholder(MainUiResources.Drawable.default_head)
                                    .into(nameImage);

                            nameText.setText(user.realName);

                            // The rode field goes into the first certificate slot with a null
                            // placeholder, so the slot is empty while the image loads.
                            Glide.with(context).load(buyModel.rode)
                                    .placeholder((Drawable) null)
                                    .into(certificateImage1);

                            companyText.setText(user.company);
                            // Province, city and county are joined with no separators between
                            // them.
                            locationText.setText(user.province+user.city+user.county);

                            // Kept in fields because the share action and the chat setup read them
                            // after this callback returns.
                            titleName=buyModel.titleName;
                            otherExplain= buyModel.otherExplain;

                            productValue.setText(buyModel.categoryName+buyModel.varietiesName);
                            // The weight arrives as text and only the exact string "0.0" hides the
                            // quantity row; any other text, for example "12.5" or even "0", is
                            // shown as is.
                            if(!buyModel.expectedWeightStr.equals("0.0")){
                                quantityLayout.setVisibility(View.VISIBLE);
                                quantityValue.setText(buyModel.expectedWeightStr);
                            }else{
                                quantityLayout.setVisibility(View.GONE);
                            }
                            // The origin row hides only when the joined names are blank: three
                            // empty names give "", which trims to "" and hides it, while any
                            // non-space character keeps it visible.
                            String location = buyModel.provinceName + buyModel.cityName + buyModel.countyName;
                            if(!location.trim().equals("")) {
                                locationValue.setText(location);
                                landLayout.setVisibility(View.VISIBLE);
                            }else {
                                landLayout.setVisibility(View.GONE);
                            }
                            // ApkUtil.getPeriodName turns timeType into a period label; an empty
                            // label hides the receive-time row, otherwise the row shows the
                            // collect date string followed by that label.
                            if(ApkUtil.getPeriodName(buyModel.timeType).equals("")){
                                receiveTimeLayout.setVisibility(View.GONE);
                            }else {
                                timeValue.setText(buyModel.collectGoodsTimeStrYd + ApkUtil.getPeriodName(buyModel.timeType));
                            }
                            detailText.setText(otherExplain);

                            // Each detail image gets a full-width ImageView with a 20dp bottom
                            // margin, loaded at 330x280dp and center-cropped, and is appended to
                            // imageContainer in list order.
                            for(int i=0;i<buyModel.imageUrl.size();i++){
                                final ImageView imageView = new ImageView(context);
                                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                ));

                                // getLayoutParams returns the params object set just above, so
                                // changing its margins here takes effect without setting it again.
                                LinearLayout.LayoutParams marginLayoutParams =
                                        (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                marginLayoutParams.setMargins(0,0,0, DisplayUtil.dp2px(context,20.0F));

                                Glide.with(context).load(buyModel.imageUrl.get(i))
                                        .override(DisplayUtil.dp2px(context,330.0F),DisplayUtil.dp2px(context,280.0F))
                                        .centerCrop()
                                        .into(imageView);
                                imageContainer.addView(imageView);

                                // The view id holds the image index for the photo viewer
                                imageView.setId(i);
                                // A tap opens the photo viewer with a copy of the full URL list
                                // and the tapped image's index as the start page; for example the
                                // third image has id 2 and opens at position 2.
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouter.getInstance().build("/commonui/PhotoViewActivity")
                                                .withStringArrayList("Image_Urls",new ArrayList<String>(buyModel.imageUrl))
                                                .withInt("Viewpager_Position",imageView.getId()).navigation();
                                    }
                                });
                            }

                            // Stored before the check because the header click and the chat setup
                            // read this field.
                            publisherUserId = buyModel.monthUserId;
                            // The contact bar is hidden on the user's own posting
                            if(PrefUtils.getInt(context,"userId") == publisherUserId){
                                contactLayout.setVisibility(View.GONE);
                            }else {
                                contactLayout.setVisibility(View.VISIBLE);
                                // idCollection is read only when the contact bar is shown; the
                                // icon and label drawn here match what setCollect draws after a
                                // successful change to the same state.
                                collectState =  buyModel.idCollection;
                                if(collectState==1) {
                                    Drawable drawableShoucang = getResources().getDrawable(MainUiResources.Drawable.detail_save_green);
                                    drawableShoucang.setBounds(0, 0, drawableShoucang.getMinimumWidth(), drawableShoucang.getMinimumHeight());
                                    contactLayout.getShoucang().setCompoundDrawables(null,drawableShoucang, null, null);
                                    contactLayout.getShoucang().setText("已收藏");
                                }else if(collectState==2){
                                    Drawable drawableShoucang = getResources().getDrawable(MainUiResources.Drawable.detail_save);
                                    drawableShoucang.setBounds(0, 0, drawableShoucang.getMinimumWidth(), drawableShoucang.getMinimumHeight());
                                    contactLayout.getShoucang().setCompoundDrawables(null,drawableShoucang, null, null);
                                    contactLayout.getShoucang().setText("收藏");
                                }
                                // A stored userId of -1 is treated as not logged in and only shows
                                // a login prompt. Otherwise the request asks for the opposite of
                                // collectState, which is read at tap time, so after a successful
                                // change the next tap reverses it.
                                contactLayout.getShoucang().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(PrefUtils.getInt(context,"userId")==-1){
                                            Toast.makeText(context,"请登录",Toast.LENGTH_LONG).show();
                                        }else {
                                            if(collectState == 1){
                                                setCollect(2);
                                            }else if(collectState == 2){
                                                setCollect(1);
                                            }
                                        }
                                    }
                                });
                                // Hands the quote button the buy id plus the classification,
                                // category and variety codes and names from the posting.
                                contactLayout.setupBaojiaClick(buyId,buyModel.classificationCode,buyModel.categoryCode,
                                        buyModel.varietiesCode,buyModel.classificationName,
                                        buyModel.categoryName,buyModel.varietiesName);

                                // With no images firstImageUrl keeps its empty starting value.
                                if(buyModel.imageUrl.size()>0){
                                    firstImageUrl = buyModel.imageUrl.get(0);
                                }
                                // The chat setup reads the name and quantity from the views filled
                                // above, so it has to stay after those setText calls.
                                contactLayout.setupTalkClick(String.valueOf(publisherUserId),nameText.getText().toString(),
                                        buyId,1, firstImageUrl,
                                        titleName,quantityValue.getText().toString(),buyModel.createTime);
                            }
                            // History is recorded only for a logged-in user, keyed by the product
                            // row's text (category plus variety) and the buy id.
                            if(PrefUtils.getInt(context,"userId")!=-1){
                                MediaUtils.recordHistory(productValue.getText().toString(),buyId,true);
                            }
                        }else {
                            Toast.makeText(context,result.getError(),Toast.LENGTH_LONG).show();
                        }
                    }

                    // Logs the error only in debuggable builds; the user gets the generic failure
                    // toast either way.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("CaigouxiangqingActivity",e.getMessage());
                        }
                        Toast.makeText(context,"获取数据失败",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));

    }
    /**
     * Opens the publisher's profile with publisherUserId under AppData.userIdKey; before the
     * detail arrives that id is 0.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==Id.mainui_buydetail_name_layout){
            ARouter.getInstance().build("/mainui/MyDetailActivity")
                    .withInt(AppData.userIdKey,publisherUserId).navigation();
        }
    }

    /**
     * initViews runs before loadDetail because loadDetail writes the row titles into views that
     * initViews binds and its callbacks use the context set there.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadDetail();
    }

    /**
     * Shares a WeChat mini program page built from buyId, with titleName as title and otherExplain
     * as description, both set by loadDetail. When WeChat is unavailable the callback shows an
     * install prompt.
     */
    @Override
    public void onRightImgClick(View view) {
        super.onRightImgClick(view);
        new WxShare().shareMiniProgram(context,
                "/pages/buybuzdetail/buybuzdetail?buyBuzId="+buyId,
                titleName,
                otherExplain,
                CaigouxiangqingActivity.this,
                new WxShare.ShareCallback() {
                    @Override
                    public void onUnavailable() {
                        Toast.makeText(context,"请先安装微信",Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reporting needs a logged-in user (stored userId other than -1). On a failed status whose
     * trimmed error text is the already-reported message, a dedicated toast says so; other
     * failures go to ApiErrorHandler, and status "1" shows a success toast.
     */
    @Override
    public void onRightTextClick(View v) {
        if(PrefUtils.getInt(context,"userId")==-1){
            Toast.makeText(context,"请登录",Toast.LENGTH_LONG).show();
        }else {
            ReportHelper.reportContent(context, buyId, 3, new ReportHelper.ReportCallback() {
                @Override
                public void onReported(BaseBean bean) {
                    if (!bean.getStatus().equals("1")) {
                        if (bean.getError().toString().trim().equals("已举报")) {
                            Toast.makeText(context, "该商情已被举报", Toast.LENGTH_LONG).show();
                        } else {
                            ApiErrorHandler.showError(context, bean);
                        }
                    } else {
                        Toast.makeText(context, "举报成功", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * targetState 1 collects and targetState 2 uncollects. The icon, label and collectState change only on a "1"
     * status. A network failure is only logged in debuggable builds, with no message to the user.
     */
    private void setCollect(final int targetState){

        ApiClient.getInstance().getApiService().updateTwelveMonthFollowCollection(buyId,targetState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onNext(BaseBean result) {
                        if(result.getStatus().equals("1")) {

                            // Only targetState chooses the new look; on status "1" with a target
                            // other than 1 or 2 nothing changes.
                            if (targetState == 1) {
                                Drawable drawableShoucang = getResources().getDrawable(MainUiResources.Drawable.detail_save_green);
                                drawableShoucang.setBounds(0, 0, drawableShoucang.getMinimumWidth(), drawableShoucang.getMinimumHeight());
                                contactLayout.getShoucang().setCompoundDrawables(null,drawableShoucang, null, null);
                                contactLayout.getShoucang().setText("已收藏");
                                collectState = 1;
                            } else if (targetState == 2) {
                                Drawable drawableShoucang = getResources().getDrawable(MainUiResources.Drawable.detail_save);
                                drawableShoucang.setBounds(0, 0, drawableShoucang.getMinimumWidth(), drawableShoucang.getMinimumHeight());
                                contactLayout.getShoucang().setCompoundDrawables(null,drawableShoucang, null, null);
                                contactLayout.getShoucang().setText("收藏");
                                collectState = 2;
                            }
                        }else {
                            // A non-"1" status leaves collectState and the button as they were and
                            // hands the response to ApiErrorHandler.
                            ApiErrorHandler.showError(context,result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("CaigouxiangqingActivity",e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
