/*
 * Fetches pickup locations and assigns a chosen location as the cart's address. Outcomes go to a
 * single listener that initialize binds and unbindInteractions clears. Each request carries its
 * own response lambda, so onResponse does nothing. The first non-empty location list is cached and
 * served by later requests while a listener is bound.
 */
package com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress

import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.request.checkout.PickupLocationsRequest
import com.valririx.androida.data.remote.response.checkout.PickupLocationResponse
import com.valririx.androida.data.remote.response.checkout.SetAddressForCartResponse
import com.valririx.androida.data.remote.response.data.PickupLocation
import com.valririx.androida.ui.checkoutstepthree.CheckoutManager
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

class PickupLocationModel(
    val pickupLocationsRequest: PickupLocationsRequest,
    var checkoutManager: CheckoutManager,
    var userPreferences: UserPreferences
) : PickupLocationContract.Model {

    /**
     * This is null before initialize and after unbindInteractions. Every callback is safe-called,
     * so results that arrive then are dropped.
     */
    var pickupLocationInteractionListener: PickupLocationContract.Model.InteractionListener? = null
    /**
     * This is set only from a non-empty PickupLocationResponse and never cleared.
     */
    var pickupLocationList: List<PickupLocation>? = null

    override fun initialize(interactionListener: PickupLocationContract.Model.InteractionListener) {
        pickupLocationInteractionListener = interactionListener
    }

    override fun pickupLocationRequest() {
        // Cached locations are only reused when a listener is bound; otherwise they are fetched again
        pickupLocationList?.let {
            pickupLocationInteractionListener?.onGetPickupLocationsSuccess(it)
        } ?: pickupLocationsRequest.getPickupLocations(OnResponseListener { response, _ ->
            if (response is ApiGatewayResponse) {
                // The failure and success checks are independent. A non-empty
                // PickupLocationResponse that also has gateway errors triggers
                // onGetPickupLocationsFailure and then onGetPickupLocationsSuccess.
                if (response.hasApiGatewayErrors() || !(response is PickupLocationResponse && response.isNotEmpty())) {
                    pickupLocationInteractionListener?.onGetPickupLocationsFailure(response.errorsAsText)
                }

                if (response is PickupLocationResponse && response.isNotEmpty()) {
                    pickupLocationList = response.pickupLocationList

                    pickupLocationInteractionListener?.onGetPickupLocationsSuccess(response.pickupLocationList)
                }
            } else {
                // Responses that are not gateway responses carry no error text, so failure is
                // reported with an empty message.
                pickupLocationInteractionListener?.onGetPickupLocationsFailure("")
            }
        })
    }


    override fun setPickupAddressToCartRequest(addressId: String) {
        // The id is stored before the request runs, so it stays in preferences even if the request
        // fails.
        userPreferences.selectedAddressId = addressId

        // The request sends the address id, the literal type "pickup", and the telephone number
        // from preferences.
        checkoutManager.setAddressForCart(OnResponseListener { response, _ ->
            if (response is SetAddressForCartResponse) {
                if (response.isNotEmpty()) {
                    pickupLocationInteractionListener?.onAddPickupAddressToCartSuccess()
                }

                // As with the location request, a non-empty response with gateway errors fires
                // both success and error. Here the error text comes from response.message.
                if (response.hasApiGatewayErrors() || !response.isNotEmpty()) {
                    pickupLocationInteractionListener?.onAddPickupAddressToCartError(response.message)
                }
            } else {
                pickupLocationInteractionListener?.onAddPickupAddressToCartError("")
            }
        }, addressId, "pickup", userPreferences.telephone)
    }

    override fun onResponse(webServiceResponse: WebServiceResponse, webserviceRequest: WebserviceRequest) {
        // Responses are handled by the listeners passed with each request
    }

    /**
     * Any response that arrives later reaches no one, but the cached list survives for the next
     * request.
     */
    override fun unbindInteractions() {
        pickupLocationInteractionListener = null
    }
}
