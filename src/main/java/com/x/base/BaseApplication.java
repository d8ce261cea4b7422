package com.x.base;

import android.app.Application;

public class BaseApplication extends Application {

    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        /* 初始化单例 */
        if (instance == null) {
            instance = this;
        }
    }

}
