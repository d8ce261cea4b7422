/*
 * Fills a three-column province, city and county picker from chained geography requests and tracks
 * the current pick. showThreeLevelMenu resets the stored codes and names and loads the provinces
 * for original. It then preselects the first province and its first city, loading cities and
 * counties in turn. ThreeLevelMenuHandler repeats part of that chain on taps: a province tap
 * reloads cities and the first city's counties, a city tap reloads counties, and a county tap
 * reports the full choice. The provinces, cities and counties lists mirror the columns so tap
 * positions index them, and one loading indicator spans each chain.
 */
package com.x.commonui.selector;

import android.content.Context;
import android.util.Log;
import android.widget.BaseAdapter;

import com.x.base.baseui.BaseFragmentActivity;
import com.x.commonui.view.ThreeLevelMenuView;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.ProvinceCityCountyModel;
import com.x.util.ApkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProvinceCityCountyManager {
    private ThreeLevelMenuView threeLevelMenu;
    /**
     * Each list mirrors one column so a tap position indexes it. A list is replaced only when its
     * level returns a non-empty status "1" response.
     */
    private List<ProvinceCityCountyModel> provinces = new ArrayList<>();
    private List<ProvinceCityCountyModel> cities = new ArrayList<>();
    private List<ProvinceCityCountyModel> counties = new ArrayList<>();
    /**
     * Receives onDataLoaded from the initial chain and the chosen callbacks from the handler.
     */
    private ProvinceCityCountyListener listener;
    /**
     * Codes of the current pick, reset to "" by showThreeLevelMenu. countyCode is set only by the
     * initial chain and by a county tap. For example, after tapping another province and then a
     * city with counties, provinceCode and cityCode hold the new codes while countyCode still
     * holds the county preselected at load, until a county is tapped.
     */
    private String provinceCode, cityCode, countyCode;
    /**
     * Names for the chosen callbacks; the county name is not stored but read from the menu on a
     * county tap.
     */
    private String provinceName, cityName;

    /**
     * Null until showThreeLevelMenu runs; each call builds a new view.
     */
    public ThreeLevelMenuView getThreeLevelMenu() {
        return threeLevelMenu;
    }

    /**
     * Each call starts over: codes and names go back to "" so the getters return empty strings
     * until responses arrive, and a new view replaces the old one.
     */
    public void showThreeLevelMenu(final Context context, String original, ProvinceCityCountyListener listener) {
        provinceCode = "";
        cityCode = "";
        countyCode = "";
        provinceName = "";
        cityName = "";

        this.listener = listener;
        threeLevelMenu = new ThreeLevelMenuView(context);
        threeLevelMenu.setWeights(1, 1, 1);
        threeLevelMenu.setOnThreeLevelItemClickListener(new ThreeLevelMenuHandler());
        ((BaseFragmentActivity) context).showLoading();
        // original is passed as-is to the province request; no other code here uses it.
        ApiClient.getInstance().getApiService()
                .getGeographyListParents(original)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ProvinceCityCountyModel>>>() {
                    @Override
                    public void onNext(BaseBean<List<ProvinceCityCountyModel>> provinceResponse) {
                        // Only status "1" goes on. Another status, or an empty province list, hides
                        // loading and stops without calling onDataLoaded.
                        if (provinceResponse.getStatus().equals("1")) {
                            if (provinceResponse.getResult().size() > 0) {
                                List<ProvinceCityCountyModel> provinceList = provinceResponse.getResult();
                                List<String> provinceNames = new ArrayList<>();
                                for (int i = 0; i < provinceList.size(); i++) {
                                    provinceNames.add(provinceList.get(i).getName());
                                }
                                // Names are built in list order, and provinces keeps that same
                                // order for onLeftItemSelected.
                                threeLevelMenu.setLeftMenuDatas(provinceNames);
                                provinces = provinceList;
                                // This local shadows the provinceCode field, so the field is
                                // updated only through setProvinceCode; the local just supplies
                                // the parent code for the city request.
                                final String provinceCode = provinceList.get(0).getCode();
                                setProvinceCode(provinceCode);
                                // The first province is preselected, and its first city below.
                                provinceName = provinceList.get(0).getName();
                                // 获得省份列表，根据第一个省份获得城市列表
                                ApiClient.getInstance().getApiService()
                                        .getGeographyListByParentCode(provinceCode, 2)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<BaseBean<List<ProvinceCityCountyModel>>>() {
                                            @Override
                                            public void onNext(BaseBean<List<ProvinceCityCountyModel>> cityResponse) {
                                                // A city status other than "1" hides loading and
                                                // stops, leaving the middle and right columns
                                                // unfilled and onDataLoaded uncalled.
                                                if (cityResponse.getStatus().equals("1")) {
                                                    if (cityResponse.getResult().size() > 0) {
                                                        List<ProvinceCityCountyModel> cityList = cityResponse.getResult();
                                                        List<String> cityNames = new ArrayList<>();
                                                        for (int i = 0; i < cityList.size(); i++) {
                                                            cityNames.add(cityList.get(i).getName());
                                                        }
                                                        // cities is replaced before the county request, so a
                                                        // city tap made meanwhile indexes the new list.
                                                        cities = cityList;
                                                        ProvinceCityCountyModel firstCityModel = cityList.get(0);
                                                        // Shadows the cityCode field in the same way;
                                                        // setCityCode stores it and the local feeds the
                                                        // county request.
                                                        final String cityCode = firstCityModel.getCode();
                                                        setCityCode(cityCode);
                                                        cityName = firstCityModel.getName();
                                                        threeLevelMenu.setMiddleMenuDatas(cityNames);
                                                        // 根据第一个城市代号获得县列表
                                                        ApiClient.getInstance().getApiService()
                                                                .getGeographyListByParentCode(cityCode, 3)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new Subscriber<BaseBean<List<ProvinceCityCountyModel>>>() {
                                                                    @Override
                                                                    public void onNext(BaseBean<List<ProvinceCityCountyModel>> countyResponse) {
                                                                        ((BaseFragmentActivity) context).hideLoading();
                                                                        if (countyResponse.getStatus().equals("1")) {
                                                                            if (countyResponse.getResult().size() > 0) {
                                                                                List<ProvinceCityCountyModel> countyList = countyResponse.getResult();
                                                                                counties = countyList;
                                                                                // The first county's code is preselected, though no
                                                                                // county name is stored.
                                                                                setCountyCode(countyList.get(0).getCode());
                                                                                List<String> countyNames = new ArrayList<>();
                                                                                for (int i = 0; i < countyList.size(); i++) {
                                                                                    countyNames.add(countyList.get(i).getName());
                                                                                }
                                                                                threeLevelMenu.setRightMenuDatas(countyNames);
                                                                                // When onDataLoaded fires here, the getters return
                                                                                // the codes of the first province, its first city
                                                                                // and that city's first county.
                                                                                ProvinceCityCountyManager.this.listener.onDataLoaded();
                                                                            } else {
                                                                                ((BaseFragmentActivity) context).hideLoading();
                                                                                // An empty county list still counts as loaded: the
                                                                                // right column is cleared and onDataLoaded fires.
                                                                                threeLevelMenu.setRightMenuDatas(new ArrayList());
                                                                                ProvinceCityCountyManager.this.listener.onDataLoaded();
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable throwable) {
                                                                        ((BaseFragmentActivity) context).hideLoading();
                                                                        if (ApkUtil.isDebuggable(context)) {
                                                                            Log.d("ProvinceCityCountyMgr", throwable.getMessage().toString());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onCompleted() {
                                                                    }
                                                                });
                                                    } else {
                                                        ((BaseFragmentActivity) context).hideLoading();
                                                        // A first province with no cities clears both lower
                                                        // columns and still fires onDataLoaded; cityCode and
                                                        // countyCode stay "" from the reset.
                                                        threeLevelMenu.setMiddleMenuDatas(new ArrayList());
                                                        threeLevelMenu.setRightMenuDatas(new ArrayList());
                                                        listener.onDataLoaded();
                                                    }
                                                } else {
                                                    ((BaseFragmentActivity) context).hideLoading();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                ((BaseFragmentActivity) context).hideLoading();
                                                if (ApkUtil.isDebuggable(context)) {
                                                    Log.d("ProvinceCityCountyMgr", throwable.getMessage().toString());
                                                }
                                            }

                                            @Override
                                            public void onCompleted() {
                                            }
                                        });
                            } else {
                                ((BaseFragmentActivity) context).hideLoading();
                            }
                        } else {
                            ((BaseFragmentActivity) context).hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseFragmentActivity) context).hideLoading();
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("ProvinceCityCountyMgr", throwable.getMessage().toString());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    /**
     * Returns "" before the province response, then the code of the preselected or last tapped
     * province.
     */
    public String getProvinceCode() {
        return this.provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Set before the county request for a tapped city, so it can name a city whose counties failed
     * to load.
     */
    public String getCityCode() {
        return this.cityCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    /**
     * Returns "" while no county has been preselected or tapped.
     */
    public String getCountyCode() {
        return this.countyCode;
    }

    /**
     * onProvinceChosen fires when a tapped province has no cities, onCityChosen when a tapped city
     * has no counties, and onCountyChosen on a county tap. onDataLoaded fires when the initial
     * chain ends with status "1" at the city or county level.
     */
    public interface ProvinceCityCountyListener {
        void onProvinceChosen(String province);

        void onCityChosen(String province, String city);

        void onCountyChosen(String province, String city, String county);

        void onDataLoaded();
    }

    /**
     * Every position this handler receives indexes the matching mirrored list, which must already
     * hold that index.
     */
    class ThreeLevelMenuHandler implements ThreeLevelMenuView.ThreeLevelItemClickListener {

        @Override
        public void onMiddleItemSelected(final Context context, final int position, final BaseAdapter rightAdapter) {
            // The code is stored before the request, so it changes even if the county request
            // fails; cityName follows only on status "1".
            String cityCode = cities.get(position).getCode();
            setCityCode(cityCode);
            // 确定城市之后，键入县级数据
            ((BaseFragmentActivity) context).showLoading();
            ApiClient.getInstance().getApiService()
                    .getGeographyListByParentCode(cityCode, 3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean<List<ProvinceCityCountyModel>>>() {
                        @Override
                        public void onNext(BaseBean<List<ProvinceCityCountyModel>> countyResponse) {
                            ((BaseFragmentActivity) context).hideLoading();
                            if (countyResponse.getStatus().equals("1")) {
                                cityName = cities.get(position).getName();
                                // 包含县
                                if (countyResponse.getResult().size() > 0) {
                                    List<ProvinceCityCountyModel> list = countyResponse.getResult();
                                    List<String> countyNames = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        countyNames.add(list.get(i).getName());
                                    }
                                    counties = list;
                                    threeLevelMenu.setRightMenuDatas(countyNames);
                                    // notifyDataSetChanged makes the passed-in right adapter
                                    // redraw the replaced data.
                                    rightAdapter.notifyDataSetChanged();
                                } else {
                                    // A city with no counties is a final pick: the right column is
                                    // emptied and onCityChosen reports the province and city
                                    // names.
                                    threeLevelMenu.setRightMenuDatas(new ArrayList<String>());
                                    rightAdapter.notifyDataSetChanged();
                                    listener.onCityChosen(provinceName, cityName);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ((BaseFragmentActivity) context).hideLoading();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }

        /**
         * Province name and code are stored before the request, so they follow the tap even if it
         * fails.
         */
        @Override
        public void onLeftItemSelected(final Context context, final int position, final BaseAdapter middleAdapter, final BaseAdapter rightAdapter) {
            String provinceCode = provinces.get(position).getCode();
            provinceName = provinces.get(position).getName();
            ProvinceCityCountyManager.this.setProvinceCode(provinceCode);
            ((BaseFragmentActivity) context).showLoading();
            ApiClient.getInstance().getApiService()
                    .getGeographyListByParentCode(provinceCode, 2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean<List<ProvinceCityCountyModel>>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            ((BaseFragmentActivity) context).hideLoading();
                        }

                        @Override
                        public void onNext(BaseBean<List<ProvinceCityCountyModel>> cityResponse) {
                            // A status other than "1" hides loading and leaves both lower columns
                            // as they were.
                            if (cityResponse.getStatus().equals("1")) {
                                // 包含市级
                                if (cityResponse.getResult().size() > 0) {
                                    List<ProvinceCityCountyModel> list = cityResponse.getResult();
                                    List<String> cityNames = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        cityNames.add(list.get(i).getName());
                                    }
                                    threeLevelMenu.setMiddleMenuDatas(cityNames);
                                    // The city list is replaced and its first city becomes
                                    // current, name and code.
                                    cities = list;
                                    setCityCode(cities.get(0).getCode());
                                    cityName = cities.get(0).getName();
                                    // The middle adapter redraws as soon as cities change, before
                                    // the county request starts.
                                    middleAdapter.notifyDataSetChanged();

                                    // Same value as cities.get(0).getCode(); it is the parent code
                                    // for the county request.
                                    String cityCode = list.get(0).getCode();
                                    ApiClient.getInstance().getApiService()
                                            .getGeographyListByParentCode(cityCode, 3)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<BaseBean<List<ProvinceCityCountyModel>>>() {
                                                @Override
                                                public void onError(Throwable throwable) {
                                                    ((BaseFragmentActivity) context).hideLoading();
                                                }

                                                @Override
                                                public void onNext(BaseBean<List<ProvinceCityCountyModel>> countyResponse) {
                                                    ((BaseFragmentActivity) context).hideLoading();
                                                    // A county status other than "1" leaves the right
                                                    // column showing the previous counties while the
                                                    // middle column already shows the new cities.
                                                    if (countyResponse.getStatus().equals("1")) {
                                                        if (countyResponse.getResult().size() > 0) {
                                                            List<ProvinceCityCountyModel> updateCounties = countyResponse.getResult();
                                                            List<String> countyNames = new ArrayList<String>();
                                                            for (int i = 0; i < updateCounties.size(); i++) {
                                                                countyNames.add(updateCounties.get(i).getName());
                                                            }
                                                            // On this path counties is replaced only here, so
                                                            // right taps then index the first city's counties.
                                                            counties = updateCounties;
                                                            threeLevelMenu.setRightMenuDatas(countyNames);
                                                            rightAdapter.notifyDataSetChanged();
                                                        } else {
                                                            // No counties for the first city empties the right
                                                            // column but, unlike a city tap, calls no listener.
                                                            threeLevelMenu.setRightMenuDatas(new ArrayList());
                                                            rightAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onCompleted() {
                                                }
                                            });
                                } else {
                                    ((BaseFragmentActivity) context).hideLoading();
                                    // A province with no cities is a final pick: both lower
                                    // columns are emptied, cityCode keeps its previous value, and
                                    // onProvinceChosen reports the province name.
                                    threeLevelMenu.setMiddleMenuDatas(new ArrayList());
                                    middleAdapter.notifyDataSetChanged();
                                    threeLevelMenu.setRightMenuDatas(new ArrayList());
                                    rightAdapter.notifyDataSetChanged();
                                    listener.onProvinceChosen(provinceName);
                                }
                            } else {
                                ((BaseFragmentActivity) context).hideLoading();
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }


        @Override
        public void onRightItemSelected(int position) {
            setCountyCode(counties.get(position).getCode());
            // The county name is read back from the menu with column index 2 rather than taken
            // from counties.
            String countyName = threeLevelMenu.getItemText(2, position);
            // cityName is the city whose counties are shown: the first city of the province, or the
            // one tapped.
            listener.onCountyChosen(provinceName, cityName, countyName);
        }
    }
}
