/*
 * Declares the view, presenter and model roles for a screen that adds or changes a payout bank
 * account and requests a payout. The view interface is mostly one-way display calls (show, render,
 * clear and navigation), while user input reaches the presenter as raw CharSequence or String
 * values. The presenter also extends the model's request listener, so the same object that calls
 * the model can receive its results. Each model request returns nothing, and its outcome arrives
 * later through a success or error callback.
 */
package com.valririx.androida.ui.wallet.bankaccount

import android.os.Bundle

import com.valririx.androida.data.remote.response.wallet.Bank
import com.valririx.androida.data.remote.response.wallet.BankDetails
import com.valririx.androida.ui.base.BaseContract

interface BankAccountContract {
    interface View : BaseContract.View {
        fun showAccountNumber()

        fun renderBankList(bankList: List<Bank>)

        fun saveBankAccountDetails()

        fun showChangeAccount(bankDetails: BankDetails?)

        fun showPayout(bankDetails: BankDetails?)

        fun showBankAccountInputPrompt()

        fun showBankAccountPasswordInputPrompt()

        fun showPayoutAmountInputPrompt()
        fun showSaveBankAccountSuccessAlert()
        fun showAddAccount()
        fun showPasswordView()
        fun showBankInputPrompt()
        fun showBankAccountName(name: String)

        fun hideBankNameReadOnly(): Any
        fun showConfirmationPage(
            amount: String,
            bankDetails: BankDetails
        )

        fun prepareViews()
        fun exit()
        fun onSaveBankAccountSuccessToast()
        fun clearPayoutAmountError(): Unit
        fun clearBankAccountError(): Unit
        fun clearBankAccountPasswordError(): Unit
        fun clearBankInputPasswordError(): Unit

    }


    /**
     * Because the presenter is also a BankAccountRequestListener, a presenter instance is itself a
     * valid argument for Model.bindInteractions.
     */
    interface Presenter : BaseContract.Presenter<View>,
        Model.BankAccountRequestListener {
        fun setArguments(arguments: Bundle?)

        fun saveBankDetails(password: String, _bankDetails: BankDetails)
        fun onAccountNumberChanged(s: CharSequence?)
        fun onAccountPasswordChanged(s: CharSequence?): Unit
        fun onPayoutAmountChanged(s: CharSequence?): Unit
        fun payout(amount: String?)

        fun bankSelected(bank: Bank)
    }

    //Model
    interface Model : BaseContract.Model {
        /**
         * Registers the receiver for every result below, so it needs to be called before getBanks,
         * saveBankDetails or getCustomerAccountName if their outcomes are to be delivered
         * anywhere.
         */
        fun bindInteractions(bankAccountRequestListener: BankAccountRequestListener)

        fun getBanks()
        fun saveBankDetails(password: String, bankDetails: BankDetails)
        fun getCustomerAccountName(accountNumber : String?, bankCode : String?)

        /**
         * Each model request maps to one success/error pair here, and every error message is
         * nullable, so receivers must cope with a null message.
         */
        interface BankAccountRequestListener {
            fun onGetBanksSuccess(bankList: List<Bank>)
            fun onGetBanksError(errorMessage: String?)

            fun onSaveBankAccountSuccess(bankDetails: BankDetails)
            fun onSaveBankAccountError(errorMessage: String?)

            fun onCustomerBankAccountNameError(errorMessage: String?)
            fun onCustomerBankAccountNameSuccess(name: String?)
        }
    }
}
