/*
 * Hosts the bank account and payout form, showing or hiding its sections as the presenter
 * requests. onCreate injects the presenter, onCreateView inflates the layout and wires the two
 * buttons, and onViewCreated attaches this fragment before handing over the fragment arguments
 * unread. The text and editor listeners are not installed by any lifecycle method here; they are
 * added only when prepareViews is called through the contract. Typed values are forwarded to the
 * presenter as raw strings with no checks in this class. Confirmation and exit navigation go
 * through the parent fragment, so this fragment must be nested inside a MyWalletFragment.
 */
package com.valririx.androida.ui.wallet.bankaccount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.valririx.androida.R
import com.valririx.androida.data.remote.response.wallet.Bank
import com.valririx.androida.data.remote.response.wallet.BankDetails
import com.valririx.androida.extensions.adjustPan
import com.valririx.androida.extensions.clearError
import com.valririx.androida.extensions.enable
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.show
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.wallet.MyWalletFragment
import kotlinx.android.synthetic.main.wallet_payout_bank_account.*
import kotlinx.android.synthetic.main.wallet_payout_bank_account.view.*

import javax.inject.Inject

class BankAccountFragment : BaseFragment(), BankAccountContract.View {
    /**
     * Set in onCreateView; being lateinit, reading it before inflation throws.
     */
    private lateinit var mainView: android.view.View
    /**
     * Filled by getUserComponent().inject in onCreate, which runs before onViewCreated first uses
     * it.
     */
    @Inject
    lateinit var bankAccountPresenter: BankAccountContract.Presenter

    companion object Constants {
        /**
         * The action keys below are not read in this class; arguments reach the presenter only as
         * the whole Bundle.
         */
        const val EXTRA_ACTION = "EXTRA_ACTION"
        const val EXTRA_ACTION_CHANGE_BANK = 122
        /**
         * Also used as the Parcelable key for the bundle built in showConfirmationPage.
         */
        const val BANK_DETAILS = "BANK_DETAILS"
        private const val SCREEN_NAME = "Wallet_Payout"

        @JvmStatic
        fun newInstance(): BankAccountFragment {
            return BankAccountFragment()
        }
    }

    override fun getScreenName(): String {
        return SCREEN_NAME
    }
    /**
     * hideBankNameReadOnlyView returns Unit, so the Any returned here is always Unit.
     */
    override fun hideBankNameReadOnly(): Any {
        return hideBankNameReadOnlyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getUserComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.wallet_payout_bank_account, container, false)
        initControls(mainView)
        return mainView
    }

    /**
     * Views are found through mainView rather than the fragment, because getView() is still null
     * while onCreateView is running.
     */
    fun initControls(mainView: android.view.View) {
        with(mainView) {
            wallet_payout_account_btn.setOnClickListener {
                payout()
            }
            wallet_payout_save_bank_account.setOnClickListener {
                saveBankAccountDetails()
            }
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustPan()
        // The view is attached before setArguments, so the presenter already has a view when it
        // handles the arguments.
        bankAccountPresenter.attachView(this)
        bankAccountPresenter.setArguments(arguments)


    }

    /**
     * addTextChangedListener appends rather than replaces, so each call to this method adds
     * another set of watchers, and each keystroke is then forwarded once per set.
     */
    override fun prepareViews() {

        addTextWatcherToAccountNumber()
        addTextWatcherToAccountPasswordView()
        addEditorListnertoAccountPasswordView()
        addTextWatcherToPayoutAmount()

    }

    private fun addTextWatcherToAccountNumber() {
        wallet_payout_account_number.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                    // s is the whole current field text, not just the changed part, so the
                    // presenter always sees the complete account number.
                    bankAccountPresenter.onAccountNumberChanged(s)
                }

            }
        )
    }



    private fun addTextWatcherToAccountPasswordView() {
        wallet_payout_bank_account_password.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    bankAccountPresenter.onAccountPasswordChanged(s)

                }

            }
        )
    }

    private fun addEditorListnertoAccountPasswordView() {
        wallet_payout_bank_account_password.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // The keyboard's send action runs the same save path as the save button.
                EditorInfo.IME_ACTION_SEND -> {
                    saveBankAccountDetails()
                    //returning true blocks the default behavior
                    true
                }
                else -> {
                    //default behavior
                    false
                }
            }
        }
    }

    private fun addTextWatcherToPayoutAmount() {
        wallet_payout_amount.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                    bankAccountPresenter.onPayoutAmountChanged(s)
                }

            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        bankAccountPresenter.onDestroy()
    }

    override fun renderBankList(bankList: List<Bank>) {
        // Clears the previously selected bank name before a new list is installed.
        wallet_payout_banks.setText("")
        val adapter = ArrayAdapter<Bank>(
            mActivity,
            android.R.layout.simple_spinner_dropdown_item,
            bankList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        wallet_payout_banks.setAdapter(adapter)
        wallet_payout_banks.setOnItemClickListener { parent, view, position, id ->
            val bank = parent.getItemAtPosition(position) as? Bank
            if (bank != null) {
                bankAccountPresenter.bankSelected(bank)
                // The bank code is stored in the view's tag, and saveBankAccountDetails reads it
                // from there; if no bank was picked, tag.toString() yields the text "null".
                wallet_payout_banks.tag = bank.code
            }
        }
        // With no key listener the field cannot be typed into, so its text only changes through
        // setText or a dropdown pick.
        wallet_payout_banks.keyListener = null

        wallet_payout_banks.setOnTouchListener { v, event ->
            (v as AutoCompleteTextView).showDropDown()
            // Returning false lets the normal touch handling run after the dropdown opens.
            false
        }
        enable(wallet_payout_banks)
    }

    override fun saveBankAccountDetails() {

        val bankDetails = BankDetails()
        // Each ?.text.toString() produces the string "null", not an empty string, when the view or
        // its text is null.
        bankDetails.bankName = wallet_payout_banks?.text.toString()
        bankDetails.bankCode = wallet_payout_banks?.tag.toString()
        bankDetails.accountName = wallet_payout_beneficiary_name?.text.toString()
        bankDetails.accountNumber = wallet_payout_account_number?.text.toString()
        val password = wallet_payout_bank_account_password?.text.toString()

        // The password is not put into BankDetails; it travels to the presenter as a separate
        // argument.
        bankAccountPresenter.saveBankDetails(password, bankDetails)
    }

    fun payout() {
        // The raw amount text is sent unchecked; any validation is left to the presenter.
        bankAccountPresenter.payout(wallet_payout_amount?.text.toString())
    }

    override fun showAccountNumber() {

        show(wallet_payout_account_number)
        wallet_payout_account_number.requestFocus()
    }

    override fun showChangeAccount(bankDetails: BankDetails?) {
        show(fragment_tab_payout_bank_account_layout)

        // A null bankDetails sets null text, which the TextView shows as empty.
        wallet_payout_banks_read_only.text = bankDetails?.bankName

        show(wallet_payout_banks_read_only)
        show(wallet_payout_account_number)
        show(wallet_payout_beneficiary_name)

    }

    override fun showAddAccount() {
    show(fragment_tab_payout_bank_account_layout)

    }

    override fun showPayout(bankDetails: BankDetails?) {
        show(wallet_payout_amount_title)
        show(wallet_payout_amount)
        show(wallet_payout_account_btn)
        hide(fragment_tab_payout_bank_account_layout)
    }

    /**
     * Input problems are reported by toast, and the field's own error is cleared rather than set.
     */
    override fun showBankAccountInputPrompt() {
        wallet_payout_account_number.clearError()
        showToast("Please enter a valid account number")
    }

    override fun clearBankAccountError() {

    }

    override fun showBankAccountPasswordInputPrompt() {

        showToast("Please enter your Valririx Account password")
        wallet_payout_bank_account_password.clearError()

    }

    override fun clearBankAccountPasswordError() {

    }
    override fun showPasswordView() {
        show(wallet_payout_save_bank_account)
        show(wallet_payout_bank_account_password)
        wallet_payout_bank_account_password.requestFocus()
    }

    override fun showPayoutAmountInputPrompt() {
        showToast("Please enter a valid payout amount")
        wallet_payout_amount.clearError()
    }

    override fun clearPayoutAmountError(){

    }

    override fun showBankInputPrompt() {
        showToast("Please choose a valid Bank")
    }

    override fun clearBankInputPasswordError() {

    }

    fun hideBankNameReadOnlyView () {
        hide(wallet_payout_banks_read_only)
    }

    override fun showConfirmationPage(amount: String, bankDetails: BankDetails) {
        // The amount is stored under a literal key and the details under BANK_DETAILS; the cast
        // that follows throws ClassCastException unless the parent fragment is a MyWalletFragment.
        var bundle = Bundle().apply{
            putParcelable(BANK_DETAILS, bankDetails)
            putString("PAYOUT_AMOUNT_EXTRA", amount)
        }
        (parentFragment as MyWalletFragment).openPayout(bundle)
    }

    /**
     * Has the same requirement as showConfirmationPage: the parent fragment must be a
     * MyWalletFragment.
     */
    override fun exit() {
        (parentFragment as MyWalletFragment).openTransactionHistory()
    }

    /**
     * Despite the names, this method shows a toast, while onSaveBankAccountSuccessToast below
     * shows an alert.
     */
    override fun showSaveBankAccountSuccessAlert() {
        showToast("Your Account was successfully Added")
    }

    override fun onSaveBankAccountSuccessToast() {
        showAlert("Congratulations, Your Account was successfully Added.")
    }

    override fun showBankAccountName(name: String) {
        // The resolved account name is written into the beneficiary field, which
        // saveBankAccountDetails later reads as accountName.
        wallet_payout_beneficiary_name.setText(name)
        show(wallet_payout_beneficiary_name)
    }

}
