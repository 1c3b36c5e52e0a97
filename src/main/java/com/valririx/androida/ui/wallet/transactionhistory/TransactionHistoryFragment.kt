/*
 * Hosts the transaction-history tab. It inflates the layout, wires the radio group and both bank
 * links to the injected presenter, and gives the presenter show/hide methods to drive the UI.
 * Injection in onCreate comes before onViewCreated, which attaches the view. onDestroyView calls
 * the presenter's onDestroy. Bank-account navigation is passed up to the parent MyWalletFragment
 * as a Bundle.
 */
package com.valririx.androida.ui.wallet.transactionhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView

import com.valririx.androida.R
import com.valririx.androida.data.remote.response.wallet.BankDetails
import com.valririx.androida.data.remote.response.wallet.WalletTransaction
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.show
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.wallet.MyWalletFragment

import javax.inject.Inject

class TransactionHistoryFragment : BaseFragment(), TransactionHistoryContract.TransactionHistoryView {
    companion object Factory {
        private const val SCREEN_NAME = "My_Wallet_Account"

        @JvmStatic
        fun newInstance(): TransactionHistoryFragment {
            return TransactionHistoryFragment()
        }
    }

    private var mainView: View? = null

    @Inject
    lateinit var transactionHistoryPresenterImpl: TransactionHistoryContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any access to the lateinit presenter, or the access throws
        // UninitializedPropertyAccessException.
        userComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainView = inflater.inflate(R.layout.fragment_tab_my_account, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareViewControls()
        // Attaching after prepareViewControls means any presenter call made during attach finds
        // the list hidden and the click and check handlers already set.
        transactionHistoryPresenterImpl.attachView(this as TransactionHistoryContract.TransactionHistoryView)


    }

    private fun prepareViewControls() {
        // The list stays hidden until showTransactionHistory reveals it, so nothing stale shows
        // before data arrives.
        requireView().findViewById<ListView>(R.id.fragment_tab_my_account_lv_transactions).hide()

        requireView().findViewById<RadioGroup>(R.id.fragment_tab_my_account_rg_transaction)
                .setOnCheckedChangeListener(checkedChangeListener)

        // The change link and the add link make the same presenter call. The presenter supplies
        // whatever bank details it holds.
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_change_bank_account_btn)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        transactionHistoryPresenterImpl.navigateToBankAccount()
                    }
                })

        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_add_bank_account_btn)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        transactionHistoryPresenterImpl.navigateToBankAccount()
                    }
                })
    }

    /**
     * Built when the fragment is constructed, but the lambda reads the presenter only when the
     * checked button changes, after injection.
     */
    private val checkedChangeListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        transactionHistoryPresenterImpl.filterTransactionList(checkedId)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the sliding menu is hidden again each time the tab comes back.
        mActivity.hideSlidingMenu()
    }

    override fun getScreenName(): String = SCREEN_NAME

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the presenter's view lifecycle follows the
        // fragment's view rather than the fragment.
        transactionHistoryPresenterImpl.onDestroy()
    }

    override fun navigateToBankAccount(bankDetails: BankDetails?) {
        // The bank details may be null, for example when adding a first account. The cast below
        // throws if the parent fragment is null or of another type.
        val bundle = Bundle()
        bundle.putParcelable("BANK_DETAILS", bankDetails)
        bundle.putInt("EXTRA_ACTION", 122)
        (parentFragment as MyWalletFragment).openBankAccountPage(bundle)
    }

    /**
     * Not part of the view contract. It lets outside callers read the bank details the presenter
     * currently holds.
     */
    fun getBankDetails(): BankDetails? {
        return transactionHistoryPresenterImpl.getBankDetails()
    }

    override fun hideChangeBankLink() {
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_change_bank_account_btn).hide()
    }

    override fun showAddBankLink() {
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_add_bank_account_btn).show()
    }

    override fun showChangeBankLink() {
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_change_bank_account_btn).show()
    }

    override fun hideAddBankLink() {
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_add_bank_account_btn).hide()
    }

    override fun showProgressLoader() {
        requireView().findViewById<View>(R.id.fragment_tab_my_account_gifloader).show()
    }

    /**
     * Unlike showProgressLoader, this returns silently if the loader view isn't found.
     */
    override fun hideProgressLoader() {
        (requireView().findViewById<View>(R.id.fragment_tab_my_account_gifloader) ?: return).hide()
    }

    override fun showWalletBalance(currentBalance: String) {
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_tv_kpay_balance_data)?.text = currentBalance
    }

    /**
     * Each call sets a new adapter with the given list and hides all three empty-state views.
     * showEmptyTransaction does the reverse, so only one of the two states is visible.
     */
    override fun showTransactionHistory(transactionList: List<WalletTransaction>) {
        requireView().findViewById<ListView>(R.id.fragment_tab_my_account_lv_transactions)?.show()
        requireView().findViewById<ListView>(R.id.fragment_tab_my_account_lv_transactions)?.adapter = TransactionHistoryAdapter(mActivity, transactionList)

        requireView().findViewById<ImageView>(R.id.fragment_tab_my_account_iv_no_history).hide()
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_tv_no_history).hide()
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_tv_no_history_caption).hide()
    }

    /**
     * Mirror of showTransactionHistory: shows the empty-state image and texts and hides the list.
     */
    override fun showEmptyTransaction() {
        requireView().findViewById<ImageView>(R.id.fragment_tab_my_account_iv_no_history).show()
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_tv_no_history).show()
        requireView().findViewById<TextView>(R.id.fragment_tab_my_account_tv_no_history_caption).show()

        requireView().findViewById<ListView>(R.id.fragment_tab_my_account_lv_transactions)?.hide()
    }
}
