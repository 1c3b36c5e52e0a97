/*
 * Hosts the payout confirmation screen: it inflates the layout, wires the confirm button and
 * password field, and forwards user input to the injected presenter, which pushes amount, bank
 * details, alerts and navigation back through the View methods. Injection in onCreate must run
 * before onViewCreated attaches the presenter and hands it the fragment arguments. onDestroyView
 * detaches the presenter, so later model responses reach no view.
 */
package com.valririx.androida.ui.wallet.payout

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.valririx.androida.R
import com.valririx.androida.extensions.adjustPan
import com.valririx.androida.extensions.clearError
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.wallet.MyWalletFragment

import javax.inject.Inject

class PayoutFragment : BaseFragment(), PayoutContract.View {

    @Inject
    lateinit var payoutPresenter: PayoutContract.Presenter

    private lateinit var mainView: View

    companion object Constants {
        const val PAYOUT_AMOUNT_EXTRA = "PAYOUT_AMOUNT_EXTRA"
        private const val SCREEN_NAME = "Wallet_Payout"

        @JvmStatic
        fun newInstance(): PayoutFragment = PayoutFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills payoutPresenter, which onViewCreated and the click and text listeners rely on.
        userComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainView = inflater.inflate(R.layout.wallet_payout_page, container, false)
        initControls(mainView)
        return mainView
    }

    fun initControls(mainView: View) {
        mainView.findViewById<Button>(R.id.wallet_payout_confirm_btn).setOnClickListener{
            payout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustPan()
        // attachView calls back into prepareViews, so the password watcher is added here, once the
        // view exists; setArguments then fills in the amount and bank details.
        payoutPresenter.attachView(this)
        payoutPresenter.setArguments(arguments)
    }

    override fun prepareViews() {
        addTextWatcherToPassword()
    }

    private fun addTextWatcherToPassword() {
        // view!! requires this to run between onCreateView and onDestroyView, which holds because
        // prepareViews is reached from onViewCreated.
        val password = view!!.findViewById<EditText>(R.id.wallet_payout_password)

        password.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Every edit, including deletions, is forwarded; the presenter decides whether the new
            // length warrants clearing the error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                payoutPresenter.onValririxAccountPasswordChange(s)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

        payoutPresenter.onDestroy()
    }
    override fun setPayoutAmount(amount: String?) {
        view!!.findViewById<TextView>(R.id.wallet_payout_amount_confirmation).text = amount
    }

    override fun setPayoutBankDetails(bankDetailLabel: String?) {
        view!!.findViewById<TextView>(R.id.wallet_payout_account_details).text = bankDetailLabel
    }

    override fun showPayoutPasswordInputPrompt() {
        showAlert("Please enter your Valririx Account password")

        val password = view!!.findViewById<EditText>(R.id.wallet_payout_password)
        password.clearError()
    }

    fun payout() {
        val password = view!!.findViewById<EditText>(R.id.wallet_payout_password)

        // Sends the raw text; the blank check happens in the presenter, which shows the password
        // prompt instead of calling the model.
        payoutPresenter.payout(password?.text.toString())
    }

    /**
     * Navigates by asking the parent wallet fragment to show transaction history, so this fragment
     * must be nested inside a MyWalletFragment.
     */
    override fun exit() {
        (parentFragment as MyWalletFragment).openTransactionHistory()
    }

    override fun getScreenName(): String = SCREEN_NAME

    override fun showPayoutSuccessAlert() {
        showAlert("Congratulations, Your Payout was successful.")
    }

    override fun clearPasswordError() {

    }
}
