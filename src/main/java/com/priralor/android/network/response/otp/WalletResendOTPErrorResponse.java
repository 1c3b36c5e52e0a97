package com.priralor.android.network.response.otp;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.ErrorInfo;

/** Error answer to the request to send a verification code again. */
public class WalletResendOTPErrorResponse implements ErrorInfo {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public WalletResendOTPErrorResponse() {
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
