/*
 * Builds smart-card lookup and virtual-order requests and sends them through MagentoWebservice,
 * using the landing screen activity stored by initialize. Call initialize first, because both
 * sends use that stored activity. Replies go to the OnResponseListener passed into each call, not
 * to this class.
 */
package com.valririx.androida.ui.tv

import com.valririx.androida.data.remote.MagentoWebservice
import com.valririx.androida.data.remote.request.digitalgoods.SmartCardDetailsRequest
import com.valririx.androida.data.remote.request.order.PostPlaceVirtualOrderRequest
import com.valririx.androida.ui.landingscreen.LandingScreenActivity
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import javax.inject.Inject

class MultiChoiceManager @Inject constructor(
    val userPreferences: UserPreferences
) {
    private var landingScreenActivity: LandingScreenActivity? = null

    fun initialize(landingScreenActivity: LandingScreenActivity?) {
        this.landingScreenActivity = landingScreenActivity
    }

    fun sendGetCardInfoRequest(
        cardNumber: String,
        tv: TVPresenter.TV,
        listener: OnResponseListener
    ) {
        // The TV value is sent in its string form, next to the card number.
        val request =
            SmartCardDetailsRequest(true, tv.toString(), cardNumber)
        request.setIsCancelable(true)
        // With no activity stored, the lookup is skipped and the listener never hears back.
        landingScreenActivity?.let {
            MagentoWebservice.call(it, listener, request)
        }
    }

    fun createOrder(
        product_sku: String,
        userId: String,
        cardNumber: String,
        basketId: String,
        selectedDuration: String,
        upgradeValue: Int,
        tvName: String,
        listener: OnResponseListener
    ){
        // The request's argument order differs from this method's parameters: upgradeValue and
        // tvName come before cardNumber.
        val request = PostPlaceVirtualOrderRequest(
            product_sku,
            userId,
            upgradeValue,
            tvName,
            cardNumber,
            basketId,
            selectedDuration
        )

        // Unlike the card lookup, this passes the stored activity even when it is null.
        MagentoWebservice.call(landingScreenActivity, listener, request)
    }
}
