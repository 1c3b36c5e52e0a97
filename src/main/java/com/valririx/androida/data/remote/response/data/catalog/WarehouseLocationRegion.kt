package com.valririx.androida.data.remote.response.data.catalog

import com.google.gson.annotations.SerializedName

class WarehouseLocationRegion : java.io.Serializable {
    @SerializedName("availability_locations")
    var availableLocations: List<String> = emptyList()
}
