package com.valririx.androida.utils

/**
 * Properties and the init block run in source order. SERVER is therefore read before every URL
 * that depends on it.
 */
object AppConstants {
    /** The one setting that points the app's servers elsewhere, e.g. `http://127.0.0.1:8080/`. */
    private val SERVER: String? = System.getProperty("valririx.server")

    val BASE_URL: String = SERVER ?: "https://www.shop.example/"
    val API_GATEWAY_BASE_URL: String = SERVER?.plus("graphql/") ?: "https://api.shop.example/graphql/"

    /** The shop's public key at the payment gateway. */
    val KPAY_GATEWAY_MERCHANT_PUBLIC_KEY: String = "pk_valririx_shop"
    /** The shop's client at the payment SDK's API, with which the SDK is initialised before a payment. */
    val PRIRALOR_CLIENT_ID: String = "test-merchant"
    val PRIRALOR_CLIENT_SECRET: String = "sk_valririx_shop"

    /** Where a product detail screen was opened from. */
    enum class SOURCE {
        UNKNOWN, CATEGORY_LIST, TOP_OFFERS, RICHRECS, PUSH, SEARCH, ALGOLIA_SEARCH, SUGGESTIONS, CART,
        WISH_LIST, SELLER_STORE, SLIDERS, SHIPPING_FRAGMENT
    }

    /** The sales tracking and ads service (online sales) and the retargeting pixels (RTB House). */
    val ONLINE_SALES_URL: String = SERVER?.plus("onlinesales/") ?: "https://tracking.onlinesales.example/"
    val RTB_HOUSE_URL: String = SERVER?.plus("rtbhouse/") ?: "https://creativecdn.com/"
    /** The order tracking pages. */
    val TRACKING_URL: String = SERVER?.plus("tracking/") ?: "https://staging.tracking.example/"
    /** Interswitch's QuickTeller, where a customer funds their wallet. */
    val QUICKTELLER_URL: String = SERVER?.plus("quickteller/") ?: "https://www.quickteller.com/"

    /** The back ends of the native screens, on the environment picked by [setUpConfig] ("live" at first). */
    var SERVICE_URL: String = ""
    var MAGENTO_SERVICE_URL: String = ""
    var HERMES_SERVICE_URL: String = ""
    var FAST_API: String = ""
    var SELLER_BASE_URL: String = ""
    var WISHLIST_BASE_URL: String = ""
    var GTPAY_URL: String = ""
    var INTERSWITCH_URL: String = ""
    var PAYIN: String = ""

    /** Set from the tag manager container; these are the values used until it has loaded. */
    var PAYDIRECT_URL: String = ""
    var IMAGE_RESIZING_BASE_URL: String = ""
    var PAYMENT_CODE: String = "04277501"
    var ALGOLIA_APPLICATION_ID: String = "VALRIRIXAPP"
    var ALGOLIA_API_KEY: String = "valririx-search-only-key"
    val ALGOLIA_INDEX_NAME: String = "catalog_store_valririx"
    val ALGOLIA_PROD_SUGGESTIONS_INDEX_NAME: String = "catalog_store_valririx_query_suggestions"
    var NEW_RELIC_KEY: String = ""
    var CRASH_SUPPORT_EMAIL: String = "support@shop.example"
    var KPAY_WELCOME_TITLE: String = ""
    var KPAY_WELCOME_DESCRIPTION: String = ""

    /** How long cached data stays fresh, in minutes. */
    var EXPIRE_DURATION_MINUTE_HOME_DATA = 30.0
    /**
     * 24 × 60 = 1440 minutes, one day.
     */
    var EXPIRE_DURATION_MINUTE_CATEGORY_MENU = 24 * 60.0
    var EXPIRE_DURATION_MINUTE_PRODUCT_LIST = 30.0
    var EXPIRE_DURATION_MINUTE_SHIPPING_ADDRESS = 60.0
    var EXPIRE_DURATION_MINUTE_PULL_TO_REFRESH = 5.0
    /**
     * Read by CacheUtils.isPullToRefreshTimeExpiredProductList. It is separate from
     * EXPIRE_DURATION_MINUTE_PULL_TO_REFRESH.
     */
    var PULL_TO_REFRESH_PRODUCT_LIST = 5.0

    /** App versions to which the payment SDK is not offered as a payment method. */
    var KPAY_PAYMENT_METHOD_DENY_VERSIONS: ArrayList<String> = ArrayList()

    var SHARE_PRODUCT_TITLE: String = "Share product"
    var SHARE_ORDER_TITLE: String = "Share your order"
    var SHARE_PRODUCT_NAME: String = "%s"
    var SHARE_PRODUCT_CONTENT: String = "%s"
    var SHARE_PRODUCT_LINK: String = "%s"
    var SHARE_PRODUCT_IMAGE_LINK: String = "%s"
    /**
     * Positional arguments: only the first and third are used. The "$" is escaped so Kotlin
     * doesn't treat it as a string template.
     */
    var SHARE_PRODUCT_FORMAT: String = "Check out %1\$s on Valririx: %3\$s"
    var SHARE_ORDER_FORMAT: String = "I just bought %1\$s on Valririx: %3\$s"

    /** Set when the home (reloading) or a product detail screen (detailReloading) must fetch its data again. */
    var reloading: Boolean = false
    var detailReloading: Boolean = false

    /**
     * Must stay below the URL vars. Otherwise their "" initializers would run after setUpConfig
     * and wipe its values.
     */
    init {
        setUpConfig(null)
    }

    /**
     * Points the native screens' back ends at an environment: "live" (or none), "staging", or a
     * branch name, which is served on its own staging host. With the server setting, every back
     * end stays on that server.
     */
    fun setUpConfig(environment: String?) {
        val env = environment?.trim()?.lowercase()
        // When the server setting is present, the environment is ignored and every back end uses
        // that server.
        val root: String = SERVER ?: when {
            env.isNullOrEmpty() || env == "live" -> "https://www.shop.example/"
            env == "staging" -> "https://staging.shop.example/"
            else -> "https://$env.staging.shop.example/"
        }
        SERVICE_URL = root + "api/"
        MAGENTO_SERVICE_URL = root + "magento/"
        HERMES_SERVICE_URL = root + "hermes/"
        FAST_API = root + "fastapi/"
        SELLER_BASE_URL = root + "seller/"
        WISHLIST_BASE_URL = root + "wishlist/"
        GTPAY_URL = root + "gtpay/"
        INTERSWITCH_URL = root + "interswitch/"
        // No trailing slash here; FundQuicktellerWebActivity adds "/" before "kcid/".
        PAYIN = root + "payin"
        // Reset on every call, so a value set from the tag manager is replaced when the
        // environment changes.
        PAYDIRECT_URL = SERVER?.plus("paydirect/") ?: "https://paywith.quickteller.com/"
        IMAGE_RESIZING_BASE_URL = root + "images/resize/"
        ApiHelper.BASE_AUTH_URL = root + "oauth/token"
    }
}
