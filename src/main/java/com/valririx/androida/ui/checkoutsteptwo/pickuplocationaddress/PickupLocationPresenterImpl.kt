/*
 * Connects the pickup view to its model. init binds itself as the model's listener, prepares the
 * view, shows a loader and requests the locations. It keeps the loaded list for in-memory search,
 * sends the selected location's id to the cart, and on success navigates to step three with a
 * formatted label. Because the view is nullable, calls made after onDestroy do nothing.
 */
package com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress

import com.valririx.androida.R
import com.valririx.androida.data.remote.response.data.PickupLocation

class PickupLocationPresenterImpl(private val pickupLocationModel: PickupLocationContract.Model) :
    PickupLocationContract.Presenter {

    private var pickupLocationView: PickupLocationContract.View? = null
    /**
     * This is assigned only in setPickupLocationToCart, before the request, and read in
     * onAddPickupAddressToCartSuccess. The success callback therefore depends on a selection
     * having been made first.
     */
    private lateinit var selectedPickupLocation: PickupLocation
    /**
     * This is set on a successful load. Until then, searchPickupLocationList does nothing.
     */
    internal lateinit var pickupLocationList: List<PickupLocation>

    override fun attachView(pickupLocationView: PickupLocationContract.View) {
        this.pickupLocationView = pickupLocationView
    }

    override fun onDestroy() {
        pickupLocationView = null
        pickupLocationModel.unbindInteractions()
    }

    override fun init() {
        // The listener is bound before the request. Without it, the model ignores its cache,
        // refetches, and drops the result.
        pickupLocationModel.initialize(this)

        pickupLocationView?.prepareView()

        pickupLocationView?.showProgressLoader()

        pickupLocationModel.pickupLocationRequest()
    }

    override fun setPickupLocationToCart(selectedPickupLocation: PickupLocation?) {

        if (selectedPickupLocation == null) {
            pickupLocationView?.showLongToast("Please select a pickup location")

            return
        }

        this.selectedPickupLocation = selectedPickupLocation

        pickupLocationView?.showProgressLoader()

        pickupLocationModel.setPickupAddressToCartRequest(selectedPickupLocation.id.toString())
    }

    override fun searchPickupLocationList(searchQuery: String?) {
        if (this::pickupLocationList.isInitialized) {

            val filteredList = pickupLocationList.filter {
                // A null query becomes the text "null". An empty query matches everything, because
                // contains("") is true. For example, the query "nor" keeps an entry whose region
                // is "North", ignoring case.
                it.city.contains(searchQuery.toString(), true) ||
                        it.lga.contains(searchQuery.toString(), true) ||
                        it.region.contains(searchQuery.toString(), true) ||
                        it.address.contains(searchQuery.toString(), true)
            }

            pickupLocationView?.showPickupLocations(filteredList)
        }
    }

    override fun onAddPickupAddressToCartSuccess() {
        pickupLocationView?.hideProgressLoader()

        // The presenter navigates with the PICKUP_ADDRESS label and a formatted address built from
        // the selection stored before the request.
        pickupLocationView?.navigateToCheckoutStep3(
            PICKUP_ADDRESS,
            getAddressLabel(selectedPickupLocation)
        )
    }

    private fun getAddressLabel(pickupLocation: PickupLocation): String {
        // The template is filled in the order lga, address, city, region. If the view is detached,
        // the label falls back to an empty string.
        return pickupLocationView?.getStringResource(R.string.shipmentTemplate)?.format(
            pickupLocation.lga,
            pickupLocation.address,
            pickupLocation.city,
            pickupLocation.region
        ) ?: ""
    }

    override fun onAddPickupAddressToCartError(errorsMsg: String) {
        pickupLocationView?.hideProgressLoader()

        pickupLocationView?.showLongToast(errorsMsg)
    }

    override fun onGetPickupLocationsSuccess(pickupLocationList: List<PickupLocation>) {
        pickupLocationView?.hideProgressLoader()

        // The full list is kept so later searches always filter it, not a previously filtered
        // result.
        this.pickupLocationList = pickupLocationList

        pickupLocationView?.showPickupLocations(pickupLocationList)
    }

    override fun onGetPickupLocationsFailure(errorMsg: String) {
        pickupLocationView?.hideProgressLoader()

        pickupLocationView?.showLongToast(errorMsg)
    }
}
