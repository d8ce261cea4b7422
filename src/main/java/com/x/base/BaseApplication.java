package com.x.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.x.network.api.ApiClient;

public class BaseApplication extends Application {

    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        /* 初始化单例 */
        if (instance == null) {
            instance = this;
        }
        ApiClient.init(this);
        ARouter.init(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

}
