/*
 * Saves the chosen address as the cart's shipping address and reports the outcome to one
 * registered listener. addAddressToCart stores the id in preferences, then asks the checkout
 * manager to set it, passing this model so that the reply reaches onResponse. initialize must run
 * before a reply arrives, or the result is dropped, and unbindInteractions detaches the listener.
 */
package com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress

import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.response.checkout.SetAddressForCartResponse
import com.valririx.androida.ui.checkoutstepthree.CheckoutManager
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressContract.Model.AddAddressToCartListener
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

import javax.inject.Inject

class CustomerDeliveryAddressModel @Inject constructor(
    var checkoutManager: CheckoutManager,
    var userPreferences: UserPreferences
) : CustomerDeliveryAddressContract.Model {

    private var listener: AddAddressToCartListener? = null

    override fun initialize(listener: AddAddressToCartListener) {
        this.listener = listener
    }

    override fun onResponse(webServiceResponse: WebServiceResponse, webserviceRequest: WebserviceRequest) {
        when {
            // Only a non-empty SetAddressForCartResponse counts as success; an empty one, or an
            // ApiGatewayResponse without gateway errors, falls through to the generic error below.
            webServiceResponse is SetAddressForCartResponse && !webServiceResponse.isEmpty -> {
                listener?.onAddAddressToCart()
                return
            }

            webServiceResponse is ApiGatewayResponse -> {
                if (webServiceResponse.hasApiGatewayErrors()) {
                    listener?.onAddAddressToCartError(webServiceResponse.errorsAsText)
                    return
                }
            }

        }
        listener?.onAddAddressToCartError(webServiceResponse.message)
    }

    override fun addAddressToCart(addressId: String) {
        // The id is stored before the request, so it stays saved even when the request fails.
        userPreferences.selectedAddressId = addressId
        checkoutManager.setAddressForCart(
            this, addressId, "shipping", null
        )
    }

    override fun unbindInteractions(){
        listener = null
    }

    companion object {
        private val TAG = CustomerDeliveryAddressModel::class.java.name
    }
}
