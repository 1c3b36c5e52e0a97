package com.priralor.paymentgatewayv2.api

import com.priralor.paymentgatewayv2.api.model.InitiateData
import com.priralor.paymentgatewayv2.api.model.InitiateParams
import com.priralor.paymentgatewayv2.api.model.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit generates the implementation at runtime. The relative POST path is appended to the base
 * URL.
 */
internal interface ApiService {
    /**
     * Method for initiating payment by making request to endpoint
     * @param body [InitiateParams]
     * @return [retrofit2.Call] of [Response].
     */
    @Headers("Source: android_sdk")
    @POST("v2/charge/initiate/view")
    fun initiate(@Body body: InitiateParams): Call<Response<InitiateData>>
}
