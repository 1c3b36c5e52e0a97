package com.priralor.android.network.response.otp;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.ErrorInfo;

/** Error answer to the validation of an account link's verification code. */
public class LinkAccountValidateErrorResponse implements ErrorInfo {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public LinkAccountValidateErrorResponse() {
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
