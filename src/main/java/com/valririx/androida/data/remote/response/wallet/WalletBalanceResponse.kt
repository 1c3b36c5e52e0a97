/*
 * Holds the parsed wallet_balance, which is 0 if absent; its setter is private, and the response
 * never reports itself empty.
 */
package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.networkmodule.ApiGatewayResponse

class WalletBalanceResponse : ApiGatewayResponse() {

    override val isEmpty: Boolean
        get() = false

    @SerializedName("wallet_balance")
    var walletBalance: Float = 0f
        private set



}
