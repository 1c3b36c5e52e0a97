/*
 * Drives the add/edit address form. init prefills either the given address or a new one built from
 * user preferences. locationSelected records the chosen state and area. updateAddress copies the
 * stored id and location into the form's address, checks the required fields in a fixed order,
 * then hands the address to the model. attachView must run before init, because view calls made in
 * init are skipped while no view is attached. attachView also registers this presenter as the
 * model's listener, and both listener callbacks hide the progress loader.
 */
package com.valririx.androida.ui.address.UpdateAddress

import android.text.TextUtils

import com.valririx.androida.data.remote.request.location.CustomerLocation
import com.valririx.androida.ui.address.CustomerAddress
import com.valririx.androida.utils.UserPreferences

import java.util.ArrayList

import javax.inject.Inject

class UpdateAddressPresenterImpl @Inject constructor(var userPreferences: UserPreferences, val updateAddressModel: UpdateAddressContract.Model?) : UpdateAddressContract.Presenter {
    private var customerLocation: CustomerLocation? = null
    private var customerId: String? = null
    private var view: UpdateAddressContract.View? = null

    override fun init(customerAddress: CustomerAddress?) {
        // Shadowed as a var so a null argument can be replaced with a new address.
        var customerAddress = customerAddress
        // A new address gets only the phone number and names from preferences. An existing address
        // already has a state, so the area selector is enabled at once, as locationSelected does
        // after a state is picked.
        if (customerAddress == null) {
            customerAddress = CustomerAddress()
            customerAddress.telephone = userPreferences.telephone
            customerAddress.setLastname(userPreferences.lastName)
            customerAddress.setFirstname(userPreferences.firstName)
        } else {
            view?.enableGovtAreaView()
        }
        // Kept here because updateAddress overwrites the form's id with it, and UpdateAddressModel
        // uses hasId to choose between update and add.
        customerId = customerAddress.id
        customerLocation = CustomerLocation.Adapter.create(customerAddress.areaId,
                customerAddress.areaName, customerAddress.regionId, customerAddress.regionName)
        view?.populateAddressFields(customerAddress)

    }

    override fun onDestroy() {
        this.view = null
        updateAddressModel?.unbindInteractions()
    }

    override fun locationSelected(requestCode: Int, customerLocation: CustomerLocation?) {
        // Replaced even with null, which makes the next updateAddress clear the region and area
        // fields.
        this.customerLocation = customerLocation
        if (customerLocation?.stateName != null) {
            view?.showRegionSelected(customerLocation.stateName)
            view?.enableGovtAreaView()
        }
        if (customerLocation?.areaName != null) {
            view?.showAreaSelected(customerLocation.areaName)
        }
    }

    override fun stateClicked() {
        view?.navigateToRegionsActivity()
    }

    override fun updateAddress(customerAddress: CustomerAddress) {
        customerAddress.id = customerId
        // A zero id is treated as unselected. For example, stateId 0 gives a null regionId and
        // triggers "Please select State", while stateId 12 gives "12".
        customerAddress.regionId = customerLocation?.stateId?.takeIf { it != 0 }?.toString()
        customerAddress.areaId = customerLocation?.areaId?.takeIf { it != 0 }?.toString()
        customerAddress.regionName = customerLocation?.stateName
        customerAddress.areaName = customerLocation?.areaName

        // Only the first failing check is reported, so each attempt shows at most one alert. The
        // model is called only when every check passes.
        when {
            TextUtils.isEmpty(customerAddress.firstName) -> view?.showAlert("Please enter First Name")
            TextUtils.isEmpty(customerAddress.lastName) -> view?.showAlert("Please enter Last Name")
            TextUtils.isEmpty(customerAddress.telephone) -> view?.showAlert("Please enter Phone Number")
            TextUtils.isEmpty(customerAddress.street) -> view?.showAlert("Please enter Street Address")
            TextUtils.isEmpty(customerAddress.city) -> view?.showAlert("Please enter City")
            TextUtils.isEmpty(customerAddress.regionId) -> view?.showAlert("Please select State")
            TextUtils.isEmpty(customerAddress.areaId) -> view?.showAlert("Please select Local Govt Area")
            else -> {
                view?.showProgressLoader()
                updateAddressModel?.updateAddress(customerAddress)
            }
        }
    }

    override fun attachView(view: UpdateAddressContract.View) {
        this.view = view
        // Registering here means model callbacks reach this presenter only after a view is
        // attached.
        updateAddressModel?.initialize(this)
    }

    override fun onAddressUpdated(addresses: ArrayList<CustomerAddress>) {
        view?.hideProgressLoader()
        view?.addressSaved(addresses)
    }

    override fun onAddressUpdateError(message: String) {
        view?.hideProgressLoader()
        view?.showAlert(message)
    }
}
