/*
 * Builds one Retrofit-backed DemoApi lazily, with Gson conversion and RxJava2 call adapters, and
 * hands the same instance to every caller.
 */
package com.veldenia.app.util;

import com.veldenia.app.constant.Address;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API client once, on first use, against {@link Address#getBaseUrl()}.
 */
public class RetrofitUtil {
    private static DemoApi demoApi;

    /**
     * Synchronized so that two threads arriving at first use cannot both build a client; the base
     * URL is read only once.
     */
    public static synchronized DemoApi getDemoApi() {
        if (demoApi == null) {
            demoApi = new Retrofit.Builder()
                    .baseUrl(Address.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(DemoApi.class);
        }
        return demoApi;
    }
}
