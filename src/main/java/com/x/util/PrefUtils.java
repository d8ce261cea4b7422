/*
 * Provides static wrappers over one private SharedPreferences file, "12months_sp". The getters
 * return "" or 0 for a missing key. The setters write with commit, so each write completes before
 * the call returns. clearUserData overwrites the login-related keys and signs the profile out of
 * analytics. Every call fetches the preferences object again rather than caching it.
 */
package com.x.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

public class PrefUtils {

    public static String getString(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("12months_sp", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * Values are overwritten, not removed. Ints reset to 0, which matches the getInt default,
     * while both unit settings reset to 1.
     */
    public static void clearUserData(Context context) {
        putInt(context, "userId", 0);
        putInt(context, "userType", 0);
        putString(context, "userToken", "");
        putString(context, "version", "");
        putString(context, "deviceId", "");
        putString(context, "im_userToken", "");
        putInt(context, "user_weight_unit_sp", 1);
        putInt(context, "user_unitprice_unit_sp", 1);

        /* 友盟统计接口：当用户帐号退出时调用profileSignOff接口 */
        MobclickAgent.onProfileSignOff();
    }

    public static void putInt(Context ctx, String key, int value) {
        SharedPreferences sp = ctx.getSharedPreferences("12months_sp", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread; its boolean result is not checked
        // here.
        sp.edit().putInt(key, value).commit();
    }

    public static void putString(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences("12months_sp", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static int getInt(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("12months_sp", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

}
