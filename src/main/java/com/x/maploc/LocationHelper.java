/*
 * Wraps one shared AMap location client behind static methods. startLocation tears down any
 * earlier client, builds a new one for repeated high-accuracy fixes with addresses, and forwards
 * each result to the caller's callback, either as coordinates plus a place name or as an error.
 * stopLocation halts updates but keeps the client, while destroyClient releases it and clears the
 * shared field, so callers stop first and destroy when done.
 */
package com.x.maploc;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationHelper {
    
    /**
     * Shared by every caller; a second startLocation replaces the first caller's client, so only
     * the latest callback receives fixes.
     */
    private static AMapLocationClient locationClient = null;//声明AMapLocationClient类对象
    
    public interface LocationCallback {
        /**
         * place is the city, else the province, else an empty string.
         */
        public void onLocation(double latitude, double longitude, String place);
        public void onError();
    }
    
    /**
     * Does nothing when no client exists, for example after destroyClient, and it does not release
     * the client.
     */
    public static void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
    
    public static void startLocation(Context context, LocationCallback callback) {
        //释放之前的定位客户端，避免重复定位
        stopLocation();
        destroyClient();
        locationClient = new AMapLocationClient(context);//初始化定位
        AMapLocationClientOption locationOption  = new AMapLocationClientOption ();//初始化定位参数
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        // Asks for a new fix every 2000 ms, so onLocationChanged and the callback fire repeatedly
        // until the client is stopped.
        locationOption.setInterval(2000);
        // Requests address data so that getCity and getProvince below can carry values.
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);//设置定位参数
        locationClient.startLocation();//启动定位
        //定位回调监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result is dropped: neither onLocation nor onError is called.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        
                        //可在其中解析amapLocation获取相应内容。
                        //获取定位类型
                        aMapLocation.getLocationType();
                        //获取纬度
                        double latitude = aMapLocation.getLatitude();
                        //获取经度
                        double longitude = aMapLocation.getLongitude();
                        //获取精度信息
                        aMapLocation.getAccuracy();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //定位时间
                        df.format(new Date(aMapLocation.getTime()));
                        //地址信息，
                        aMapLocation.getAddress();
                        //国家，
                        aMapLocation.getCountry();
                        //省信息，
                        aMapLocation.getProvince();
                        //城市信息，
                        aMapLocation.getCity();
                        //城区信息，
                        aMapLocation.getDistrict();
                        //街道信息，
                        aMapLocation.getStreet();
                        //街道门牌号信息，
                        aMapLocation.getStreetNum();
                        //城市编码，
                        aMapLocation.getCityCode();
                        //地区编码，
                        aMapLocation.getAdCode();
                      //获取当前定位点的AOI信息，
                        aMapLocation.getAoiName();
                        // Takes the city first, then the province, and otherwise leaves place
                        // empty. For example, a city "A" with a province "P" gives "A", and a
                        // missing city with province "P" gives "P".
                        String place = "";
                        if(aMapLocation.getCity() != null && !aMapLocation.getCity().equals("")){
                            place = aMapLocation.getCity();
                        } else if (aMapLocation.getProvince() != null && !aMapLocation.getProvince().equals("")) {
                            place = aMapLocation.getProvince();
                        }
                        
                        callback.onLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), place);
                    }
                    else {
                        //显示错误信息
                        Log.e("LocationManagerError","location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // Runs on every failed fix, so an error that persists reaches the callback
                        // again at each interval.
                        callback.onError();
                    }
                }
            }
        });
    }

    public static void destroyClient() {
        if (locationClient != null) {
            locationClient.onDestroy();//销毁定位客户端。
        }
        // The field is cleared even when it was already null, so a later stopLocation does nothing
        // until startLocation builds a new client.
        locationClient = null;
    }
    

}
