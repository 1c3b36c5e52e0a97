/*
 * Holds the wallet transactions parsed from "detail" and derives a display balance from them. The
 * balance comes from the first transaction in the list. It falls back to 0 when the list is null
 * or empty, or when that first entry is null. The text form is formatted through CurrencyUtil with
 * a leading space.
 */
package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.utils.CurrencyUtil

class TransactionHistoryResponse : ApiGatewayResponse() {

    @SerializedName("detail")
    var walletTransactionList: ArrayList<WalletTransaction>? = null
        internal set

    private val defaultBalanceAmount: Float
        get() {
            if (walletTransactionList.isNullOrEmpty() || walletTransactionList!!.isEmpty()) return 0f
            val transaction: WalletTransaction? = walletTransactionList!![0]
            return transaction?.balanceAmount ?: 0f
        }

    val defaultBalanceText: String
        get() = ' '.toString() + CurrencyUtil.toCurrency(defaultBalanceAmount.toDouble())

    override val isEmpty: Boolean get() = walletTransactionList.isNullOrEmpty() || walletTransactionList!!.isEmpty()

}
