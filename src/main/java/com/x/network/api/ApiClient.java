/*
 * Builds one shared Retrofit implementation of ApiService for the app's HTTP API. init creates the
 * singleton, which first builds an OkHttp client with 10-second timeouts, optional body logging, a
 * header-adding network interceptor and a disk cache, and then builds Retrofit on that client. The
 * base URL comes from the xproject.api.url system property when it is set, and from baseUrl
 * otherwise. Nothing creates the instance lazily, so init must run before getInstance or
 * getApiService is used.
 */
package com.x.network.api;

import android.content.Context;

import com.x.util.ApkUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 接口请求类
 */
public final class ApiClient {
    /**
     * Read only when init builds Retrofit, so setDebugMode changes the URL only if it is called
     * before init.
     */
    private static String baseUrl = "https://app.example/api/";
    private static ApiClient instance;
    private OkHttpClient httpClient;
    private ApiService apiService;

    private ApiClient(Context context) {
        initRetrofit(context);
    }

    /**
     * 获取API接口实例
     */
    public static synchronized ApiClient getInstance() {
        // Returns null until init has been called.
        return instance;
    }

    public static void init(Context context) {
        instance = new ApiClient(context);
    }

    public static void setDebugMode(boolean debug) {
        if (debug) {
            baseUrl = "https://app.example/api/";
        } else {
            baseUrl = "https://app.example/api/";
        }
    }

    private void initRetrofit(Context context) {
        httpClient = buildHttpClient(context);
        // Converter order matters: Retrofit tries factories in the order they were added, so
        // String and primitive bodies and parts go through the scalars converter as plain text,
        // and every other type falls to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("xproject.api.url", baseUrl))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 设置追踪器
     */
    private static OkHttpClient buildHttpClient(Context context) {
        //okhttp3 LoggingInterceptor
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Full request and response bodies are logged, but only in a debuggable build.
        if(ApkUtil.isDebuggable(context)){
            builder.addInterceptor(loggingInterceptor);
        }
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        // As a network interceptor it runs after the application interceptors and only for
        // requests that reach the network, so responses served from the cache never pass through
        // it.
        builder.addNetworkInterceptor(new AuthInterceptor());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request());
            }
        });
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            // Cache files go in a retrofit-cache subfolder of the app cache directory, up to 10 MB.
            File cacheFile = new File(cacheDir, "retrofit-cache");
            builder.cache(new okhttp3.Cache(cacheFile, 10L * 1024 * 1024));
        }
        return builder.build();
    }

    public ApiService getApiService() {
        return apiService;
    }
}
