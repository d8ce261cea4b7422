/*
 * Shows a pageable list of supply or purchase listings, fetched through the app's API service with
 * RxJava and filtered by area, category, variety and a time range. Each filter picker opens a
 * RadioTitlePopup under the title bar and writes its choice into the radio labels. The codes
 * loadData sends are read from areaHelper and categoryHelper, and the listing type is read from
 * the typeRadio label, each at request time. Lists and helpers are created in onViewCreated,
 * before onActivityCreated sends the first request. onResume and setUserVisibleHint apply filters
 * that MainActivity hands over, and pull-to-refresh and load-more drive paging.
 */
package com.x.mainui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.x.base.AppData;
import com.x.base.baseui.LoadingFragment;
import com.x.commonui.adapter.CaigouAdapter;
import com.x.commonui.adapter.GoodsAdapter2;
import com.x.commonui.bean.KindItem;
import com.x.commonui.selector.CategoryListener;
import com.x.commonui.selector.DiffLevelCategoryManager;
import com.x.commonui.selector.ProvinceCityCountyManager;
import com.x.commonui.view.RadioTitlePopup;
import com.x.commonui.view.ShangqingTimeRadioLayout;
import com.x.commonui.view.XRadioButton;
import com.x.mainui.MainUiResources;
import com.x.mainui.activity.MainActivity;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CaigouForBusinessListModel;
import com.x.network.model.CaigouModel;
import com.x.network.model.HuopinForBusinessListModel;
import com.x.network.model.HuopinModel;
import com.x.network.model.SearchModel;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists supply or purchase listings for the type chosen in the title bar, filtered by area,
 * category, variety and time range. Every filter change goes through reload, which
 * restarts paging at page 1.
 */
public class ShangqingFragment extends LoadingFragment implements View.OnClickListener, ShangqingTimeRadioLayout.ShangqingTimeRadioClickListener {
    
    /**
     * Next page number to request, shared by both listing types. reload sets it to 1, and each
     * response with a non-empty dataList adds one. So after pages 1 and 2 arrive, a load-more asks
     * for page 3. An empty page or an error leaves it unchanged.
     */
    private int pageIndex = 1;

    private ImageView backButton;
    private TextView recommendText;

    /**
     * Both helpers hold the codes that loadData sends. Pickers, restoreFilters, setUserVisibleHint
     * and the clear-icon handler change them. They are only created in onViewCreated, so nothing
     * may call loadData before then.
     */
    private ProvinceCityCountyManager areaHelper;
    private DiffLevelCategoryManager categoryHelper;

    /**
     * Backing lists handed to the adapters by reference. reload clears them and each page is
     * appended, except that an empty page with recommendations replaces the whole contents.
     */
    private List<CaigouModel> purchaseList;
    private List<HuopinModel> supplyList;

    private XRadioButton typeRadio;
    private XRadioButton areaRadio;
    private XRadioButton categoryRadio;
    private XRadioButton varietyRadio;
    private XRadioButton timeRadio;
    /**
     * True once restoreFilters has taken at least one non-empty code from the activity's keyword
     * data. onResume resets it before each restore.
     */
    private boolean hasFilter;

    /**
     * loadData compares the type label against these exact strings to pick the request, so
     * changing them changes which API is called. Index 0 is the label chosen when the stored
     * userType is 1.
     */
    private List<String> typeNames = new ArrayList<>(Arrays.asList("供应", "采购"));
    /**
     * A position in this list is the index sent as timeIndex. Position 0 is the value restored by
     * the clear icon.
     */
    private List<String> timeNames = new ArrayList<>(Arrays.asList("全部", "一天内", "三天内", "一周内", "两周内", "一月内"));

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * A null adapter means the next successful response creates one and installs it on the
     * RecyclerView. reload sets both back to null.
     */
    private GoodsAdapter2 supplyAdapter;
    private CaigouAdapter purchaseAdapter;
    /**
     * Whichever popup was opened last. Each picker replaces it with a new instance, so dismiss and
     * setOutsideDismissable act on the latest one.
     */
    private RadioTitlePopup popupWindow;
    private ShangqingTimeRadioLayout timePopup;


    /**
     * Swapped by SearchTextWatcher. The clear icon sits in the right drawable slot, which the
     * touch listener tests.
     */
    private Drawable searchIcon;
    private Drawable clearIcon;
    private RelativeLayout titleBar;
    private RelativeLayout nullDataTitle;
    private EditText searchEdit;

    private LinearLayout nullDataLayout;

    /**
     * Sends one page request for the type shown on typeRadio; a label matching neither type sends
     * nothing. Only the supply request passes longitude and latitude, and both ask for 10 items
     * per page. Results are delivered on the main thread, where they update the shared list and
     * adapter. The subscription is added to requests.
     */
    private void loadData(String longitude,String latitude,int pageIndex){
        if ("供应".equals(typeRadio.getValueText())) {
            requests.add(ApiClient.getInstance().getApiService().getSellerBusinessList(longitude,latitude,categoryHelper.getFirstLevelCode(),categoryHelper.getPinzhongCode(),categoryHelper.getSelectedCode(),areaHelper.getProvinceCode(),areaHelper.getCityCode(),areaHelper.getCountyCode(),timeIndex,10,pageIndex)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<HuopinForBusinessListModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(BaseBean<HuopinForBusinessListModel> bean) {
                    // Both the refresh and load-more indicators are finished, whichever one
                    // started the request. The loading view is hidden on every response, including
                    // one with a status other than "1".
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    hideLoading();
                    if (ApkUtil.isDebuggable(getContext())) {
                        Log.d("ShangqingFragment", bean.getStatus());
                    }
                    // Only status "1" is read as data. Any other status shows the server's error
                    // text and leaves the list, adapter and pageIndex untouched.
                    if (bean.getStatus().equals("1")) {
                        List<HuopinModel> list = bean.getResult().dataList;
                        if (list.size() > 0) {
                            nullDataLayout.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(true);
                            supplyList.addAll(list);
                            // The adapter is null after every reload, so the first page
                            // of each new query builds a fresh adapter on the cleared list; later
                            // pages only notify.
                            if (supplyAdapter == null) {
                                supplyAdapter = new GoodsAdapter2(getActivity(), supplyList);
                                recyclerView.setAdapter(supplyAdapter);
                            } else {
                                supplyAdapter.notifyDataSetChanged();
                            }
                            // Qualified because the parameter pageIndex shadows the field. The
                            // field is what the next load-more sends.
                            ShangqingFragment.this.pageIndex++;

                        } else {
                            // An empty page turns off load-more. When recommendations exist, they
                            // replace everything shown so far and the empty-data header appears.
                            // For example, a load-more for page 3 that returns no items but 4
                            // recommendations leaves exactly those 4 rows. With no
                            // recommendations, the current rows stay.
                            refreshLayout.setEnableLoadMore(false);
                            if (bean.getResult().recommendList.size() > 0) {
                                List<HuopinModel> list1 = bean.getResult().recommendList;
                                recommendText.setText("为您推荐其他优选商情");
                                nullDataLayout.setVisibility(View.VISIBLE);
                                supplyList.clear();
                                supplyList.addAll(list1);
                            }
                            if (supplyAdapter == null) {
                                supplyAdapter = new GoodsAdapter2(getActivity(), supplyList);
                                recyclerView.setAdapter(supplyAdapter);
                            } else {
                                supplyAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), bean.getError(), Toast.LENGTH_LONG).show();
                    }
                }

                // On a network or parsing failure, the indicators stop and a failure toast shows.
                // The list, adapter and pageIndex stay as they were, so the next load-more asks
                // for the same page again.
                @Override
                public void onError(Throwable e) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    hideLoading();
                    if (ApkUtil.isDebuggable(getContext())) {
                        Log.d("ShangqingFragment", e.getMessage());
                    }
                    Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                }
            }));


        }else if("采购".equals(typeRadio.getValueText())){
            // Mirrors the supply branch with CaigouModel items and the purchase adapter, but this
            // request takes no coordinates.
            requests.add(ApiClient.getInstance().getApiService().getBuyerBusinessList(categoryHelper.getFirstLevelCode(),categoryHelper.getPinzhongCode(),categoryHelper.getSelectedCode(),areaHelper.getProvinceCode(),areaHelper.getCityCode(),areaHelper.getCountyCode(),timeIndex,10,pageIndex)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<CaigouForBusinessListModel>>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(BaseBean<CaigouForBusinessListModel> bean) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    hideLoading();
                    if (ApkUtil.isDebuggable(getContext())) {
                        Log.d("ShangqingFragment", bean.getStatus());
                    }
                    if (bean.getStatus().equals("1")) {
                        List<CaigouModel> list = bean.getResult().dataList;
                        if (list.size() > 0) {
                            nullDataLayout.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(true);
                            purchaseList.addAll(list);
                            if (purchaseAdapter == null) {
                                purchaseAdapter = new CaigouAdapter(getActivity(), purchaseList);
                                recyclerView.setAdapter(purchaseAdapter);
                            } else {
                                purchaseAdapter.notifyDataSetChanged();
                            }
                            ShangqingFragment.this.pageIndex++;

                        } else {
                            refreshLayout.setEnableLoadMore(false);
                            if (bean.getResult().recommendList.size() > 0) {
                                List<CaigouModel> list1 = bean.getResult().recommendList;
                                recommendText.setText("为您推荐其他优选商情");
                                nullDataLayout.setVisibility(View.VISIBLE);
                                purchaseList.clear();
                                purchaseList.addAll(list1);
                            }
                            if (purchaseAdapter == null) {
                                purchaseAdapter = new CaigouAdapter(getActivity(), purchaseList);
                                recyclerView.setAdapter(purchaseAdapter);
                            } else {
                                purchaseAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), bean.getError(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    hideLoading();
                    if (ApkUtil.isDebuggable(getContext())) {
                        Log.d("ShangqingFragment", e.getMessage());
                    }
                    Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }

    /**
     * Locks the title bar while a filter popup is open. With false, taps outside no longer dismiss
     * the popup, the search box and type selector stop responding, and the back button appears as
     * the only way out besides making a choice. It calls popupWindow, so callers assign the new
     * popup first. With true, the back button is hidden and the controls respond again.
     */
    private void setSearchEnabled(boolean enabled) {
        popupWindow.setOutsideDismissable(enabled);
        searchEdit.setClickable(enabled);
        searchEdit.setEnabled(enabled);
        typeRadio.setClickable(enabled);
        if (enabled) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            // The back button dismisses the current popup without reloading, so the filters keep
            // their earlier values. It re-enables the search box and type selector directly rather
            // than through setSearchEnabled.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    backButton.setVisibility(View.GONE);
                    searchEdit.setClickable(true);
                    searchEdit.setEnabled(true);
                    typeRadio.setClickable(true);
                }
            });
        }
    }

    /**
     * Applies keyword data that another screen left on MainActivity, then reloads. With no keyword
     * data it does nothing and the current filters stay. Each empty code sets that level to null,
     * so fields the keyword data leaves empty also erase filters from earlier.
     */
    private void restoreFilters(){
        if(((MainActivity)getActivity()).getKeywordData()!=null){
            SearchModel.KeywordData keywordData = ((MainActivity)getActivity()).getKeywordData();
            searchEdit.setText(keywordData.keyword);

            if(!keywordData.classificationCode.equals("")){
                categoryHelper.setFirstLevelCode(keywordData.classificationCode);
                hasFilter = true;
            }else{
                categoryHelper.setFirstLevelCode(null);
            }
            if(!keywordData.categoryCode.equals("")){
                categoryHelper.setPinzhongCode(keywordData.categoryCode);
                hasFilter = true;
            }else{
                categoryHelper.setPinzhongCode(null);
            }
            if(!keywordData.varietiesCode.equals("")){
                categoryHelper.setSelectedCode(keywordData.varietiesCode);
                hasFilter = true;
            }else{
                categoryHelper.setSelectedCode(null);
            }
            if(!keywordData.provinceCode.equals("")){
                areaHelper.setProvinceCode(keywordData.provinceCode);
                hasFilter = true;
            }else{
                areaHelper.setProvinceCode(null);
            }
            if(!keywordData.cityCode.equals("")){
                areaHelper.setCityCode(keywordData.cityCode);
                hasFilter = true;
            }else{
                areaHelper.setCityCode(null);
            }
            if(!keywordData.countyCode.equals("")){
                areaHelper.setCountyCode(keywordData.countyCode);
                hasFilter = true;
            }else{
                areaHelper.setCountyCode(null);
            }
            // Labels fall back from the most specific name. With an empty countyName and a
            // non-empty cityName, the area label shows the city. With all three names empty, it
            // shows the nationwide label.
            if(!keywordData.categoryName.equals("")){
                categoryRadio.setValueText(keywordData.categoryName);
            }else if(!keywordData.classificationName.equals("")){
                categoryRadio.setValueText(keywordData.classificationName);
            }else{
                categoryRadio.setValueText("全部");
            }
            if(!keywordData.varietiesName.equals("")){
                varietyRadio.setValueText(keywordData.varietiesName);
            }else{
                varietyRadio.setValueText("全部");
            }
            if(!keywordData.countyName.equals("")){
                areaRadio.setValueText(keywordData.countyName);
            }else if(!keywordData.cityName.equals("")){
                areaRadio.setValueText(keywordData.cityName);
            }else if(!keywordData.provinceName.equals("")){
                areaRadio.setValueText(keywordData.provinceName);
            }else{
                areaRadio.setValueText("全国");
            }
            // When no code at all was given, the first-level code becomes "-1" for the reload
            // instead of staying null.
            if(!hasFilter){
                categoryHelper.setFirstLevelCode("-1");
            }
            // reload also clears the keyword data on the activity, so the next onResume finds null
            // and does not apply it again.
            reload();
        }
    }

    /**
     * Builds the type list once and reuses it for every popup opened from typeRadio. The initial
     * label comes from the stored userType preference: 1 selects typeNames[0] and any other value
     * typeNames[1]. Because loadData branches on this label, it must be set before
     * initRecyclerView sends the first request.
     */
    private void initTypeSpinner() {
        final ListView listView = new ListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(null);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), MainUiResources.Layout.commonui_shangqing_shijianradio_item, typeNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                typeRadio.setValueText(typeNames.get(position));
                popupWindow.dismiss();
                showLoading();
                reload();
            }
        });

        typeRadio.setKeyVisible(false);
        Drawable drawable = getResources().getDrawable(MainUiResources.Drawable.top_bottom_trangle);
        // setCompoundDrawables draws using the drawable's current bounds, so the triangle is sized
        // to its minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        typeRadio.getValueView().setCompoundDrawables(null, null, drawable, null);
        typeRadio.getValueView().setCompoundDrawablePadding(DisplayUtil.dp2px(getContext(), 3));
        typeRadio.setBackgroundResource(MainUiResources.Drawable.commonui_click_white_gray_bg);
        if (PrefUtils.getInt(getContext(),"userType") ==1) {
            typeRadio.setValueText(typeNames.get(0));
        } else {
            typeRadio.setValueText(typeNames.get(1));
        }
        typeRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each click makes a new popup anchored to typeRadio and as wide as it, wrapping
                // the same ListView.
                popupWindow = new RadioTitlePopup(listView, typeRadio);
                popupWindow.setWidth(typeRadio.getWidth());
                popupWindow.show();
            }
        });
    }

    /**
     * Sets up a vertical list and immediately requests page 1 with the default coordinates. It
     * runs from onActivityCreated, after onViewCreated has created the lists and helpers that
     * loadData and its callbacks use.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        loadData(AppData.Defaults.longitude,AppData.Defaults.latitude,pageIndex);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The helper loads the province, city and county menu and calls back. The popup is created and
     * shown only once onDataLoaded fires. A choice at any of the three levels is final: it puts
     * that level's name on the area label, unlocks the title bar and reloads.
     */
    private void showAreaPicker() {
        areaHelper.showThreeLevelMenu(getActivity(), "1", new ProvinceCityCountyManager.ProvinceCityCountyListener() {
            @Override
            public void onDataLoaded() {
                popupWindow = new RadioTitlePopup(areaHelper.getThreeLevelMenu(), titleBar);
                setSearchEnabled(false);
                popupWindow.show();
            }

            @Override
            public void onProvinceChosen(String provinceName) {
                areaRadio.setValueText(provinceName);
                setSearchEnabled(true);
                popupWindow.dismiss();
                showLoading();
                reload();
            }

            @Override
            public void onCityChosen(String provinceName, String cityName) {
                areaRadio.setValueText(cityName);
                setSearchEnabled(true);
                popupWindow.dismiss();
                showLoading();
                reload();
            }

            @Override
            public void onCountyChosen(String provinceName, String cityName, String countyName) {
                areaRadio.setValueText(countyName);
                setSearchEnabled(true);
                popupWindow.dismiss();
                showLoading();
                reload();
            }
        });
    }

    /**
     * Shows the two-level category menu once its data is loaded. The three selection callbacks
     * each set the category label and search text, reset the variety label and reload, but they
     * clear different codes. A first-level or leaf pick clears both the pinzhong and selected
     * codes, while onItemSelected clears only the selected code and keeps the pinzhong code.
     */
    private void showCategoryPicker(){
        categoryHelper.showTwoLevelMenu(getActivity(), new CategoryListener() {
            @Override
            public void onDataLoaded() {
                popupWindow = new RadioTitlePopup(categoryHelper.getTwoLevelMenu(), titleBar);
                setSearchEnabled(false);
                popupWindow.show();
                // Preselect the left column if the activity requested a category
                if (((MainActivity) getActivity()).getSelectedCategoryIndex() != -1) {
                    // The index is set back to -1 right after, so the preselection applies to one
                    // menu opening only.
                    categoryHelper.getTwoLevelMenu().setLeftSelectedItem(((MainActivity) getActivity()).getSelectedCategoryIndex());
                    ((MainActivity) getActivity()).setSelectedCategoryIndex(-1);
                }
            }

            @Override
            public void onFirstLevelSelected(String categoryName) {
                categoryRadio.setValueText(categoryName);
                varietyRadio.setValueText("全部");
                // Writing the name into the search box also makes SearchTextWatcher show the clear
                // icon, through which all filters can be dropped at once.
                searchEdit.setText(categoryName);
                setSearchEnabled(true);
                popupWindow.dismiss();
                categoryHelper.setPinzhongCode(null);
                categoryHelper.setSelectedCode(null);
                showLoading();
                reload();
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onItemSelected(String categoryName) {
                categoryRadio.setValueText(categoryName);
                varietyRadio.setValueText("全部");
                searchEdit.setText(categoryName);
                setSearchEnabled(true);
                popupWindow.dismiss();
                categoryHelper.setSelectedCode(null);
                showLoading();
                reload();
            }

            @Override
            public void onPinzhongSelected(String varietyName) {

            }

            @Override
            public void onLeafSelected(String categoryName) {
                categoryRadio.setValueText(categoryName);
                varietyRadio.setValueText("全部");
                searchEdit.setText(categoryName);
                setSearchEnabled(true);
                popupWindow.dismiss();
                categoryHelper.setPinzhongCode(null);
                categoryHelper.setSelectedCode(null);
                showLoading();
                reload();
            }
        });
    }

    /**
     * Only onDataLoaded, onPinzhongSelected and onDismiss act here. A variety pick shows its name
     * in the label and search box and reloads. onDismiss resets the variety label, clears the
     * selected code and also reloads, so closing the menu without a pick still refreshes the list.
     */
    private void showVarietyPicker(){
        categoryHelper.showPinzhongMenu(getActivity(), new CategoryListener() {
            @Override
            public void onDataLoaded() {
                popupWindow = new RadioTitlePopup(categoryHelper.getPinzhongMenu(), titleBar);
                setSearchEnabled(false);
                popupWindow.show();
            }

            @Override
            public void onFirstLevelSelected(String categoryName) {

            }

            @Override
            public void onDismiss() {
                varietyRadio.setValueText("全部");
                setSearchEnabled(true);
                popupWindow.dismiss();
                categoryHelper.setSelectedCode(null);
                showLoading();
                reload();
            }

            @Override
            public void onItemSelected(String categoryName) {

            }

            @Override
            public void onPinzhongSelected(String varietyName) {
                varietyRadio.setValueText(varietyName);
                searchEdit.setText(varietyName);
                setSearchEnabled(true);
                popupWindow.dismiss();
                showLoading();
                reload();
            }

            @Override
            public void onLeafSelected(String categoryName) {

            }
        });
    }

    /**
     * Builds a fresh time layout on each opening, with this fragment as listener, so the choice
     * arrives in onTimeSelected. popupWindow is assigned before setSearchEnabled(false) because
     * that method calls it.
     */
    private void showTimePicker(){
        timePopup = new ShangqingTimeRadioLayout(getActivity());
        timePopup.setShangqingTimeRaidoClickListener(this);
        timePopup.setDatas(timeNames);
        popupWindow = new RadioTitlePopup(timePopup, titleBar);
        setSearchEnabled(false);
        popupWindow.show();
    }

    /**
     * Position in timeNames of the chosen range, sent unchanged as the time parameter of both
     * requests. It starts at 0, and the clear icon sets it back to 0.
     */
    private int timeIndex = 0;
    @Override
    public void onTimeSelected(int index) {
        // The index is a position in timeNames: 3 shows the fourth label and sends 3.
        timeIndex = index;
        timeRadio.setValueText(timeNames.get(index));
        setSearchEnabled(true);
        popupWindow.dismiss();
        showLoading();
        reload();
    }

    /**
     * Starts a query from scratch: page 1, the earlier query's requests cancelled, both lists
     * emptied (the adapter on screen is told) and both adapters dropped so the next successful
     * response installs a new one. The activity's profile and keyword data are cleared
     * afterwards, so each hand-over from the activity is applied only once.
     */
    public void reload(){
        pageIndex = 1;
        requests.clear();
        purchaseList.clear();
        // Each adapter is notified before it is dropped, because the RecyclerView still shows it.
        // This keeps the view consistent with the emptied list until the next response installs a
        // new adapter.
        if (purchaseAdapter != null) {
            purchaseAdapter.notifyDataSetChanged();
        }
        supplyList.clear();
        if (supplyAdapter != null) {
            supplyAdapter.notifyDataSetChanged();
        }
        supplyAdapter = null;
        purchaseAdapter = null;
        loadData(AppData.Defaults.longitude, AppData.Defaults.latitude, pageIndex);
        if(((MainActivity)getActivity()).getProfile()!=null) {
            ((MainActivity) getActivity()).setProfile(null);
        }
        if(((MainActivity)getActivity()).getKeywordData()!=null) {
            ((MainActivity) getActivity()).setKeywordData(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested here, after onCreateView and onViewCreated have set up the
        // views, helpers and lists it needs.
        initRecyclerView();
    }

    @Override
    public void onClick(View view) {

        // Only the four filter radios and the search box use this fragment as click listener.
        // Tapping the search box opens the search screen through ARouter instead of editing,
        // because onViewCreated makes the box unfocusable.
        int i = view.getId();
        if(i == MainUiResources.Id.shangqing_radiogroup_diqu){
            showAreaPicker();
        }else if(i == MainUiResources.Id.shangqing_radiogroup_pinlei){
            showCategoryPicker();
        }else if(i == MainUiResources.Id.shangqing_radiogroup_pinzhong){
            showVarietyPicker();
        }else if(i == MainUiResources.Id.shangqing_radiogroup_shijian){
            showTimePicker();
        }else if(i == MainUiResources.Id.commonui_titlebar_layout_edittext){
            ARouter.getInstance().build("/mainui/SearchActivity").navigation();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and looks up views. The touch listener below uses the helpers only when a
        // tap happens, after onViewCreated has created them.
        View v = LayoutInflater.from(getContext()).inflate(MainUiResources.Layout.mainui_shangqing_fragment,null);
        titleBar = v.findViewById(MainUiResources.Id.shangqing_titlebar);
        DisplayUtil.setTopMargin(getContext(),titleBar,12);
        backButton = titleBar.findViewById(MainUiResources.Id.commonui_titlebar_layout_back);
        backButton.setVisibility(View.GONE);
        searchEdit = titleBar.findViewById(MainUiResources.Id.commonui_titlebar_layout_edittext);
        typeRadio = titleBar.findViewById(MainUiResources.Id.commonui_titlebar_layout_spinner);
        radioGroup = v.findViewById(MainUiResources.Id.shangqing_radiogroup);
        refreshLayout = v.findViewById(MainUiResources.Id.shangqing_refreshLayout);
        recyclerView = v.findViewById(MainUiResources.Id.shangqing_recycleview);
        areaRadio = v.findViewById(MainUiResources.Id.shangqing_radiogroup_diqu);
        categoryRadio = v.findViewById(MainUiResources.Id.shangqing_radiogroup_pinlei);
        varietyRadio = v.findViewById(MainUiResources.Id.shangqing_radiogroup_pinzhong);
        timeRadio = v.findViewById(MainUiResources.Id.shangqing_radiogroup_shijian);
        nullDataLayout = v.findViewById(MainUiResources.Id.shangqing_nulldata_layout);
        nullDataTitle = v.findViewById(MainUiResources.Id.shangqing_nulldata_title);
        recommendText = nullDataTitle.findViewById(MainUiResources.Id.goodsdetail_title);
        searchIcon = getResources().getDrawable(MainUiResources.Drawable.search);
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        clearIcon = getResources().getDrawable(MainUiResources.Drawable.remove_icon);
        clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
        searchEdit.addTextChangedListener(new SearchTextWatcher());
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A tap on the clear icon resets the keyword and all filters
                    Drawable drawable = searchEdit.getCompoundDrawables()[2];
                    // The press counts when its x is at or past width minus icon width minus right
                    // compound padding. With a 600 px box, a 40 px icon and 20 px of padding, that
                    // is x ≥ 540. While the text is empty, the right slot holds no drawable, so no
                    // press clears.
                    if (drawable != null && event.getX() >= (searchEdit.getWidth() - drawable.getBounds().width() - searchEdit.getCompoundPaddingRight())) {
                        searchEdit.setText("");
                        areaRadio.setValueText("全国");
                        categoryRadio.setValueText("全部");
                        varietyRadio.setValueText("全部");
                        timeRadio.setValueText("全部");
                        timeIndex = 0;
                        areaHelper.setProvinceCode(null);
                        areaHelper.setCityCode(null);
                        areaHelper.setCountyCode(null);
                        categoryHelper.setFirstLevelCode(null);
                        categoryHelper.setPinzhongCode(null);
                        categoryHelper.setSelectedCode(null);
                        // This reset does not call showLoading, unlike the pickers. The list
                        // empties and the new first page replaces it.
                        reload();
                        // Consuming the press keeps the view's own click handling from running, so
                        // the search screen does not open.
                        return true;
                    }
                }
                // Any other touch is passed on, so an ordinary tap reaches the click listener.
                return false;
            }
        });
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-tracking period that onResume starts under the same page name.
        MobclickAgent.onPageEnd("ShangqingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset first so that only this restore's codes decide whether the "-1" fallback applies.
        hasFilter = false;
        restoreFilters();
        MobclickAgent.onPageStart("ShangqingFragment");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. initTypeSpinner sets the type label, then the refresh layout gets
        // its listeners, and the helpers and lists are created last. All of this happens before
        // onActivityCreated sends the first request.
        super.onViewCreated(view, savedInstanceState);
        initTypeSpinner();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 with the current filters and no loading
                // view.
                reload();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the field pageIndex, which the last non-empty page advanced. After an
                // empty page, load-more stays off until a later non-empty response turns it back
                // on.
                loadData(AppData.Defaults.longitude,AppData.Defaults.latitude,pageIndex);
            }
        });
        searchEdit.setCursorVisible(false);
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        searchEdit.setOnClickListener(this);
        areaRadio.setOnClickListener(this);
        categoryRadio.setOnClickListener(this);
        varietyRadio.setOnClickListener(this);
        timeRadio.setOnClickListener(this);
        areaHelper = new ProvinceCityCountyManager();
        categoryHelper = new DiffLevelCategoryManager();
        purchaseList = new ArrayList<>();
        supplyList = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A profile with a second-level code is applied and loaded at once. Otherwise the category
        // menu opens so the user picks the lower level, and the profile stays set until a
        // selection calls reload.
        if (isVisibleToUser && getActivity() != null && ((MainActivity)getActivity()).getProfile()!=null) {

                // The profile's name goes on the category label in both branches. With only a
                // first-level code, that code is set before the picker opens, and pinzhong and
                // selected codes are left as they were.
                KindItem profile = ((MainActivity)getActivity()).getProfile();
                categoryRadio.setValueText(profile.getName());
                if (profile.getPinzhongCode() != null) {
                    categoryHelper.setFirstLevelCode(profile.getFirstLevelCode());
                    categoryHelper.setPinzhongCode(profile.getPinzhongCode());
                    reload();
                } else {
                    if (profile.getFirstLevelCode() != null) {
                        categoryHelper.setFirstLevelCode(profile.getFirstLevelCode());
                    }
                    showCategoryPicker();
                }
            }


    }

    private LinearLayout radioGroup;
    /**
     * Keeps one icon at a time: the clear icon on the right while there is text, and the search
     * icon on the left when the box is empty. This is why the touch listener's right-drawable test
     * fails on an empty box.
     */
    private class SearchTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0) {
                searchEdit.setCompoundDrawables(null, null, clearIcon, null);
            } else {
                searchEdit.setCompoundDrawables(searchIcon, null, null, null);
            }
        }
    }
}
