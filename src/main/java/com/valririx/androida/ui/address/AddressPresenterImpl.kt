/*
 * Connects the address list view with AddressContract.Model and acts as the model's listener. init
 * registers this presenter and starts a load, and each model callback is turned into view calls.
 * The view is nullable, so callbacks after onDestroy do nothing, and onDestroy also detaches this
 * presenter from the model.
 */
package com.valririx.androida.ui.address

class AddressPresenterImpl(val addressManager: AddressManager,
                           val addressModel: AddressContract.Model) : AddressContract.Presenter {
    private var view: AddressContract.View? = null

    override fun getAddresses() {
        addressModel.getUserAddresses()
    }

    override fun init() {
        addressModel.initialize(this)
        addressModel.getUserAddresses()
    }

    override fun attachView(view: AddressContract.View) {
        this.view = view
    }

    override fun onDestroy() {
        this.view = null
        addressModel.unbindInteractions()
    }

    override fun onAddressRequestStart() {
        view?.showRefreshingProgress()
    }

    override fun onGetAddressList(addressList: List<CustomerAddress>, indexToSelect: Int, cacheDate: String) {
        view?.hideRefreshingProgress()
        // A successful but empty result shows the empty view instead of the list.
        if (addressList.isEmpty()) {
            view?.showEmptyView()
        } else {
            view?.showAddressListView()
            view?.showAddresses(addressList, indexToSelect, cacheDate)
        }

    }

    override fun onNoValidAddress() {
        view?.hideAddressListView()
        view?.showEmptyView()
    }

    override fun onGetAddressListError(message: String) {
        view?.hideRefreshingProgress()
        view?.showAlert(message)
        // After an error, the list stays visible only when the cache still holds addresses to
        // show.
        if (!addressModel.hasCachedAddress()){
            view?.hideAddressListView()
        }
    }
}
