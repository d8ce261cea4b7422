/*
 * Builds the home screen. Once the view exists, it binds the click handlers and starts a location
 * request. The location result, or a failure that passes null coordinates, triggers one index
 * request. That response fills the banner, up to three category blocks, the reference list and the
 * two-page recommendation pager. Pull-to-refresh repeats the request with the coordinates held in
 * AppData.Defaults. When a userId is stored, the response also copies user fields into AppData,
 * which onResume reads to show or hide the certification tip. onClick routes views to other
 * screens by route path or switches the recommendation page and recolours its two tabs.
 */
package com.x.mainui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.x.base.AppData;
import com.x.base.baseui.LoadingFragment;
import com.x.commonui.adapter.ReferenceAdapter;
import com.x.commonui.adapter.TabFragmentAdapter;
import com.x.commonui.bean.KindItem;
import com.x.commonui.view.Imagebanner;
import com.x.commonui.view.InScrollViewViewPager;
import com.x.commonui.view.ShouyeKindLayout;
import com.x.mainui.MainUiResources;
import com.x.mainui.activity.MainActivity;
import com.x.maploc.LocationHelper;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.BuyBuzModel;
import com.x.network.model.MainPageModel;
import com.x.network.model.RecommendUserModel;
import com.x.network.model.ReferenceData;
import com.x.network.model.SellBuzModel;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.PrefUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFragment extends LoadingFragment implements View.OnClickListener, OnBannerListener {
    /**
     * These public lists keep the parts of the last successful index response; each is replaced on
     * every load, and the two recommendation lists only for the matching userType.
     */
    public List<MainPageModel.ParentPinleiData> parentCategories;
    public List<ReferenceData> references;
    public List<MainPageModel.ImageBannerData> banners;
    public ArrayList<RecommendUserModel> recommendUsers;
    public ArrayList<SellBuzModel> recommendSellBuzList;
    public ArrayList<BuyBuzModel> recommendBuyBuzList;

    private LayoutInflater inflater;
    private Imagebanner imageBanner;
    private ShouyeKindLayout fruitKind;
    private ShouyeKindLayout vegetableKind;
    private ShouyeKindLayout foodKind;
    private View certificateTip;
    private RelativeLayout searchLayout;
    private TextView locationText;
    private TextView searchText;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout historyLayout;
    private LinearLayout historyContainer;
    private TextView referencesMore;
    private RecyclerView referencesRecycler;
    private InScrollViewViewPager recommendPager;
    private List<View> pageViews = new ArrayList<>();
    private TextView goodsTitle;
    private TextView sellerTitle;
    private RelativeLayout sellerTab;
    private RelativeLayout goodsTab;
    private View goodsTitleLine;
    private View sellerTitleLine;
    /**
     * Stays null until setupBanner runs, so OnBannerClick ignores clicks that arrive before the
     * first successful load.
     */
    private String[] imageUrls = null;

    /**
     * Hands the chosen item and its block index (0, 1 or 2) to the activity, then moves the
     * activity's pager to page 1 and selects the matching bottom navigation item so both show the
     * same screen.
     */
    private void openCategory(MainActivity activity, KindItem profile, int selectedIndex) {
        activity.setProfile(profile);
        activity.setSelectedCategoryIndex(selectedIndex);
        activity.getViewPager().setCurrentItem(1);
        activity.getBottomNavigation().setSelectedItemId(MainUiResources.Id.second);
    }

    /**
     * Runs for the first load from locate and for every pull-to-refresh; location is stopped
     * first, and the subscription is added to the inherited requests collection.
     */
    private void loadMainPage(String longitude, String latitude) {
        LocationHelper.stopLocation();

        requests.add(ApiClient.getInstance().getApiService().getIndex(longitude, latitude)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<MainPageModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean<MainPageModel> value) {
                        // Both the refresh animation and the loading view are ended before the
                        // status is checked, so a failed status does not leave either running.
                        refreshLayout.finishRefresh();
                        hideLoading();
                        // Only status "1" updates the screen; any other status keeps the previous
                        // content and shows the server's error text.
                        if (value.getStatus().equals("1")) {
                            MainPageModel result = value.getResult();

                            //用户信息
                            if (PrefUtils.getInt(getContext(), "userId") != -1) {
                                MainPageModel.User user = result.user;
                                AppData.realName = user.realName;
                                AppData.roleType = user.roleType;
                                AppData.phoneNum = user.phoneNum;
                                AppData.companyId = user.companyId;
                                AppData.gender = user.gender;
                                AppData.platformAuthenticationStatus = user.platformAuthenticationStatus;
                                AppData.authenticationStatus = user.authenticationStatus;
                                AppData.companyAuthenticationStatus = user.companyAuthenticationStatus;
                            }
                            //广告
                            banners = result.broadcastList;
                            setupBanner(banners);
                            //大类
                            parentCategories = result.menulistAll;
                            setupKinds(parentCategories);
                            //资讯
                            references = result.listReferenceResources;
                            setupReferences(references);
                            //用户
                            recommendUsers = result.listRecommendUser;
                            // userType 1 gets the sell list and userType 2 the buy list; any other
                            // value leaves the recommendation pager without a new adapter.
                            if (PrefUtils.getInt(getContext(), "userType") == 1) {
                                recommendSellBuzList = result.listRecommendSellBuz;
                                setupRecommendPager(recommendSellBuzList, null, recommendUsers);
                            } else if (PrefUtils.getInt(getContext(), "userType") == 2) {
                                recommendBuyBuzList = result.listRecommendBuyBuz;
                                setupRecommendPager(null, recommendBuyBuzList, recommendUsers);
                            }
                        } else {
                            Toast.makeText(getContext(), value.getError(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the refresh and loading view just as onNext does, so a network
                        // failure does not leave the pull header spinning.
                        refreshLayout.finishRefresh();
                        hideLoading();
                        if (ApkUtil.isDebuggable(getContext())) {
                            Log.d("ShouyeFragment", e.getMessage());
                        }
                        Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Builds page 0 from the list for the current userType and page 1 from the recommended users.
     * Because loadMainPage calls this only for userType 1 or 2, the pager gets exactly two pages,
     * matching the two tabs.
     */
    private void setupRecommendPager(ArrayList<SellBuzModel> sellBuzModels, ArrayList<BuyBuzModel> buyBuzModels, ArrayList<RecommendUserModel> recommendUserModels) {
        List<Fragment> fragments = new ArrayList<>();
        RecommendListFragment recommendListFragment;
        Fragment favoriteSellerFragment = FavoriteSellerFragment.newInstance(recommendUserModels);

        if (PrefUtils.getInt(getContext(), "userType") == 1) {
            recommendListFragment = RecommendListFragment.newInstance(null, sellBuzModels);
            fragments.add(recommendListFragment);
        } else if (PrefUtils.getInt(getContext(), "userType") == 2) {
            recommendListFragment = RecommendListFragment.newInstance(buyBuzModels, null);
            fragments.add(recommendListFragment);
        }
        fragments.add(favoriteSellerFragment);

        // The pages the FragmentManager holds for this pager (from the last load, or restored with
        // the screen) go first, or the new adapter would attach them again in place of these.
        recommendPager.setAdapter(null);
        // commitNowAllowingStateLoss removes each page at once, so the next findFragmentById sees
        // the following page. Without the immediate commit, the loop would keep finding the same
        // fragment.
        for (Fragment page; (page = getFragmentManager().findFragmentById(recommendPager.getId())) != null; ) {
            getFragmentManager().beginTransaction().remove(page).commitNowAllowingStateLoss();
        }
        TabFragmentAdapter pagerAdapter = new TabFragmentAdapter(getFragmentManager(), fragments);
        recommendPager.setAdapter(pagerAdapter);
        // Every reload returns to page 0 and repaints the goods tab as selected, the same colours
        // the goods branch of onClick applies, so tab and page stay matched.
        recommendPager.setCurrentItem(0);

        goodsTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_green_darker));
        goodsTab.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
        goodsTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
        sellerTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
        sellerTab.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
        sellerTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
        recommendPager.setCanSlide(false);
    }

    /**
     * Keeps banner order, so the position passed to OnBannerClick indexes the same item in
     * banners. For example, three banners give imageUrls[0..2], each shown for 5000 ms. An empty
     * list gives an empty array that is still started.
     */
    private void setupBanner(List<MainPageModel.ImageBannerData> bannersList) {
        // 设置广播图，图片链接数组
        imageUrls = new String[bannersList.size()];
        for (int i = 0; i < bannersList.size(); i++) {
            imageUrls[i] = bannersList.get(i).imageUrl;
        }
        imageBanner.setImagebanners(imageUrls);
        imageBanner.setImagebannerStyle(1);
        imageBanner.setImagebannerDelaytime(5000);
        imageBanner.startBanner();
    }

    /**
     * Uses at most the first three parents; the children of parent i go into block i. With five
     * parents, parents 3 and 4 are dropped. With two parents, the food block gets no items and its
     * big click does nothing because categories has only two entries.
     */
    private void setupKinds(List<MainPageModel.ParentPinleiData> parentPinleis) {
        final List<KindItem> fruits = new ArrayList<>();
        final List<KindItem> vegetables = new ArrayList<>();
        final List<KindItem> foods = new ArrayList<>();
        final List<KindItem> categories = new ArrayList<>();

        int parentcount = parentPinleis.size();
        // 最多3个
        if (parentPinleis.size() > 3)
            parentcount = 3;

        for (int i = 0; i < parentcount; i++) {
            MainPageModel.ParentPinleiData parentPinlei = parentPinleis.get(i);
            // Inserting at index i keeps categories in parent order, so categories.get(k) is the
            // parent of block k. A parent item has an empty image and a null child code.
            categories.add(i, new KindItem(parentPinlei.parent.categoryName, "", parentPinlei.parent.categoryCode, null));
            for (int j = 0; j < parentPinlei.parent.childrenList.size(); j++) {
                MainPageModel.MiddlePinleiData middlePinlei = parentPinlei.parent.childrenList.get(j);
                // A child item carries its parent's code as well as its own, so the category page
                // gets both levels from one click.
                KindItem item = new KindItem(
                        middlePinlei.categoryName,
                        middlePinlei.imageUrl,
                        parentPinlei.parent.categoryCode,
                        middlePinlei.categoryCode
                );
                switch (i) {
                    case 0:
                        fruits.add(item);
                        break;
                    case 1:
                        vegetables.add(item);
                        break;
                    case 2:
                        foods.add(item);
                        break;
                }
            }
        }
        fruitKind.setBigViewData(MainUiResources.Drawable.shouye_kind_fruit);
        vegetableKind.setBigViewData(MainUiResources.Drawable.shouye_kind_vegetable);
        foodKind.setBigViewData(MainUiResources.Drawable.shouye_kind_food);

        fruitKind.setData(new BaseBean<>(), fruits);
        vegetableKind.setData(new BaseBean<>(), vegetables);
        foodKind.setData(new BaseBean<>(), foods);
        //每行4列
        fruitKind.setSmallViewColumn(4);
        vegetableKind.setSmallViewColumn(4);
        foodKind.setSmallViewColumn(4);
        //上下间距
        fruitKind.setVerticalSpacing(DisplayUtil.dp2px(getContext(), 10));
        vegetableKind.setVerticalSpacing(DisplayUtil.dp2px(getContext(), 10));
        foodKind.setVerticalSpacing(DisplayUtil.dp2px(getContext(), 10));
        // Each listener passes its block's index, so the category page selects the matching parent
        // along with the clicked item. A block whose parent the server did not send does nothing.
        final MainActivity activity = (MainActivity) getActivity();
        fruitKind.setBigOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categories.size() > 0)
                    openCategory(activity, categories.get(0), 0);
            }
        });
        vegetableKind.setBigOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categories.size() > 1)
                    openCategory(activity, categories.get(1), 1);
            }
        });
        foodKind.setBigOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categories.size() > 2)
                    openCategory(activity, categories.get(2), 2);
            }
        });
        // position is used as an index into the same list given to this block's setData, so the
        // clicked child and the passed item match.
        fruitKind.setSmallOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCategory(activity, fruits.get(position), 0);
            }
        });
        vegetableKind.setSmallOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCategory(activity, vegetables.get(position), 1);
            }
        });
        foodKind.setSmallOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCategory(activity, foods.get(position), 2);
            }
        });
    }

    /**
     * Copies only the image, title, creation time and id into new ReferenceData objects, so the
     * adapter gets its own list separate from the response. An empty list gives an empty adapter.
     */
    private void setupReferences(List<ReferenceData> referenceList) {
        List<ReferenceData> referenceCopies = new ArrayList<>();
        for (ReferenceData reference : referenceList) {
            ReferenceData referenceData = new ReferenceData();
            referenceData.imageUrl = reference.imageUrl;
            referenceData.title = reference.title;
            referenceData.createTime = reference.createTime;
            referenceData.id = reference.id;

            referenceCopies.add(referenceData);
        }
        referencesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        referencesRecycler.setItemAnimator(new DefaultItemAnimator());
        referencesRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        referencesRecycler.setHasFixedSize(true);
        referencesRecycler.setNestedScrollingEnabled(false);
        ReferenceAdapter referenceAdapter = new ReferenceAdapter(getActivity(), referenceCopies);
        referencesRecycler.setAdapter(referenceAdapter);

        // The more link gets its listener only here, so it does nothing until the first successful
        // load.
        referencesMore.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept in a field because updateHistory inflates one row per history entry
        // with it.
        this.inflater = LayoutInflater.from(getActivity());
        View view = this.inflater.inflate(MainUiResources.Layout.mainui_shouye_fragment, null);
        //广告轮播图
        imageBanner = (Imagebanner) view.findViewById(MainUiResources.Id.shouye_imagebanner);
        //种类
        fruitKind = (ShouyeKindLayout) view.findViewById(MainUiResources.Id.shouye_kind_fruit);
        vegetableKind = (ShouyeKindLayout) view.findViewById(MainUiResources.Id.shouye_kind_vegetable);
        foodKind = (ShouyeKindLayout) view.findViewById(MainUiResources.Id.shouye_kind_food);
        certificateTip = view.findViewById(MainUiResources.Id.shouye_certificate_tip);
        //拖动刷新
        refreshLayout = (SmartRefreshLayout) view.findViewById(MainUiResources.Id.shouye_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reuses the coordinates in AppData.Defaults: those set by the last
                // successful locate, or whatever Defaults held if location never succeeded.
                loadMainPage(AppData.Defaults.longitude, AppData.Defaults.latitude);
            }
        });
        //顶部搜索框
        searchLayout = (RelativeLayout) view.findViewById(MainUiResources.Id.shouye_location_searchview_layout);
        // The location and search text views are looked up inside searchLayout, not in the whole
        // view.
        locationText = (TextView) searchLayout.findViewById(MainUiResources.Id.shouye_location);
        searchText = (TextView) searchLayout.findViewById(MainUiResources.Id.shouye_searchview);
        DisplayUtil.setTopMargin(getContext(), searchLayout, 12);
        //历史浏览
        historyLayout = (RelativeLayout) view.findViewById(MainUiResources.Id.shouye_history);
        historyContainer = (LinearLayout) view.findViewById(MainUiResources.Id.shouye_history_layout);
        //行业资讯
        referencesMore = (TextView) view.findViewById(MainUiResources.Id.shouye_references_more);
        referencesRecycler = (RecyclerView) view.findViewById(MainUiResources.Id.shouye_references_recycleview);
        //精品推荐-小ViewPager
        recommendPager = (InScrollViewViewPager) view.findViewById(MainUiResources.Id.shouye_recommend_viewpager);
        goodsTab = (RelativeLayout) view.findViewById(MainUiResources.Id.shouye_recommend_goods);
        sellerTab = (RelativeLayout) view.findViewById(MainUiResources.Id.shouye_recommend_seller);
        goodsTitle = (TextView) view.findViewById(MainUiResources.Id.shouye_recommend_goods_title);
        sellerTitle = (TextView) view.findViewById(MainUiResources.Id.shouye_recommend_seller_title);
        goodsTitleLine = view.findViewById(MainUiResources.Id.shouye_recommend_goods_titleline);
        sellerTitleLine = view.findViewById(MainUiResources.Id.shouye_recommend_seller_titleline);

        return view;
    }

    /**
     * 绑定事件
     */
    private void bindClickListeners() {
        locationText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        imageBanner.setOnImagebannerClickListener(this);
        goodsTab.setOnClickListener(this);
        sellerTab.setOnClickListener(this);
    }

    @Override
    public void OnBannerClick(int position) {
        if (imageUrls != null) {
            MainPageModel.ImageBannerData banner = banners.get(position);
            int id = banner.contentId;
            switch (banner.contentType) {
                case 1:
                    ARouter.getInstance().build("/mainui/ReferenceDetailActivity").withInt("referencedetail_id", id).navigation();
                    break;
                case 2:
                    ARouter.getInstance().build("/mainui/CaigouxiangqingActivity").withInt("buy_id", id).navigation();
                    break;
                case 3:
                    ARouter.getInstance().build("/mainui/HuopinxiangqingActivity").withInt("sell_id", id).navigation();
                    break;
                case 4:
                case 5:
                    ARouter.getInstance().build("/mainui/MyDetailActivity").withInt(AppData.userIdKey, id).navigation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from onResume, so it reflects AppData as last filled by a response. The tip is hidden
     * when no userId is stored or when either status equals 1; otherwise it is shown and made
     * clickable.
     */
    private void updateCertificateTip() {
        if (PrefUtils.getInt(getContext(), "userId") != -1)
            if (AppData.platformAuthenticationStatus == 1 || AppData.authenticationStatus == 1) {
                certificateTip.setVisibility(View.GONE);
            } else {
                certificateTip.setVisibility(View.VISIBLE);
                certificateTip.setOnClickListener(this);
            }
        else
            certificateTip.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the strip on every resume. removeAllViews stops rows from repeating, and it is
     * hidden when no userId is stored or the cache is empty.
     */
    private void updateHistory() {
        if (PrefUtils.getInt(getContext(), "userId") != -1)
            if (AppData.recentCache.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
                historyContainer.removeAllViews();

                Iterator it = AppData.recentCache.keySet().iterator();
                while (it.hasNext()) {
                    View historyItem = inflater.inflate(MainUiResources.Layout.commonui_shouye_history_textview, null);
                    TextView historyTextView = (TextView) historyItem.findViewById(MainUiResources.Id.commonui_shouye_history_tv);
                    String temp = (String) it.next();
                    historyTextView.setText(temp);
                    historyTextView.setSingleLine();
                    historyTextView.setEllipsize(TextUtils.TruncateAt.END);
                    // Each row is inserted at index 0, so rows appear in reverse iteration order:
                    // keys A, B, C show as C, B, A.
                    historyContainer.addView(historyItem, 0);
                }
            } else
                historyLayout.setVisibility(View.GONE);
        else
            historyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        locate();
    }

    /**
     * Called from onViewCreated and from a tap on the location text. On success it stores the
     * coordinates as strings in AppData.Defaults and loads with them behind the loading view. On
     * failure it loads with null coordinates and shows no loading view.
     */
    public void locate() {
        LocationHelper.startLocation(getContext(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(double latitude, double longitude, String province) {
                Toast.makeText(getContext(), "定位成功", Toast.LENGTH_LONG).show();
                locationText.setText(province);
                AppData.Defaults.latitude = String.valueOf(latitude);
                AppData.Defaults.longitude = String.valueOf(longitude);
                showLoading();
                loadMainPage(AppData.Defaults.longitude, AppData.Defaults.latitude);
            }

            @Override
            public void onError() {
                Toast.makeText(getContext(), "定位失败", Toast.LENGTH_LONG).show();
                loadMainPage(null, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        if (viewid == MainUiResources.Id.shouye_location) {
            Toast.makeText(getContext(), "正在定位……", Toast.LENGTH_LONG).show();
            locate();
        } else if (viewid == MainUiResources.Id.shouye_searchview) {
            ARouter.getInstance().build("/mainui/SearchActivity").navigation();
        } else if (viewid == MainUiResources.Id.shouye_history) {
            ARouter.getInstance().build("/mainui/ZuijinliulanActivity").navigation();
        } else if (viewid == MainUiResources.Id.shouye_certificate_tip) {
            ARouter.getInstance().build("/mainui/WoderenzhengActivity").withString("phoneNum_key", AppData.phoneNum).navigation();
        } else if (viewid == MainUiResources.Id.shouye_references_more) {
            ARouter.getInstance().build("/mainui/CankaoxiaoxiActivity").navigation();
        } else if (viewid == MainUiResources.Id.shouye_recommend_goods) {
            recommendPager.setCurrentItem(0, true);

            goodsTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_green_darker));
            goodsTab.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
            goodsTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            sellerTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
            sellerTab.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            sellerTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
        } else if (viewid == MainUiResources.Id.shouye_recommend_seller) {
            recommendPager.setCurrentItem(1, true);

            sellerTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_green_darker));
            sellerTab.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
            sellerTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            goodsTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
            goodsTab.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            goodsTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateHistory();
        updateCertificateTip();
        MobclickAgent.onPageStart("ShouyeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShouyeFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocationHelper.destroyClient();
    }
}
