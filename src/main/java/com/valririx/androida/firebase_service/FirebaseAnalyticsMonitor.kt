/*
 * Sends named Firebase Analytics events for login, sign-up, add-to-cart, checkout start and
 * checkout success. The FirebaseAnalytics instance is fetched once in the constructor from the
 * given Context and shared by every track method. Each method builds a fresh Bundle of string
 * parameters, stamps it with the current time and logs one event.
 */
package com.valririx.androida.firebase_service

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Calendar
import java.util.Date

class FirebaseAnalyticsMonitor constructor(context: Context) {

    var mFirebaseAnalytics: FirebaseAnalytics

    init {
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(context);
    }
    /**
     * This is recomputed on every read, so each event records the moment its track method runs, in
     * the default Date.toString() form.
     */
    private val currentDateTime: Date get() = Calendar.getInstance().time
    fun trackLoginEvent(mail: String?){
        val params = Bundle()
        params.putString("EMAIL", mail)
        params.putString("Time", currentDateTime.toString())
        mFirebaseAnalytics.logEvent("Login", params)
    }

    fun trackSignUpEvent(fName: String?,lName: String?,mail: String?,phone: String?){
        val params = Bundle()
        // The names are joined with two spaces, and a null part becomes the text null, so fName
        // "A" with lName null gives "A  null".
        params.putString("NAME", "$fName  $lName")
        params.putString("FIRSTNAME", fName)
        params.putString("LASTNAME", lName)
        params.putString("EMAIL", mail)
        params.putString("MOBILE", phone)
        params.putString("Time", currentDateTime.toString())
        mFirebaseAnalytics.logEvent("SignUp", params)
    }
    fun trackAddToCartEvents(cart_id:String?,name:String?,price:String?){
        val params = Bundle()
        // Null inputs are replaced with fixed texts, so all three keys always hold a non-null
        // string.
        params.putString("CARTID", cart_id ?: "no CARTID")
        params.putString("PRICE", price ?: "no price")
        params.putString("ProductName", name ?: "name")
        params.putString("TIME", currentDateTime.toString())
        mFirebaseAnalytics.logEvent("android_AddToCart", params)
    }
    fun trackCheckOutInitiatedEvent(mail: String, phone: String, price: String, productId: String) {
        val params = Bundle()
        params.putString("EMAIL", mail)
        params.putString("MOBILE", phone)
        params.putString("PRICE", price)
        params.putString("ProductIid", productId)
        params.putString("TIME", currentDateTime.toString())
        mFirebaseAnalytics.logEvent("android_CheckOutInitiated", params)
    }

    fun trackCheckOutSuccessEvent(mail: String, phone: String, price: String, productId: String) {
        val params = Bundle()
        params.putString("EMAIL", mail)
        params.putString("MOBILE", phone)
        params.putString("PRICE", price)
        params.putString("ProductIid", productId)
        params.putString("TIME", currentDateTime.toString())
        mFirebaseAnalytics.logEvent("android_CheckOutSuccess", params)
    }
}
