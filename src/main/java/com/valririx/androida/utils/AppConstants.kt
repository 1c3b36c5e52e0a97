package com.valririx.androida.utils

object AppConstants {
    /** The one setting that points the app's servers elsewhere, e.g. `http://127.0.0.1:8080/`. */
    private val SERVER: String? = System.getProperty("valririx.server")

    val BASE_URL: String = SERVER ?: "https://www.shop.example/"
    val API_GATEWAY_BASE_URL: String = SERVER?.plus("graphql/") ?: "https://api.shop.example/graphql/"

    /** The shop's public key at the payment gateway. */
    val KPAY_GATEWAY_MERCHANT_PUBLIC_KEY: String = "pk_valririx_shop"
}
