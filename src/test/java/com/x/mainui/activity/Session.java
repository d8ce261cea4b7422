package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.x.base.AppData;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.LoginModel;
import com.x.util.EncryptUtils;
import com.x.util.PrefUtils;

/** Signs in through the app's own API client and keeps the session as the login screen does. */
final class Session {

    private Session() {
    }

    static int signIn(Context app, String phone, String password) {
        BaseBean<LoginModel> login = ApiClient.getInstance().getApiService()
                .login(phone, EncryptUtils.encrypt(password), "1").toBlocking().first();
        assertEquals("1", login.getStatus());
        PrefUtils.putInt2(app, "userId", login.getResult().getUserId());
        PrefUtils.putInt2(app, "userType", login.getResult().getUserType());
        PrefUtils.putString2(app, "userToken", login.getResult().getUserToken());
        PrefUtils.putString2(app, "version", "1.2.4");
        PrefUtils.putInt2(app, "user_weight_unit_sp", 1);
        PrefUtils.putInt2(app, "user_unitprice_unit_sp", 1);
        return login.getResult().getUserId();
    }

    /** The user fields the home tab fills from the server (AppData is static: reset per test). */
    static void homeData(int roleType, String phone, String realName) {
        AppData.roleType = roleType;
        AppData.phoneNum = phone;
        AppData.realName = realName;
        AppData.companyId = 0;
        AppData.platformAuthenticationStatus = 0;
    }
}
