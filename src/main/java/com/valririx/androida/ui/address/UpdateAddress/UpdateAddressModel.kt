/*
 * Saves one address through addressManager and receives the outcome in onResponse. An address with
 * an id is updated and one without an id is added. A profile response carrying addresses is
 * cached, and the whole list goes to the listener. A gateway response with errors is forwarded as
 * text. initialize sets the listener, and unbindInteractions clears it so later responses are
 * dropped.
 */
package com.valririx.androida.ui.address.UpdateAddress

import com.valririx.androida.data.local.ShippingAddressDBHelper
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.response.user.UserProfileResponse
import com.valririx.androida.ui.address.AddressManager
import com.valririx.androida.ui.address.CustomerAddress
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

import javax.inject.Inject

class UpdateAddressModel @Inject constructor(var addressManager: AddressManager, var shippingAddressDBHelper: ShippingAddressDBHelper) : UpdateAddressContract.Model {

    private var listener: UpdateAddressContract.Model.UpdateAddressRequestListener? = null
    companion object {
        private val TAG = UpdateAddressModel ::class.java.name
    }

    override fun initialize(listener: UpdateAddressContract.Model.UpdateAddressRequestListener) {
        this.listener = listener
    }

    override fun updateAddress(customerAddress: CustomerAddress) {
        if (customerAddress.hasId()){
            addressManager.updateAddress(this,customerAddress)
        } else{
            addressManager.addAddress(this,customerAddress)
        }
    }

    /**
     * A profile response without addresses, or a gateway response without errors, leads to no
     * listener callback.
     */
    override fun onResponse(webServiceResponse: WebServiceResponse, webserviceRequest: WebserviceRequest) {
        if (webServiceResponse is UserProfileResponse){
            if (webServiceResponse.hasAddress()) {
                val addressList = webServiceResponse.addresses
                // The cache is refreshed even when no listener is bound, so the address list
                // screen reads the saved result.
                shippingAddressDBHelper.cacheAddress(addressList)
                listener?.let {
                    listener?.onAddressUpdated(addressList)
                }
            }
        }

        if (webServiceResponse is ApiGatewayResponse ){
           if (webServiceResponse.hasApiGatewayErrors()) {
                listener?.onAddressUpdateError(webServiceResponse.errorsAsText)
            }
        }
    }

    override fun unbindInteractions() {
        this.listener = null
    }
}
