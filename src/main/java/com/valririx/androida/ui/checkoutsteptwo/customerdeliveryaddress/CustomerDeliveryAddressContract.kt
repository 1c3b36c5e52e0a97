/*
 * Declares the MVP contract for the checkout delivery-address step. View combines the base,
 * address-list, address-update and checkout-step-two views, and adds calls that open and close the
 * new-address and existing-address sections. Model adds an address to the cart by id and reports
 * success or an error message through AddAddressToCartListener. Presenter implements that listener
 * and ShippingAddressSelectedListener, so it can receive both the model's results and address
 * selections from the list.
 */
package com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress

import com.valririx.androida.data.remote.request.location.CustomerLocation
import com.valririx.androida.ui.address.AddressContract
import com.valririx.androida.ui.address.CustomerAddress
import com.valririx.androida.ui.address.ShippingAddressSelectedListener
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressContract
import com.valririx.androida.ui.base.BaseContract
import com.valririx.androida.ui.checkoutsteptwo.CheckoutStepTwoContract
import com.valririx.comms.OnResponseListener

interface CustomerDeliveryAddressContract {

    interface View :
        BaseContract.View,
        AddressContract.View,
        UpdateAddressContract.View,
        CheckoutStepTwoContract.View {

        fun showNewAddressLayout()
        fun hideNewAddressLayout()

        fun showExistingAddressLayout()
        fun hideExistingAddressLayout()

    }

    interface Model : OnResponseListener, BaseContract.Model {

        fun initialize(listener: AddAddressToCartListener)

        fun addAddressToCart(addressId: String)

        interface AddAddressToCartListener {

            fun onAddAddressToCart()

            fun onAddAddressToCartError(message: String)

        }
    }

    interface Presenter : BaseContract.Presenter<View>,
        ShippingAddressSelectedListener,
        Model.AddAddressToCartListener {

        fun init()

        fun newAddressOptionClick()
        fun existingAddressOptionClick()
        fun stateClicked()

        /**
         * requestCode is the value the view used to start the location screen; the fragment passes
         * it through unchanged, and it uses 10.
         */
        fun onLocationSelected(requestCode: Int, customerLocation: CustomerLocation)

        fun addressRetrieved(addressList: List<CustomerAddress>)

        fun getAddresses()

        fun submitAddress(customerAddress: CustomerAddress)

        /**
         * The fragment calls this after a save, passing the last address in the saved list.
         */
        fun setAddressForCart(customerAddress: CustomerAddress)
    }

}
