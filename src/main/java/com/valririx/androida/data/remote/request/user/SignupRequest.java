package com.valririx.androida.data.remote.request.user;

import com.valririx.androida.data.remote.apigateway.ApiGatewayRequest;
import com.valririx.androida.data.remote.apigateway.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.LoginResponse;

public class SignupRequest extends ApiGatewayRequest {

    public SignupRequest(String accessToken, boolean secure) {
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
