package com.priralor.android.network.response.otp;

import com.priralor.android.network.response.ErrorResponse;

/** Error answer to the request to send a verification code again. */
public class WalletResendOTPErrorResponse extends ErrorResponse {
}
