/*
 * Defines the view, model and presenter roles of the address list. The presenter is also the
 * model's AddressRequestListener: the model reports the request start, the list with the index to
 * select and its cache date, an empty result or an error back to it, and the presenter drives the
 * view. The model is itself an OnResponseListener, so it receives the network answers.
 */
package com.valririx.androida.ui.address

import com.valririx.androida.ui.base.BaseContract
import com.valririx.comms.OnResponseListener

interface AddressContract {

    interface View : BaseContract.View {

        /**
         * JvmSuppressWildcards lets Java implementations see List<CustomerAddress> rather than a
         * wildcard list type.
         */
        fun showAddresses(addressList: List<@JvmSuppressWildcards CustomerAddress>, indexToSelect: Int, cacheDate: String)

        fun showAddressListView()

        fun hideAddressListView()

        fun showEmptyView()

        fun showRefreshingProgress()

        fun hideRefreshingProgress()
    }

    interface Model : OnResponseListener, BaseContract.Model {

        fun initialize(listener: AddressRequestListener)

        fun getUserAddresses()

        fun hasCachedAddress(): Boolean

        interface AddressRequestListener {

            fun onAddressRequestStart()

            fun onGetAddressList(addressList: List<CustomerAddress>, indexToSelect: Int, cacheDate: String)

            fun onNoValidAddress()

            fun onGetAddressListError(message: String)
        }
    }

    interface Presenter : BaseContract.Presenter<View>, Model.AddressRequestListener {

        fun init()

        fun getAddresses()
    }
}
