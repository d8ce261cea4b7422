package com.x.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

public class PrefUtils {

    /**
     * All helpers share the private "12months_sp" file. A missing string reads as "".
     */
    public static String getString2(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("12months_sp", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * Values are overwritten, not removed. Ints reset to 0, which matches the getInt2 default,
     * while both unit settings reset to 1.
     */
    public static void clearUserData(Context mContext) {
        putInt2(mContext, "userId", 0);
        putInt2(mContext, "userType", 0);
        putString2(mContext, "userToken", "");
        putString2(mContext, "version", "");
        putString2(mContext, "deviceId", "");
        putString2(mContext, "im_userToken", "");
        putInt2(mContext, "user_weight_unit_sp", 1);
        putInt2(mContext, "user_unitprice_unit_sp", 1);

        /* 友盟统计接口：当用户帐号退出时调用profileSignOff接口 */
        MobclickAgent.onProfileSignOff();
    }

    public static void putInt2(Context ctx, String key, int value) {
        SharedPreferences sp = ctx.getSharedPreferences("12months_sp", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before this returns.
        sp.edit().putInt(key, value).commit();
    }

    public static void putString2(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences("12months_sp", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static int getInt2(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("12months_sp", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

}
