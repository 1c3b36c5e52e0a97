package com.priralor.android.network.response.otp;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.ErrorInfo;

/** Error answer to the validation of a payment's verification code. */
public class PaymentValidateOTPErrorResponse implements ErrorInfo {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public PaymentValidateOTPErrorResponse() {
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
