/*
 * Static helpers that map numeric unit and period codes to Chinese display labels and back, read
 * the user's unit choices through PrefUtils, report whether a package's task is on top, in the
 * background or not running, check phone numbers against a fixed pattern, and produce a device
 * identifier. isDebuggable gates the log output of the other methods, so they log only in
 * debuggable builds. The methods share no state and can be called in any order.
 */
package com.x.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApkUtil {
    /**
     * Returns 1 when the first of up to 20 reported running tasks has pkgName as its top activity,
     * 2 when a later task does, and 0 when none does. For example, with tasks topped by A, B, C
     * and pkgName B, the first check fails, the loop finds B and 2 is returned.
     */
    public static int getAppRunState(Context context, String pkgName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        if (!list.get(0).topActivity.getPackageName().equals(pkgName)) {
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(pkgName)) {//处于后台
                    if (isDebuggable(context))
                        Log.d("ApkUtil", "后台");
                    return 2;
                }
            }
            if (isDebuggable(context))
                Log.d("ApkUtil", "未启动");
            return 0;
        } else {
            if (isDebuggable(context))
                Log.d("ApkUtil", "前台");
            return 1;//处于前台
        }

    }

    /**
     * The version string is a literal in code, not read from the installed package.
     */
    public static String getVersionName() {
        return "1.2.4";
    }

    /**
     * Codes 1 to 5 map to 公斤, 斤, 吨, 箱, 件 in that order; any other code, including 0 and negatives,
     * falls back to 公斤, the same label as code 1.
     */
    public static String getWeightUnitName(int unit) {
        switch (unit) {
            case 1:
                return "公斤";
            case 2:
                return "斤";
            case 3:
                return "吨";
            case 4:
                return "箱";
            case 5:
                return "件";
        }
        return "公斤";
    }

    /**
     * Tests FLAG_DEBUGGABLE in the app's ApplicationInfo; any exception while reading it yields
     * false, which turns logging off.
     */
    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


    public static boolean isPhoneNumber(String phoneNumber) {
        // Accepts only whole strings of 11 characters: a three-character prefix from the
        // alternatives, then exactly eight digits, anchored at both ends. For example, 13812345678
        // matches through 13[0-9] plus eight digits, while a 12-digit string fails at the $
        // anchor.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        System.out.println(matcher.matches() + "---");
        return matcher.matches();
    }

    /**
     * Labels other than the four listed map to 1, the same as 整月. A null label throws
     * NullPointerException.
     */
    public static int parsePeriodType(String label) {
        switch (label) {
            case "整月":
                return 1;
            case "上旬":
                return 2;
            case "中旬":
                return 3;
            case "下旬":
                return 4;
        }

        return 1;
    }

    /**
     * Same code table as getWeightUnitName with 元/ in front of each unit; unknown codes give 元/公斤.
     */
    public static String getPriceUnitName(int unit) {
        switch (unit) {
            case 1:
                return "元/公斤";
            case 2:
                return "元/斤";
            case 3:
                return "元/吨";
            case 4:
                return "元/箱";
            case 5:
                return "元/件";
        }
        return "元/公斤";
    }

    /**
     * Below Android 10 the telephony device ID is returned; otherwise, or when reading it is
     * refused, a new random UUID is made on each call, so two calls then return different values.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        // Android 10 及以上使用随机 UUID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = UUID.randomUUID().toString();
        } else {
            final TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            try {
                // Without the phone-state permission this throws SecurityException, which the
                // catch below turns into a random UUID.
                deviceId = tm.getDeviceId();
                return deviceId;
            } catch (SecurityException e) {
                if (ApkUtil.isDebuggable(context))
                    Log.d("ApkUtil", e.getMessage().toString());
                deviceId = UUID.randomUUID().toString();
            }
        }
        return deviceId;
    }

    /**
     * Reverse of parsePeriodType for codes 1 to 4; any other code gives an empty string rather
     * than a default label.
     */
    public static String getPeriodName(int period) {
        String result = "";
        if (period == 1) {
            result = "整月";
        } else if (period == 2) {
            result = "上旬";
        } else if (period == 3) {
            result = "中旬";
        } else if (period == 4) {
            result = "下旬";
        }
        return result;
    }

    public static String getWeightUnitSetting(Context context) {
        // The stored code is decoded with the same table as getWeightUnitName; a value outside 1
        // to 5 falls back to 公斤.
        int unit = PrefUtils.getInt(context, "user_weight_unit_sp");
        switch (unit) {
            case 1:
                return "公斤";
            case 2:
                return "斤";
            case 3:
                return "吨";
            case 4:
                return "箱";
            case 5:
                return "件";
        }
        return "公斤";
    }

    public static String getPriceUnitSetting(Context context) {
        // Decoded with the same table as getPriceUnitName; a value outside 1 to 5 falls back to
        // 元/公斤.
        int unit = PrefUtils.getInt(context, "user_unitprice_unit_sp");
        switch (unit) {
            case 1:
                return "元/公斤";
            case 2:
                return "元/斤";
            case 3:
                return "元/吨";
            case 4:
                return "元/箱";
            case 5:
                return "元/件";
        }
        return "元/公斤";
    }
}
