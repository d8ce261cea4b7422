/*
 * Holds process-wide static state that the rest of the app reads and writes directly. It includes
 * a default location pair, a recent-item cache and buy and sell id lists that
 * MediaUtils.recordHistory fills, fixed user-category label lists, picker options for year, month
 * and part of the month, and the signed-in user's profile and verification fields. Nothing here
 * resets these values, so they last until the process ends.
 */
package com.x.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppData {

    public static class Defaults {
        public static String latitude = "";
        public static String longitude = "";
    }

    /**
     * The third argument true makes the map access-ordered, so get and put move a key to the end.
     * removeEldestEntry runs after each insert and drops the least recently used key once size
     * passes 15, so the map never holds more than 15.
     */
    public static Map<String, String> recentCache = new LinkedHashMap<String, String>(5, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 15;
        }
    };

    /**
     * Capacity 15 is only the starting array size; the length limit comes from recordHistory.
     */
    public static List<Integer> recentBuyIds = new ArrayList<>(15);
    public static List<Integer> recentSellIds = new ArrayList<>(15);

    public static final List<String> buyerTypes = new ArrayList<>(Arrays.asList("代买人(个人)", "批发零售(个人)"));
    public static final List<String> wholesaleTypes = new ArrayList<>(Arrays.asList("批发商", "超市", "餐饮机构"));
    public static final List<String> industryTypes = new ArrayList<>(Arrays.asList("农产品加工企业", "电商企业"));
    public static final List<String> plantingTypes = new ArrayList<>(Arrays.asList("种植户(个人)", "代理人(个人)", "种植企业", "商贸公司"));
    /**
     * Static fields initialise in declaration order, so this must stay below the four lists or
     * addAll would receive null. It holds 2+3+2+4 = 11 labels in that order.
     */
    public static final List<String> allCategories = new ArrayList<String>() {
        {
            addAll(buyerTypes);
            addAll(wholesaleTypes);
            addAll(industryTypes);
            addAll(plantingTypes);
        }
    };

    public static List<String> yearOptions = new ArrayList<String>() {
        {
            // The years 2019 to 2045 inclusive, 27 strings.
            for (int year = 2019; year < 2046; year++) {
                add("" + year);
            }
        }
    };
    /**
     * Twelve two-digit strings, "01" to "12", with the leading zero added by hand for 1 to 9.
     */
    public static List<String> monthOptions = new ArrayList<String>() {
        {
            for (int i = 1; i < 10; i++) {
                add("0" + i);
            }
            for (int i = 10; i < 13; i++) {
                add("" + i);
            }
        }
    };
    public static List<String> seasonOptions = new ArrayList<String>() {
        {
            add("整月");
            add("上旬");
            add("中旬");
            add("下旬");
        }
    };

    public static int roleType = 0;
    public static int companyId = 0;

    public static String realName = "";
    public static String userSex = "";
    public static String phoneNum = "";
    public static int platformAuthenticationStatus = 0;
    public static int authenticationStatus = 0;
    public static int companyAuthenticationStatus = 0;

    public static String gender = "1";
    public static String userIdKey = "user_id";

}
