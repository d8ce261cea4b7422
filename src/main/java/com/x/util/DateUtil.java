/*
 * Every call reads a fresh Calendar in the default time zone, so two calls around midnight can
 * disagree. getCurrentYear and getCurrentMonth return the same values as getYear and getMonth.
 * Example: in March, getMonth returns 2.
 */
package com.x.util;

import java.util.Calendar;

/**
 * Today's date fields. Months are 0-based, as Calendar and DatePickerDialog use them.
 */
public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return getYear();
    }

    public static int getCurrentMonth() {
        return getMonth();
    }
}
