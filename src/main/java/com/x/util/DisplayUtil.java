/*
 * Screen-size and string helpers: status bar height from the platform dimen resource, dp to pixel
 * conversion, a top margin that clears the status bar, screen width, and pulling the first number
 * out of a string.
 */
package com.x.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisplayUtil {
    /**
     * 获取当前的状态栏高度
     */
    public static float getStatusBarHeight(Context context) {
        float statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and the height
        // then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimension(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * dp转为px
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28 px.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 给输入view设置margin top值（状态栏高度加上 margin dp）
     */
    public static void setTopMargin(Context context, RelativeLayout layout, int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // The layout's params must be RelativeLayout.LayoutParams; they are changed in place, and
        // left, right and bottom margins are set to 0.
        params.setMargins(0, (int) getStatusBarHeight(context) + dp2px(context, margin), 0, 0);
    }

    /**
     * 是否数字
     */
    public static boolean isNumeric(String numericVal) {
        // Digits with an optional fraction: 12 and 3.5 pass, while .5, 5., -1 and an empty string
        // fail.
        return numericVal.matches("^[0-9]+(\\.[0-9]+)?$");
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    public static String extractNumber(String input)
    {
        // 先提取小数
        Pattern floatPattern = Pattern.compile("(\\d+\\.\\d+)");
        Matcher floatMatcher = floatPattern.matcher(input);
        while (floatMatcher.find())
        {
            String match = floatMatcher.group(1);
            return match==null?"":match;
        }

        // 再提取整数
        Pattern pattern = Pattern.compile("(\\d+)");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find())
        {
            String match = matcher.group(1);
            return match==null?"":match;
        }

       return "";
    }

}
