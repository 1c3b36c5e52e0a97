/*
 * Declares a POST request. A success is parsed as TokenResponse and an error as MessageErrorInfo;
 * the overrides also give a fixed tag and a 60-second timeout.
 */
package com.priralor.android.api.request;

import com.priralor.android.api.response.TokenResponse;
import com.priralor.android.error.MessageErrorInfo;
import com.priralor.android.request.PostRequest;

/** OAuth token request: an authorization code and the client's credentials for an access token. */
public class ChargeRequest extends PostRequest<TokenResponse, MessageErrorInfo> {

    public ChargeRequest(String url) {
        super(url);
    }

    @Override
    public Class<TokenResponse> getSuccessResponse() {
        return TokenResponse.class;
    }

    @Override
    public Class<MessageErrorInfo> getErrorResponse() {
        return MessageErrorInfo.class;
    }

    @Override
    public String getRequestTag() {
        // The class name is the tag, so every instance shares it, and it differs from
        // AuthRequest's tag.
        return ChargeRequest.class.getName();
    }

    @Override
    public long getRequestTimeoutInSeconds() {
        return 60;
    }
}
