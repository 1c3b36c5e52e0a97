/*
 * Holds separate mapping data for physical and for virtual orders, parsed from an API gateway
 * response.
 */
package com.valririx.androida.data.remote.response.ordermappings;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

public class OrderMappingsResponse extends ApiGatewayResponse {

    public OrderMappingsResponse(){}

    @SerializedName("physical")
    OrderMappingData physical;

    @SerializedName("virtual")
    OrderMappingData virtual;

    public OrderMappingData getPhysical() {
        return physical;
    }

    public OrderMappingData getVirtual() {
        return virtual;
    }

    /**
     * Counts the response as empty if either half is missing or has any empty list, so false needs
     * both halves complete.
     */
    @Override
    public boolean isEmpty() {
        return physical == null || physical.isEmpty() || virtual == null || virtual.isEmpty();
    }
}
