package com.valririx.androida.utils

object AppConstants {
    /** The one setting that points the app's servers elsewhere, e.g. `http://127.0.0.1:8080/`. */
    private val SERVER: String? = System.getProperty("valririx.server")

    val BASE_URL: String = SERVER ?: "https://www.shop.example/"
    val API_GATEWAY_BASE_URL: String = SERVER?.plus("graphql/") ?: "https://api.shop.example/graphql/"

    /** The shop's public key at the payment gateway. */
    val KPAY_GATEWAY_MERCHANT_PUBLIC_KEY: String = "pk_valririx_shop"

    /** The native app's other back ends, each under its own path on the one server setting. */
    val SERVICE_URL: String = SERVER?.plus("api/") ?: "https://www.shop.example/api/"
    val FAST_API: String = SERVER?.plus("fastapi/") ?: "https://fastapi.shop.example/"
    val HERMES_SERVICE_URL: String = SERVER?.plus("hermes/") ?: "https://hermes.shop.example/"
    val MAGENTO_SERVICE_URL: String = SERVER?.plus("magento/") ?: "https://magento.shop.example/"
    val SELLER_BASE_URL: String = SERVER?.plus("seller/") ?: "https://seller.shop.example/"
    val WISHLIST_BASE_URL: String = SERVER?.plus("wishlist/") ?: "https://wishlist.shop.example/"

    var CRASH_SUPPORT_EMAIL: String = "support@shop.example"

    /** How long cached data is used before it is fetched again, in minutes (the tag manager may change them). */
    var EXPIRE_DURATION_MINUTE_HOME_DATA: Double = 30.0
    var EXPIRE_DURATION_MINUTE_PRODUCT_LIST: Double = 30.0
    var EXPIRE_DURATION_MINUTE_SHIPPING_ADDRESS: Double = 60.0
    var EXPIRE_DURATION_MINUTE_PULL_TO_REFRESH: Double = 1.0
}
