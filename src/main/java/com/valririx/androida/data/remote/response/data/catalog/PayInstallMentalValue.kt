/*
 * Gson model of one instalment option value. Numeric fields start as Int.MIN_VALUE and strings as
 * empty, and those values stay when the JSON omits a key.
 */
package com.valririx.androida.data.remote.response.data.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PayInstallMentalValue : Serializable {
    @SerializedName("sku")
    var sku = Int.MIN_VALUE

    @SerializedName("price")
    var price: String = ""

    @SerializedName("option_id")
    var optionId = Int.MIN_VALUE

    @SerializedName("option_type_id")
    var optionTypeId = Int.MIN_VALUE

    @SerializedName("title")
    var title: String = ""
}
