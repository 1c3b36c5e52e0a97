/*
 * Base POST request for OTP validation, generic in success type T and error type W; subclasses
 * supply the response classes, while this class adds the token, request_id and password
 * parameters.
 */
package com.priralor.android.network.request.otp;

import com.priralor.android.request.PostRequest;

public abstract class ValidateOTPRequest<T, W> extends PostRequest<T, W> {

    public ValidateOTPRequest(String url) {
        super(url);
    }

    public void setToken(String token) {
        addStringParam("token", token);
    }

    public void setRequestId(String requestId) {
        addStringParam("request_id", requestId);
    }

    public void setPassword(String password) {
        addStringParam("password", password);
    }

    @Override
    public String getRequestTag() {
        // getName returns the runtime subclass's fully qualified name, so each subclass gets a
        // distinct tag.
        return this.getClass().getName();
    }

    @Override
    public long getRequestTimeoutInSeconds() {
        return 60;
    }
}
