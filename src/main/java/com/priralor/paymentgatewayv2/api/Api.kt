package com.priralor.paymentgatewayv2.api

import com.priralor.paymentgatewayv2.api.model.InitiateData
import com.priralor.paymentgatewayv2.api.model.InitiateParams
import com.priralor.paymentgatewayv2.api.model.Response
import retrofit2.Call

/**
 * Object class that ensures there is only one instance of the API service.
 */
internal object Api : ApiService {
    /**
     * Built once, on first use of this object, from the shared Retrofit builder; every call goes
     * through this one proxy.
     */
    private val delegate = apiService(builder)

    /**
     * Delegate for initiating payment.
     * @param body [InitiateParams]
     * @return [Call] of [Response] with body of type [InitiateData].
     */
    override fun initiate(body: InitiateParams): Call<Response<InitiateData>> {
        return delegate.initiate(body)
    }

}
