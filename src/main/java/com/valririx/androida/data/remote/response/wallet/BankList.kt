package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.data.remote.apigateway.ApiGatewayResponse

class BankList : ApiGatewayResponse() {

    @SerializedName("banks")
    var bankList: List<Bank>? = emptyList()

    override fun isEmpty(): Boolean = bankList?.isEmpty() ?: false

}
