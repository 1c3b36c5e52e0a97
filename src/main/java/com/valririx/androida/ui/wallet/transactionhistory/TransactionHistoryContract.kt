/*
 * Defines the contract for the wallet transaction-history screen. The view shows the balance, the
 * list or an empty state, and the add/change bank links. The presenter takes view events and is
 * also the model's result listener. The model fetches history and reports results only to a
 * listener bound through bindInteractions.
 */
package com.valririx.androida.ui.wallet.transactionhistory

import com.valririx.androida.data.remote.response.wallet.BankDetails
import com.valririx.androida.data.remote.response.wallet.TransactionHistoryResponse
import com.valririx.androida.data.remote.response.wallet.WalletTransaction
import com.valririx.androida.ui.base.BaseContract

interface TransactionHistoryContract {
    interface TransactionHistoryView : BaseContract.View {
        fun hideChangeBankLink()
        fun showAddBankLink()
        fun showChangeBankLink()
        fun hideAddBankLink()
        fun showWalletBalance(currentBalance: String)
        fun showTransactionHistory(transactionList: List<WalletTransaction>)
        fun showEmptyTransaction()
        fun navigateToBankAccount(bankDetails: BankDetails?)
    }

    /**
     * Extending the model's listener lets the presenter be passed straight to
     * Model.bindInteractions.
     */
    interface Presenter : BaseContract.Presenter<TransactionHistoryView>, Model.TransactionHistoryRequestListener {
        fun getTransactionHistory()
        /**
         * checkedId is the raw RadioGroup button id the fragment receives.
         */
        fun filterTransactionList(checkedId: Int)
        fun navigateToBankAccount()
        fun setBankDetails(bankDetails: BankDetails)
        fun getBankDetails(): BankDetails?
    }

    interface Model : BaseContract.Model {
        interface TransactionHistoryRequestListener {
            fun onTransactionHistorySuccess(transactionHistoryResponse: TransactionHistoryResponse)
            fun onTransactionHistoryError(errorMessage: String)
            fun onCustomerBankAccountDetailsSuccess(bankDetails: BankDetails)
        }

        fun getTransactionHistory()
        fun bindInteractions(transactionHistoryRequestListener: TransactionHistoryRequestListener)
    }
}
