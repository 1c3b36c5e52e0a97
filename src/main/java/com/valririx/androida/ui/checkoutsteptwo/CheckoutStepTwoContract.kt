/*
 * Declares the step-two checkout presenter, which also listens for cart results, and the view it
 * drives, which can disable the pickup-location tab and navigate to step three.
 */
package com.valririx.androida.ui.checkoutsteptwo

import com.valririx.androida.ui.base.BaseContract
import com.valririx.androida.ui.cart.CartContract

interface CheckoutStepTwoContract {

    interface Presenter : CartContract.Model.CartRequestListener {
        fun init()
        fun attachView(view: View)
        fun isPickupLocationAvailable(): Boolean
    }

    interface View : BaseContract.View {
        fun getStringResource(resId: Int): String
        fun navigateToCheckoutStep3(addressType: String, addressLabel: String)
        fun prepareViews()
        fun disablePickupLocationTab()
    }
}
