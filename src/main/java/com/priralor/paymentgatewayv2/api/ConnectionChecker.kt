package com.priralor.paymentgatewayv2.api

import okhttp3.Interceptor

/**
 * [Interceptor] that passes every request on unchanged.
 */
internal object ConnectionChecker : Interceptor {
    /**
     * Passes the request on as is and returns the chain's response.
     */
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response =
        chain.proceed(
            chain.request()
        )

}
