/*
 * Wraps a single ProductRatingsData object that Gson reads from the JSON "data" key of an API
 * gateway response.
 */
package com.valririx.androida.data.remote.response.sellerratings;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.ProductRatingsData;

public class AddRatingsResponse extends ApiGatewayResponse {

    @SerializedName("data")
    ProductRatingsData data;

    public ProductRatingsData getData() {
        return data;
    }

    /**
     * Counts as empty only when the data object is absent; its contents are not checked.
     */
    @Override
    public boolean isEmpty() {
        return data == null;
    }
}
