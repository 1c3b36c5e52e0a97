/*
 * Connects the airtime presenter's requests to AirtimeManager and turns web responses into
 * interaction-listener callbacks. It passes itself as the OnResponseListener, and onResponse then
 * picks the callback by response type and success flag. initialize must run first, and
 * unbindInteractions drops the listener so that replies arriving later are ignored.
 */
package com.valririx.androida.ui.airtimerecharge

import com.valririx.androida.data.remote.response.digitalgoods.MobileNetworkListResponse
import com.valririx.androida.data.remote.response.order.PostCreateDigitalOrderResponse
import com.valririx.androida.ui.landingscreen.LandingScreenActivity
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

import javax.inject.Inject

class AirtimeModel @Inject constructor(val airtimeManager: AirtimeManager) : AirtimeContract.Model{

    private var listener: AirtimeContract.Model.AirtimeInteractionListener? = null
    private lateinit var sliderSku : String

    override fun initialize(listener: AirtimeContract.Model.AirtimeInteractionListener,sliderSku: String, landingScreenActivity: LandingScreenActivity?) {
        this.listener = listener
        this.sliderSku =sliderSku
       airtimeManager.init(sliderSku,landingScreenActivity)
    }

    override fun getNetworkList() {
        // Throws if initialize has not yet set sliderSku.
        airtimeManager.getNetworkList(this, sliderSku)
    }

    override fun createAirtimeOrder(rechargePhoneNumber: String, airtimeRechargeAmount: String, networkId: String) {
        airtimeManager.createAirtimeOrder(this, rechargePhoneNumber, airtimeRechargeAmount, networkId )
    }


    override fun onResponse(webServiceResponse: WebServiceResponse, webserviceRequest: WebserviceRequest) {

        // Only these two response types are handled, so any other response is ignored. Nothing is
        // delivered while listener is null.
        when (webServiceResponse) {
            is MobileNetworkListResponse -> {
                if (webServiceResponse.isSuccess) {
                    listener?.let {
                        it.onGetNetworkListSuccess(webServiceResponse.data)
                    }
                } else {
                    listener?.let {
                        it.onGetNetworkFailure(webServiceResponse.message)
                    }
                }
            }

            is PostCreateDigitalOrderResponse -> {
                if (webServiceResponse.isSuccess) {
                    listener?.let {
                        // On success, only the order id from the response data is passed on.
                        it.onCreateOrderSuccess(webServiceResponse.data.order_id)
                    }
                } else {
                    listener?.let {
                        it.onCreateOrderFailure(webServiceResponse.message)
                    }
                }
            }
        }
    }

    override fun unbindInteractions() {
        // Calls already sent may still complete, and their responses then reach onResponse but go
        // nowhere.
        listener = null
    }
}
