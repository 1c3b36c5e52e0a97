/*
 * Gson mapping for the resend-OTP success body: "status" is read as a string, and the "data"
 * member is parsed into a WalletTokenValidateData from the preapproved data package.
 */
package com.priralor.android.network.response.otp;

import com.google.gson.annotations.SerializedName;
import com.priralor.android.contract.SuccessResponse;
import com.priralor.android.network.data.preapproved.WalletTokenValidateData;

public class ResendOTPSuccessResponse implements SuccessResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private WalletTokenValidateData data;

    public ResendOTPSuccessResponse() {
    }

    public String getStatus() {
        return status;
    }

    public WalletTokenValidateData getData() {
        return data;
    }
}
