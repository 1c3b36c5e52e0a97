package com.priralor.android.network.response.preapproved;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.ErrorInfo;

/** Error answer to the request to link an account for pre-approved payments. */
public class LinkAccountErrorResponse implements ErrorInfo {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public LinkAccountErrorResponse() {
    }

    @Override
    public String getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }
}
