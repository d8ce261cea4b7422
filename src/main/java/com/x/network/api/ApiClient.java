package com.x.network.api;

import android.content.Context;

import b.a.a.e;
import b.l;

import com.x.util.ApkUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;
import okhttp3.x;

/**
 * Retrofit 接口请求类
 */
public final class ApiClient {
    /**
     * Read only when initRetrofit builds a client, so changing it after init does not affect the
     * existing instance.
     */
    private static String baseUrl = "https://app.example/api/";
    private static ApiClient instance;
    private x httpClient;
    private ApiService apiService;

    private ApiClient(Context context) {
        initRetrofit(context);
    }

    /**
     * 获取API接口实例
     */
    public static synchronized ApiClient getInstance() {
        // Returns null until init has run. A later init replaces the instance together with its
        // client and service.
        return instance;
    }

    public static void init(Context context) {
        instance = new ApiClient(context);
    }

    /**
     * Only updates baseUrl. Call it before init for the new value to be used.
     */
    public static void setDebugMode(boolean debug) {
        if (debug) {
            baseUrl = "https://app.example/api/";
        } else {
            baseUrl = "https://app.example/api/";
        }
    }

    private void initRetrofit(Context context) {
        // The client is built first because the builder chain below takes it as an argument.
        httpClient = buildHttpClient(context);
        l retrofit = new l.a_2()
                .a(baseUrl)
                .a(b.b.b.c_2.a())
                .a(b.b.a.a_2.a())
                .a(e.a())
                .a(httpClient)
                .a();
        apiService = retrofit.a(ApiService.class);
    }

    /**
     * 设置追踪器
     */
    private static x buildHttpClient(Context context) {
        //okhttp3 LoggingInterceptor
        okhttp3.a.a_2 loggingInterceptor = new okhttp3.a.a_2();
        loggingInterceptor.a(okhttp3.a.a_2.a_3.BODY);
        x.a_2 builder = new x.a_2();
        // The logging object is always created, but it is added to the builder only for debuggable
        // builds.
        if(ApkUtil.isDebuggable(context)){
            builder.a(loggingInterceptor);
        }
        builder.a(10, TimeUnit.SECONDS);
        builder.b(10, TimeUnit.SECONDS);
        builder.c(10, TimeUnit.SECONDS);
        builder.b(new AuthInterceptor());
        builder.a(new u() {
            @Override
            public ac a(a_2 chain) throws IOException {
                aa request = chain.request();
                return chain.proceed(request);
            }
        });
        // When no cache directory is available, the client is built without a cache.
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            // Cache files go in a retrofit-cache subfolder of the app cache directory.
            File cacheFile = new File(cacheDir, "retrofit-cache");
            builder.a(new okhttp3.c_2(cacheFile, 10L));
        }
        return builder.a();
    }

    public ApiService getApiService() {
        return apiService;
    }
}
