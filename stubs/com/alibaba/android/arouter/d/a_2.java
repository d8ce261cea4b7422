/*
 * Stand-in for ARouter under a short name some callers use: a() is ARouter.getInstance().
 */
package com.alibaba.android.arouter.d;

public final class a_2 {

    public static com.alibaba.android.arouter.launcher.ARouter a() {
        return com.alibaba.android.arouter.launcher.ARouter.getInstance();
    }
}
