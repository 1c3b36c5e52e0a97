package com.priralor.android.network.response.otp;

import com.priralor.android.network.response.ErrorResponse;

/** Error answer to the validation of an account link's verification code. */
public class LinkAccountValidateErrorResponse extends ErrorResponse {
}
