package com.x.network.api;

import com.x.base.BaseApplication;
import com.x.util.PrefUtils;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;

/**
 * 添加公共请求头
 */
public class AuthInterceptor implements u {
    /**
     * Every value is read from preferences again on each request. A change to the stored user,
     * token or device id therefore applies to the next call without rebuilding the client.
     */
    @Override
    public ac a(a_2 chain) throws IOException {
        aa original = chain.request();
        aa.a_2 builder = original.e();
        // Numeric values are sent as their String.valueOf text.
        builder.a("userId", String.valueOf(PrefUtils.getInt2(BaseApplication.instance, "userId")));
        builder.a("userToken", PrefUtils.getString2(BaseApplication.instance, "userToken"));
        builder.a("userType", String.valueOf(PrefUtils.getInt2(BaseApplication.instance, "userType")));
        builder.a("version", PrefUtils.getString2(BaseApplication.instance, "version"));
        builder.a("deviceId", PrefUtils.getString2(BaseApplication.instance, "deviceId"));
        return chain.proceed(builder.a());
    }
}
