/*
 * GET request with no parameters of its own beyond its URL; it declares ResendOTPSuccessResponse
 * and WalletResendOTPErrorResponse as its response types and a fixed 60-second timeout.
 */
package com.priralor.android.network.request.otp;

import com.priralor.android.request.GetRequest;
import com.priralor.android.network.response.otp.ResendOTPSuccessResponse;
import com.priralor.android.network.response.otp.WalletResendOTPErrorResponse;

public class ResendOTPRequest extends GetRequest<ResendOTPSuccessResponse, WalletResendOTPErrorResponse> {

    public ResendOTPRequest(String url) {
        super(url);
    }

    @Override
    public Class<ResendOTPSuccessResponse> getSuccessResponse() {
        return ResendOTPSuccessResponse.class;
    }

    @Override
    public Class<WalletResendOTPErrorResponse> getErrorResponse() {
        return WalletResendOTPErrorResponse.class;
    }

    @Override
    public String getRequestTag() {
        // getSimpleName yields the bare runtime class name, so a subclass would get its own tag.
        return getClass().getSimpleName();
    }

    @Override
    public long getRequestTimeoutInSeconds() {
        return 60;
    }
}
