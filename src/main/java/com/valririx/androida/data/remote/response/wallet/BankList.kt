/*
 * Wraps the parsed "banks" list. isEmpty is true only for a present but empty list, and false when
 * the list is null.
 */
package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.networkmodule.ApiGatewayResponse

class BankList : ApiGatewayResponse() {

    @SerializedName("banks")
    var bankList: List<Bank>? = emptyList()

    override val isEmpty: Boolean get() = bankList?.isEmpty() ?: false

}
