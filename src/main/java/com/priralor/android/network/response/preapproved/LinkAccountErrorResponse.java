package com.priralor.android.network.response.preapproved;

import com.priralor.android.network.response.ErrorResponse;

/** Error answer to the request to link an account for pre-approved payments. */
public class LinkAccountErrorResponse extends ErrorResponse {
}
