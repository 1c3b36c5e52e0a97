/*
 * Bridges the presenter and MultiChoiceManager. It sends card and order requests with itself as
 * the response listener, then sorts each reply by type into the presenter's callbacks. initialize
 * must come first, because it stores the listener and also gives the manager its activity.
 * unbindInteractions drops the listener, so replies that arrive later are ignored.
 */
package com.valririx.androida.ui.tv

import com.valririx.androida.data.remote.response.digitalgoods.SmartCardDetailsResponse
import com.valririx.androida.data.remote.response.order.PostPlaceVirtualOrderResponse
import com.valririx.androida.ui.landingscreen.LandingScreenActivity
import com.valririx.comms.ErrorResponse
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest
import javax.inject.Inject

class TVModel @Inject constructor(
    private val multiChoiceManager: MultiChoiceManager
) : TVContract.Model {

    private var listener: TVContract.Model.TvInteractionListener? = null

    override fun unbindInteractions() {
        listener = null
    }

    override fun initialize(
        listener: TVContract.Model.TvInteractionListener,
        landingScreenActivity: LandingScreenActivity?
    ) {
        this.listener = listener
        multiChoiceManager.initialize(landingScreenActivity)
    }

    override fun sendGetCardInfoRequest(cardNumber: String, tv: TVPresenter.TV) {
        multiChoiceManager.sendGetCardInfoRequest(cardNumber, tv, this)
    }

    override fun createOrder(product_sku: String, userId: String, cardNumber: String, basketId: String, selectedDuration: String, upgradeValue: Int, tvName: String){
        multiChoiceManager.createOrder(product_sku, userId, cardNumber, basketId, selectedDuration, upgradeValue, tvName, this)
    }

    override fun onResponse(
        webServiceResponse: WebServiceResponse,
        webserviceRequest: WebserviceRequest
    ) {
        // Card replies split on isSuccess: success passes the whole response, while failure passes
        // only its message.
        if (webServiceResponse is SmartCardDetailsResponse) {
            val response: SmartCardDetailsResponse = webServiceResponse
            if (response.isSuccess()) {
                listener?.onCardRequestSuccess(response)
            } else {
                listener?.onCardRequestFailure(response.message)
            }
        } else if (webServiceResponse is ErrorResponse) {
            // Error replies go to onError whatever request caused them.
            listener?.onError(webServiceResponse.message)
        }else if (webServiceResponse is PostPlaceVirtualOrderResponse) {
            // Any order reply is reported as success, passing only its grand total and order id.
            // Replies of any other type reach no callback.
            listener?.onCreateOrderSuccess(webServiceResponse.data.grandTotal, webServiceResponse.data.order_id)
        }
    }
}
