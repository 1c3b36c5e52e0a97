/*
 * Loads wallet transaction history through the model, keeps the last response and pushes the
 * balance and a filtered transaction list to whichever view is attached. attachView binds this
 * presenter to the model and then asks for history: a cached, non-empty list is shown again at
 * once, otherwise a loader appears and the model is asked to fetch. The model answers through the
 * success and error callbacks, which store the response and update the view. The chosen filter
 * lives in currentFilter and is applied again on the cached path, while a fresh response resets it
 * to show everything.
 */
package com.valririx.androida.ui.wallet.transactionhistory

import com.valririx.androida.R
import com.valririx.androida.data.remote.response.wallet.BankDetails
import com.valririx.androida.data.remote.response.wallet.TransactionHistoryResponse
import com.valririx.androida.data.remote.response.wallet.WalletTransaction

import javax.inject.Inject

class TransactionHistoryPresenterImpl @Inject constructor(
    val transactionHistoryModel: TransactionHistoryContract.Model)
    : TransactionHistoryContract.Presenter {

    /**
     * Nullable, and every view call goes through ?. so model callbacks that arrive after onDestroy
     * change nothing on screen.
     */
    private var view: TransactionHistoryContract.TransactionHistoryView? = null
    private var transactionHistoryResponse: TransactionHistoryResponse? = null
    /**
     * 0 matches neither radio id in filterTransactionList, so it falls to the else branch and
     * shows every transaction.
     */
    private var currentFilter: Int = 0
    private var bankDetails: BankDetails? = null
    override fun getBankDetails() = bankDetails
    override fun setBankDetails(bankDetails: BankDetails) { this.bankDetails = bankDetails }


    override fun attachView(view: TransactionHistoryContract.TransactionHistoryView) {
        this.view = view
        transactionHistoryModel.bindInteractions(this)
        getTransactionHistory()
        // Shows any bank details stored earlier on the newly attached view, so the change-bank
        // link survives a reattach.
        bankDetails?.let { onCustomerBankAccountDetailsSuccess(it) }
    }

    override fun onDestroy() {
        view = null
        transactionHistoryModel.unbindInteractions()
    }

    override fun getTransactionHistory() {

        // Only a non-empty cached list counts as loaded; a null response or an empty list triggers
        // a new model request.
        if(transactionHistoryResponse != null &&
            transactionHistoryResponse?.walletTransactionList != null &&
            transactionHistoryResponse?.walletTransactionList?.isNotEmpty() == true){
                view?.showWalletBalance(transactionHistoryResponse?.defaultBalanceText?:"0.0")
                view?.hideProgressLoader()
                filterTransactionList(currentFilter)
        } else {
            view?.showProgressLoader()
            transactionHistoryModel.getTransactionHistory()

        }
    }

    override fun onTransactionHistorySuccess(transactionHistoryResponse: TransactionHistoryResponse) {
        this.transactionHistoryResponse = transactionHistoryResponse
        view?.hideProgressLoader()
        // A fresh response always starts unfiltered, whatever filter was chosen before.
        currentFilter = 0
        view?.showWalletBalance(transactionHistoryResponse.defaultBalanceText)
        showTransactionHistory(transactionHistoryResponse.walletTransactionList ?: emptyList())
    }

    override fun onTransactionHistoryError(errorMessage: String) {
        view?.hideProgressLoader()
        view?.showAlert(errorMessage)
    }

    override fun onCustomerBankAccountDetailsSuccess(bankDetails: BankDetails) {
        this.bankDetails = bankDetails
        view?.showChangeBankLink()
        view?.hideAddBankLink()
    }

    override fun navigateToBankAccount() {
        view?.navigateToBankAccount(bankDetails)
    }

    override fun filterTransactionList(checkedId: Int) {
        // With no response yet this is an empty list, which ends in showEmptyTransaction.
        val transactionHistoryList = transactionHistoryResponse?.walletTransactionList ?: emptyList()
        currentFilter = checkedId

        // Outgoing payments are the transactions whose amount contains a minus sign
        when (checkedId) {
            // Example: an amount of -25.0 prints as "-25.0", contains '-', and is left out here
            // but kept by the sent filter below.
            R.id.fragment_tab_my_account_rb_payment_received -> showTransactionHistory(
                transactionHistoryList.filterNot { it.transaction.toString().contains('-') }
            )

            R.id.fragment_tab_my_account_rb_payment_sent -> showTransactionHistory(
                transactionHistoryList.filter { it.transaction.toString().contains('-') }
            )

            else -> showTransactionHistory(transactionHistoryList)
        }
    }

    private fun showTransactionHistory(walletTransactionList: List<WalletTransaction>) {
        // Routes empty results to the empty state rather than showing an empty list.
        if(walletTransactionList.isEmpty())
            view?.showEmptyTransaction()
        else
            view?.showTransactionHistory(walletTransactionList)
    }

}
