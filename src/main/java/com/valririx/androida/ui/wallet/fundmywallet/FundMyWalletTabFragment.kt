/*
 * Shows the wallet-funding screen, with three collapsible sections for QuickTeller, pay direct and
 * cash deposit, and forwards every user action to the injected presenter. Header clicks read the
 * current visibility of a section and let the presenter choose which sections to show or hide, and
 * the presenter calls back into the show and hide methods here. Payment buttons go through the
 * presenter to navigation methods that open a web page for a result. onActivityResult turns a
 * successful pay-direct response into a toast that shows the paid amount. The presenter is
 * injected in onCreate, attached in onViewCreated and detached in onDestroyView.
 */
package com.valririx.androida.ui.wallet.fundmywallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.valririx.androida.R
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.utils.AppConstants
import com.valririx.comms.util.Applog
import com.valririx.androida.utils.CurrencyUtil

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class FundMyWalletTabFragment : BaseFragment(), FundMyWalletContract.View {

    /**
     * Filled by userComponent.inject in onCreate, so it must not be read before then;
     * onViewCreated and onDestroyView rely on that order.
     */
    @Inject
    lateinit var fundMyWalletPresenter: FundMyWalletContract.Presenter

    /**
     * Set once in onCreateView; the show, hide and toggle methods look views up through
     * requireView instead of this field.
     */
    private lateinit var mainView: View

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onViewCreated, which calls attachView on the presenter.
        userComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainView = inflater.inflate(R.layout.fragment_tab_fund_my_wallet, container, false)
        initControls(mainView)
        return mainView
    }

    /**
     * Wires the three section headers to the toggle methods and the two payment buttons to their
     * click forwarders; each listener only hands the event on to the presenter.
     */
    fun initControls(mainView: View) {
        mainView.findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_quickteller)
            .setOnClickListener { toggleQuickTellerSection() }
        mainView.findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_cash_deposit)
            .setOnClickListener { toggleCashDepositSection() }
        mainView.findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_atm)
            .setOnClickListener { togglePayDirectSection() }
        mainView.findViewById<View>(R.id.fragment_tab_fund_my_wallet_paydirect_btn)
            .setOnClickListener { fundWalletPaydirectClick() }
        mainView.findViewById<View>(R.id.fragment_tab_fund_my_wallet_bt_quickteller_pay_online)
            .setOnClickListener { fundWalletQuicktellerBtnClick() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here rather than in onCreateView means the fragment's view is already set, so
        // the presenter's immediate setDataToViews callback can use requireView.
        fundMyWalletPresenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this view from the presenter, so later calls on the presenter do nothing once
        // the view hierarchy is gone.
        fundMyWalletPresenter.onDestroy()
    }

    override fun setDataToViews(email: String) {
        (requireView().findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_quickteller_email)).text =
            email
        (requireView().findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_cash_deposit_email)).text =
            email
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; cancelled or failed returns are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 7743 matches the request code used by navigateToFundWalletQuickTeller.
                7743 -> {
                    handleQuickTellerResult()
                }

                // 777 matches the request code used by navigateToFundWalletPayDirect, and this
                // branch needs the returned intent data.
                777 -> {
                    handlePaydirectResult(data)
                }
            }
        }
    }

    private fun handleQuickTellerResult() {
        // The delayed task currently does nothing
        Handler().postDelayed({
        }, 5000)
    }

    /**
     * Reads the page's response as JSON from the web_html_response extra. A null intent skips
     * everything, and any JSONException, such as one from a missing IsError or Amount key, is only
     * logged.
     */
    private fun handlePaydirectResult(data: Intent?) {
        data?.run {
            try {
                val jsonObj = JSONObject(getStringExtra("web_html_response"))
                // When the error flag is set, the user sees a generic toast and the server's
                // StatusText is logged.
                if (jsonObj.getBoolean("IsError")) {
                    showLongToast(getString(R.string.toast_unable_to_complete))
                    Applog.e(TAG, "Error msg: " + jsonObj.getString("StatusText"))
                } else {
                    // optJSONObject yields null when InterSwitch is absent, which makes amount
                    // null and sends it to the "0" fallback.
                    val inter = jsonObj.optJSONObject("InterSwitch")
                    var amount = inter?.getString("Amount")
                    if (amount == null) {
                        amount = "0"
                    }
                    // The amount comes in minor units; drop the last two digits
                    amount = if (amount!!.length > 2) amount.substring(0, amount.length - 2) else "0"
                    showLongToast(
                        "You have paid in " + CurrencyUtil.formatCurrency(amount) +
                                " to your Valririx Wallet account"
                    )
                }

            } catch (e: JSONException) {
                Applog.e(TAG, "Error parsing paydirect response to json " + e.message)
            }

        }
    }

    /**
     * Treats a missing details layout as collapsed; the presenter then decides whether to open or
     * close the section.
     */
    fun toggleQuickTellerSection() {
        val isQuickTellerInfoVisible =
            requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_quickteller_details) != null &&
                    requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_quickteller_details)
                        .visibility == View.VISIBLE
        fundMyWalletPresenter.quickTellerSectionClick(isQuickTellerInfoVisible)
    }

    fun toggleCashDepositSection() {
        val isCashDepositInfoVisible =
            requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_cash_deposit_details) != null &&
                    requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_cash_deposit_details)
                        .visibility == View.VISIBLE
        fundMyWalletPresenter.cashDepositSectionClick(isCashDepositInfoVisible)
    }

    fun togglePayDirectSection() {
        // Unlike the other two toggles, pay-direct visibility is read from the payment button
        // itself, since that button is what show and hide change for this section.
        val isPayDirectInfoVisible =
            requireView().findViewById<ImageButton>(R.id.fragment_tab_fund_my_wallet_paydirect_btn) != null &&
                    requireView().findViewById<ImageButton>(R.id.fragment_tab_fund_my_wallet_paydirect_btn).visibility == View.VISIBLE
        fundMyWalletPresenter.paydirectSectionClick(isPayDirectInfoVisible)
    }

    /**
     * Expands the details and turns the header's end-side chevron up; the zeros leave the other
     * three drawable positions empty.
     */
    override fun showQuickTellerSection() {
        if (requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_quickteller_details) != null) {
            requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_quickteller_details).visibility =
                View.VISIBLE
        }
        (requireView().findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_quickteller)).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.icon_chevron_up,
            0
        )
    }

    override fun showCashDepositSection() {
        if (requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_cash_deposit_details) != null) {
            requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_cash_deposit_details).visibility =
                View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_cash_deposit)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_up, 0)
    }

    override fun showPayDirectSection() {
        // The null check lets a layout without this button skip the visibility change while still
        // updating the chevron.
        if (requireView().findViewById<ImageButton>(R.id.fragment_tab_fund_my_wallet_paydirect_btn) != null) {
            requireView().findViewById<ImageButton>(R.id.fragment_tab_fund_my_wallet_paydirect_btn).visibility =
                View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_atm)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_up, 0)
    }

    /**
     * GONE rather than INVISIBLE removes the section from the layout, so the content below moves
     * up.
     */
    override fun hideCashDepositSection() {
        if (requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_cash_deposit_details) != null) {
            requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_cash_deposit_details).visibility =
                View.GONE
        }
        requireView().findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_cash_deposit)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0)
    }

    override fun hidePayDirectSection() {
        if (requireView().findViewById<ImageButton>(R.id.fragment_tab_fund_my_wallet_paydirect_btn) != null) {
            requireView().findViewById<ImageButton>(R.id.fragment_tab_fund_my_wallet_paydirect_btn).visibility =
                View.GONE
        }
        requireView().findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_atm)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0)
    }

    override fun hideQuickTellerSection() {
        if (requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_quickteller_details) != null) {
            requireView().findViewById<LinearLayout>(R.id.fragment_tab_fund_my_wallet_lv_quickteller_details).visibility =
                View.GONE
        }
        requireView().findViewById<TextView>(R.id.fragment_tab_fund_my_wallet_tv_quickteller)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chevron_down, 0)
    }


    fun fundWalletQuicktellerBtnClick() {
        fundMyWalletPresenter.quickTellerBtnClick()
    }

    override fun navigateToFundWalletQuickTeller() {
        // Both payment flows open the same web activity and pass the page address in the "url"
        // extra; only the address and the request code differ.
        val intent = Intent(mActivity!!, FundQuicktellerWebActivity::class.java)
        intent.putExtra("url", AppConstants.QUICKTELLER_URL + "valririx")
        // Started from the host activity, so mActivity must be non-null here or the !! throws.
        mActivity!!.startActivityForResult(intent, 7743)
    }

    fun fundWalletPaydirectClick() {
        fundMyWalletPresenter.fundWalletPaydirectClick()
    }

    override fun navigateToFundWalletPayDirect(payDirectUrl: String) {
        val intent = Intent(mActivity!!, FundQuicktellerWebActivity::class.java)
        intent.putExtra("url", payDirectUrl)
        mActivity!!.startActivityForResult(intent, 777)
    }

    /**
     * newInstance is the factory for this fragment; SCREEN_NAME is what getScreenName reports.
     */
    companion object {
        private const val TAG = "FundMyWalletTabFragment"

        private const val SCREEN_NAME = "Fund_Wallet"

        @JvmStatic
        fun newInstance(): FundMyWalletTabFragment {
            return FundMyWalletTabFragment()
        }

    }

}
