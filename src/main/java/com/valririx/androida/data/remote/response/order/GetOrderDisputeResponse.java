/*
 * Adds a single string data field to the shared web service response; getData returns it as
 * parsed, possibly null.
 */
package com.valririx.androida.data.remote.response.order;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.WebServiceResponse;

public class GetOrderDisputeResponse extends WebServiceResponse {
    @SerializedName("data")
    String data;

    public String getData() {
        return data;
    }
}
