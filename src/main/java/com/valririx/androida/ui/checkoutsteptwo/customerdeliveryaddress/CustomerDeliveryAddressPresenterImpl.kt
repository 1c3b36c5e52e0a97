/*
 * Drives the delivery-address checkout step. It toggles between an existing-address panel and a
 * new-address panel, hands address loading and editing to two inner presenters, and sends the
 * chosen address to the cart through the model. attachView must come first: it shares the view
 * with both inner presenters and registers this presenter as the model's listener. A cart request
 * ends in onAddAddressToCart, which navigates on using a label built from selectedAddress, or in
 * onAddAddressToCartError, which shows a toast.
 */
package com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress

import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.data.remote.request.location.CustomerLocation
import com.valririx.androida.netcore.NetcoreManager
import com.valririx.androida.ui.address.AddressContract
import com.valririx.androida.ui.address.CustomerAddress
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressContract

import javax.inject.Inject

class CustomerDeliveryAddressPresenterImpl @Inject constructor(
    private val addressPresenter: AddressContract.Presenter,
    private val updateAddressPresenter: UpdateAddressContract.Presenter,
    private val customerDeliveryAddressModel: CustomerDeliveryAddressContract.Model
) : CustomerDeliveryAddressContract.Presenter {

    private var view: CustomerDeliveryAddressContract.View? = null
    /**
     * These flags mirror the visible panels; each handler leaves at most one of them true, and
     * both can be false.
     */
    private var isExistingAddressLayoutVisible: Boolean = false
    private var isNewAddressLayoutVisible: Boolean = false
    /**
     * This is set only through onShippingAddressSelected, and onAddAddressToCart requires it to be
     * non-null when the cart call succeeds.
     */
    private var selectedAddress: CustomerAddress? = null

    private val netcoreManager = NetcoreManager()
    override fun attachView(view: CustomerDeliveryAddressContract.View) {
        this.view = view
        addressPresenter.attachView(view)
        updateAddressPresenter.attachView(view)
        customerDeliveryAddressModel.initialize(this)
    }

    /**
     * The model's listener is cleared as well, so a reply arriving after teardown reaches no view.
     */
    override fun onDestroy() {
        isExistingAddressLayoutVisible = false
        isNewAddressLayoutVisible = false
        view = null
        addressPresenter.onDestroy()
        updateAddressPresenter.onDestroy()
        customerDeliveryAddressModel.unbindInteractions()
    }

    override fun init() {
        addressPresenter.init()
        updateAddressPresenter.init(null)
    }

    override fun addressRetrieved(addresses: List<CustomerAddress>) {
        // With no saved addresses there is nothing to pick, so the new-address form is shown.
        if (addresses.isEmpty()) {
            view?.hideExistingAddressLayout()
            view?.showNewAddressLayout()
            isNewAddressLayoutVisible = true
            isExistingAddressLayoutVisible = false
        } else {
            view?.hideNewAddressLayout()
            view?.showExistingAddressLayout()
            isExistingAddressLayoutVisible = true
            isNewAddressLayoutVisible = false
        }
    }

    override fun onLocationSelected(requestCode: Int, customerLocation: CustomerLocation) {
        updateAddressPresenter.locationSelected(requestCode, customerLocation)
    }

    override fun getAddresses() {
        addressPresenter.getAddresses()
    }

    override fun stateClicked() {
        updateAddressPresenter.stateClicked()
    }

    /**
     * This handler toggles: it closes the existing panel, then flips the new one. Starting from
     * the existing panel, one click shows the new panel and a second click hides both.
     */
    override fun newAddressOptionClick() {
        if (isExistingAddressLayoutVisible) {
            isExistingAddressLayoutVisible = false
            view?.hideExistingAddressLayout()
        }

        if (isNewAddressLayoutVisible) {
            isNewAddressLayoutVisible = false
            view?.hideNewAddressLayout()

        } else {
            isNewAddressLayoutVisible = true
            view?.showNewAddressLayout()
        }
    }

    /**
     * This mirrors newAddressOptionClick with the roles swapped.
     */
    override fun existingAddressOptionClick() {
        if (isNewAddressLayoutVisible) {
            isNewAddressLayoutVisible = false
            view?.hideNewAddressLayout()
        }

        if (isExistingAddressLayoutVisible) {
            isExistingAddressLayoutVisible = false
            view?.hideExistingAddressLayout()
        } else {
            isExistingAddressLayoutVisible = true
            view?.showExistingAddressLayout()
        }
    }

    override fun submitAddress(customerAddress: CustomerAddress) {
        // The saved address is used only when its panel is open and a selection exists; that path
        // ignores customerAddress. Otherwise the passed address goes to the update presenter.
        if (isExistingAddressLayoutVisible && selectedAddress != null) {
            view?.showProgressLoader()
            customerDeliveryAddressModel.addAddressToCart(selectedAddress!!.id)
        } else {
            // Any tracking exception is caught and printed so that it cannot stop the address from
            // being saved.
            try {
                //Event Tracking
                netcoreManager.addAddressEvent(
                    App.getContext(),
                    customerAddress.firstName, customerAddress.lastName,
                    customerAddress.telephone, customerAddress.regionName,
                    customerAddress.city, customerAddress.areaName
                )
            }catch (e:Exception){
                e.printStackTrace()
            }
            updateAddressPresenter.updateAddress(customerAddress)
        }
    }

    override fun onShippingAddressSelected(address: CustomerAddress) {
        selectedAddress = address
    }

    /**
     * The selection is recorded first because onAddAddressToCart reads it to build the label.
     */
    override fun setAddressForCart(customerAddress: CustomerAddress) {
        onShippingAddressSelected(customerAddress)
        view?.showNonCanceleableProgressLoader()
        customerDeliveryAddressModel.addAddressToCart(customerAddress.id)
    }

    override fun onAddAddressToCart() {
        view?.apply {
            hideProgressLoader()
            navigateToCheckoutStep3(DELIVERY_ADDRESS, getAddressLabel(selectedAddress!!))
        }
    }

    /**
     * The template is filled in the order city, street, city, region, and an empty string is
     * returned when no view is attached.
     */
    private fun getAddressLabel(customerAddress: CustomerAddress): String {
        view?.let {
            return String.format(
                it.getStringResource(R.string.shipmentTemplate),
                customerAddress.city,
                customerAddress.street,
                customerAddress.city,
                customerAddress.regionName
            ) ?: ""

        }
        return ""
    }

    /**
     * selectedAddress is kept, so the user can retry after the toast.
     */
    override fun onAddAddressToCartError(message: String) {
        view?.apply {
            hideProgressLoader()
            showLongToast(message)
        }
    }
}
