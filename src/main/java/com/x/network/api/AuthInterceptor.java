/*
 * Copies stored login and device values from preferences into five request headers on every
 * request that reaches the network.
 */
package com.x.network.api;

import com.x.base.BaseApplication;
import com.x.util.PrefUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加公共请求头
 */
public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // header replaces, rather than adds to, any header of the same name already on the
        // request, and int preferences are turned into text with String.valueOf.
        builder.header("userId", String.valueOf(PrefUtils.getInt(BaseApplication.instance, "userId")));
        builder.header("userToken", PrefUtils.getString(BaseApplication.instance, "userToken"));
        builder.header("userType", String.valueOf(PrefUtils.getInt(BaseApplication.instance, "userType")));
        builder.header("version", PrefUtils.getString(BaseApplication.instance, "version"));
        builder.header("deviceId", PrefUtils.getString(BaseApplication.instance, "deviceId"));
        // Only the rebuilt request with the added headers goes on down the chain; the original
        // request is left as it was.
        return chain.proceed(builder.build());
    }
}
