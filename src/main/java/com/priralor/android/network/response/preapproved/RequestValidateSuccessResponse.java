/*
 * Gson mapping of a response whose "status" and "data" members are both plain strings held in
 * public fields.
 */
package com.priralor.android.network.response.preapproved;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.SuccessResponse;

public class RequestValidateSuccessResponse implements SuccessResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public String data;
}
