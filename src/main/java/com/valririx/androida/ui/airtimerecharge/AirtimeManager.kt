/*
 * Builds airtime requests and sends them through MagentoWebservice, using the activity and sku
 * stored by init plus the email and user id held in UserPreferences. init must come first, because
 * createAirtimeOrder reads sliderSku, which is lateinit and throws if it is unset.
 */
package com.valririx.androida.ui.airtimerecharge

import com.valririx.androida.data.remote.MagentoWebservice
import com.valririx.androida.data.remote.request.data.PostCreateDigitalOrderData
import com.valririx.androida.data.remote.request.digitalgoods.MobileNetworkListRequest
import com.valririx.androida.data.remote.request.order.PostCreateDigitalOrderRequest
import com.valririx.androida.ui.landingscreen.LandingScreenActivity
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener

import java.util.HashMap

import javax.inject.Inject

class AirtimeManager @Inject constructor(
    val preferences: UserPreferences
) {
    private lateinit var sliderSku: String
    internal var activity: LandingScreenActivity? = null
    fun init(sliderSku: String, activity: LandingScreenActivity?) {
        this.sliderSku = sliderSku
        this.activity = activity
    }

    /**
     * Uses the sku passed in rather than the stored one, so the sku does not depend on init. The
     * activity is still whatever init set, possibly null.
     */
    fun getNetworkList(listener: OnResponseListener, sliderSku: String) {
        val email = preferences.emailForRequest
        val request = MobileNetworkListRequest(email, sliderSku)
        MagentoWebservice.call(activity, listener, request)
    }

    fun createAirtimeOrder(listener: OnResponseListener, rechargePhoneNumber : String, airtimeRechargeAmount : String, networkId : String) {
        val listOfParams =getPostParamsForCreateDigitalOrderCall(rechargePhoneNumber,airtimeRechargeAmount,networkId)
        val request = PostCreateDigitalOrderRequest(PostCreateDigitalOrderData(listOfParams))
        MagentoWebservice.call(activity, listener, request)
    }

    /**
     * Keys are the server's parameter names, and values go in unchanged. For sku S, network 3,
     * amount 500 and phone P, the map holds product_sku=S, telco_id=3, customer_id=the stored user
     * id, amount=500 and phone_number=P.
     */
    private fun getPostParamsForCreateDigitalOrderCall(rechargePhoneNumber : String, airtimeAmount : String, networkId : String): Map<String, String> {
        val map = HashMap<String, String>()
        map["product_sku"] = sliderSku
        map["telco_id"] = networkId
        val userId = preferences.userId
        map["customer_id"] = userId
        map["amount"] = airtimeAmount
        map["phone_number"] = rechargePhoneNumber
        return map
    }

}
