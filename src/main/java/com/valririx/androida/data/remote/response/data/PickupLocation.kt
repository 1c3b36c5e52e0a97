package com.valririx.androida.data.remote.response.data

import com.google.gson.annotations.SerializedName

/**
 * A place where the customer can collect an order.
 */
class PickupLocation {

    /**
     * Fields that the response leaves out keep these defaults: zero and empty strings.
     */
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("address")
    var address: String = ""

    @SerializedName("lga")
    var lga: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("region")
    var region: String = ""
}
