/*
 * Decides from the launch arguments whether to add an account, change one or show payout,
 * validates the entered bank details in a fixed order, and relays the model's results to the view.
 * attachView must run first, because it binds this presenter as the model's listener; onDestroy
 * unbinds it, so later replies reach nothing. The fetched bank list and the current bank details
 * are kept here for later calls.
 */
package com.valririx.androida.ui.wallet.bankaccount

import android.os.Bundle
import com.valririx.androida.data.remote.response.wallet.Bank
import com.valririx.androida.data.remote.response.wallet.BankDetails
import javax.inject.Inject

class BankAccountPresenterImpl @Inject constructor(
    val payoutModel: BankAccountContract.Model
) : BankAccountContract.Presenter {

    private var view: BankAccountContract.View? = null
    private var bankDetails: BankDetails? = null
    private var bankList: List<Bank>? = null
    /**
     * Action code from the arguments; 122 selects the change-account flow and also changes what
     * happens after a successful save.
     */
    private var extraAction: Int? = null


    override fun attachView(view: BankAccountContract.View) {
        this.view = view
        this.view?.prepareViews()
        payoutModel.bindInteractions(this)
    }

    override fun onDestroy() {
        this.view = null
        payoutModel.unbindInteractions()
    }

    override fun bankSelected(bank: Bank) {
        bank.name?.isNotEmpty()
        view?.showAccountNumber()
        view?.clearBankInputPasswordError()
    }

    override fun setArguments(arguments: Bundle?) {
        arguments?.let {
            bankDetails = it.getParcelable("BANK_DETAILS")
            // getInt gives 0 for a missing key, so stored details with an account number and no
            // action lead to payout; with no bundle at all, extraAction stays null and the
            // add-account flow runs.
            extraAction = it.getInt("EXTRA_ACTION")
        }
        if (bankDetails == null || bankDetails?.accountNumber == null || extraAction == null) {
            createBankAccount()
        } else {
            // 122 is the change-bank-account action
            when (extraAction) {
                // Any other code shows payout for the stored details, and falls back to the
                // add-account flow when no view is attached.
                122 -> changeBankAccount()
                else -> view?.showPayout(bankDetails) ?: createBankAccount()
            }
        }
    }

    private fun createBankAccount() {
        getBanks()
        view?.showAddAccount()
    }

    private fun changeBankAccount() {
        getBanks()
        view?.showChangeAccount(bankDetails)
    }

    override fun onAccountNumberChanged(s: CharSequence?) {
        // Once the text reaches 10 characters (9 does nothing; a null text counts as 0), the error
        // is cleared and the view is asked to save the entered details.
        if (s?.length ?: 0 >= 10) {
            view?.clearBankAccountError()
            view?.saveBankAccountDetails()
        }
    }

    override fun onAccountPasswordChanged(s: CharSequence?) {
        if (s?.length ?: 0 > 1) {
            view?.clearBankAccountPasswordError()
        }
    }

    override fun onPayoutAmountChanged(s: CharSequence?) {
        if (s?.length ?: 0 > 1) {
            view?.clearPayoutAmountError()
        }
    }

    private fun getBanks() {
        // Banks are fetched only once; after onGetBanksSuccess stores the list, later calls render
        // the cached copy without a request.
        bankList?.let {
            view?.renderBankList(it)
        } ?: payoutModel.getBanks()
    }

    override fun saveBankDetails(password: String, bankDetails: BankDetails) {
        val accountNumber = bankDetails?.accountNumber ?: ""
        val bankCode = bankDetails?.bankCode ?: ""
        // Checks stop at the first failure: bank, then account number, account name and password.
        // A missing account name triggers a lookup instead of a save, and its success shows the
        // name and the password field.
        if (bankDetails?.hasInvalidBank() == true) {
            view?.showBankInputPrompt()
        } else if (bankDetails?.hasInvalidAccountNumber() == true) {
            view?.showBankAccountInputPrompt()
        } else if (bankDetails?.hasInvalidAccountName() == true) {
            showProgressLoader()
            payoutModel.getCustomerAccountName(accountNumber, bankCode)
        } else if (password.isNullOrEmpty()) {
            view?.showBankAccountPasswordInputPrompt()
        } else {
            bankDetails?.let {
                showProgressLoader()
                payoutModel.saveBankDetails(password ?: "", it)
            }
        }
    }

    override fun payout(amount: String?) {
        if (amount.isNullOrEmpty()) {
            view?.showPayoutAmountInputPrompt()
        } else {
            // Without stored details, from the arguments or a successful save, a non-empty amount
            // does nothing.
            bankDetails?.let {
                view?.showConfirmationPage(amount ?: "", it)
            }
        }
    }

    override fun onSaveBankAccountSuccess(bankDetails: BankDetails) {
        hideProgressLoader()
        // Stored so that a later payout uses the details just saved.
        this.bankDetails = bankDetails
        when (extraAction) {
            122 -> {
                view?.showSaveBankAccountSuccessAlert()
                view?.exit()
            }
            else -> {
                view?.onSaveBankAccountSuccessToast()
                view?.showPayout(bankDetails)
            }
        }
    }

    override fun onSaveBankAccountError(errorMessage: String?) {
        hideProgressLoader()
        view?.showAlert(errorMessage)
    }

    override fun onCustomerBankAccountNameSuccess(name: String?) {
        hideProgressLoader()
        view?.showBankAccountName(name.orEmpty())
        view?.showPasswordView()
    }

    override fun onCustomerBankAccountNameError(errorMessage: String?) {
        hideProgressLoader()
        view?.showAlert(errorMessage)
    }

    override fun onGetBanksSuccess(bankList: List<Bank>) {
        hideProgressLoader()
        this.bankList = bankList
        view?.renderBankList(bankList)
    }

    override fun onGetBanksError(errorMessage: String?) {
        hideProgressLoader()
        view?.showToast(errorMessage)
    }

    private fun showProgressLoader() {
        view?.showProgressLoader()
    }

    private fun hideProgressLoader() {
        view?.hideProgressLoader()
    }
}
