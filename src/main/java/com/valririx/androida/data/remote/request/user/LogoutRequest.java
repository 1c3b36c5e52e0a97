/*
 * Gateway request for the logout operation, built from an access token. Like LoginRequest, it sets
 * priority 1, and a successful reply is mapped to LogoutResponse.
 */
package com.valririx.androida.data.remote.request.user;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.LogoutResponse;

public class LogoutRequest extends ApiGatewayRequest {

    public LogoutRequest(String accessToken) {
        super(accessToken);
        setPriority(1);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return LogoutResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "logout";
    }

    /**
     * Empty hook, so no post-call work is done here.
     */
    @Override
    public void onPostExecute() {
    }
}
