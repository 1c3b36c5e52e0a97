/*
 * Wraps the details parsed from "bankDetails". The response counts as empty when those details are
 * missing or their account number is null or empty.
 */
package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.networkmodule.ApiGatewayResponse

class CustomerBankDetails : ApiGatewayResponse() {

    @SerializedName("bankDetails")
    var bankDetails: BankDetails? = null

    override val isEmpty: Boolean
        get() = if (bankDetails?.accountNumber.isNullOrEmpty()) true else false
}
