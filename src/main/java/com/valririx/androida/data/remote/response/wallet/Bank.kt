package com.valririx.androida.data.remote.response.wallet

import com.google.gson.annotations.SerializedName

/**
 * A bank that payouts can be made to.
 */
class Bank {

    @SerializedName("code")
    var code: String? = null

    /**
     * Null when the response omits it; toString then shows an empty name.
     */
    @SerializedName("name")
    var name: String? = null

    /** The bank's name, as the bank list shows it. */
    override fun toString(): String = name ?: ""
}
