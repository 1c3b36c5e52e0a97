/*
 * Defines the two sides of the wallet-funding screen. The presenter receives click events and
 * decides which of three collapsible sections to expand, or which payment page to open. The view
 * carries out those display and navigation commands.
 */
package com.valririx.androida.ui.wallet.fundmywallet

import com.valririx.androida.ui.base.BaseContract

interface FundMyWalletContract {

    interface View : BaseContract.View {
        fun setDataToViews(email : String)

        fun showQuickTellerSection()

        fun showPayDirectSection()

        fun showCashDepositSection()

        fun hidePayDirectSection()

        fun hideQuickTellerSection()

        fun hideCashDepositSection()

        fun navigateToFundWalletQuickTeller()

        fun navigateToFundWalletPayDirect(payDirectUrl : String)
    }

    interface Presenter : BaseContract.Presenter<FundMyWalletContract.View> {
        fun quickTellerSectionClick(isQuickTellerInfoVisible: Boolean)
        fun paydirectSectionClick(isPayDirectInfoVisible: Boolean)
        fun cashDepositSectionClick(isCashDepositInfoVisible: Boolean)
        fun fundWalletPaydirectClick()
        fun quickTellerBtnClick()
    }
}
