/*
 * Coordinates the payout screen: it reads amount and bank details from the arguments, checks the
 * password before calling the model, and turns model callbacks into loader, alert and exit calls
 * on the view. attachView must precede setArguments, because display calls go through the nullable
 * payoutView; onDestroy clears the view and unbinds the model.
 */
package com.valririx.androida.ui.wallet.payout

import android.os.Bundle

import com.valririx.androida.data.remote.response.wallet.BankDetails

import javax.inject.Inject

class PayoutPresenterImpl @Inject constructor(
    val payoutModel: PayoutContract.Model
) : PayoutContract.Presenter {


    private var payoutView: PayoutContract.View? = null
    private var amount: String? = null
    private var bankDetails: BankDetails? = null

    override fun attachView(view: PayoutContract.View) {
        payoutView = view

        payoutView?.prepareViews()
        payoutModel.bindInteractions(this)

    }

    override fun onDestroy() {
        payoutView = null
        payoutModel.unbindInteractions()
    }

    override fun setArguments(arguments: Bundle?) {

        arguments?.let { bundle->
            amount = bundle.getString(PayoutFragment.PAYOUT_AMOUNT_EXTRA)
            bankDetails = bundle.getParcelable("BANK_DETAILS")
        }

        // A missing key leaves the field null; a null amount is still passed to the view, while
        // null bank details skip the label.
        payoutView?.setPayoutAmount(amount)
        // For example, bankName "Bank A", maskedAccountNumber "****1234" and accountName "Savings"
        // give "Bank A - ****1234, Savings".
        bankDetails?.let { bankDetails ->
            payoutView?.setPayoutBankDetails("${bankDetails!!.bankName} - ${bankDetails!!.maskedAccountNumber}, ${bankDetails!!.accountName}")
        }
    }

    override fun onValririxAccountPasswordChange(s: CharSequence?) {
        if ((s?.length ?: 0) >= 1){
            payoutView?.clearPasswordError()
        }
    }

    override fun payout(password: String?) {
        if (password.isNullOrBlank()){
            payoutView?.showPayoutPasswordInputPrompt()
            return
        }

        showProgressLoader()
        // A null amount is sent as an empty string; the loader shown here is hidden by whichever
        // model callback arrives.
        payoutModel.payout(password ?: "", amount =  amount ?: "")
    }

    override fun onPayoutSuccess() {
        hideProgressLoader()
        payoutView?.showPayoutSuccessAlert()
        payoutView?.exit()
    }

    override fun onPayoutError(errorMessage: String) {
        hideProgressLoader()
        payoutView?.showAlert(errorMessage)
    }

    private fun showProgressLoader() {
        payoutView?.showProgressLoader()
    }

    private fun hideProgressLoader() {
        payoutView?.hideProgressLoader()
    }
}
