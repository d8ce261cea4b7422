/*
 * Shows one sell listing, whose id comes from the "sell_id" intent extra. onCreate binds the
 * views, sets fixed texts and starts a single detail request; its response fills the listing, the
 * seller block, up to two of the seller's other listings and a recommended list. The response also
 * stores sellerUserId, the two other-listing ids, collectStatus and imageUrl in fields, which the
 * click handlers read later; before the response arrives these keep their defaults of 0 or null.
 * Clicks go to the photo viewer, the seller profile, another instance of this screen, mini-program
 * sharing, reporting and the collect toggle, which calls updateCollect.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.x.base.baseui.BaseFragmentActivity;
import com.x.commonui.adapter.GoodsAdapter;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.selector.ReportHelper;
import com.x.commonui.view.ContactLayout;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.SellBuzModel;
import com.x.network.model.SellDetailModel;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.MediaUtils;
import com.x.util.PrefUtils;
import com.x.util.WxShare;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered under the same route that onClick builds for the seller's other listings, so tapping
 * one of them opens a new instance of this screen for that listing's id.
 */
@Route(path = "/mainui/HuopinxiangqingActivity")
public class HuopinxiangqingActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView bigImage, sellerHead, sellerNameCertificate, sellerCompanyCertificate, firstOtherImage, secondOtherImage;
	private RelativeLayout backLayout, shareSpinnerLayout, recommendTitleLayout, otherGoodsTitleLayout;
	private RelativeLayout firstOtherGoodsLayout, secondOtherGoodsLayout, otherGoodsLayout;
	private LinearLayout detailImageLayout;
	private TextView reportButton, shareButton;
	private TextView title, address, distance, price, priceUnit, priceSince, createTime, variety, category, detailText;
	private TextView sellerName, sellerCompany, mainSell, sellerMore;
	private TextView firstGoodsName, secondGoodsName, firstGoodsPrice, secondGoodsPrice, firstGoodsPriceSince, secondGoodsPriceSince;
	private RecyclerView recommendRecyclerView;
	private TextView recommendTitle, otherGoodsTitle;
	private ContactLayout contactLayout;
	private Context context;
	/**
	 * collectStatus uses 1 for collected and 2 for not collected; any other value leaves the
	 * collect button as the layout defines it. The other-listing ids and sellerUserId stay 0 until
	 * the detail response sets them.
	 */
	private int sellId, collectStatus, firstOtherSellId, secondOtherSellId, sellerUserId;
	/**
	 * First image of the listing, or null when the listing has none; the chat setup in loadDetail
	 * passes it on as is.
	 */
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because every findViewById below depends on
		// it.
		setContentView(MainUiResources.Layout.mainui_goodsdetail_activity);
		context = this;
		initView();
	}

	public void initView() {
		bigImage = (ImageView) findViewById(MainUiResources.Id.goodsdetail_bigimage);
		backLayout = (RelativeLayout) findViewById(MainUiResources.Id.goodsdetail_back_layout);
		shareSpinnerLayout = (RelativeLayout) findViewById(MainUiResources.Id.goodsdetail_share_spinner_layout);
		reportButton = (TextView) findViewById(MainUiResources.Id.goodsdetail_jubao);
		shareButton = (TextView) findViewById(MainUiResources.Id.goodsdetail_share);
		title = (TextView) findViewById(MainUiResources.Id.goodsdetail_title);
		address = (TextView) findViewById(MainUiResources.Id.goodsdetail_address);
		distance = (TextView) findViewById(MainUiResources.Id.goodsdetail_distance);
		price = (TextView) findViewById(MainUiResources.Id.goodsdetail_price);
		priceUnit = (TextView) findViewById(MainUiResources.Id.goodsdetail_price_unit);
		priceSince = (TextView) findViewById(MainUiResources.Id.goodsdetail_pricesince);
		createTime = (TextView) findViewById(MainUiResources.Id.goodsdetail_time);
		category = (TextView) findViewById(MainUiResources.Id.goodsdetail_pinzhong);
		variety = (TextView) findViewById(MainUiResources.Id.goodsdetail_pinlei);
		sellerHead = (ImageView) findViewById(MainUiResources.Id.goodsdetail_seller_img);
		sellerName = (TextView) findViewById(MainUiResources.Id.goodsdetail_seller_name);
		sellerNameCertificate = (ImageView) findViewById(MainUiResources.Id.goodsdetail_seller_namecertificate);
		sellerCompanyCertificate = (ImageView) findViewById(MainUiResources.Id.goodsdetail_seller_companycertificate);
		sellerCompany = (TextView) findViewById(MainUiResources.Id.goodsdetail_seller_company);
		mainSell = (TextView) findViewById(MainUiResources.Id.goodsdetail_seller_mainsell);
		sellerMore = (TextView) findViewById(MainUiResources.Id.goodsdetail_seller_more);
		detailText = (TextView) findViewById(MainUiResources.Id.goodsdetail_detail_text);
		detailImageLayout = (LinearLayout) findViewById(MainUiResources.Id.goodsdetail_detail_addimage_layout);
		firstOtherGoodsLayout = (RelativeLayout) findViewById(MainUiResources.Id.goodsdetail_othergoods_addview_img_first);
		secondOtherGoodsLayout = (RelativeLayout) findViewById(MainUiResources.Id.goodsdetail_othergoods_addview_img_second);
		// Both other-goods cards reuse the same child ids, so each lookup is scoped to its own
		// container; an activity-wide findViewById would only return the first match.
		firstOtherImage = (ImageView) firstOtherGoodsLayout.findViewById(MainUiResources.Id.othergoods_item_img);
		secondOtherImage = (ImageView) secondOtherGoodsLayout.findViewById(MainUiResources.Id.othergoods_item_img);
		firstGoodsName = (TextView) firstOtherGoodsLayout.findViewById(MainUiResources.Id.othergoods_item_name);
		secondGoodsName = (TextView) secondOtherGoodsLayout.findViewById(MainUiResources.Id.othergoods_item_name);
		firstGoodsPrice = (TextView) firstOtherGoodsLayout.findViewById(MainUiResources.Id.othergoods_item_price);
		secondGoodsPrice = (TextView) secondOtherGoodsLayout.findViewById(MainUiResources.Id.othergoods_item_price);
		firstGoodsPriceSince = (TextView) firstOtherGoodsLayout.findViewById(MainUiResources.Id.othergoods_item_pricesince);
		secondGoodsPriceSince = (TextView) secondOtherGoodsLayout.findViewById(MainUiResources.Id.othergoods_item_pricesince);
		recommendRecyclerView = (RecyclerView) findViewById(MainUiResources.Id.goodsdetail_recommend_recycleview);
		recommendTitleLayout = (RelativeLayout) findViewById(MainUiResources.Id.goodsdetail_recommend_title_layout);
		otherGoodsTitleLayout = (RelativeLayout) findViewById(MainUiResources.Id.goodsdetail_othergoods_title_layout);
		otherGoodsLayout = (RelativeLayout) findViewById(MainUiResources.Id.goodsdetail_othergoods_layout);
		// The two section headers also share the goodsdetail_title child id, so they are looked up
		// inside their own title layouts.
		recommendTitle = (TextView) recommendTitleLayout.findViewById(MainUiResources.Id.goodsdetail_title);
		otherGoodsTitle = (TextView) otherGoodsTitleLayout.findViewById(MainUiResources.Id.goodsdetail_title);
		contactLayout = (ContactLayout) findViewById(MainUiResources.Id.goodsdetail_contact_layout);
		// All five views share this activity as listener, and onClick tells them apart by view id.
		shareButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		sellerMore.setOnClickListener(this);
		firstOtherGoodsLayout.setOnClickListener(this);
		secondOtherGoodsLayout.setOnClickListener(this);
		// Runs last so that every field used by initData and loadDetail is already bound.
		initData();
	}

	private void initData() {
		DisplayUtil.setTopMargin(this, backLayout, 12);
		DisplayUtil.setTopMargin(this, shareSpinnerLayout, 12);
		recommendTitle.setText("为你推荐");
		otherGoodsTitle.setText("Ta还供应");
		contactLayout.getContact().setText("打电话");
		loadDetail();
	}

	private void loadDetail() {
		// Without the extra, the id defaults to 0 and the request is still sent with it.
		sellId = getIntent().getIntExtra("sell_id", 0);
		showLoading();
		// The query runs on the io scheduler and the result is delivered on the main thread, so
		// the callbacks can touch views directly. The subscription is kept in the inherited
		// requests list.
		requests.add(ApiClient.getInstance().getApiService().getSellerBusinessDetail(sellId, AppData.Defaults.latitude, AppData.Defaults.longitude)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseBean<SellDetailModel>>() {
					@Override
					public void onNext(BaseBean<SellDetailModel> bean) {
						hideLoading();
						// Only status "1" counts as success; any other status shows
						// bean.getError() in a toast and leaves the views unfilled.
						if (bean.getStatus().equals("1")) {
							final SellDetailModel.SellerBusiness sellerBusiness = bean.getResult().sellerBusiness;
							SellDetailModel.User user = bean.getResult().user;
							final List<SellDetailModel.OtherBusiness> otherBusiness = bean.getResult().otherBusiness;
							final List<SellBuzModel> listRecommendSellBuz = bean.getResult().listRecommendSellBuz;
							// Only the first image becomes the header. Tapping it opens the viewer
							// with a one-item list. With no images, imageUrl stays null and the
							// header gets no click listener.
							if (sellerBusiness.imageUrl.size() > 0) {
								imageUrl = sellerBusiness.imageUrl.get(0);
								Glide.with(context).load(imageUrl).placeholder(MainUiResources.Drawable.default_business_rectangle).into(bigImage);
								bigImage.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ArrayList<String> photoPaths = new ArrayList<>();
										photoPaths.add(imageUrl);
										ARouter.getInstance().build("/commonui/PhotoViewActivity")
												.withStringArrayList("Image_Urls", photoPaths)
												.withBoolean("numtextview", false).navigation();
									}
								});
							}
							title.setText(sellerBusiness.titleName);
							address.setText(sellerBusiness.address);
							// An empty distance string hides the view, and any other value is
							// shown as received.
							if (sellerBusiness.dist.equals("")) {
								distance.setVisibility(View.GONE);
							}else {
								distance.setVisibility(View.VISIBLE);
								distance.setText(sellerBusiness.dist);
							}
							// "0.0" means no price. Otherwise the string is split at the first "元"
							// into number and unit, e.g. "12.5元/斤" gives price "12.5" and unit
							// "元/斤"; "12元", with nothing after it, gives unit "元".
							if (!sellerBusiness.unitPriceStr.equals("0.0")) {
								// The limit of -1 keeps a trailing empty piece, so "12元" still
								// yields two elements and priceParts[1] is "". Without the limit,
								// the trailing empty piece is dropped and index 1 would not exist.
								String[] priceParts = sellerBusiness.unitPriceStr.split("元", -1);
								price.setText(priceParts[0]);
								priceUnit.setText("元" + priceParts[1]);
								priceUnit.setVisibility(View.VISIBLE);
							} else {
								// For "0.0", the price text keeps whatever the layout set, and
								// only the unit is hidden.
								priceUnit.setVisibility(View.GONE);
							}
							// For example, "100斤" is shown as "100斤起批"; "0.0" leaves the view with
							// its layout text.
							if (!sellerBusiness.minimumWeightStr.equals("0.0")) {
								priceSince.setText(sellerBusiness.minimumWeightStr + "起批");
							}
							createTime.setText(sellerBusiness.createTime);
							String varietyStr = sellerBusiness.varietiesName;
							// An empty variety is shown as "全部". The adjusted value is also reused
							// in the history key below.
							if (varietyStr.equals("")) {
								varietyStr = "全部";
							}
							variety.setText("品种：" + varietyStr);
							// categoryName wins over classificationName; if both are null, the
							// label shows only its prefix.
							String categoryStr = "";
							if (sellerBusiness.categoryName != null) {
								categoryStr = sellerBusiness.categoryName;
							}else if (sellerBusiness.classificationName != null) {
								categoryStr = sellerBusiness.classificationName;
							}
							category.setText("品类：" + categoryStr);
							detailText.setText(sellerBusiness.otherExplain);
							//user
							sellerUserId = user.userId;
							Glide.with(context).load(user.profilePhotoUrl).error(MainUiResources.Drawable.default_head).placeholder(MainUiResources.Drawable.default_head).into(sellerHead);
							sellerName.setText(user.realName);
							// An empty company string leaves the company view unchanged instead of
							// showing "[]".
							if (!user.company.equals("")) {
								sellerCompany.setText("["+user.company+"]");
							}
							mainSell.setText("主营："+user.categoryListNames);
							// With one badge URL, it goes to the company-certificate slot. With
							// two or more, the first goes to the name slot and the second to the
							// company slot, and any further URLs are ignored.
							if (user.authenticationStatusImageUrl.size() > 0) {
								if (user.authenticationStatusImageUrl.size() == 1) {
									Glide.with(context).load(user.authenticationStatusImageUrl.get(0)).into(sellerCompanyCertificate);
								} else if (user.authenticationStatusImageUrl.size() > 1) {
									Glide.with(context).load(user.authenticationStatusImageUrl.get(0)).into(sellerNameCertificate);
									Glide.with(context).load(user.authenticationStatusImageUrl.get(1)).into(sellerCompanyCertificate);
								}
							}
							//详细信息
							if (sellerBusiness.imageUrl.size() > 0) {
								for (int i = 0; i < sellerBusiness.imageUrl.size(); i++) {
									final ImageView image = new ImageView(context);
									image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
									LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
									lp.setMargins(0, 0, 0, DisplayUtil.dp2px(context, 20.0F));
									Glide.with(context).load(sellerBusiness.imageUrl.get(i)).placeholder(MainUiResources.Drawable.default_business_rectangle).override(DisplayUtil.dp2px(context, 330.0F), DisplayUtil.dp2px(context, 280.0F)).centerCrop().into(image);
									detailImageLayout.addView(image);
									// the view id holds the image's position for the photo viewer
									image.setId(i);
									image.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Opens the viewer on a copy of the full image list,
											// starting at the tapped image; the third image has id
											// 2, so the viewer starts at position 2.
											ARouter.getInstance().build("/commonui/PhotoViewActivity")
													.withStringArrayList("Image_Urls", new ArrayList<String>(sellerBusiness.imageUrl))
													.withInt("Viewpager_Position", image.getId()).navigation();
										}
									});
								}
							}
							// Only the first two entries are used. A null entry leaves its card
							// with layout defaults and its sell id at 0, so tapping that card
							// opens this screen with id 0.
							if (otherBusiness.size() > 0) {
								otherGoodsLayout.setVisibility(View.VISIBLE);
								if (otherBusiness.get(0) != null) {
									firstGoodsName.setText(otherBusiness.get(0).titleName);
									Glide.with(context).load(otherBusiness.get(0).businessImage).placeholder(MainUiResources.Drawable.default_business_square).into(firstOtherImage);
									// Unlike the main price, the other-listing price string is
									// shown whole, including its unit, and "0.0" leaves the text
									// unset.
									if (!otherBusiness.get(0).unitPriceStr.equals("0.0")) {
										firstGoodsPrice.setText(otherBusiness.get(0).unitPriceStr);
									}
									if (!otherBusiness.get(0).minimumWeightStr.equals("0.0")) {
										firstGoodsPriceSince.setText("["+otherBusiness.get(0).minimumWeightStr+"起批]");
									}
									firstOtherSellId = otherBusiness.get(0).id;
								}
								if (otherBusiness.size() > 1) {
									if (otherBusiness.get(1) != null) {
										secondGoodsName.setText(otherBusiness.get(1).titleName);
										Glide.with(context).load(otherBusiness.get(1).businessImage).placeholder(MainUiResources.Drawable.default_business_square).into(secondOtherImage);
										if (!otherBusiness.get(1).unitPriceStr.equals("0.0")) {
											secondGoodsPrice.setText(otherBusiness.get(1).unitPriceStr);
										}
										if (!otherBusiness.get(1).minimumWeightStr.equals("0.0")) {
											secondGoodsPriceSince.setText("["+otherBusiness.get(1).minimumWeightStr+"起批]");
										}
										secondOtherSellId = otherBusiness.get(1).id;
									}
								}
							} else {
								otherGoodsLayout.setVisibility(View.GONE);
							}
							// An empty recommendation list leaves the RecyclerView without an
							// adapter. Nested scrolling is turned off, so the list does not take
							// scroll gestures from its parent.
							if (listRecommendSellBuz.size() > 0) {
								recommendRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
								recommendRecyclerView.setItemAnimator(new DefaultItemAnimator());
								GoodsAdapter recommendAdapter = new GoodsAdapter(context, listRecommendSellBuz);
								recommendRecyclerView.setAdapter(recommendAdapter);
								recommendRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
								recommendRecyclerView.setHasFixedSize(true);
								recommendRecyclerView.setNestedScrollingEnabled(false);
							}
							// When the stored userId equals the listing's monthUserId, the viewer
							// is looking at their own listing, so the whole contact bar is hidden
							// and no collect, call or chat handlers are set.
							if (PrefUtils.getInt(context, "userId") == sellerBusiness.monthUserId) {
								contactLayout.setVisibility(View.GONE);
							} else {
								contactLayout.setVisibility(View.VISIBLE);
								collectStatus = sellerBusiness.idCollection;//1是已收藏
								// setBounds is needed because setCompoundDrawables draws the
								// drawable at its current bounds, and without bounds the icon
								// would not show.
								if (collectStatus == 1) {
									Drawable drawableSv = getResources().getDrawable(MainUiResources.Drawable.detail_save_green);
									drawableSv.setBounds(0, 0, drawableSv.getMinimumWidth(), drawableSv.getMinimumHeight());
									contactLayout.getShoucang().setCompoundDrawables(null, drawableSv, null, null);
									contactLayout.getShoucang().setText("已收藏");
								} else if (collectStatus == 2) {
									Drawable drawable = getResources().getDrawable(MainUiResources.Drawable.detail_save);
									drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
									contactLayout.getShoucang().setCompoundDrawables(null, drawable, null, null);
									contactLayout.getShoucang().setText("收藏");
								}
								// A stored userId of -1 means no one is logged in. Otherwise the
								// click requests the opposite status; collectStatus itself only
								// changes after updateCollect gets a success response.
								contactLayout.getShoucang().setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (PrefUtils.getInt(context, "userId") == -1) {
											Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
										} else {
											if (collectStatus == 1) {
												updateCollect(2);
											} else if (collectStatus == 2) {
												updateCollect(1);
											}
										}
									}
								});
								contactLayout.setOnCallClickListener(sellerUserId);
								// The chat arguments are read back from views already filled
								// above. For example, price "12.5" and unit "元/斤" are joined as
								// "12.5元/斤", so this line must stay after those views are set.
								contactLayout.setupTalkClick(String.valueOf(sellerUserId), sellerName.getText().toString(), sellId, 2, imageUrl, title.getText().toString(), price.getText().toString() + priceUnit.getText().toString(), createTime.getText().toString());
							}
							// History is recorded only for logged-in users, under the category and
							// variety joined with no separator, for example the category followed
							// by "全部".
							if (PrefUtils.getInt(context, "userId") != -1) {
								MediaUtils.recordHistory(categoryStr + varietyStr, sellId, false);
							}
						} else {
							Toast.makeText(context,bean.getError(),Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onError(Throwable throwable) {
						// The loading indicator is hidden on both the success and failure paths
						// before anything else runs.
						hideLoading();
						if (ApkUtil.isDebuggable(context)) {
							Log.d("HuopinxiangqingActivity", throwable.getMessage());
						}
						Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onCompleted() {

					}
				}));
	}

	/**
	 * Status 1 marks the listing collected and 2 removes the mark. On success, the button and
	 * collectStatus are updated to match. A non-"1" status goes to ApiErrorHandler, and a network
	 * error is only logged in debuggable builds, so the button keeps its previous state in both
	 * cases.
	 */
	private void updateCollect(final int status) {
		ApiClient.getInstance().getApiService().updateTwelveMonthFollowCollection(sellId, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseBean>() {
					@Override
					public void onNext(BaseBean bean) {
						if (bean.getStatus().equals("1")) {
							// These branches repeat the initial icon and text setup from
							// loadDetail, so the button looks the same whether the state came from
							// the server on load or from a toggle.
							if (status == 1) {
								Drawable drawableSv = getResources().getDrawable(MainUiResources.Drawable.detail_save_green);
								drawableSv.setBounds(0, 0, drawableSv.getMinimumWidth(), drawableSv.getMinimumHeight());
								contactLayout.getShoucang().setCompoundDrawables(null, drawableSv, null, null);
								contactLayout.getShoucang().setText("已收藏");
								collectStatus = 1;
							} else if (status == 2) {
								Drawable drawable = getResources().getDrawable(MainUiResources.Drawable.detail_save);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								contactLayout.getShoucang().setCompoundDrawables(null, drawable, null, null);
								contactLayout.getShoucang().setText("收藏");
								collectStatus = 2;
							}
						} else {
							ApiErrorHandler.showError(context, bean);
						}
					}

					@Override
					public void onError(Throwable throwable) {
						if (ApkUtil.isDebuggable(context)) {
							Log.d("HuopinxiangqingActivity", throwable.getMessage());
						}
					}

					@Override
					public void onCompleted() {

					}
				});
	}

	/**
	 * Delegates to the inherited handleBackKey.
	 */
	public void onBackClick(View v) {
		handleBackKey();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == MainUiResources.Id.goodsdetail_seller_more) {
			ARouter.getInstance().build("/mainui/MyDetailActivity")
					.withInt(AppData.userIdKey, sellerUserId).navigation();
		} else if (id == MainUiResources.Id.goodsdetail_othergoods_addview_img_first) {
			// Starts a new instance of this screen for the first other listing; its id is 0 if the
			// response had no usable first entry.
			ARouter.getInstance().build("/mainui/HuopinxiangqingActivity")
					.withInt("sell_id", firstOtherSellId).navigation();
		} else if (id == MainUiResources.Id.goodsdetail_othergoods_addview_img_second) {
			ARouter.getInstance().build("/mainui/HuopinxiangqingActivity")
					.withInt("sell_id", secondOtherSellId).navigation();
		} else if (id == MainUiResources.Id.goodsdetail_share) {
			// Shares a mini-program page whose path carries sellId, with the current title and
			// detail text as the share title and description. The callback runs when sharing
			// cannot proceed and asks the user to install the app.
			new WxShare().shareMiniProgram(context, "/pages/salebuzdetail/salebuzdetail?saleBuzId=" + sellId, title.getText().toString(), detailText.getText().toString(), this, new WxShare.ShareCallback() {
				@Override
				public void onUnavailable() {
					Toast.makeText(context, "请先安装微信", Toast.LENGTH_LONG).show();
				}
			});
		} else if (id == MainUiResources.Id.goodsdetail_jubao) {
			// Reporting needs a login, and a stored userId of -1 only shows a login prompt.
			if (PrefUtils.getInt(context, "userId") == -1) {
				Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
			} else {
				// Reports this listing with content type 4. A success status shows a confirmation.
				// An error reading "已举报" after trimming gets its own already-reported toast, and
				// any other error goes to ApiErrorHandler.
				ReportHelper.reportContent(context, sellId, 4, new ReportHelper.ReportCallback() {
					@Override
					public void onReported(BaseBean bean) {
						if (bean.getStatus().equals("1")) {
							Toast.makeText(context, "举报成功", Toast.LENGTH_LONG).show();
						} else {
							if (bean.getError().toString().trim().equals("已举报")) {
								Toast.makeText(context, "该商情已被举报", Toast.LENGTH_LONG).show();
							}else {
								ApiErrorHandler.showError(context, bean);
							}
						}
					}
				});
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
