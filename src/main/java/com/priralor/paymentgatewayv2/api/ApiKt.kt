/*
 * Builds the shared Retrofit setup for the payment API: an OkHttp client with two-minute timeouts
 * and two interceptors, plus a lenient Gson with a fixed date pattern, combined into one
 * Retrofit.Builder. apiService then sets the base URL on that builder and creates the ApiService
 * implementation.
 */
@file:JvmName("ApiKt")

package com.priralor.paymentgatewayv2.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Uses the "valririx.server" system property when it is set, and otherwise the default URL.
 */
private var API_BASE_URL = System.getProperty("valririx.server") ?: "https://ps.payments.example/"

private fun client(): OkHttpClient {
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        // At level NONE this interceptor logs nothing.
        level = HttpLoggingInterceptor.Level.NONE
    }

    val connectionChecker: Interceptor = ConnectionChecker

    return OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.MINUTES)
        .writeTimeout(2, TimeUnit.MINUTES)
        .readTimeout(2, TimeUnit.MINUTES)
        .addInterceptor(loggingInterceptor)
        .addInterceptor(connectionChecker)
        .build()
}

private fun gson(): Gson {
    // Lenient parsing accepts JSON that strict Gson would reject.
    return GsonBuilder()
        .setLenient()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .create()
}

private fun retrofitBuilder(client: OkHttpClient, gson: Gson): Retrofit.Builder =
    Retrofit.Builder()
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))


/**
 * Created once, when this file's top-level values are initialized; each apiService call sets the
 * base URL on this same builder object.
 */
internal val builder = retrofitBuilder(client(), gson())

/**
 * Method for getting the [ApiService] instance.
 * @param builder [Retrofit.Builder] used to build the [ApiService] instance.
 * @return [ApiService] instance.
 */
internal fun apiService(builder: Retrofit.Builder): ApiService =
    builder
        .baseUrl(API_BASE_URL)
        .build()
        .create(ApiService::class.java)
