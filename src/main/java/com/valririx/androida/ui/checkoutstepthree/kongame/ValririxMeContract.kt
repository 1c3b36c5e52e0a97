/*
 * Pairs a recipient-details view with its presenter: the presenter checks the input on continue,
 * then asks the view to navigate onward.
 */
package com.valririx.androida.ui.checkoutstepthree.kongame

import com.valririx.androida.ui.base.BaseContract

interface ValririxMeContract {

    interface View : BaseContract.View {

        fun navigateToCheckoutStepThree(recipientDetail: ValririxMeRecipientDetail)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun onContinueClick(valririxMeRecipientDetail: ValririxMeRecipientDetail)
    }
}
