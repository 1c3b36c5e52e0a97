/*
 * Combines customer bank details and wallet transactions parsed from one response. Emptiness
 * follows only the transaction history: the bank details play no part, and a missing history
 * counts as not empty.
 */
package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.networkmodule.ApiGatewayResponse

class MyAccountResponse : ApiGatewayResponse() {

    @SerializedName("getCustomerBankDetails")
    var customerBankDetails: CustomerBankDetails? = null

    @SerializedName("walletTransactions")
    var transactionHistoryResponse: TransactionHistoryResponse? = null

    override val isEmpty: Boolean
        get() = transactionHistoryResponse?.isEmpty ?: false

}
