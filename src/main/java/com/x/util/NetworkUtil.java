/*
 * Connectivity checks built on the active NetworkInfo: connected means a non-null active network
 * whose isConnected is true, and Wi-Fi also requires that network's type to be TYPE_WIFI.
 */
package com.x.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, which isNetworkConnected treats as not
        // connected.
        return cm.getActiveNetworkInfo();
    }
    public static boolean isNetworkConnected(NetworkInfo info) {
        return (info != null && info.isConnected());
    }

    /**
     * 判断网络连通
     */
    public static boolean isNetworkAvailable(Context context) {

        return isNetworkConnected(getActiveNetworkInfo(context));
    }

    public static boolean isWifiConnected(Context context){
        NetworkInfo info = getActiveNetworkInfo(context);
        return isNetworkConnected(info) && info.getType()== ConnectivityManager.TYPE_WIFI;
    }

}
