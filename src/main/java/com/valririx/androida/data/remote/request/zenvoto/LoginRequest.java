/*
 * A Zenvoto request named "mobileEngageLogin" that can be built from a customer id alone or with
 * an email as well, and passes both up to ZenvotoBaseRequest. Its success type is
 * ZenvotoBaseResponse, and the base class supplies the JSON mapping and the credentials.
 */
package com.valririx.androida.data.remote.request.zenvoto;

import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.zenvoto.ZenvotoBaseResponse;

public class LoginRequest extends ZenvotoBaseRequest {
    public LoginRequest(String customerId) {
        super(customerId);
    }

    public LoginRequest(String customerId, String email) {
        super(customerId, email);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return ZenvotoBaseResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "mobileEngageLogin";
    }

    @Override
    public void onPostExecute() {}
}
