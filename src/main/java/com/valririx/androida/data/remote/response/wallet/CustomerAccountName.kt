package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName
import com.valririx.androida.networkmodule.ApiGatewayResponse

/**
 * The name that the bank holds for an account number.
 */
class CustomerAccountName : ApiGatewayResponse() {

    @SerializedName("name")
    var accountName: String? = null

    /**
     * A lookup that returns no name, or an empty one, counts as empty.
     */
    override val isEmpty: Boolean
        get() = accountName.isNullOrEmpty()
}
