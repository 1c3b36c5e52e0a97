package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.data.remote.apigateway.ApiGatewayResponse

class WalletBalanceResponse : ApiGatewayResponse() {

    override fun isEmpty(): Boolean {
        return false
    }

    @SerializedName("wallet_balance")
    var walletBalance: Float = 0f
        private set



}
