/*
 * Gson target whose JSON "data" member is a plain string, read into the field named token rather
 * than into a nested object; "status" is read as a string alongside it.
 */
package com.priralor.android.network.response.otp;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.SuccessResponse;

public class LinkAccountValidateSuccessResponse implements SuccessResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private String token;

    public LinkAccountValidateSuccessResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
