/*
 * Gateway request for the forgotPassword operation, built from an access token alone, with a
 * successful reply mapped to ForgotPasswordResponse.
 */
package com.valririx.androida.data.remote.request.user;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.ForgotPasswordResponse;

public class ForgotPasswordRequest extends ApiGatewayRequest {

    public ForgotPasswordRequest(String accessToken) {
        super(accessToken);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return ForgotPasswordResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "forgotPassword";
    }

    /**
     * Empty hook, so nothing runs after the call finishes.
     */
    @Override
    public void onPostExecute() {
    }
}
