/*
 * Declares the payout screen's view, presenter and model roles: the presenter drives the view and
 * calls the model, and the model reports results back through the listener interface that the
 * presenter itself implements.
 */
package com.valririx.androida.ui.wallet.payout

import android.os.Bundle

import com.valririx.androida.ui.base.BaseContract

interface PayoutContract {

    interface View : BaseContract.View {
        fun prepareViews()

        fun setPayoutAmount(amount: String?)

        fun setPayoutBankDetails(bankDetailLabel: String?)

        fun showPayoutPasswordInputPrompt()

        fun showPayoutSuccessAlert()

        fun exit()

        fun clearPasswordError()
    }

    interface Presenter : BaseContract.Presenter<View>, Model.PayoutRequestListener {

        fun setArguments(arguments: Bundle?)

        fun onValririxAccountPasswordChange(s: CharSequence?)

        fun payout(password: String?)
    }


    interface Model : BaseContract.Model{
        fun bindInteractions(payoutRequestListener: PayoutRequestListener)

        fun payout(password: String, amount: String)

        /**
         * The model calls one of these for each payout response, but only while a listener is
         * bound.
         */
        interface PayoutRequestListener{
            fun onPayoutSuccess()

            fun onPayoutError(errorMessage: String)
        }
    }
}
