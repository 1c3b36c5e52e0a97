package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.data.remote.apigateway.ApiGatewayResponse

class MyAccountResponse : ApiGatewayResponse() {

    @SerializedName("getCustomerBankDetails")
    var customerBankDetails: CustomerBankDetails? = null

    @SerializedName("walletTransactions")
    var transactionHistoryResponse: TransactionHistoryResponse? = null

    override fun isEmpty(): Boolean {
        return transactionHistoryResponse?.isEmpty() ?: false
    }

}
