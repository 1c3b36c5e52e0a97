/*
 * Retrofit contract that posts a prebuilt string body with the user token header and returns the
 * raw string response.
 */
package com.valririx.androida.di

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface GraphQLService {
    /**
     * The leading slash resolves against the host root of the base URL, dropping any path the base
     * URL has.
     */
    @POST("/")
    @Headers("Content-Type: application/json")
    suspend fun postPlaceOrder(
        @Header("x-User-Token") authorization: String, @Body body: String
    ): Response<String>
}
