/*
 * Wraps the Smartech singleton for user identity and event tracking. The identity methods pass the
 * email to login or setUserIdentity, or call logoutAndClearUserIdentity. The methods that call
 * trackEvent put their arguments into a HashMap under fixed keys and send them with a fixed event
 * name, printing any exception instead of throwing it. Each Smartech call wraps the given context
 * in a new WeakReference before getInstance, and the class keeps no state of its own.
 */
package com.valririx.androida.netcore

import android.content.Context

import com.pritanor.android.Smartech

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

class NetcoreManager {

    fun logInNetcore(context: Context?, email: String?){
        context.let {
          Smartech.getInstance(WeakReference(it)).login(email)
        }
    }

    fun identifyNetCoreIdentity(context: Context?, email: String?){
        context.let {
            Smartech.getInstance(WeakReference(it)).setUserIdentity(email)
        }
    }

    fun logOutNetcore(context: Context?) {
        context.let {
            Smartech.getInstance(WeakReference(it)).logoutAndClearUserIdentity(true)
        }
    }

    fun signUpEvent(context: Context?,fName : String,lName : String,mail : String,phone : String) {
        try {
            val params = HashMap<String, Any?>()
            // NAME joins the two parts with two spaces: "Sam" and "Roy" give "Sam  Roy".
            params["NAME"] = "$fName  $lName"
            params["FIRSTNAME"] = fName
            params["LASTNAME"] = lName
            params["EMAIL"] = mail
            params["MOBILE"] = phone
            // Any exception from building the map or from the library is printed below, and the
            // method returns normally.
            Smartech.getInstance(WeakReference(context)).trackEvent("sign_up", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loginSuccessEvent(context: Context?,mail : String) {
        try {
            val params = HashMap<String, Any?>()
            params["EMAIL"] = mail
            Smartech.getInstance(WeakReference(context)).trackEvent("login_successful", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loginFailEvent(context: Context?,mail : String?,reason : String) {
        try {
            val params = HashMap<String, Any?>()
            // mail may be null. The map accepts null values, so EMAIL is still present, holding
            // null.
            params["EMAIL"] = mail
            params["reason_for_failure"] = reason
            Smartech.getInstance(WeakReference(context)).trackEvent("user_login_fails", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun searchEvent(context: Context?,mail : String,productName : String) {
        try {
            val params = HashMap<String, Any?>()
            params["EMAIL"] = mail
            // The search term is sent under the product_name key.
            params["product_name"] = productName
            Smartech.getInstance(WeakReference(context)).trackEvent("search", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun addAddressEvent(context: Context?,fName : String,lName : String,mobile : String, state :String, city : String, lga : String ) {
        try {
            val params = HashMap<String, Any?>()
            params["FIRSTNAME"] = fName
            params["LASTNAME"] = lName
            params["MOBILE"] = mobile
            params["state"] = state
            params["city"] = city
            params["lga"] = lga
            Smartech.getInstance(WeakReference(context)).trackEvent("add_address", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nests the four fields under a "payload" key in a JSONObject. Android's JSONObject.put
     * removes the key when the value is null, so a null argument leaves that field out rather than
     * storing null.
     */
    fun payOnDeliveryEvent(context: Context?,email : String?,product_name : String?,product_id : String?,product_price : String?) {
        val baseObject = JSONObject()
        val params = JSONObject()
        try {
            params.put("EMAIL",email)
            params.put("product_name",product_name)
            params.put("product_id",product_id)
            params.put("product_price",product_price)
            baseObject.put("payload", params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Same shape as payOnDeliveryEvent; null arguments are likewise left out of the JSONObject.
     */
    fun payNowEvent(context: Context?,email : String?,product_name : String?,product_id : String?,product_price : String?) {
        val baseObject = JSONObject()
        val params = JSONObject()
        try {
            params.put("EMAIL",email)
            params.put("product_name",product_name)
            params.put("product_id",product_id)
            params.put("product_price",product_price)
            baseObject.put("payload", params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the key "price" here, where add_to_cart and checkout use "product_price".
     */
    fun removeFromCartEvent(context: Context?,email : String,productName : String,product_id : String,price : String) {
        try {
            val params = HashMap<String, Any?>()
            params["EMAIL"] = email
            params["product_name"] = productName
            params["product_id"] = product_id
            params["price"] = price
            Smartech.getInstance(WeakReference(context)).trackEvent("remove_item_from_cart", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same nested payload shape, using the "price" key. A null argument removes its
     * key, as in payOnDeliveryEvent.
     */
    fun saveProductEvent(context: Context?,email : String?,productName : String?,product_id : String?,price  : String?) {
        val baseObject = JSONObject()
        val params = JSONObject()
        try {
            params.put("EMAIL",email)
            params.put("product_name",productName)
            params.put("product_id",product_id)
            params.put("price",price)
            baseObject.put("payload", params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Holds only EMAIL and payment_method under "payload", and null values drop their keys.
     */
    fun paymentMethodEvent(context: Context?,email : String?,paymentMethod : String?) {
        val baseObject = JSONObject()
        val params = JSONObject()
        try {
            params.put("EMAIL",email)
            params.put("payment_method",paymentMethod)
            baseObject.put("payload", params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The only event in this class that carries seller_name.
     */
    fun addToCartEvent(context: Context?,email : String,productName : String,productPrice : String,sellerName : String) {
        try {
            val params = HashMap<String, Any?>()
            params["EMAIL"] = email
            params["product_name"] = productName
            params["product_price"] = productPrice
            params["seller_name"] = sellerName
            Smartech.getInstance(WeakReference(context)).trackEvent("add_to_cart", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkoutEvent(context: Context?,email : String,phone : String,address : String, productName : String,quantity : String,price : String, payment_option: String) {
        try {
            val params = HashMap<String, Any?>()
            params["EMAIL"] = email
            params["product_name"] = productName
            params["product_price"] = price
            params["MOBILE"] = phone
            params["quantity"] = quantity
            params["address"] = address
            // HashMap(params) copies the six entries present at this point, so the sent map holds
            // them twice: at the top level and again under "payload". The nested copy does not
            // contain itself.
            params["payload"] = HashMap(params)
            Smartech.getInstance(WeakReference(context)).trackEvent("checkout", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
