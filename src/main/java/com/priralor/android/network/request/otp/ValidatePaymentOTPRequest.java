/*
 * Same OTP validation POST as the link-account variant; it differs only in mapping responses to
 * PaymentValidateOTPSuccessResponse and PaymentValidateOTPErrorResponse, and its parameters, tag
 * and timeout come from ValidateOTPRequest.
 */
package com.priralor.android.network.request.otp;

import com.priralor.android.network.response.otp.PaymentValidateOTPErrorResponse;
import com.priralor.android.network.response.otp.PaymentValidateOTPSuccessResponse;

public class ValidatePaymentOTPRequest extends ValidateOTPRequest<PaymentValidateOTPSuccessResponse, PaymentValidateOTPErrorResponse> {

    public ValidatePaymentOTPRequest(String url) {
        super(url);
    }

    @Override
    public Class<PaymentValidateOTPSuccessResponse> getSuccessResponse() {
        return PaymentValidateOTPSuccessResponse.class;
    }

    @Override
    public Class<PaymentValidateOTPErrorResponse> getErrorResponse() {
        return PaymentValidateOTPErrorResponse.class;
    }
}
