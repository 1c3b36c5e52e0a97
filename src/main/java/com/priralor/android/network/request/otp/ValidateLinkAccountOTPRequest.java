/*
 * Binds the shared OTP validation POST to link-account responses; the token, request id and
 * password setters, the tag and the 60-second timeout all come from ValidateOTPRequest, and only
 * the two response classes are chosen here.
 */
package com.priralor.android.network.request.otp;

import com.priralor.android.network.response.otp.LinkAccountValidateErrorResponse;
import com.priralor.android.network.response.otp.LinkAccountValidateSuccessResponse;

public class ValidateLinkAccountOTPRequest extends ValidateOTPRequest<LinkAccountValidateSuccessResponse, LinkAccountValidateErrorResponse> {

    public ValidateLinkAccountOTPRequest(String url) {
        super(url);
    }

    @Override
    public Class<LinkAccountValidateSuccessResponse> getSuccessResponse() {
        return LinkAccountValidateSuccessResponse.class;
    }

    @Override
    public Class<LinkAccountValidateErrorResponse> getErrorResponse() {
        return LinkAccountValidateErrorResponse.class;
    }
}
