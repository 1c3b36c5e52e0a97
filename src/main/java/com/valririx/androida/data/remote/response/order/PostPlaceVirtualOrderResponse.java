/*
 * Response to placing a virtual order; getData returns the parsed order result, or null when the
 * data key is missing.
 */
package com.valririx.androida.data.remote.response.order;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.FinalVirtualOrderResponseData;
import com.valririx.comms.WebServiceResponse;

public class PostPlaceVirtualOrderResponse extends WebServiceResponse {

    @SerializedName("data")
    FinalVirtualOrderResponseData data;

    public FinalVirtualOrderResponseData getData() {
        return data;
    }
}
