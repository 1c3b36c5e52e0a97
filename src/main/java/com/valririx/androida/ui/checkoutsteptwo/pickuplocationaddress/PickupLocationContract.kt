/*
 * Declares the pickup-location screen's three roles. The Model runs the requests and reports each
 * outcome to its InteractionListener. The Presenter implements that listener and drives a View,
 * which extends the checkout step-two view.
 */
package com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress

import com.valririx.androida.data.remote.response.data.PickupLocation
import com.valririx.androida.ui.base.BaseContract
import com.valririx.androida.ui.checkoutsteptwo.CheckoutStepTwoContract
import com.valririx.comms.OnResponseListener

interface PickupLocationContract {

    interface Model : OnResponseListener {

        interface InteractionListener {

            fun onGetPickupLocationsSuccess(pickupLocationList: List<PickupLocation>)

            fun onGetPickupLocationsFailure(errorMsg: String)

            fun onAddPickupAddressToCartSuccess()

            fun onAddPickupAddressToCartError(errorsMsg: String)
        }

        /**
         * The shown model sends results only to the listener bound here. After unbindInteractions
         * clears it, later results reach no one.
         */
        fun initialize(interactionListener: InteractionListener)

        fun pickupLocationRequest()

        fun setPickupAddressToCartRequest(addressId: String)

        /**
         * Clears the listener but not any location list the model holds.
         */
        fun unbindInteractions()
    }

    interface View : CheckoutStepTwoContract.View {

        fun showPickupLocations(pickupLocationList: List<PickupLocation>)

        fun prepareView()
    }

    interface Presenter : BaseContract.Presenter<PickupLocationContract.View>, Model.InteractionListener {

        fun init()

        fun setPickupLocationToCart(selectedPickupLocation: PickupLocation?)

        fun searchPickupLocationList(searchQuery: String?)

    }
}
