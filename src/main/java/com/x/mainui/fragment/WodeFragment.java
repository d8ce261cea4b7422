/*
 * Shows the user's own profile page: a header with photo, name, gender, phone, role badge and
 * categories, certificate images, and a pager of list pages. When the stored userId is -1 it shows
 * a login prompt instead. onCreateView builds the views, onViewCreated wires clicks,
 * onActivityCreated sets up pull-to-refresh and the pager, and each onResume refetches the user,
 * fills the header and caches fields for the card-editing screen. The stored userType picks the
 * page set, while visibleList and isShowingCollection pick which page gets refresh and load-more.
 * A user load may also fetch an IM token and connect.
 */
package com.x.mainui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.x.base.AppData;
import com.x.base.BaseApplication;
import com.x.base.baseui.BaseFragmentActivity;
import com.x.base.baseui.LoadingFragment;
import com.x.commonui.adapter.TabFragmentAdapter;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.view.InScrollViewViewPager;
import com.x.im.conversation.ConnectHelper;
import com.x.im.conversation.ConversationClickListener;
import com.x.im.conversation.ConversationListBehaviorListener;
import com.x.im.message.BusinessMessage;
import com.x.im.message.BusinessMessageListener;
import com.x.im.message.BusinessMessageProvider;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.ImTokenModel;
import com.x.network.model.UserModel;
import com.x.network.model.WanshanmingpianCategoryModel;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.PrefUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles its own header and tab clicks through onClick. The requests collection that it adds its
 * subscriptions to comes from LoadingFragment.
 */
public class WodeFragment extends LoadingFragment implements View.OnClickListener {

    /**
     * Root of whichever layout initView inflated. findView searches only inside it, so it must be
     * set before any findView call.
     */
    private View rootView;
    /**
     * Kept from initView; the inflater parameter passed to onCreateView is not used.
     */
    private LayoutInflater inflater;

    private TextView loginTipTitle;
    private TextView loginTipButton;

    /**
     * In the login-prompt layout only titleBar among these is assigned and the rest stay null,
     * which is why click binding and refresh setup are skipped when userId is -1.
     */
    private RelativeLayout titleBar, infoLayout, certificateLayout, viewpagerTitle1Layout, viewpagerTitle2Layout, viewpagerTitle3Layout;
    private TextView loginTipRightText, titleRightText, infoPreview, infoName, infoSex, infoPhone, infoIntroduce, certificateIdentityDefault;
    private ImageView infoImage, infoIdentityImage, certificateIdentityImage1, certificateIdentityImage2;
    private LinearLayout certificateIdentityLayout;
    private TextView viewpagerTitle1, viewpagerTitle2, viewpagerTitle3;
    private View viewpagerTitle1Line, viewpagerTitle2Line, viewpagerTitle3Line;
    private InScrollViewViewPager viewPager;

    private SmartRefreshLayout refreshLayout;

    /**
     * Id from the last successful getUser response, passed to the detail screen; 0 until a load
     * succeeds.
     */
    private int userId;
    /**
     * Profile values cached by requestUserInfo and forwarded as extras when the header is tapped;
     * they stay null until the first successful response.
     */
    private String headImageUrl, gender, personalIntroduction, subordinateAddress, provinceCode, cityCode, countyCode, address, companyName, companyCreateTime, companyPeopleNum, scale;
    private int authenticationStatus, companyAuthenticationStatus;
    /**
     * Created once, then cleared and refilled on each load, so the same list instance is what gets
     * passed to the card screen.
     */
    private ArrayList<WanshanmingpianCategoryModel> categoryModels = new ArrayList<>();
    /**
     * Rebuilt from the comma-separated category names on each successful load.
     */
    private ArrayList<String> categoryNames;
    private ArrayList<String> businessImageUrls;

    /**
     * isFromIdentify and isCompanyCertificate are recomputed from the two status fields on every
     * header tap.
     */
    private boolean isShowingCollection = false, isFromIdentify, isCompanyCertificate;

    /**
     * Public, so code outside this class can switch the target page; inside this class only
     * initViewPager calls it.
     */
    public void setVisibleList(int visibleList) {
        this.visibleList = visibleList;
    }

    /**
     * Selects the branch in refreshData and loadMoreData. The values 1, 2 and 3 each match a
     * branch, and 0 matches none. initViewPager sets 2 for userType 1 and 3 otherwise; tab clicks
     * in onClick do not change it.
     */
    private int visibleList;

    /**
     * Switches refresh and load-more between the collection page and the list page for the current
     * visibleList. onClick here never changes it.
     */
    public void setShowingCollection(boolean showingCollection) {
        isShowingCollection = showingCollection;
    }

    /**
     * Chooses the layout from the stored userId: -1 gives the login prompt, and any other value
     * gives the full profile layout. It runs from onCreateView, before the fragment has a view of
     * its own, so every lookup goes through rootView rather than getView().
     */
    private void initView() {
        inflater = LayoutInflater.from(getContext());
        if (PrefUtils.getInt(getContext(), "userId") == -1) {
            // Inflated with a null parent, so the root's layout_* attributes are not resolved
            // against a container.
            rootView = inflater.inflate(MainUiResources.Layout.commonui_denglu_tip_layout, null);

            titleBar = rootView.findViewById(MainUiResources.Id.commonui_denglu_tip_titlebar);
            // Offsets the title bar's top margin by 12 through DisplayUtil. This branch passes the
            // application instance as context, while the profile branch passes getContext().
            DisplayUtil.setTopMargin(BaseApplication.instance, titleBar, 12);
            // findView works here because rootView was assigned just above.
            loginTipRightText = findView(MainUiResources.Id.commonui_denglu_tip_title_righttext);
            loginTipRightText.setVisibility(View.VISIBLE);

            loginTipTitle = rootView.findViewById(MainUiResources.Id.commonui_denglu_tip_title);
            loginTipButton = rootView.findViewById(MainUiResources.Id.commonui_denglu_tip_btn);

        } else {
            rootView = inflater.inflate(MainUiResources.Layout.mainui_wode_fragment, null);

            titleBar = findView(MainUiResources.Id.wode_titlebar);
            DisplayUtil.setTopMargin(getContext(), titleBar, 12);

            titleRightText = findView(MainUiResources.Id.wode_titlebar_righttext);

            refreshLayout = findView(MainUiResources.Id.wode_refreshLayout);

            infoPreview = findView(MainUiResources.Id.wode_info_preview);
            infoLayout = findView(MainUiResources.Id.wode_info_layout);
            infoImage = findView(MainUiResources.Id.wode_info_image);
            infoName = findView(MainUiResources.Id.wode_info_name);
            infoSex = findView(MainUiResources.Id.wode_info_sex);
            infoIdentityImage = findView(MainUiResources.Id.wode_info_identity);
            infoPhone = findView(MainUiResources.Id.wode_info_phone);
            infoIntroduce = findView(MainUiResources.Id.wode_info_introduce);

            certificateLayout = findView(MainUiResources.Id.wode_certificate_layout);
            certificateIdentityDefault = findView(MainUiResources.Id.wode_certificate_identity_default);
            certificateIdentityLayout = findView(MainUiResources.Id.wode_certificate_identity_layout);
            certificateIdentityImage1 = findView(MainUiResources.Id.wode_certificate_identity1);
            certificateIdentityImage2 = findView(MainUiResources.Id.wode_certificate_identity2);

            viewPager = findView(MainUiResources.Id.wode_viewpager);
            viewpagerTitle1Layout = findView(MainUiResources.Id.wode_viewpager_title1_layout);
            viewpagerTitle1 = findView(MainUiResources.Id.wode_viewpager_title1);
            viewpagerTitle1Line = findView(MainUiResources.Id.wode_viewpager_title1_line);
            viewpagerTitle2Layout = findView(MainUiResources.Id.wode_viewpager_title2_layout);
            viewpagerTitle2 = findView(MainUiResources.Id.wode_viewpager_title2);
            viewpagerTitle2Line = findView(MainUiResources.Id.wode_viewpager_title2_line);
            viewpagerTitle3Layout = findView(MainUiResources.Id.wode_viewpager_title3_layout);
            viewpagerTitle3 = findView(MainUiResources.Id.wode_viewpager_title3);
            viewpagerTitle3Line = findView(MainUiResources.Id.wode_viewpager_title3_line);

            // For userType 1 the first tab is hidden and only titles 2 and 3 are used; other types
            // show all three. These positions match the page lists built in initViewPager, which
            // onClick relies on when mapping a tab to a pager index.
            if (PrefUtils.getInt(getContext(), "userType") == 1) {
                viewpagerTitle1Layout.setVisibility(View.GONE);

                viewpagerTitle2.setText("我的采购");
                viewpagerTitle3.setText("我的收藏");

            } else {
                viewpagerTitle1Layout.setVisibility(View.VISIBLE);

                viewpagerTitle1.setText("我的报价");
                viewpagerTitle2.setText("我的供应");
                viewpagerTitle3.setText("我的收藏");
            }
        }
    }

    /**
     * Needs the views from the profile branch of initView. In the login-prompt layout these are
     * null, so onViewCreated only calls this when userId is not -1. Every listed view routes to
     * onClick.
     */
    private void bindClickListeners() {
        titleRightText.setOnClickListener(this);
        infoPreview.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        viewpagerTitle1Layout.setOnClickListener(this);
        viewpagerTitle2Layout.setOnClickListener(this);
        viewpagerTitle3Layout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);
    }

    private void refreshData() {
        // Sends a pull-to-refresh to the child fragment chosen by visibleList and isShowingCollection.
        // Before initViewPager runs, visibleList is 0, no branch matches and nothing happens.
        if (getVisibleList() == 1) {
            if (isShowingCollection()) {
                supplyCollectionFragment.reloadCollections();
            } else {
                supplyListFragment.reloadSupplies();
            }
        } else if (getVisibleList() == 3) {
            myQuoteFragment.refresh();
        } else if (getVisibleList() == 2) {
            if (isShowingCollection()) {
                purchaseCollectionFragment.reloadCollections();

            } else {
                purchaseTabFragment.reloadPurchases();
            }
        }
    }

    /**
     * Sends load-more to the same child chosen by visibleList and isShowingCollection. With visibleList 0
     * nothing happens.
     */
    private void loadMoreData() {
        // The boolean passed matches how each page was created in initViewPager: true for the
        // collection pages and false for the list pages.
        if (getVisibleList() == 1) {
            if (isShowingCollection()) {
                supplyCollectionFragment.loadData(true);
            } else {
                supplyListFragment.loadData(false);
            }
        } else if (getVisibleList() == 3) {
            myQuoteFragment.loadNextPage();
        } else if (getVisibleList() == 2) {
            if (isShowingCollection()) {
                purchaseCollectionFragment.loadData(true);
            } else {
                purchaseTabFragment.loadData(false);
            }
        }
    }

    /**
     * Fetches the user on an IO thread and handles the result on the main thread, so the view
     * updates in onNext run on the UI thread. A status of "1" counts as success. Any other status
     * goes to ApiErrorHandler and leaves every view and cached field unchanged. Runs on every
     * onResume while a userId is stored.
     */
    private void requestUserInfo() {
        requests.add(ApiClient.getInstance().getApiService().getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<UserModel>>() {
                    @Override
                    public void onNext(BaseBean<UserModel> userModelBaseBean) {
                        if (userModelBaseBean.getStatus().equals("1")) {
                            UserModel userModel = userModelBaseBean.getResult();
                            userId = userModel.getId();
                            headImageUrl = userModel.getImageUrl();
                            // The default head drawable shows while loading and also when the URL
                            // fails to load.
                            Glide.with(getContext()).load(headImageUrl)
                                    .placeholder(MainUiResources.Drawable.default_head)
                                    .error(MainUiResources.Drawable.default_head)
                                    .into(infoImage);
                            infoName.setText(userModel.getRealName());
                            if (RongIM.getInstance() != null) {
                                // Pushes the current id, displayed name and head image into
                                // RongIM's user cache so conversations show the fresh profile;
                                // skipped when RongIM has no instance.
                                UserInfo userInfo = new UserInfo(String.valueOf(userId), infoName.getText().toString(), Uri.parse(headImageUrl));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                            Glide.with(getContext()).load(userModel.getRoleTypeImageUrl()).into(infoIdentityImage);

                            // userType 1 gets the purchase label and any other value the supply
                            // label; the category names follow it unchanged.
                            String prefix = PrefUtils.getInt(getContext(), "userType") == 1
                                    ? "采购："
                                    : "供应：";
                            infoIntroduce.setText(prefix + userModel.getCategoryListNames());

                            // Shows up to two certificate images. With 0 URLs the default text
                            // shows and both images hide. With 1 URL only the first image shows,
                            // and with exactly 2 both show. With 3 or more, the first shows and
                            // the second hides, because the check is size == 2.
                            if (userModel.getAuthenticationStatusImageUrl().size() > 0) {
                                certificateIdentityDefault.setVisibility(View.GONE);
                                certificateIdentityImage1.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(userModel.getAuthenticationStatusImageUrl().get(0)).into(certificateIdentityImage1);

                                if (userModel.getAuthenticationStatusImageUrl().size() == 2) {
                                    certificateIdentityImage2.setVisibility(View.VISIBLE);
                                    Glide.with(getContext()).load(userModel.getAuthenticationStatusImageUrl().get(1)).into(certificateIdentityImage2);
                                } else {
                                    certificateIdentityImage2.setVisibility(View.GONE);
                                }
                            } else {
                                certificateIdentityDefault.setVisibility(View.VISIBLE);
                                certificateIdentityImage1.setVisibility(View.GONE);
                                certificateIdentityImage2.setVisibility(View.GONE);
                            }

                            // An empty gender leaves whatever infoSex already shows; a value such
                            // as M is shown as [M].
                            if (!userModel.getGender().equals("")) {
                                infoSex.setText("[" + userModel.getGender() + "]");
                            }
                            infoPhone.setText("手机号：" + userModel.getUserName());

                            gender = userModel.getGender();
                            authenticationStatus = userModel.getAuthenticationStatus();
                            companyAuthenticationStatus = userModel.getCompanyAuthenticationStatus();
                            personalIntroduction = userModel.getPersonalIntroduction();
                            subordinateAddress = userModel.getSubordinateAddress();
                            provinceCode = userModel.getProvinceCode();
                            cityCode = userModel.getCityCode();
                            countyCode = userModel.getCountyCode();
                            address = userModel.getAddress();
                            companyName = userModel.getCompanyName();
                            // Numbers become strings by concatenation, so 50 becomes "50", because
                            // the card screen receives them as string extras.
                            companyPeopleNum = userModel.getCompanyPeopleNumber() + "";
                            companyCreateTime = userModel.getCompanyCreateTime();
                            scale = userModel.getScale() + "";


                            String names = userModel.getCategoryListNames();
                            // split keeps the text between commas: "a,b" gives [a, b], and an
                            // empty string gives a one-element list holding an empty string.
                            String[] namesArray = names.split(",");
                            categoryNames = new ArrayList<>(Arrays.asList(namesArray));
                            categoryModels.clear();
                            categoryModels.addAll(userModel.getCategoryList());

                            // A new list on each load, possibly empty, so this extra is non-null
                            // once a load has succeeded.
                            businessImageUrls = new ArrayList<>();
                            if (userModel.getBusinessImageUrl() != null
                                    && userModel.getBusinessImageUrl().size() > 0) {
                                businessImageUrls.addAll(userModel.getBusinessImageUrl());
                            }

                            // 获取融云Token并登录融云SDK
                            String imUserToken = PrefUtils.getString(getContext(), "im_userToken");
                            // A new IM token is requested when none is stored or when the loaded
                            // real name differs from AppData.realName. For example, a stored token
                            // with a matching name skips both the request and the IM connection
                            // step.
                            if (imUserToken.equals("") || !userModel.getRealName().equals(AppData.realName)) {
                                requests.add(ApiClient.getInstance().getApiService().getRongCloudToken()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<BaseBean<ImTokenModel>>() {

                                            @Override
                                            public void onNext(BaseBean<ImTokenModel> imTokenModelBaseBean) {
                                                // Success again means status "1". The token is saved
                                                // before connecting, so later resumes find it stored
                                                // and skip this request while the name still
                                                // matches.
                                                if (imTokenModelBaseBean.getStatus().equals("1")) {
                                                    final String token = imTokenModelBaseBean.getResult().token;
                                                    PrefUtils.putString(getContext(), "im_userToken", token);
                                                    // The message template and conversation listeners
                                                    // are registered in onTokenReceived, so they are set
                                                    // up only after ConnectHelper reports a token.
                                                    ConnectHelper.connect(getContext(), token, new ConnectHelper.ConnectListener() {
                                                        @Override
                                                        public void onTokenReceived(String rcToken) {
                                                            // 注册自定义消息模板
                                                            RongIM.registerMessageTemplate(new BusinessMessageProvider(new BusinessMessageListener() {
                                                                @Override
                                                                public void onBusinessClick(BusinessMessage businessMessage) {
                                                                    // Business type 1 opens the purchase detail screen
                                                                    // with the id as buy_id, and type 2 opens the supply
                                                                    // detail screen with it as sell_id; any other type
                                                                    // does nothing.
                                                                    int businessId = businessMessage.getmBusinessId();
                                                                    if (businessMessage.getmBusinessType() == 1) {
                                                                        // 采购
                                                                        ARouter.getInstance().build("/mainui/CaigouxiangqingActivity")
                                                                                .withInt("buy_id", businessId)
                                                                                .navigation();

                                                                    } else if (businessMessage.getmBusinessType() == 2) {
                                                                        // 供应
                                                                        ARouter.getInstance().build("/mainui/HuopinxiangqingActivity")
                                                                                .withInt("sell_id", businessId)
                                                                                .navigation();
                                                                    }
                                                                }
                                                            }));

                                                            // New listener instances are set each time this
                                                            // callback runs.
                                                            RongIM.setConversationListBehaviorListener(new ConversationClickListener());
                                                            RongIM.setConversationClickListener(new ConversationListBehaviorListener());
                                                        }
                                                    });

                                                } else {
                                                    // A failure status shows the error through
                                                    // ApiErrorHandler, and no connection is attempted.
                                                    ApiErrorHandler.showError(getContext(), imTokenModelBaseBean);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Errors are only logged, and only in debuggable
                                                // builds; the page keeps its previous content.
                                                if (ApkUtil.isDebuggable(getContext())) {
                                                    Log.d("WodeFragment", e.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onCompleted() {
                                            }
                                        }));
                            }


                        } else {
                            ApiErrorHandler.showError(getContext(), userModelBaseBean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as the token request: a log line in debuggable builds and
                        // no change on screen.
                        if (ApkUtil.isDebuggable(getContext())) {
                            Log.d("WodeFragment", e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /**
     * Builds the pages and sets visibleList, which refreshData and loadMoreData use to choose their
     * branch. For userType 1 there are 2 pages and title 2 is highlighted. Otherwise there are 3
     * pages and title 1 is highlighted.
     */
    private void initViewPager() {
        // Page order must stay aligned with onClick. For userType 1, title 2 maps to page 0 and
        // title 3 to page 1. Otherwise titles 1, 2 and 3 map to pages 0, 1 and 2.
        if (PrefUtils.getInt(getContext(), "userType") == 1) {

            setVisibleList(2);

            List<Fragment> fragmentList = new ArrayList<>();
            purchaseTabFragment = MyPurchaseListFragment.newInstance(false);
            fragmentList.add(purchaseTabFragment);
            supplyCollectionFragment = MySupplyListFragment.newInstance(true);
            fragmentList.add(supplyCollectionFragment);

            // Uses the child fragment manager because the pages live inside this fragment.
            TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);

            // Only the starting title is colored here. The others keep their layout colors until a
            // tab click recolors all three.
            viewpagerTitle2.setTextColor(getResources().getColor(MainUiResources.Color.base_green_darker));
            viewpagerTitle2Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
            viewpagerTitle2Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
        } else {

            setVisibleList(3);

            List<Fragment> fragmentList = new ArrayList<>();
            myQuoteFragment = new MyOfferFragment();
            supplyListFragment = MySupplyListFragment.newInstance(false);
            purchaseCollectionFragment = MyPurchaseListFragment.newInstance(true);
            fragmentList.add(myQuoteFragment);
            fragmentList.add(supplyListFragment);
            fragmentList.add(purchaseCollectionFragment);

            TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);

            viewpagerTitle1.setTextColor(getResources().getColor(MainUiResources.Color.base_green_darker));
            viewpagerTitle1Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
            viewpagerTitle1Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only defers to the base class; view setup happens in the later lifecycle calls.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped for the login prompt, whose layout lacks these views.
        if (PrefUtils.getInt(getContext(), "userId") != -1) {
            bindClickListeners();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Repeats the userId check from initView so that each branch touches only the views its
        // layout provides.
        if (PrefUtils.getInt(getContext(), "userId") == -1) {
            loginTipRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/mainui/SettingsActivity")
                            .navigation();
                }
            });

            loginTipTitle.setText("我的十二月");

            loginTipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored user data and the IM session are cleared first, then all activities
                    // are closed, then the login screen opens. The cast requires the host activity
                    // to be a BaseFragmentActivity.
                    PrefUtils.clearUserData(getActivity());
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().logout();
                    ((BaseFragmentActivity) getActivity()).finishAllActivities();
                    ARouter.getInstance().build("/mainui/DengluActivity")
                            .navigation();
                }
            });
        } else {
            // 下拉刷新
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            // Both listeners only forward the gesture to the page selected by visibleList and
            // isShowingCollection.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    refreshData();
                }
            });
            // 上划加载更多
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    loadMoreData();
                }
            });

            // Runs after the refresh listeners are set. Until it has run, visibleList is 0 and
            // refresh or load-more does nothing.
            initViewPager();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView ignores the inflater and container passed here and returns the view it built.
        initView();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each tab click moves the pager and recolors all three titles: green for the chosen one,
        // gray and white for the others. visibleList and isShowingCollection stay as they were, so
        // refresh still targets the page chosen earlier.
        int id = view.getId();
        if (id == MainUiResources.Id.wode_viewpager_title1_layout) {
            viewPager.setCurrentItem(0, true);
            viewpagerTitle1.setTextColor(getResources().getColor(MainUiResources.Color.base_green_darker));
            viewpagerTitle1Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
            viewpagerTitle1Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            viewpagerTitle2.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
            viewpagerTitle2Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            viewpagerTitle2Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
            viewpagerTitle3.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
            viewpagerTitle3Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            viewpagerTitle3Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
        } else if (id == MainUiResources.Id.wode_viewpager_title2_layout) {
            // For userType 1, title 1 is hidden, so title 2 is page 0; otherwise it is page 1.
            if (PrefUtils.getInt(getContext(), "userType") == 1) {
                viewPager.setCurrentItem(0, true);
            } else {
                viewPager.setCurrentItem(1, true);
            }

            viewpagerTitle2.setTextColor(getResources().getColor(MainUiResources.Color.base_green_darker));
            viewpagerTitle2Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
            viewpagerTitle2Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            viewpagerTitle1.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
            viewpagerTitle1Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            viewpagerTitle1Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
            viewpagerTitle3.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
            viewpagerTitle3Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            viewpagerTitle3Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
        } else if (id == MainUiResources.Id.wode_viewpager_title3_layout) {
            // Title 3 is the last page: index 1 for userType 1 and 2 otherwise.
            if (PrefUtils.getInt(getContext(), "userType") == 1) {
                viewPager.setCurrentItem(1, true);
            } else {
                viewPager.setCurrentItem(2, true);
            }

            viewpagerTitle3.setTextColor(getResources().getColor(MainUiResources.Color.base_green_darker));
            viewpagerTitle3Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
            viewpagerTitle3Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            viewpagerTitle2.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
            viewpagerTitle2Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            viewpagerTitle2Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
            viewpagerTitle1.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));
            viewpagerTitle1Layout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            viewpagerTitle1Line.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
        } else if (id == MainUiResources.Id.wode_titlebar_righttext) {
            ARouter.getInstance().build("/mainui/SettingsActivity")
                    .navigation();
        } else if (id == MainUiResources.Id.wode_info_preview) {
            // Passes the userId from the last successful load, or 0 before any load has succeeded.
            ARouter.getInstance().build("/mainui/MyDetailActivity")
                    .withInt(AppData.userIdKey, userId)
                    .navigation();
        } else if (id == MainUiResources.Id.wode_info_layout) {
            // A status of 1 gives true for each flag; any other value, including the default 0
            // before a load, gives false.
            isFromIdentify = authenticationStatus == 1 ? true : false;
            isCompanyCertificate = companyAuthenticationStatus == 1 ? true : false;
            // Name, gender, phone and role come from AppData, and the rest from fields cached by
            // requestUserInfo. A tap before any load succeeds sends null for those cached strings.
            ARouter.getInstance().build("/mainui/GerenmingpianActivity")
                    .withString("realname_key", AppData.realName)
                    .withString("gender_key", AppData.gender)
                    .withString("phoneNum_key", AppData.phoneNum)
                    .withInt("shenfen_key", AppData.roleType)
                    .withBoolean("isfromIdentify_key", isFromIdentify)
                    .withString("wode_headImgUrl", headImageUrl)
                    .withString("wode_introduce", personalIntroduction)
                    .withString("wode_location", subordinateAddress)
                    .withString("wode_provinceCode", provinceCode)
                    .withString("wode_cityCode", cityCode)
                    .withString("wode_countyCode", countyCode)
                    .withString("wode_address", address)
                    .withString("wode_companyName", companyName)
                    .withString("wode_companyPeopleNum", companyPeopleNum)
                    .withString("wode_growScale", scale)
                    .withStringArrayList("wode_images", businessImageUrls)
                    .withStringArrayList("wode_pinlei", categoryNames)
                    .withString("wode_sex", gender)
                    .withSerializable("wode_pinleiCodeList", categoryModels)
                    .withBoolean("wode_isCompanyCertificate", isCompanyCertificate)
                    .withString("wode_companyCreateTime", companyCreateTime)
                    .navigation();
        } else if (id == MainUiResources.Id.wode_certificate_layout) {
            ARouter.getInstance().build("/mainui/RenzhengzhuangtaiActivity")
                    .navigation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume while a userId is stored, so the header reflects the latest
        // server data each time the page comes back.
        if (PrefUtils.getInt(getContext(), "userId") != -1) {
            requestUserInfo();
        }
        // Page tracking starts here and ends in onPause, so the two calls must stay paired.
        MobclickAgent.onPageStart("WodeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WodeFragment");
    }

    /**
     * Searches only inside rootView. The return type is inferred from the assignment, so a
     * mismatched view type fails with a ClassCastException at the call site.
     */
    public <T extends View> T findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Null when the login-prompt layout is shown, since only the profile branch assigns it.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public int getVisibleList() {
        return visibleList;
    }

    public boolean isShowingCollection() {
        return isShowingCollection;
    }

    /**
     * The title getters return views from the profile layout and return null in the login prompt.
     */
    public TextView getViewpagerTitle1() {
        return viewpagerTitle1;
    }

    public TextView getViewpagerTitle2() {
        return viewpagerTitle2;
    }

    public TextView getViewpagerTitle3() {
        return viewpagerTitle3;
    }

    /**
     * Which of these are set depends on userType. For 1, only purchaseTabFragment and
     * supplyCollectionFragment are created. Otherwise, only myQuoteFragment, supplyListFragment and
     * purchaseCollectionFragment are created. The rest stay null.
     */
    private MyPurchaseListFragment purchaseCollectionFragment, purchaseTabFragment;
    private MySupplyListFragment supplyListFragment, supplyCollectionFragment;
    /**
     * The first page for userTypes other than 1. It is refreshed with refresh() and paged with
     * loadNextPage() instead of the reload and loadData calls used by the list pages.
     */
    private MyOfferFragment myQuoteFragment;
}
