/*
 * Adds one string data field to the shared web service response and returns it unchanged, null
 * when absent.
 */
package com.valririx.androida.data.remote.response.order;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.WebServiceResponse;

public class GetOrderNotReceivedResponse extends WebServiceResponse {
    @SerializedName("data")
    String data;

    public String getData() {
        return data;
    }
}
