/*
 * Shows one user's profile: it reads the user id from the launch intent, loads that user page by
 * page, and fills the header, role and certificate icons, photo banner and a list of the user's
 * purchase or supply entries. onCreate sets context and then calls initViews, which binds views,
 * adds the title-bar controls and wires pull-to-refresh to resetAndReload and load-more to
 * loadUserData. Each successful response repaints the whole profile, then fillBusinessList appends
 * that page's entries and advances pageIndex. Follow state is kept in the static followStatus map.
 * toggleFollow writes to it and onResume reads it back. Both title-bar share controls call
 * shareMiniProgram.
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
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.x.base.AppData;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.adapter.CaigouAdapter;
import com.x.commonui.adapter.GoodsAdapter2;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.selector.ReportHelper;
import com.x.commonui.view.ContactLayout;
import com.x.commonui.view.Imagebanner;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CaigouModel;
import com.x.network.model.HuopinModel;
import com.x.network.model.UserBusinessData;
import com.x.network.model.UserModel;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.PrefUtils;
import com.x.util.WxShare;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under this path, so other screens open it by path and pass the user id
 * as an intent extra under AppData.userIdKey.
 */
@Route(path = "/mainui/MyDetailActivity")
public class MyDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate before any view setup; Glide, toasts, prefs lookups and dp
     * conversions all use it.
     */
    private Context context;
    private SmartRefreshLayout refreshLayout;
    private TextView nameText;
    private TextView sexText;
    private TextView companyText;
    private TextView mainSellText;
    private TextView introduceText;
    private TextView addressText;
    private TextView distanceText;
    private TextView scaleText;
    private TextView reportText;
    private TextView tradeTitleText;
    private TextView photosTitleText;
    private ImageView headImage;
    private ImageView roleImage;
    private ImageView certificateImage1;
    private ImageView certificateImage2;
    private Imagebanner photoBanner;
    private RecyclerView recyclerView;
    private RelativeLayout businessLayout;
    private ContactLayout contactLayout;
    // By user id: 1 when the logged-in user follows that user, 0 otherwise. Kept per user, so the
    // page of another user leaves it alone; the chat screen sets it after a follow there.
    public static SparseIntArray followStatus = new SparseIntArray();
    /**
     * Kept as a field so the head image click listener opens the URL from the latest response, not
     * the one from when the listener was made.
     */
    private String headImageUrl = "";

    /**
     * Only one of the two adapter and list pairs is normally filled, depending on the role in the
     * response; the lists live for the whole screen and are only emptied by resetAndReload.
     */
    private GoodsAdapter2 huopinAdapter;
    private List<HuopinModel> huopinList;
    private CaigouAdapter caigouAdapter;
    private List<CaigouModel> caigouList;

    /**
     * Is -1 when the launch intent carries no user id, and loadUserData then sends no request.
     */
    private int userId;
    /**
     * 1-based page number sent to getUserById; it only moves forward after a page that had
     * entries.
     */
    private int pageIndex = 1;
    /**
     * 1 for a buyer and 2 for a supplier, set from the role on each load and sent with a report;
     * it stays 1 until the first successful load.
     */
    private int tradeType = 1;

    /**
     * Turns the user's business entries for one page into purchase or supply list items, appends
     * them, and attaches or refreshes the matching adapter.
     */
    private void fillBusinessList(UserModel user) {
        List<UserBusinessData> list = user.getBusinessList();
        if (list.size() > 0) {
            businessLayout.setVisibility(View.VISIBLE);
            // Exactly 3 entries keeps load-more on; any other count, for example 2, turns it off,
            // so a next page is only requested after a page of 3.
            if (list.size() == 3) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            // Role types below 8 are buyers, whose entries are purchase requests
            if (user.getRoleType() - 1 < 7) {
                for (UserBusinessData model : list) {
                    CaigouModel purchase = new CaigouModel();
                    purchase.setId(model.getBusinessId());
                    purchase.setAddress(model.getBusinessDetailedAddress());
                    purchase.setTitleName(model.getBusinessTitleName());
                    purchase.setExpectedWeight(model.getMinimumWeight());
                    purchase.setExpectedWeightStr(model.getExpectedWeightStr());
                    // Each entry gets a one-item image list holding its single business image.
                    purchase.setImageUrl(new ArrayList<String>() {{
                        add(model.getBusinessImageUrl());
                    }});
                    purchase.setPtime(model.getBusinessRecommendTime());
                    purchase.setRode(model.getExpectedTypeUrl());
                    purchase.setAuthenticationStatusImageUrl(model.authenticationStatusImageUrl);
                    caigouList.add(purchase);
                }
            } else {
                for (UserBusinessData model : list) {
                    HuopinModel supply = new HuopinModel();
                    supply.setId(model.getBusinessId());
                    supply.setAddress(model.getBusinessDetailedAddress());
                    supply.setTitleName(model.getBusinessTitleName());
                    supply.setMinimumWeight(model.getMinimumWeight());
                    supply.setImageUrl(new ArrayList<String>() {{
                        add(model.getBusinessImageUrl());
                    }});
                    supply.setUnitPrice(model.getBusinessUnitPrice());
                    supply.setAuthenticationStatusImageUrl(model.authenticationStatusImageUrl);
                    supply.setUnitPriceStr(model.getBusinessUnitPriceStr());
                    supply.setMinimumWeightStr(model.getMinimumWeightStr());
                    huopinList.add(supply);
                }
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter is created on the first non-empty page. Later pages add to the same list
            // object, so only notifyDataSetChanged is needed.
            if (huopinList != null && huopinList.size() > 0) {
                if (huopinAdapter == null) {
                    huopinAdapter = new GoodsAdapter2(context, huopinList);
                    recyclerView.setAdapter(huopinAdapter);
                } else {
                    huopinAdapter.notifyDataSetChanged();
                }

            } else if (caigouList != null && caigouList.size() > 0) {
                if (caigouAdapter == null) {
                    caigouAdapter = new CaigouAdapter(context, caigouList);
                    recyclerView.setAdapter(caigouAdapter);
                } else {
                    caigouAdapter.notifyDataSetChanged();
                }

            }

            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);

            // Advances only on a non-empty page. For example, page 1 with 3 entries moves it to 2,
            // so the next load-more asks for page 2.
            pageIndex++;
        } else {
            // Only an empty first page hides the section; an empty later page keeps the entries
            // already shown.
            if (pageIndex == 1) {
                businessLayout.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * The attached adapter still holds the cleared lists, so it is told of the clear. Nulling both
     * adapters then makes the next fillBusinessList attach fresh ones to the cleared lists instead
     * of notifying the old ones.
     */
    private void resetAndReload() {
        // Back to page 1 so the reload starts from the first page. loadUserData reads pageIndex
        // when it builds the request.
        pageIndex = 1;
        huopinList.clear();
        caigouList.clear();
        if (huopinAdapter != null) {
            huopinAdapter.notifyDataSetChanged();
        }
        if (caigouAdapter != null) {
            caigouAdapter.notifyDataSetChanged();
        }
        huopinAdapter = null;
        caigouAdapter = null;
        loadUserData();
    }

    /**
     * Sends a follow value for userId, 1 to follow and 0 to unfollow. Only after the server
     * accepts it do the button and followStatus change. On error the button is left as it was.
     */
    private void toggleFollow(int follow) {
        requests.add(ApiClient.getInstance().getApiService().updateFollowUserStatus(userId, follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A status of "1" means success, here and in the other responses.
                        if (baseBean.getStatus().equals("1")) {
                            Drawable img;
                            if (follow == 1) {
                                contactLayout.getShoucang().setText("已关注");
                                img = getDrawable(MainUiResources.Drawable.wode_guanzhu_green);
                                followStatus.put(userId, 1);
                            } else {
                                contactLayout.getShoucang().setText("关注");
                                img = getDrawable(MainUiResources.Drawable.wode_guanzhu);
                                followStatus.put(userId, 0);
                            }
                            // setCompoundDrawables draws using the drawable's own bounds, so the
                            // bounds are first set to its minimum size; without them the icon
                            // would not show.
                            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                            contactLayout.getShoucang().setCompoundDrawables(null, img, null, null);
                            // Sets up the talk action again with the same arguments that
                            // loadUserData uses.
                            contactLayout.setupTalkClick(String.valueOf(userId), nameText.getText().toString(),
                                    0, 0, "", "",
                                    "", "");
                        } else {
                            ApiErrorHandler.showError(context, baseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are only logged, and only in debuggable builds; the user sees
                        // nothing.
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("MyDetailActivity", throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * Requests page pageIndex of the user and applies the result. The first call, pull-to-refresh
     * and load-more all come here, and each response repaints every profile field.
     */
    private void loadUserData() {
        if (userId == -1) return;

        showLoading();
        requests.add(ApiClient.getInstance().getApiService().getUserById(userId, 3, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<UserModel>>() {
                    @Override
                    public void onNext(BaseBean<UserModel> userModelBaseBean) {

                        // Both refresh and load-more are finished whichever one started the load,
                        // so neither spinner is left running; onError does the same.
                        hideLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        if (userModelBaseBean.getStatus().equals("1")) {
                            final UserModel user = userModelBaseBean.getResult();
                            // Stored before the click listener below is set, which reads the field
                            // when tapped.
                            headImageUrl = user.getImageUrl();
                            Glide.with(context).load(headImageUrl).placeholder(MainUiResources.Drawable.default_head).error(MainUiResources.Drawable.default_head)
                                    .into(headImage);
                            headImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<String> images = new ArrayList<>();
                                    images.add(headImageUrl);
                                    ARouter.getInstance().build("/commonui/PhotoViewActivity").withStringArrayList("Image_Urls", images).withBoolean("numtextview", false).navigation();
                                }
                            });
                            nameText.setText(user.getRealName());
                            // An empty gender leaves the sex text as it was.
                            if (!user.getGender().equals("")) {
                                sexText.setText("[" + user.getGender() + "]");
                            }
                            companyText.setText(user.getCompanyName());
                            String section = "";
                            // Buyers show a purchase section and no scale. Suppliers show a
                            // main-sales section, and roles 8 and 10 also show their scale.
                            if (user.getRoleType() < 8) {
                                section = "采购：";
                                scaleText.setVisibility(View.GONE);
                                tradeTitleText.setText("TA的采购");
                                tradeType = 1;
                            } else {
                                section = "主营：";
                                if (user.getRoleType() == 8 || user.getRoleType() == 10) {
                                    // A scale of 0 hides the line; a scale of 20 shows "种植规模：20亩".
                                    if (user.getScale() != 0) {
                                        scaleText.setVisibility(View.VISIBLE);
                                        scaleText.setText("种植规模：" + user.getScale() + "亩");
                                    } else {
                                        scaleText.setVisibility(View.GONE);
                                    }
                                } else {
                                    scaleText.setVisibility(View.GONE);
                                }
                                tradeTitleText.setText("TA的供应");
                                tradeType = 2;
                            }
                            mainSellText.setText(section + user.getCategoryListNames());
                            // A null or empty introduction hides the text; any other value shows
                            // it.
                            if (user.getPersonalIntroduction() == null) {
                                introduceText.setVisibility(View.GONE);
                            } else if (user.getPersonalIntroduction().equals("")) {
                                introduceText.setVisibility(View.GONE);
                            } else {
                                introduceText.setVisibility(View.VISIBLE);
                                introduceText.setText(user.getPersonalIntroduction());
                            }
                            // With no operating area the address text is not touched, so it keeps
                            // whatever it showed before.
                            if (user.getOperatingAreaStr() != null && !user.getOperatingAreaStr().equals("")) {
                                addressText.setText("地址：" + user.getOperatingAreaStr());
                            }

                            // On the logged-in user's own profile the distance is hidden.
                            if (userId == PrefUtils.getInt(context, "userId")) {
                                distanceText.setVisibility(View.GONE);
                            } else {
                                distanceText.setText(user.getDist());
                                distanceText.setVisibility(View.VISIBLE);
                            }

                            // The role icon is only ever made visible here, never hidden again, so
                            // after a response with no role URL it keeps the earlier state.
                            if (user.getRoleTypeImageUrl() != null) {
                                Glide.with(context).load(user.getRoleTypeImageUrl())
                                        .into(roleImage);
                                roleImage.setVisibility(View.VISIBLE);
                            }

                            // Up to two certificate icons are shown. With 3 URLs only the first
                            // two are used; with 1, only certificateImage1 shows.
                            if (user.getAuthenticationStatusImageUrl().size() > 0) {
                                int size = user.getAuthenticationStatusImageUrl().size();
                                if (size >= 1) {
                                    Glide.with(context).load(user.getAuthenticationStatusImageUrl().get(0))
                                            .into(certificateImage1);
                                    certificateImage1.setVisibility(View.VISIBLE);
                                    if (size >= 2) {
                                        Glide.with(context).load(user.getAuthenticationStatusImageUrl().get(1))
                                                .into(certificateImage2);
                                        certificateImage2.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            // The banner rotates every 4000 ms. A tap opens the photo viewer at
                            // that position with a copy of the image list.
                            if (user.getBusinessImageUrl().size() > 0) {
                                photosTitleText.setVisibility(View.VISIBLE);
                                photoBanner.setVisibility(View.VISIBLE);
                                photoBanner.setImagebanners(user.getBusinessImageUrl());
                                photoBanner.setImagebannerStyle(1);
                                photoBanner.setImagebannerDelaytime(4000);
                                photoBanner.startBanner();
                                photoBanner.setOnImagebannerClickListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        ARouter.getInstance().build("/commonui/PhotoViewActivity").withStringArrayList("Image_Urls", new ArrayList<>(user.getBusinessImageUrl())).withInt("Viewpager_Position", position).navigation();
                                    }
                                });
                            } else {
                                photosTitleText.setVisibility(View.GONE);
                                photoBanner.setVisibility(View.GONE);
                            }
                            contactLayout.setupTalkClick(String.valueOf(userId), nameText.getText().toString(),
                                    0, 0, "", "",
                                    "", "");
                            // The server value overwrites any local toggle. followStatus is
                            // static and kept per user, so every open page of this user sees this
                            // value, and onResume repaints from it.
                            followStatus.put(userId, user.getIsFollowUser());

                            // The contact bar is only visible on another user's profile, so the
                            // follow button is only painted there.
                            if (contactLayout.getVisibility() == View.VISIBLE) {
                                Drawable img;
                                if (followStatus.get(userId) == 0) {
                                    contactLayout.getShoucang().setText("关注");
                                    img = getDrawable(MainUiResources.Drawable.wode_guanzhu);
                                } else if (followStatus.get(userId) == 1) {
                                    contactLayout.getShoucang().setText("已关注");
                                    img = getDrawable(MainUiResources.Drawable.wode_guanzhu_green);
                                } else {
                                    img = null;
                                }
                                // Another status shows no icon.
                                if (img != null) {
                                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                                }
                                contactLayout.getShoucang().setCompoundDrawables(null, img, null, null);
                            }
                            // Runs last, after the profile fields are set; it appends this
                            // response's page of entries and moves pageIndex on.
                            fillBusinessList(user);

                        } else {
                            Toast.makeText(context, userModelBaseBean.getError(), Toast.LENGTH_LONG).show();
                        }

                        // Set on every response, failed ones too. The report needs a logged-in
                        // user, which means a stored userId other than -1. It sends this profile's
                        // userId and the tradeType from the latest success.
                        reportText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int userIdLogged = PrefUtils.getInt(context, "userId");
                                if (userIdLogged == -1) {
                                    Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
                                } else {
                                    ReportHelper.reportContent(context, userId, tradeType, new ReportHelper.ReportCallback() {
                                        @Override
                                        public void onReported(BaseBean baseBean) {
                                            if (baseBean.getStatus().equals("1")) {
                                                Toast.makeText(context, "举报成功", Toast.LENGTH_LONG).show();
                                            } else {
                                                // The server error for an earlier report gets its
                                                // own toast; any other error goes to the shared
                                                // handler.
                                                if (baseBean.getError().toString().trim().equals("已举报")) {
                                                    Toast.makeText(context, "该用户已被举报", Toast.LENGTH_LONG).show();
                                                } else {
                                                    ApiErrorHandler.showError(context, baseBean);
                                                }

                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("MyDetailActivity", throwable.getMessage());
                        }
                        // Nothing on screen is cleared, so earlier data stays visible after a
                        // failed refresh.
                        Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * Shares a mini program page for this user. The user id goes into the path as a query and the
     * shown introduction is the description. onUnavailable shows a toast when sharing can't start.
     */
    private void shareMiniProgram() {
        new WxShare().shareMiniProgram(
                context,
                "/pages/saleman/saleman" + "?userId=" + userId,
                "感觉这位青禾「集市」的用户很靠谱，可以关注下",
                introduceText.getText().toString(),
                this,
                new WxShare.ShareCallback() {
                    @Override
                    public void onUnavailable() {
                        Toast.makeText(context, "请先安装微信", Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    /**
     * This returns this screen's layout resource id.
     */
    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_wode_detail_activity;
    }


    private void initExtras() {

    }

    /**
     * Puts the share text and icon on the title's right and builds the report text with its icon
     * 5dp to the left of the label. The report text is placed left of the right image, vertically
     * centered, 16dp from it.
     */
    private void addReportButton() {
        this.setRightText("分享");
        this.setRightImage(MainUiResources.Drawable.share);
        reportText = new TextView(this);
        reportText.setText("举报");
        reportText.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
        reportText.setTextSize(15);
        Drawable drawable = getDrawable(MainUiResources.Drawable.wode_jubao);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        reportText.setCompoundDrawables(drawable, null, null, null);
        reportText.setCompoundDrawablePadding(DisplayUtil.dp2px(context, 5));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, MainUiResources.Id.base_title_right_img);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = DisplayUtil.dp2px(context, 16);
        reportText.setLayoutParams(params);
        titleLayout.addView(reportText);
    }

    /**
     * On the logged-in user's own profile the contact bar is hidden and the list's bottom padding
     * is set to 0. On another user's profile the bar shows call and follow controls.
     */
    private void initContactLayout() {
        contactLayout = (ContactLayout) findView(MainUiResources.Id.wode_detail_contact_layout);

        if (userId == PrefUtils.getInt(context, "userId")) {
            contactLayout.setVisibility(View.GONE);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
        } else {
            contactLayout.setVisibility(View.VISIBLE);

            contactLayout.getContact().setText("打电话");
            contactLayout.getContactImg().setImageResource(MainUiResources.Drawable.detail_call);

            // Starts in the not-followed look; loadUserData repaints it once followStatus holds
            // the server value.
            contactLayout.getShoucang().setText("关注");
            final Drawable img = getDrawable(MainUiResources.Drawable.wode_guanzhu);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            contactLayout.getShoucang().setCompoundDrawables(null, img, null, null);
            contactLayout.getShoucang().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Following needs a logged-in user, which means a stored userId other than -1.
                    int userIdLogged = PrefUtils.getInt(context, "userId");
                    if (userIdLogged == -1) {
                        Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
                    } else {
                        // SparseIntArray.get returns 0 for a missing key, so a tap before the
                        // first load follows the user. A stored value other than 0 or 1 makes the
                        // tap do nothing.
                        if (followStatus.get(userId) == 1) {
                            toggleFollow(0);
                        } else if (followStatus.get(userId) == 0) {
                            toggleFollow(1);
                        }
                    }
                }
            });

            contactLayout.setOnCallClickListener(userId);
        }
    }

    /**
     * userId is read first because addReportButton's neighbours, initContactLayout and
     * loadUserData, all depend on it. The lists are created before any load can append to them.
     */
    public void initViews() {
        userId = getIntent().getIntExtra(AppData.userIdKey, -1);
        addReportButton();

        refreshLayout = (SmartRefreshLayout) findView(MainUiResources.Id.wode_detail_refreshlayout);
        nameText = (TextView) findView(MainUiResources.Id.wode_detail_name);
        sexText = (TextView) findView(MainUiResources.Id.wode_detail_sex);
        companyText = (TextView) findView(MainUiResources.Id.wode_detail_company);
        mainSellText = (TextView) findView(MainUiResources.Id.wode_detail_mainsell);
        introduceText = (TextView) findView(MainUiResources.Id.wode_detail_introduce);
        addressText = (TextView) findView(MainUiResources.Id.wode_detail_address);
        distanceText = (TextView) findView(MainUiResources.Id.wode_detail_distance);
        scaleText = (TextView) findView(MainUiResources.Id.wode_detail_scale);
        tradeTitleText = (TextView) findView(MainUiResources.Id.wode_detail_tade_title);
        headImage = (ImageView) findView(MainUiResources.Id.wode_detail_headimg);
        photosTitleText = (TextView) findView(MainUiResources.Id.wode_detail_photostitle);
        photoBanner = (Imagebanner) findView(MainUiResources.Id.wode_detail_photos);
        recyclerView = (RecyclerView) findView(MainUiResources.Id.wode_detail_tade_recyclerview);
        roleImage = (ImageView) findView(MainUiResources.Id.wode_detail_certificate_identity1);
        certificateImage1 = (ImageView) findView(MainUiResources.Id.wode_detail_certificate_identity2);
        certificateImage2 = (ImageView) findView(MainUiResources.Id.wode_detail_certificate_identity3);
        businessLayout = (RelativeLayout) findView(MainUiResources.Id.wode_detail_tade_layout);

        caigouList = new ArrayList<>();
        huopinList = new ArrayList<>();

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        // Pull-to-refresh empties the lists and loads page 1 again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                resetAndReload();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setEnableLoadMore(true);
        // Load-more asks for the current pageIndex, which fillBusinessList has already moved past
        // the last page with entries.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadUserData();
            }
        });

        initContactLayout();
        initExtras();
        loadUserData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is called first so the base class can set up the layout and title that
        // findView and titleLayout use.
        super.onCreate(savedInstanceState);
        // Set before initViews, which passes context to the dp conversions, the refresh
        // header and footer, and the prefs lookups.
        context = MyDetailActivity.this;
        this.initViews();
    }

    /**
     * Repaints the followed look when followStatus holds 1 for this user, which covers a follow
     * made on another screen. It never switches back to the not-followed look. contactLayout is
     * always set in onCreate before this runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (contactLayout.getVisibility() == View.VISIBLE) {
            Drawable img;
            if (followStatus.get(userId) == 1) {
                contactLayout.getShoucang().setText("已关注");
                img = getDrawable(MainUiResources.Drawable.wode_guanzhu_green);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                contactLayout.getShoucang().setCompoundDrawables(null, img, null, null);
            }
        }
    }

    /**
     * The share icon and the share text in the title bar both lead to the same share.
     */
    @Override
    public void onRightImgClick(View v) {
        super.onRightImgClick(v);
        shareMiniProgram();
    }

    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        shareMiniProgram();
    }
}
