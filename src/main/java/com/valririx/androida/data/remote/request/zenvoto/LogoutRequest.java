/*
 * A Zenvoto request named "mobileEngageLogout", built from the customer id only. It declares
 * ZenvotoBaseResponse as its success type and relies on ZenvotoBaseRequest for mapping and
 * credentials.
 */
package com.valririx.androida.data.remote.request.zenvoto;

import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.zenvoto.ZenvotoBaseResponse;

public class LogoutRequest extends ZenvotoBaseRequest {
    public LogoutRequest(String customerId) {
        super(customerId);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return ZenvotoBaseResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "mobileEngageLogout";
    }

    @Override
    public void onPostExecute() {

    }
}
