/*
 * Carries the pickup locations listed under the JSON "data" key. The response counts as empty when
 * that list is missing or has no entries.
 */
package com.valririx.androida.data.remote.response.checkout;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.PickupLocation;

import java.util.List;

public class PickupLocationResponse extends ApiGatewayResponse {
    @SerializedName("data")
    public List<PickupLocation> pickupLocationList;

    @Override
    public boolean isEmpty() {
        return (pickupLocationList == null || pickupLocationList.isEmpty());
    }
}
