/*
 * Drives the wallet-funding screen as an accordion: each section click arrives with that section's
 * current visibility and either collapses it, or expands it while collapsing the other two. On
 * attach it fills the email fields, and it builds the pay-direct page address from stored user
 * details before asking the view to navigate.
 */
package com.valririx.androida.ui.wallet.fundmywallet

import com.valririx.androida.utils.AppConstants
import com.valririx.androida.utils.UserPreferences

import javax.inject.Inject

class FundMyWalletPresenterImpl @Inject constructor(val userPreferences: UserPreferences) : FundMyWalletContract.Presenter {

    /**
     * Nullable so that calls after onDestroy become no-ops rather than reaching a destroyed view.
     */
    private var view: FundMyWalletContract.View? = null

    override fun attachView(view: FundMyWalletContract.View) {
        this.view = view
        // Runs after the assignment, so the view receives the stored email on every attach.
        setDataToViews()
    }

    private fun setDataToViews() {
        view?.run {
            val email = userPreferences.email
            setDataToViews(email)
        }
    }

    override fun onDestroy() {
        view = null
    }

    override fun quickTellerSectionClick(isQuickTellerInfoVisible: Boolean) {

        // Example: a click on an open QuickTeller section passes true and only closes it; on a
        // closed one, that section opens and the other two close.
        if (isQuickTellerInfoVisible) {
            view?.hideQuickTellerSection()

        } else {
            view?.showQuickTellerSection()
            view?.hidePayDirectSection()
            view?.hideCashDepositSection()
        }

    }

    override fun paydirectSectionClick(isPayDirectInfoVisible: Boolean) {
        if (isPayDirectInfoVisible) {
            view?.hidePayDirectSection()

        } else {
            view?.showPayDirectSection()
            view?.hideQuickTellerSection()
            view?.hideCashDepositSection()
        }
    }

    override fun cashDepositSectionClick(isCashDepositInfoVisible: Boolean) {
        if (isCashDepositInfoVisible) {
            view?.hideCashDepositSection()

        } else {
            view?.showCashDepositSection()
            view?.hideQuickTellerSection()
            view?.hidePayDirectSection()
        }
    }

    override fun fundWalletPaydirectClick() {
        view?.run {
            navigateToFundWalletPayDirect(getPayDirectUrl())
        }
    }

    override fun quickTellerBtnClick() {
        view?.run {
            navigateToFundWalletQuickTeller()
        }
    }

    private fun getPayDirectUrl(): String {

        // Read once because it fills customerId, emailAddress and the end of the redirect path.
        val emailForRequest = userPreferences.emailForRequest

        return AppConstants.PAYDIRECT_URL + "?paymentCode=" +
                AppConstants.PAYMENT_CODE + "&amount=&mobilenumber=" + userPreferences.telephone +
                "&ispopup=true&customerId=" + emailForRequest +
                "&emailAddress=" + emailForRequest + " &site=valririx.com&redirectUrl=" + AppConstants.PAYIN + "/kcid/" + emailForRequest
    }
}
