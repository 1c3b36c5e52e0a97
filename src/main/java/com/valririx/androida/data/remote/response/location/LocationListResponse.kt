/*
 * Gateway response whose data array becomes a nullable list of nullable Location entries.
 */
package com.valririx.androida.data.remote.response.location

import com.google.gson.annotations.SerializedName
import com.valririx.androida.networkmodule.ApiGatewayResponse

class LocationListResponse : ApiGatewayResponse() {
    @SerializedName("data")
    var locationList: List<Location?>? = null

    /**
     * True for a null or empty list; a list holding only null still counts as non-empty.
     */
    override val isEmpty: Boolean
        get() = locationList?.isNullOrEmpty() ?: true
}
