package com.valririx.androida.facebookAnalytics

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

import java.math.BigDecimal
import java.util.Currency

class FacebookAnalyticsMonitor(val context: Context) {
    /**
     * AppEventsLogger with one simple purpose
     * gets the AppEventsLogger for the app.
     *
     */
    val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    /**
     * when add to cart opreation is called
     * the method named logEvent(fb_mobile_add_to_cart, cartSize.. "",bundle)
     * should be called, pass as many params needed per the nature of the
     * add to cart operation
     */
    fun trackAddToCart(param: String?, cartSize: Double?) {
        // A null param is sent as empty content and a null cartSize as a value of 0.0, so the
        // event is still logged.
        val bundle = Bundle()
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, param ?: "")
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "NGN")
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, cartSize ?: 0.0, bundle)
    }

    /**
     * when purchase operation is called
     * the method named logPurchase(cartSize, currency, bundle)
     * should be called, pass as many params needed per the nature of the
     * purchase operation
     */
    fun trackPurchaseEvent(param: String?, cartSize: Double?) {
        val bundle = Bundle()
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, param ?: "")
        // The currency goes as its own argument here rather than in the bundle; a null cartSize is
        // logged as a purchase of 0.
        logger.logPurchase(
            BigDecimal.valueOf(cartSize ?: 0.0),
            Currency.getInstance("NGN"), bundle
        )
    }

    /**
     * when view content  operation is called
     * the method named logEvent(EVENT_NAME_VIEWED_CONTENT, price, bundle)
     * should be called, pass as many params needed per the nature of the
     * view content operation
     */
    fun trackViewContentEvent(id: String?, price: Long?) {
        val bundle = Bundle()
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        // The id is wrapped in single quotes inside a one-element array, so id 42 is sent as '42'
        // and a null id as 'null'.
        bundle.putStringArray(AppEventsConstants.EVENT_PARAM_CONTENT_ID, arrayOf("'$id'"))
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "NGN")
        // A null price is logged as 0.0; a Long price of 1500 is sent as 1500.0.
        logger.logEvent(
            AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
            price?.toDouble() ?: 0.0, bundle
        )
    }
}
