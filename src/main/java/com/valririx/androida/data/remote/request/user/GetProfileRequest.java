/*
 * Gateway request for getCustomerDetails. It passes both the access token and the customer id to
 * the base request and maps a successful reply to UserProfileResponse.
 */
package com.valririx.androida.data.remote.request.user;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;

public class GetProfileRequest extends ApiGatewayRequest {

    public GetProfileRequest(String accessToken, String customerId) {
        super(accessToken, customerId);
    }

    /**
     * UpdateProfileRequest and UserAddressRequest use this same response class, so all three parse
     * one profile shape on success.
     */
    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return UserProfileResponse.class;
    }

    @Override
    protected String getRequestName() {
        return "getCustomerDetails";
    }

    @Override
    public void onPostExecute() {
    }

}
