/*
 * Serves the customer's shipping addresses to a listener, using the local cache first and falling
 * back to a network request through addressManager, which reports back through onResponse.
 * initialize must run before getUserAddresses, or results have no listener to go to. isRefreshing
 * stops a second request from starting while one is in flight and is cleared when any response
 * arrives. A successful response is cached before it is passed on, and an error response is split
 * into a no-valid-address case and a generic message.
 */
package com.valririx.androida.ui.address

import com.valririx.androida.data.local.ShippingAddressDBHelper
import com.valririx.androida.data.remote.response.user.AddressErrorResponse
import com.valririx.androida.data.remote.response.user.UserProfileResponse
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest

import javax.inject.Inject

class AddressModel @Inject constructor(val addressManager: AddressManager, val shippingAddressDBHelper: ShippingAddressDBHelper,
                                       val userPreferences: UserPreferences) : AddressContract.Model {

    companion object {
        private val TAG = AddressModel::class.java.name

        private val NO_VALID_ADDRESS_ERROR = "NO_VALID_ADDRESS_ERROR"

    }
    private var interactor: AddressContract.Model.AddressRequestListener? = null
    private var isRefreshing = false

    override fun initialize(listener: AddressContract.Model.AddressRequestListener) {
        this.interactor = listener
        isRefreshing = false
    }

    override fun getUserAddresses() {
        // Calls made while a request is in flight are ignored, so duplicate taps cause no
        // duplicate network calls.
        if (isRefreshing) {
            return
        }
        val addressList = shippingAddressDBHelper.checkoutAddresses
        // An empty cache means a fetch is needed. A non-empty cache is delivered at once, and if
        // it is stale a background refresh follows, so the listener may get onGetAddressList
        // twice.
        if (addressList.isEmpty()) {
            isRefreshing = true
            addressManager.getUserAddresses(this)
        } else {
            isRefreshing = false
            interactor?.onGetAddressList(addressList, getDefaultAddressIndex(addressList), shippingAddressDBHelper.syncDateString)
            if (shippingAddressDBHelper.isStale) {
                isRefreshing = true
                addressManager.getUserAddresses(this)
            }
        }
    }

    override fun onResponse(webServiceResponse: WebServiceResponse, webserviceRequest: WebserviceRequest) {
        // Cleared before the type checks, so any response, even one of an unrecognised type,
        // allows the next request.
        this.isRefreshing = false
        if (webServiceResponse is UserProfileResponse){
            // A profile response without addresses produces no callback.
            if (webServiceResponse.hasAddress()) {
                val addressList = webServiceResponse.addresses
                shippingAddressDBHelper.cacheAddress(addressList)
                interactor?.let {
                    interactor?.onGetAddressList(addressList, getDefaultAddressIndex(addressList), shippingAddressDBHelper.syncDateString)
                }
            }
        }

        if (webServiceResponse is AddressErrorResponse && interactor != null) {
            if (webServiceResponse.hasNoValidAddress()) {
                interactor?.onNoValidAddress()
            } else {
                interactor?.onGetAddressListError(webServiceResponse.errorsAsText)
            }
        }
    }


    override fun hasCachedAddress(): Boolean {
        return !shippingAddressDBHelper.getAddressCache().isEmpty()
    }

    override fun unbindInteractions() {
        this.interactor = null
    }

    /**
     * Returns the first index whose address was last selected or is the default. For example, for
     * [plain, default, lastSelected] the result is 1. With no match, or an empty list, the result
     * is 0.
     */
    private fun getDefaultAddressIndex(addresses: List<CustomerAddress>): Int {

        return addresses.indices.firstOrNull { userPreferences.isLastSelectedAddress(addresses[it]) || addresses[it].isDefault }
                ?: 0

    }
}
