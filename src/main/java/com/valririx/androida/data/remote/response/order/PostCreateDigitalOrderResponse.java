/*
 * Response to creating a digital goods order; holds the final order data.
 */
package com.valririx.androida.data.remote.response.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.FinalOrderResponseData;
import com.valririx.comms.OldWebServiceResponse;

public class PostCreateDigitalOrderResponse extends OldWebServiceResponse {

    @SerializedName("data")
    FinalOrderResponseData data;

    public boolean isSuccess() {
        // Success needs the status "success" in any case and no message. A status of "success"
        // with a non-empty message returns false.
        return getStatus().equalsIgnoreCase("success")
                && TextUtils.isEmpty(getMessage());
    }

    public FinalOrderResponseData getData() {
        return data;
    }
}
