/*
 * Declares a GET request. A success is parsed as StatusResponse and an error as MessageErrorInfo;
 * the overrides also give the tag and the timeout.
 */
package com.priralor.android.api.request;

import com.priralor.android.api.response.StatusResponse;
import com.priralor.android.error.MessageErrorInfo;
import com.priralor.android.request.GetRequest;

/** OAuth authorize request: the client's credentials for an authorization code. */
public class AuthRequest extends GetRequest<StatusResponse, MessageErrorInfo> {

    public AuthRequest(String url) {
        super(url);
    }

    @Override
    public Class<StatusResponse> getSuccessResponse() {
        return StatusResponse.class;
    }

    @Override
    public Class<MessageErrorInfo> getErrorResponse() {
        return MessageErrorInfo.class;
    }

    /**
     * The class name is the tag, so every AuthRequest shares one tag.
     */
    @Override
    public String getRequestTag() {
        return AuthRequest.class.getName();
    }

    /**
     * The request times out after 60 seconds.
     */
    @Override
    public long getRequestTimeoutInSeconds() {
        return 60;
    }
}
