/*
 * Lazily builds one shared Retrofit client that parses JSON with Gson and returns RxJava 2 types.
 * Because the method is synchronized, threads that call it at the same time before the first build
 * still get a single client. The base URL is read once, on the first call, and kept afterwards.
 */
package com.valririx.androida.onlinesalestracking.service;

import com.valririx.androida.utils.AppConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The client of the sales tracking service. */
public final class RetrofitInstance {

    private static Retrofit retrofit;

    private RetrofitInstance() {
    }

    public static synchronized Retrofit getRetrofitInstance() {
        // The base URL is read only here, so later calls reuse the first value.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.INSTANCE.getONLINE_SALES_URL())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
