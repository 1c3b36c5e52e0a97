package com.priralor.android.network.response.login;

import com.priralor.android.network.response.ErrorResponse;

/** Error answer to the login that starts a payment. */
public class PostLoginErrorResponse extends ErrorResponse {
}
