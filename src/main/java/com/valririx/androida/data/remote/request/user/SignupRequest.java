/*
 * Gateway request for the signup operation. Its successful reply is parsed as LoginResponse, the
 * same class LoginRequest uses, so signup and login results share one shape.
 */
package com.valririx.androida.data.remote.request.user;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.LoginResponse;

public class SignupRequest extends ApiGatewayRequest {

    public SignupRequest(String accessToken, boolean secure) {
        // The secure flag goes straight to the base constructor.
        super(accessToken, secure);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return LoginResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "signup";
    }

    @Override
    public void onPostExecute() {
    }


}
