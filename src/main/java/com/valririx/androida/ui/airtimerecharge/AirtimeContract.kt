/*
 * Defines how the parts of the airtime recharge screen talk to each other. The Model loads mobile
 * networks and creates orders, and it reports each of those two requests through
 * AirtimeInteractionListener with one success and one failure callback. The Presenter drives a
 * View, and it fills each row of the network list through ViewHolderView.
 */
package com.valririx.androida.ui.airtimerecharge

import com.valririx.androida.data.remote.response.data.GetMobileNetworkListData
import com.valririx.androida.data.remote.response.data.MobileNetwork
import com.valririx.androida.ui.base.BaseContract
import com.valririx.androida.ui.landingscreen.LandingScreenActivity
import com.valririx.comms.OnResponseListener

import java.util.ArrayList

interface AirtimeContract {

    /**
     * Model is also an OnResponseListener, so it can pass itself as the callback of its own web
     * calls.
     */
    interface Model : BaseContract.Model , OnResponseListener {
        /**
         * Must run before getNetworkList or createAirtimeOrder, which rely on the listener and sku
         * it stores. The activity may be null.
         */
        fun initialize(listener: AirtimeInteractionListener, sliderSku: String, landingScreenActivity: LandingScreenActivity?)
        fun getNetworkList()
        fun createAirtimeOrder(rechargePhoneNumber: String, airtimeRechargeAmount: String, networkId: String)
        interface AirtimeInteractionListener {
            fun onCreateOrderSuccess(orderId: String)
            fun onCreateOrderFailure(message: String)
            fun onGetNetworkListSuccess(networkData: GetMobileNetworkListData)
            fun onGetNetworkFailure(message: String)
        }
    }

    interface View : BaseContract.View {
        fun getPhoneNumber(): String
        fun setPhoneNumber(phoneNumber: String)
        fun setButtonStatus()
        fun setNetworkTitleView(text: String, isVisible: Boolean)
        fun hideNetworkView(response: String)
        fun toggleRechargePhoneNumber(status: Boolean)
        fun toggleButton(status: Boolean)
        fun setAdapterAndRefreshViews()
        fun refreshAdapter()
        fun alertAirtimeText()
        fun alertPhoneText()
        val landingActivity: LandingScreenActivity?
        fun showPromoBanner(message: String, isVisible: Boolean, isError: Boolean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun initialize(sku: String)
        fun verifyAllowFromGTM()
        fun setupAdapter()
        fun updateDefaultNumber()
        fun updateViewHolder(position: Int, holderView: ViewHolderView)
        fun onClick(position: Int)
        fun isNetworkListEmpty(): Boolean
        /**
         * The message for an empty number is passed in by the caller rather than looked up here.
         */
        fun validateMobileNumber(rechargePhoneNumber: String, airtimeRechargeAmount: String, emptyPhoneNumberString: String)
        fun getSelectedItem(): MobileNetwork?
        fun getMobileNetworks(): ArrayList<MobileNetwork>?
        fun getTelephone(): String?
        fun isAmountFitLimit(amount: String): Int
        fun getLastAirtimeAmount(): String?
        fun getBonusMessage(amount: String): String
    }

    interface ViewHolderView {
        /**
         * selectedPosition lets each row compare its own position with the chosen network to show
         * whether it is selected.
         */
        fun updateViews(position: Int, selectedPosition: Int, networkLogo: String)
    }
}
