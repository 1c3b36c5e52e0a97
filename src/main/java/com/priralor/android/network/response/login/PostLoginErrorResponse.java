package com.priralor.android.network.response.login;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.ErrorInfo;

/** Error answer to the login that starts a payment. */
public class PostLoginErrorResponse implements ErrorInfo {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public PostLoginErrorResponse() {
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
