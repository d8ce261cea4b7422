/*
 * Drives two category pickers from chained server requests and remembers what the user chose.
 * showTwoLevelMenu fills a two-column menu with first-level categories, preselects the first one
 * and loads its children; its click handler reloads children on each left tap and reports picks to
 * categoryListener. showPinzhongMenu then loads a radio menu with the children of the code stored
 * by the last right-column pick, and reports to pinzhongListener. The category lists kept here
 * mirror the menus so that tap positions index them. The code and name fields carry the current
 * selection between the two menus and out through the getters.
 */
package com.x.commonui.selector;

import android.content.Context;
import android.util.Log;

import com.x.base.baseui.BaseFragmentActivity;
import com.x.commonui.adapter.IndexableCityAdapter;
import com.x.commonui.bean.IndexableItem;
import com.x.commonui.view.PinzhongRadioLayout;
import com.x.commonui.view.TwoLevelMenuView;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CategoryModel;
import com.x.util.ApkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiffLevelCategoryManager {
    private TwoLevelMenuView twoLevelMenu;
    private PinzhongRadioLayout pinzhongMenu;
    /**
     * Mirrors the left column, so a left tap's position indexes it; it is replaced in the same
     * step as setLeftMenuDatas.
     */
    private List<CategoryModel> firstLevelCategories = new ArrayList<>();
    /**
     * Mirrors the pinzhong menu for PinzhongMenuHandler. It is replaced only by a non-empty
     * response, so an empty one leaves the previous list in place.
     */
    private List<CategoryModel> pinzhongCategories = new ArrayList<>();
    /**
     * Code of the first-level entry last preselected or tapped. It is set before that entry's
     * children arrive, so it changes even if that request fails.
     */
    private String firstLevelCode;
    /**
     * Parent code for showPinzhongMenu's request. A right-column pick sets it, and it is cleared
     * to null when a tapped first-level entry has no children.
     */
    private String pinzhongCode;
    private String firstLevelName;
    /**
     * Each show method installs its own listener; the two-level handler calls only
     * categoryListener and the pinzhong handler only pinzhongListener.
     */
    private CategoryListener categoryListener;
    private CategoryListener pinzhongListener;
    /**
     * Code of the last pinzhong tapped, looked up by its position in pinzhongCategories.
     */
    private String selectedCode;

    /**
     * Null until showTwoLevelMenu runs; each call builds a new view.
     */
    public TwoLevelMenuView getTwoLevelMenu() {
        return twoLevelMenu;
    }

    /**
     * context must be a BaseFragmentActivity, since it is cast to show and hide loading. This
     * loads the first-level list, then the children of its first entry. onDataLoaded fires only
     * when both requests return status "1" with at least one entry; loading is hidden either way.
     */
    public void showTwoLevelMenu(final Context
                                         context, CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
        twoLevelMenu = new TwoLevelMenuView(context);
        twoLevelMenu.setWeights(3, 1);
        twoLevelMenu.setOnTwoLevelItemClickListener(new TwoLevelMenuHandler());
        ((BaseFragmentActivity) context).showLoading();
        ApiClient.getInstance().getApiService()
                .getCategoryListParents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<CategoryModel>>>() {
                    @Override
                    public void onNext(BaseBean<List<CategoryModel>> firstLevelCategoryModel) {
                        // A status other than "1", or an empty list, hides loading, leaves the menu
                        // unfilled and never reaches onDataLoaded.
                        if (firstLevelCategoryModel.getStatus().equals("1") && firstLevelCategoryModel.getResult().size() > 0) {
                            List<CategoryModel> firstLevel = firstLevelCategoryModel.getResult();
                            List<String> firstLevelNames = new ArrayList<>();
                            for (int i = 0; i < firstLevel.size(); i++) {
                                firstLevelNames.add(firstLevel.get(i).getCategoryName());
                            }
                            // Names are built in list order, and the left-tap handler uses its
                            // position to index firstLevelCategories, which is set to this same
                            // list.
                            twoLevelMenu.setLeftMenuDatas(firstLevelNames);
                            firstLevelCategories = firstLevel;
                            // The first entry counts as selected before any tap: its code and name
                            // are stored and its children requested.
                            final String firstCode = firstLevel.get(0).getCategoryCode();
                            setFirstLevelCode(firstCode);
                            setFirstLevelName(firstLevel.get(0).getCategoryName());
                            // 根据获得的一级目录来请求下级目录
                            ApiClient.getInstance().getApiService()
                                    .getCategoryListByPid(firstCode, 2)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BaseBean<List<CategoryModel>>>() {
                                        @Override
                                        public void onNext(BaseBean<List<CategoryModel>> secondLevelCategoryModel) {
                                            ((BaseFragmentActivity) context).hideLoading();
                                            if (secondLevelCategoryModel.getStatus().equals("1") && secondLevelCategoryModel.getResult().size() > 0) {
                                                List<CategoryModel> secondList = secondLevelCategoryModel.getResult();
                                                List<String> secondLevelNames = new ArrayList<>();
                                                List<String> secondLevelCodes = new ArrayList<>();
                                                for (int i = 0; i < secondList.size(); i++) {
                                                    secondLevelNames.add(secondList.get(i).getCategoryName());
                                                    secondLevelCodes.add(secondList.get(i).getCategoryCode());
                                                }
                                                // Names and codes go in as parallel lists, so entry
                                                // i of each belongs to the same child.
                                                twoLevelMenu.setData(secondLevelNames, secondLevelCodes);
                                                // The only place onDataLoaded fires for the
                                                // two-level menu; a left tap never calls it.
                                                DiffLevelCategoryManager.this.categoryListener.onDataLoaded();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            ((BaseFragmentActivity) context).hideLoading();
                                            // Unlike the first-level handler, this logs whether or
                                            // not the build is debuggable.
                                            Log.d("DiffLevelCategoryMgr", throwable.getMessage());
                                        }

                                        @Override
                                        public void onCompleted() {
                                        }
                                    });
                        } else {
                            ((BaseFragmentActivity) context).hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseFragmentActivity) context).hideLoading();
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("DiffLevelCategoryMgr", throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Public, so a caller can overwrite the stored code; the next left tap replaces it again.
     */
    public void setFirstLevelCode(String firstLevelCode) {
        this.firstLevelCode = firstLevelCode;
    }

    /**
     * Requires showTwoLevelMenu to have run first, since twoLevelMenu is null before that.
     */
    public void setSeeAllVisible(boolean isVisible) {
        twoLevelMenu.setSeeAllBtnVisible(isVisible);
    }

    public PinzhongRadioLayout getPinzhongMenu() {
        return pinzhongMenu;
    }

    /**
     * The request uses getPinzhongCode(), which holds the code of the last right-column pick. It
     * is null before any pick and after a childless left tap, so the order of calls decides which
     * children load.
     */
    public void showPinzhongMenu(final Context context, CategoryListener listener) {
        this.pinzhongListener = listener;
        pinzhongMenu = new PinzhongRadioLayout(context);
        pinzhongMenu.setOnPinzhongRadioItemClickListener(new PinzhongMenuHandler());
        ((BaseFragmentActivity) context).showLoading();
        ApiClient.getInstance().getApiService()
                .getCategoryListByPid(getPinzhongCode(), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<CategoryModel>>>() {
                    @Override
                    public void onNext(BaseBean<List<CategoryModel>> pinzhongCategoryModel) {
                        ((BaseFragmentActivity) context).hideLoading();
                        // Status "1" always ends with onDataLoaded, even when there are no
                        // children and the menu is emptied; any other status leaves the menu
                        // unfilled.
                        if (pinzhongCategoryModel.getStatus().equals("1")) {
                            if (pinzhongCategoryModel.getResult().size() > 0) {
                                List<CategoryModel> pinzhongList = pinzhongCategoryModel.getResult();
                                pinzhongCategories = pinzhongList;
                                List<String> pinzhongNames = new ArrayList<String>();
                                List<String> pinzhongCodes = new ArrayList<String>();
                                for (int i = 0; i < pinzhongList.size(); i++) {
                                    pinzhongNames.add(pinzhongList.get(i).getCategoryName());
                                    pinzhongCodes.add(pinzhongList.get(i).getCategoryCode());
                                }
                                pinzhongMenu.setData(pinzhongNames, pinzhongCodes);
                            } else {
                                pinzhongMenu.setData(new ArrayList(), new ArrayList());
                            }
                            DiffLevelCategoryManager.this.pinzhongListener.onDataLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseFragmentActivity) context).hideLoading();
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("DiffLevelCategoryMgr", throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void setPinzhongCode(String code) {
        this.pinzhongCode = code;
    }

    public String getFirstLevelCode() {
        return firstLevelCode;
    }

    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public String getPinzhongCode() {
        return pinzhongCode;
    }

    public void setFirstLevelName(String firstLevelName) {
        this.firstLevelName = firstLevelName;
    }

    /**
     * Null until a pinzhong is tapped; showPinzhongMenu does not reset it.
     */
    public String getSelectedCode() {
        return selectedCode;
    }

    /**
     * Null until the first-level list loads, then the name of the preselected or last tapped left
     * entry.
     */
    public String getFirstLevelName() {
        return firstLevelName;
    }

    /**
     * The position it receives indexes firstLevelCategories, which stays empty until the
     * first-level response fills it.
     */
    class TwoLevelMenuHandler implements TwoLevelMenuView.TwoLevelItemClickListener {
        @Override
        public void onLeftItemSelected(final Context context, final int position, final IndexableCityAdapter leftAdapter) {
            // Code and name are stored before the request, so they follow the tap even when the
            // children request fails.
            String code = firstLevelCategories.get(position).getCategoryCode();
            DiffLevelCategoryManager.this.setFirstLevelCode(code);
            DiffLevelCategoryManager.this.setFirstLevelName(firstLevelCategories.get(position).getCategoryName());
            ((BaseFragmentActivity) context).showLoading();
            ApiClient.getInstance().getApiService()
                    .getCategoryListByPid(code, 2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean<List<CategoryModel>>>() {
                        @Override
                        public void onNext(BaseBean<List<CategoryModel>> secondLevelCategoryModel) {
                            ((BaseFragmentActivity) context).hideLoading();
                            // A status other than "1" only hides loading; the right column keeps
                            // the previous entry's children.
                            if (secondLevelCategoryModel.getStatus().equals("1")) {
                                if (secondLevelCategoryModel.getResult().size() > 0) {
                                    List<CategoryModel> secondCategoryList = secondLevelCategoryModel.getResult();
                                    List<String> secondLevelNames = new ArrayList<>();
                                    List<String> secondLevelCodes = new ArrayList<>();

                                    for (int i = 0; i < secondCategoryList.size(); i++) {
                                        secondLevelNames.add(secondCategoryList.get(i).getCategoryName());
                                        secondLevelCodes.add(secondCategoryList.get(i).getCategoryCode());
                                    }
                                    twoLevelMenu.setData(secondLevelNames, secondLevelCodes);
                                    leftAdapter.refresh();
                                } else {
                                    // No children makes the tapped entry a leaf. The right column
                                    // is emptied and the pinzhong code cleared, so a later
                                    // showPinzhongMenu requests with null; the entry's name goes
                                    // to onLeafSelected.
                                    twoLevelMenu.setData(new ArrayList(), new ArrayList());
                                    leftAdapter.refresh();
                                    setPinzhongCode(null);
                                    categoryListener.onLeafSelected(firstLevelCategories.get(position).getCategoryName());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ((BaseFragmentActivity) context).hideLoading();
                            Log.d("DiffLevelCategoryMgr", throwable.getMessage());
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }

        @Override
        public void onSeeAllClick() {
            // Passes the stored first-level name, so it reports the preselected first entry until
            // a left tap changes it.
            categoryListener.onFirstLevelSelected(getFirstLevelName());
        }

        @Override
        public void onRightItemSelected(Context context, int position, IndexableItem indexableItem) {
            // Negative positions are ignored, so neither the pinzhong code nor the listener
            // changes.
            if (position >= 0) {
                // The item's code is stored as the pinzhong code, and showPinzhongMenu later
                // requests children of that value. The sort key goes to onItemSelected.
                setPinzhongCode(indexableItem.getCode());
                categoryListener.onItemSelected(indexableItem.getSortKey());
            }
        }
    }

    /**
     * A tap's position indexes pinzhongCategories, which matches the names shown when the last
     * response was non-empty.
     */
    class PinzhongMenuHandler implements PinzhongRadioLayout.PinzhongRadioItemClickListener {
        @Override
        public void onItemClick(int position, String name) {
            if (position >= 0) {
                setSelectedCode(pinzhongCategories.get(position).getCategoryCode());
                // The listener gets the tapped name from the view, while the code is looked up in
                // the stored list.
                pinzhongListener.onPinzhongSelected(name);
            }
        }

        @Override
        public void onSeeAllClick() {
            // The see-all button on this menu only asks the listener to dismiss; no selection is
            // stored.
            pinzhongListener.onDismiss();
        }
    }
}
