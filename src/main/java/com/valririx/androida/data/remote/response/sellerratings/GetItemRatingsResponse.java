/*
 * Extends WebServiceResponse rather than ApiGatewayResponse and exposes the ItemRatings parsed
 * from the JSON data key.
 */
package com.valririx.androida.data.remote.response.sellerratings;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.request.data.ItemRatings;
import com.valririx.comms.WebServiceResponse;

public class GetItemRatingsResponse extends WebServiceResponse {

    @SerializedName("data")
    ItemRatings data;

    public ItemRatings getData() {
        return data;
    }
}
