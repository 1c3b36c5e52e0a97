/*
 * Gson model that pairs a product id with its instalment values. values starts as an empty list
 * and productId as Int.MIN_VALUE until Gson fills them.
 */
package com.valririx.androida.data.remote.response.data.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PayInstallmentalOptions : Serializable {
    @SerializedName("product_id")
    var productId = Int.MIN_VALUE

    @SerializedName("values")
    var values: List<PayInstallMentalValue> = emptyList()
}
