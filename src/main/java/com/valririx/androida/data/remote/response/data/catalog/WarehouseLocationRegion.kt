/*
 * Gson model holding the list of availability location names, an empty list until Gson fills it.
 */
package com.valririx.androida.data.remote.response.data.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WarehouseLocationRegion : Serializable {
    @SerializedName("availability_locations")
    var availableLocations: List<String> = emptyList()
}
