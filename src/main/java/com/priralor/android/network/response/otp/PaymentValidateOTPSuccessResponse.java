/*
 * Gson mapping for a payment OTP validation success body: "status" becomes a string and "data" is
 * parsed into a PaymentValidateData object, and both are readable only through getters.
 */
package com.priralor.android.network.response.otp;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.SuccessResponse;
import com.priralor.android.network.data.otp.PaymentValidateData;

public class PaymentValidateOTPSuccessResponse implements SuccessResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private PaymentValidateData data;

    public PaymentValidateOTPSuccessResponse() {
    }

    public String getStatus() {
        return status;
    }

    public PaymentValidateData getData() {
        return data;
    }
}
