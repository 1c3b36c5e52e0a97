package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.data.remote.apigateway.ApiGatewayResponse

class CustomerBankDetails : ApiGatewayResponse() {

    @SerializedName("bankDetails")
    var bankDetails: BankDetails? = null

    override fun isEmpty(): Boolean {
        return if (bankDetails?.accountNumber.isNullOrEmpty()) true else false
    }
}
