/*
 * Caches one configured Retrofit per base URL and hands out service proxies from it. getInstance
 * builds a wrapper the first time a URL is asked for and returns that same wrapper afterwards.
 * create turns a service interface into an implementation that parses bodies with fastjson and
 * returns RxJava Observables.
 */
package com.android.lelife.api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * One Retrofit per backend root: fastjson bodies and RxJava Observables.
 */
public class RetrofitWrapper {

    /**
     * Keyed by the exact URL string, so two spellings of one root get two clients, and entries are
     * never removed.
     */
    private static final Map<String, RetrofitWrapper> instances = new HashMap<>();

    private final Retrofit retrofit;

    private RetrofitWrapper(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized keeps the lookup and the insert atomic, since HashMap is not thread-safe.
     */
    public static synchronized RetrofitWrapper getInstance(String url) {
        RetrofitWrapper wrapper = instances.get(url);
        if (wrapper == null) {
            wrapper = new RetrofitWrapper(url);
            instances.put(url, wrapper);
        }
        return wrapper;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
