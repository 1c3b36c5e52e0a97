package com.priralor.android.network.response.otp;

import com.priralor.android.network.response.ErrorResponse;

/** Error answer to the validation of a payment's verification code. */
public class PaymentValidateOTPErrorResponse extends ErrorResponse {
}
